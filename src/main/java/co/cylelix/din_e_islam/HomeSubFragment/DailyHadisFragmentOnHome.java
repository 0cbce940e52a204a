/*
 * Shows the daily hadis card on the home screen. It uses the text stored in SharedPrefMain, or
 * fetches the hadis list for the user's language with Retrofit and picks the entry dated today.
 * The fetch runs through an OkHttp client with a disk cache: while offline, requests are forced to
 * the cache, and network responses are rewritten to be cacheable. A matched entry is saved to
 * preferences together with its language, so later views skip the network until the language
 * changes. Share sends the current text, and view-more asks MainActivity to switch to its hadis
 * screen.
 */
package co.cylelix.din_e_islam.HomeSubFragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import co.cylelix.din_e_islam.Api.AppController;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.MainActivity;
import co.cylelix.din_e_islam.Models.HadisModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DailyHadisFragmentOnHome extends Fragment {

    Retrofit retrofit;
    ServerCallInterface serverCallInterface;

    /**
     * Holds the text the Share button sends; it stays empty until a stored or fetched hadis fills
     * it.
     */
    String todayHadis ="";

    LinearLayout layout_view_more_daily_hadis,share_intent;

    TextView tv_daily_hadis_content;

    SharedPrefMain sharedPrefMain;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the size handed to AppController when asking for the
     * response cache.
     */
    int cacheSize = 10 * 1024 * 1024; // 10 MiB
    public DailyHadisFragmentOnHome() {
        // Required empty public constructor
    }


    @Override
    public void onResume() {
        super.onResume();
        // Re-enables the view-more button, which its click handler disables, once the user returns
        // to this screen.
        layout_view_more_daily_hadis.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_daily_hadis_on_home, container, false);

        sharedPrefMain = SharedPrefMain.getInstance(getContext());
        tv_daily_hadis_content = view.findViewById(R.id.tv_daily_hadis_content);
        layout_view_more_daily_hadis = view.findViewById(R.id.layout_view_more_daily_hadis);
        share_intent = view.findViewById(R.id.share_intent);


        // get preference
        todayHadis = sharedPrefMain.getTodayHadis();

        // A refetch happens when nothing is stored or when the user's language has changed since
        // the stored hadis was saved; the stored text is not on the card then, so Share drops it.
        if(todayHadis.equals("") || !sharedPrefMain.getTodayHadisLang().equals(sharedPrefMain.getMyLanguage())){
            Log.e("else","in else");
            todayHadis = "";
            // A new OkHttp client and Retrofit instance are built for each fetch; the cache itself
            // comes from AppController.
            retrofit = getRetrofitForCache();
            serverCallInterface = retrofit.create(ServerCallInterface.class);
            // The call is asynchronous and its callbacks run after onCreateView has returned, so
            // until a match arrives the card shows whatever the layout holds.
            serverCallInterface.getAllHadisByLanguageCode(sharedPrefMain.getMyLanguage()).enqueue(new Callback<List<HadisModel>>() {
                @Override
                public void onResponse(Call<List<HadisModel>> call, Response<List<HadisModel>> response) {

                    if(response.isSuccessful()){
                        List<HadisModel> modelHadis = response.body();
                        if(modelHadis!=null){
                            if(modelHadis.size()>0){
                                Calendar calendar = Calendar.getInstance();
                                // Dates are compared as two-digit day and English short month,
                                // e.g. 5 March gives "05-Mar". Locale.US keeps the month name the
                                // same whatever the device language, and equalsIgnoreCase also
                                // lets "05-MAR" match.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM", Locale.US);
                                String today = simpleDateFormat.format(new Date(calendar.getTimeInMillis()));

                                Log.e("today",today);


                                // The loop does not stop at a match; if several entries carry
                                // today's date, the last one is the one shown and stored.
                                for(HadisModel model:modelHadis){
                                    if(model.getDate().equalsIgnoreCase(today)){


                                        todayHadis = model.getContent();

                                        // set to preference
                                        sharedPrefMain.setTodayHadis(model.getContent());
                                        // Storing the language next to the text is what lets the
                                        // check above notice a later language change and fetch
                                        // again.
                                        sharedPrefMain.setTodayHadisLang(sharedPrefMain.getMyLanguage());
                                        tv_daily_hadis_content.setText(todayHadis);
                                    }
                                }
                            }
                        }

                    }
                }

                @Override
                public void onFailure(Call<List<HadisModel>> call, Throwable t) {
                    // A network failure shows the throwable's message as a toast while the card is
                    // still attached. The stored hadis is left as it was.
                    if (isAdded()) Toast.makeText(getContext(),t.getMessage(),Toast.LENGTH_SHORT).show();
                }
            });

        }else{
            // Cached path: no network call is made, and the stored text goes straight onto the
            // card.
            tv_daily_hadis_content.setText(todayHadis);
        }





        // share intent
        share_intent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text means nothing is stored and no entry for today has been found yet, so
                // the tap is ignored.
                if(!todayHadis.equals("")){
                    // share intent
                    Intent share = new Intent(android.content.Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    // Add data to the intent, the receiving app will decide
                    // what to do with it.
                    share.putExtra(Intent.EXTRA_SUBJECT, "Deen E Islam");
                    // The shared body is the hadis text, two newlines, then a fixed download line.
                    share.putExtra(Intent.EXTRA_TEXT, todayHadis+ "\n\nDownload Deen-e-islam App Now: https://play.google.com/store/apps/details?id=co.cylelix.din_e_islam");
                    // createChooser makes the system show its app picker every time instead of
                    // reusing a default share target.
                    startActivity(Intent.createChooser(share, "Share"));
                }

            }
        });





        layout_view_more_daily_hadis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabled until onResume, so repeated taps cannot ask the activity to switch more
                // than once.
                layout_view_more_daily_hadis.setEnabled(false);
                // The card must be hosted by MainActivity; under any other host this cast throws.
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.redirectOnHadisFragment();
            }
        });
        return view;
    }

    private Retrofit getRetrofitForCache(){

        Cache cache = AppController.getInstance().getCache(cacheSize);
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        // offline: answer from the cache only
                        if (!isNetworkAvailable()) {
                            // 60 * 60 * 24 * 28 = 2,419,200 seconds, so a cached reply up to 28
                            // days past expiry is still accepted offline.
                            int maxStale = 60 * 60 * 24 * 28; // tolerate 4-weeks stale
                            request = request.newBuilder()
                                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                                    .removeHeader("Pragma")
                                    .build();
                        }
                        return chain.proceed(request);
                    }
                })
                .addNetworkInterceptor(new Interceptor() {
                    // A network interceptor runs only on responses that really come from the
                    // server, so cache hits pass through untouched and the rewritten header is
                    // what gets stored.
                    @Override
                    public okhttp3.Response intercept(Chain chain) throws IOException {
                        // re-write response header to allow 30 seconds of caching
                        return chain.proceed(chain.request()).newBuilder()
                                .header("Cache-Control", "public, max-age=" + 30)
                                .removeHeader("Pragma")
                                .build();
                    }
                })
                .cache(cache)
                .build();


        // The base URL comes from ClientAPI, and Gson turns the response body into the
        // List<HadisModel> the callback receives.
        return new Retrofit.Builder()
                .baseUrl(ClientAPI.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();


    }

    /**
     * The connectivity check counts a network only when an active network exists and reports
     * connected. It asks the application, so it holds after the card is detached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }





}
