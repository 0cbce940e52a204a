/*
 * Lists naat sharif entries in a vertical RecyclerView, using the list passed in the "naat_list"
 * intent extra when present and otherwise downloading it for the saved language. The download path
 * builds its own OkHttp client over the application cache, shows a non-cancelable loading dialog,
 * and fills the list field and adapter from the Retrofit callback. Two interceptors cooperate:
 * requests made while offline are forced to the cache, and network responses are rewritten so the
 * cache keeps them for a short time.
 */
package co.cylelix.din_e_islam.MoreSubActivity;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.MoreAdapter.NaatSharif_ViewMoreAdapter;
import co.cylelix.din_e_islam.Api.AppController;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.NaatSharifModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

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

public class ViewAllNaatSharifActivity extends AppCompatActivity
{

    RecyclerView rcv_all_naat_list;
    ServerCallInterface serverCallInterface;
    NaatSharif_ViewMoreAdapter naatSharif_viewMoreAdapter;
    /**
     * Size passed to AppController.getCache; 10485760 is 10 × 1024 × 1024.
     */
    int cacheSize=10485760;
    RecyclerView.LayoutManager layoutManager;

    /**
     * Exists only between show() and the first callback, since both onResponse and onFailure
     * dismiss it.
     */
    public Dialog loading_dialog;

    List<NaatSharifModel>list;
    SharedPrefMain sharedPrefMain;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_all_naat_sharif);
        setTitle(R.string.naat_sharif);

        rcv_all_naat_list=findViewById(R.id.rcv_all_naat_list);
        sharedPrefMain=SharedPrefMain.getInstance(this);

         list=(List<NaatSharifModel>)getIntent().getSerializableExtra("naat_list");

        // Any non-null list, even an empty one, is displayed as is and no request is made.
        if(list!=null)
        {
            layoutManager = new LinearLayoutManager(ViewAllNaatSharifActivity.this, RecyclerView.VERTICAL, false);
            rcv_all_naat_list.setLayoutManager(layoutManager);

            naatSharif_viewMoreAdapter=new NaatSharif_ViewMoreAdapter(this,list);
            rcv_all_naat_list.setAdapter(naatSharif_viewMoreAdapter);
        }
else
        {
            loadNaatdata();

        }


getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


    }



    /**
     * A null active network counts as offline, as does one that exists but is not connected.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();

    }


    private void loadNaatdata()
    {

        loading_dialog = new Dialog(this);
        loading_dialog.setContentView(R.layout.loading_popup);
        // Non-cancelable so the user cannot close it early; only a callback dismisses it.
        loading_dialog.setCancelable(false);
        loading_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loading_dialog.show();


        Cache cache = AppController.getInstance().getCache(cacheSize);

        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();
                        //check if network available
                        if (!isNetworkAvailable())
                        {
                            // 60*60*24*28 = 2419200 seconds, so offline a cached copy up to four
                            // weeks past its freshness is accepted; only-if-cached keeps OkHttp
                            // off the network and yields a 504 when nothing is cached, which
                            // onResponse treats as unsuccessful.
                            int maxStale = 60 * 60 * 24 * 28;//tolerate 4 weeks stale
                            request = request.newBuilder().header("Cache-Control",
                                    "public, only-if-cached, max-stale=" + maxStale).removeHeader("Pragma").build();

                        }
                        return chain.proceed(request);
                    }
                })
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        int maxAge = 30;//cache for 30 seconds
                        return chain.proceed(chain.request()).newBuilder().header("Cache-Control",
                                "public, max-age=" + maxAge).removeHeader("Pragma").build();

                    }
                }).cache(cache)
                .build();


        Retrofit retrofit = new Retrofit.Builder().baseUrl(ClientAPI.BASEURL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();

        serverCallInterface = retrofit.create(ServerCallInterface.class);

        // The saved language code is the request argument, so the returned list matches the app
        // language.
        Call<List<NaatSharifModel>> bookData = serverCallInterface.getNaatsharifData(sharedPrefMain.getMyLanguage());

        // Asynchronous; Retrofit on Android delivers both callbacks on the main thread, which is
        // why the views are updated directly here.
        bookData.enqueue(new Callback<List<NaatSharifModel>>()
        {
            @Override
            public void onResponse(Call<List<NaatSharifModel>> call, retrofit2.Response<List<NaatSharifModel>> response)
            {

                if(loading_dialog!=null && loading_dialog.isShowing())
                {
                    loading_dialog.dismiss();
                }
                // A non-2xx response, including the offline cache-miss 504, only closes the dialog
                // and leaves the RecyclerView without an adapter.
                if (response.isSuccessful())
                {
                    // Replaces the list field with the downloaded body; a null body skips the
                    // adapter setup.
                    list = response.body();
                    if (list != null)
                    {
                        layoutManager = new LinearLayoutManager(ViewAllNaatSharifActivity.this, RecyclerView.VERTICAL, false);
                        rcv_all_naat_list.setLayoutManager(layoutManager);
                        naatSharif_viewMoreAdapter = new NaatSharif_ViewMoreAdapter(ViewAllNaatSharifActivity.this, list);
                        rcv_all_naat_list.setAdapter(naatSharif_viewMoreAdapter);



                    }

                }

            }

            @Override
            public void onFailure(Call<List<NaatSharifModel>> call, Throwable t)
            {
                // Failures such as an IOException only close the dialog; nothing is shown and no
                // retry is attempted.
                if(loading_dialog!=null && loading_dialog.isShowing())
                {
                    loading_dialog.dismiss();
                }

            }

        });

    }




    @Override
    public boolean onSupportNavigateUp()
    {
        // Up arrow acts as a back press; true marks it handled.
        onBackPressed();
        return true;
    }


}
