/*
 * Shows today's five namaz times for the device's current location, and lets the user override
 * each time with a custom one. onCreate wires the views and switches, then calls findLocation,
 * which reverse-geocodes a last known location into country_name and mLocation and then calls
 * searchNamazData. searchNamazData either reuses times cached in SharedPrefMain, when city,
 * country and date match, or queues a Volley request for the month's calendar and picks out
 * today's entry. A custom time stored in preferences always wins over a fetched one for display.
 * The c* fields hold what is on screen, and focusNextNamaz reads them to highlight the next namaz,
 * both from onStart and after each fetch.
 */
package co.cylelix.din_e_islam.Activitys;

import co.cylelix.din_e_islam.Api.ClientAPI;
import android.Manifest;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.cylelix.din_e_islam.Ads.BannerAds;
import co.cylelix.din_e_islam.Api.AppController;
import co.cylelix.din_e_islam.HomeSubFragment.SunDirectionFragment;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.dialog.ForeGroundLocationPermissinAlert;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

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

public class NamazTimeTableActivity extends AppCompatActivity {
    TextView locationTv, dateTv;
    TextView fajrTv, dhuhrTv, asrTv, maghribTv, ishaTv;
    /**
     * Assigned only in findLocation; the location listener and the GPS dialog's dismiss listener
     * both read it, so it is null until findLocation has run once.
     */
    LocationManager lm;
    /**
     * Unregisters itself on the first fix, so each requestLocationUpdates call in findLocation
     * acts as a one-shot request.
     */
    LocationListener locationListener;
    /**
     * Tag passed with the request when it is added to the AppController queue.
     */
    String tag_json_obj = "json_obj_req";

    DateFormat dateFormat_month;
    DateFormat dateFormat_year;
    Date date_month, date_year;
    /**
     * Rebuilt on each searchNamazData call that gets past its empty-location guard.
     */
    String url = "";
    /**
     * Cleared whenever a provider has no cached fix or geocoding fails. An empty value makes
     * searchNamazData return without showing or fetching anything.
     */
    String country_name = "";
    /**
     * Locality from the first geocoded address. Unlike country_name it is never cleared, so a
     * failed lookup keeps the previous value.
     */
    String mLocation = "";
    /**
     * Built from the date_formate resource with the default locale. The cache check in
     * searchNamazData only matches when this produces the same text as the "dd MMM yyyy" US-locale
     * string the response handler stores as NAMAZ_SETTED_DATE.
     */
    SimpleDateFormat simpleDateFormat;
    String today_namaz_setted_date = "";
    SharedPrefMain sharedPrefMain;
    /**
     * Times parsed from the latest response or cache, with the trailing zone text already cut off.
     */
    String mfajr, mDhuhr, mAsr, mMagrib, mIsha, sunrise, sunset;
    /**
     * Times currently shown for each namaz, custom or fetched. An empty value means not known yet,
     * and focusNextNamaz does nothing until all five are filled.
     */
    String cfajr = "", cDhuhr = "", cAsr = "", cMagrib = "", cIsha = "";
    RelativeLayout layout_fix_time;
    LinearLayout layout_isha, layout_maghrib, layout_asr, layout_dhur, layout_fajr;
    TextView tv_fajr_title, tv_dhur_title, tv_asr_title, tv_maghrib_title, tv_isha_title;
    SwitchCompat switch_isha, switch_fajr, switch_dhuhr, switch_asr, switch_magrib;
    SwipeRefreshLayout refresh_namaz_time;
    Dialog offGPSDialog;
    /**
     * Set to true when the user taps Set in the GPS dialog. This stops the dismiss listener from
     * leaving the screen and stops findLocation from reopening the dialog. It is reset to false
     * each time a new dialog is built.
     */
    boolean pressingSet = false;
    /**
     * Shared Calendar into which the time picker writes the chosen hour and minute; only its time
     * of day is read back.
     */
    Calendar customTimeCalender;
    /**
     * Keys that tell setCustomNamazTime and its dismiss listener which namaz is being edited. They
     * are compared with equals, so only their distinctness matters.
     */
    static final String FAJR = "FAJR";
    static final String DHOUR = "DHOUR";
    static final String ASR = "ASR";
    static final String MAGHRIB = "MAGHBIR";
    static final String ISHA = "ISHA";
    LinearLayout namaz_bannerAd1;
    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onStart() {
        // Runs after onCreate and again each time the screen becomes visible, so custom times
        // picked elsewhere or earlier are restored here.
        super.onStart();

        // A stored custom time turns the switch on, shows that time and updates cfajr so the
        // highlight uses it. With no custom time, only the switch is turned off and the fetched
        // text stays. setChecked here is programmatic, so the switch listener's isPressed guard
        // keeps it from opening the picker.
        if (!sharedPrefMain.getCustomFajrTime().equals("")) {
            switch_fajr.setChecked(true);
            fajrTv.setText(sharedPrefMain.getCustomFajrTime());
            cfajr = sharedPrefMain.getCustomFajrTime();
        } else {
            switch_fajr.setChecked(false);
        }

        if (!sharedPrefMain.geTCUSTOM_DHUR_TIME().equals("")) {
            switch_dhuhr.setChecked(true);
            dhuhrTv.setText(sharedPrefMain.geTCUSTOM_DHUR_TIME());
            cDhuhr = sharedPrefMain.geTCUSTOM_DHUR_TIME();
        } else {
            switch_dhuhr.setChecked(false);
        }
        if (!sharedPrefMain.geTCUSTOM_ASR_TIME().equals("")) {
            switch_asr.setChecked(true);
            asrTv.setText(sharedPrefMain.geTCUSTOM_ASR_TIME());
            cAsr = sharedPrefMain.geTCUSTOM_ASR_TIME();
        } else {
            switch_asr.setChecked(false);
        }
        if (!sharedPrefMain.geTCUSTOM_MAGHRIB_TIME().equals("")) {
            switch_magrib.setChecked(true);
            maghribTv.setText(sharedPrefMain.geTCUSTOM_MAGHRIB_TIME());
            cMagrib = sharedPrefMain.geTCUSTOM_MAGHRIB_TIME();
        } else {
            switch_magrib.setChecked(false);
        }
        if (!sharedPrefMain.geTCUSTOM_ISHA_TIME().equals("")) {
            switch_isha.setChecked(true);
            ishaTv.setText(sharedPrefMain.geTCUSTOM_ISHA_TIME());
            cIsha = sharedPrefMain.geTCUSTOM_ISHA_TIME();
        } else {
            switch_isha.setChecked(false);
        }

        // On first creation this follows the findLocation call in onCreate, so a cache hit there
        // is highlighted here. After a network fetch, the response handler sets the highlight
        // instead.
        focusNextNamaz();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_namaz_time_table);
        setTitle(getString(R.string.namaz_time));

