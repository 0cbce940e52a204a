/*
 * Shows the title and detail text of one Umrah entry, received as a serialized UmrahModel extra,
 * with a banner ad below them. onCreate applies the language saved in SharedPrefMain first. It
 * then inflates the detail layout it shares with Hajj and sets up the action bar with an up arrow.
 * Finally it fills the two text views and hands the banner container to BannerAds.
 */
package co.cylelix.din_e_islam.IbadatActivity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import co.cylelix.din_e_islam.Ads.BannerAds;
import co.cylelix.din_e_islam.Models.UmrahModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdSize;

import java.util.Locale;

public class UmrahDetailActivity extends AppCompatActivity {

    UmrahModel umrah;
    TextView umrah_detail_title, umrah_detail_detail;
    SharedPrefMain sharedPrefMain;
    LinearLayout umrah_bannerad1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefMain = SharedPrefMain.getInstance(this);
        // This must run before setContentView so the inflated layout and title pick up the saved
        // language.
        loadLocale();

        setContentView(R.layout.activity_hajj_umrah_detail);
        setTitle(R.string.umrah);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The view ids use the hajj_umrah names because the layout is shared with the Hajj detail
        // screen.
        umrah_detail_detail = findViewById(R.id.hajj_umrah_detail_detail);
        umrah_detail_title = findViewById(R.id.hajj_umrah_detail_title);
        umrah_bannerad1 = findViewById(R.id.hajj_umrah_bannerad1);

        // The extra is null when the caller did not send one under "umrah".
        umrah = (UmrahModel) getIntent().getSerializableExtra("umrah");

        // Without an entry, both text views keep whatever text the layout gives them.
        if (umrah != null) {
            umrah_detail_title.setText(umrah.getUmrahTitle());
            umrah_detail_detail.setText(umrah.getUmrahDetail());
        }

        // The banner is requested whether or not an entry arrived.
        BannerAds.ShowBannerAds(this, umrah_bannerad1, AdSize.SMART_BANNER);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves exactly like back, so the user returns to whichever screen opened this one.
        onBackPressed();
        return true;
    }


    public void loadLocale() {
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);

    }

    /**
     * Updates both the default Locale and the base context's resources, so strings loaded
     * afterwards follow the saved language.
     */
    private void setLocale(String language) {
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }
}
