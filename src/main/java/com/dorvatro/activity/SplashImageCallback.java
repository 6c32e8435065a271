/*
 * Cache callback handed to the splash image preload; its success, failure and progress methods
 * have empty bodies, so the download's outcome triggers nothing.
 */
package com.dorvatro.activity;

import com.dorvatro.cache.CacheCallback;

import java.io.File;

class SplashImageCallback implements CacheCallback {

    final SplashLoadCallback owner;

    SplashImageCallback(SplashLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(File file) {
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onProgress(int current, int count) {
    }

}
