/*
 * Fetches the day's dua list in the user's language and shows it in a vertical RecyclerView, or an
 * empty-state layout when nothing usable comes back. fatchTodayQuote builds an OkHttp client whose
 * two interceptors make responses cacheable for 30 seconds and, while offline, serve cached copies
 * up to four weeks old. The request is asynchronous, and its callback switches visibility between
 * the list and the empty layout, so both views must be bound before it runs.
 */
package co.cylelix.din_e_islam.HomeSubFragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.TodayDuaAdapter;
import co.cylelix.din_e_islam.Api.AppController;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.TodayDuaModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.io.IOException;
import java.util.List;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TodayDuaFragment extends Fragment {

    RecyclerView rcv_today_quote;
    RecyclerView.LayoutManager layoutManager;
    ServerCallInterface serverCallInterface;
    TodayDuaAdapter todayDuaAdapter;
    SharedPrefMain sharedPrefMain;
    /**
     * Response cache limit: 10 * 1024 * 1024 bytes = 10 MiB.
     */
    int cacheSize= 10 * 1024 * 1024;
    RelativeLayout today_dua_empty_layout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_today_dua, container, false);

        rcv_today_quote = view.findViewById(R.id.rcv_today_quote);
        today_dua_empty_layout = view.findViewById(R.id.today_dua_empty_layout);
        sharedPrefMain = SharedPrefMain.getInstance(getContext());
        // Called after the views are bound, since the callback touches them.
        fatchTodayQuote();
        return view;
    }
    /**
     * Uses ConnectivityManager's active network. It needs the network state permission; it asks
     * the application, so it holds after the fragment is detached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    private void fatchTodayQuote(){

        // The app's one response cache, in the app cache directory and limited to 10 MiB.
        Cache cache = AppController.getInstance().getCache(cacheSize);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();

                        // 60 * 60 * 24 * 28 = 2,419,200 seconds.
                        int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                        if (!isNetworkAvailable()) {
                            request = request.newBuilder()
                                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                                    .removeHeader("Pragma")
                                    .build();
                        }
                        return chain.proceed(request);
                    }
                })
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // Runs only on responses that come from the network. It replaces the
                        // server's Cache-Control so the cache stores the body and treats it as
                        // fresh for 30 seconds, and requests within that window are served from
                        // the cache without a network call.
                        int maxAge = 30;
                        Request request = chain.request();
                        return chain.proceed(request).newBuilder()
                                .header("Cache-Control", "public, max-age=" + maxAge)
                                .removeHeader("Pragma")
                                .build();
                    }
                })
                .cache(cache)
                .build();

        // This Retrofit instance is built on every call, with its own client on the application's
        // one Cache.
        serverCallInterface = new Retrofit.Builder()
                .baseUrl(ClientAPI.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build().create(ServerCallInterface.class);
        serverCallInterface.getTodayQuote(sharedPrefMain.getMyLanguage()).enqueue(new Callback<List<TodayDuaModel>>() {
            @Override
            public void onResponse(Call<List<TodayDuaModel>> call, retrofit2.Response<List<TodayDuaModel>> response) {
                // Returns early once the fragment is no longer attached, when getContext would be
                // null for the adapter and layout manager.
                if (!isAdded()) return;
                // Shows the list by default; the branches below switch back to the empty layout on
                // an empty body or an unsuccessful response such as the offline 504.
                today_dua_empty_layout.setVisibility(View.GONE);
                rcv_today_quote.setVisibility(View.VISIBLE);
                if (response.isSuccessful()){

                    List<TodayDuaModel> todayDuaModelList = response.body();
                    if (todayDuaModelList!=null && todayDuaModelList.size()>0){
                        // The layout manager and adapter are recreated on every response,
                        // replacing any previous ones.
                        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
                        rcv_today_quote.setLayoutManager(layoutManager);
                        todayDuaAdapter = new TodayDuaAdapter(getContext(),todayDuaModelList);

                        rcv_today_quote.setAdapter(todayDuaAdapter);
                    }else {
                        today_dua_empty_layout.setVisibility(View.VISIBLE);
                        rcv_today_quote.setVisibility(View.GONE);
                    }
                }else {
                    today_dua_empty_layout.setVisibility(View.VISIBLE);
                    rcv_today_quote.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<List<TodayDuaModel>> call, Throwable t) {
                // Network errors show the same empty layout as an unsuccessful response.
                today_dua_empty_layout.setVisibility(View.VISIBLE);
                rcv_today_quote.setVisibility(View.GONE);
            }
        });
    }
}
