/*
 * Application subclass that lazily creates and caches one analytics Tracker per TrackerName key;
 * the game activity reaches it by casting getApplication() to this class and calling getTracker.
 */
package com.ralrinor.wonder_zoo;

import android.app.Application;
import android.util.Log;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class AnalyticsSampleApp extends Application {

    protected static AnalyticsSampleApp instance = null ;
    public static int GENERAL_TRACKER = 0 ;
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }
    /**
     * Entries are only ever added here, so a tracker, once built, lasts as long as the process.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();


    /**
     * Synchronized so two threads asking for the same key cannot both build a tracker. The id
     * argument is used only on the first call for a key; later calls return the cached tracker
     * even if they pass a different id.
     */
    synchronized Tracker getTracker(TrackerName trackerId,String googleAnaId) {
        Log.e("getTracker", "getTracker") ;

        if (!mTrackers.containsKey(trackerId)) {

            Log.e("getTracker", "getTracker") ;

            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            analytics.getLogger().setLogLevel(0);
            Tracker t = analytics.newTracker(googleAnaId);
            t.enableAdvertisingIdCollection(true);

            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }

}
