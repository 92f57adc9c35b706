/*
 * Lazily created singleton whose stopAll halts background work, here DownloadManager.stopAll: the
 * running download stops and the queue is emptied.
 */
package com.bridetra.platform.single.service;

import android.content.Context;

import com.bridetra.platform.single.download.DownloadManager;

/**
 * Stops the platform's background work.
 */
public class ServiceManager {
    private static ServiceManager instance;

    public static synchronized ServiceManager getInstance() {
        if (instance == null) {
            instance = new ServiceManager();
        }
        return instance;
    }

    public void stopAll(Context context) {
        DownloadManager.getInstance().stopAll();
    }
}
