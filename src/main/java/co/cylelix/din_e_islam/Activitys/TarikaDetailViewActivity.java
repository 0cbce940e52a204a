/*
 * Shows one Tarika passed in through the intent, with its title, its text, a banner ad and a share
 * button. onCreate applies the stored language before inflating, reads the Serializable "tarika"
 * extra and fills the two text views. The share button sends the same title and content to a
 * system chooser. If the extra is missing, the views keep their inflated text and sharing does
 * nothing.
 */
package co.cylelix.din_e_islam.Activitys;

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
import co.cylelix.din_e_islam.Models.Tarika;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdSize;

import java.util.Locale;

public class TarikaDetailViewActivity extends AppCompatActivity {
    TextView tvTarikaTitle,tvTarikaDetail;
    Tarika tarika;
    ImageView imgShareTarika;
    SharedPrefMain sharedPrefMain;
    LinearLayout chTarikaBannerAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefMain= SharedPrefMain.getInstance(this);
        // Runs before setContentView so the layout's strings load in the chosen language.
        loadLocale();
        setContentView(R.layout.activity_tarika_detail_view);

        setTitle(R.string.tarika);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            actionBar.setElevation(0);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        //init
        tvTarikaTitle=findViewById(R.id.tvTarikaTitle);
        tvTarikaDetail=findViewById(R.id.tvTarikaDetail);
        imgShareTarika=findViewById(R.id.imgShareTarika);
        chTarikaBannerAd=findViewById(R.id.chTarikaBannerAd);
        // Loads a smart banner into the container found just above, so that lookup must come
        // first.
        BannerAds.ShowBannerAds(this,chTarikaBannerAd,AdSize.SMART_BANNER);

        //share Tarika
        imgShareTarika.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The listener is attached before the extra is read, but it only runs on a tap. By
                // then tarika is set, or it is still null because the extra was absent.
                if (tarika!=null){
                    shareTarika(tarika.getTarikaTitle(),tarika.getTarikaContent());
                }
            }
        });

        //set Tarika
        tarika=(Tarika)getIntent().getSerializableExtra("tarika");
        if (tarika!=null){
            tvTarikaTitle.setText(tarika.getTarikaTitle());
            tvTarikaDetail.setText(tarika.getTarikaContent());
        }
    }
    /**
     * Builds a plain-text ACTION_SEND whose subject is the app name and whose title is the Tarika
     * title. The body is a tab-indented app name line, the title, a blank line, the content, and a
     * closing store download line. createChooser makes the user pick the target app each time.
     */
    private void shareTarika(String title,String content){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Deen E Islam");
        sharingIntent.putExtra(Intent.EXTRA_TITLE, title);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "\tDeen E Islam\n"+title+"\n\n" + content+"\n\nDownload Deen-e-islam App Now: "+"https://play.google.com/store/apps/details?id=co.cylelix.din_e_islam");
        startActivity(Intent.createChooser(sharingIntent, "Share"));
    }
    public void loadLocale() {
        setLocale(sharedPrefMain.getMyLanguage());
    }

    /**
     * Sets the process default Locale and pushes it into the base context's resources, so strings
     * loaded afterwards come in that language.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }
    /**
     * The up arrow behaves like the back button.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
