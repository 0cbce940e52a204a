/*
 * Robolectric tests for the screens reached from Home. Expected values are read from the stub API
 * through the same Retrofit interface the app uses, or from a direct fetch of the prayer calendar,
 * and then compared with what each screen shows. WallpaperManager's setBitmap is replaced by
 * PhoneWallpaper, which records the bitmap so the viewer tests can check exactly which one was
 * set. The row helper lays a list out at a fixed 480 by 4000 size so view holders exist for the
 * asked positions, and start builds any activity named by an intent. Several tests also cover
 * failures: an empty name, a missing image, a download that breaks off midway, no network, or a
 * screen closed before its reply arrives.
 */
package co.cylelix.din_e_islam;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import co.cylelix.din_e_islam.Activitys.*;
import co.cylelix.din_e_islam.Adapters.RecommendedAdapterPackege.*;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.HomeSubFragment.SugesttedSurahFragment;
import co.cylelix.din_e_islam.HomeSubFragment.TarikaFragment;
import co.cylelix.din_e_islam.Kalemah.KalemahActivity;
import co.cylelix.din_e_islam.Models.*;
import co.cylelix.din_e_islam.RecommendedDetailActivity.*;
import co.cylelix.din_e_islam.RozaTime.RozaTimeTableActivity;
import co.cylelix.din_e_islam.settings.DBHelper;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.io.File;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Screens opened from Home: tasbih, zakat, namaz and roza timetables, wallpapers, greetings, tarika, recommended readings, surahs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScreensTest.PhoneWallpaper.class)
public class ScreensTest {
    /**
     * The phone's wallpaper service. Robolectric 4.18.1's own WallpaperManager shadow names
     * android.app.wallpaper.WallpaperDescription (SDK 36), which android-all 35 lacks, so the class
     * fails to load; this one keeps the bitmap the app sets.
     */
    @Implements(WallpaperManager.class)
    public static class PhoneWallpaper {
        /**
         * The last bitmap passed to setBitmap. It is static and shared across tests, so callers
         * reset it to null before each action they check.
         */
        static Bitmap wallpaper;

        @Implementation
        protected int setBitmap(Bitmap bitmap, Rect visibleCropHint, boolean allowBackup, int which) {
            // Records the bitmap and returns a non-zero id, which WallpaperManager treats as
            // success.
            wallpaper = bitmap;
            return 1;
        }
    }

