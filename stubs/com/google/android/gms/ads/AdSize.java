// Stand-in for Google's ad sizes: only the banner.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();

    @Override
    public String toString() {
        return "BANNER";
    }
}
