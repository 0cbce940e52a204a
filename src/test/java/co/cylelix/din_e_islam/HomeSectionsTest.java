/*
 * Tests the home tab of a fully built MainActivity against the stub server's JSON files. home sets
 * the language before building the activity, so each screen loads that language's records. tap
 * clicks a view and reads which screen it started. titles and HomeTabTest.data read the same files
 * the server serves, so each expected value is computed from the data rather than written in.
 * Sections that show cached data are read again offline or with the server down. Some cases close
 * a screen before a pending answer arrives, and those pass only if nothing throws.
 */
package co.cylelix.din_e_islam;

import static co.cylelix.din_e_islam.HomeTabTest.data;
import static co.cylelix.din_e_islam.HomeTabTest.text;
import static co.cylelix.din_e_islam.HomeTabTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import androidx.recyclerview.widget.RecyclerView;
import co.cylelix.din_e_islam.HomeSubFragment.DailyHadisFragmentOnHome;
import co.cylelix.din_e_islam.HomeSubFragment.FunctionOptionFragment;
import co.cylelix.din_e_islam.HomeSubFragment.SugesttedSurahFragment;
import co.cylelix.din_e_islam.settings.SharedPrefMain;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home tab as MainActivity shows it: options, roza block, sections and their taps. */
@RunWith(RobolectricTestRunner.class)
public class HomeSectionsTest {
    SharedPrefMain pref;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        TestHost.phone();
        pref = SharedPrefMain.getInstance(RuntimeEnvironment.getApplication());
        // Set before any activity is built in the test.
        pref.setFirstTimeLaunch(false);
    }

    /**
     * The language must be saved before buildActivity, because the activity reads it while it is
     * created; setup runs create through resume, and settle runs before any view is read.
     */
    Activity home(String lang) throws Exception {
        pref.setMyLanguage(lang);
        Activity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.settle();
        return a;
    }

    /** Taps a view and returns the class name of the screen it opened. */
    static String tap(Activity a, int id) {
        a.findViewById(id).performClick();
        Intent i = shadowOf(a).getNextStartedActivity();
        // Keeps only the text after the last dot, so ".Activitys.TasbihActivity" becomes
        // "TasbihActivity"; a tap that starts no activity leaves i null and fails the test here.
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    static List<String> titles(String list, String lang, String flag) throws Exception {
        List<String> out = new ArrayList<>();
        // Keeps file order; a null flag keeps every record of the language, otherwise only records
        // whose flag field is the string "1".
        for (JsonObject s : data(list, lang)) if (flag == null || s.get(flag).getAsString().equals("1")) out.add(s.get("surah_title").getAsString());
        return out;
    }

    // tasbih, zakat and namaz cards, featured surahs, and the roza block with today's sehri and iftar
    @Test
    public void optionsAndRozaBlock() throws Exception {
        Activity a = home("en");
        List<String> featured = titles("fetchSurah", "en", "featured");
        // The inline array maps i = 0, 1, 2 to the three menu title ids, so the first three
        // featured titles must appear in that order.
        for (int i = 0; i < 3; i++) assertEquals(featured.get(i), text(a, new int[]{R.id.menu_title_1, R.id.menu_title_2, R.id.menu_title_3}[i]));

        Date now = new Date();
        // MM and yyyy format the current month and year, so the request asks for the whole month's
        // calendar for Mumbai.
        String url = TestHost.server.namazBaseUrl() + "calendarByCity?city=Mumbai&country=India&method=2&month="
                + new SimpleDateFormat("MM").format(now) + "&year=" + new SimpleDateFormat("yyyy").format(now);
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(now);
        JsonObject timings = null;
        // Keeps the timings of the day whose readable date equals today; if none matches, timings
        // stays null and the asserts below fail.
        for (Object d : JsonParser.parseReader(new InputStreamReader(new URL(url).openStream())).getAsJsonObject().getAsJsonArray("data"))
            if (((JsonObject) d).getAsJsonObject("date").get("readable").getAsString().equals(today)) timings = ((JsonObject) d).getAsJsonObject("timings");
        assertTrue(a.findViewById(R.id.layout_ramzan).isShown());
        // substring(0, 5) keeps the leading HH:mm of the timing string and drops anything after
        // it.
        assertEquals(timings.get("Imsak").getAsString().substring(0, 5), text(a, R.id.sh_time));
        assertEquals(timings.get("Maghrib").getAsString().substring(0, 5), text(a, R.id.if_time));
        // The combined label must equal the month and year texts joined by one space.
        assertEquals(text(a, R.id.month) + " " + text(a, R.id.year), text(a, R.id.roza_month_year));

        assertEquals("TasbihActivity", tap(a, R.id.menu_card_tasbih));
        assertEquals("ZakatCalCActivity", tap(a, R.id.menu_card_zakat_calc));
        assertEquals("NamazTimeTableActivity", tap(a, R.id.menu_card_namaz_time));
        assertEquals("RozaTimeTableActivity", tap(a, R.id.layout_ramzan));
        assertEquals("ViewSurahActivityActivity", tap(a, R.id.menu_card_1));

        // in Arabic, whose digits are not Latin, the month and year still ask for this month's times
        pref.setROZADATE("");
        a = home("ar");
        assertEquals(timings.get("Imsak").getAsString().substring(0, 5), text(a, R.id.sh_time));
        // the app closed before the server's answer comes: nothing runs on the gone block
        pref.setROZADATE("");
        // The fragment is hosted and then paused, stopped and destroyed at once; settle then lets
        // any late answer arrive, and the test passes only if nothing throws.
        HomeTabTest.host(new FunctionOptionFragment()).pause().stop().destroy();
        TestHost.settle();
    }

    // the strips and cards list what the server sent for the language, and open their screens
    @Test
    public void sectionsListTheServersDataAndOpenTheirScreens() throws Exception {
        Activity a = home("gu");
        // A null language takes every record in the file, so each strip must show as many items as
        // the file holds.
        assertEquals(data("fetchAds", null).size(), ((RecyclerView) a.findViewById(R.id.adsbanner_recyclerview)).getAdapter().getItemCount());
        assertEquals(data("fetchWallpapers", null).size(), ((RecyclerView) a.findViewById(R.id.wallpaper_recyclerview)).getAdapter().getItemCount());
        assertEquals(data("fetchGreetings", null).size(), ((RecyclerView) a.findViewById(R.id.greetings_recyclerview)).getAdapter().getItemCount());
        List<String> tarikas = new ArrayList<>();
        for (JsonObject t : data("fetchTarikas", "gu")) tarikas.add(t.get("tarikaTitle").getAsString());
        // Each of the six tarika cards must show some Gujarati tarika title; order and repeats are
        // not checked.
        for (int id : new int[]{R.id.titleTrika1, R.id.titleTrika2, R.id.titleTrika3, R.id.titleTrika4, R.id.titleTrika5, R.id.titleTrika6})
            assertTrue(tarikas.contains(text(a, id)));
        List<String> premium = titles("fetchSurah", "gu", "premium");
        // The two surah cards must show the first two premium Gujarati titles in file order.
        assertEquals(premium.subList(0, 2), List.of(text(a, R.id.sCardTitle1), text(a, R.id.sCardTitle2)));

        RecyclerView greetings = a.findViewById(R.id.greetings_recyclerview);
        // Clicking the first greeting must start a screen whose greetings extra holds the first
        // record's text.
        greetings.getChildAt(0).performClick();
        Intent full = shadowOf(a).getNextStartedActivity();
        assertEquals(data("fetchGreetings", null).get(0).get("greetings").getAsString(), full.getStringExtra("greetings"));
        assertEquals("TarikaDetailViewActivity", tap(a, R.id.cardTrika1));
        assertEquals("TarikaListActivity", tap(a, R.id.viewMoreTarika));
        assertEquals("WallpaperActivity", tap(a, R.id.viewholder_carousel_bg_parallax_li));
        assertEquals("GreetingsActivity", tap(a, R.id.viewholder_carousel_bg_parallax_li_ll));
        assertEquals("AmalDetailActivity", tap(a, R.id.card_amal));
        assertEquals("DuaDetailActivity", tap(a, R.id.card_duas));
        assertEquals("ViewSurahActivityActivity", tap(a, R.id.sCard1));
        assertEquals("AllSurahActivity", tap(a, R.id.sCard_other));
        // shown again within 30 seconds: the surahs come from the cache, with the server unreachable
        TestHost.serverDown(() -> assertEquals(premium.get(0), text(HomeTabTest.show(new SugesttedSurahFragment()), R.id.sCardTitle1)));
    }

    // today's hadis and the remember-in-prayer duas in the language; view more opens the Hadis tab
    @Test
    public void dailyHadisAndRememberInPrayer() throws Exception {
        Activity a = home("hi");
        String hadis = null;
        // Takes the content of the Hindi record whose date field equals that literal string; hadis
        // stays null if none matches.
        for (JsonObject h : data("fetchHadis", "hi")) if (h.get("date").getAsString().equals("{day:+0}")) hadis = h.get("content").getAsString();
        assertEquals(hadis, text(a, R.id.tv_daily_hadis_content));
        List<String> duas = new ArrayList<>();
        for (JsonObject d : data("fetchPrayers", "hi")) duas.add(d.get("dua_hi").getAsString());
        // texts walks the list depth-first and collects only shown TextViews, so the duas must
        // appear in file order with nothing extra between them.
        assertEquals(duas, texts(a.findViewById(R.id.remamber_prayer_recyclerview)));
        assertEquals("DuaDetailActivity", tap(a, R.id.btndua));
        a.findViewById(R.id.layout_view_more_daily_hadis).performClick();
        TestHost.settle();
        // View more starts no activity; it switches the bottom navigation to the Hadis item, which
        // can be read only after settle.
        assertEquals(R.id.nav_hadis, ((BottomNavigationView) a.findViewById(R.id.bottom_navigation)).getSelectedItemId());

        // kept for the language: shown again offline
        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so that the connection can be restored for the last case.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // A fresh home screen in Hindi with no active network must still show the hadis fetched
        // earlier.
        assertEquals(hadis, text(home("hi"), R.id.tv_daily_hadis_content));
        // another language with nothing kept: the card is empty and Share sends nothing
        Activity gu = home("gu");
        assertEquals("", text(gu, R.id.tv_daily_hadis_content));
        gu.findViewById(R.id.share_intent).performClick();
        // A null result means the Share click started no activity.
        assertNull(shadowOf(gu).getNextStartedActivity());
        // online but the server unreachable, and the app closed before the failure comes: no crash
        shadowOf(cm).setActiveNetworkInfo(online);
        pref.setMyLanguage("en");
        TestHost.serverDown(() -> {
            // The fragment is destroyed first; the 500 ms real sleep gives the request time to
            // fail in the background before settle runs its callback on the main looper.
            HomeTabTest.host(new DailyHadisFragmentOnHome()).pause().stop().destroy();
            Thread.sleep(500);
            TestHost.settle();
        });
    }
}
