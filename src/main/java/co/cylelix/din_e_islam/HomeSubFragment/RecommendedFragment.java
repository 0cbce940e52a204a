/*
 * Shows a set of cards, each opening its own activity, and manages an interstitial ad for users
 * whose subscription plan value is zero. onViewCreated binds the nine cards, loads the ad when
 * that value is 0 and attaches the click handlers. Each handler disables its card before starting
 * its activity, and onResume enables all nine again, so a card works again once the user comes
 * back. Four of the handlers also show the ad if it has loaded, and closing the ad requests a
 * fresh one from the same builder.
 */
package co.cylelix.din_e_islam.HomeSubFragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import co.cylelix.din_e_islam.Activitys.ChandratAmalActivity;
import co.cylelix.din_e_islam.Activitys.NameOfAllahActivity;
import co.cylelix.din_e_islam.Kalemah.KalemahActivity;
import co.cylelix.din_e_islam.MoreSubActivity.ViewAllNaatSharifActivity;
import co.cylelix.din_e_islam.MoreSubActivity.ViewMoreBayanActivity;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.RecommendedDetailActivity.AmalDetailActivity;
import co.cylelix.din_e_islam.RecommendedDetailActivity.DuaDetailActivity;
import co.cylelix.din_e_islam.RecommendedDetailActivity.IlajActivity;
import co.cylelix.din_e_islam.RecommendedDetailActivity.MaslaActivity;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class RecommendedFragment extends Fragment {
    CardView card_amal,card_duas,card_ilaj,card_masla,card_kalemah,card_bayan_home,card_naat_home;
    CardView card_allah_name,card_amal_chand;
    /**
     * Singleton preferences instance, fetched in onViewCreated; a getSUB_PLAN_VALIDITY() value of
     * 0 is the condition for both loading and showing the ad.
     */
    SharedPrefMain sharedPrefMain;




    /**
     * Re-enables every card that a click handler disabled, so each card accepts a tap again when
     * the fragment returns to the foreground. It relies on onViewCreated having assigned the
     * fields, which the fragment lifecycle does before the first onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        card_amal.setEnabled(true);
        card_duas.setEnabled(true);
        card_ilaj.setEnabled(true);
        card_masla.setEnabled(true);
        card_kalemah.setEnabled(true);
        card_bayan_home.setEnabled(true);
        card_naat_home.setEnabled(true);
        card_allah_name.setEnabled(true);
        card_amal_chand.setEnabled(true);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        return inflater.inflate(R.layout.fragment_recommended, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        card_amal=view.findViewById(R.id.card_amal);
        card_duas=view.findViewById(R.id.card_duas);
        card_ilaj=view.findViewById(R.id.card_ilaj);
        card_masla=view.findViewById(R.id.card_masla);
        card_kalemah=view.findViewById(R.id.card_kalemah);
        card_bayan_home=view.findViewById(R.id.card_bayan_home);
        card_naat_home=view.findViewById(R.id.card_naat_home);
        card_allah_name=view.findViewById(R.id.card_allah_name);
        card_amal_chand=view.findViewById(R.id.card_amal_chand);

        sharedPrefMain = SharedPrefMain.getInstance(getContext());

        // A local rather than a field: the click handlers and the ad listener all capture this one
        // ad object, so it lives as long as those listeners do.
        InterstitialAd mInterstitial = new InterstitialAd(getContext());
        mInterstitial.setAdUnitId(getContext().getString(R.string.interstitialId));



        // Final so that the listener can build a new request from the same builder after each
        // close.
        final AdRequest.Builder adbuilder=new AdRequest.Builder();
        // Only a plan value of 0 starts the first load; for any other value the ad never loads,
        // isLoaded() stays false and every show check below does nothing.
        if (sharedPrefMain.getSUB_PLAN_VALIDITY()==0)
        {
            mInterstitial.loadAd(adbuilder.build());
        }

        mInterstitial.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();


            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // An interstitial ad can be shown only once, so a new one is requested after each
                // dismissal; this reload does not check the plan value again.
                mInterstitial.loadAd(adbuilder.build());
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);


            }
        });


        // Disabling the card first keeps a fast second tap from starting the activity twice before
        // the fragment pauses.
        card_amal.setOnClickListener( v -> {
            card_amal.setEnabled(false);
            Intent i=new Intent(getContext(), AmalDetailActivity.class);
            startActivity(i);
        });

        card_duas.setOnClickListener( v -> {
            card_duas.setEnabled(false);
            Intent i=new Intent(getContext(), DuaDetailActivity.class);
            startActivity(i);
        });

        card_ilaj.setOnClickListener( v -> {

            card_ilaj.setEnabled(false);
            Intent i=new Intent(getContext(),IlajActivity.class);
            startActivity(i);
        });

        card_masla.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_masla.setEnabled(false);
                Intent i=new Intent(getContext(), MaslaActivity.class);
                startActivity(i);
            }
        });

        card_kalemah.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_kalemah.setEnabled(false);
                Intent i=new Intent(getContext(), KalemahActivity.class);
                startActivity(i);

                // The ad appears only if it has finished loading and the plan value is still 0
                // when the card is tapped; otherwise the tap just opens the activity. The kalemah,
                // bayan, name-of-Allah and chand amal cards run this check.
                if( mInterstitial!=null && mInterstitial.isLoaded() && sharedPrefMain.getSUB_PLAN_VALIDITY()==0) {
                    mInterstitial.show();
                }

            }
        });

        card_bayan_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_bayan_home.setEnabled(false);
                Intent i=new Intent(getContext(), ViewMoreBayanActivity.class);
                startActivity(i);

                if( mInterstitial!=null && mInterstitial.isLoaded() && sharedPrefMain.getSUB_PLAN_VALIDITY()==0) {
                    mInterstitial.show();
                }

            }
        });

        // Like the amal, duas, ilaj and masla cards, this card opens its activity without any ad
        // check.
        card_naat_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_naat_home.setEnabled(false);
                Intent i=new Intent(getContext(), ViewAllNaatSharifActivity.class);
                startActivity(i);
            }
        });

        card_allah_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_allah_name.setEnabled(false);
                Intent i=new Intent(getContext(), NameOfAllahActivity.class);
                startActivity(i);

                if( mInterstitial!=null && mInterstitial.isLoaded() && sharedPrefMain.getSUB_PLAN_VALIDITY()==0) {
                    mInterstitial.show();
                }
            }
        });

        card_amal_chand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                card_amal_chand.setEnabled(false);
                Intent i=new Intent(getContext(), ChandratAmalActivity.class);
                startActivity(i);

                if( mInterstitial!=null && mInterstitial.isLoaded() && sharedPrefMain.getSUB_PLAN_VALIDITY()==0) {
                    mInterstitial.show();
                }
            }
        });
    }
}
