/*
 * Lists the amal entries for the stored language and lets ChandAmalDetailActivity show one in
 * full. onCreate applies the saved locale and sets up the layout and action bar. fetchAmal then
 * sends getChandRatKeAmal with the same language code SharedPrefMain returns, so the requested
 * content follows the interface language. The list view gets its layout manager and
 * ChandRatAmalAdapter only when a non-empty body arrives; error statuses, empty bodies and network
 * failures leave it empty.
 */
package co.cylelix.din_e_islam.Activitys;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.RecommendedAdapterPackege.ChandRatAmalAdapter;
import co.cylelix.din_e_islam.Api.CachingAPi;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.ChandRatAmalModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChandratAmalActivity extends AppCompatActivity {
    SharedPrefMain sharedPrefMain;
    RecyclerView rcv_chandrat_amal;
    RecyclerView.LayoutManager layoutManager;
    ChandRatAmalAdapter chandRatAmalAdapter;
    List<ChandRatAmalModel> chandRatAmalList;
    ServerCallInterface serverCallInterface;
    /**
     * 10 * 1024 * 1024 = 10,485,760, passed to getCachingRetrofit as the cache size for this
     * screen's Retrofit instance.
     */
    int cacheSize = 10 * 1024 * 1024;

    /**
     * Intent extra key shared with ChandAmalDetailActivity, which reads the chosen
     * ChandRatAmalModel under this name; both sides must use this same constant.
     */
    public static String CHADRAT_AMAL = "chandrat_amal";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefMain = SharedPrefMain.getInstance(this);
        loadLocale();
        setContentView(R.layout.activity_chandrat_amal);
        setTitle(R.string.chand_amal_title);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0.0f);
        }
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        rcv_chandrat_amal = findViewById(R.id.rcv_chandrat_amal);
        fetchAmal();
    }

    private void fetchAmal() {
        // A new Retrofit instance is built on each call of fetchAmal; fetchAmal runs once, from
        // onCreate.
        Retrofit retrofit = new CachingAPi(this).getCachingRetrofit(cacheSize);
        serverCallInterface = retrofit.create(ServerCallInterface.class);
        serverCallInterface.getChandRatKeAmal(sharedPrefMain.getMyLanguage()).enqueue(new Callback<List<ChandRatAmalModel>>() {
            @Override
            public void onResponse(Call<List<ChandRatAmalModel>> call, Response<List<ChandRatAmalModel>> response) {
                if(response.isSuccessful()) {
                  // The response body can be null even on a 2xx status, hence the null check
                  // before the size test.
                  chandRatAmalList = response.body();
                  if(chandRatAmalList != null && chandRatAmalList.size()>0)
                  {
                      layoutManager=new LinearLayoutManager(ChandratAmalActivity.this,LinearLayoutManager.VERTICAL, false);
                      rcv_chandrat_amal.setLayoutManager(layoutManager);
                      chandRatAmalAdapter = new ChandRatAmalAdapter(ChandratAmalActivity.this,chandRatAmalList);
                      rcv_chandrat_amal.setAdapter(chandRatAmalAdapter);
                  }
                }

            }

            @Override
            public void onFailure(Call<List<ChandRatAmalModel>> call, Throwable t) {

            }
        });

    }

    public void loadLocale() {
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);
    }

    /**
     * Creates a Locale from the language code, makes it the JVM default and writes it into the
     * base context's resource configuration, so resources loaded after this call use that
     * language.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(
                config,
                getBaseContext().getResources().getDisplayMetrics()
        );
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up in the action bar is routed to the Back behaviour; returning true reports it handled.
        onBackPressed();
        return true;
    }
}
