/*
 * Displays one bayan handed over by the launching screen: the saved app language is applied first,
 * then the layout is inflated, the title and detail views are filled from the BayanModel extra,
 * and a banner ad is loaded into its container.
 */
package co.cylelix.din_e_islam.MoreSubActivity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import co.cylelix.din_e_islam.Ads.BannerAds;
import co.cylelix.din_e_islam.Models.BayanModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class BayanDetailActivity extends AppCompatActivity
{

    TextView bayan_detail_title,bayan_detail_detail;
    BayanModel bayan;
    LinearLayout bayan_detail_bannerAd1;
    SharedPrefMain sharedPrefMain;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        sharedPrefMain=SharedPrefMain.getInstance(this);

        // Must run before setContentView and setTitle, otherwise the inflated views and the title
        // would resolve their strings in the previous locale.
        loadLocale();
        setContentView(R.layout.activity_bayan_detail);

        setTitle(R.string.bayan);
        final ActionBar abar = getSupportActionBar();

        abar.setDisplayHomeAsUpEnabled(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            abar.setElevation(0f);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        bayan_detail_title=findViewById(R.id.bayan_detail_title);
        bayan_detail_detail=findViewById(R.id.bayan_detail_detail);
        bayan_detail_bannerAd1=findViewById(R.id.bayan_detail_bannerAd1);

        // Null when the intent carries no "bayan" extra; the two text views then keep whatever the
        // layout gives them.
        bayan=(BayanModel)getIntent().getSerializableExtra("bayan");

        if(bayan!=null)
        {

            bayan_detail_title.setText(bayan.getTitle());
            bayan_detail_detail.setText(bayan.getDetail());
        }


        // The ads SDK is initialised with the app id string before the banner request fills the
        // layout's container.
        MobileAds.initialize(this, getResources().getString(R.string.appId));
        BannerAds.ShowBannerAds(this,bayan_detail_bannerAd1, AdSize.SMART_BANNER);

    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // The action bar's up arrow behaves as a back press, returning to whatever screen is
        // below; true reports the navigation as handled.
        onBackPressed();
        return true;


    }


    public void loadLocale()
    {
        setLocale(sharedPrefMain.getMyLanguage());
    }

    /**
     * Sets both the JVM default locale and the base context's resource configuration, so later
     * resource lookups through this activity use languageCode.
     */
    private void setLocale(String languageCode)
    {
        //set app language here
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }


}
