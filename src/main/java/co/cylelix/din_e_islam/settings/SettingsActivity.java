/*
 * A settings hub screen that shows a banner ad and sends taps to other screens or dialogs. The
 * no-ads row opens the premium plan screen, and the PDF row shows the orientation dialog.
 * setCutomNamazTime opens the timetable, and the language row opens the language screen and
 * finishes this one. ButterKnife ties the language row to submit; the other rows are wired by hand
 * in onCreate.
 */
package co.cylelix.din_e_islam.settings;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;

import co.cylelix.din_e_islam.Activitys.NamazTimeTableActivity;
import co.cylelix.din_e_islam.Ads.BannerAds;
import co.cylelix.din_e_islam.PremiumPlan.PremiumPlanActivity;
import co.cylelix.din_e_islam.R;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

public class SettingsActivity extends AppCompatActivity {

    LinearLayout select_pdf_orintation, setCutomNamazTime, setting_bannerad1;

    SharedPrefMain sharedPrefMain;
    RelativeLayout noads;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.title_activity_settings);
        // bind has to follow setContentView so the to_language_activity view exists when its click
        // handler is attached.
        ButterKnife.bind(this);

        sharedPrefMain = SharedPrefMain.getInstance(this);

        select_pdf_orintation = findViewById(R.id.select_pdf_orintation);
        setCutomNamazTime = findViewById(R.id.setCutomNamazTime);
        setting_bannerad1 = findViewById(R.id.setting_bannerad1);
        noads = findViewById(R.id.setting_no_ad_layout);

        // Ads are initialised with the app id from resources before the banner below is requested.
        MobileAds.initialize(this, getResources().getString(R.string.appId));

        // FULL_WIDTH makes the banner span its container; the height is fixed at 200 dp.
        AdSize adSize = new AdSize( AdSize.FULL_WIDTH, 200 );

        BannerAds.ShowBannerAds(this,setting_bannerad1,adSize);

        noads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SettingsActivity.this, PremiumPlanActivity.class);
                SettingsActivity.this.startActivity(intent);
            }
        });


        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        select_pdf_orintation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Pdf_ViewSettingDialog(SettingsActivity.this).show();
            }
        });
        setCutomNamazTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoNamazTimeTableActivity();
            }
        });
    }

    private void gotoNamazTimeTableActivity() {
        Intent intent = new Intent(SettingsActivity.this, NamazTimeTableActivity.class);
        startActivity(intent);
    }


    /**
     * Converts the screen width to dp for an adaptive banner: for example, 1080 pixels at density
     * 2.75 gives 392 dp after truncation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @OnClick(R.id.to_language_activity)
    void submit(View view) {
        Intent intent = new Intent(SettingsActivity.this,SettingLanguageActivity.class);
        startActivity(intent);
        // Finishing here removes settings from the back stack, so back from the language screen
        // does not return to it.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow in the action bar behaves like the back key.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
