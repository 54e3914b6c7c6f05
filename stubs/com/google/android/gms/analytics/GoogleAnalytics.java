// Stand-in for Google Analytics: makes trackers that log their hits instead of sending them.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    public static class Logger {
        public void setLogLevel(int level) {}
    }

    public static GoogleAnalytics getInstance(Context context) {
        // Returns a new object on every call, unlike the library's shared instance.
        return new GoogleAnalytics();
    }

    public Logger getLogger() {
        return new Logger();
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }
}
