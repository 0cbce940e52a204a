/*
 * Fetches the amal list for the language saved in SharedPrefMain and shows it in a RecyclerView.
 * onCreate applies that language as the locale, inflates the layout and finds the three views
 * before fetchAmal runs, because the callbacks use those views. fetchAmal asks a Retrofit service
 * built by CachingAPi, with a 10 MiB cache, for the list asynchronously. A failed request, an
 * unsuccessful response or an empty body goes to showErrorView, which checks connectivity at that
 * moment.
 */
package co.cylelix.din_e_islam.RecommendedDetailActivity;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.RecommendedAdapterPackege.AmalDetail_RCV_Adapter;
import co.cylelix.din_e_islam.Api.CachingAPi;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.RecommendedDetailModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the amal list for the saved language, or the empty view (online) or the no-internet view
 * (offline) when there is nothing to show.
 */
public class AmalDetailActivity extends AppCompatActivity {

    RecyclerView rcv_amal_detail;
    RelativeLayout no_internet, layout_empty_amal;
    SharedPrefMain sharedPrefMain;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, passed to getCachingRetrofit on each fetch.
     */
    int cacheSize = 10 * 1024 * 1024; // 10 MiB

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before loadLocale, which reads the saved language from it.
        sharedPrefMain = SharedPrefMain.getInstance(this);
        // Runs before setContentView so that strings in the inflated layout resolve in the saved
        // language.
        loadLocale();
        setContentView(R.layout.activity_amal_detail);
        setTitle("Amal");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        rcv_amal_detail = findViewById(R.id.rcv_amal_detail);
        no_internet = findViewById(R.id.no_internet);
        layout_empty_amal = findViewById(R.id.layout_empty_amal);
        fetchAmal();
    }

    private void fetchAmal() {
        ServerCallInterface serverCallInterface = new CachingAPi(this).getCachingRetrofit(cacheSize).create(ServerCallInterface.class);
        // The call is queued, so onCreate returns at once; Retrofit on Android delivers the
        // callbacks on the main thread, which lets them change views directly.
        serverCallInterface.getAmals(sharedPrefMain.getMyLanguage()).enqueue(new Callback<List<RecommendedDetailModel>>() {
            @Override
            public void onResponse(Call<List<RecommendedDetailModel>> call, Response<List<RecommendedDetailModel>> response) {
                List<RecommendedDetailModel> amalList = response.body();
                // A non-2xx status, a null body and an empty list all lead to the error view, so a
                // 200 answer of [] shows the empty layout when the phone is online.
                if (response.isSuccessful() && amalList != null && amalList.size() > 0) {
                    rcv_amal_detail.setLayoutManager(new LinearLayoutManager(AmalDetailActivity.this));
                    rcv_amal_detail.setAdapter(new AmalDetail_RCV_Adapter(AmalDetailActivity.this, amalList));
                } else {
                    showErrorView();
                }
            }

            @Override
            public void onFailure(Call<List<RecommendedDetailModel>> call, Throwable t) {
                showErrorView();
            }
        });
    }

    /**
     * Hides the list and shows exactly one of the two layouts: the empty layout when a network is
     * connected, otherwise the no-internet layout.
     */
    private void showErrorView() {
        rcv_amal_detail.setVisibility(View.GONE);
        boolean online = isNetworkAvailable();
        layout_empty_amal.setVisibility(online ? View.VISIBLE : View.GONE);
        no_internet.setVisibility(online ? View.GONE : View.VISIBLE);
    }

    private boolean isNetworkAvailable() {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Builds a Locale from the saved language code, makes it the JVM default and pushes it into
     * the base context's resources, so strings resolved afterwards use it.
     */
    public void loadLocale() {
        Locale locale = new Locale(sharedPrefMain.getMyLanguage());
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow acts like the back button and closes this screen.
        onBackPressed();
        return true;
    }
}
