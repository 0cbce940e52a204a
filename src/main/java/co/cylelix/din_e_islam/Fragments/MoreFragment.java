/*
 * Builds the More tab. Child fragments supply the header card and the wallpaper, greetings,
 * BayanFragment and NaatSharifFragment sections, and one banner ad is shown. An interstitial ad is
 * created in onCreateView and loaded only while SharedPrefMain reports a subscription validity of
 * zero. Its listener reloads it after every close. setUserVisibleHint reads the same interstitial
 * and preference fields, so it can only show the ad after onCreateView has set them up.
 */
package co.cylelix.din_e_islam.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.cylelix.din_e_islam.Ads.BannerAds;
import co.cylelix.din_e_islam.HomeSubFragment.Greetings_sectionFragment;
import co.cylelix.din_e_islam.HomeSubFragment.MainHeaderCardFragment;
import co.cylelix.din_e_islam.HomeSubFragment.Wallpaper_sectionFragment;
import co.cylelix.din_e_islam.MoreSubFragment.BayanFragment;
import co.cylelix.din_e_islam.MoreSubFragment.NaatSharifFragment;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MoreFragment extends Fragment {
    private Unbinder unbinder;
    LinearLayout more_bannerAd1;
    SharedPrefMain sharedPrefMain;

    /**
     * Stays null until onCreateView creates it; setUserVisibleHint checks for that before touching
     * it.
     */
    InterstitialAd mInterstitial;

    /**
     * Only the Bayan section is kept in a field; the other sections are held in local variables
     * inside onCreateView.
     */
    BayanFragment bayanFragment;

    public MoreFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The ad shows only when three things hold at once: the tab has become visible, the ad has
        // finished loading, and SUB_PLAN_VALIDITY is zero. For example, a user with validity 0 who
        // swipes here after the load completes sees it, and a user with any other value never
        // does.
        if (isVisibleToUser) {
            // onCreateView assigns sharedPrefMain before mInterstitial, so once this null check
            // passes, the preference read on the next line has an object to use.
            if (null != mInterstitial && mInterstitial.isLoaded()) {
                if (sharedPrefMain.getSUB_PLAN_VALIDITY() == 0) {
                    mInterstitial.show();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        unbinder = ButterKnife.bind(this, view);


        more_bannerAd1 = view.findViewById(R.id.more_bannerAd1);


        // Fetched before the interstitial is built, because the load decision just below reads it.
        sharedPrefMain = SharedPrefMain.getInstance(getContext());

        mInterstitial = new InterstitialAd(getContext());
        mInterstitial.setAdUnitId(getString(R.string.interstitialId));

        // Declared final so the listener below can build a fresh request from the same builder
        // each time it reloads.
        final AdRequest.Builder adbuilder = new AdRequest.Builder();

        // When validity is nonzero no load is started, so isLoaded stays false and
        // setUserVisibleHint never shows anything.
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
                // Reloading right after a close keeps an ad ready for the next time the tab
                // becomes visible. Validity is not checked again here, but a close can only follow
                // a show, and a show already required zero.
                mInterstitial.loadAd(adbuilder.build());

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
        });

        // ont section
        FragmentManager fragmentManager = getChildFragmentManager();
        // The header card goes in first, like in the other tabs; each later section commits its
        // own transaction on the same child manager.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MainHeaderCardFragment mainHeaderCardFragment = new MainHeaderCardFragment();
        fragmentTransaction.add(R.id.frag_main_card, mainHeaderCardFragment);
        fragmentTransaction.commit();
        // end ont section


        // wallpaper section section
        FragmentManager wallpaperSectionFragment = getChildFragmentManager();
        FragmentTransaction wallpaperSectionFragmentTransaction = wallpaperSectionFragment.beginTransaction();
        Wallpaper_sectionFragment wallpaper_sectionFragment = new Wallpaper_sectionFragment();
        wallpaperSectionFragmentTransaction.add(R.id.frag_wallpaper_section, wallpaper_sectionFragment);
        wallpaperSectionFragmentTransaction.commit();
        // end wallpaper section


        // Google Add mob sdk
        MobileAds.initialize(getContext(), getResources().getString(R.string.appId));
        // banner ad
        AdSize size = AdSize.SMART_BANNER;
        // This tab has a single banner slot, using the same smart-banner size as the Ibadat tab.
        BannerAds.ShowBannerAds(getContext(), more_bannerAd1, size);


        // Greetings Section

        FragmentManager greetingsFragmentManager = getChildFragmentManager();
        FragmentTransaction greetingsFragmentTransaction = greetingsFragmentManager.beginTransaction();
        Greetings_sectionFragment greetings_sectionFragment = new Greetings_sectionFragment();
        greetingsFragmentTransaction.add(R.id.frag_greetings_section, greetings_sectionFragment);
        greetingsFragmentTransaction.commit();


        // Bayan Section
        bayanFragment = new BayanFragment();
        FragmentManager bayanFragmentManager = getChildFragmentManager();
        FragmentTransaction bayanFragmentTransaction = bayanFragmentManager.beginTransaction();
        bayanFragmentTransaction.add(R.id.frag_bayan, bayanFragment);
        bayanFragmentTransaction.commit();


        // Naat Sharif

        FragmentManager naatFragmentManager = getChildFragmentManager();
        FragmentTransaction naatFragmentTransaction = naatFragmentManager.beginTransaction();
        NaatSharifFragment naatSharifFragment = new NaatSharifFragment();
        naatFragmentTransaction.add(R.id.frag_naat_sharif, naatSharifFragment);
        naatFragmentTransaction.commit();


        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        unbinder.unbind();
    }


}
