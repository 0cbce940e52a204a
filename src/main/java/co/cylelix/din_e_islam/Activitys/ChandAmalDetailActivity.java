/*
 * Displays the title and content of one ChandRatAmalModel passed in by ChandratAmalActivity, then
 * loads a banner ad. After applying the stored language and setting up the action bar, onCreate
 * reads the model from the intent extra keyed by ChandratAmalActivity.CHADRAT_AMAL and copies its
 * two text fields into the views.
 */
package co.cylelix.din_e_islam.Activitys;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import co.cylelix.din_e_islam.Ads.BannerAds;
import co.cylelix.din_e_islam.Models.ChandRatAmalModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class ChandAmalDetailActivity extends AppCompatActivity {
    SharedPrefMain sharedPrefMain;
    TextView tv_c_amal_d, tv_c_amal_d_title;
    ChandRatAmalModel chandRatAmal;
    LinearLayout ch_amal_bannerAd1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefMain = SharedPrefMain.getInstance(this);
        loadLocale();
        setContentView(R.layout.activity_chand_amal_detail);
        setTitle(R.string.chand_amal_title);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0.0f);
        }
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        tv_c_amal_d_title = findViewById(R.id.tv_c_amal_d_title);
        tv_c_amal_d = findViewById(R.id.tv_c_amal_d);
        // The extra is stored as a Serializable, so it is cast back; if the intent carries none,
        // both TextViews keep whatever the layout gives them.
        chandRatAmal = (ChandRatAmalModel) getIntent().getSerializableExtra(ChandratAmalActivity.CHADRAT_AMAL);
        if (chandRatAmal != null) {
            tv_c_amal_d_title.setText(chandRatAmal.getTitle());
            tv_c_amal_d.setText(chandRatAmal.getContent());
        }

        ch_amal_bannerAd1 = findViewById(R.id.ch_amal_bannerAd1);
        // The ads SDK is initialised with the app id from resources before BannerAds is asked to
        // fill ch_amal_bannerAd1 with a SMART_BANNER sized ad.
        MobileAds.initialize(this, getResources().getString(R.string.appId));
        BannerAds.ShowBannerAds(this, ch_amal_bannerAd1, AdSize.SMART_BANNER);
    }

    /**
     * Reads the saved language code and applies it; onCreate calls this before setContentView so
     * the layout inflates in that language.
     */
    public void loadLocale() {
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);
    }

    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(
                config,
                getBaseContext().getResources().getDisplayMetrics()
        );
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
