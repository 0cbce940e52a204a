package co.cylelix.din_e_islam.Ads;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerAdsTest {

    /** Unpaid users get the ad slots (the card stays when no ad fills); a valid plan hides them. */
    @Test
    public void adSlotsFollowThePlanValidity() {
        Application app = RuntimeEnvironment.getApplication();
        SharedPrefMain.getInstance(app).setSUB_PLAN_VALIDITY(0);
        LinearLayout banner = new LinearLayout(app), cardSlot = new LinearLayout(app);
        CardView card = new CardView(app);
        BannerAds.ShowBannerAds(app, banner, AdSize.SMART_BANNER);
        BannerAdsWithSelfCard.ShowBannerAds(app, cardSlot, card);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertEquals(View.VISIBLE, cardSlot.getVisibility());
        assertEquals(View.VISIBLE, card.getVisibility());

        SharedPrefMain.getInstance(app).setSUB_PLAN_VALIDITY(System.currentTimeMillis() + 86_400_000L);
        LinearLayout paidBanner = new LinearLayout(app), paidSlot = new LinearLayout(app);
        BannerAds.ShowBannerAds(app, paidBanner, AdSize.SMART_BANNER);
        BannerAdsWithSelfCard.ShowBannerAds(app, paidSlot, card);
        assertEquals(View.GONE, paidBanner.getVisibility());
        assertEquals(0, paidBanner.getChildCount());
        assertEquals(View.GONE, paidSlot.getVisibility());
    }
}
