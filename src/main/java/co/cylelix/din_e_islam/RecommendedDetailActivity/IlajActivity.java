/*
 * Shows the ilaj entries for the saved app language in a vertical RecyclerView. onCreate applies
 * the stored locale before inflating the layout and sets up Up navigation. It then calls
 * fetchIlaj, which builds a Retrofit service from CachingAPi with a 10 MiB cache size and enqueues
 * the request. Rows appear only for a successful response with a non-empty body. Any other outcome
 * leaves the list without an adapter and shows no message.
 */
package co.cylelix.din_e_islam.RecommendedDetailActivity;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.RecommendedAdapterPackege.IlajAdapter;
import co.cylelix.din_e_islam.Api.CachingAPi;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.IlajModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IlajActivity extends AppCompatActivity {

    RecyclerView rcv_ilaj;
    RecyclerView.LayoutManager layoutManager;
    IlajAdapter ilajAdapter;
    SharedPrefMain sharedPrefMain;


    ServerCallInterface serverCallInterface;
    List<IlajModel> ilajList;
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
        setContentView(R.layout.activity_ilaj);
        setTitle(getResources().getString(R.string.ilaj_title));
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        rcv_ilaj = findViewById(R.id.rcv_ilaj);
        fetchIlaj();
    }


    private void fetchIlaj() {
        // A new CachingAPi and service are built on every call. The language is read from
        // preferences again when the request is made.
        serverCallInterface = new CachingAPi(this).getCachingRetrofit(cacheSize).create(ServerCallInterface.class);
        Call<List<IlajModel>> call = serverCallInterface.getIlaj(sharedPrefMain.getMyLanguage());
        call.enqueue(new Callback<List<IlajModel>>() {
            @Override
            public void onResponse(Call<List<IlajModel>> call, Response<List<IlajModel>> response) {
                // A non-successful response, a null body and an empty list all fall through
                // without touching the view.
                if (response.isSuccessful()) {
                    ilajList = response.body();
                    if (ilajList != null) {
                        if (ilajList.size() > 0) {
                            layoutManager = new LinearLayoutManager(IlajActivity.this, LinearLayoutManager.VERTICAL, false);
                            rcv_ilaj.setLayoutManager(layoutManager);
                            ilajAdapter = new IlajAdapter(IlajActivity.this, ilajList);
                            rcv_ilaj.setAdapter(ilajAdapter);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<IlajModel>> call, Throwable t) {

            }
        });
    }

    public void loadLocale() {
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);
    }

    /**
     * Changes the process-wide default locale and the base context configuration; resources loaded
     * afterward use this language.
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
