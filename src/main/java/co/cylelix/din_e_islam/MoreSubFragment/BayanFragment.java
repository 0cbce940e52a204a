/*
 * Shows a horizontal list of bayan items fetched for the saved language and opens a full-list
 * activity with those items when the view-more button is tapped. onCreateView wires the views and
 * prepares an interstitial ad that is only requested when the subscription validity value is 0,
 * then starts fetchBayan. The fetch callback stores bayanList, which the click handler reads
 * later. The click disables the button and onStart enables it again, so the button becomes usable
 * once the fragment is visible again.
 */
package co.cylelix.din_e_islam.MoreSubFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.MoreAdapter.BayanAdapter;
import co.cylelix.din_e_islam.Api.CachingAPi;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.BayanModel;
import co.cylelix.din_e_islam.MoreSubActivity.ViewMoreBayanActivity;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BayanFragment extends Fragment {


    /**
     * Extra key under which the whole list is handed to ViewMoreBayanActivity as a Serializable.
     */
    public final static String BAYANLIST = "bayanlist";
    RecyclerView bayan_lis;
    Button btnBayan_viewmore;
    BayanAdapter bayanAdapter;
    RecyclerView.LayoutManager layoutManager;
      /**
       * Stays null until a successful response arrives, and the click handler tests it for null
       * and emptiness.
       */
      List<co.cylelix.din_e_islam.Models.BayanModel> bayanList;
ServerCallInterface serverCallInterface;
  SharedPrefMain sharedPrefMain;
  public static final String BAYAN="bayan";
  /**
   * 10 * 1024 * 1024 = 10,485,760 bytes, passed to getCachingRetrofit as the HTTP cache size.
   */
  int cacheSize = 10 * 1024 * 1024; // 10 MiB
    public BayanFragment() {
        // Required empty public constructor
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView, so the button is already bound here, and this undoes
        // the setEnabled(false) done on click.
        btnBayan_viewmore.setEnabled(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         final View rootView=inflater.inflate(R.layout.fragment_bayan, container, false);
        sharedPrefMain = SharedPrefMain.getInstance(getContext());
        bayan_lis=rootView.findViewById(R.id.bayan_list);
        final InterstitialAd mInterstitial=new InterstitialAd(getContext());
        mInterstitial.setAdUnitId(getContext().getString(R.string.interstitialId));
        final AdRequest.Builder adbuilder=new AdRequest.Builder();

        // With any other validity value no ad is requested, so isLoaded stays false and the click
        // never shows one.
        if (sharedPrefMain.getSUB_PLAN_VALIDITY()==0) {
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
                // Requests a fresh ad after one is dismissed, so a later click has one ready.
                mInterstitial.loadAd(adbuilder.build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }
        });


        btnBayan_viewmore=rootView.findViewById(R.id.btnBayan_viewmore);
        btnBayan_viewmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While the request is pending, after it fails, or when it returned an empty list,
                // a tap does nothing.
                if (bayanList!=null&& bayanList.size()>0){
                    btnBayan_viewmore.setEnabled(false);
                    Intent intent=new Intent(getContext(), ViewMoreBayanActivity.class);
                    intent.putExtra(BAYANLIST,(Serializable)bayanList);
                    startActivity(intent);
                 // The ad is shown after startActivity, and only if it has already finished
                 // loading and the validity value is still 0.
                 if (mInterstitial!=null&&mInterstitial.isLoaded()){
                     if (sharedPrefMain.getSUB_PLAN_VALIDITY()==0){
                    mInterstitial.show();
                      }
                 }
                }


            }
        });
        fetchBayan();
        return rootView;
    }

    private void fetchBayan(){
        // Builds a new caching client on every fetch, using the 10 MiB cache size from the field
        // above.
        serverCallInterface=new CachingAPi(getContext()).getCachingRetrofit(cacheSize).create(ServerCallInterface.class);
        serverCallInterface.getBayanList(sharedPrefMain.getMyLanguage()).enqueue(new Callback<List<BayanModel>>() {
            @Override
            public void onResponse(Call<List<BayanModel>> call, Response<List<BayanModel>> response) {
                // isAdded keeps a late reply from touching views or getContext after the fragment
                // is detached.
                if (response.isSuccessful() && isAdded()){
                    bayanList=response.body();
                   // A null or empty body leaves the RecyclerView without an adapter, and the
                   // view-more button then stays inert.
                   if (bayanList!=null&&bayanList.size()>0) {

                        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
                        bayan_lis.setLayoutManager(layoutManager);
                        bayanAdapter = new BayanAdapter(getContext(),bayanList);
                       bayan_lis.setAdapter(bayanAdapter);

                    }




                }

            }

            // Failures are silently dropped, so bayanList stays null and the button does nothing.
            @Override
            public void onFailure(Call<List<BayanModel>> call, Throwable t) {

            }

        });

    }
}
