/*
 * Keeps one process-wide ImageLoader, set up with the library's default configuration the first
 * time init runs. getImageLoader returns null until then, so callers must call init before loading
 * any image.
 */
package com.bridetra.platform.single.util;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 持有初始化好的图片加载器，初始化前为null
 */
public class ImageLoaderHolder {

    private static final ImageLoaderHolder instance = new ImageLoaderHolder();

    private ImageLoader imageLoader;

    public static ImageLoaderHolder getInstance() {
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void init(Context context) {
        // Later calls do nothing, so the configuration built from the first caller's context is
        // the one kept.
        if (imageLoader == null) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
            imageLoader = ImageLoader.getInstance();
        }
    }
}
