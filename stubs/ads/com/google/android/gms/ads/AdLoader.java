// Stand-in for the Google Mobile Ads SDK native ad loader: no ad service here, so no native ad is ever delivered.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private AdLoader() { }

    /** No fill: the loaded-ad listener is never called. */
    public void loadAd(AdRequest request) { }

    public static class Builder {
        public Builder(Context context, String adUnitId) { }

        /**
         * Listener dropped; the real builder keeps it.
         */
        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) { return this; }

        public AdLoader build() { return new AdLoader(); }
    }
}
