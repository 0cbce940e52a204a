/*
 * Shows a horizontal row of Umrah entries fetched from the server in the user's saved language,
 * plus a "view more" button that opens the full list screen. onCreateView binds the views and
 * prepares an interstitial ad, which is requested only when the subscription validity value is 0.
 * It then starts the asynchronous fetch. The fetch callback stores its result in umrahList, which
 * the button handler reads later, so a click made before the response arrives does nothing. An
 * empty body, a non-successful response or a network failure all show the empty-data layout in
 * place of the list.
 */
package co.cylelix.din_e_islam.IbadatSubFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Adapters.IbadatAdapter.UmrahAdapter;
import co.cylelix.din_e_islam.Api.CachingAPi;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.IbadatActivity.UmrahListActivity;
import co.cylelix.din_e_islam.Models.UmrahModel;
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

public class UmrahFragment extends Fragment {

  ServerCallInterface serverCallInterface;
  /**
   * 10 × 1024 × 1024 = 10,485,760 bytes, handed to CachingAPi each time the list is fetched.
   */
  int cacheSize = 10 * 1024 * 1024; //cache size 10mb

  RecyclerView.LayoutManager layoutManager;
  SharedPrefMain sharedPrefMain;
  RecyclerView rcv_umrah;
  public final static String UMRAH = "umrah";
  /**
   * Intent extra key under which the fetched list is passed to UmrahListActivity.
   */
  public final static String UMRAHLIST = "umrahList";

  /**
   * Null until the fetch succeeds; the response callback sets it and the "view more" click handler
   * reads it.
   */
  List<UmrahModel> umrahList;

  UmrahAdapter umrahAdapter;

  Button btn_umrah_viewMore;

  LinearLayout empty_data_layout;

  public UmrahFragment() {
    // Required empty public constructor
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_umrah, container, false);

    sharedPrefMain = SharedPrefMain.getInstance(getContext());

    btn_umrah_viewMore = view.findViewById(R.id.btn_umrah_viewMore);

    rcv_umrah = view.findViewById(R.id.rcv_umrah);
    empty_data_layout = view.findViewById(R.id.empty_data_layout);

    //full screen ad
    final InterstitialAd mInterstitial = new InterstitialAd(getContext());
    mInterstitial.setAdUnitId(getContext().getString(R.string.interstitialId));

    final AdRequest.Builder adbuilder = new AdRequest.Builder();
    // Any value other than 0 skips the request, so isLoaded() stays false and the click handler
    // never shows the ad.
    if (sharedPrefMain.getSUB_PLAN_VALIDITY() == 0) {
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
        // load the next ad once this one is closed
        mInterstitial.loadAd(adbuilder.build());

      }

      @Override
      public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
      }

    });


    // The request is asynchronous, so the click listener below must cope with umrahList still
    // being null.
    fatchUmrah();

    btn_umrah_viewMore.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The Serializable cast needs the list object from the response body to implement
        // Serializable; otherwise it throws ClassCastException.
        if (umrahList != null && umrahList.size() > 0) {
          Intent intent = new Intent(getContext(), UmrahListActivity.class);
          intent.putExtra(UMRAHLIST, (Serializable) umrahList);
          startActivity(intent);

          // The ad is shown after the list screen starts, and only if it is loaded and the
          // validity value is still 0.
          if (mInterstitial != null && mInterstitial.isLoaded() && sharedPrefMain.getSUB_PLAN_VALIDITY() == 0) {
            mInterstitial.show();
          }
        }
      }
    });

    return view;
  }

  private void fatchUmrah() {

    // A new Retrofit service with the 10 MB cache is built on each fetch.
    serverCallInterface = new CachingAPi(getContext()).getCachingRetrofit(cacheSize).create(ServerCallInterface.class);
    Call<List<UmrahModel>> call = serverCallInterface.getUmrahList(sharedPrefMain.getMyLanguage());

    call.enqueue(new Callback<List<UmrahModel>>() {
      @Override
      public void onResponse(Call<List<UmrahModel>> call, Response<List<UmrahModel>> response) {
        // Stops here if the fragment is detached, since getContext() would then be null for the
        // layout manager and adapter below.
        if (!isAdded()) return;
        if (response.isSuccessful()) {
          umrahList = response.body();
          if (umrahList != null && umrahList.size() > 0) {
            empty_data_layout.setVisibility(View.GONE);

            rcv_umrah.setVisibility(View.VISIBLE);

            // Horizontal and not reversed, so the first item sits at the start edge.
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            rcv_umrah.setLayoutManager(layoutManager);
            umrahAdapter = new UmrahAdapter(getContext(), umrahList);
            rcv_umrah.setAdapter(umrahAdapter);
          } else {
            empty_data_layout.setVisibility(View.VISIBLE);
            rcv_umrah.setVisibility(View.GONE);
          }
        } else {
          // Non-2xx responses are treated the same as an empty list.
          empty_data_layout.setVisibility(View.VISIBLE);
          rcv_umrah.setVisibility(View.GONE);
        }
      }

      @Override
      public void onFailure(Call<List<UmrahModel>> call, Throwable t) {
        empty_data_layout.setVisibility(View.VISIBLE);
        rcv_umrah.setVisibility(View.GONE);
      }
    });
  }
}