        customTimeCalender = Calendar.getInstance();
        locationTv = findViewById(R.id.locationTv);
        dateTv = findViewById(R.id.dateTv);

        fajrTv = findViewById(R.id.fajrTv);
        dhuhrTv = findViewById(R.id.dhuhrTv);
        asrTv = findViewById(R.id.asrTv);
        maghribTv = findViewById(R.id.maghribTv);
        ishaTv = findViewById(R.id.ishaTv);

        switch_isha = findViewById(R.id.switch_isha);
        switch_fajr = findViewById(R.id.switch_fajr);
        switch_dhuhr = findViewById(R.id.switch_dhuhr);
        switch_asr = findViewById(R.id.switch_asr);
        switch_magrib = findViewById(R.id.switch_magrib);

        layout_fix_time = findViewById(R.id.layout_fix_time);
        namaz_bannerAd1 = findViewById(R.id.namaz_bannerAd1);

        layout_isha = findViewById(R.id.layout_isha);
        layout_maghrib = findViewById(R.id.layout_maghrib);
        layout_asr = findViewById(R.id.layout_asr);
        layout_dhur = findViewById(R.id.layout_dhur);
        layout_fajr = findViewById(R.id.layout_fajr);

        tv_fajr_title = findViewById(R.id.tv_fajr_title);
        tv_dhur_title = findViewById(R.id.tv_dhur_title);
        tv_asr_title = findViewById(R.id.tv_asr_title);
        tv_maghrib_title = findViewById(R.id.tv_maghrib_title);
        tv_isha_title = findViewById(R.id.tv_isha_title);
        refresh_namaz_time = findViewById(R.id.refresh_namaz_time);
        // Must be assigned before findLocation at the end of onCreate and before onStart, both of
        // which read preferences.
        sharedPrefMain = SharedPrefMain.getInstance(this);
        simpleDateFormat = new SimpleDateFormat(getResources().getString(R.string.date_formate));

