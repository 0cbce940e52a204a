// Stand-in for the Google Mobile Ads SDK native ad media content.
package com.google.android.gms.ads;

public interface MediaContent { }
