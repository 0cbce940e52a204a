/*
 * On first launch, hands off to ForeGroundLocationPermissionActivity and finishes. Otherwise it
 * schedules the daily hadis alarm once, tracked by a SharedPrefMain flag, creates the shortcuts,
 * and wires the bottom bar so each selection replaces main_container with a new tab fragment. A
 * launch with the "fromShortcut" extra opens the hadis tab; any other launch opens home. While
 * resumed, it listens for connectivity broadcasts and shows an indefinite "No internet connection"
 * snackbar until the network returns.
 */
package co.cylelix.din_e_islam;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.util.Calendar;

import co.cylelix.din_e_islam.Activitys.AboutAppActivity;
import co.cylelix.din_e_islam.Fragments.HadishFragment;
import co.cylelix.din_e_islam.Fragments.HomeFragment;
import co.cylelix.din_e_islam.Fragments.IbadatFragment;
import co.cylelix.din_e_islam.Fragments.MoreFragment;
import co.cylelix.din_e_islam.Fragments.QuranFragment;
import co.cylelix.din_e_islam.Notification.AlarmConstants;
import co.cylelix.din_e_islam.Notification.HadisNotificationPublisher;
import co.cylelix.din_e_islam.OnBoardActivity.ForeGroundLocationPermissionActivity;
import co.cylelix.din_e_islam.ShortCusts.DeenEIslamShortcusts;
import co.cylelix.din_e_islam.networkUtil.NetworkChangeReceiver;
import co.cylelix.din_e_islam.settings.SettingsActivity;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

/**
 * The launcher: the tour on a first launch, otherwise the five tabs under the bottom bar.
 */
public class MainActivity extends AppCompatActivity implements NetworkChangeReceiver.networkchangeListnerInterface {
    SharedPrefMain sharedPrefMain;
    BottomNavigationView bottomNavigationView;
    NetworkChangeReceiver networkChangeReceiver;
    Snackbar snackbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPrefMain = SharedPrefMain.getInstance(this);
        // Returning right after finish keeps setContentView and the wiring below from running for
        // a screen that is closing.
        if (sharedPrefMain.isFirstTimeLaunch()) {
            startActivity(new Intent(this, ForeGroundLocationPermissionActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // The flag is saved right after scheduling, so later launches skip this. A repeat call
        // would reuse the same PendingIntent and replace the alarm anyway.
        if (!sharedPrefMain.getALARM_NOTIFICATION_SETTED()) {
            setDailyHadisAlarm();
            sharedPrefMain.setALARM_NOTIFICATION_SETTED(true);
        }
        // Built only for what its constructor does; the object is not kept.
        new DeenEIslamShortcusts(this);
        // Takes this activity as its listener. It is registered in onResume and unregistered in
        // onPause.
        networkChangeReceiver = new NetworkChangeReceiver(this);
        bottomNavigationView = findViewById(R.id.bottom_navigation);
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // A new fragment instance is built on each selection, so a tab's in-memory state
                // is not kept across switches.
                Fragment fragment;
                int id = item.getItemId();
                if (id == R.id.nav_hadis) {
                    fragment = new HadishFragment();
                } else if (id == R.id.nav_quran) {
                    fragment = new QuranFragment();
                } else if (id == R.id.nav_ibadat) {
                    fragment = new IbadatFragment();
                } else if (id == R.id.nav_more) {
                    fragment = new MoreFragment();
                } else {
                    // Home and any id not matched above both load HomeFragment.
                    fragment = new HomeFragment();
                }
                // replace removes whatever fragment sits in main_container. commit applies the
                // change asynchronously.
                getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment).commit();
                return true;
            }
        });
        // setSelectedItemId fires the listener above, and that is what loads the first fragment.
        // The listener must therefore be set before this line.
        bottomNavigationView.setSelectedItemId(getIntent().getBooleanExtra("fromShortcut", false) ? R.id.nav_hadis : R.id.nav_home);
    }

    /** Sets the daily hadis alarm for the next 07:01:01, as TimeChangeReceiver does. */
    private void setDailyHadisAlarm() {
        Calendar calendar = Calendar.getInstance();
        // Only minute, second and hour are changed, so the date and the milliseconds come from
        // now.
        calendar.set(Calendar.MINUTE, 1);
        calendar.set(Calendar.SECOND, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 7);
        // Example: at 09:30 today's 07:01:01 has passed, so the alarm moves to tomorrow; at 06:00
        // it stays today.
        if (Calendar.getInstance().getTime().after(calendar.getTime())) {
            calendar.add(Calendar.DATE, 1);
        }
        Intent notificationIntent = new Intent(this, HadisNotificationPublisher.class);
        notificationIntent.putExtra(HadisNotificationPublisher.NOTIFICATION_ID, AlarmConstants.HADIS_NOTIFICATION_ID);
        // Request code HADIS_P_RC with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
        // its extras; FLAG_IMMUTABLE is required on Android 12 and later.
        // setExactAndAllowWhileIdle fires once, not daily.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, AlarmConstants.HADIS_P_RC, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
    }

    /**
     * Public so that code holding this activity can switch to the hadis tab. It goes through the
     * same listener as a tap.
     */
    public void redirectOnHadisFragment() {
        bottomNavigationView.setSelectedItemId(R.id.nav_hadis);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Must stay paired with the unregister in onPause, because unregisterReceiver throws if
        // the receiver is not registered.
        registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkChangeReceiver);
    }

    @Override
    public void networkOn() {
        // networkOn can arrive before any networkOff, while snackbar is still null.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public void networkOff() {
        // LENGTH_INDEFINITE keeps the bar up until networkOn dismisses the snackbar stored here.
        snackbar = Snackbar.make(findViewById(R.id.main_container), "No internet connection", Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.setting_menu, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.nav_go_setting) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        } else if (item.getItemId() == R.id.nav_about) {
            startActivity(new Intent(this, AboutAppActivity.class));
            return true;
        }
        // Items not handled above, including up, get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
