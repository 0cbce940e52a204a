/*
 * Shows the masla entries for the saved app language in a vertical RecyclerView, with
 * empty_data_layout shown in place of the list when there is nothing to display. onCreate applies
 * the stored locale before inflating the layout, looks up both views and calls fetchMasla.
 * fetchMasla builds a Retrofit service from CachingAPi and enqueues the request. The callback
 * toggles the two views so that one is visible: the list for a successful non-empty body, and the
 * empty layout for an empty list, a null body, a non-successful status or a failure.
 */
package co.cylelix.din_e_islam.RecommendedDetailActivity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.RecommendedAdapterPackege.MaslaAdapter;
import co.cylelix.din_e_islam.Api.CachingAPi;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.MaslaModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MaslaActivity extends AppCompatActivity {

    RecyclerView rcv_masla;
    RecyclerView.LayoutManager layoutManager;
    MaslaAdapter maslaAdapter;
    SharedPrefMain sharedPrefMain;


    ServerCallInterface serverCallInterface;
    List<MaslaModel> maslaList;
    LinearLayout empty_data_layout;
    /**
     * Cache size in bytes handed to CachingAPi: 10 * 1024 * 1024 = 10,485,760.
     */
    int cacheSize = 10 * 1024 * 1024; // 10 MiB


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefMain = SharedPrefMain.getInstance(this);
        // Must run before setContentView so that the layout and the title resolve in the stored
        // language.
        loadLocale();
        setContentView(R.layout.activity_masla);
        setTitle(getResources().getString(R.string.masla_title));
        // Looked up before fetchMasla because every callback branch sets its visibility.
        empty_data_layout = findViewById(R.id.empty_data_layout);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        rcv_masla = findViewById(R.id.rcv_masla);
        fetchMasla();
    }


    private void fetchMasla() {
        // A new CachingAPi and Retrofit service, sized with cacheSize, are built on each fetch.
        serverCallInterface = new CachingAPi(this).getCachingRetrofit(cacheSize).create(ServerCallInterface.class);

        Call<List<MaslaModel>> call = serverCallInterface.getMasla(sharedPrefMain.getMyLanguage());
        call.enqueue(new Callback<List<MaslaModel>>() {
            @Override
            public void onResponse(Call<List<MaslaModel>> call, Response<List<MaslaModel>> response) {
                // All four non-data outcomes below apply the same pair of visibility changes, so
                // the empty layout is never shown alongside the list.
                if (response.isSuccessful()) {
                    maslaList = response.body();
                    if (maslaList != null) {
                        if (maslaList.size() > 0) {
                            // Visibility is set in both directions, so the result does not depend
                            // on either view's state from the layout.
                            rcv_masla.setVisibility(View.VISIBLE);
                            empty_data_layout.setVisibility(View.GONE);
                            layoutManager = new LinearLayoutManager(MaslaActivity.this, LinearLayoutManager.VERTICAL, false);
                            rcv_masla.setLayoutManager(layoutManager);
                            maslaAdapter = new MaslaAdapter(MaslaActivity.this, maslaList);
                            rcv_masla.setAdapter(maslaAdapter);
                        } else {
                            rcv_masla.setVisibility(View.GONE);
                            empty_data_layout.setVisibility(View.VISIBLE);
                        }
                    }else {
                        rcv_masla.setVisibility(View.GONE);
                        empty_data_layout.setVisibility(View.VISIBLE);
                    }
                }else {
                    rcv_masla.setVisibility(View.GONE);
                    empty_data_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<MaslaModel>> call, Throwable t) {
                // Network and response-conversion errors arrive here. The user sees the same empty
                // layout as for no data, not a separate no-connection message.
                rcv_masla.setVisibility(View.GONE);
                empty_data_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void loadLocale() {
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);
    }

    /**
     * Changes the process-wide default locale and the base context configuration; only resources
     * loaded afterward use this language.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());

    }


    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like Back; returning true marks the event as handled.
        onBackPressed();
        return true;
    }
}
