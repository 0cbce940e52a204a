/*
 * Builds the Ibadat tab. It inflates the layout and binds views through ButterKnife. It then adds
 * four child fragments, each into its own container: the header card, NamazFragment, HajjFragment
 * and UmrahFragment. Last, it initializes the mobile ads SDK with the app id string and hands two
 * banner slots to BannerAds. The binding made in onCreateView is released in onDestroyView, so
 * those two calls must stay paired.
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
import co.cylelix.din_e_islam.HomeSubFragment.MainHeaderCardFragment;
import co.cylelix.din_e_islam.IbadatSubFragment.HajjFragment;
import co.cylelix.din_e_islam.IbadatSubFragment.NamazFragment;
import co.cylelix.din_e_islam.IbadatSubFragment.UmrahFragment;
import co.cylelix.din_e_islam.R;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

public class IbadatFragment extends Fragment {
    /**
     * A new instance of each of the three section fields is created every time onCreateView runs,
     * so the fields always point at the sections of the current view.
     */
    NamazFragment namazFragment;
    HajjFragment hajjFragment;
    UmrahFragment umrahFragment;
    private Unbinder unbinder;
    LinearLayout ibadat_bannerAd1, ibadat_bannerAd2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_ibadat, container, false);
        // The Unbinder is kept so onDestroyView can release this binding when the view goes away.
        unbinder = ButterKnife.bind(this, view);


        // ont section
        FragmentManager fragmentManager  = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MainHeaderCardFragment mainHeaderCardFragment = new MainHeaderCardFragment();
        fragmentTransaction.add(R.id.frag_main_card, mainHeaderCardFragment);
        // commit schedules the transaction rather than running it at once, so the child attaches
        // after onCreateView returns and the inflated view, with its container, is in place.
        fragmentTransaction.commit();
        // end ont section


        // namaz section
        namazFragment = new NamazFragment();
        // Each section needs a container with a matching id in fragment_ibadat. The add fails if
        // that id is not in this fragment's view.
        FragmentManager namazFragmentManager = getChildFragmentManager();
        FragmentTransaction namazFragmentTransaction = namazFragmentManager.beginTransaction();
        namazFragmentTransaction.add(R.id.frag_namaz, namazFragment);
        namazFragmentTransaction.commit();
        // end namaz section


        // hajj Section
        hajjFragment = new HajjFragment();
        // getChildFragmentManager returns the same manager each time; every section still opens
        // and commits its own separate transaction.
        FragmentManager hajjFragmentManager = getChildFragmentManager();
        FragmentTransaction hajjFragmentTransaction = hajjFragmentManager.beginTransaction();
        hajjFragmentTransaction.add(R.id.frag_hajj, hajjFragment);
        hajjFragmentTransaction.commit();
        //end hajj section


        // Umrah Section
        umrahFragment = new UmrahFragment();
        FragmentManager umrahFragmentManager = getChildFragmentManager();
        FragmentTransaction umrahFragmentTransaction = umrahFragmentManager.beginTransaction();
        umrahFragmentTransaction.add(R.id.frag_umrah, umrahFragment);
        umrahFragmentTransaction.commit();
        // End Umrah section


        ibadat_bannerAd1 = view.findViewById(R.id.ibadat_bannerAd1);
        ibadat_bannerAd2 = view.findViewById(R.id.ibadat_bannerAd2);



        // Google Add mob sdk
        MobileAds.initialize(getContext(), getResources().getString(R.string.appId));
        // banner ad
        AdSize size = AdSize.SMART_BANNER;
        // Both slots get the same SMART_BANNER size object, and each call passes a different
        // LinearLayout as the target.
        BannerAds.ShowBannerAds(getContext(), ibadat_bannerAd1, size);
        BannerAds.ShowBannerAds(getContext(), ibadat_bannerAd2, size);



        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView once the view is destroyed.
        unbinder.unbind();
    }

}
