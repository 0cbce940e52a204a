/*
 * Lists every Hajj entry passed in the launching intent as a vertical RecyclerView through
 * ViewMoreHajjAdapter. The chosen language is applied before the layout is inflated. The up arrow
 * behaves like back.
 */
package co.cylelix.din_e_islam.IbadatActivity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.IbadatAdapter.ViewMoreHajjAdapter;
import co.cylelix.din_e_islam.Models.HajjModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.util.List;
import java.util.Locale;

public class HajjListActivity extends AppCompatActivity {

    List<HajjModel> hajjList;
    ViewMoreHajjAdapter viewMoreHajjAdapter;
    RecyclerView rcv_all_hajj_list;
    RecyclerView.LayoutManager layoutManager;
    SharedPrefMain sharedPrefMain;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefMain = SharedPrefMain.getInstance(this);
        // Runs before setContentView so that the layout and the title below use the stored
        // language.
        loadLocale();
        setContentView(R.layout.activity_ibadat_list_ibadat);
        setTitle(R.string.hajj);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // Reads a Serializable extra under "hajjList" and casts it to a list of HajjModel. A
        // missing extra gives null.
        hajjList=(List<HajjModel>) getIntent().getSerializableExtra("hajjList");
        rcv_all_hajj_list = findViewById(R.id.rcv_all_ibadat_list);

        // Without a list no layout manager or adapter is attached, and the screen shows an empty
        // list.
        if(hajjList!=null){

            // Vertical and not reversed, so entries appear top to bottom in the order they were
            // passed.
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rcv_all_hajj_list.setLayoutManager(layoutManager);
            viewMoreHajjAdapter = new ViewMoreHajjAdapter( this,hajjList);
            rcv_all_hajj_list.setAdapter(viewMoreHajjAdapter);
        }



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
     * Sets the stored language as the process default locale and updates the base context's
     * resources, so strings loaded afterwards come from that language.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
    }

}
