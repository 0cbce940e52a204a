/*
 * Lists every Umrah entry it receives as a serialized list extra, in a vertical RecyclerView.
 * onCreate applies the saved language before inflating the Ibadat list layout it shares with the
 * prayer list screen. It then sets up the action bar with an up arrow and binds a
 * ViewMoreUmrahAdapter to the received list. Up presses go through the normal back action.
 */
package co.cylelix.din_e_islam.IbadatActivity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.IbadatAdapter.ViewMoreUmrahAdapter;
import co.cylelix.din_e_islam.Models.UmrahModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.util.List;
import java.util.Locale;

public class UmrahListActivity extends AppCompatActivity {

    RecyclerView rcv_umrah_lis;
    RecyclerView.LayoutManager layoutManager;
    ViewMoreUmrahAdapter viewMoreUmrahAdapter;
    List<UmrahModel> umrahList;
    SharedPrefMain sharedPrefMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefMain = SharedPrefMain.getInstance(this);
        // Running this before setContentView makes the layout and the title set just after it
        // resolve in the saved language.
        loadLocale();

        setContentView(R.layout.activity_ibadat_list_ibadat);
        setTitle(R.string.umrah);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Uses the generic list id because the layout is shared with NamazListActivity_Ibadat.
        rcv_umrah_lis = findViewById(R.id.rcv_all_ibadat_list);
        // The key here is "umrahList". A caller using any other key leaves the list null.
        umrahList = (List<UmrahModel>) getIntent().getSerializableExtra("umrahList");

        // Only null is rejected. An empty list still gets an adapter and simply shows no rows.
        if (umrahList != null) {
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rcv_umrah_lis.setLayoutManager(layoutManager);

            viewMoreUmrahAdapter = new ViewMoreUmrahAdapter(this, umrahList);
            rcv_umrah_lis.setAdapter(viewMoreUmrahAdapter);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true marks the up press as handled after delegating to back.
        onBackPressed();
        return true;
    }

    public void loadLocale() {
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);

    }

    /**
     * Changes both the default Locale and the base context configuration so later resource lookups
     * use the saved language.
     */
    private void setLocale(String language) {
        Locale myLocale = new Locale(language);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }
}
