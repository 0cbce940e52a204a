/*
 * Fetches the Hajj items for the saved language through a caching Retrofit client and previews
 * them in a horizontal list. It switches to an empty-data layout when the request fails, returns
 * an error code, or returns no items. The hajjList field is filled by the network callback and
 * then read by the "view more" button, which opens HajjListActivity with the whole list. The
 * button does nothing until at least one item has arrived. An interstitial ad is loaded and shown
 * on that button only when SharedPrefMain's plan validity value is 0.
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

import co.cylelix.din_e_islam.Adapters.IbadatAdapter.HajjAdapter;
import co.cylelix.din_e_islam.Api.CachingAPi;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.IbadatActivity.HajjListActivity;
import co.cylelix.din_e_islam.Models.HajjModel;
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

public class HajjFragment extends Fragment {

    public static final String HAJJ = "hajj";
    /**
     * Intent key under which the full list is passed to HajjListActivity.
     */
    public static final String HAJJlIST = "hajjList";
    ServerCallInterface serverCallInterface;
    RecyclerView rcv_hajj;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Stays null until a successful response arrives, which is why the click handler checks it.
     */
    List<HajjModel> hajjList;
    HajjAdapter hajjAdapter;
    /**
     * Passed to CachingAPi as the HTTP cache size: 10 × 1024 × 1024 = 10,485,760 bytes, i.e. 10
     * MiB.
     */
    int cacheSize = 10 * 1024 * 1024;
    LinearLayout empty_data_layout;
    Button btn_hajj_viewMore;
    SharedPrefMain sharedPrefMain;

    @Override
    public void onStart() {
        super.onStart();
        // Re-enables the button that onClick disables, once the user comes back from the list
        // screen.
        btn_hajj_viewMore.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hajj, container, false);
        // Must be set before fetchHajj, which reads the saved language from it.
        sharedPrefMain = SharedPrefMain.getInstance(getContext());
        rcv_hajj = view.findViewById(R.id.rcv_hajj);
        btn_hajj_viewMore = view.findViewById(R.id.btn_hajj_viewMore);
        empty_data_layout = view.findViewById(R.id.empty_data_layout);

        fetchHajj();

        final InterstitialAd mInterstitial = new InterstitialAd(getContext());
        mInterstitial.setAdUnitId(getContext().getString(R.string.interstitialId));
        final AdRequest.Builder adbuilder = new AdRequest.Builder();

        // The first ad is requested only when the plan validity value is 0, so other values get no
        // interstitial.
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
                // After a shown ad is closed, the next one is preloaded for the following click.
                // This is only reached after show, which also requires a validity value of 0.
                mInterstitial.loadAd(adbuilder.build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });

        btn_hajj_viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (hajjList != null && hajjList.size() > 0) {
                    // Disabling the button stops repeated taps from opening several list screens
                    // before this fragment stops.
                    btn_hajj_viewMore.setEnabled(false);
                    Intent intent = new Intent(getContext(), HajjListActivity.class);
                    // The list is cast to Serializable so it can travel as an intent extra.
                    intent.putExtra(HAJJlIST, (Serializable) hajjList);
                    startActivity(intent);
                    // The ad is shown after startActivity, over the newly opened list, and only if
                    // it finished loading.
                    if (mInterstitial != null && mInterstitial.isLoaded() && sharedPrefMain.getSUB_PLAN_VALIDITY() == 0) {
                        mInterstitial.show();
                    }
                }
            }
        });

        return view;
    }

    private void fetchHajj() {
        serverCallInterface = new CachingAPi(getContext()).getCachingRetrofit(cacheSize).create(ServerCallInterface.class);
        Call<List<HajjModel>> call = serverCallInterface.getHajjList(sharedPrefMain.getMyLanguage());
        call.enqueue(new Callback<List<HajjModel>>() {
            @Override
            public void onResponse(Call<List<HajjModel>> call, Response<List<HajjModel>> response) {
                // The callback can arrive after the fragment has detached. Returning early avoids
                // touching views or calling getContext while detached.
                if (!isAdded()) return;

                // Visibility is set optimistically here and reversed below if the body turns out
                // null or empty.
                if (response.isSuccessful()) {
                    rcv_hajj.setVisibility(View.VISIBLE);
                    empty_data_layout.setVisibility(View.GONE);

                    hajjList = response.body();

                    if (hajjList != null && hajjList.size() > 0) {
                        // Uses a horizontal orientation because this is a preview strip, unlike
                        // the vertical full list.
                        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                        rcv_hajj.setLayoutManager(layoutManager);

                        hajjAdapter = new HajjAdapter(getContext(), hajjList);
                        rcv_hajj.setAdapter(hajjAdapter);
                    } else {
                        rcv_hajj.setVisibility(View.GONE);
                        empty_data_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Non-2xx responses are treated the same as an empty result.
                    rcv_hajj.setVisibility(View.GONE);
                    empty_data_layout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<List<HajjModel>> call, Throwable t) {
                // Network or conversion errors also fall back to the empty-data layout.
                rcv_hajj.setVisibility(View.GONE);
                empty_data_layout.setVisibility(View.VISIBLE);
            }
        });
    }
}
