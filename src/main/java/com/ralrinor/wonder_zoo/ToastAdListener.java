/*
 * Ad listener that keeps the context passed to it and overrides each ad callback with an empty
 * body, so load, failure, open, close and leave events change nothing.
 */
package com.ralrinor.wonder_zoo;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

/**
 * Ad listener that ignores all ad events.
 */
public class ToastAdListener extends AdListener {

    private Context mContext;

    public ToastAdListener(Context context) {
        mContext = context;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Every error code reaches default and returns at once.
        switch (errorCode) {
            default:
                return;
        }
    }

    @Override
    public void onAdOpened() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdLeftApplication() {

    }

}
