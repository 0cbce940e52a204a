/*
 * Shows the Tarika list from the launching intent in a vertical RecyclerView through
 * TarikaAdapterAll, and makes the action bar's up arrow act as back.
 */
package co.cylelix.din_e_islam.Activitys;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.TarikaAdapterAll;
import co.cylelix.din_e_islam.HomeSubFragment.TarikaFragment;
import co.cylelix.din_e_islam.Models.Tarika;
import co.cylelix.din_e_islam.R;

import java.util.List;

/**
 * Lists every tarika passed by TarikaFragment under TARIKALIST; a row opens its detail.
 */
public class TarikaListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tarika_list);
        setTitle(R.string.tarika);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Unchecked cast: the extra must hold a serializable List of Tarika. A missing extra gives
        // null, so the screen stays empty instead of crashing.
        List<Tarika> tarikaList = (List<Tarika>) getIntent().getSerializableExtra(TarikaFragment.TARIKALIST);
        RecyclerView rcv_all_tarika = findViewById(R.id.rcv_all_tarika);
        if (tarikaList != null) {
            rcv_all_tarika.setLayoutManager(new LinearLayoutManager(this));
            rcv_all_tarika.setAdapter(new TarikaAdapterAll(this, tarikaList));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up returns to whichever screen launched this one rather than to a fixed parent.
        onBackPressed();
        return true;
    }
}
