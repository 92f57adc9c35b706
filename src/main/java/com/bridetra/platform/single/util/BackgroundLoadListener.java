/*
 * Image-loading callback that, once a bitmap has loaded, sets it as the background of the layout
 * passed in at construction.
 */
package com.bridetra.platform.single.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 *  背景图加载监听器
 */
class BackgroundLoadListener extends SimpleImageLoadingListener {
    final RelativeLayout layout;

    BackgroundLoadListener(RelativeLayout layout) {
        this.layout = layout;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The superclass callback runs first; setBackgroundDrawable is deprecated, which is why
        // the warning is suppressed on this method.
        layout.setBackgroundDrawable(new BitmapDrawable(loadedImage));
    }
}
