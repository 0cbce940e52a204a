/*
 * Shows the SurahModel list from the launching intent in a vertical RecyclerView through
 * SurahAdapter, and makes the action bar's up arrow act as back.
 */
package co.cylelix.din_e_islam.Activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.SurahAdapter;
import co.cylelix.din_e_islam.HomeSubFragment.SugesttedSurahFragment;
import co.cylelix.din_e_islam.Models.SurahModel;
import co.cylelix.din_e_islam.R;

import java.util.List;

/**
 * Lists every surah passed by SugesttedSurahFragment under SURAHlIST; a row opens the surah.
 */
public class AllSurahActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_surah);
        setTitle(R.string.surah);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Unchecked cast: the extra must hold a serializable List of SurahModel. A missing extra
        // gives null, so the screen stays empty instead of crashing.
        List<SurahModel> surahList = (List<SurahModel>) getIntent().getSerializableExtra(SugesttedSurahFragment.SURAHlIST);
        RecyclerView rcv_all_surah = findViewById(R.id.rcv_all_surah);
        if (surahList != null) {
            rcv_all_surah.setLayoutManager(new LinearLayoutManager(this));
            rcv_all_surah.setAdapter(new SurahAdapter(this, surahList));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up returns to whichever screen launched this one rather than to a fixed parent.
        onBackPressed();
        return true;
    }
}
