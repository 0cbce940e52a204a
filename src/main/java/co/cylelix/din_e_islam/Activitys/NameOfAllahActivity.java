/*
 * Lists the names fetched from the server for the stored language, one per row. onCreate applies
 * the saved locale, inflates the layout, configures the action bar and calls fetchName99 once.
 * That method builds a caching Retrofit instance and sends getName99 with the language code. The
 * callback either installs a Name99Adapter or reports the outcome in a short toast. Three cases
 * end in a toast: a successful response with a null or empty body, a non-2xx response, and a
 * network failure with the throwable's message.
 */
package co.cylelix.din_e_islam.Activitys;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.RecommendedAdapterPackege.Name99Adapter;
import co.cylelix.din_e_islam.Api.CachingAPi;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.NameModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NameOfAllahActivity extends AppCompatActivity {
    SharedPrefMain sharedPrefMain;
    RecyclerView rcv_name99;
    RecyclerView.LayoutManager layoutManager;
    List<NameModel> nameList;
    ServerCallInterface serverCallInterface;
    /**
     * 10 * 1024 * 1024 = 10,485,760, the size given to getCachingRetrofit in fetchName99.
     */
    int cacheSize = 10 * 1024 * 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefMain = SharedPrefMain.getInstance(this);
        loadLocale();
        setContentView(R.layout.activity_name_of_allah);
        setTitle(R.string.name_allah);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0.0f);
        }
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);

        rcv_name99 = findViewById(R.id.rcv_name99);
        fetchName99();
    }

    private void fetchName99() {
        Retrofit retrofit = new CachingAPi(this).getCachingRetrofit(cacheSize);
        serverCallInterface = retrofit.create(ServerCallInterface.class);
        // The same language code used by loadLocale is sent with the request, so the list and the
        // interface follow one stored setting.
        serverCallInterface.getName99(sharedPrefMain.getMyLanguage()).enqueue(new Callback<List<NameModel>>() {
            @Override
            public void onResponse(Call<List<NameModel>> call, Response<List<NameModel>> response) {
                if(response.isSuccessful())
                {
                    nameList = response.body();
                    // The body may be null even on success, so both a null and a zero-size list
                    // fall through to the "null name" toast.
                    if(nameList != null && nameList.size()>0)
                    {
                        // The layout manager and adapter are attached together only once data
                        // exists; until then the RecyclerView has neither and draws nothing.
                        layoutManager=new LinearLayoutManager(NameOfAllahActivity.this,LinearLayoutManager.VERTICAL, false);
                        rcv_name99.setLayoutManager(layoutManager);
                        Name99Adapter name99Adapter = new Name99Adapter(NameOfAllahActivity.this, nameList);
                        rcv_name99.setAdapter(name99Adapter);
                    }
                    else
                    {
                        Toast.makeText(NameOfAllahActivity.this, "null name", Toast.LENGTH_SHORT).show();

                    }
                }
                else
                {
                    Toast.makeText(NameOfAllahActivity.this, "name response failed", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<List<NameModel>> call, Throwable t) {
                // Network errors and Retrofit's body conversion errors land here, and their
                // message is shown as it is.
                Toast.makeText(NameOfAllahActivity.this, t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }
    /**
     * Applies the saved language; it must run before setContentView so the inflated layout and the
     * title pick up that language.
     */
    public void loadLocale() {
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);
    }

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
        // Up acts as Back; returning true tells AppCompat the event was handled.
        onBackPressed();
        return true;
    }
}
