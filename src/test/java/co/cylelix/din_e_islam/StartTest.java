/*
 * Drives the app's screens through Robolectric: the first-launch tour, the bottom tabs, language
 * choice, the premium purchase, the about page, the daily hadis alarm, the home-screen widget,
 * launcher shortcuts and the offline notice. The static helpers chain together so a test can walk
 * from screen to screen. launch sets an activity up and then settles, next follows the intent an
 * activity started, and tap clicks a view before calling next. Expected content is read straight
 * from TestHost's server through served, so the assertions compare the screens against what the
 * server actually sends.
 */
package co.cylelix.din_e_islam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import co.cylelix.din_e_islam.Activitys.AboutAppActivity;
import co.cylelix.din_e_islam.Fragments.HadishFragment;
import co.cylelix.din_e_islam.Fragments.HomeFragment;
import co.cylelix.din_e_islam.Fragments.IbadatFragment;
import co.cylelix.din_e_islam.Fragments.MoreFragment;
import co.cylelix.din_e_islam.Fragments.QuranFragment;
import co.cylelix.din_e_islam.LanguageSelect.SelectLanguage;
import co.cylelix.din_e_islam.OnBoardActivity.ForeGroundLocationPermissionActivity;
import co.cylelix.din_e_islam.OnBoardActivity.WritePermissionActivity;
import co.cylelix.din_e_islam.PremiumPlan.PremiumPlanActivity;
import co.cylelix.din_e_islam.Widgets.FirstWidgetProvider;
import co.cylelix.din_e_islam.settings.SettingsActivity;
import co.cylelix.din_e_islam.settings.SharedPrefMain;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The start, the tabs, the language, premium, about, alarm, widget, shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    Application app;
    /**
     * Tests write flags here before launching a screen, and read back afterwards what the screens
     * stored.
     */
    SharedPrefMain pref;
    AlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        TestHost.phone();
        app = RuntimeEnvironment.getApplication();
        pref = SharedPrefMain.getInstance(app);
        alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Runs before every test, so each test starts from the billing stub's reset state. The
        // premium test expects no plan to be offered until it adds one.
        BillingClient.resetForTest();
    }

    /**
     * setup() carries the activity through create, start and resume. The settle that follows lets
     * work posted during startup finish before the caller inspects the activity.
     */
    static <T extends Activity> T launch(Class<T> cls, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        TestHost.settle();
        return a;
    }

    /** Opens the activity that a started, as the phone does. */
    static Activity next(Activity a) throws Exception {
        // This pops the intent; if nothing was started it is null and the next line throws. The
        // class name comes from the explicit component, so only explicit intents can be followed.
        Intent i = shadowOf(a).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        return launch(cls, i);
    }

    /**
     * The settle between the click and next lets the click's work, including starting the
     * following activity, complete first.
     */
    static Activity tap(Activity a, int id) throws Exception {
        a.findViewById(id).performClick();
        TestHost.settle();
        return next(a);
    }

    static Fragment tab(MainActivity m) {
        return m.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    static JSONArray served(String path) throws Exception {
        // The "\A" delimiter makes the whole response one token, so the entire body is parsed as a
        // single JSON array.
        try (Scanner s = new Scanner(new URL(TestHost.server.baseUrl() + path).openStream(), "UTF-8")) {
            return new JSONArray(s.useDelimiter("\\A").next());
        }
    }

    /**
     * Returns null when no dynamic shortcut has the given id.
     */
    ShortcutInfo shortcut(String id) {
        for (ShortcutInfo s : app.getSystemService(ShortcutManager.class).getDynamicShortcuts()) {
            if (s.getId().equals(id)) return s;
        }
        return null;
    }

    static List<String> texts(Activity a) {
        return RunActivity.visibleTexts(a.getWindow().getDecorView());
    }

    /**
     * The alarm must be unique, fall at 07:01:01 local time, and lie in the future but within a
     * day. At 08:00 that means tomorrow's 07:01:01, about 23 hours ahead; at 06:00 it means
     * today's.
     */
    void assertOneHadisAlarm() {
        List<ScheduledAlarm> set = shadowOf(alarms).getScheduledAlarms();
        assertEquals(1, set.size());
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(set.get(0).getTriggerAtMs());
        assertEquals("07:01:01", new SimpleDateFormat("HH:mm:ss", Locale.US).format(c.getTime()));
        assertTrue(c.getTimeInMillis() > System.currentTimeMillis());
        assertTrue(c.getTimeInMillis() - System.currentTimeMillis() <= 24 * 3600 * 1000L);
    }

    @Test
    public void firstLaunchWalksTourToHomeThenLaterLaunchesGoHome() throws Exception {
        // On a first launch MainActivity finishes itself and starts the tour instead of showing
        // Home.
        Activity a = launch(MainActivity.class, new Intent(app, MainActivity.class));
        assertTrue(a.isFinishing());
        a = next(a);
        assertEquals(ForeGroundLocationPermissionActivity.class, a.getClass());
        a = tap(a, R.id.btn_next_fore_location);
        assertEquals(WritePermissionActivity.class, a.getClass());
        a = tap(a, R.id.btn_next_write);
        assertEquals(PremiumPlanActivity.class, a.getClass());
        // The first-launch flag is already cleared by the time the premium screen appears.
        assertFalse(pref.isFirstTimeLaunch());
        // Reached from the tour, the premium screen offers Next and hides the purchase button.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tvNextFromTour).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.btn_purches_plan).getVisibility());
        a = tap(a, R.id.tvNextFromTour);
        assertEquals(SelectLanguage.class, a.getClass());
        // No settle is needed here: tap settles after the submit click, which also covers this
        // selection.
        a.findViewById(R.id.hiSelect).performClick();
        a = tap(a, R.id.btSubmit);
        assertEquals("hi", pref.getMyLanguage());
        MainActivity home = (MainActivity) a;
        assertTrue(tab(home) instanceof HomeFragment);
        // The tab labels are asserted as these English strings even though Hindi was chosen.
        assertTrue(texts(home).containsAll(List.of("Home", "Hadis", "Quran", "Ibadat", "More")));
        assertOneHadisAlarm();
        // shortcuts: tasbih and the hadis tab
        assertEquals(2, app.getSystemService(ShortcutManager.class).getDynamicShortcuts().size());
        assertEquals("Tasbih", shortcut("id1").getShortLabel().toString());
        assertEquals("Hadis", shortcut("id2").getShortLabel().toString());

        // a later launch goes straight home and sets no second alarm
        MainActivity again = launch(MainActivity.class, new Intent(app, MainActivity.class));
        // A null result means nothing was started, so the tour was skipped.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(tab(again) instanceof HomeFragment);
        assertOneHadisAlarm();
    }

    @Test
    public void tabsShortcutAndMenu() throws Exception {
        pref.setFirstTimeLaunch(false);
        // Snapshot of the live threads, later compared to find any Timer thread that the home
        // screens left running.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
        MainActivity m = c.get();
        TestHost.settle();
        // The two arrays are parallel, and the walk ends on Home so the later steps start there.
        int[] ids = {R.id.nav_quran, R.id.nav_ibadat, R.id.nav_more, R.id.nav_hadis, R.id.nav_home};
        Class<?>[] tabs = {QuranFragment.class, IbadatFragment.class, MoreFragment.class, HadishFragment.class, HomeFragment.class};
        for (int i = 0; i < ids.length; i++) {
            m.findViewById(ids[i]).performClick();
            TestHost.settle();
            assertEquals(tabs[i], tab(m).getClass());
        }
        // the sections go with their tab: the activity keeps the tab alone, and comes back from a rotation
        assertEquals(List.of(tab(m)), m.getSupportFragmentManager().getFragments());
        // recreate() destroys the activity and builds a new one, as a rotation does.
        m = c.recreate().get();
        TestHost.settle();
        assertTrue(tab(m) instanceof HomeFragment);
        // each tab left as soon as its sections are in, before their replies arrive (Hadis's loading dialog holds the user)
        for (int id : new int[]{R.id.nav_quran, R.id.nav_ibadat, R.id.nav_more, R.id.nav_home}) {
            m.findViewById(id).performClick();
            // Running the activity's pending transactions and then the tab's child transactions
            // puts each tab's sections in. Because there is no settle inside the loop, their
            // network replies have not yet run when the next tab is chosen.
            m.getSupportFragmentManager().executePendingTransactions();
            tab(m).getChildFragmentManager().executePendingTransactions();
        }
        TestHost.settle();
        // The Hadis switch is committed but not settled, so its list is still loading when the
        // recreate that follows happens.
        m.redirectOnHadisFragment();
        m.getSupportFragmentManager().executePendingTransactions();
        m = c.recreate().get();  // rotated while the hadis list loads: back on Home
        TestHost.settle();
        // After the recreate, a settled redirect must land on Hadis.
        m.redirectOnHadisFragment();
        TestHost.settle();
        assertTrue(tab(m) instanceof HadishFragment);
        // every home's banner timer ended with its view
        for (Thread t : Thread.getAllStackTraces().keySet()) assertFalse(t.getName(), t.getName().startsWith("Timer-") && !before.contains(t));

        // The shortcut registered as "id2" must open MainActivity directly on the Hadis tab.
        Intent fromShortcut = shortcut("id2").getIntent();
        MainActivity s = launch(MainActivity.class, fromShortcut);
        assertTrue(tab(s) instanceof HadishFragment);

        // Settings is only checked by the class name it targets. Popping that intent here lets the
        // next call after the About click pick up the About intent.
        shadowOf(s).clickMenuItem(R.id.nav_go_setting);
        assertEquals(SettingsActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        shadowOf(s).clickMenuItem(R.id.nav_about);
        Activity about = next(s);
        assertEquals(AboutAppActivity.class, about.getClass());
        // Every title the server lists for the about page must appear among the visible texts.
        JSONArray entries = served("fetchAbout.php");
        List<String> shown = texts(about);
        for (int i = 0; i < entries.length(); i++) {
            assertTrue(shown.contains(entries.getJSONObject(i).getString("title")));
        }
    }

    @Test
    public void premiumPlanUnpaidAndOwnPurchaseSetsValidity() throws Exception {
        // With no plan added after the reset, the purchase button and owner layout are hidden, the
        // back arrow shows, and the stored validity is 0.
        Activity p = launch(PremiumPlanActivity.class, new Intent(app, PremiumPlanActivity.class));
        assertEquals(View.GONE, p.findViewById(R.id.btn_purches_plan).getVisibility());
        assertEquals(View.GONE, p.findViewById(R.id.paln_owner_layout).getVisibility());
        assertEquals(View.VISIBLE, p.findViewById(R.id.tvBackArrow).getVisibility());
        assertEquals(0, pref.getSUB_PLAN_VALIDITY());

        // The price and currency code are expected to appear as "10.00 USD/Month" on the plan
        // screen.
        BillingClient.addSkuForTest(new SkuDetails("{\"productId\":\"adsremovalpermonth\",\"price\":\"10.00\",\"price_currency_code\":\"USD\"}"));
        long bought = 1_700_000_000_000L;
        // A purchaseState of 1 with a fixed purchaseTime in epoch milliseconds; clicking buy is
        // expected to complete this purchase.
        BillingClient.setFlowPurchaseForTest(new Purchase("{\"productId\":\"adsremovalpermonth\",\"purchaseToken\":\"t\",\"purchaseState\":1,\"purchaseTime\":" + bought + "}"));
        p = launch(PremiumPlanActivity.class, new Intent(app, PremiumPlanActivity.class));
        assertEquals("10.00 USD/Month", ((TextView) p.findViewById(R.id.tv_plan_price)).getText().toString());
        p.findViewById(R.id.btn_purches_plan).performClick();
        TestHost.settle();
        // Expected validity is the purchase time plus one calendar month in the default time zone;
        // Calendar.add accounts for the varying month lengths.
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(bought);
        end.add(Calendar.MONTH, 1);
        assertEquals(end.getTimeInMillis(), pref.getSUB_PLAN_VALIDITY());
    }

    @Test
    public void languageChoiceChangesWhatTheServerSends() throws Exception {
        pref.setFirstTimeLaunch(false);
        Activity a = launch(SelectLanguage.class, new Intent(app, SelectLanguage.class));
        // This chooses Gujarati. The next screen must then show the first Gujarati hadis title and
        // not the first English one.
        a.findViewById(R.id.guSelect).performClick();
        MainActivity m = (MainActivity) tap(a, R.id.btSubmit);
        assertEquals("gu", pref.getMyLanguage());
        m.redirectOnHadisFragment();
        TestHost.settle();
        List<String> shown = texts(m);
        JSONArray gu = served("fetchHadis.php?lang=gu");
        JSONArray en = served("fetchHadis.php?lang=en");
        assertTrue(shown.contains(gu.getJSONObject(0).getString("title")));
        assertFalse(shown.contains(en.getJSONObject(0).getString("title")));
    }

    @Test
    public void hadisAlarmNotifiesRearmsAndTimeChangeResetsIt() throws Exception {
        pref.setFirstTimeLaunch(false);
        pref.setMyLanguage("en");
        launch(MainActivity.class, new Intent(app, MainActivity.class));
        // Launching Home leaves exactly one alarm, and this is it.
        ScheduledAlarm alarm = shadowOf(alarms).getScheduledAlarms().get(0);
        // Firing runs the alarm's PendingIntent; settle lets the resulting work post its
        // notification.
        shadowOf(alarms).fireAlarm(alarm);
        TestHost.settle();
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        // The notification's big text must equal the content of one of the English hadis entries.
        String text = posted.get(0).extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
        JSONArray en = served("fetchHadis.php?lang=en");
        List<String> contents = new ArrayList<>();
        for (int i = 0; i < en.length(); i++) contents.add(en.getJSONObject(i).getString("content"));
        assertTrue(text, contents.contains(text));
        assertOneHadisAlarm(); // set again for the next day

        // With the alarm cancelled, an ACTION_TIME_CHANGED broadcast alone must schedule it again.
        alarms.cancel(alarm.operation);
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        TestHost.settle();
        assertOneHadisAlarm();
    }

    @Test
    public void widgetShowsNextPrayerOfTheLocatedCity() throws Exception {
        AppWidgetManager awm = AppWidgetManager.getInstance(app);
        // one update for two widgets: each gets the times
        int[] ids = shadowOf(awm).createWidgets(FirstWidgetProvider.class, R.layout.widget_layout, 2);
        TestHost.settle();
        // the server's timings for today; the next one not yet passed, else Fajr
        Date now = new Date();
        JSONObject json;
        // The request names Mumbai and India, so the widget is expected to show Mumbai's times.
        try (Scanner s = new Scanner(new URL(TestHost.server.namazBaseUrl() + "calendarByCity?city=Mumbai&country=India&method=2&month="
                + new SimpleDateFormat("MM").format(now) + "&year=" + new SimpleDateFormat("yyyy").format(now)).openStream(), "UTF-8")) {
            json = new JSONObject(s.useDelimiter("\\A").next());
        }
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(now);
        JSONArray days = json.getJSONArray("data");
        JSONObject timings = null;
        for (int i = 0; i < days.length(); i++) {
            if (days.getJSONObject(i).getJSONObject("date").getString("readable").equals(today)) timings = days.getJSONObject(i).getJSONObject("timings");
        }
        String[] keys = {"Fajr", "Dhuhr", "Asr", "Maghrib", "Isha"};
        // These are the display names the widget is expected to show, spelled differently from the
        // JSON keys.
        String[] names = {"Fajr", "Dhour", "Asar", "Maghrib", "Isha"};
        String expected = null;
        // Walks the five prayers in order and takes the first whose HH:mm, with :01 seconds, is
        // not before now. For example, at 13:00 with Dhuhr at 12:40 and Asr at 16:05, the result
        // is "04:05\n Asar Mumbai", on a 12-hour clock.
        for (int i = 0; i < 5 && expected == null; i++) {
            String hm = timings.getString(keys[i]).substring(0, 5);
            Date at = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(new SimpleDateFormat("yyyy-MM-dd ").format(now) + hm + ":01");
            if (!at.before(now)) expected = new SimpleDateFormat("hh:mm").format(at) + "\n " + names[i] + " Mumbai";
        }
        // When all five have passed, today's Fajr time is expected.
        if (expected == null) {
            Date fajr = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(new SimpleDateFormat("yyyy-MM-dd ").format(now) + timings.getString("Fajr").substring(0, 5));
            expected = new SimpleDateFormat("hh:mm").format(fajr) + "\n Fajr Mumbai";
        }
        for (int id : ids) assertEquals(expected, widgetText(awm, id));

        // the app in Arabic: the request still asks for this month, in ASCII digits
        Locale was = Locale.getDefault();
        // substring(5) below drops the five-character time, so only the prayer name and city are
        // compared for the Arabic widget.
        Locale.setDefault(new Locale("ar"));
        int arabic = shadowOf(awm).createWidget(FirstWidgetProvider.class, R.layout.widget_layout);
        TestHost.settle();
        // The default locale is restored before asserting, so the later steps and tests run with
        // the previous locale.
        Locale.setDefault(was);
        assertTrue(widgetText(awm, arabic).endsWith(expected.substring(5)));
        // a city and country with spaces get the city's times; an address without a city name keeps the text
        Address mecca = new Address(Locale.US), noCity = new Address(Locale.US);
        mecca.setLocality("Mecca");
        mecca.setCountryName("Saudi Arabia");
        noCity.setCountryName("India");
        // The answer is swapped between the two createWidget calls, and settle runs only after
        // both. Each widget must therefore take its address as it is created.
        TestHost.CityGeocoder.answer = List.of(mecca);
        int there = shadowOf(awm).createWidget(FirstWidgetProvider.class, R.layout.widget_layout);
        TestHost.CityGeocoder.answer = List.of(noCity);
        int unnamed = shadowOf(awm).createWidget(FirstWidgetProvider.class, R.layout.widget_layout);
        TestHost.settle();
        assertTrue(widgetText(awm, there).endsWith(" Mecca"));
        // An address with only a country leaves the widget on its "Loading" text.
        assertEquals("Loading", widgetText(awm, unnamed));
    }

    static String widgetText(AppWidgetManager awm, int id) {
        // Reads tvWid from the view that Robolectric built for this widget id.
        return ((TextView) shadowOf(awm).getViewFor(id).findViewById(R.id.tvWid)).getText().toString();
    }

    @Test
    public void networkOffShowsNoticeAndOnClearsIt() throws Exception {
        pref.setFirstTimeLaunch(false);
        MainActivity m = launch(MainActivity.class, new Intent(app, MainActivity.class));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored later; a null active network
        // stands for being offline.
        NetworkInfo on = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Each state change is announced with CONNECTIVITY_ACTION, and the notice must follow it
        // both ways.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestHost.settle();
        assertTrue(texts(m).contains("No internet connection"));
        shadowOf(cm).setActiveNetworkInfo(on);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestHost.settle();
        assertFalse(texts(m).contains("No internet connection"));
    }
}
