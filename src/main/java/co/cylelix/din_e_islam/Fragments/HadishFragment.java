/*
 * Shows a language-specific list of HadisModel items in a RecyclerView, fetched through a Retrofit
 * service that has its own OkHttp client over a disk cache. onCreateView inflates the layout, adds
 * a header child fragment and builds the client and service, then calls setHadisOnScreen. That
 * method shows a blocking loading dialog and enqueues the request; the callback either hands the
 * list to setAdapterInRCV or reveals the empty-data layout. Two interceptors shape caching:
 * offline requests are forced onto the cache with up to 28 days of staleness accepted, and network
 * responses are rewritten to stay fresh for 30 seconds. The dialog is dismissed on each outcome
 * and in onDestroyView.
 */
package co.cylelix.din_e_islam.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.cylelix.din_e_islam.Adapters.HadisAdapter;
import co.cylelix.din_e_islam.Api.AppController;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.HomeSubFragment.MainHeaderCardFragment;
import co.cylelix.din_e_islam.Models.HadisModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.MobileAds;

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

public class HadishFragment extends Fragment {
    RecyclerView.LayoutManager layoutManager;
    RecyclerView rcv_hadis;
    HadisAdapter hadisAdapter;
    List<HadisModel> hadisModelslist;
    ServerCallInterface serverCallInterface;
    LinearLayout empty_data_layout;
    /**
     * Created anew on each setHadisOnScreen call and null before that, which is why every dismiss
     * site checks for null.
     */
    public Dialog loading_dialog;
    SharedPrefMain sharedPrefMain;


    private Unbinder unbinder;
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes, passed to AppController.getCache when the view is
     * created.
     */
    int cacheSize = 10 * 1024 * 1024; // 10 MiB



    public HadishFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Must be set before setHadisOnScreen reads the saved language from it.
        sharedPrefMain=SharedPrefMain.getInstance(getContext());

        View view= inflater.inflate(R.layout.fragment_hadish, container, false);

        // Released by unbinder.unbind in onDestroyView.
        unbinder = ButterKnife.bind(this, view);


        empty_data_layout = view.findViewById(R.id.empty_data_layout);
        // Stays hidden unless a response is unsuccessful or the call fails.
        empty_data_layout.setVisibility(View.GONE);

        FragmentTransaction fragtrans1 = getChildFragmentManager().beginTransaction();
        fragtrans1.add(R.id.frag_main_card,new MainHeaderCardFragment());
        fragtrans1.commit();

        MobileAds.initialize(getContext(), getResources().getString(R.string.appId));



        //--------------------------------Cache in the app cache directory, opened once-----------------------------------------------------
        Cache cache = AppController.getInstance().getCache(cacheSize);

        // An application interceptor runs for every call before the cache is consulted, so the
        // rewritten request decides whether the cache alone may answer.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override

            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request();

                if (!isNetworkAvailable()) {
                    // 60 × 60 × 24 × 28 = 2,419,200 seconds.
                    int max_stale = 60 * 60 * 24 * 28; // 28 days grace period

                    // With only-if-cached, OkHttp never goes to the network. If no cached copy is
                    // usable it returns a 504 response, which reaches onResponse as unsuccessful
                    // and shows the empty-data layout.
                    request = request.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + max_stale).removeHeader("Pragma")  .build();
                    // offline: serve only from cache, up to 4 weeks stale

                }
                return chain.proceed(request);
            }
        }).addNetworkInterceptor(new Interceptor() // runs only for requests that actually go to the server
        {
            // Overwrites the server's caching header on the response so each stored response counts
            // as fresh for 30 seconds; within that window repeat requests skip the network.
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                int max_age = 30;

                return chain.proceed(request).newBuilder().header("Cache-Control" , "public, max-age=" + max_age).removeHeader("Pragma").build();
            }

        })

                .cache(cache).build();

        // Built per view with the caching client, unlike ClientAPI.getRetrofit, so only requests
        // made through this service use these interceptors and the cache.
        serverCallInterface = new Retrofit.Builder().baseUrl(ClientAPI.BASEURL).
                addConverterFactory(GsonConverterFactory.create()).client(okHttpClient).build().create(ServerCallInterface.class);


        rcv_hadis = view.findViewById(R.id.rcv_hadis);

        // Runs last because its callbacks use rcv_hadis, serverCallInterface and sharedPrefMain,
        // all assigned above.
        setHadisOnScreen();




        return view;
    }


    /**
     * Reads the active network at the moment of each request; called from OkHttp's thread, so it
     * asks the application, which is there after the fragment is detached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)    AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo is null when no network is active, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



    private void setHadisOnScreen() {

        // Non-cancelable, so the user cannot dismiss it; every outcome path below, or onDestroyView,
        // dismisses it.
        loading_dialog = new Dialog(getContext());
        loading_dialog.setContentView(R.layout.loading_popup);
        loading_dialog.setCancelable(false);
        loading_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loading_dialog.show();

        // Sent as the lang query parameter; a null language drops the parameter from the URL.
        String lang = sharedPrefMain.getMyLanguage();
        serverCallInterface.getAllHadisByLanguageCode(lang).enqueue(new Callback<List<HadisModel>>() {
            @Override
            public void onResponse(Call<List<HadisModel>> call, retrofit2.Response<List<HadisModel>> response) {
                // A reply after the user left (or rotated) finds the fragment detached, without a
                // context.
                if (!isAdded()) return;
                // Success means a 2xx status, but the body can still be null or empty. In that
                // case setAdapterInRCV only dismisses the dialog, and the list stays visible with
                // no new items.
                if (response.isSuccessful())
                {
                    hadisModelslist = response.body();
                    empty_data_layout.setVisibility(View.GONE);
                    rcv_hadis.setVisibility(View.VISIBLE);
                    setAdapterInRCV();
                }
                else
                {
                    // Reached for non-2xx statuses, including the 504 that an offline cache miss
                    // produces.
                    empty_data_layout.setVisibility(View.VISIBLE);
                    rcv_hadis.setVisibility(View.GONE);
                    if (loading_dialog != null && loading_dialog.isShowing())
                        loading_dialog.dismiss();
                }

            }

            @Override
            public void onFailure(Call<List<HadisModel>> call, Throwable t) {
                if (loading_dialog != null && loading_dialog.isShowing())
                    loading_dialog.dismiss();
                empty_data_layout.setVisibility(View.VISIBLE);
                rcv_hadis.setVisibility(View.GONE);

            }
        });




    }

    /**
     * Builds a fresh vertical layout manager and HadisAdapter from hadisModelslist on each
     * successful, non-empty load.
     */
    private void setAdapterInRCV() {
        if (hadisModelslist != null && hadisModelslist.size() > 0) {

            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rcv_hadis.setLayoutManager(layoutManager);


            if (loading_dialog != null && loading_dialog.isShowing())
                loading_dialog.dismiss();

            hadisAdapter = new HadisAdapter(getContext(), hadisModelslist);
            rcv_hadis.setAdapter(hadisAdapter);

        } else {
            if (loading_dialog != null && loading_dialog.isShowing()) {
                loading_dialog.dismiss();
            }


        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Covers a request still pending when the view is destroyed; unlike the callbacks, this
        // does not check isShowing before dismissing.
        if (loading_dialog != null) loading_dialog.dismiss();
    }



}