        // The fix itself is not read here; the listener only exists so that location updates stop
        // after the first one.
        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (lm != null) {
                    lm.removeUpdates(this);
                }
            }

            @Override
            public void onStatusChanged(String s, int i, Bundle bundle) {

            }

            @Override
            public void onProviderEnabled(String s) {
            }

            @Override
            public void onProviderDisabled(String s) {
            }
        };

        // Pull-to-refresh re-runs the location lookup only when a network is connected. The
        // spinner is stopped at once because findLocation does not wait for the HTTP response.
        refresh_namaz_time.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isNetworkAvailable()) {
                    findLocation();
                }
                refresh_namaz_time.setRefreshing(false);
            }
        });

        MobileAds.initialize(this, getResources().getString(R.string.appId));
        BannerAds.ShowBannerAds(this, namaz_bannerAd1, AdSize.SMART_BANNER);
        // Runs before onStart, so on a cache hit the c* fields are already filled when onStart
        // highlights the next namaz.
        findLocation();


        // isPressed filters out programmatic setChecked calls from onStart and the picker's
        // dismiss listener, so only a user's touch opens the picker or clears the custom time. The
        // picker starts at the existing custom time, else the stored fetched time, else 12:01.
        // Turning the switch off clears the custom preference and shows the stored fetched time,
        // but cfajr keeps its value until the next onStart or fetch.
        switch_fajr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && switch_fajr.isPressed()) {
                    String time;
                    if (!sharedPrefMain.getCustomFajrTime().equals("")) {
                        time = sharedPrefMain.getCustomFajrTime();
                    } else if (sharedPrefMain.getCustomFajrTime().equals("") && !sharedPrefMain.getFajrtime().equals("")) {
                        time = sharedPrefMain.getFajrtime();
                    } else {
                        time = "12:01";
                    }
                    setCustomNamazTime(FAJR, time);
                } else if (!isChecked && switch_fajr.isPressed()) {
                    sharedPrefMain.setCustomFajrTime("");
                    fajrTv.setText(sharedPrefMain.getFajrtime());
                }
            }
        });

        // Same flow as the Fajr switch, using the Dhuhr preference keys and the DHOUR key.
        switch_dhuhr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && switch_dhuhr.isPressed()) {
                    Log.e("dhour", isChecked + "");

                    String time;
                    if (!sharedPrefMain.geTCUSTOM_DHUR_TIME().equals("")) {
                        time = sharedPrefMain.geTCUSTOM_DHUR_TIME();
                    } else if (sharedPrefMain.geTCUSTOM_DHUR_TIME().equals("") && !sharedPrefMain.getDhourtime().equals("")) {
                        time = sharedPrefMain.getDhourtime();
                    } else {
                        time = "12:01";
                    }

                    setCustomNamazTime(DHOUR, time);
                } else if (!isChecked && switch_dhuhr.isPressed()) {

                    sharedPrefMain.setCUSTOM_DHUR_TIME("");
                    dhuhrTv.setText(sharedPrefMain.getDhourtime());
                }
            }
        });

        // Same flow as the Fajr switch, for Asr.
        switch_asr.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && switch_asr.isPressed()) {
                    String time;
                    if (!sharedPrefMain.geTCUSTOM_ASR_TIME().equals("")) {
                        time = sharedPrefMain.geTCUSTOM_ASR_TIME();
                    } else if (sharedPrefMain.geTCUSTOM_ASR_TIME().equals("") && !sharedPrefMain.getASARtime().equals("")) {
                        time = sharedPrefMain.getASARtime();
                    } else {
                        time = "12:01";
                    }
                    setCustomNamazTime(ASR, time);
                } else if (!isChecked && switch_asr.isPressed()) {

                    sharedPrefMain.setCUSTOM_ASR_TIME("");
                    asrTv.setText(sharedPrefMain.getASARtime());
                }
            }
        });

        // Same flow as the Fajr switch, for Maghrib.
        switch_magrib.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && switch_magrib.isPressed()) {
                    String time;
                    if (!sharedPrefMain.geTCUSTOM_MAGHRIB_TIME().equals("")) {
                        time = sharedPrefMain.geTCUSTOM_MAGHRIB_TIME();
                    } else if (sharedPrefMain.geTCUSTOM_MAGHRIB_TIME().equals("") && !sharedPrefMain.getMAGRIBtime().equals("")) {
                        time = sharedPrefMain.getMAGRIBtime();
                    } else {
                        time = "12:01";
                    }
                    setCustomNamazTime(MAGHRIB, time);
                } else if (!isChecked && switch_magrib.isPressed()) {

                    sharedPrefMain.setCUSTOM_MAGHRIB_TIME("");
                    maghribTv.setText(sharedPrefMain.getMAGRIBtime());
                }
            }
        });

        // Same flow as the Fajr switch, for Isha.
        switch_isha.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && switch_isha.isPressed()) {
                    String time;
                    if (!sharedPrefMain.geTCUSTOM_ISHA_TIME().equals("")) {
                        time = sharedPrefMain.geTCUSTOM_ISHA_TIME();
                    } else if (sharedPrefMain.geTCUSTOM_ISHA_TIME().equals("") && !sharedPrefMain.getISHAtime().equals("")) {
                        time = sharedPrefMain.getISHAtime();
                    } else {
                        time = "12:01";
                    }
                    setCustomNamazTime(ISHA, time);
                } else if (!isChecked && switch_isha.isPressed()) {

                    sharedPrefMain.setCUSTOM_ISHA_TIME("");
                    ishaTv.setText(sharedPrefMain.getISHAtime());
                }
            }
        });

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ab.setElevation(0);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    /**
     * Parses time as hours and minutes split at the last colon; for example "05:12" gives hour 5
     * and minute 12. Both parts must be plain digits, or parseInt throws NumberFormatException,
     * which is why fetched times are cut down to "HH:mm" before they are stored.
     */
    private void setCustomNamazTime(final String namaz, String time) {
        Log.d(" Time  hour", time.substring(0, time.lastIndexOf(':')));
        Log.d("minute", time.substring(time.lastIndexOf(':') + 1));
        int hour = Integer.parseInt(time.substring(0, time.lastIndexOf(':')));
        int minute = Integer.parseInt(time.substring(time.lastIndexOf(':') + 1));
        // The picker runs in 24-hour mode (the last argument). The chosen time is formatted as
        // HH:mm, so hour 7 and minute 5 become "07:05", and the result is both saved as the custom
        // time and shown. The c* field is not updated here, so the highlight changes only on the
        // next onStart or fetch.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                customTimeCalender.set(Calendar.HOUR_OF_DAY, hourOfDay);
                customTimeCalender.set(Calendar.MINUTE, minute);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                String selectedTime = simpleDateFormat.format(new Date(customTimeCalender.getTimeInMillis()));

                if ((namaz.equals(FAJR))) {
                    sharedPrefMain.setCustomFajrTime(selectedTime);
                    fajrTv.setText(selectedTime);
                } else if (namaz.equals(DHOUR)) {
                    sharedPrefMain.setCUSTOM_DHUR_TIME(selectedTime);
                    dhuhrTv.setText(selectedTime);
                } else if (namaz.equals(ASR)) {
                    sharedPrefMain.setCUSTOM_ASR_TIME(selectedTime);
                    asrTv.setText(selectedTime);
                } else if (namaz.equals(MAGHRIB)) {
                    sharedPrefMain.setCUSTOM_MAGHRIB_TIME(selectedTime);
                    maghribTv.setText(selectedTime);
                } else if (namaz.equals(ISHA)) {
                    sharedPrefMain.setCUSTOM_ISHA_TIME(selectedTime);
                    ishaTv.setText(selectedTime);
                }

            }
        }, hour, minute, true);
        // Runs whether the user set a time or cancelled. If no custom time is stored for this
        // namaz (for example, the first pick was cancelled), the switch goes back off. That
        // setChecked is programmatic, so the switch listener ignores it.
        timePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (namaz.equals(FAJR) && (sharedPrefMain.getCustomFajrTime().equals(""))) {
                    switch_fajr.setChecked(false);
                } else if (namaz.equals(DHOUR) && (sharedPrefMain.geTCUSTOM_DHUR_TIME().equals(""))) {
                    switch_dhuhr.setChecked(false);
                } else if (namaz.equals(ASR) && (sharedPrefMain.geTCUSTOM_ASR_TIME().equals(""))) {
                    switch_asr.setChecked(false);
                } else if (namaz.equals(MAGHRIB) && (sharedPrefMain.geTCUSTOM_MAGHRIB_TIME().equals(""))) {
                    switch_magrib.setChecked(false);
                } else if (namaz.equals(ISHA) && (sharedPrefMain.geTCUSTOM_ISHA_TIME().equals(""))) {
                    switch_isha.setChecked(false);
                }
            }
        });
        timePickerDialog.show();
    }

    /**
     * Only reports whether an active network is connected; it does not check that the server can
     * be reached.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager;
        connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Any open GPS dialog is dismissed first so that a retry does not stack a second one.
     */
    private void findLocation() {
        if (offGPSDialog != null && offGPSDialog.isShowing()) {
            offGPSDialog.dismiss();
        }
        lm = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        //Geocoder to reverse geocode the location to text
        Geocoder gcd = new Geocoder(getApplicationContext());
        // Providers are tried in the order the LocationManager lists them. The first one whose
        // last known location geocodes to an address ends the loop.
        List<String> providerList = lm.getAllProviders();
        for (String provider : providerList) {
            // Without fine or coarse location permission the method returns before it touches the
            // location text, the date or the namaz data.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                showAlertForForeGroundLocationPermission();
                return;
            }
            // A provider with no cached fix gets a one-shot update request. Unless the user just
            // came back from the Settings button, the GPS dialog is shown, once for all providers.
            Location l = lm.getLastKnownLocation(provider);
            if (l == null) {
                lm.requestLocationUpdates(provider, 0, 0, locationListener);
                country_name = "";
                if (!pressingSet && (offGPSDialog == null || !offGPSDialog.isShowing())) {
                    showDialofForOFFGPSLocationOnDevice();
                }
            } else {
                try {
                    // Asks for at most one address. Geocoder throws IOException when the lookup
                    // service is unavailable; that case is treated like an empty result.
                    List<Address> addresses = gcd.getFromLocation(l.getLatitude(), l.getLongitude(), 1);
                    if (addresses != null && addresses.size() > 0) {
                        country_name = addresses.get(0).getCountryName();
                        mLocation = addresses.get(0).getLocality();

                        // Stops at the first resolved address. Providers later in the list cannot
                        // clear country_name after this.
                        break;
                    } else {
                        country_name = "";
                    }
                } catch (IOException e) {
                    country_name = "";
                    e.printStackTrace();
                }
            }
        }
        // Joined even when parts are empty, so an unresolved location shows as ", " with whatever
        // mLocation held before.
        String locationNamaz = country_name + ", " + mLocation;
        locationTv.setText(locationNamaz);
        Calendar c = Calendar.getInstance();
        Date date = c.getTime();
        // Uses the default locale; a successful response later overwrites this text with the
        // US-locale version.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd MMM yyyy");
        String formattedDate = simpleDateFormat.format(date);
        dateTv.setText(formattedDate);
        // The search is keyed on the locality, and on country_name through the field.
        searchNamazData(mLocation);
    }

    /**
     * A new dialog is built on each call. pressingSet is reset just before it is shown, so only a
     * Set tap on this dialog counts.
     */
    private void showDialofForOFFGPSLocationOnDevice() {
        offGPSDialog = new Dialog(this);
        offGPSDialog.setContentView(R.layout.off_gps_location_on_device);
        offGPSDialog.setCancelable(true);
        Button set_btn = offGPSDialog.findViewById(R.id.btn_set_gps);
        Button cancle_btn = offGPSDialog.findViewById(R.id.btn_cancle_gps);

        // Runs on every dismissal, including those from the Set and Cancel buttons and from
        // findLocation. If GPS is still off and Set was not tapped, the screen is closed;
        // otherwise the location lookup is retried when a network is connected.
        offGPSDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && !pressingSet) {
                    onBackPressed();
                } else {
                    refresh_namaz_time.setRefreshing(true);
                    if (isNetworkAvailable()) {
                        findLocation();
                    }
                    refresh_namaz_time.setRefreshing(false);
                }
            }
        });


        set_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before dismiss so that the dismiss listener takes the retry branch, and so
                // that the findLocation it calls does not reopen this dialog.
                pressingSet = true;
                offGPSDialog.dismiss();
                Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(viewIntent);
            }
        });

        // Cancel dismisses the dialog and leaves the screen.
        cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                offGPSDialog.dismiss();
                onBackPressed();
            }
        });

        pressingSet = false;
        offGPSDialog.show();
    }

    private void showAlertForForeGroundLocationPermission() {
        Dialog alertForForeGroundLocation = new ForeGroundLocationPermissinAlert(this, this);
        alertForForeGroundLocation.show();
    }


    /**
     * The action bar's up arrow behaves like the back button.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }



    /**
     * Shows today's times for city and country_name, either from the preference cache or from the
     * monthly calendar endpoint. The cache is the set of values the response handler stores, and
     * the error handler clears it.
     */
    private void searchNamazData(String city) {

        // Without both a locality and a country nothing is requested, and the screen keeps
        // whatever times it already shows.
        if (city == null || country_name == null || city.equals("") || country_name.equals("")) {
            return;
        }
        dateFormat_month = new SimpleDateFormat("MM");
        date_month = new Date();
        dateFormat_year = new SimpleDateFormat("yyyy");
        date_year = new Date();
        // Month and year come from the current date as two- and four-digit strings, for example
        // month=03.
        url = ClientAPI.NAMAZ_TIME_BASEURL + "calendarByCity?city=" + city + "&country=" + country_name + "&method=2&month=" + dateFormat_month.format(date_month) + "&year=" + dateFormat_year.format(date_year);
        JsonObjectRequest jsonObjReqCurrent = new JsonObjectRequest(Request.Method.GET, url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                try {
                    // The response holds one entry per day of the month. Only the entry whose
                    // date.readable equals today in "dd MMM yyyy" US format is used; the others
                    // are skipped by continue.
                    JSONArray jsonArray = response.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject objectOne = jsonArray.getJSONObject(i);
                        JSONObject objectTimings = objectOne.getJSONObject("timings");
                        JSONObject objectDate = objectOne.getJSONObject("date");
                        Date c = Calendar.getInstance().getTime();
                        SimpleDateFormat df = new SimpleDateFormat("dd MMM yyyy", Locale.US);
                        String formattedDate = df.format(c);
                        dateTv.setText(formattedDate);
                        if (!objectDate.getString("readable").equals(formattedDate)) {
                            continue;
                        }

                        mfajr = objectTimings.getString("Fajr");
                        sunrise = objectTimings.getString("Sunrise");
                        mDhuhr = objectTimings.getString("Dhuhr");
                        mAsr = objectTimings.getString("Asr");
                        sunset = objectTimings.getString("Sunset");
                        mMagrib = objectTimings.getString("Maghrib");
                        mIsha = objectTimings.getString("Isha");

                        // Each timing is expected as "HH:mm (zone)". Cutting at indexOf('(') - 1
                        // also drops the space, so "05:12 (UTC)" becomes "05:12". A timing without
                        // "(" would make the end index negative, and substring would throw.
                        mfajr = mfajr.substring(0, (mfajr.indexOf('(') - 1));
                        sunrise = sunrise.substring(0, (sunrise.indexOf('(') - 1));
                        mDhuhr = mDhuhr.substring(0, (mDhuhr.indexOf('(') - 1));
                        mAsr = mAsr.substring(0, (mAsr.indexOf('(') - 1));
                        sunset = sunset.substring(0, (sunset.indexOf('(') - 1));
                        mMagrib = mMagrib.substring(0, (mMagrib.indexOf('(') - 1));
                        mIsha = mIsha.substring(0, (mIsha.indexOf('(') - 1));

                        // A stored custom time always overrides the fetched one on screen, and the
                        // c* field follows what is shown.
                        if ((sharedPrefMain.getCustomFajrTime().equals(""))) {
                            fajrTv.setText(mfajr);
                            cfajr = mfajr;
                        }

                        if ((sharedPrefMain.geTCUSTOM_DHUR_TIME().equals(""))) {
                            dhuhrTv.setText(mDhuhr);
                            cDhuhr = mDhuhr;
                        }

                        if ((sharedPrefMain.geTCUSTOM_ASR_TIME().equals(""))) {
                            asrTv.setText(mAsr);
                            cAsr = mAsr;
                        }

                        if ((sharedPrefMain.geTCUSTOM_MAGHRIB_TIME().equals(""))) {
                            maghribTv.setText(mMagrib);
                            cMagrib = mMagrib;
                        }

                        if ((sharedPrefMain.geTCUSTOM_ISHA_TIME().equals(""))) {
                            ishaTv.setText(mIsha);
                            cIsha = mIsha;
                        }
                        // Called after the c* fields are refreshed, because it reads them to
                        // decide the highlight.
                        focusNextNamaz();

                        // These writes, together with the date, city and country below, form the
                        // cache that the check at the end of this method compares against.
                        sharedPrefMain.setFajrtime(mfajr);
                        sharedPrefMain.setDhourtime(mDhuhr);
                        sharedPrefMain.setASARtime(mAsr);
                        sharedPrefMain.setMAGRIBtime(mMagrib);
                        sharedPrefMain.setISHAtime(mIsha);
                        sharedPrefMain.setSUNRISE(sunrise);
                        sharedPrefMain.setSUNSET(sunset);
                        sharedPrefMain.setNAMAZ_SETTED_DATE(formattedDate);
                        sharedPrefMain.setCITY(city);
                        sharedPrefMain.setCOUNTRY(country_name);

                        // The sun direction fragment is replaced with a fresh one whose arguments
                        // hold today's fetched times. It always gets the fetched times, never the
                        // custom ones.
                        SunDirectionFragment sunDirectionFragment = new SunDirectionFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("Fajr", mfajr);
                        bundle.putString("Sunrise", sunrise);
                        bundle.putString("Dhuhr", mDhuhr);
                        bundle.putString("Asr", mAsr);
                        bundle.putString("Sunset", sunset);
                        bundle.putString("Maghrib", mMagrib);
                        bundle.putString("Isha", mIsha);

                        sunDirectionFragment.setArguments(bundle);
                        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                        fragmentTransaction.replace(R.id.fram_sun_moon_direction, sunDirectionFragment);
                        fragmentTransaction.commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the stored times and date are cleared so the next call cannot hit the
                // cache and will request again. Custom times and the text on screen are left
                // unchanged.
                VolleyLog.d("TAG", "Error: " + error.getMessage());
                Log.e("no alarm set", "no alam set ");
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
        Calendar calendar = Calendar.getInstance();

        long now = calendar.getTimeInMillis();
        Date date = new Date(now);
        today_namaz_setted_date = simpleDateFormat.format(date);
        // The cache is used only when city, country and today's date all match what was stored and
        // a Fajr time is present. This path fills the screen and fragment like the response
        // handler but does not call focusNextNamaz; on first creation, onStart does that next.
        if (city.equals(sharedPrefMain.getCITY()) && country_name.equals(sharedPrefMain.getCOUNTRY()) && (today_namaz_setted_date.equals(sharedPrefMain.getNAMAZ_SETTED_DATE())) && !(sharedPrefMain.getFajrtime().equals(""))) {
            mfajr = sharedPrefMain.getFajrtime();
            mDhuhr = sharedPrefMain.getDhourtime();
            mAsr = sharedPrefMain.getASARtime();
            mMagrib = sharedPrefMain.getMAGRIBtime();
            mIsha = sharedPrefMain.getISHAtime();
            sunrise = sharedPrefMain.getSUNRISE();
            sunset = sharedPrefMain.getSUNSET();

            if ((sharedPrefMain.getCustomFajrTime().equals(""))) {
                fajrTv.setText(mfajr);
                cfajr = mfajr;
            }

            if ((sharedPrefMain.geTCUSTOM_DHUR_TIME().equals(""))) {
                dhuhrTv.setText(mDhuhr);
                cDhuhr = mDhuhr;
            }

            if ((sharedPrefMain.geTCUSTOM_ASR_TIME().equals(""))) {
                asrTv.setText(mAsr);
                cAsr = mAsr;
            }

            if ((sharedPrefMain.geTCUSTOM_MAGHRIB_TIME().equals(""))) {
                maghribTv.setText(mMagrib);
                cMagrib = mMagrib;
            }

            if ((sharedPrefMain.geTCUSTOM_ISHA_TIME().equals(""))) {
                ishaTv.setText(mIsha);
                cIsha = mIsha;
            }

            SunDirectionFragment sunDirectionFragment = new SunDirectionFragment();
            Bundle bundle = new Bundle();
            bundle.putString("Fajr", mfajr);
            bundle.putString("Sunrise", sunrise);
            bundle.putString("Dhuhr", mDhuhr);
            bundle.putString("Asr", mAsr);
            bundle.putString("Sunset", sunset);
            bundle.putString("Maghrib", mMagrib);
            bundle.putString("Isha", mIsha);

            sunDirectionFragment.setArguments(bundle);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.fram_sun_moon_direction, sunDirectionFragment);
            fragmentTransaction.commit();
        } else {
            // No cache hit, so the request is queued; the response handler runs later on the main
            // thread.
            AppController.getInstance().addToRequestQueue(jsonObjReqCurrent, tag_json_obj);
        }
    }



    /**
     * Highlights the next namaz: each c* time is set as today's hour and minute on a Calendar and
     * compared with now, in order Fajr, Dhuhr, Asr, Maghrib, Isha.
     */
    void focusNextNamaz() {
        if (cIsha.equals("") || cDhuhr.equals("") || cAsr.equals("") || cMagrib.equals("") || cfajr.equals("")) {
            return;
        }
        int clock_focus = 6;
        Calendar calendar = Calendar.getInstance();
        String ref;
        long now = calendar.getTimeInMillis();

        // clock_focus ends as one more than the index of the last namaz already passed. With Fajr
        // 05:12, Dhuhr 12:30, Asr 15:45, Maghrib 18:20, Isha 19:45 and now 16:00, the last passed
        // index is 2, giving 3 and highlighting Maghrib. If custom times are out of order, the
        // highest passed index still wins.
        for (int i = 0; i < 5; i++) {
            if (i == 4) {
                ref = cIsha;
            } else if (i == 1) {
                ref = cDhuhr;
            } else if (i == 2) {
                ref = cAsr;
            } else if (i == 3) {
                ref = cMagrib;
            } else {
                ref = cfajr;
            }

            // Same colon split as setCustomNamazTime, so each c* value must be plain "H:mm"
            // digits.
            int hour = Integer.parseInt(ref.substring(0, ref.lastIndexOf(':')));
            int minute = Integer.parseInt(ref.substring(ref.lastIndexOf(':') + 1));
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);

            if (calendar.getTimeInMillis() < now) {
                clock_focus = i + 1;
            }
        }

        // Values 1 to 4 highlight Dhuhr, Asr, Maghrib and Isha in turn. The highlighted row gets
        // the gnt_blue background with white text, and every other row gets the background colour
        // with black text.
        if (clock_focus == 1) {
            layout_fajr.setBackgroundColor(getResources().getColor(R.color.background));
            layout_asr.setBackgroundColor(getResources().getColor(R.color.background));
            layout_maghrib.setBackgroundColor(getResources().getColor(R.color.background));
            layout_isha.setBackgroundColor(getResources().getColor(R.color.background));
            layout_dhur.setBackgroundColor(getResources().getColor(R.color.gnt_blue));

            fajrTv.setTextColor(getResources().getColor(R.color.black));
            dhuhrTv.setTextColor(getResources().getColor(R.color.white));
            asrTv.setTextColor(getResources().getColor(R.color.black));
            maghribTv.setTextColor(getResources().getColor(R.color.black));
            ishaTv.setTextColor(getResources().getColor(R.color.black));

            tv_fajr_title.setTextColor(getResources().getColor(R.color.black));
            tv_dhur_title.setTextColor(getResources().getColor(R.color.white));
            tv_asr_title.setTextColor(getResources().getColor(R.color.black));
            tv_maghrib_title.setTextColor(getResources().getColor(R.color.black));
            tv_isha_title.setTextColor(getResources().getColor(R.color.black));
        } else if (clock_focus == 2) {
            layout_fajr.setBackgroundColor(getResources().getColor(R.color.background));
            layout_dhur.setBackgroundColor(getResources().getColor(R.color.background));
            layout_maghrib.setBackgroundColor(getResources().getColor(R.color.background));
            layout_isha.setBackgroundColor(getResources().getColor(R.color.background));
            layout_asr.setBackgroundColor(getResources().getColor(R.color.gnt_blue));

            fajrTv.setTextColor(getResources().getColor(R.color.black));
            dhuhrTv.setTextColor(getResources().getColor(R.color.black));
            asrTv.setTextColor(getResources().getColor(R.color.white));
            maghribTv.setTextColor(getResources().getColor(R.color.black));
            ishaTv.setTextColor(getResources().getColor(R.color.black));

            tv_fajr_title.setTextColor(getResources().getColor(R.color.black));
            tv_dhur_title.setTextColor(getResources().getColor(R.color.black));
            tv_asr_title.setTextColor(getResources().getColor(R.color.white));
            tv_maghrib_title.setTextColor(getResources().getColor(R.color.black));
            tv_isha_title.setTextColor(getResources().getColor(R.color.black));
        } else if (clock_focus == 3) {
            layout_fajr.setBackgroundColor(getResources().getColor(R.color.background));
            layout_dhur.setBackgroundColor(getResources().getColor(R.color.background));
            layout_asr.setBackgroundColor(getResources().getColor(R.color.background));
            layout_isha.setBackgroundColor(getResources().getColor(R.color.background));
            layout_maghrib.setBackgroundColor(getResources().getColor(R.color.gnt_blue));

            fajrTv.setTextColor(getResources().getColor(R.color.black));
            dhuhrTv.setTextColor(getResources().getColor(R.color.black));
            asrTv.setTextColor(getResources().getColor(R.color.black));
            maghribTv.setTextColor(getResources().getColor(R.color.white));
            ishaTv.setTextColor(getResources().getColor(R.color.black));

            tv_fajr_title.setTextColor(getResources().getColor(R.color.black));
            tv_dhur_title.setTextColor(getResources().getColor(R.color.black));
            tv_asr_title.setTextColor(getResources().getColor(R.color.black));
            tv_maghrib_title.setTextColor(getResources().getColor(R.color.white));
            tv_isha_title.setTextColor(getResources().getColor(R.color.black));
        } else if (clock_focus == 4) {
            layout_fajr.setBackgroundColor(getResources().getColor(R.color.background));
            layout_dhur.setBackgroundColor(getResources().getColor(R.color.background));
            layout_asr.setBackgroundColor(getResources().getColor(R.color.background));
            layout_maghrib.setBackgroundColor(getResources().getColor(R.color.background));
            layout_isha.setBackgroundColor(getResources().getColor(R.color.gnt_blue));

            fajrTv.setTextColor(getResources().getColor(R.color.black));
            dhuhrTv.setTextColor(getResources().getColor(R.color.black));
            asrTv.setTextColor(getResources().getColor(R.color.black));
            maghribTv.setTextColor(getResources().getColor(R.color.black));
            ishaTv.setTextColor(getResources().getColor(R.color.white));

            tv_fajr_title.setTextColor(getResources().getColor(R.color.black));
            tv_dhur_title.setTextColor(getResources().getColor(R.color.black));
            tv_asr_title.setTextColor(getResources().getColor(R.color.black));
            tv_maghrib_title.setTextColor(getResources().getColor(R.color.black));
            tv_isha_title.setTextColor(getResources().getColor(R.color.white));
        } else {
            layout_dhur.setBackgroundColor(getResources().getColor(R.color.background));
            layout_asr.setBackgroundColor(getResources().getColor(R.color.background));
            layout_maghrib.setBackgroundColor(getResources().getColor(R.color.background));
            layout_isha.setBackgroundColor(getResources().getColor(R.color.background));
            layout_fajr.setBackgroundColor(getResources().getColor(R.color.gnt_blue));

            fajrTv.setTextColor(getResources().getColor(R.color.white));
            dhuhrTv.setTextColor(getResources().getColor(R.color.black));
            asrTv.setTextColor(getResources().getColor(R.color.black));
            maghribTv.setTextColor(getResources().getColor(R.color.black));
            ishaTv.setTextColor(getResources().getColor(R.color.black));

            tv_fajr_title.setTextColor(getResources().getColor(R.color.white));
            tv_dhur_title.setTextColor(getResources().getColor(R.color.black));
            tv_asr_title.setTextColor(getResources().getColor(R.color.black));
            tv_maghrib_title.setTextColor(getResources().getColor(R.color.black));
            tv_isha_title.setTextColor(getResources().getColor(R.color.black));
        }


    }
}
