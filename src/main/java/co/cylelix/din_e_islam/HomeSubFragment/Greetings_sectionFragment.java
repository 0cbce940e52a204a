/*
 * Shows a horizontal strip of greetings fetched from the server and a tappable area that opens the
 * full greetings screen. onCreateView starts the Retrofit request, prepares an interstitial for
 * users whose stored subscription validity is 0, and wires the click that launches
 * GreetingsActivity and may show that ad. The list's layout manager and adapter are set in the
 * asynchronous response callback, not in onCreateView.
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

import co.cylelix.din_e_islam.Activitys.GreetingsActivity;
import co.cylelix.din_e_islam.Adapters.GreetingsAdapter;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.GreetingsModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class Greetings_sectionFragment extends Fragment {

    RecyclerView greetingsRecyclerview;
    SharedPrefMain sharedPrefMain;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.greetings_section, container, false);
        sharedPrefMain=SharedPrefMain.getInstance(getContext());
        greetingsRecyclerview = rootView.findViewById(R.id.greetings_recyclerview);
        LinearLayout viewholder_carousel_bg_parallax_li_ll=rootView.findViewById(R.id.viewholder_carousel_bg_parallax_li_ll);

        // Started before the ad setup. The strip stays empty until the response arrives.
        loadgreetingsApi();

        final InterstitialAd mInterstitial = new InterstitialAd(getContext());
        mInterstitial.setAdUnitId(getContext().getString(R.string.interstitialId));
        final AdRequest.Builder adbuilder = new AdRequest.Builder();
        if (sharedPrefMain.getSUB_PLAN_VALIDITY() == 0) {
            mInterstitial.loadAd(adbuilder.build());
        }
        mInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A fresh ad is requested after each close, so the next tap can show one.
                mInterstitial.loadAd(adbuilder.build());
            }
        });

        viewholder_carousel_bg_parallax_li_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), GreetingsActivity.class);
                startActivity(intent);
                // The ad is shown after the activity starts, only when it has loaded and the
                // validity is still 0 at tap time.
                if (mInterstitial != null && mInterstitial.isLoaded()) {
                    if (sharedPrefMain.getSUB_PLAN_VALIDITY() == 0)
                        mInterstitial.show();
                }
            }
        });

        return  rootView;
    }

    /**
     * Set only on a successful response. The adapter is built from the body of that same response.
     */
    List<GreetingsModel> greetingsModels;
    GreetingsAdapter greetingsAdapter;
    private void loadgreetingsApi() {


        Retrofit retrofit = ClientAPI.getRetrofit();
        ServerCallInterface serverCallInterface = retrofit.create(ServerCallInterface.class);
        Call<List<GreetingsModel>> call = serverCallInterface.getGreetings();
        call.enqueue(new Callback<List<GreetingsModel>>() {
            @Override
            public void onResponse(Call<List<GreetingsModel>> call, Response<List<GreetingsModel>> response) {
                // On an unsuccessful response no layout manager or adapter is set, so the strip
                // stays empty.
                if (response.isSuccessful()) {


                    greetingsModels = response.body();

                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    // Horizontal orientation lays the greetings out side by side.
                    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    greetingsRecyclerview.setLayoutManager(linearLayoutManager);
                    greetingsAdapter = new GreetingsAdapter(getContext(), response.body());
                    greetingsRecyclerview.setAdapter(greetingsAdapter);

                }
                // Runs for every response. After an unsuccessful one it logs the list from an
                // earlier success, or null if there was none.
                Log.d("TAG_SUCCESS", "Response = " + greetingsModels);
            }

            @Override
            public void onFailure(Call<List<GreetingsModel>> call, Throwable t) {
                // Network failures are only logged, and the view is left unchanged.
                Log.d("TAG", "Response = " + t.toString());
            }
        });
    }
}
