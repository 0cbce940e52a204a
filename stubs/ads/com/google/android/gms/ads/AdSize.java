// Stand-in for the Google Mobile Ads SDK banner size.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, -2);

    public AdSize(int width, int height) { }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Fixed -2 height; the real SDK computes it.
        return new AdSize(width, -2);
    }
}
