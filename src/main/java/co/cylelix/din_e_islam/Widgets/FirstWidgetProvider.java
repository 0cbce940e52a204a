/*
 * Fills a home-screen widget with the next prayer time for a city. onUpdate builds the layout,
 * makes a tap open MainActivity and takes city and country from saved settings or, failing that,
 * from the device location through Geocoder. searchNamazData sends a Volley request for the
 * current month's prayer calendar for that city and picks the entry whose readable date is the
 * target day. It parses five times and hands them to findNextNamaz(Calendar), which chooses the
 * next prayer and pushes "time, name, city" text to the widgets. The work shares instance fields
 * set in onUpdate (context, views, appWidgetManager, appWidgetIds, city, country) and read later
 * in the asynchronous callbacks, so onUpdate must run before any of it.
 */
package co.cylelix.din_e_islam.Widgets;

import co.cylelix.din_e_islam.Api.ClientAPI;
import android.Manifest;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.ActivityCompat;

import co.cylelix.din_e_islam.Api.AppController;
import co.cylelix.din_e_islam.MainActivity;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstWidgetProvider extends AppWidgetProvider {
    int currentWidgetId;
    int[] appWidgetIds;
    SharedPrefMain sharedPrefMain;
    String cityName = "";
    String country_name = "";
    Context context;
    /**
     * One RemoteViews is shared by the update loop and the network callback; each loop pass
     * replaces it, so the callback fills the one built last.
     */
    RemoteViews views;
    LocationManager lm;
    AppWidgetManager appWidgetManager;
    LocationListener locationListener;
    DateFormat dateFormat_month, dateFormat_year;
    Date date_month, date_year;

    String url = "";
    String tag_json_obj = "json_obj_req";

    /**
     * Prayer times as "HH:mm" text once the response handler strips their suffix;
     * findNextNamaz(Calendar) parses them.
     */
    String mfajr;
    String mDhuhr;
    String mAsr;
    String mMagrib;
    String mIsha;

    /**
     * Epoch millis of each prayer on the target day, set by findNextNamaz(Calendar) and used to
     * format the prayer it selects.
     */
    long fajrtime,dhourtime,asartime,maghribtime,ishatime;

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        this.context = context;
        this.appWidgetManager = appWidgetManager;
        this.appWidgetIds = appWidgetIds;
        sharedPrefMain = SharedPrefMain.getInstance(context);
        // Each pass starts its own lookup or request, and each reply updates every id in
        // appWidgetIds, not just currentWidgetId.
        for (int i = 0; i < appWidgetIds.length; i++) {
            currentWidgetId = appWidgetIds[i];
            views = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
            Intent intent = new Intent(context, MainActivity.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                    intent, 0);
            // Tapping the widget's button opens MainActivity.
            views.setOnClickPendingIntent(R.id.button, pendingIntent);
            // The location lookup is skipped only when both the saved city and the saved country
            // are non-empty.
            if (!sharedPrefMain.getCITY().equals("") && !sharedPrefMain.getCOUNTRY().equals("")) {
                cityName = sharedPrefMain.getCITY();
                country_name = sharedPrefMain.getCOUNTRY();
                searchNamazData(cityName, false);
            } else {
                findNextNamaz();
            }

        }
    }

    private void findNextNamaz() {
        // The listener only unregisters itself on the first fix and starts no search, so a
        // location that arrives later is not used by this update.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(android.location.Location location) {
                if (lm != null)
                    lm.removeUpdates(this);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
        findLocation();
    }

    private void findLocation() {
        lm = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        List<String> providers;
        Location location;
        Geocoder geocoder = new Geocoder(context.getApplicationContext());
        List<Address> addresses;
        // Providers are tried in turn until one yields a geocoded address.
        providers = lm.getAllProviders();
        for (String provider : providers) {
            // With neither location permission the method returns at once, so no request is made
            // and the widget is not updated.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            location = lm.getLastKnownLocation(provider);

            if (location == null) {
                // With no cached fix, this provider is asked for updates and the loop moves on to
                // the next provider.
                lm.requestLocationUpdates(provider, 0, 0, locationListener);
                country_name = "";
            } else {
                try {
                    // Only the first address is asked for; both country and locality come from it.
                    addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);

                    if (addresses == null || addresses.size() <= 0) {
                        country_name = "";
                    } else {
                        country_name = addresses.get(0).getCountryName();
                        cityName = addresses.get(0).getLocality();
                        break;
                    }

                } catch (IOException e) {
                    country_name = "";
                }
            }
        }
        // This runs even when no address was found; searchNamazData then makes no request, because
        // country_name is empty.
        searchNamazData(cityName, false);
    }

    private void searchNamazData(String city, final boolean findForNextDay) {
        // A missing or empty city or country (an address may lack either) means no request is made
        // and the widget is not updated.
        if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(country_name)) {
            // Locale.US keeps the digits ASCII, as the API reads them, whatever the app language.
            dateFormat_month = new SimpleDateFormat("MM", Locale.US);
            date_month = new Date();
            dateFormat_year = new SimpleDateFormat("yyyy", Locale.US);
            date_year = new Date();

            // Month and year are the current ones, and the reply's data array is scanned below for
            // the target day's entry.
            url = ClientAPI.NAMAZ_TIME_BASEURL + "calendarByCity?city=" + Uri.encode(city) +
                    "&country=" + Uri.encode(country_name)
                    + "&method=2&month=" + dateFormat_month.format(date_month) + "&year=" + dateFormat_year.format(date_year);

            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    url, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    try {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject timingsObj = jsonArray.getJSONObject(i);
                            JSONObject timings = timingsObj.getJSONObject("timings");
                            JSONObject date = timingsObj.getJSONObject("date");
                            Date date_ob = Calendar.getInstance().getTime();
                            Calendar calendar = Calendar.getInstance();
                            // With findForNextDay the target becomes tomorrow; both shown callers
                            // pass false, so today is matched.
                            if (findForNextDay) {
                                calendar.add(Calendar.DATE, 1);
                                date_ob = calendar.getTime();
                            }


                            // The pattern must produce the same text as the API's readable field:
                            // a two-digit day, an English three-letter month and a four-digit
                            // year.
                            SimpleDateFormat outputFormatAPiSearch = new SimpleDateFormat("dd MMM yyyy", Locale.US);


                            String formattedDateFromString = outputFormatAPiSearch.format(date_ob);

                            String readableDate = date.getString("readable");

                            // Only the matching day's timings are used; if no entry matches,
                            // nothing is shown and the widget keeps its earlier text.
                            if (readableDate.equals(formattedDateFromString) ) {
                                mfajr = timings.getString("Fajr");
                                mDhuhr = timings.getString("Dhuhr");
                                mAsr = timings.getString("Asr");
                                mMagrib = timings.getString("Maghrib");
                                mIsha = timings.getString("Isha");
                                // Strip the trailing " (TZ)" suffix from each time
                                mfajr = mfajr.substring(0, mfajr.indexOf('(') - 1);
                                // The cut ends one character before '(' and so drops the space
                                // too: in "05:12 (+06)" the '(' is at index 6, and substring(0, 5)
                                // gives "05:12".
                                mDhuhr = mDhuhr.substring(0, mDhuhr.indexOf('(') - 1);
                                mAsr = mAsr.substring(0, mAsr.indexOf('(') - 1);
                                mMagrib = mMagrib.substring(0, mMagrib.indexOf('(') - 1);
                                mIsha = mIsha.substring(0, mIsha.indexOf('(') - 1);

                                // calendar holds the target day, so the parsed times are placed on
                                // that date.
                                findNextNamaz(calendar);


                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and the widget is left as it was.
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {


                @Override
                public void onErrorResponse(VolleyError error) {

                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
        }

    }

    private void findNextNamaz(Calendar calendarPassed) {
        String timetobejudged = "";
        // 6 means no prayer has passed yet; it falls to the final else and shows Fajr.
        int nextPrayer = 6;
        long milisec, milisec2;
        Calendar calendar = Calendar.getInstance();
        milisec2 = calendar.getTimeInMillis();
        // Passes 0 to 4 stand for Fajr, Dhuhr, Asr, Maghrib and Isha, in that order through the
        // day.
        for (int i = 0; i < 5; i++) {

            if (i == 4) {
                timetobejudged = mIsha;
            } else if (i == 1) {
                timetobejudged = mDhuhr;
            } else if (i == 2) {
                timetobejudged = mAsr;
            } else if (i == 3) {
                timetobejudged = mMagrib;
            } else {
                timetobejudged = mfajr;
            }
            calendar.setTimeInMillis(calendarPassed.getTimeInMillis());
            // The time is split at the last ':', so "13:45" gives hh 13 and mm 45.
            int hh = Integer.parseInt(timetobejudged.substring(0, timetobejudged.lastIndexOf(':')));
            int mm = Integer.parseInt(timetobejudged.substring(timetobejudged.lastIndexOf(':') + 1));
            calendar.set(Calendar.HOUR_OF_DAY, hh);
            calendar.set(Calendar.MINUTE, mm);
            calendar.set(Calendar.SECOND, 1);
            milisec = calendar.getTimeInMillis();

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
            // Because the times rise through the day, nextPrayer ends one past the last prayer
            // already gone. Between Asr and Maghrib, passes 0, 1 and 2 qualify, which leaves 3 and
            // selects Maghrib. After Isha the value is 5, and the else branch shows Fajr.
            if (milisec < milisec2) {
                nextPrayer = i + 1;
            }
        }
        // "hh" is a 12-hour clock with no AM/PM marker, formatted in the default locale.
        SimpleDateFormat date = new SimpleDateFormat("hh:mm");
        String dateInFormat = "Loading";
        if (nextPrayer == 1) {
            dateInFormat = date.format(new Date(dhourtime)) + "\n Dhour " + cityName;
        }else if (nextPrayer == 2) {
            dateInFormat = date.format(new Date(asartime)) + "\n Asar " + cityName;
        }else if (nextPrayer == 3) {
            dateInFormat = date.format(new Date(maghribtime)) + "\n Maghrib " + cityName;
        }else if (nextPrayer == 4) {
            dateInFormat = date.format(new Date(ishatime)) + "\n Isha " + cityName;
        }else{
            dateInFormat = date.format(new Date(fajrtime)) + "\n Fajr " + cityName;
        }
        // The text is the time, a line break, the prayer name and the city.
        views.setTextViewText(R.id.tvWid,dateInFormat);
        // Every widget of the update gets the reply's times.
        appWidgetManager.updateAppWidget(appWidgetIds, views);
    }
}
