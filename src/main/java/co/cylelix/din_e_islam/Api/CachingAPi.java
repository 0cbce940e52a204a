/*
 * Builds a Gson Retrofit on ClientAPI.BASEURL whose OkHttp client uses the app-wide cache from
 * AppController. When offline, an application interceptor makes each request answer from cache
 * only. A network interceptor marks every response cacheable for 30 seconds.
 */
package co.cylelix.din_e_islam.Api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on ClientAPI.BASEURL with a disk cache that answers when offline, as the hadis screens
 * build it inline.
 */
public class CachingAPi {
    Context context;

    public CachingAPi(Context context) {
        this.context = context;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network, or one not yet connected, both count as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public Retrofit getCachingRetrofit(int cacheSize) {
        // cacheSize only matters on the app's first call, since AppController keeps and returns
        // the first Cache it creates.
        Cache cache = AppController.getInstance().getCache(cacheSize);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                if (!isNetworkAvailable()) {
                    // 60 × 60 × 24 × 28 = 2,419,200 seconds. With only-if-cached, a cache miss
                    // returns OkHttp's 504 response instead of trying the network.
                    int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                    request = request.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale).removeHeader("Pragma").build();
                }
                return chain.proceed(request);
            }
        }).addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                return chain.proceed(request).newBuilder().header("Cache-Control", "public, max-age=" + 30).removeHeader("Pragma").build();
            }
        }).cache(cache).build();

        return new Retrofit.Builder().baseUrl(ClientAPI.BASEURL).addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build();
    }
}
