/*
 * Builds a home-screen panel of shortcut cards to the tasbih, zakat calculator and prayer
 * timetable screens, plus a fasting panel with today's sehri and iftar times that appears only
 * when the server allows it. onCreateView binds the views, prepares an interstitial ad for users
 * whose stored subscription validity is 0, wires the card clicks and then calls fetchRamzanData.
 * That call checks a status flag through a caching Retrofit client. If the flag is "1", timings
 * saved earlier today are reused; otherwise findLocation geocodes the device position and
 * searchNamazData requests this month's calendar with Volley. Matching timings are stored in
 * SharedPrefMain with today's date, which lets later opens on the same day skip the location and
 * network steps.
 */
package co.cylelix.din_e_islam.HomeSubFragment;

import co.cylelix.din_e_islam.Api.ClientAPI;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import co.cylelix.din_e_islam.Activitys.NamazTimeTableActivity;
import co.cylelix.din_e_islam.Activitys.TasbihActivity;
import co.cylelix.din_e_islam.Activitys.ZakatCalCActivity;
import co.cylelix.din_e_islam.Api.AppController;
import co.cylelix.din_e_islam.Api.CachingAPi;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.RozaExistanceModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.RozaTime.RozaTimeTableActivity;
import co.cylelix.din_e_islam.Utils.DateHigri;
import co.cylelix.din_e_islam.dialog.ForeGroundLocationPermissinAlert;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FunctionOptionFragment extends Fragment {
    /**
     * These fields are static, so they are shared by every instance of the fragment. Each time a
     * view is created they are replaced, leaving them pointed at the last inflated layout.
     */
    public static CardView menu_card_1, menu_card_2, menu_card_3;
    public static TextView menu_title_1, menu_title_2, menu_title_3;
    CardView menu_card_namaz_time, menu_card_tasbih, menu_card_zakat_calc;
    LinearLayout layout_ramzan;
    TextView sh_time, if_time;
    TextView roza_month_year;

    SharedPrefMain sharedPrefMain;
    SimpleDateFormat simpleDateFormat;
    ServerCallInterface serverCallInterface;
    LocationManager lm;
    LocationListener locationListener;
    Date date_month, date_year;
    DateFormat dateFormat_month, dateFormat_year;
    /**
     * Filled from the geocoder in findLocation and sent as the country parameter. It is reset to
     * empty when a provider has no last-known fix.
     */
    String country_name = "";
    /**
     * Tag passed with the calendar request when it is added to AppController's request queue.
     */
    String tag_json_obj = "json_obj_req";
    /**
     * sehri and iftari hold the trimmed Imsak and Maghrib times, and mLocation holds the locality
     * sent as the city parameter.
     */
    String url = "", sehri, iftari, mLocation;
    /**
     * Size in bytes handed to the caching Retrofit client: 10 * 1024 * 1024 = 10,485,760.
     */
    int cacheSize = 10 * 1024 * 1024; // 10 MiB


    @Override
    public void onResume() {
        super.onResume();
        // Each card's click handler disables that card before launching its activity, so a second
        // tap cannot start it twice. Coming back to this fragment turns the cards on again.
        menu_card_namaz_time.setEnabled(true);
        menu_card_tasbih.setEnabled(true);
        menu_card_zakat_calc.setEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_function_option, container, false);
        sharedPrefMain = SharedPrefMain.getInstance(getContext());
        menu_card_namaz_time = view.findViewById(R.id.menu_card_namaz_time);
        menu_card_tasbih = view.findViewById(R.id.menu_card_tasbih);
        menu_card_zakat_calc = view.findViewById(R.id.menu_card_zakat_calc);
        layout_ramzan = view.findViewById(R.id.layout_ramzan);
        sh_time = view.findViewById(R.id.sh_time);
        if_time = view.findViewById(R.id.if_time);
        roza_month_year = view.findViewById(R.id.roza_month_year);
        menu_card_1 = view.findViewById(R.id.menu_card_1);
        menu_card_2 = view.findViewById(R.id.menu_card_2);
        menu_card_3 = view.findViewById(R.id.menu_card_3);

        menu_title_1 = view.findViewById(R.id.menu_title_1);
        menu_title_2 = view.findViewById(R.id.menu_title_2);
        menu_title_3 = view.findViewById(R.id.menu_title_3);
        // The interstitial is local to this call and captured by the listeners below. It is only
        // requested when the stored subscription validity is 0.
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
                // Requests a fresh ad once the shown one closes, so the next card tap has one
                // ready. An ad is only shown after the validity check, so this reload happens only
                // for those users.
                mInterstitial.loadAd(adbuilder.build());
            }
        });
        // The pattern comes from resources and uses Locale.US, so digits stay Latin. It formats
        // today's date both for the stored ROZADATE comparison and for matching the API's readable
        // date, so it must produce exactly that text.
        simpleDateFormat = new SimpleDateFormat(getResources().getString(R.string.date_formate), Locale.US);

        // The panel stays hidden until fetchRamzanData gets status "1". A failed or empty response
        // leaves it hidden.
        layout_ramzan.setVisibility(View.GONE);
        menu_card_tasbih.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_card_tasbih.setEnabled(false);
                Intent i = new Intent(getActivity(), TasbihActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);

                // The ad is shown after the activity starts and only if it has finished loading;
                // otherwise the tap just opens the screen.
                if (mInterstitial != null && mInterstitial.isLoaded()) {
                    if (sharedPrefMain.getSUB_PLAN_VALIDITY() == 0)
                        mInterstitial.show();
                }
            }
        });
        menu_card_zakat_calc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_card_zakat_calc.setEnabled(false);
                Intent i = new Intent(getActivity(), ZakatCalCActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                if (mInterstitial != null && mInterstitial.isLoaded()) {
                    if (sharedPrefMain.getSUB_PLAN_VALIDITY() == 0)
                        mInterstitial.show();
                }
            }
        });
        // Unlike the other two cards, the prayer timetable card shows no ad.
        menu_card_namaz_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menu_card_namaz_time.setEnabled(false);
                Intent i = new Intent(getActivity(), NamazTimeTableActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });
        locationListener = new LocationListener() {

            @Override
            public void onLocationChanged(Location location) {
                // The fix itself is not read here. The listener unregisters on the first update,
                // so updates started by findLocation end after one location.
                if (lm != null)
                    lm.removeUpdates(this);
            }

            @Override
            public void onProviderDisabled(String provider) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }
        };
        fetchRamzanData();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any updates findLocation may still have running. lm stays null when findLocation
        // never ran.
        if (lm != null) lm.removeUpdates(locationListener);
    }

    /**
     * Builds a client from CachingAPi with the 10 MiB cache size and asks isShowRozaTime whether
     * the fasting panel should appear.
     */
    private void fetchRamzanData() {
        CachingAPi cachingAPi = new CachingAPi(getContext());
        Retrofit retrofit = cachingAPi.getCachingRetrofit(cacheSize);
        serverCallInterface = retrofit.create(ServerCallInterface.class);
        Call<List<RozaExistanceModel>> call = serverCallInterface.isShowRozaTime();

        call.enqueue(new Callback<List<RozaExistanceModel>>() {
            @Override
            public void onResponse(Call<List<RozaExistanceModel>> call, Response<List<RozaExistanceModel>> response) {
                // isAdded skips the work when the fragment was detached while the call was in
                // flight, because its views and context would not be usable then.
                if (response.isSuccessful() && isAdded()) {
                    List<RozaExistanceModel> rozaExistanceModels = response.body();
                    if (rozaExistanceModels != null && !rozaExistanceModels.isEmpty()) {
                        RozaExistanceModel model = rozaExistanceModels.get(0);
                        // Only the first model is read. Any status other than "1" leaves the panel
                        // hidden, and no location or timing lookup happens.
                        if (model.getStatus().equals("1")) {
                            layout_ramzan.setVisibility(View.VISIBLE);
                            Calendar c = Calendar.getInstance();
                            String todate = simpleDateFormat.format(new Date(c.getTimeInMillis()));
                            // ROZADATE is written only by searchNamazData, after it finds the
                            // calendar entry for today.
                            String previous_roza_date = sharedPrefMain.getROZADATE();
                            // Reuse the stored timings when they were fetched today
                            if (todate.equals(previous_roza_date)) {
                                sh_time.setText(sharedPrefMain.getSHAEHRI());
                                if_time.setText(sharedPrefMain.getMAGRIBtime());
                                setMonthAndYear();
                            } else {
                                // A new day, or nothing stored yet, needs a fresh location and
                                // calendar lookup.
                                findLocation();
                            }
                            layout_ramzan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Opens the timetable when either fine or coarse location is
                                    // granted. With neither granted, a permission dialog is shown
                                    // instead.
                                    if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                        showAlertForForeGroundLocationPermission();
                                    } else {
                                        Intent intent = new Intent(getContext(), RozaTimeTableActivity.class);
                                        startActivity(intent);
                                    }
                                }
                            });
                        }
                    }

                }
            }

            // On a network failure nothing changes, so the panel stays hidden.
            @Override
            public void onFailure(Call<List<RozaExistanceModel>> call, Throwable t) {

            }
        });
    }

    private void showAlertForForeGroundLocationPermission() {
        ForeGroundLocationPermissinAlert permissinAlert = new ForeGroundLocationPermissinAlert(getContext());
        permissinAlert.show();
    }

    /**
     * Tries each provider in turn until one has a last-known fix that the geocoder can turn into
     * an address, then requests the calendar for the locality found.
     */
    private void findLocation() {
        lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        Geocoder geocoder = new Geocoder(getContext(), Locale.US);
        List<String> providers = lm.getAllProviders();
        for (String provider : providers) {

            // With neither location permission granted, the method returns here before
            // searchNamazData, so no timings are fetched.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            Location location = lm.getLastKnownLocation(provider);
            if (location == null) {
                // This provider has no cached fix. The user is asked to turn on GPS, updates start
                // with zero interval and zero distance, and the loop moves on to the next
                // provider.
                Toast.makeText(getContext(), "Please! On Your GPS and ReOpen  App", Toast.LENGTH_SHORT).show();
                lm.requestLocationUpdates(provider, 0L, 0.0f, locationListener);
                country_name = "";
            } else {
                List<Address> list = null;

                try {
                    // Asks for at most one address. Its country and locality become the query
                    // parameters, and the loop stops at the first provider that yields an address.
                    list = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && list.size() > 0) {
                        country_name = list.get(0).getCountryName();
                        mLocation = list.get(0).getLocality();
                        break;
                    }
                } catch (IOException e) {
                    // A geocoder I/O failure is logged and the next provider is tried.
                    e.printStackTrace();
                }
            }
        }
        // Runs after the loop whether or not an address was found, using whatever locality
        // mLocation holds at that point.
        searchNamazData(mLocation);
    }

    /**
     * Returns the locality for the coordinates, or an empty string when no address comes back or
     * any exception is thrown.
     */
    private String UserLocation(double lat, double lon) {
        List<Address> addresses = null;
        String Loc = "";
        Geocoder geocoder = new Geocoder(getContext(), Locale.US);
        try {
            addresses = geocoder.getFromLocation(lat, lon, 1);
            if (addresses.size() > 0) {
                Loc = addresses.get(0).getLocality();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Loc;
    }

    /**
     * Requests the current month's calendar for the city and the stored country, then picks out
     * today's entry.
     */
    private void searchNamazData(String cityName) {

        // These formats use Locale.US, so month and year are written in Latin digits whatever the
        // device locale. Example for March 2024: month=03 and year=2024.
        dateFormat_month = new SimpleDateFormat("MM", Locale.US);
        date_month = new Date();
        dateFormat_year = new SimpleDateFormat("yyyy", Locale.US);
        date_year = new Date();

        // Month and year come from the current date. Example: for city X and country Y in March
        // 2024 the query ends calendarByCity?city=X&country=Y&method=2&month=03&year=2024.
        url = ClientAPI.NAMAZ_TIME_BASEURL + "calendarByCity?city=" + cityName + "&country=" + country_name + "&method=2&month=" + dateFormat_month.format(date_month) + "&year=" + dateFormat_year.format(date_year);
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                url, null, new com.android.volley.Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                // The response may arrive after the fragment is detached; returning here keeps it
                // from touching views or resources.
                if (!isAdded()) return;
                try {
                    JSONArray data = response.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject data1 = data.getJSONObject(i);
                        JSONObject json_timings = data1.getJSONObject("timings");
                        JSONObject json_date = data1.getJSONObject("date");
                        Calendar c = Calendar.getInstance();
                        String todayDate = simpleDateFormat.format(c.getTime());
                        // Each day's readable date is compared with today formatted by
                        // simpleDateFormat. Only a matching entry is used, and if none matches,
                        // nothing is stored or shown.
                        if (json_date.getString("readable").equals(todayDate)) {
                            sehri = json_timings.getString("Imsak");
                            iftari = json_timings.getString("Maghrib");
                            // Keeps the text up to the character before the first '(', dropping
                            // the bracketed part and the space before it. Example: "05:12 (X)"
                            // becomes "05:12".
                            sehri = sehri.substring(0, sehri.indexOf('(') - 1);
                            iftari = iftari.substring(0, iftari.indexOf('(') - 1);
                            // Saving the values with today's date lets fetchRamzanData reuse them
                            // without any lookup until the date changes.
                            sharedPrefMain.setCITY(mLocation);
                            sharedPrefMain.setCOUNTRY(country_name);
                            sharedPrefMain.setSHAEHRI(sehri);
                            sharedPrefMain.setMAGRIBtime(iftari);
                            sharedPrefMain.setROZADATE(todayDate);
                            sh_time.setText(sehri);
                            if_time.setText(iftari);
                            setMonthAndYear();
                        }
                    }
                } catch (JSONException e) {
                    // A missing key ends the scan at that entry; values already stored remain.
                    e.printStackTrace();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {

            // On a request error the panel's time fields keep whatever text they already had.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);

    }


    /**
     * Writes the Hijri month and year into roza_month_year. The stored Hijri date setting goes to
     * DateHigri, whose result is split on '&': the second field is the month and the third is the
     * year. Example: "a&Ramzan&1445" shows the mapped name for Ramzan followed by "1445".
     */
    private void setMonthAndYear() {

        int hijritime = sharedPrefMain.getHigriDateSetting();
        String wordDate =  DateHigri.writeIslamicDate(hijritime);

        String date[] = wordDate.split("&");
        String str_month = date[1];
        String str_year = date[2];
        String trimedMonth = retriveMonthname(str_month);
        roza_month_year.setText(trimedMonth + " " + str_year);


    }

    /**
     * Maps a month name from DateHigri to a localized string by substring match, checking months
     * in calendar order and returning the first hit. With no match it returns an empty string, so
     * only a space and the year are shown.
     */
    private String retriveMonthname(String day_month) {
        if (day_month.contains("Moharrram")) {
            return getString(R.string.month1);
        }
        if (day_month.contains("Safar")) {
            return getString(R.string.month2);
        }
        if (day_month.contains("Rabiul Avval")) {
            return getString(R.string.month3);
        }
        if (day_month.contains("Rabiul Aakhir")) {
            return getString(R.string.month4);
        }
        if (day_month.contains("Jamadiul Avval")) {
            return getString(R.string.month5);
        }
        if (day_month.contains("Jamadiul Aakhir")) {
            return getString(R.string.month6);
        }
        if (day_month.contains("Rajjab")) {
            return getString(R.string.month7);
        }
        if (day_month.contains("Shaban")) {
            return getString(R.string.month8);
        }
        if (day_month.contains("Ramzan")) {
            return getString(R.string.month9);
        }
        if (day_month.contains("Shavval")) {
            return getString(R.string.month10);
        }
        if (day_month.contains("Zilkhad")) {
            return getString(R.string.month11);
        }
        if (day_month.contains("Zil Hijjah")) {
            return getString(R.string.month12);

        }
        return "";
    }

}
