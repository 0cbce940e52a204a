/*
 * Shows all bayans in a vertical list, taking them from the "bayanlist" extra when it is non-empty
 * and otherwise fetching them for the saved language through the Retrofit instance built by
 * CachingAPi. The saved language is applied before inflation so views and title use it. A loading
 * dialog covers the fetch and is dismissed by both callbacks; a successful non-empty response
 * replaces bayanList and installs a fresh adapter.
 */
package co.cylelix.din_e_islam.MoreSubActivity;

import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.MoreAdapter.ViewMoreBayanAdapter;
import co.cylelix.din_e_islam.Api.CachingAPi;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.BayanModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ViewMoreBayanActivity extends AppCompatActivity
{
    RecyclerView rcv_viewmore_bayan;
    List<BayanModel> bayanList;
    ViewMoreBayanAdapter viewMoreBayanAdapter;
    RecyclerView.LayoutManager layoutManager;

    ServerCallInterface serverCallInterface;

    /**
     * Size handed to getCachingRetrofit; 10485760 is 10 × 1024 × 1024.
     */
    int cacheSize=10485760;
    public Dialog loading_dialog;
    SharedPrefMain sharedPrefMain;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        sharedPrefMain=SharedPrefMain.getInstance(ViewMoreBayanActivity.this);

        // Must precede setContentView and setTitle so strings resolve in the saved language.
        loadLocale();
        setContentView(R.layout.activity_view_more_bayan);

        setTitle(R.string.bayan);
        final ActionBar abar = getSupportActionBar();

        abar.setDisplayHomeAsUpEnabled(true);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            abar.setElevation(0f);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        rcv_viewmore_bayan=findViewById(R.id.rcv_viewmore_bayan);

        bayanList=(List<BayanModel>)getIntent().getSerializableExtra("bayanlist");

        // Checking size as well as null means an empty extra also triggers a network fetch rather
        // than showing an empty list.
        if(bayanList!=null && bayanList.size()>0)
        {

            layoutManager = new LinearLayoutManager(ViewMoreBayanActivity.this, RecyclerView.VERTICAL, false);
            rcv_viewmore_bayan.setLayoutManager(layoutManager);
            viewMoreBayanAdapter =new ViewMoreBayanAdapter(ViewMoreBayanActivity.this,bayanList);
            rcv_viewmore_bayan.setAdapter(viewMoreBayanAdapter);
        }

        else
        {
            fetchBayan();

        }


    }


    private void fetchBayan()
    {

        loading_dialog = new Dialog(ViewMoreBayanActivity.this);
        loading_dialog.setContentView(R.layout.loading_popup);
        // Non-cancelable so only a callback can close it.
        loading_dialog.setCancelable(false);
        loading_dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        loading_dialog.show();

        CachingAPi api=new CachingAPi(ViewMoreBayanActivity.this);
        // Each fetch builds a new client on the application's one disk cache.
        Retrofit retrofit=api.getCachingRetrofit(cacheSize);
        serverCallInterface=retrofit.create(ServerCallInterface.class);
        // The saved language code selects which bayan list the server returns.
        Call<List<BayanModel>>call=serverCallInterface.getBayanList(sharedPrefMain.getMyLanguage());
        call.enqueue(new Callback<List<BayanModel>>()
        {
            @Override
            public void onResponse(Call<List<BayanModel>> call, Response<List<BayanModel>> response)
            {
                // Dismissed before the status check so the dialog closes whatever the outcome.
                if(loading_dialog!=null && loading_dialog.isShowing())
                {
                    loading_dialog.dismiss();
                }
                if(response.isSuccessful())
                {
                    bayanList=response.body();

                    // A null or empty body leaves the RecyclerView with no adapter, so the screen
                    // stays blank.
                    if(bayanList!=null && bayanList.size()>0)
                    {

                        layoutManager = new LinearLayoutManager(ViewMoreBayanActivity.this, RecyclerView.VERTICAL, false);
                        rcv_viewmore_bayan.setLayoutManager(layoutManager);
                        viewMoreBayanAdapter =new ViewMoreBayanAdapter(ViewMoreBayanActivity.this,bayanList);
                        rcv_viewmore_bayan.setAdapter(viewMoreBayanAdapter);
                    }
                }

            }
            @Override
            public void onFailure(Call<List<BayanModel>> call, Throwable t)
            {
                // A failed call only closes the dialog; no message or retry follows.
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
        // The up arrow behaves as a back press; true reports it handled.
        onBackPressed();
        return true;


    }


    public void loadLocale()
    {
        setLocale(sharedPrefMain.getMyLanguage());
    }

    /**
     * Changes the JVM default locale and the base context's resource configuration together, so
     * later lookups through this activity use languageCode.
     */
    private void setLocale(String languageCode)
    {
        //set app language here
        Locale locale = new Locale(languageCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }
}
