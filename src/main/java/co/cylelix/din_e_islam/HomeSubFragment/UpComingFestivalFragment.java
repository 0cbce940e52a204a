/*
 * Shows the festivals dated today or later in a horizontal list, fetched through Retrofit for the
 * language stored in SharedPrefMain. onCreateView builds an OkHttp client with a disk cache and
 * two interceptors. The first interceptor forces cached answers while the device is offline. The
 * second stamps network responses as cacheable for 30 seconds. The enqueued callback parses each
 * festival date, keeps the entries on or after today, and binds them to UpComingFestivalAdapter.
 * Every onCreateView builds a new client and issues a new request.
 */
package co.cylelix.din_e_islam.HomeSubFragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.UpComingFestivalAdapter;
import co.cylelix.din_e_islam.Api.AppController;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.FestivalModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

public class UpComingFestivalFragment extends Fragment {

    UpComingFestivalAdapter upComingFestivalAdapter;
    ServerCallInterface serverCallInterface;
    RecyclerView rcv_upcoming_festival;
    RecyclerView.LayoutManager layoutManager;
    SharedPrefMain sharedPrefMain;
    SimpleDateFormat simpleDateFormat;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes, the size requested from AppController.getCache for the
     * response cache.
     */
    int cacheSize = 10*1024*1024;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_up_coming_festival, container, false);

        rcv_upcoming_festival=view.findViewById(R.id.rcv_upcoming_festival);
        sharedPrefMain = SharedPrefMain.getInstance(getContext());
        // Parses festival dates written as a two-digit day, a three-letter English month and a
        // four-digit year. Locale.US keeps the month names English even after the activities
        // change the default locale.
        simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);

        Cache cache = AppController.getInstance().getCache(cacheSize);


        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        if (!isNetworkAvailable())
                        {
                           // offline: accept cached responses up to 4 weeks old
                           int maxStale = 60 * 60 * 24 * 28;
                           request = request
                                   .newBuilder()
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

                        int maxAge = 30;
                        return chain.proceed(chain.request()).newBuilder()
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
                .client(okHttpClient)
                .build();
        serverCallInterface= retrofit.create(ServerCallInterface.class);



        // The stored language is passed to getFestival, so the server returns festival text for
        // that language.
        Call<List<FestivalModel>> festivalCall = serverCallInterface.getFestival(sharedPrefMain.getMyLanguage());

        festivalCall.enqueue(new Callback<List<FestivalModel>>() {
            @Override
            public void onResponse(Call<List<FestivalModel>> call, retrofit2.Response<List<FestivalModel>> response) {

                // The reply can arrive after the fragment is detached, when getContext() would be
                // null. isAdded() skips the list update in that case.
                if(response.isSuccessful() && isAdded()){
                    List<FestivalModel> list =response.body();
                    if(list != null){

                        // Today is read once and compared against every entry. festival_calendar
                        // is reused and reset by setTime on each pass.
                        Calendar today_calendar = Calendar.getInstance();
                        Calendar festival_calendar = Calendar.getInstance();
                            boolean istoday = false;

                            List<FestivalModel> upcominglist = new ArrayList<>();

                            for(FestivalModel festivalModel : list){
                                try {
                                    festival_calendar.setTime(simpleDateFormat.parse(festivalModel.getFestivalDate()));
                                    // A date parses to midnight. A festival dated today is
                                    // therefore earlier than the current time, and the millisecond
                                    // test below would drop it. Matching both the year and the day
                                    // of year keeps it.
                                    istoday=today_calendar.get(Calendar.DAY_OF_YEAR) == festival_calendar.get(Calendar.DAY_OF_YEAR) && today_calendar.get(Calendar.YEAR) == festival_calendar.get(Calendar.YEAR);

                                    if(istoday){
                                        upcominglist.add(festivalModel);
                                    }else {

                                        // Any later day parses to a midnight after now, so it
                                        // passes this test. Past days fail it and are left out.
                                        if(festival_calendar.getTimeInMillis() > today_calendar.getTimeInMillis() ){
                                            upcominglist.add(festivalModel);

                                        }

                                    }

                                } catch (ParseException e) {
                                    // An entry whose date does not match the pattern is skipped.
                                    // The rest of the list is still processed.
                                    e.printStackTrace();
                                }
                            }
                            // When no festival is upcoming, no layout manager or adapter is set,
                            // so the RecyclerView stays empty.
                            if(upcominglist.size() > 0){
                                layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                                rcv_upcoming_festival.setLayoutManager(layoutManager);
                                upComingFestivalAdapter = new UpComingFestivalAdapter( getContext(),upcominglist);
                                rcv_upcoming_festival.setAdapter(upComingFestivalAdapter);
                            }

                    }
                }

            }

            @Override
            public void onFailure(Call<List<FestivalModel>> call, Throwable t) {

            }
        });

        return view;
    }
    /**
     * Reports true only when an active network exists and is connected. The offline interceptor
     * uses it to decide whether to fall back to the cache.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
