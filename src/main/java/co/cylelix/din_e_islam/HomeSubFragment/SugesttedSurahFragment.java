/*
 * Fetches the surah list for the user's language through Retrofit and uses it to fill the home
 * screen. The first five entries flagged premium "1" go on five cards, and the first three flagged
 * featured "1" go on the menu cards in FunctionOptionFragment; a last card passes the whole list
 * to AllSurahActivity. The OkHttp client behind Retrofit uses a shared 10 MiB cache. When the
 * device is offline, requests accept cached answers up to 28 days stale. Network responses are
 * rewritten to be fresh for 30 seconds. An interstitial ad is loaded only when the subscription
 * validity value is 0, and it is shown after a surah opens if it is loaded. The lists stay null
 * until a successful response arrives, so until then card taps do nothing.
 */
package co.cylelix.din_e_islam.HomeSubFragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import co.cylelix.din_e_islam.Activitys.AllSurahActivity;
import co.cylelix.din_e_islam.Activitys.ViewSurahActivityActivity;
import co.cylelix.din_e_islam.Api.AppController;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.SurahModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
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

public class SugesttedSurahFragment extends Fragment {
    CardView sCard1,sCard2,sCard3,sCard4,sCard5,sCard_other;
    TextView sCardTitle1,sCardTitle2,sCardTitle3,sCardTitle4,sCardTitle5,sCardTitle_other;
    ServerCallInterface serverCallInterface;
    List<SurahModel> premiumeSurahList;
    List<SurahModel> featuredSurahList;
    SharedPrefMain sharedPrefMain;
    /**
     * Extra key under which the full list is passed to AllSurahActivity.
     */
    public static final String SURAHlIST = "surahList";
    LinearLayout  surah_layout;
    List<SurahModel> list;
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, handed to AppController to size the response cache.
     */
    int cacheSize = 10 * 1024 * 1024;

    //exclusive for admob
    InterstitialAd mInterstitial;



