package co.cylelix.din_e_islam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import co.cylelix.din_e_islam.Activitys.QiblaFinderActivity;
import co.cylelix.din_e_islam.HomeSubFragment.MainHeaderCardFragment;
import co.cylelix.din_e_islam.HomeSubFragment.OneThoughtFragment;
import co.cylelix.din_e_islam.HomeSubFragment.TodayDuaFragment;
import co.cylelix.din_e_islam.HomeSubFragment.UpComingFestivalFragment;
import co.cylelix.din_e_islam.settings.SharedPrefMain;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.FileReader;
import java.text.DateFormat;
import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;

/** Home tab: header card, next prayer, Qibla, options and the home sections. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {
    static final String[] PRAYERS = {"Fajr", "Zuhr", "Asr", "Maghrib", "Isha"};
    /**
     * Captured so tearDown can restore it. TimeZone.setDefault is JVM-wide and would leak into
     * other tests.
     */
    final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        TestHost.phone();
        // Asia/Kolkata is UTC+05:30.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // the phone is in Mumbai
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** A bare activity holding the fragment; its controller stops or closes it. */
    static ActivityController<AppCompatActivity> host(Fragment fragment) {
        // setup runs create, start and resume. commitNow attaches the fragment before this
        // returns.
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class).setup();
        c.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return c;
    }

    static Activity show(Fragment fragment) throws Exception {
        Activity a = host(fragment).get();
        TestHost.settle();
        return a;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The records the server holds for a language. */
    static List<JsonObject> data(String list, String lang) throws Exception {
        List<JsonObject> out = new ArrayList<>();
        // The path is relative, so tests must run with the module root as the working directory. A
        // null language keeps every record.
        for (JsonElement e : JsonParser.parseReader(new FileReader("stubs/server/data/" + list + ".json")).getAsJsonArray())
            if (lang == null || e.getAsJsonObject().get("lang").getAsString().equals(lang)) out.add(e.getAsJsonObject());
        return out;
    }

    /** Every text shown under a view, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // Hidden views are skipped because isShown is false for them and for everything below
        // them.
        if (v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    /** The tabular (Kuwaiti) Islamic date of today + offset days: {day, month 1..12, year}. */
    static int[] hijri(int offset) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, offset);
        // The zone and DST offsets move UTC millis to local time, so the day turns at local
        // midnight. 2440587.5 is the Julian day at the Unix epoch.
        double jd = Math.floor(c.getTimeInMillis() / 86400000.0 + (c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000.0) + 2440587.5, epoch = 1948438.5;
        // One 30-year cycle is 10631 days. For 10631 days past the epoch: (318930 + 10646) / 10631
        // = 31.001, which gives year 31.
        double y = Math.floor((30 * (jd - epoch) + 10646) / 10631);
        // Month 1 has 30 days, hence the 29. Day offsets 0 to 29 give month 1, and offset 30 gives
        // month 2. The cap keeps day 355 of a leap year in month 12.
        double m = Math.min(12, Math.ceil((jd - (29 + monthStart(y, 1, epoch))) / 29.5) + 1);
        // The +1 makes the first day of a month day 1.
        return new int[]{(int) (jd - monthStart(y, m, epoch) + 1), (int) m, (int) y};
    }

    static double monthStart(double y, double m, double epoch) {
        // Months alternate 30 and 29 days: month 2 starts 30 days in, month 3 starts 59 days in.
        // floor((3 + 11y) / 30) counts leap days, which is 0 in year 1.
        return Math.ceil(29.5 * (m - 1)) + (y - 1) * 354 + Math.floor((3 + 11 * y) / 30) + epoch;
    }

    static String[] monthNames(Context c) {
        String[] names = new String[12];
        // Reads the strings month1 to month12, so index 0 holds month 1.
        for (int i = 0; i < 12; i++) names[i] = c.getString(c.getResources().getIdentifier("month" + (i + 1), "string", c.getPackageName()));
        return names;
    }

    // Hijri and Gregorian dates; the dialog moves the Hijri day and keeps the choice
    @Test
    public void headerShowsTheDatesAndTheDialogMovesTheHijriDay() throws Exception {
        Activity a = show(new MainHeaderCardFragment());
        String[] months = monthNames(a);
        int[] h = hijri(0);
        assertEquals(String.valueOf(h[0]), text(a, R.id.chand));
        assertEquals(months[h[1] - 1], text(a, R.id.month));
        // The year view carries padding, hence the trim.
        assertEquals(String.valueOf(h[2]), text(a, R.id.year).trim());
        assertEquals(DateFormat.getDateInstance(DateFormat.FULL).format(new Date()), text(a, R.id.todaydate));

        a.findViewById(R.id.layout_higri_date).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // With no stored setting, the zero offset starts out checked.
        assertTrue(((android.widget.RadioButton) d.findViewById(R.id.rbtn_zero)).isChecked());
        for (int[] choice : new int[][]{{R.id.rbtn_p_one, 1}, {R.id.rbtn_min_two, -2}}) {
            d.findViewById(choice[0]).performClick();
            h = hijri(choice[1]);
            assertEquals(String.valueOf(h[0]), text(a, R.id.chand));
            assertEquals(months[h[1] - 1], text(a, R.id.month));
            // Each choice must be stored as the Hijri date setting straight away.
            assertEquals(choice[1], SharedPrefMain.getInstance(a).getHigriDateSetting());
        }
    }

    // rule: the Hijri day runs 1..30 (no day 0) for every setting and near month ends
    @Test
    public void hijriDayIsOneBasedForEverySetting() throws Exception {
        // 49 consecutive offsets cross at least one month end. Only the day and year are compared.
        for (int offset = -24; offset <= 24; offset++) {
            int[] h = hijri(offset);
            // writeIslamicDate answers "day&month&year".
            String[] got = co.cylelix.din_e_islam.Utils.DateHigri.writeIslamicDate(offset).split("&");
            assertEquals("offset " + offset, h[0] + "/" + h[2], got[0] + "/" + got[2].trim());
        }
    }

    /**
     * hhmm must be two-digit 24-hour "HH:mm". Milliseconds are kept from day, so a prayer stays
     * next until one second past its minute.
     */
    static long at(Calendar day, String hhmm) {
        Calendar c = (Calendar) day.clone();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3, 5)));
        c.set(Calendar.SECOND, 1);
        return c.getTimeInMillis();
    }

    /** Shows the header and checks the next-prayer line against the city's times from the server. */
    static void checkNextPrayer() throws Exception {
        long before = System.currentTimeMillis();
        Activity a = show(new MainHeaderCardFragment());
        long after = System.currentTimeMillis();
        SharedPrefMain pref = SharedPrefMain.getInstance(a);
        assertEquals("Mumbai", pref.getCITY());
        String[] times = {pref.getFajrtime(), pref.getDhourtime(), pref.getASARtime(), pref.getMAGRIBtime(), pref.getISHAtime()};
        Calendar now = Calendar.getInstance();
        int next = 0;
        while (next < 5 && at(now, times[next]) < now.getTimeInMillis()) next++;
        // After Isha, the target is today's Fajr plus 86,400,000 ms, taken as tomorrow's Fajr.
        long target = next < 5 ? at(now, times[next]) : at(now, times[0]) + 86400000L;
        assertEquals(PRAYERS[next % 5], text(a, R.id.tvNextNamaz));
        assertEquals(new SimpleDateFormat(" hh:mm aa").format(new Date(target)), text(a, R.id.tvNextNamazTime));
        // substring(1) drops the leading character. " 02:15:30" gives 2 × 3600 + 15 × 60 + 30 =
        // 8130 s.
        String[] left = text(a, R.id.tvNextNamazLeftTime).substring(1).split(":");
        long shown = Long.parseLong(left[0]) * 3600 + Long.parseLong(left[1]) * 60 + Long.parseLong(left[2]);
        // the countdown starts while the header is shown; it ticks on the looper's clock, which
        // drifts from the wall clock over a long run by some seconds (hours would be a wrong target)
        assertTrue(shown + " s", shown >= (target - after) / 1000 - 120 && shown <= (target - before) / 1000 + 120);
    }

    // the next prayer of the located city and the time left to it
    @Test
    public void nextPrayerCountsDownToTheCitysTime() throws Exception {
        checkNextPrayer();
        String readable = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
        assertEquals(readable, SharedPrefMain.getInstance(RuntimeEnvironment.getApplication()).getNAMAZ_SETTED_DATE());

        // the user leaves and comes back: one countdown, ticking again; the app closed: no timer or
        // late answer is left to run on the gone card
        ActivityController<AppCompatActivity> c = host(new MainHeaderCardFragment());
        TestHost.settle();
        c.pause().stop().start().resume();
        // One child means coming back did not add a second countdown.
        assertEquals(1, ((ViewGroup) c.get().findViewById(R.id.framNextNamaz)).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String left = text(c.get(), R.id.tvNextNamazLeftTime);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The text must change within two seconds of looper time, which shows the countdown
        // restarted.
        assertTrue(!left.equals(text(c.get(), R.id.tvNextNamazLeftTime)));
        c.pause().stop().destroy();
        // A whole day of idle time would run any timer still left on the destroyed card.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(24));
        SharedPrefMain.getInstance(RuntimeEnvironment.getApplication()).setNAMAZ_SETTED_DATE("");
        // Destroyed at once, so the late answer comes back to a gone card.
        host(new MainHeaderCardFragment()).pause().stop().destroy();
        TestHost.settle();
    }

    /** Makes the phone's clock read hh:mm by moving it into another time zone. */
    static void clockAt(int hour, int minute) {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Minutes between the wanted local time and UTC now. For 23:30 at 20:00 UTC this is 210,
        // giving GMT+03:30.
        int offset = hour * 60 + minute - (utc.get(Calendar.HOUR_OF_DAY) * 60 + utc.get(Calendar.MINUTE));
        // The wraps keep the offset inside real zones (−12:00 to +14:00). For 00:30 at 20:00 UTC:
        // −1170 + 1440 = 270, giving GMT+04:30.
        if (offset > 14 * 60) offset -= 1440;
        if (offset < -12 * 60) offset += 1440;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
    }

    // rule: after Isha the next prayer is tomorrow's Fajr; after midnight it is today's Fajr
    @Test
    public void nextPrayerAroundMidnight() throws Exception {
        clockAt(23, 30);
        checkNextPrayer();
        clockAt(0, 30);
        checkNextPrayer();
    }

    // the header's Qibla icon opens the finder; the needle turns to the bearing less the heading
    @Test
    public void qiblaNeedleTurnsToTheKaaba() throws Exception {
        Activity a = show(new MainHeaderCardFragment());
        a.findViewById(R.id.qibla).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        assertEquals(QiblaFinderActivity.class.getName(), started.getComponent().getClassName());

        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // Without a rotation-vector sensor there would be no heading events to send.
        shadowOf(sm).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ROTATION_VECTOR));
        Activity q = Robolectric.buildActivity(QiblaFinderActivity.class, started).setup().get();
        ImageView needle = q.findViewById(R.id.qibla_needle);
        assertEquals("Qibla 280°", text(q, R.id.tvQiblaBearing)); // Mumbai to Mecca: 280.1°
        assertEquals(280.1, needle.getRotation(), 0.2);
        // A rotation vector is the axis times sin(θ/2), with w = cos(θ/2). −45° is half of a −90°
        // turn about z. The needle then reads 280.1 − 90 = 190.1.
        float half = (float) Math.toRadians(-45); // turned 90° clockwise: facing east
        SensorEvent facingEast = SensorEventBuilder.newBuilder(sm.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR),
                new float[]{0, 0, (float) Math.sin(half), (float) Math.cos(half)}).build();
        shadowOf(sm).sendSensorEventToListeners(facingEast);
        assertEquals(190.1, needle.getRotation(), 0.2);
    }

    // a phone without a location: no Qibla bearing, no next-prayer line, nothing fetched
    @Test
    public void withoutALocation() throws Exception {
        // a fix whose address names no town, as outside towns: no city, nothing fetched
        android.location.Address countryOnly = new android.location.Address(Locale.US);
        countryOnly.setCountryName("India");
        // A country-only address gives no city, so nothing is fetched.
        TestHost.CityGeocoder.answer = List.of(countryOnly);
        assertEquals("", text(show(new MainHeaderCardFragment()), R.id.tvNextNamaz));
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // A null last fix from both providers means the phone has no location at all.
        for (String p : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER})
            shadowOf(lm).setLastKnownLocation(p, null);
        Activity a = show(new MainHeaderCardFragment());
        assertEquals("", text(a, R.id.tvNextNamaz));
        assertEquals("", SharedPrefMain.getInstance(a).getCITY());
        a.findViewById(R.id.imgShareNamazTimes).performClick();  // no times to share yet
        // Null means Share opened no chooser.
        assertEquals(null, shadowOf(a).getNextStartedActivity());
        Activity q = Robolectric.buildActivity(QiblaFinderActivity.class).setup().get();
        assertEquals("Location not found", text(q, R.id.tvQiblaBearing));
    }

    // today's duas in the chosen language; offline with nothing cached, the empty note
    @Test
    public void todaysDuasInTheLanguage() throws Exception {
        SharedPrefMain.getInstance(RuntimeEnvironment.getApplication()).setMyLanguage("hi");
        Activity a = show(new TodayDuaFragment());
        RecyclerView rv = a.findViewById(R.id.rcv_today_quote);
        List<String> shown = texts(rv), want = new ArrayList<>();
        for (JsonObject d : data("fetchPick", "hi")) {
            want.add(d.get("title").getAsString());
            want.add(d.get("content").getAsString());
        }
        assertEquals(want, shown);

        // offline, in a language nothing was cached for: the empty note instead of the list
        shadowOf((android.net.ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        SharedPrefMain.getInstance(a).setMyLanguage("gu");
        a = show(new TodayDuaFragment());
        assertTrue(a.findViewById(R.id.today_dua_empty_layout).isShown());
        assertTrue(!a.findViewById(R.id.rcv_today_quote).isShown());
    }
    // the thought image from the server, shared as an image
    @Test
    public void thoughtImageShowsAndShares() throws Exception {
        Activity a = show(new OneThoughtFragment());
        assertTrue(((ImageView) a.findViewById(R.id.imgThought)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        a.findViewById(R.id.imgShareThoght).performClick();
        TestHost.settle();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
    }

    // the festivals of today or later, in the chosen language
    @Test
    public void upcomingFestivalsOnly() throws Exception {
        SharedPrefMain.getInstance(RuntimeEnvironment.getApplication()).setMyLanguage("ar");
        Activity a = show(new UpComingFestivalFragment());
        List<String> want = new ArrayList<>();
        for (JsonObject f : data("fetchFestivals", "ar")) {
            // Everything but digits and minus signs is stripped, leaving the signed day offset the
            // stub stores.
            int days = Integer.parseInt(f.get("festival_date").getAsString().replaceAll("[^-0-9]", ""));
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DATE, days);
            // An offset of 0 counts as upcoming, so today's festivals are listed.
            if (days >= 0) {
                want.add(f.get("festival_name").getAsString());
                want.add(new SimpleDateFormat("dd MMM yyyy", Locale.US).format(c.getTime()));
            }
        }
        // Each festival adds a name and a date, so 4 means two upcoming festivals in the stub
        // data.
        assertEquals(4, want.size());
        assertEquals(want, texts(a.findViewById(R.id.rcv_upcoming_festival)));
        // shown again within 30 seconds: from the cache, with the server unreachable
        TestHost.serverDown(() -> assertEquals(want, texts(show(new UpComingFestivalFragment()).findViewById(R.id.rcv_upcoming_festival))));
    }
}
