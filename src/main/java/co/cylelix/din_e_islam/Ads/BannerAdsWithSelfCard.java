/*
 * Like BannerAds, loads a banner into a layout when getSUB_PLAN_VALIDITY returns 0, but at a fixed
 * full-width, 60 dp size, with a placeholder card that stays visible until the ad loads.
 */
package co.cylelix.din_e_islam.Ads;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class BannerAdsWithSelfCard {
    static SharedPrefMain sharedPrefMain;

    public static void ShowBannerAds(Context context, LinearLayout mAdViewLayout, final CardView preLayout){
        sharedPrefMain = SharedPrefMain.getInstance(context);
        if(sharedPrefMain.getSUB_PLAN_VALIDITY()==0){

            // FULL_WIDTH stretches the banner across the available width, and the height is fixed
            // at 60 dp.
            AdSize adSize  = new AdSize(AdSize.FULL_WIDTH,60);

            mAdViewLayout.setVisibility(View.VISIBLE);
            AdView adView =new AdView(context);
            // The placeholder card is hidden only on a successful load; if loading fails, it stays
            // shown.
            adView.setAdListener(new AdListener(){
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    preLayout.setVisibility(View.GONE);
                }
            });
            adView.setAdSize(adSize);
            adView.setAdUnitId(context.getString(R.string.bannerId));
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            mAdViewLayout.addView(adView);
            mAdViewLayout.setGravity(Gravity.CENTER);
        }else {
            // With ads off, the placeholder card's visibility is left as it was.
            mAdViewLayout.setVisibility(View.GONE);
        }

    }
}
