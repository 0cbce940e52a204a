/*
 * Shows a vertical list of about-app entries fetched over the network. onCreate first applies the
 * language stored in SharedPrefMain, then inflates the layout and configures the action bar, then
 * starts one asynchronous fetchAboutApp call through a Retrofit instance built by CachingAPi. The
 * response callback builds the adapter and layout manager only when a non-empty list arrives. A
 * failed call, an error status or an empty body leaves the list with no adapter, so nothing is
 * shown.
 */
package co.cylelix.din_e_islam.Activitys;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.AboutAppAdapter;
import co.cylelix.din_e_islam.Api.CachingAPi;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.AboutAppModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AboutAppActivity extends AppCompatActivity {
    SharedPrefMain sharedPrefMain;
    RecyclerView rcv_aboutApp;
    AboutAppAdapter aboutAppAdapter;
    List<AboutAppModel> aboutAppModels;
    ServerCallInterface serverCallInterface;
    Retrofit retrofit;
    /**
     * 10 * 1024 * 1024 = 10,485,760, the size handed to getCachingRetrofit when the Retrofit
     * instance is built.
     */
    int cacheSize = 10 * 1024 * 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefMain = SharedPrefMain.getInstance(this);
        // The locale must be applied before setContentView and setTitle so that the inflated views
        // and the title resource resolve in the chosen language.
        loadLocale();
        setContentView(R.layout.activity_about_app);
        setTitle(R.string.menu11);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0.0f);
        }
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        rcv_aboutApp = findViewById(R.id.rcv_aboutApp);
        fetchAboutAppData();

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow in the action bar behaves the same as the Back key; returning true marks
        // the navigation as handled.
        onBackPressed();
        return true;
    }

    public void loadLocale() {
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);
    }

    /**
     * Sets both the JVM default Locale and the base context's resource configuration, so resource
     * lookups made after this call in this activity use that language.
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

    private void fetchAboutAppData() {

        retrofit = new CachingAPi(this).getCachingRetrofit(cacheSize);
        serverCallInterface = retrofit.create(ServerCallInterface.class);
        // enqueue runs the request off the main thread, and Retrofit on Android delivers the
        // callbacks on the main thread, so the views can be touched directly inside them.
        serverCallInterface.fetchAboutApp().enqueue(new Callback<List<AboutAppModel>>() {
            @Override
            public void onResponse(Call<List<AboutAppModel>> call, Response<List<AboutAppModel>> response) {
                if(response.isSuccessful())
                {
                    aboutAppModels = response.body();
                    if(aboutAppModels != null && aboutAppModels.size()>0)
                    {
                        aboutAppAdapter = new AboutAppAdapter(AboutAppActivity.this,aboutAppModels);
                        rcv_aboutApp.setLayoutManager(new LinearLayoutManager(AboutAppActivity.this,LinearLayoutManager.VERTICAL,false));
                        rcv_aboutApp.setAdapter(aboutAppAdapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<AboutAppModel>> call, Throwable t) {

            }
        });

    }
}
