// Stand-in for Google's banner ad view: fetches no ad, logs what it is given and asked.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * This AdView extends View, whereas the library's AdView is a ViewGroup.
 */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
        Log.i("AdView", "setAdSize " + size);
    }

    public void setAdUnitId(String adUnitId) {
        Log.i("AdView", "setAdUnitId " + adUnitId);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "loadAd");
    }

    public void resume() {
        Log.i("AdView", "resume");
    }

    public void pause() {
        Log.i("AdView", "pause");
    }

    public void destroy() {
        Log.i("AdView", "destroy");
    }
}