    /**
     * Retrofit client of the app's API interface, used to read the entries each screen is expected
     * to show.
     */
    ServerCallInterface api;
    /**
     * Today as a two-digit day, three-letter month and four-digit year in the US locale. It must
     * equal the server's readable date, and its first two characters give the day of the month.
     */
    String today = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        TestHost.phone();
        SharedPrefMain.getInstance(RuntimeEnvironment.getApplication()).setMyLanguage("en");
        api = ClientAPI.getRetrofit().create(ServerCallInterface.class);
    }

    <T extends Activity> T start(Class<T> cls, Intent intent) throws Exception {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        TestHost.settle();
        return a;
    }

    <T extends Activity> T start(Intent intent) throws Exception {
        // The class comes from the intent's component, and the cast to T is unchecked, so the
        // caller decides the type it expects.
        return start((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        // Searches the whole window's decor view, so ids from any part of the screen are found.
        return text(a.getWindow().getDecorView(), id);
    }

    static RecyclerView.ViewHolder row(RecyclerView rcv, int position) {
        // Measures and lays out at exactly 480 by 4000, so holders exist for the positions that
        // fit. A position beyond that height returns null.
        rcv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rcv.layout(0, 0, 480, 4000);
        return rcv.findViewHolderForAdapterPosition(position);
    }

    void addTasbih(TasbihActivity a, String name) {
        // Opens the add dialog, types the name and confirms. The name may be empty.
        a.findViewById(R.id.btn_add_tasbh).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_add_tasbih_name)).setText(name);
        d.findViewById(R.id.btn_add_new_tasbih).performClick();
    }

    @Test
    public void tasbihCountsSavesPicksAndSwipesAway() throws Exception {
        TasbihActivity a = start(TasbihActivity.class, null);
        DBHelper db = DBHelper.getInstance(a);
        addTasbih(a, "");  // an empty name saves nothing
        assertEquals(0, db.getAllTasbih().size());
        assertEquals(View.VISIBLE, a.findViewById(R.id.empt_layout).getVisibility());

        addTasbih(a, "Subhanallah");
        // Three taps count Subhanallah to 3. Adding Alhamdulillah makes it the current counter, so
        // one tap shows 1.
        for (int i = 0; i < 3; i++) a.findViewById(R.id.btn_CounntAdd).performClick();
        addTasbih(a, "Alhamdulillah");
        a.findViewById(R.id.btn_CounntAdd).performClick();
        assertEquals("1", text(a, R.id.tv_tasbih_count));
        List<TasbihModel> saved = db.getAllTasbih();
        // Counters are stored in the order they were added, each with its own count.
        assertEquals("Subhanallah", saved.get(0).getTasbih_name());
        assertEquals(3, saved.get(0).getTasbih_count());
        assertEquals(1, saved.get(1).getTasbih_count());

        RecyclerView rcv = a.findViewById(R.id.rcv_tasbih_list);
        assertEquals(View.VISIBLE, a.findViewById(R.id.tasbih_list_layout).getVisibility());
        row(rcv, 0).itemView.performClick();  // pick Subhanallah: counting goes on from 3
        assertEquals("Subhanallah", text(a, R.id.tv_current_tasbih_name));
        a.findViewById(R.id.btn_CounntAdd).performClick();
        assertEquals("4", text(a, R.id.tv_tasbih_count));
        // A tap updates the database and the list row as well as the big counter.
        assertEquals(4, db.getAllTasbih().get(0).getTasbih_count());
        assertEquals("4", text(row(rcv, 0).itemView, R.id.tv_tasbih_item_count));

        // Reset sets the shown count to 0, and the sound toggle saves false in the preferences.
        a.findViewById(R.id.btn_reset).performClick();
        assertEquals("0", text(a, R.id.tv_tasbih_count));
        a.findViewById(R.id.img_tasbih_sound).performClick();
        assertFalse(SharedPrefMain.getInstance(a).getTasbihSound());

        swipe(rcv, 1);  // Alhamdulillah, not cancelled: the dialog closes itself and removes it
        assertEquals(1, db.getAllTasbih().size());
        assertEquals("Subhanallah", db.getAllTasbih().get(0).getTasbih_name());
        assertEquals(1, rcv.getAdapter().getItemCount());

        // the saved-counters sheet is restored after a rotation and still puts a new counter on screen
        org.robolectric.android.controller.ActivityController<TasbihActivity> c = Robolectric.buildActivity(TasbihActivity.class).setup();
        new co.cylelix.din_e_islam.HomeSubFragment.SaveTasbihSheet(c.get()).show(c.get().getSupportFragmentManager(), "sheet");
        TestHost.settle();
        a = c.recreate().get();
        TestHost.settle();
        a.getSupportFragmentManager().findFragmentByTag("sheet").getView().findViewById(R.id.btn_add_tasbh).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.et_add_tasbih_name)).setText("Allahu Akbar");
        d.findViewById(R.id.btn_add_new_tasbih).performClick();
        // The counter added from the restored sheet becomes the current one on the new activity.
        assertEquals("Allahu Akbar", text(a, R.id.tv_current_tasbih_name));
    }

    static void swipe(RecyclerView rcv, int position) throws Exception {
        // The row's vertical middle is used so that every event hits the same row.
        View v = row(rcv, position).itemView;
        float y = v.getTop() + v.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rcv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // After a down at x 10, twelve moves run from x 30 to 470 in 40 px steps, at times t plus
        // x/4 (7, 17, ... 117 ms), and an up follows at 200 ms. The swipe must leave a dialog
        // showing. Idling four seconds of looper time lets that dialog close itself.
        for (int x = 30; x <= 470; x += 40)
            rcv.dispatchTouchEvent(MotionEvent.obtain(t, t + x / 4, MotionEvent.ACTION_MOVE, x, y, 0));
        rcv.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 470, y, 0));
        TestHost.settle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
    }

    void zakat(ZakatCalCActivity a, String... values) {
        // Fills the five inputs in the order gvalInput, gquanInput, svalInput, squanInput,
        // amtInput.
        int[] ids = {R.id.gvalInput, R.id.gquanInput, R.id.svalInput, R.id.squanInput, R.id.amtInput};
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(values[i]);
    }

    @Test
    public void zakatFromGoldSilverAndCashAgainstNisab() throws Exception {
        ZakatCalCActivity a = start(ZakatCalCActivity.class, null);
        zakat(a, "60000", "50", "800", "500", "");  // cash left empty: no calculation
        // While any input is empty the submit button stays disabled.
        assertFalse(a.findViewById(R.id.submitButton).isEnabled());
        zakat(a, "60000", "50", "800", "500", "100000");  // 300000 + 40000 + 100000
        a.findViewById(R.id.submitButton).performClick();
        // Each value counts per ten units of its quantity: 60000 × 50 / 10 = 300000 and 800 × 500
        // / 10 = 40000. With 100000 cash that totals 440000, and 2.5% of it gives 11000.
        assertEquals("₹440000.0", text(a, R.id.totalMoney));
        assertEquals("₹11000.0", text(a, R.id.amtpd));
        zakat(a, "0", "0", "0", "0", "345958.14");  // at the nisab: none due, the total shown
        a.findViewById(R.id.submitButton).performClick();
        assertEquals(a.getString(R.string.no_zakal_elegible), text(a, R.id.amtpd));
        assertEquals("₹345958.14", text(a, R.id.totalMoney));
        zakat(a, "60000", "50", "800", "500", "5000");  // 345000: under the nisab of 345958.14
        a.findViewById(R.id.submitButton).performClick();
        assertEquals(a.getString(R.string.no_zakal_elegible), text(a, R.id.amtpd));
        assertEquals("₹345000.0", text(a, R.id.totalMoney));
    }

    JSONObject todayFromServer() throws Exception {
        String month = new SimpleDateFormat("MM", Locale.US).format(new Date());
        String year = new SimpleDateFormat("yyyy", Locale.US).format(new Date());
        // Fetches the current month's Mumbai, India calendar with method 2 from the namaz base URL
        // and reads the whole body as one token.
        String json = new Scanner(new URL(ClientAPI.NAMAZ_TIME_BASEURL + "calendarByCity?city=Mumbai&country=India&method=2&month="
                + month + "&year=" + year).openStream(), "UTF-8").useDelimiter("\\A").next();
        JSONArray data = new JSONObject(json).getJSONArray("data");
        // Returns the timings of the day whose readable date equals today, and fails if the month
        // has no such day.
        for (int i = 0; i < data.length(); i++)
            if (data.getJSONObject(i).getJSONObject("date").getString("readable").equals(today))
                return data.getJSONObject(i).getJSONObject("timings");
        throw new AssertionError("no day " + today);
    }

    static String hhmm(JSONObject timings, String name) throws Exception {
        // Keeps the text before the first space, so a timing like "04:50 (+05)" gives "04:50". A
        // value with no space makes substring throw.
        String s = timings.getString(name);
        return s.substring(0, s.indexOf(' '));
    }

    @Test
    public void namazTimetableForTheLocatedCity() throws Exception {
        NamazTimeTableActivity a = start(NamazTimeTableActivity.class, null);
        JSONObject t = todayFromServer();
        // The location line shows the country, then the city.
        assertEquals("India, Mumbai", text(a, R.id.locationTv));
        assertEquals(today, text(a, R.id.dateTv));
        assertEquals(hhmm(t, "Fajr"), text(a, R.id.fajrTv));
        assertEquals(hhmm(t, "Dhuhr"), text(a, R.id.dhuhrTv));
        assertEquals(hhmm(t, "Isha"), text(a, R.id.ishaTv));
        // The sunset time is saved to the preferences as well as shown.
        assertEquals(hhmm(t, "Sunset"), SharedPrefMain.getInstance(a).getSUNSET());
        assertNotNull(a.findViewById(R.id.motionLayout));  // sun position drawn from the times
        // Exactly one of the five prayer layouts has a gnt_blue ColorDrawable background, which
        // marks the next prayer.
        int marked = 0;  // the next prayer is marked
        for (int id : new int[]{R.id.layout_fajr, R.id.layout_dhur, R.id.layout_asr, R.id.layout_maghrib, R.id.layout_isha})
            if (a.findViewById(id).getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) a.findViewById(id).getBackground()).getColor() == a.getColor(R.color.gnt_blue)) marked++;
        assertEquals(1, marked);
        // SwipeRefreshLayout's private listener is read by reflection and called, as a pull to
        // refresh would call it.
        Field refresh = SwipeRefreshLayout.class.getDeclaredField("mListener");  // pulled to refresh
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(a.findViewById(R.id.refresh_namaz_time))).onRefresh();
        TestHost.settle();
        // After a refresh the sun and moon frame still holds one child, not a second copy.
        assertEquals(1, ((ViewGroup) a.findViewById(R.id.fram_sun_moon_direction)).getChildCount());

        // no fix on any provider: one GPS-off dialog asks to turn location on
        android.location.LocationManager lm = (android.location.LocationManager) a.getSystemService(Context.LOCATION_SERVICE);
        // With no last known location on any provider, a new screen must show exactly one dialog
        // that has the set-GPS button.
        for (String p : lm.getAllProviders()) shadowOf(lm).setLastKnownLocation(p, null);
        start(NamazTimeTableActivity.class, null);
        int shown = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.findViewById(R.id.btn_set_gps) != null) shown++;
        assertEquals(1, shown);
    }

    @Test
    public void rozaTimetableMarksToday() throws Exception {
        SharedPrefMain prefs = SharedPrefMain.getInstance(RuntimeEnvironment.getApplication());
        prefs.setCITY("Mumbai");  // as the header card or the namaz timetable stored it
        prefs.setCOUNTRY("India");
        RozaTimeTableActivity a = start(RozaTimeTableActivity.class, null);
        JSONObject t = todayFromServer();
        ViewPager pager = a.findViewById(R.id.roza_viewpager);
        RecyclerView rcv = pager.getChildAt(0).findViewById(R.id.rcv_roza_calender);
        // The day of the month minus one is today's row. A day of 09, for example, gives row 8.
        int day = Integer.parseInt(today.substring(0, 2)) - 1;
        View row = row(rcv, day).itemView;
        assertEquals(today, text(row, R.id.tv_date));
        assertEquals(hhmm(t, "Imsak"), text(row, R.id.tv_sehri));
        assertEquals(hhmm(t, "Maghrib"), text(row, R.id.tv_iftari));
        // Today's row has the dot_dark_screen3 background and any other row is white. Row 1 is
        // checked when today is row 0.
        assertEquals(a.getColor(R.color.dot_dark_screen3), ((ColorDrawable) row.getBackground()).getColor());
        View other = row(rcv, day == 0 ? 1 : 0).itemView;
        assertEquals(a.getColor(R.color.white), ((ColorDrawable) other.getBackground()).getColor());
        a.findViewById(R.id.right_arrow).performClick();  // next month; a third page is added
        TestHost.settle();
        assertEquals(3, pager.getAdapter().getCount());
        // paged on and back before the fourth month's reply: its page is gone when it comes, and nothing breaks
        pager.setCurrentItem(2, false);
        // Paging to the last page and back while its reply is pending must not throw. The adapter
        // ends with four pages.
        pager.setCurrentItem(1, false);
        TestHost.settle();
        assertEquals(4, pager.getAdapter().getCount());
    }

    void fullView(Activity grid, int gridId, String extra) throws Exception {
        RecyclerView rcv = grid.findViewById(gridId);
        assertTrue(rcv.getAdapter().getItemCount() >= 2);
        // Row 1 of the grid opens the full view, and the intent names the image under the given
        // extra.
        row(rcv, 1).itemView.performClick();
        Intent intent = next(grid);
        assertNotNull(intent.getStringExtra(extra));
        Activity full = start(intent);
        PhoneWallpaper.wallpaper = null;
        full.findViewById(R.id.save_btn).performClick();  // set as wallpaper
        // The wallpaper set must be the very bitmap shown in fullimage, not a copy.
        assertSame(((BitmapDrawable) ((ImageView) full.findViewById(R.id.fullimage)).getDrawable()).getBitmap(), PhoneWallpaper.wallpaper);
        full.findViewById(R.id.download_btn).performClick();
        TestHost.settle();
        // Download records one insert through the content resolver.
        assertEquals(1, shadowOf(full.getContentResolver()).getInsertStatements().size());
        full.findViewById(R.id.share_btn).performClick();
        TestHost.settle();
        Intent chooser = next(full);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share starts a chooser whose inner intent carries the image as EXTRA_STREAM.
        assertNotNull(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        // an image that failed to load: set says so, download and share start nothing
        Activity broken = start(new Intent(intent).putExtra(extra, "missing.png"));
        // The same screen, opened on an image name that fails to load, sets no wallpaper and
        // starts nothing from download or share.
        PhoneWallpaper.wallpaper = null;
        broken.findViewById(R.id.save_btn).performClick();
        assertNull(PhoneWallpaper.wallpaper);
        broken.findViewById(R.id.download_btn).performClick();
        broken.findViewById(R.id.share_btn).performClick();
        TestHost.settle();
        assertNull(next(broken));
    }

    @Test
    public void wallpaperGridAndFullView() throws Exception {
        fullView(start(WallpaperActivity.class, null), R.id.recyclerview_wallpaper, "wallpaper");
    }

    @Test
    public void greetingsGridAndFullView() throws Exception {
        fullView(start(GreetingsActivity.class, null), R.id.recyclerview_greetings, "greetings");
    }

    @Test
    public void tarikaListOpensDetailWithShare() throws Exception {
        List<Tarika> all = api.fetchTarika("en").execute().body();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TarikaListActivity.class)
                .putExtra(TarikaFragment.TARIKALIST, (Serializable) all);
        // The tarika list reaches the screen as a Serializable extra, so its row count equals the
        // fetched list's size.
        TarikaListActivity list = start(TarikaListActivity.class, intent);
        RecyclerView rcv = list.findViewById(R.id.rcv_all_tarika);
        assertEquals(all.size(), rcv.getAdapter().getItemCount());
        row(rcv, 1).itemView.performClick();
        Activity detail = start(next(list));
        // Row 1's detail shows that entry's title and content, and its share text contains the
        // content.
        assertEquals(all.get(1).getTarikaTitle(), text(detail, R.id.tvTarikaTitle));
        assertEquals(all.get(1).getTarikaContent(), text(detail, R.id.tvTarikaDetail));
        detail.findViewById(R.id.imgShareTarika).performClick();
        assertTrue(((Intent) next(detail).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(all.get(1).getTarikaContent()));
    }

    @Test
    public void recommendedListsInTheSavedLanguage() throws Exception {
        // offline with nothing cached yet: the amal screen says there is no internet
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be put back after the offline checks.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(View.VISIBLE, start(AmalDetailActivity.class, null).findViewById(R.id.no_internet).getVisibility());
        DuaDetailActivity duas = start(DuaDetailActivity.class, null);
        assertEquals(View.VISIBLE, duas.findViewById(R.id.no_internet).getVisibility());
        shadowOf(cm).setActiveNetworkInfo(online);
        // back online, Retry brings the duas and the notice goes
        duas.findViewById(R.id.Retrybtn).performClick();
        // After Retry the notice is GONE and the list holds as many duas as the API returns.
        TestHost.settle();
        assertEquals(View.GONE, duas.findViewById(R.id.no_internet).getVisibility());
        assertEquals(api.getDuas("en").execute().body().size(), ((RecyclerView) duas.findViewById(R.id.rcv_dua_detail_rcv)).getAdapter().getItemCount());

        List<RecommendedDetailModel> amals = api.getAmals("en").execute().body();
        AmalDetailActivity amal = start(AmalDetailActivity.class, null);
        RecyclerView rcv = amal.findViewById(R.id.rcv_amal_detail);
        // Amal row 1 shows that entry's header in its hadishAuthor view.
        assertEquals(amals.get(1).getHeader(), text(row(rcv, 1).itemView, R.id.hadishAuthor));
        // Each of these screens must show at least two entries in its first list that has an
        // adapter.
        for (Class<? extends Activity> c : new Class[]{DuaDetailActivity.class, IlajActivity.class, MaslaActivity.class, NameOfAllahActivity.class}) {
            Activity a = start(c, null);
            assertTrue(c.getSimpleName(), firstList(a.getWindow().getDecorView()).getAdapter().getItemCount() >= 2);
        }
        // rows keep their own entry when bound from the end back to the top (14 entries), and a
        // short list (3) gets no blank card: only its entries and the ad slots
        for (int n : new int[]{14, 3}) {
            List<String> entries = new ArrayList<>();
            List<String> json = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                entries.add("entry " + i);
                json.add(String.format("{masla:'entry %1$d',containt:'entry %1$d',duae:'entry %1$d',ilaj:'entry %1$d'}", i));
            }
            Gson gson = new Gson();
            // Each of the four adapters must return exactly the entries in order: no row holds
            // another row's text and no blank data card appears.
            assertEquals(entries, rowsBoundBackwards(new MaslaAdapter(amal, gson.fromJson(json.toString(), new TypeToken<List<MaslaModel>>() {}.getType()))));
            assertEquals(entries, rowsBoundBackwards(new AmalDetail_RCV_Adapter(amal, gson.fromJson(json.toString(), new TypeToken<List<RecommendedDetailModel>>() {}.getType()))));
            assertEquals(entries, rowsBoundBackwards(new DuaDetailRCV_Adapter(amal, gson.fromJson(json.toString(), new TypeToken<List<DuasModel>>() {}.getType()))));
            assertEquals(entries, rowsBoundBackwards(new IlajAdapter(amal, gson.fromJson(json.toString(), new TypeToken<List<IlajModel>>() {}.getType()))));
        }
        ChandratAmalActivity chand = start(ChandratAmalActivity.class, null);
        List<ChandRatAmalModel> chandList = api.getChandRatKeAmal("en").execute().body();
        // Chand rat amal row 1 opens a detail that shows that entry's content.
        row(chand.findViewById(R.id.rcv_chandrat_amal), 1).itemView.performClick();
        assertEquals(chandList.get(1).getContent(), text(start(next(chand)), R.id.tv_c_amal_d));
        KalemahActivity kalemah = start(KalemahActivity.class, null);
        assertTrue(((ViewPager) kalemah.findViewById(R.id.viewpager_kalemah)).getAdapter().getCount() >= 2);
        // closed (or turned) while loading: its loading dialog goes with it
        kalemah = Robolectric.buildActivity(KalemahActivity.class).create().destroy().get();
        assertFalse(kalemah.loading_dialog.isShowing());
        TestHost.settle();

    }

    /** Binds each row from the last to the first, as a scroll back up does; the data rows' texts in order. */
    static List<String> rowsBoundBackwards(RecyclerView.Adapter adapter) {
        // A fresh RecyclerView serves only as the parent for creating holders and is never laid
        // out.
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        parent.setLayoutManager(new LinearLayoutManager(parent.getContext()));
        LinkedList<String> shown = new LinkedList<>();
        // Runs from the last position to the first and gives every position a new holder of its
        // own view type. A row with a hadishText view is added to the front, so the result reads
        // top to bottom, and ad slot rows without that view are skipped.
        for (int p = adapter.getItemCount() - 1; p >= 0; p--) {
            RecyclerView.ViewHolder row = adapter.createViewHolder(parent, adapter.getItemViewType(p));
            adapter.bindViewHolder(row, p);
            if (row.itemView.findViewById(R.id.hadishText) != null) shown.addFirst(text(row.itemView, R.id.hadishText));
        }
        return shown;
    }

    static RecyclerView firstList(View v) {
        // A RecyclerView passed in is returned even with no adapter. Among children, only a list
        // that has an adapter ends the search, and the depth-first walk continues past lists
        // without one.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = firstList(((ViewGroup) v).getChildAt(i));
                if (r != null && r.getAdapter() != null) return r;
            }
        return null;
    }

    @Test
    public void allSurahsOpenASurahToShare() throws Exception {
        List<SurahModel> surahs = api.getSurah("en").execute().body();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllSurahActivity.class)
                .putExtra(SugesttedSurahFragment.SURAHlIST, (Serializable) surahs);
        AllSurahActivity all = start(AllSurahActivity.class, intent);
        RecyclerView rcv = all.findViewById(R.id.rcv_all_surah);
        assertEquals(surahs.size(), rcv.getAdapter().getItemCount());
        // Finds the first surah that has text and no PDF. String.valueOf turns a null URL into
        // "null" and replace removes it, so null and "" both count as no PDF.
        int i = 0;
        while (surahs.get(i).getSurah() == null || !"".equals(String.valueOf(surahs.get(i).getPdfFileUrl()).replace("null", ""))) i++;
        row(rcv, i).itemView.performClick();
        Activity surah = start(next(all));
        assertEquals(surahs.get(i).getSurah(), text(surah, R.id.tv_surah));
        surah.findViewById(R.id.img_share_surah).performClick();
        assertEquals(Intent.ACTION_CHOOSER, next(surah).getAction());

        // a PDF surah: a download that breaks off midway keeps no partial file
        int p = 0;
        while ("".equals(String.valueOf(surahs.get(p).getPdfFileUrl()).replace("null", ""))) p++;
        // The PDF surah is expected under the external Download folder, in en, named by its URL
        // value.
        File pdf = new File(new File(all.getExternalFilesDir("Download"), "en"), surahs.get(p).getPdfFileUrl());
        // The PDF URL points at a download that breaks off midway, and the finally block restores
        // it. Afterwards no partial file may remain at that path.
        String served = ClientAPI.DUA_PDFURL;
        ClientAPI.DUA_PDFURL = TestHost.breaksOffMidway();
        try {
            row(rcv, p).itemView.performClick();
            start(next(all));
        } finally {
            ClientAPI.DUA_PDFURL = served;
        }
        assertFalse(pdf.exists());
        // offline, on a phone with no mobile radio, the loading dialog closes
        ConnectivityManager cm = (ConnectivityManager) all.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is disconnected and the mobile entry is null, as on a phone with no mobile radio.
        // Opening the PDF surah must still close its loading dialog.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        row(rcv, p).itemView.performClick();
        start(next(all));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
