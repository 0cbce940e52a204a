/*
 * Shows a horizontal strip of wallpapers from the server and a "view more" control that opens
 * WallpaperActivity. onCreateView prepares an interstitial ad and requests the wallpaper list
 * through loadWallpaperApi. It then wires the click handler, which may show the ad. The ad is
 * loaded and shown only while SharedPrefMain reports a plan validity of 0. After each close the ad
 * is reloaded, so a later click can show it again.
 */
package co.cylelix.din_e_islam.HomeSubFragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Activitys.WallpaperActivity;
import co.cylelix.din_e_islam.Adapters.WallpaperAdapter;
import co.cylelix.din_e_islam.Api.AppController;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.WallpaperModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.List;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Wallpaper_sectionFragment extends Fragment {

    RecyclerView wallpaperRecyclerview;
    /**
     * Holds the body of the most recent successful wallpaper response, which is also the list
     * handed to the adapter.
     */
    List<WallpaperModel>wallpaperModels;
    ServerCallInterface serverCallInterface;
    WallpaperAdapter wallpaperAdapter;
    int cacheSize = 10*1024*1024;
    LinearLayout viewmorebutton;
    SharedPrefMain sharedPrefMain;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.wallpaper_section, container, false);
      wallpaperRecyclerview  = view.findViewById(R.id.wallpaper_recyclerview);
        viewmorebutton=view.findViewById(R.id.viewholder_carousel_bg_parallax_li);
        sharedPrefMain = SharedPrefMain.getInstance(getContext());

        // Declared final so that the anonymous ad listener and the click listener can both use the
        // same ad instance.
        final InterstitialAd mInterstitial = new InterstitialAd(getContext());
        mInterstitial.setAdUnitId(getContext().getString(R.string.interstitialId));
        final AdRequest.Builder adbuilder = new AdRequest.Builder();

        // The first load happens only when the stored plan validity is 0. Otherwise no ad is
        // fetched, and isLoaded() stays false at click time.
        if (sharedPrefMain.getSUB_PLAN_VALIDITY() == 0L) {
            mInterstitial.loadAd(adbuilder.build());
        }
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                mInterstitial.loadAd(adbuilder.build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
        Cache cache = AppController.getInstance().getCache(cacheSize);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();

                        request = request
                                .newBuilder()
                                .header("Cache-Control", "public, only-if-cached, max-stale=" + 60 * 60 * 24 * 28)
                                .removeHeader("Pragma")
                                .build();

                        return chain.proceed(request);
                    }
                })
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        int maxAge = 30;
                        return chain.proceed(chain.request().newBuilder()
                                .header("Cache-Control", "public, max-age=" + maxAge)
                                .removeHeader("Pragma")
                                .build());


                    }
                })
                .cache(cache)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ClientAPI.BASEURL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // The service comes from ClientAPI.getRetrofit(), so wallpaper calls go through whatever
        // client ClientAPI configures.
        serverCallInterface = ClientAPI.getRetrofit().create(ServerCallInterface.class);


        loadWallpaperApi();

        viewmorebutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is started before the ad is shown, so the ad appears over
                // WallpaperActivity and closing it leaves the user there.
                Intent intent =new Intent(getActivity(), WallpaperActivity.class);
                startActivity(intent);
                if (mInterstitial != null && mInterstitial.isLoaded()) {
                    // Validity is read again at click time, so a plan change made after the ad was
                    // loaded still suppresses the ad.
                    if (sharedPrefMain.getSUB_PLAN_VALIDITY() == 0L) {
                        mInterstitial.show();
                    }
                }
            }
        });
        return view;
    }

    /**
     * Enqueues the wallpaper request asynchronously. The UI is updated on the callback, and only
     * for a successful response.
     */
    private void loadWallpaperApi() {

        Call<List<WallpaperModel>> wallpaperModelCall = serverCallInterface.getWallpapers();
        wallpaperModelCall.enqueue(new Callback<List<WallpaperModel>>() {
            @Override
            public void onResponse(Call<List<WallpaperModel>> call, retrofit2.Response<List<WallpaperModel>> response) {

                if(response.isSuccessful()){
                    wallpaperModels = response.body();
                    // A new horizontal layout manager and adapter are created for each successful
                    // response, replacing whatever the RecyclerView showed before.
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    wallpaperRecyclerview.setLayoutManager(linearLayoutManager);
                    wallpaperAdapter = new WallpaperAdapter(getContext(),wallpaperModels);
                    wallpaperRecyclerview.setAdapter(wallpaperAdapter);
                    Log.e("Wallpaper",""+wallpaperModels.size());
                }
                Log.d("TAG_SUCCESS", "Response = " + wallpaperModels);

            }

            // Failures are only logged, so the strip stays empty until the fragment's view is
            // created again.
            @Override
            public void onFailure(Call<List<WallpaperModel>> call, Throwable t) {
                Log.d("TAG", "Response = " + t.toString());
            }
        });
    }
}
