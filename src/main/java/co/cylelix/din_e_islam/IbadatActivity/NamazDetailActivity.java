/*
 * Displays one prayer entry passed in the launching intent, with a banner ad, and lets the user
 * share its text. The stored language is applied to resources first, then the layout is inflated
 * and filled from the NamazModel extra. The share icon builds a plain-text send intent from the
 * title and detail. It is offered through a chooser.
 */
package co.cylelix.din_e_islam.IbadatActivity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import co.cylelix.din_e_islam.Ads.BannerAds;
import co.cylelix.din_e_islam.Models.NamazModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdSize;

import java.util.Locale;

public class NamazDetailActivity extends AppCompatActivity {

    NamazModel namaz;
    TextView namaz_detail_title, namaz_detail_detail;
    LinearLayout namaz_bannerad1;
        SharedPrefMain sharedPrefMain;
        ImageView img_share_namaz;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefMain = SharedPrefMain.getInstance(this);
        // Must precede setContentView so that the layout and the title resolve in the stored
        // language.
        loadLocale();
        setContentView(R.layout.activity_namaz_detail);
        setTitle(R.string.namaz);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        namaz_bannerad1=findViewById(R.id.namaz_bannerad1);
        namaz_detail_title=findViewById(R.id.namaz_detail_title);
        namaz_detail_detail=findViewById(R.id.namaz_detail_detail);
        img_share_namaz =findViewById(R.id.img_share_namaz);

        // Expects a NamazModel stored as a Serializable under "namazmodel". If it is absent the
        // value is null, and the texts keep their layout defaults.
        namaz=(NamazModel) getIntent().getSerializableExtra("namazmodel");

        if(namaz!=null){
            namaz_detail_title.setText(namaz.getNamazTitle());
            namaz_detail_detail.setText(namaz.getNamazDetail());
        }

        BannerAds.ShowBannerAds(this,namaz_bannerad1, AdSize.SMART_BANNER);

        img_share_namaz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping share does nothing when no model was passed, which avoids reading fields
                // from null.
                if (namaz != null){
                    shareNamazDetail(namaz.getNamazTitle(), namaz.getNamazDetail());
                }
            }
        });
    }
    /**
     * Composes the shared text as the tab-prefixed app name, then the title, a blank line, the
     * detail, a blank line and the store download line. The same title also goes into EXTRA_TITLE,
     * and the app name goes into the subject.
     */
    private void shareNamazDetail(String Namaz_title, String Namaz_detail) {
        String applink = "Download Deen-e-islam App Now: https://play.google.com/store/apps/details?id=co.cylelix.din_e_islam";

        Intent myIntent = new Intent(Intent.ACTION_SEND);
        myIntent.setType("text/plain");
        // When the task is later reset, the activity started for sharing is cleared from it
        // instead of remaining on top.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        String shareSubText = "\tDeen E Islam";
        myIntent.putExtra(Intent.EXTRA_SUBJECT, "Deen E Islam");
        myIntent.putExtra(Intent.EXTRA_TITLE, Namaz_title);
        myIntent.putExtra(Intent.EXTRA_TEXT, shareSubText + "\n" + Namaz_title + "\n\n" + Namaz_detail + "\n\n"+applink);
        // Wrapping the intent in a chooser asks the user to pick a target each time, even if a
        // default app for text/plain exists.
        startActivity(Intent.createChooser(myIntent, "Share"));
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
     * Turns the stored language code into a Locale, sets it as the default, and applies it to the
     * base context's resources. Strings loaded afterwards use that language.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
}
