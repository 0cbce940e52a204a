/*
 * Puts a banner ad into the given layout and shows it when getSUB_PLAN_VALIDITY returns 0, and
 * hides the layout otherwise.
 */
package co.cylelix.din_e_islam.Ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAds {
    static SharedPrefMain sharedPrefMain;

    public static void ShowBannerAds(Context context, LinearLayout mAdViewLayout, AdSize adSize){
        sharedPrefMain = SharedPrefMain.getInstance(context);
        if(sharedPrefMain.getSUB_PLAN_VALIDITY()==0){
            mAdViewLayout.setVisibility(View.VISIBLE);
            // Each call appends a new AdView and leaves the layout's earlier children in place, so
            // two calls on one layout add two banners.
            AdView adView =new AdView(context);
            adView.setAdSize(adSize);
            adView.setAdUnitId(context.getString(R.string.bannerId));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            mAdViewLayout.addView(adView);
            mAdViewLayout.setGravity(Gravity.CENTER);
        }else {
            mAdViewLayout.setVisibility(View.GONE);
        }

    }
}
