/*
 * Builds the home screen: onCreateView inflates and binds the layout, obtains the shared Retrofit
 * service, shows two banner ads and adds a series of child fragments into fixed containers. It
 * also requests a list of AdsBannerModel entries. On success they fill a horizontal RecyclerView
 * with snapping, and autoSlideAds starts a Timer whose ticks post to a main-thread Handler that
 * scrolls to the next position, wrapping back to 0. onDestroyView cancels the timer and releases
 * the binding. loadLocale and setLocale apply the saved language to the context's resources.
 */
package co.cylelix.din_e_islam.Fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.cylelix.din_e_islam.Adapters.AdsBannerAdapter;
import co.cylelix.din_e_islam.Adapters.SnapHelperOneByOne;
import co.cylelix.din_e_islam.Ads.BannerAds;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.HomeSubFragment.DailyHadisFragmentOnHome;
import co.cylelix.din_e_islam.HomeSubFragment.FunctionOptionFragment;
import co.cylelix.din_e_islam.HomeSubFragment.Greetings_sectionFragment;
import co.cylelix.din_e_islam.HomeSubFragment.MainHeaderCardFragment;
import co.cylelix.din_e_islam.HomeSubFragment.OneThoughtFragment;
import co.cylelix.din_e_islam.HomeSubFragment.RecommendedFragment;
import co.cylelix.din_e_islam.HomeSubFragment.RememberInPrayerFragment;
import co.cylelix.din_e_islam.HomeSubFragment.SugesttedSurahFragment;
import co.cylelix.din_e_islam.HomeSubFragment.TarikaFragment;
import co.cylelix.din_e_islam.HomeSubFragment.TodayDuaFragment;
import co.cylelix.din_e_islam.HomeSubFragment.UpComingFestivalFragment;
import co.cylelix.din_e_islam.HomeSubFragment.Wallpaper_sectionFragment;
import co.cylelix.din_e_islam.Models.AdsBannerModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragment extends Fragment {
    LinearLayout bannerAd1,bannerAd2;
    ServerCallInterface serverCallInterface;
     TodayDuaFragment todayDuaFragment;
    DailyHadisFragmentOnHome dailyHadisFragmentOnHome;
    SugesttedSurahFragment sugesttedSurahFragment;
    SharedPrefMain sharedPrefMain;

    private Unbinder unbinder;

    AdsBannerAdapter adsbannerAdapter;
    RecyclerView adsbannerRecyclerview;

    List<AdsBannerModel> adsbannerModel;
    /**
     * Index of the banner the slideshow scrolls to next; reset to 0 whenever autoSlideAds starts.
     */
    int ad_position;
    /**
     * Null until ads load successfully; cancelled in onDestroyView.
     */
    Timer timer;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this,view);

        // Uses the shared Retrofit from ClientAPI, which sets no custom OkHttp client, so these
        // calls do not pass through the cache interceptors that HadishFragment installs.
        serverCallInterface= ClientAPI.getRetrofit().create(ServerCallInterface.class);
        sharedPrefMain=SharedPrefMain.getInstance(getContext());


        // ads --------------------------
        bannerAd1 = view.findViewById(R.id.bannerAd1);
        bannerAd2 = view.findViewById(R.id.bannerAd2);
        // Each child gets its own transaction. Commit only schedules it, so the children attach
        // after onCreateView returns.
        FragmentTransaction fragtrans1 = getChildFragmentManager().beginTransaction();
        fragtrans1.add(R.id.frag_main_card,new MainHeaderCardFragment());
        fragtrans1.commit();

        // Initialized before the two banners below are requested.
        MobileAds.initialize(getContext(), getResources().getString(R.string.appId));

        // Both banner containers are filled through BannerAds.ShowBannerAds with the SMART_BANNER
        // size.
        BannerAds.ShowBannerAds(getContext(),bannerAd1, AdSize.SMART_BANNER);
        BannerAds.ShowBannerAds(getContext(),bannerAd2, AdSize.SMART_BANNER);
        FragmentTransaction fragtrans2=getChildFragmentManager().beginTransaction();
        fragtrans2.add(R.id.fram_fun_opt,new FunctionOptionFragment());
        fragtrans2.commit();

         // Kept in a field, as are dailyHadisFragmentOnHome and sugesttedSurahFragment, while the
         // other children are added without a reference.
         todayDuaFragment=new TodayDuaFragment();
        FragmentTransaction fragtrans4=getChildFragmentManager().beginTransaction();
        fragtrans4.add(R.id.fram_today_quote,todayDuaFragment);
        fragtrans4.commit();

        FragmentTransaction fragtrans6=getChildFragmentManager().beginTransaction();
        fragtrans6.add(R.id.fram_thoughtOfTheDay, new OneThoughtFragment());
        fragtrans6.commit();

        FragmentTransaction fragtrans8=getChildFragmentManager().beginTransaction();
        fragtrans8.add(R.id.frag_wallpaper_section,new Wallpaper_sectionFragment());
        fragtrans8.commit();

        FragmentTransaction fragtrans10=getChildFragmentManager().beginTransaction();
        fragtrans10.add(R.id.frag_trika,new TarikaFragment());
        fragtrans10.commit();

        FragmentTransaction fragtrans12=getChildFragmentManager().beginTransaction();
        fragtrans12.add(R.id.frag_greetings_section,new Greetings_sectionFragment());
        fragtrans12.commit();

        FragmentTransaction fragtrans14=getChildFragmentManager().beginTransaction();
        fragtrans14.add(R.id.fram_amal_on_home,new RecommendedFragment());
        fragtrans14.commit();

        adsbannerRecyclerview = view.findViewById(R.id.adsbanner_recyclerview);
        // Called after adsbannerRecyclerview is assigned, because the response callback writes
        // into it.
        loadadsbannerview();

        dailyHadisFragmentOnHome=new DailyHadisFragmentOnHome();
        FragmentTransaction fragtrans15=getChildFragmentManager().beginTransaction();
        fragtrans15.add(R.id.frag_daily_hadis,dailyHadisFragmentOnHome);
        fragtrans15.commit();

         sugesttedSurahFragment=new SugesttedSurahFragment();
        FragmentTransaction fragtrans16=getChildFragmentManager().beginTransaction();
        fragtrans16.add(R.id.frag_suggested_surah,sugesttedSurahFragment);
        fragtrans16.commit();


        FragmentTransaction fragtrans18=getChildFragmentManager().beginTransaction();
        fragtrans18.add(R.id.frag_remember_in_prayer,new RememberInPrayerFragment());
        fragtrans18.commit();


        FragmentTransaction fragtrans20 = getChildFragmentManager().beginTransaction();
        fragtrans20.add(R.id.frag_upcominh_fest, new UpComingFestivalFragment());
        fragtrans20.commit();


        return view;
    }


    private void loadadsbannerview() {
        // Creates a second service from the same shared Retrofit rather than reusing
        // serverCallInterface; both send requests the same way.
        final Call<List<AdsBannerModel>> callAdsbanner = ClientAPI.getRetrofit().create(ServerCallInterface.class).getAdsbanner();

        callAdsbanner.enqueue(new Callback<List<AdsBannerModel>>() {
            @Override
            public void onResponse(Call<List<AdsBannerModel>> call, Response<List<AdsBannerModel>> response) {
                // isAdded guards against a reply that arrives after the fragment has left, when
                // getContext would be null.
                if (response.isSuccessful() && isAdded()) {
                    adsbannerModel = response.body();
                    LinearLayoutManager manager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
                    adsbannerRecyclerview.setLayoutManager(manager);
                    adsbannerAdapter = new AdsBannerAdapter(getContext(), adsbannerModel);
                    adsbannerRecyclerview.setAdapter(adsbannerAdapter);

                    SnapHelperOneByOne snapHelperOneByOne = new SnapHelperOneByOne();
                    snapHelperOneByOne.attachToRecyclerView(adsbannerRecyclerview);

                    // Started only after a successful response, so no timer runs after a failure.
                    autoSlideAds();

                }

                // Logged for every reply; adsbannerModel is null here when this reply was
                // unsuccessful and no earlier one succeeded.
                Log.d("TAG_SUCCESS", "Response = " + adsbannerModel);

            }

            @Override
            public void onFailure(Call<List<AdsBannerModel>> call, Throwable t) {
                // A failure is only logged, which leaves the carousel empty.
                Log.d("TAG", "Response = " + t.toString());

            }
        });
    }

    private void autoSlideAds() {

        // Retrofit on Android delivers callbacks on the main thread, so this Handler posts back to
        // that thread.
        Handler handler = new Handler();
        ad_position = 0;

        final Runnable runnable = new Runnable() {

            @Override
            public void run() {

                // Advances one step per tick until the index equals the list size; the tick after
                // that resets it to 0 and restarts from the first banner.
                if (ad_position < adsbannerModel.size()) {
                    ad_position++;
                } else if (ad_position == adsbannerModel.size()) {
                    ad_position = 0;
                }

                adsbannerRecyclerview.smoothScrollToPosition(ad_position);

            }
        };

        TimerTask todo = new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on the Timer's own background thread, so the scroll is posted to
                // the Handler instead of touching the view here.
                handler.post(runnable);
            }
        };

        // Cancelled with the view in onDestroyView.
        timer = new Timer();
        // First tick after 1000 ms, then every 2000 ms measured from the previous run.
        timer.schedule(todo, 1000, 2000);

    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // timer is null when the ads never loaded, hence the check.
        if (timer != null) timer.cancel();
    }

    /**
     * Reads the saved language code and applies it through setLocale. The fragment must be
     * attached, since setLocale uses getContext.
     */
    public void loadLocale() {
        String language = sharedPrefMain.getMyLanguage();
        setLocale(language);
    }

    private void setLocale(String language) {
        Locale locale = new Locale(language);
        // setDefault is static, so this changes the process-wide default Locale, not only this
        // instance.
        locale.setDefault(locale);

        Configuration configuration = new Configuration();
        configuration.locale = locale;
        // Only strings and resources looked up after this call see the new locale; views already
        // inflated keep their text.
        getContext().getResources().updateConfiguration(configuration,getContext().getResources().getDisplayMetrics());

    }
}
