/*
 * Shows the list of duas for the saved app language in a RecyclerView, fetched with Retrofit.
 * onCreate applies the stored locale before inflating the layout, wires the Retry button and then
 * calls fetchDua. fetchDua shows a blocking loading dialog, builds an OkHttp client with a disk
 * cache and enqueues the request. The callback either hands the list to setAdapterInRCV or falls
 * back to showErrorView, which picks the empty view or the no-internet view by current
 * connectivity. Both paths dismiss the dialog held in loading_dialog, and isNetworkAvailable
 * serves both the offline cache rule and the error view.
 */
package co.cylelix.din_e_islam.RecommendedDetailActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.RecommendedAdapterPackege.DuaDetailRCV_Adapter;
import co.cylelix.din_e_islam.Api.AppController;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.DuasModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.MobileAds;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;


public class DuaDetailActivity extends AppCompatActivity {

    RecyclerView rcv_dua_detail_rcv;
    RecyclerView.LayoutManager layoutManager;
    SharedPrefMain sharedPrefMain;
    ServerCallInterface serverCallInterface;
    List<DuasModel> duaList;
    DuaDetailRCV_Adapter duaDetailRCV_adapter;
    /**
     * Replaced by a fresh Dialog on each fetchDua call, so the dismiss checks elsewhere act on
     * whichever dialog was created last.
     */
    public Dialog loading_dialog;
    String lang;
    /**
     * Disk cache limit in bytes: 10 * 1024 * 1024 = 10,485,760.
     */
    int cacheSize = 10 * 1024 * 1024; // 10 MiB
    RelativeLayout no_internet,layout_empty_dua_detail;
    Button retrybtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefMain = SharedPrefMain.getInstance(this);
        // Runs before setContentView so that the layout and the title string below are loaded from
        // resources for the stored language.
        loadLocale();
        setContentView(R.layout.activity_dua_detail);
        setTitle(getResources().getString(R.string.duas_title));
        MobileAds.initialize(this, getResources().getString(R.string.appId));

       rcv_dua_detail_rcv = findViewById(R.id.rcv_dua_detail_rcv);
       layout_empty_dua_detail = findViewById(R.id.layout_empty_dua_detail);
       no_internet = findViewById(R.id.no_internet);
       retrybtn = findViewById(R.id.Retrybtn);
       // Retry reruns the whole fetch, which rebuilds the HTTP client and shows a new loading
       // dialog.
       retrybtn.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               fetchDua();
           }
       });
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            actionBar.setElevation(0);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        fetchDua();
    }

    private void fetchDua() {
        // Resets the empty and no-internet views so a repeated fetch (Retry) starts from the list state.
        layout_empty_dua_detail.setVisibility(View.GONE);
        no_internet.setVisibility(View.GONE);
        rcv_dua_detail_rcv.setVisibility(View.VISIBLE);
        // Non-cancelable, so Back does not close it; it is closed by setAdapterInRCV or
        // showErrorView once the call completes.
        loading_dialog = new Dialog(this);
        loading_dialog.setContentView(R.layout.loading_popup);
        loading_dialog.setCancelable(false);
        // A transparent window background leaves only the popup layout's own content visible.
        loading_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loading_dialog.show();
        // The stored language is passed to getDuas, so a language change takes effect on the next
        // fetch.
        lang = sharedPrefMain.getMyLanguage();
        // The app's one cache, in the app cache directory, shared by every caller.
        final Cache cache = AppController.getInstance().getCache(cacheSize);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Offline: serve cached responses up to 28 days old
                        request = !isNetworkAvailable() ? request.newBuilder()
                                .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                                .removeHeader("Pragma")
                                .build() : request;
                        return chain.proceed(request);
                    }
                })
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        return chain.proceed(chain.request()).newBuilder()
                                .header("Cache-Control", "public, max-age=" + 60)
                                .removeHeader("Pragma")
                                .build();

                    }
                })
                .cache(cache)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ClientAPI.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        serverCallInterface = retrofit.create(ServerCallInterface.class);
        Call<List<DuasModel>> call = serverCallInterface.getDuas(lang);
        // Retrofit delivers both callbacks on the Android main thread, so they can touch views
        // directly.
        call.enqueue(new Callback<List<DuasModel>>() {
            @Override
            public void onResponse(Call<List<DuasModel>> call, retrofit2.Response<List<DuasModel>> response) {
                if (response.isSuccessful()) {
                    duaList = response.body();
                    if (duaList != null) {
                        // A non-null but empty list still comes here, and setAdapterInRCV then
                        // only dismisses the dialog.
                        setAdapterInRCV();
                    } else {
                        showErrorView();
                    }
                } else {
                    showErrorView();
                }
            }

            @Override
            public void onFailure(Call<List<DuasModel>> call, Throwable t) {
                showErrorView();
            }
        });
    }
    /**
     * When duaList has items, installs a vertical linear layout and a new adapter over it. Both
     * branches dismiss the loading dialog if it is showing. The list keeps the visibility fetchDua
     * gave it, so an empty list shows an empty RecyclerView rather than the empty layout.
     */
    private void setAdapterInRCV() {
        if (duaList != null && duaList.size() > 0) {
            layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            rcv_dua_detail_rcv.setLayoutManager(layoutManager);
            if (loading_dialog != null)
                if (loading_dialog.isShowing()) {
                    loading_dialog.dismiss();
                }
            duaDetailRCV_adapter = new DuaDetailRCV_Adapter(this, duaList);
            rcv_dua_detail_rcv.setAdapter(duaDetailRCV_adapter);
        } else {
            if (loading_dialog != null)
                if (loading_dialog.isShowing()) {
                    loading_dialog.dismiss();
                }
        }
    }
    /**
     * Hides the list and chooses the message by connectivity at the moment of the error. If
     * online, the server gave no usable data and the empty layout shows. If offline, the
     * no-internet layout shows, and its Retry button calls fetchDua again.
     */
    private void showErrorView() {
        rcv_dua_detail_rcv.setVisibility(View.GONE);
            if (isNetworkAvailable()) {
                no_internet.setVisibility(View.GONE);
                layout_empty_dua_detail.setVisibility(View.VISIBLE);
            } else {
                layout_empty_dua_detail.setVisibility(View.GONE);
                no_internet.setVisibility(View.VISIBLE);
            }
        // The same message is logged for every error path, including network failures and non-2xx
        // responses.
        Log.e("detail","response null");

        if (loading_dialog != null) {
            if (loading_dialog.isShowing()) {
                loading_dialog.dismiss();
            }
        }

    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation behaves like Back; returning true marks the event as handled.
        onBackPressed();
        return true;
    }


    public void loadLocale() {
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);
    }


    /**
     * Locale.setDefault changes the process-wide default, and updateConfiguration rewrites the
     * base context's resources. Only strings and layouts loaded afterward use the new language.
     */
    private void setLocale(String lang) {
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        getBaseContext().getResources().updateConfiguration(configuration, getBaseContext().getResources().getDisplayMetrics());

    }

}
