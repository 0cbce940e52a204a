/*
 * Builds the Quran tab from three parts: one banner ad, the shared header card as a child
 * fragment, and a clickable icon that opens QuranParaListActivity. The icon disables itself on
 * click, so further taps are ignored while the activity starts. onStart enables it again when the
 * user comes back. This relies on onCreateView having assigned img_quran_icon before onStart runs,
 * which the fragment lifecycle order provides.
 */
package co.cylelix.din_e_islam.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.cylelix.din_e_islam.Activitys.QuranParaListActivity;
import co.cylelix.din_e_islam.Ads.BannerAds;
import co.cylelix.din_e_islam.HomeSubFragment.MainHeaderCardFragment;
import co.cylelix.din_e_islam.R;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

public class QuranFragment extends Fragment {
    private Unbinder unbinder;

    LinearLayout quran_bannerAd1;

    /**
     * Assigned in onCreateView and then read by onStart and by its own click listener.
     */
    RelativeLayout img_quran_icon;





    @Override
    public void onStart() {
        super.onStart();
        // Undoes the disable done in the click handler, so the icon works again after returning
        // from the para list.
        img_quran_icon.setEnabled(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_quran, container, false);
        unbinder = ButterKnife.bind(this, view);

        quran_bannerAd1 = view.findViewById(R.id.quran_bannerAd1);

        // Google Add mob sdk
        MobileAds.initialize(getContext(), getResources().getString(R.string.appId));
        // banner ad, full width and 200dp high
        AdSize size =new AdSize(AdSize.FULL_WIDTH,200);
        // Unlike the other tabs, this one passes the custom size built just above instead of
        // SMART_BANNER.
        BannerAds.ShowBannerAds(getContext(), quran_bannerAd1, size);




        // ont section
        FragmentManager fragmentManager  = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MainHeaderCardFragment mainHeaderCardFragment = new MainHeaderCardFragment();
        fragmentTransaction.add(R.id.frag_main_card, mainHeaderCardFragment);
        // The header card is added as a child fragment, so it lives and dies with this fragment.
        fragmentTransaction.commit();
        // end ont section




        img_quran_icon = view.findViewById(R.id.img_quran_icon);
        img_quran_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Disabling before startActivity means a second tap during the launch does
                // nothing; the icon stays disabled until onStart runs again.
                img_quran_icon.setEnabled(false);

                Intent QuranParaListActivity  = new Intent(getContext(), QuranParaListActivity.class);
                startActivity(QuranParaListActivity);
            }
        });

        return view;
    }




    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in onCreateView.
        unbinder.unbind();
    }

}
