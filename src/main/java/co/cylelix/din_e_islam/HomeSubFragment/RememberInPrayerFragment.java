/*
 * Shows a horizontal list of remember-in-prayer duas fetched from the server in the user's chosen
 * language, next to a button that opens the dua detail screen. onCreateView inflates the layout,
 * requests an interstitial ad, reads the language code from the shared preferences and sends one
 * of four language-specific Retrofit requests. Each response arrives as a list of a per-language
 * model, which is mapped into plain Dua objects before a new layout manager and adapter are set on
 * the RecyclerView. The button disables itself when tapped, and onResume enables it again.
 */
package co.cylelix.din_e_islam.HomeSubFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.RecommendedDetailActivity.DuaDetailActivity;
import co.cylelix.din_e_islam.Adapters.RememberAdapter;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.Dua;
import co.cylelix.din_e_islam.Models.Dua_ar;
import co.cylelix.din_e_islam.Models.Dua_en;
import co.cylelix.din_e_islam.Models.Dua_gu;
import co.cylelix.din_e_islam.Models.Dua_hi;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*This fragment lets the user add a dua and
displays a recyclerview of remember in prayer duas

 */
public class RememberInPrayerFragment extends Fragment {

    RecyclerView remamber_prayer_recyclerview;
    RememberAdapter rememberAdapter;
    Button btn_add_RIdua;

    SharedPrefMain sharedPrefMain;
    /**
     * Language code read once in onCreateView; only "en", "gu", "ar" and "hi" lead to a request,
     * so any other code leaves the list empty.
     */
    String language;
    /**
     * Retrofit service built from the shared ClientAPI instance; its calls run asynchronously and
     * report back through the callbacks below.
     */
    ServerCallInterface serverCallInterface;


    public RememberInPrayerFragment() {
        // Required empty public constructor
    }


