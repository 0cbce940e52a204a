/*
 * Applies the saved app language, then shows the prayer items passed in by the calling screen as a
 * vertical list. onCreate sets the locale first, inflates the shared Ibadat list layout and
 * configures the action bar. It attaches a ViewMoreNamazAdapter only when the passed list has at
 * least one item. The action bar's up arrow is routed to the normal back action.
 */
package co.cylelix.din_e_islam.IbadatActivity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.IbadatAdapter.ViewMoreNamazAdapter;
import co.cylelix.din_e_islam.Models.NamazModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.util.List;
import java.util.Locale;

public class NamazListActivity_Ibadat extends AppCompatActivity {

    List<NamazModel> namazList;
    RecyclerView rcv_all_namaz_list;
    RecyclerView.LayoutManager layoutManager;
    ViewMoreNamazAdapter viewMoreNamazAdapter;
    SharedPrefMain sharedPrefMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefMain = SharedPrefMain.getInstance(this);
        // The locale has to be set before setContentView so the layout and title strings resolve
        // in the saved language.
        loadLocale();

        setContentView(R.layout.activity_ibadat_list_ibadat);
        setTitle(R.string.namaz);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Reads the list stored under "namazlist", the same key NamazFragment writes. It is null
        // when the extra is missing.
        namazList = (List<NamazModel>) getIntent().getSerializableExtra("namazlist");

        rcv_all_namaz_list = findViewById(R.id.rcv_all_ibadat_list);

        // For a null or empty list, the RecyclerView gets no layout manager or adapter and stays
        // blank.
        if (namazList != null && namazList.size() > 0) {

            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rcv_all_namaz_list.setLayoutManager(layoutManager);

            viewMoreNamazAdapter = new ViewMoreNamazAdapter(this, namazList);
            rcv_all_namaz_list.setAdapter(viewMoreNamazAdapter);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true reports the up press as handled.
        onBackPressed();
        return true;
    }

    public void loadLocale() {
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);

    }

    /**
     * Sets both the default Locale and the base context's resource configuration, so later
     * resource lookups in this activity use the saved language.
     */
    private void setLocale(String language) {
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }
}
