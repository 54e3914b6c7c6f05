// Stand-in for a Google Analytics tracker: logs each hit with its tracking id and screen name.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Does nothing here; the library's tracker turns on advertising id collection.
     */
    public void enableAdvertisingIdCollection(boolean enabled) {}

    public void setScreenName(String name) {
        screenName = name;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", trackingId + " \"" + screenName + "\" " + hit);
    }
}