    /**
     * Turns the add button back on after its click handler disabled it, so it works again when the
     * user returns from the detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        btn_add_RIdua.setEnabled(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View  view = inflater.inflate(R.layout.fragment_remember_in_prayer, container, false);

        // Local to onCreateView and captured by the click handler. The ad is requested whatever
        // the plan value is; that value is checked only when deciding whether to show the ad.
        InterstitialAd mInterstitial = new InterstitialAd(getContext());
        mInterstitial.setAdUnitId(getContext().getString(R.string.interstitialId));

        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitial.loadAd(adRequest);

        btn_add_RIdua=view.findViewById(R.id.btndua);
        btn_add_RIdua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before launching so that a double tap cannot open the detail screen
                // twice.
                btn_add_RIdua.setEnabled(false);
                Intent intent = new Intent(getActivity(), DuaDetailActivity.class);
                startActivity(intent);

                // sharedPrefMain is read here at click time. It is assigned further down in
                // onCreateView, before the view is returned, so it is set before any click can
                // arrive.
                if (mInterstitial.isLoaded() && sharedPrefMain.getSUB_PLAN_VALIDITY()==0) {
                    mInterstitial.show();
                }
            }
        });

        remamber_prayer_recyclerview=view.findViewById(R.id.remamber_prayer_recyclerview);

        serverCallInterface= ClientAPI.getRetrofit().create(ServerCallInterface.class);

        // The preferences must be fetched before the language is read, because the branch below
        // depends on that language.
        sharedPrefMain = SharedPrefMain.getInstance(getContext());
        language = sharedPrefMain.getMyLanguage();

        //English language data
        if (language.equals("en")) {
            // The language code is also sent as the request argument; each language has its own
            // endpoint and its own response model.
            serverCallInterface.getRememberInYourPrayer_en(language).enqueue(new Callback<List<Dua_en>>() {
                @Override
                public void onResponse(Call<List<Dua_en>> call, Response<List<Dua_en>> response) {
                    // A null body, for example from an error response, skips the update, and the
                    // list keeps what it already shows, which is nothing on the first load.
                    List<Dua_en> dua_en=response.body();
                    List<Dua> duas=new ArrayList<>();

                    if (dua_en!=null)
                    {
                        for (Dua_en d:dua_en)
                        {
                            // Only the dua text is carried over: each Dua is built from the
                            // English text field of its model.
                            duas.add(new Dua( d.getDua_en()));
                        }
                        // Every successful response sets a new horizontal, non-reversed layout
                        // manager and a new adapter, replacing any earlier ones.
                        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false);
                        remamber_prayer_recyclerview.setLayoutManager(linearLayoutManager);
                        rememberAdapter=new RememberAdapter(getContext(),duas);
                        remamber_prayer_recyclerview.setAdapter(rememberAdapter);
                    }
                }

                // A failed request changes nothing, so the list stays as it was.
                @Override
                public void onFailure(Call<List<Dua_en>> call, Throwable t) {
                }
            });
        }
        //Gujarati language data
        else if (language.equals("gu")) {
                // Same flow as the English branch, but each Dua takes the Gujarati text field.
                serverCallInterface.getRememberInYourPrayer_gu(language).enqueue(new Callback<List<Dua_gu>>() {
                    @Override
                    public void onResponse(Call<List<Dua_gu>> call, Response<List<Dua_gu>> response) {
                        List<Dua_gu> dua_gu = response.body();
                        List<Dua> duas = new ArrayList<>();
                        if (dua_gu != null) {
                            for (Dua_gu d : dua_gu) {
                                duas.add(new Dua(d.getDua_gu()));
                            }
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                            remamber_prayer_recyclerview.setLayoutManager(linearLayoutManager);
                            rememberAdapter = new RememberAdapter(getContext(), duas);
                            remamber_prayer_recyclerview.setAdapter(rememberAdapter);
                        }
                    }

                    @Override
                    public void onFailure(Call<List<Dua_gu>> call, Throwable t) {
                    }
                });
            }

        //Arabic language data
        else if (language.equals("ar")){
            // Same flow, mapping the Arabic text field into each Dua.
            serverCallInterface.getRememberInYourPrayer_ar(language).enqueue(new Callback<List<Dua_ar>>() {
                @Override
                public void onResponse(Call<List<Dua_ar>> call, Response<List<Dua_ar>> response) {
                    List<Dua_ar> dua_ar=response.body();
                    List<Dua> duas=new ArrayList<>();
                    if (dua_ar!=null)
                    {
                        for (Dua_ar d:dua_ar)
                        {
                            duas.add(new Dua( d.getDua_ar()));
                        }
                        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false);
                        remamber_prayer_recyclerview.setLayoutManager(linearLayoutManager);
                        rememberAdapter=new RememberAdapter(getContext(),duas);
                        remamber_prayer_recyclerview.setAdapter(rememberAdapter);
                    }
                }

                @Override
                public void onFailure(Call<List<Dua_ar>> call, Throwable t) {
                }
            });
        }

        //Hindi language data
        else if (language.equals("hi")){
            // Same flow, mapping the Hindi text field into each Dua.
            serverCallInterface.getRememberInYourPrayer_hi(language).enqueue(new Callback<List<Dua_hi>>() {
                @Override
                public void onResponse(Call<List<Dua_hi>> call, Response<List<Dua_hi>> response) {

                    List<Dua_hi>dua_hi=response.body();
                    List<Dua> duas=new ArrayList<>();
                    if (dua_hi!=null){
                        for (Dua_hi d:dua_hi)
                        {
                            duas.add(new Dua(d.getDua_hi()));
                        }
                        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,false);
                        remamber_prayer_recyclerview.setLayoutManager(linearLayoutManager);
                        rememberAdapter=new RememberAdapter(getContext(),duas);
                        remamber_prayer_recyclerview.setAdapter(rememberAdapter);
                    }

                }

                @Override
                public void onFailure(Call<List<Dua_hi>> call, Throwable t) {
                }
            });
        }


        // Returned before any response arrives; Retrofit runs the callbacks on the main thread
        // later, and they fill the RecyclerView then.
        return view;
    }
}
