/*
 * Shows the title and text of one Hajj entry passed in the launching intent, with a banner ad
 * below. The stored language is applied to the resources before the layout is inflated. The up
 * arrow returns like the back button.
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
import co.cylelix.din_e_islam.Models.HajjModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdSize;

import java.util.Locale;

public class HajjDetailActivity extends AppCompatActivity  {
TextView hajj_detail_detail,hajj_detail_title;
HajjModel hajj;
LinearLayout hajj_bannerad1;
SharedPrefMain sharedPrefMain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefMain = SharedPrefMain.getInstance(this);
        // Must run before setContentView and setTitle so that the inflated layout and the title
        // resolve strings in the chosen language.
        loadLocale();
        setContentView(R.layout.activity_hajj_umrah_detail);
        setTitle(R.string.hajj);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Removes the action bar shadow on API 21 and above, where setElevation takes effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        hajj_detail_detail =findViewById(R.id.hajj_umrah_detail_detail);
        hajj_detail_title =findViewById(R.id.hajj_umrah_detail_title);
        hajj_bannerad1 =findViewById(R.id.hajj_umrah_bannerad1);

        // Expects a HajjModel stored as a Serializable under the key "hajj". If it is missing the
        // cast yields null, and the texts keep their layout defaults.
        hajj=(HajjModel) getIntent().getSerializableExtra("hajj");

        if(hajj!=null){
            hajj_detail_title.setText(hajj.getHajjTitle());
            hajj_detail_detail.setText(hajj.getHajjDetail());
        }
        // The banner is requested whether or not a model was received.
        BannerAds.ShowBannerAds(this,hajj_bannerad1, AdSize.SMART_BANNER);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void loadLocale() {
        String lang = sharedPrefMain.getMyLanguage();
        setLocale(lang);
    }

    /**
     * Builds a Locale from the stored language code and makes it the process default. It then
     * pushes a Configuration with that locale into the base context's resources, so later string
     * lookups use it.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

}