    @Override
    public void onResume() {
        super.onResume();
        // The other card disables itself when tapped to block a second launch; coming back
        // re-enables it, but only once a list exists.
        if (list != null && list.size()>0){
            sCard_other.setEnabled(true);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sugestted_surah, container, false);
        sharedPrefMain = SharedPrefMain.getInstance(getContext());

        sCard1 = view.findViewById(R.id.sCard1);
        sCard2 = view.findViewById(R.id.sCard2);
        sCard3 = view.findViewById(R.id.sCard3);
        sCard4 = view.findViewById(R.id.sCard4);
        sCard5 = view.findViewById(R.id.sCard5);
        sCardTitle1 = view.findViewById(R.id.sCardTitle1);
        sCardTitle2 = view.findViewById(R.id.sCardTitle2);
        sCardTitle3 = view.findViewById(R.id.sCardTitle3);
        sCardTitle4 = view.findViewById(R.id.sCardTitle4);
        sCardTitle5 = view.findViewById(R.id.sCardTitle5);
        sCardTitle_other = view.findViewById(R.id.sCardTitle_other);
        surah_layout = view.findViewById(R.id.surah_layout);
        // Stays disabled until a response with at least one surah arrives.
        surah_layout.setEnabled(false);
        sCard_other = view.findViewById(R.id.sCard_other);

        // ... admob
        mInterstitial = new InterstitialAd( getContext());
        mInterstitial.setAdUnitId(getContext().getString(R.string.interstitialId));
        final AdRequest.Builder adbuilder =  new AdRequest.Builder();
        // Only a validity value of 0 requests an ad, so mInterstitial is never loaded otherwise
        // and openSurah's isLoaded check keeps it hidden.
        if (sharedPrefMain.getSUB_PLAN_VALIDITY() == 0){
            mInterstitial.loadAd(adbuilder.build());
        }
        mInterstitial.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

            }
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Requests the next ad with the same builder as soon as one closes, so a later
                // surah open can find one ready.
                mInterstitial.loadAd( adbuilder.build());
            }
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });
        //admob....

        sCard1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each card passes its index into the premium list, from 0 here to 4 on the fifth
                // card.
                openSurah(0);
            }
        });
        sCard2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSurah(1);
            }
        });
        sCard3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSurah(2);
            }
        });
        sCard4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSurah(3);
            }
        });
        sCard5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSurah(4);
            }
        });
        sCard_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null && list.size()>0){
                    // Disabled before the launch so a quick double tap starts the activity once;
                    // onResume turns it back on.
                    sCard_other.setEnabled(false);
                    Intent intent = new Intent(getContext(), AllSurahActivity.class);
                    // The cast requires the runtime list returned by the converter to be
                    // Serializable, otherwise this line throws.
                    intent.putExtra(SURAHlIST, (Serializable) list);
                    startActivity(intent);
                }
            }
        });

        // cache network response
        Cache cache = AppController.getInstance().getCache(cacheSize);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // Runs before the cache is consulted. With no connection, only-if-cached
                        // with max-stale 60·60·24·28 = 2,419,200 seconds accepts any cached copy
                        // up to 28 days old. When no copy exists, OkHttp answers 504, which fails
                        // isSuccessful below.
                        if (!isNetworkAvailable()) {
                            int maxStale = 60 * 60 * 24 * 28; // Offline cache available for 4 weeks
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
                    public Response intercept(Chain chain) throws IOException {
                        int maxAge = 30; // read from cache for 30 seconds
                        Request request = chain.request();
                        // A network interceptor only sees responses that really came from the
                        // server. Rewriting Cache-Control here makes the cache treat them as fresh
                        // for 30 seconds, so a repeat request within that time is answered from
                        // the cache.
                        return chain.proceed(request).newBuilder()
                                .header("Cache-Control", "public, max-age=" + maxAge)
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
        // The interface must exist before getSurah runs, so this ordering in onCreateView matters.
        serverCallInterface  = retrofit.create(ServerCallInterface.class);

        // load the surah list
        getSurah();
        return view;

    }

    private void openSurah(int surahPosision) {
        // The bounds check makes taps on cards beyond the premium count do nothing; with 3 premium
        // entries, indexes 3 and 4 are ignored.
        if (premiumeSurahList != null && premiumeSurahList.size()>surahPosision){
            Intent intent = new Intent(getContext(), ViewSurahActivityActivity.class);
            intent.putExtra("surah",premiumeSurahList.get(surahPosision));
            startActivity(intent);
            // The ad is shown after the activity is started, so it appears over the opened surah.
            if (mInterstitial!= null ){
                if (mInterstitial.isLoaded() && sharedPrefMain.getSUB_PLAN_VALIDITY() == 0) {
                    mInterstitial.show();
                }
            }
        }


    }

    /**
     * Uses the application context from AppController rather than the fragment's, so it does not
     * depend on the fragment being attached when the interceptor runs.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
    private void getSurah() {
        // The language stored in SharedPrefMain selects which list the server returns.
        Call<List<SurahModel>> call = serverCallInterface.getSurah(sharedPrefMain.getMyLanguage());
        call.enqueue(new Callback<List<SurahModel>>() {
            @Override
            public void onResponse(Call<List<SurahModel>> call, retrofit2.Response<List<SurahModel>> response) {
                // On an unsuccessful response nothing is assigned, so the cards keep their layout
                // text and stay inert.
                if (response.isSuccessful()){
                    list = response.body();
                    if (list != null && list.size()>0){
                        surah_layout.setEnabled(true);
                        premiumeSurahList = new ArrayList<>();
                        featuredSurahList = new ArrayList<>();
                        // One entry can be flagged both premium and featured and then lands in
                        // both lists.
                        for (SurahModel surahModel : list){
                            if (surahModel.getPremium().equals("1")){
                                premiumeSurahList.add(surahModel);
                            }
                            if (surahModel.getFeatured().equals("1")){
                                featuredSurahList.add(surahModel);
                            }
                        }

                        // Writes straight into static views held by FunctionOptionFragment, so
                        // those views must already exist when the response arrives.
                        if (featuredSurahList != null && featuredSurahList.size()>0){
                            FunctionOptionFragment.menu_title_1.setText(featuredSurahList.get(0).getSurah_title());
                            FunctionOptionFragment.menu_card_1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), ViewSurahActivityActivity.class);
                                    // Reads the featured list when tapped rather than when bound,
                                    // so a later response that rebuilds the list changes what this
                                    // card opens.
                                    intent.putExtra("surah", featuredSurahList.get(0));
                                    startActivity(intent);
                                    if (mInterstitial!= null ){
                                        if (mInterstitial.isLoaded() && sharedPrefMain.getSUB_PLAN_VALIDITY() == 0) {
                                            mInterstitial.show();
                                        }
                                    }
                                }

                            });
                        }

                        // The second and third menu cards are filled only when at least two and
                        // three featured entries exist; otherwise they keep their layout state.
                        if (featuredSurahList != null && featuredSurahList.size()>1){
                            FunctionOptionFragment.menu_title_2.setText(featuredSurahList.get(1).getSurah_title());
                            FunctionOptionFragment.menu_card_2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), ViewSurahActivityActivity.class);
                                    intent.putExtra("surah", featuredSurahList.get(1));
                                    startActivity(intent);
                                    if (mInterstitial!= null ){
                                        if (mInterstitial.isLoaded() && sharedPrefMain.getSUB_PLAN_VALIDITY() == 0) {
                                            mInterstitial.show();
                                        }
                                    }
                                }
                            });
                        }

                        if (featuredSurahList != null && featuredSurahList.size()>2){
                            FunctionOptionFragment.menu_title_3.setText(featuredSurahList.get(2).getSurah_title());
                            FunctionOptionFragment.menu_card_3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getContext(), ViewSurahActivityActivity.class);
                                    intent.putExtra("surah", featuredSurahList.get(2));
                                    startActivity(intent);
                                    if (mInterstitial!= null ){
                                        if (mInterstitial.isLoaded() && sharedPrefMain.getSUB_PLAN_VALIDITY() == 0) {
                                            mInterstitial.show();
                                        }
                                    }
                                }

                            });
                        }


                        // Titles are set in order, and the first missing index throws out of the
                        // block. With 3 premium entries, cards 1 to 3 get titles and cards 4 and 5
                        // keep their layout text; the exception is discarded.
                        try {
                            sCardTitle1.setText(premiumeSurahList.get(0).getSurah_title());
                            sCardTitle2.setText(premiumeSurahList.get(1).getSurah_title());
                            sCardTitle3.setText(premiumeSurahList.get(2).getSurah_title());
                            sCardTitle4.setText(premiumeSurahList.get(3).getSurah_title());
                            sCardTitle5.setText(premiumeSurahList.get(4).getSurah_title());
                        }catch (Exception e){

                        }

                    }
                }
            }

            // A transport failure leaves every field untouched, so the lists stay null and the
            // cards do nothing.
            @Override
            public void onFailure(Call<List<SurahModel>> call, Throwable t) {

            }
        });
    }
}
