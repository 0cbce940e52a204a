/*
 * Shows a countdown to the next of the five daily prayers, along with that prayer's name and clock
 * time, and lets the user share the day's times as text. Each time the fragment starts, it
 * reverse-geocodes the device's last known location to a city and country. It then either reuses
 * times that SharedPrefMain already holds for that place and date, or fetches the month's calendar
 * for the city with a Volley request and caches today's row. Custom times from SharedPrefMain
 * replace fetched ones, and the times become timestamps from which the next prayer is picked. A
 * CountDownTimer ticks toward that prayer and, on finishing, starts the one for the following
 * prayer; after Isha the next day's times are loaded. The views are bound in onCreateView, which
 * runs before onStart calls findLocation, and onStop cancels the running timer.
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import co.cylelix.din_e_islam.Api.AppController;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NextNamazLeftTimeFragment extends Fragment {

    TextView tvNextNamaz, tvNextNamazLeftTime, tvNextNamazTime;
    ImageView imgShareNamazTimes;
    LocationListener locationListener;
    LocationManager lm;

    /**
     * The five prayer strings start empty so the share button can tell that nothing has loaded
     * yet. After loading they hold hour:minute text, fetched or custom, which findNextNamaz
     * parses.
     */
    String mfajr = "", mDhuhr = "", mAsr = "", mMagrib = "", mIsha = "", sunrise, sunset, nextNamaz;

    /**
     * Epoch milliseconds of each prayer on the day findNextNamaz was given; the onFinish chain
     * reads them to move from one prayer to the next.
     */
    long fajrtime, dhourtime, asartime, maghribtime, ishatime;

    String url = "";
    String country_name = "";
    /**
     * Kept between starts and only overwritten when a lookup returns an address; searchNamazData
     * needs it and country_name to be non-empty.
     */
    String cityName = "";
    /**
     * Today's date in the R.string.date_formate pattern, compared with the date saved by the
     * response handler to decide whether the cache can be used.
     */
    String today_namaz_setted_date = "";

    DateFormat dateFormat_month;
    Date date_month;
    DateFormat dateFormat_year;
    Date date_year;
    SimpleDateFormat simpleDateFormat;
    CountDownTimer countDownTimer;
    RelativeLayout layoutLoadLeftTime;
    SharedPrefMain sharedPrefMain;

    /**
     * Tag passed with the request when it is queued on the shared Volley queue.
     */
    String tag_json_obj = "json_obj_req";

    public NextNamazLeftTimeFragment() {
        // Required empty public constructor
    }

    /**
     * Runs the whole location, times and countdown sequence each time the fragment becomes
     * visible; the views it writes to were bound earlier in onCreateView.
     */
    @Override
    public void onStart() {
        super.onStart();
        findLocation();
    }

    @Override
    public void onStop() {
        super.onStop();
        // onStart starts the countdown again through findLocation.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_next_namaz_left_time, container, false);

        // Shared store for the cached prayer times, their city, country and date, and the user's
        // custom times.
        sharedPrefMain = SharedPrefMain.getInstance(getContext());
        // Uses the device's default locale; it is used only to build today_namaz_setted_date.
        simpleDateFormat = new SimpleDateFormat(getResources().getString(R.string.date_formate));
        tvNextNamaz = view.findViewById(R.id.tvNextNamaz);
        tvNextNamazLeftTime = view.findViewById(R.id.tvNextNamazLeftTime);
        tvNextNamazTime = view.findViewById(R.id.tvNextNamazTime);
        imgShareNamazTimes = view.findViewById(R.id.imgShareNamazTimes);

        layoutLoadLeftTime = view.findViewById(R.id.layoutLoadLeftTime);
        // Hidden until searchNamazData has a city and country and begins loading.
        layoutLoadLeftTime.setVisibility(View.GONE);

        //Location listener. Stops location updates once a location arrives
        locationListener = new LocationListener() {
            public void onLocationChanged(Location location) {
                if (lm != null) {
                    lm.removeUpdates(this);
                }
            }

            public void onProviderEnabled(String provider) {
            }

            public void onProviderDisabled(String provider) {
            }

            public void onStatusChanged(String provider, int status, Bundle extras) {

            }
        };


        imgShareNamazTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prayer fields stay empty until times load, so tapping share before that
                // does nothing.
                if (!mfajr.equals("") && !mDhuhr.equals("") && !mAsr.equals("") && !mMagrib.equals("") && !mIsha.equals("")) {
                    // The fields may hold custom times, since takeCutomTimeIsSetted writes
                    // overrides back into them, so the shared text matches what the countdown
                    // uses.
                    String shareString = "Namaz time \n\n" + getString(R.string.fz_n) + ": "
                            + mfajr + "\n" +
                            getString(R.string.zr_n) + ": "
                            + mDhuhr + "\n" +
                            getString(R.string.as_n) + ": "
                            + mAsr + "\n" +
                            getString(R.string.mg_n) + ": "
                            + mMagrib + "\n" +
                            getString(R.string.is_n) + ": "
                            + mIsha + "\n";

                    shareTime(shareString);
                }
            }
        });

        return view;
    }

    /**
     * Sends plain text through the system chooser, so the user picks the receiving app; the
     * subject and a download line are added to the prayer list.
     */
    private void shareTime(String shareString) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Deen E Islam");
        sendIntent.putExtra(Intent.EXTRA_TEXT, shareString + "\n\n" +
                "Download Deen-e-islam App Now:" + " https://play.google.com/store/apps/details?id=co.cylelix.din_e_islam");
        startActivity(Intent.createChooser(sendIntent, "Share"));
    }

    /**
     * Returns false when no network is active or the active one is not connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Tries each provider in the order getAllProviders returns them until a last known location
     * geocodes to an address. If neither location permission is granted, it returns before
     * searchNamazData, so nothing loads and the old display stays.
     */
    private void findLocation() {
        lm = (LocationManager) getContext().getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        Location location;
        Geocoder geocoder = new Geocoder(getContext().getApplicationContext());

        for (String provider : lm.getAllProviders()) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // TODO: Consider calling
                //    ActivityCompat#requestPermissions here to request the missing permissions, and then overriding
                //   public void onRequestPermissionsResult(int requestCode, String[] permissions,
                //                                          int[] grantResults)
                // to handle the case where the user grants the permission. See the documentation
                // for ActivityCompat#requestPermissions for more details.
                return;
            }
            // A provider with no stored fix gets an update request whose listener only unregisters
            // itself, so the new fix can only be read by a later call through
            // getLastKnownLocation.
            location = lm.getLastKnownLocation(provider);
            if (location == null) {
                lm.requestLocationUpdates(provider, 0, 0, locationListener);
                country_name = "";
            } else {
                List<Address> addresses = null;
                try {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    // Asks for at most one address; network or geocoding service failures surface
                    // as the IOException caught below.
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);

                    if (addresses != null && addresses.size() > 0) {
                        country_name = addresses.get(0).getCountryName();
                        // Locality can be null, and the empty-string fallback makes
                        // searchNamazData skip loading rather than query with a null city.
                        cityName = Objects.toString(addresses.get(0).getLocality(), "");
                        break;

                    } else {
                        //No address found: city unknown, try the next provider
                        country_name = "";
                    }
                } catch (IOException e) {
                    //Geocoder failed: city unknown, try the next provider
                    country_name = "";
                }
            }
        }
        // Called even when no provider gave an address; in that case country_name is empty and
        // searchNamazData does nothing.
        searchNamazData(cityName, false);
    }

    /**
     * When refreshForNextDayNamaz is true, the handler looks for tomorrow's row instead of
     * today's, and the countdown is built on tomorrow's date.
     */
    private void searchNamazData(String city, boolean refreshForNextDayNamaz) {

        if (!city.equals("") && !country_name.equals("")) {
            dateFormat_month = new SimpleDateFormat("MM", Locale.US);
            date_month = new Date();
            dateFormat_year = new SimpleDateFormat("yyyy", Locale.US);
            date_year = new Date();
            // Requests the current month and year as a two-digit month and a four-digit year;
            // Uri.encode escapes spaces and other characters in the city and country names.
            url = ClientAPI.NAMAZ_TIME_BASEURL + "calendarByCity?city=" + Uri.encode(city) + "&country=" + Uri.encode(country_name) + "&method=2&month=" + dateFormat_month.format(date_month) + "&year=" + dateFormat_year.format(date_year);


            //JsonObjectRequest fetching the month's namaz data from above url
            JsonObjectRequest jsArrayRequest = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The response can arrive after the fragment has been detached, when getString
                    // and the views can no longer be used.
                    if (!isAdded()) return;
                    layoutLoadLeftTime.setVisibility(View.GONE);
                    JSONArray results = null;

                    try {
                        results = response.getJSONArray("data");

                        // Scans every day in the month and acts only on the row whose readable
                        // date equals the target date.
                        for (int i = 0; i < results.length(); i++) {
                            JSONObject responseI = results.getJSONObject(i);
                            JSONObject timings = responseI.getJSONObject("timings");
                            JSONObject date = responseI.getJSONObject("date");

                            //get Today's namaz time <timezone: current time zone>
                            Date c = Calendar.getInstance().getTime();

                            Calendar cal = Calendar.getInstance();
                            if (refreshForNextDayNamaz) {
                                cal.add(Calendar.DATE, 1);
                                c = cal.getTime();
                            }

                            // Two-digit day, English three-letter month and four-digit year, fixed
                            // to Locale.US so the text matches the API's readable date whatever
                            // the device language.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                            String formattedDate = simpleDateFormat.format(c);

                            //if find today's namaz time setup
                            if (date.getString("readable").equals(formattedDate)) {
                                //Main Namaz time setup
                                mfajr = timings.getString("Fajr");
                                mDhuhr = timings.getString("Dhuhr");
                                mAsr = timings.getString("Asr");
                                mMagrib = timings.getString("Maghrib");
                                mIsha = timings.getString("Isha");

                                //Additional time
                                sunrise = timings.getString("Sunrise");
                                sunset = timings.getString("Sunset");

                                //Strip text: ( CUT)
                                mfajr = mfajr.substring(0, mfajr.indexOf('(') - 1);
                                mDhuhr = mDhuhr.substring(0, mDhuhr.indexOf('(') - 1);
                                mAsr = mAsr.substring(0, mAsr.indexOf('(') - 1);
                                mMagrib = mMagrib.substring(0, mMagrib.indexOf('(') - 1);
                                mIsha = mIsha.substring(0, mIsha.indexOf('(') - 1);
                                sunrise = sunrise.substring(0, sunrise.indexOf('(') - 1);
                                sunset = sunset.substring(0, sunset.indexOf('(') - 1);

                                //save time to shared pref
                                sharedPrefMain.setFajrtime(mfajr);
                                sharedPrefMain.setDhourtime(mDhuhr);
                                sharedPrefMain.setASARtime(mAsr);
                                sharedPrefMain.setMAGRIBtime(mMagrib);
                                sharedPrefMain.setISHAtime(mIsha);

                                //optional time
                                sharedPrefMain.setSUNRISE(sunrise);
                                sharedPrefMain.setSUNSET(sunset);
                                // When refreshing for the next day this is tomorrow's date, since
                                // formattedDate was built from the shifted calendar.
                                sharedPrefMain.setNAMAZ_SETTED_DATE(formattedDate);

                                sharedPrefMain.setCITY(city);
                                sharedPrefMain.setCOUNTRY(country_name);

                                // Reached at most once per response, because only one row's date
                                // can match.
                                takeCutomTimeIsSetted(refreshForNextDayNamaz);
                            }


                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {

                    // Clearing the cache, Fajr included, makes the cache check fail on the next
                    // start so the request is tried again; the fields and the timer on screen are
                    // left unchanged.
                    layoutLoadLeftTime.setVisibility(View.GONE);

                    //set error main time not found data
                    sharedPrefMain.setFajrtime("");
                    sharedPrefMain.setDhourtime("");
                    sharedPrefMain.setASARtime("");
                    sharedPrefMain.setMAGRIBtime("");
                    sharedPrefMain.setISHAtime("");

                    sharedPrefMain.setSUNRISE("");
                    sharedPrefMain.setSUNSET("");

                    sharedPrefMain.setNAMAZ_SETTED_DATE("");
                }
            });


            // Shown while loading; the cache-hit branch or the response handler hides it again.
            layoutLoadLeftTime.setVisibility(View.VISIBLE);
            //getting today current date
            Calendar calendar = Calendar.getInstance();
            today_namaz_setted_date = simpleDateFormat.format(new Date(calendar.getTimeInMillis()));

            //if value already set shared pref, find it from memory. not start calling api service
            if (city.equals(sharedPrefMain.getCITY()) && country_name.equals(sharedPrefMain.getCOUNTRY())
                    && today_namaz_setted_date.equals(sharedPrefMain.getNAMAZ_SETTED_DATE())
                    && !sharedPrefMain.getFajrtime().equals("")) {
                layoutLoadLeftTime.setVisibility(View.GONE);
                mfajr = sharedPrefMain.getFajrtime();
                mDhuhr = sharedPrefMain.getDhourtime();
                mAsr = sharedPrefMain.getASARtime();
                mMagrib = sharedPrefMain.getMAGRIBtime();
                mIsha = sharedPrefMain.getISHAtime();

                sunrise = sharedPrefMain.getSUNRISE();
                sunset = sharedPrefMain.getSUNSET();

                takeCutomTimeIsSetted(refreshForNextDayNamaz);

            } else {
                //call to api
                AppController.getInstance().addToRequestQueue(jsArrayRequest, tag_json_obj);
            }
        }
    }

    /**
     * A non-empty custom time replaces the fetched one in the field only, so the cached times in
     * SharedPrefMain stay as fetched.
     */
    private void takeCutomTimeIsSetted(boolean forNextDay) {
        //custom time overrides the fetched time when set
        if (!sharedPrefMain.getCustomFajrTime().equals("")) {
            mfajr = sharedPrefMain.getCustomFajrTime();
        }
        if (!sharedPrefMain.geTCUSTOM_DHUR_TIME().equals("")) {
            mDhuhr = sharedPrefMain.geTCUSTOM_DHUR_TIME();
        }
        if (!sharedPrefMain.geTCUSTOM_ASR_TIME().equals("")) {
            mAsr = sharedPrefMain.geTCUSTOM_ASR_TIME();
        }
        if (!sharedPrefMain.geTCUSTOM_MAGHRIB_TIME().equals("")) {
            mMagrib = sharedPrefMain.geTCUSTOM_MAGHRIB_TIME();
        }
        if (!sharedPrefMain.geTCUSTOM_ISHA_TIME().equals("")) {
            mIsha = sharedPrefMain.geTCUSTOM_ISHA_TIME();
        }

        // Moving the base day forward puts all five timestamps on tomorrow, so none of them has
        // passed when findNextNamaz compares them with now.
        Calendar cal = Calendar.getInstance();
        if (forNextDay) {
            cal.add(Calendar.DATE, 1);
        }

        findNextNamaz(cal);
    }

    /**
     * Turns each hour:minute string into a timestamp on the day of calendarPassed, stores it in
     * the matching long field, and picks the first prayer that is still ahead. Indices 0 to 4
     * stand for Fajr, Dhuhr, Asr, Maghrib and Isha, and the same order is used in both branch
     * chains.
     */
    private void findNextNamaz(Calendar calendarPassed) {
        String namazT = "";
        long fTime = 0;

        //if next namaz not found, 6 is the value
        int isNextNamaz = 6;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(calendar.getTimeInMillis());
        long current_ts = calendar.getTimeInMillis();

        //all namaz time calculation
        for (int i = 0; i < 5; i++) {

            if (i == 4) {
                namazT = mIsha;
            } else if (i == 1) {
                namazT = mDhuhr;
            } else if (i == 2) {
                namazT = mAsr;
            } else if (i == 3) {
                namazT = mMagrib;
            } else {
                namazT = mfajr;
            }

            calendar.setTimeInMillis(calendarPassed.getTimeInMillis());
            //calculate namaz time in integer <not timezon oriented>
            int strt = Integer.parseInt(namazT.substring(0, namazT.lastIndexOf(':')));
            int endt = Integer.parseInt(namazT.substring(namazT.lastIndexOf(':') + 1));

            //Setting up namaz time to calendar value
            calendar.set(Calendar.HOUR_OF_DAY, strt);
            calendar.set(Calendar.MINUTE, endt);
            // One second past the minute, so the countdown ends just after the prayer minute
            // begins; milliseconds keep the value carried over from calendarPassed.
            calendar.set(Calendar.SECOND, 1);
            long fromTimeStamp = calendar.getTimeInMillis();

            if (i == 4) {
                ishatime = calendar.getTimeInMillis();
            } else if (i == 1) {
                dhourtime = calendar.getTimeInMillis();
            } else if (i == 2) {
                asartime = calendar.getTimeInMillis();
            } else if (i == 3) {
                maghribtime = calendar.getTimeInMillis();
            } else {
                fajrtime = calendar.getTimeInMillis();
            }

            //compare with calculate value with current real time from TimeZome
            if (fromTimeStamp < current_ts) {
                // Because the five times are checked in order, isNextNamaz ends as one past the
                // last prayer already passed; e.g. after Asr but before Maghrib it is 3, which
                // selects Maghrib. If none has passed it stays 6 (today's Fajr); if Isha has
                // passed it becomes 5, which counts down to tomorrow's Fajr.
                isNextNamaz = i + 1;
            }
        }

        //check next namaz found. If found the next Namaz, the time will filter up for countdownTime
        if (isNextNamaz == 1) {
            nextNamaz = getString(R.string.zr_n);
            fTime = dhourtime;
            setTimerForNextNamaz(fTime, getString(R.string.zr_n));
        } else if (isNextNamaz == 2) {
            nextNamaz = getString(R.string.as_n);
            fTime = asartime;
            setTimerForNextNamaz(fTime, getString(R.string.as_n));
        } else if (isNextNamaz == 3) {
            nextNamaz = getString(R.string.mg_n);
            fTime = maghribtime;
            setTimerForNextNamaz(fTime, getString(R.string.mg_n));
        } else if (isNextNamaz == 4) {
            nextNamaz = getString(R.string.is_n);
            fTime = ishatime;
            setTimerForNextNamaz(fTime, getString(R.string.is_n));
        } else if (isNextNamaz == 5) {
            searchNamazData(cityName, true);
        } else {
            nextNamaz = getString(R.string.fz_n);
            fTime = fajrtime;
            setTimerForNextNamaz(fTime, getString(R.string.fz_n));
        }

    }

    /**
     * Shows the prayer's clock time and title, then counts down to it; when the count ends,
     * onFinish starts the same method for the next prayer, building a chain through the day.
     */
    private void setTimerForNextNamaz(long nextNamazTime, final String nextNamazTitle) {
        setNextNamazPrperTime(nextNamazTime);

        tvNextNamaz.setText(nextNamazTitle);

        //countdown handle
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // When the target has already passed, no timer starts and the left-time text keeps its
        // previous value.
        if (currentTime <= nextNamazTime) {
            countDownTimer = new CountDownTimer(nextNamazTime - currentTime, 1000) {// interval: 1 sec
                public void onTick(long timesN) {
                    // For example, 3,725,400 ms left gives 3725 seconds, which is shown as
                    // "-01:02:05".
                    long timeInSeconds = timesN / 1000;
                    String hms = getLeftTime(timeInSeconds);
                    tvNextNamazLeftTime.setText(hms);
                }

                public void onFinish() {
                    String nextNamaz = "";
                    long timeToUse = 0;
                    // The next prayer is chosen by comparing the title with the resource strings,
                    // so titles must come from those same resources.
                    if (nextNamazTitle.equals(getString(R.string.fz_n))) {
                        nextNamaz = getString(R.string.zr_n);
                        timeToUse = dhourtime;
                    } else if (nextNamazTitle.equals(getString(R.string.zr_n))) {
                        nextNamaz = getString(R.string.as_n);
                        timeToUse = asartime;
                    } else if (nextNamazTitle.equals(getString(R.string.as_n))) {
                        nextNamaz = getString(R.string.mg_n);
                        timeToUse = maghribtime;
                    } else if (nextNamazTitle.equals(getString(R.string.mg_n))) {
                        nextNamaz = getString(R.string.is_n);
                        timeToUse = ishatime;
                    } else if (nextNamazTitle.equals(getString(R.string.is_n))) {
                        //Isha was the last namaz of the day: load next day's namaz times
                        searchNamazData(cityName, true);
                    }

                    // Stays empty after Isha, because the reload path starts its own timer once
                    // the next day's times are set.
                    if (!nextNamaz.equals("")) {
                        setTimerForNextNamaz(timeToUse, nextNamaz);
                    }

                }
            }.start();
        }
    }

    /**
     * Twelve-hour clock with an AM/PM marker in the default locale, with a leading space before
     * the hour.
     */
    private void setNextNamazPrperTime(long timesN) {
        String pattern = " hh:mm aa";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String dateText = simpleDateFormat.format(new Date(timesN));
        tvNextNamazTime.setText(dateText);

    }

    /**
     * Pads each part to two digits and prefixes a minus sign; hours of 100 or more print in full.
     */
    public String getLeftTime(long scound) {
        int time[] = splitToComponentTimes(scound);
        String hour = time[0] < 10 ? "0" + time[0] : String.valueOf(time[0]);
        String min = time[1] < 10 ? "0" + time[1] : String.valueOf(time[1]);
        String scnd = time[2] < 10 ? "0" + time[2] : String.valueOf(time[2]);

        return "-" + hour + ":" + min + ":" + scnd;
    }

    /**
     * Zero or negative input gives all zeros; otherwise, for example, 3725 seconds gives 3725 /
     * 3600 = 1 hour, remainder 125, so 2 minutes and 5 seconds.
     */
    public static int[] splitToComponentTimes(long totalSeconds) {

        if (totalSeconds <= 0) {
            return new int[]{0, 0, 0};
        }

        int secondsLeft = (int) totalSeconds;
        int hours = secondsLeft / 3600;
        int remainder = secondsLeft % 3600;
        int minutes = remainder / 60;
        int seconds = remainder % 60;
        return new int[]{hours, minutes, seconds};
    }
}
