/*
 * Robolectric tests for the Quran tab's para list and PDF viewer, the Settings and language
 * screens, and the Hadis tab, driven by taps and by the intents those taps start. Shown hadis
 * titles are checked against stubs/server/data/fetchHadis.json for the saved language. Cached PDFs
 * are checked by searching their bytes for the served path. Network state is changed through the
 * ConnectivityManager shadow, and the language and plan validity are set on the preference
 * singleton before each activity is built, because activities read them when they open. Later
 * steps inside a test reuse what earlier steps left behind, such as a downloaded para or a saved
 * bookmark, so steps cannot be reordered freely.
 */
package co.cylelix.din_e_islam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import co.cylelix.din_e_islam.Activitys.PDFViewerActivity;
import co.cylelix.din_e_islam.Activitys.QuranParaListActivity;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.settings.SettingLanguageActivity;
import co.cylelix.din_e_islam.settings.SettingsActivity;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSeekBar;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Quran tab, Settings with its language screen, Hadis tab. */
@RunWith(RobolectricTestRunner.class)
public class QuranHadisSettingsTest {
    /**
     * The preference singleton, fetched again in each setUp.
     */
    SharedPrefMain prefs;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        TestHost.phone();
        prefs = SharedPrefMain.getInstance(RuntimeEnvironment.getApplication());
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) throws Exception {
        // A null intent is allowed, and the settings and PDF tests pass one. Settling after setup
        // lets the screen's loads finish before it is inspected.
        T a = Robolectric.buildActivity(c, intent).setup().get();
        TestHost.settle();
        return a;
    }

    static Intent next(Activity a) {
        // Pops the next started intent, or returns null when nothing was started.
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** A finger drawn across the PDF, sideways or upwards. */
    static void swipe(View v, boolean sideways) {
        // Only a down event and an up event 100 ms apart are sent, with no moves. Sideways goes
        // from x 250 to 50 (200 px left), and upwards goes from y 300 to 50 (250 px up).
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 250, 300, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, sideways ? 50 : 250, sideways ? 300 : 50, 0));
    }

    /** Wifi and mobile data both off. */
    static void networkOff() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is cleared and the mobile and Wi-Fi entries are both set to
        // DISCONNECTED. Code that checks either the active network or each type on its own then
        // sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, false, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Titles of the served hadis records in a language. */
    static List<String> served(String lang) throws Exception {
        // Keeps the title of each array entry whose lang equals the one asked for, in file order.
        // served("gu"), for example, holds only the gu titles.
        List<String> titles = new ArrayList<>();
        for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/data/fetchHadis.json").toPath()), "UTF-8")).getAsJsonArray()) {
            if (lang.equals(e.getAsJsonObject().get("lang").getAsString())) titles.add(e.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    /** MainActivity after the tour, opened on a tab: Hadis as its shortcut opens it, Quran from the bottom bar. */
    AppCompatActivity tab(int item) throws Exception {
        // The first-launch flag is cleared before each build, so MainActivity opens on its tabs.
        prefs.setFirstTimeLaunch(false);
        // The fromShortcut extra is true only for the Hadis tab, because that is how its shortcut
        // opens it.
        Intent intent = new Intent().putExtra("fromShortcut", item == R.id.nav_hadis);
        MainActivity main = open(MainActivity.class, intent);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(item);
        // The tab is chosen on the bottom navigation view in code, and then the host settles.
        TestHost.settle();
        return main;
    }

    static List<String> shownHadis(Activity host) {
        // Only rows that are currently attached are read, so the result is a prefix of the list.
        // The tests therefore compare it with subList(0, size).
        RecyclerView rcv = host.findViewById(R.id.rcv_hadis);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rcv.getChildCount(); i++) {
            TextView t = rcv.getChildAt(i).findViewById(R.id.hadishAuthor);
            // Rows without a hadishAuthor view, such as the ad slot, and rows with an empty one
            // are skipped.
            if (t != null && t.length() > 0) shown.add(t.getText().toString());
        }
        return shown;
    }

    @Test
    public void quranParaPinnedPdfCachedPageKeptAudio() throws Exception {
        // Hindi is set before the tab opens, so the para downloads and the cache folder use hi.
        prefs.setMyLanguage("hi");
        AppCompatActivity home = tab(R.id.nav_quran);
        home.findViewById(R.id.img_quran_icon).performClick();
        Intent toList = next(home);
        assertEquals(QuranParaListActivity.class.getName(), toList.getComponent().getClassName());

        QuranParaListActivity list = open(QuranParaListActivity.class, toList);
        RecyclerView rcv = list.findViewById(R.id.rcv_quran_para_list);
        // The list always has thirty paras, and with no bookmark the pin text is empty.
        assertEquals(30, rcv.getAdapter().getItemCount());
        assertEquals("", text(list, R.id.tv_pin_para));
        rcv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent toPara = next(list);
        // Positions are zero-based and paras are one-based: tapping position 1 sends current_para
        // 2.
        assertEquals(2, toPara.getIntExtra("current_para", 0));

        // first opening downloads para 2 of the saved language, then a swipe turns the page
        PDFViewerActivity pdf = open(PDFViewerActivity.class, toPara);
        // The cached para lives under the app's external Download folder, as language/para.pdf.
        File cached = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"), "hi/2.pdf");
        // ISO-8859-1 maps each byte to one char, so the served path can be searched for inside the
        // binary file.
        assertTrue(new String(Files.readAllBytes(cached.toPath()), "ISO-8859-1").contains("quran/hi/2.pdf"));
        assertEquals("1", text(pdf, R.id.img_para_current_page));
        assertEquals("3", text(pdf, R.id.img_para_total_page));
        // Vertical scrolling is the default, so an upward swipe turns from page 1 to page 2.
        swipe(pdf.findViewById(R.id.pdf_viewer), false);
        assertEquals("2", text(pdf, R.id.img_para_current_page));
        pdf.findViewById(R.id.img_pin).performClick();
        assertEquals("BookMark Done!", ShadowToast.getTextOfLatestToast());

        // the para's audio plays, the seek bar follows and seeks it, pause stops it
        pdf.findViewById(R.id.img_para_audio).performClick();
        // Tapping play shows the seek bar that follows the audio.
        SeekBar seek = pdf.findViewById(R.id.seek_para_audio_timeline);
        assertEquals(View.VISIBLE, seek.getVisibility());
        Field f = PDFViewerActivity.class.getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        MediaPlayer player = (MediaPlayer) f.get(pdf);
        // The para number picks the audio file: para 2 plays quran/audio/2.mp3 from the stub
        // server.
        assertEquals(DataSource.toDataSource(TestHost.server.baseUrl() + "quran/audio/2.mp3"), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());
        assertEquals(60_000, seek.getMax());
        // Settling and then half a second of real time let the seek bar's updates run, so its
        // progress has moved past 0.
        TestHost.settle();
        Thread.sleep(700);
        assertTrue(seek.getProgress() > 0);
        seek.setProgress(40_000);
        ((ShadowSeekBar) Shadow.extract(seek)).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        // In this case stop-tracking on its own moves the player to the bar's 40 000 ms.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player.getCurrentPosition() >= 40_000);
        pdf.findViewById(R.id.img_para_audio_pause).performClick();
        assertFalse(player.isPlaying());
        pdf.onBackPressed();

        // back on the list, the pin shows; the pinned para opens offline from the cache at its page
        list = open(QuranParaListActivity.class, toList);
        // The bookmark saved from page 2 of para 2 is shown as "Para 2, Page 2" when the list is
        // reopened.
        assertEquals("Para 2, Page 2", text(list, R.id.tv_pin_para));
        rcv = list.findViewById(R.id.rcv_quran_para_list);
        // Only the pinned para's row shows the pin icon. The other rows keep it INVISIBLE, so it
        // still takes its place in the row layout.
        assertEquals(View.VISIBLE, rcv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_pin_parah).getVisibility());
        assertEquals(View.INVISIBLE, rcv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_pin_parah).getVisibility());
        // A single holder is bound to the pinned row and then to row 5, as a recycled view would
        // be. Row 5 must come back with a white background, not the pinned highlight.
        RecyclerView.ViewHolder recycled = rcv.getAdapter().createViewHolder(rcv, 0);  // the pinned card scrolled away
        rcv.getAdapter().bindViewHolder(recycled, 1);
        rcv.getAdapter().bindViewHolder(recycled, 5);
        assertEquals(list.getColor(R.color.white), ((ColorDrawable) recycled.itemView.getBackground()).getColor());
        // With the network off and the file's modified time set to 1000, opening the pinned para
        // must use the cache and reopen at page 2.
        networkOff();
        assertTrue(cached.setLastModified(1000));
        rcv.findViewHolderForAdapterPosition(1).itemView.performClick();
        pdf = open(PDFViewerActivity.class, next(list));
        assertEquals("2", text(pdf, R.id.img_para_current_page));
        // The modified time is still 1000, which shows the cached para was read and not downloaded
        // again.
        assertEquals(1000, cached.lastModified());
        // offline its audio can't be fetched: play stays offered
        ShadowMediaPlayer.addException(DataSource.toDataSource(TestHost.server.baseUrl() + "quran/audio/2.mp3"), new IOException("offline"));
        // The audio URL now throws, so play fails and its button stays visible to try again.
        pdf.findViewById(R.id.img_para_audio).performClick();
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.img_para_audio).getVisibility());
        // a para never downloaded says there is no internet, on a phone with no mobile radio too
        rcv.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Position 2 is para 3, which was never downloaded, so the viewer shows the no-internet
        // layout.
        pdf = open(PDFViewerActivity.class, next(list));
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.no_internet).getVisibility());
        ConnectivityManager cm = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null mobile entry stands for a phone with no mobile radio. The viewer must still show
        // the no-internet notice instead of failing on the null.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        rcv.findViewHolderForAdapterPosition(2).itemView.performClick();
        pdf = open(PDFViewerActivity.class, next(list));
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.no_internet).getVisibility());
        // back on Wi-Fi, a download that breaks off midway leaves no partial para behind
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The Hindi para URL is pointed at a download that breaks off midway. The finally block
        // restores it even if opening fails, so later steps and tests see the normal URL.
        String served = ClientAPI.HINDI_PARA_URL;
        ClientAPI.HINDI_PARA_URL = TestHost.breaksOffMidway();
        try {
            rcv.findViewHolderForAdapterPosition(2).itemView.performClick();
            pdf = open(PDFViewerActivity.class, next(list));
        } finally {
            ClientAPI.HINDI_PARA_URL = served;
        }
        // The broken download leaves no 3.pdf beside 2.pdf, and the viewer shows its empty-data
        // layout.
        assertFalse(new File(cached.getParentFile(), "3.pdf").exists());
        assertEquals(View.VISIBLE, pdf.findViewById(R.id.empty_data_layout).getVisibility());

        // The list's menu entry opens SettingsActivity.
        shadowOf(list).clickMenuItem(R.id.nav_go_setting);
        assertEquals(SettingsActivity.class.getName(), next(list).getComponent().getClassName());
    }

    @Test
    public void settingsLanguageIsSavedAndFetchedOrientationChangesScroll() throws Exception {
        SettingsActivity settings = open(SettingsActivity.class, null);
        // The settings banner slot holds an AdView as its first child for this user without a
        // plan.
        assertTrue(((ViewGroup) settings.findViewById(R.id.setting_bannerad1)).getChildAt(0) instanceof AdView);
        settings.findViewById(R.id.to_language_activity).performClick();
        Intent toLanguage = next(settings);
        assertEquals(SettingLanguageActivity.class.getName(), toLanguage.getComponent().getClassName());
        // Settings finishes itself when it opens the language screen.
        assertTrue(settings.isFinishing());

        SettingLanguageActivity language = open(SettingLanguageActivity.class, toLanguage);
        // With nothing else saved, English is the checked language.
        assertTrue(((RadioButton) language.findViewById(R.id.enSelect)).isChecked());
        language.findViewById(R.id.guSelect).performClick();
        language.findViewById(R.id.btSubmit).performClick();
        assertEquals("gu", prefs.getMyLanguage());
        // Submitting starts two screens in this order: MainActivity first, then
        // SettingLanguageActivity. Each next call pops one of them.
        assertEquals(MainActivity.class.getName(), next(language).getComponent().getClassName());
        assertEquals(SettingLanguageActivity.class.getName(), next(language).getComponent().getClassName());
        AppCompatActivity hadis = tab(R.id.nav_hadis);
        // The Hadis tab fetches in the newly saved language, so its shown titles match the start
        // of the gu list.
        assertEquals(served("gu").subList(0, shownHadis(hadis).size()), shownHadis(hadis));
        assertFalse(shownHadis(hadis).isEmpty());

        // horizontal scrolling chosen in the dialog: the next PDF turns its page sideways, not upwards
        settings = open(SettingsActivity.class, null);
        // The orientation dialog starts with vertical checked. Choosing horizontal and confirming
        // closes it.
        settings.findViewById(R.id.select_pdf_orintation).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((RadioButton) dialog.findViewById(R.id.rbtn_vertical)).isChecked());
        dialog.findViewById(R.id.rbtn_horizontal).performClick();
        dialog.findViewById(R.id.btn_set_ori).performClick();
        assertFalse(dialog.isShowing());
        // The viewer is opened directly on para 1 and reads the saved orientation.
        PDFViewerActivity pdf = open(PDFViewerActivity.class, new Intent().putExtra("current_para", 1));
        // Now an upward swipe leaves the page at 1, and only a sideways swipe turns it to 2.
        swipe(pdf.findViewById(R.id.pdf_viewer), false);
        assertEquals("1", text(pdf, R.id.img_para_current_page));
        swipe(pdf.findViewById(R.id.pdf_viewer), true);
        assertEquals("2", text(pdf, R.id.img_para_current_page));
    }

    @Test
    public void hadisTabListsSharesAndReadsOfflineWithAdSlots() throws Exception {
        AppCompatActivity host = tab(R.id.nav_hadis);
        List<String> shown = shownHadis(host);
        assertFalse(shown.isEmpty());
        assertEquals(served("en").subList(0, shown.size()), shown);
        RecyclerView rcv = host.findViewById(R.id.rcv_hadis);
        // three hadis, then the ad slot and no empty row after it
        assertEquals(served("en").size() + 1, rcv.getAdapter().getItemCount());
        // Scrolling to position 3 attaches the ad slot. It is the fram_onHadis_rcv frame and holds
        // no children here.
        rcv.scrollToPosition(3);
        TestHost.settle();
        View slot = rcv.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(R.id.fram_onHadis_rcv, slot.getId());
        assertEquals(0, ((FrameLayout) slot).getChildCount());
        // scrolled down to the end and back up, each row keeps its own hadis
        for (int dy : new int[]{60, -60}) {
            // The list scrolls 20 steps of 60 px down and then 20 steps back up, idling after each
            // step. Every attached row among positions 0 to 2 must still show its own served
            // title, so recycled rows cannot carry over another row's text.
            for (int i = 0; i < 20; i++) {
                rcv.scrollBy(0, dy);
                shadowOf(Looper.getMainLooper()).idle();
                for (int p = 0; p < 3; p++) {
                    RecyclerView.ViewHolder row = rcv.findViewHolderForAdapterPosition(p);
                    if (row != null) assertEquals(served("en").get(p), ((TextView) row.itemView.findViewById(R.id.hadishAuthor)).getText().toString());
                }
            }
        }

        rcv.scrollToPosition(0);
        TestHost.settle();
        // Sharing the first hadis starts a chooser whose inner text contains that hadis's title.
        rcv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_share_hadis).performClick();
        Intent chooser = next(host);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(shown.get(0)));

        networkOff();
        // With the network off, a new Hadis tab shows the same titles as before.
        assertEquals(shown, shownHadis(tab(R.id.nav_hadis)));
    }

    @Test
    public void unknownLanguageReadsEnglishAndPaidUsersGetNoAdSlots() throws Exception {
        assertEquals("en", prefs.getMyLanguage());
        // The unknown language xx still caches under xx/3.pdf, but the file holds the English para
        // quran/en/3.pdf.
        prefs.setMyLanguage("xx");
        open(PDFViewerActivity.class, new Intent().putExtra("current_para", 3));
        File cached = new File(RuntimeEnvironment.getApplication().getExternalFilesDir("Download"), "xx/3.pdf");
        assertTrue(new String(Files.readAllBytes(cached.toPath()), "ISO-8859-1").contains("quran/en/3.pdf"));

        prefs.setMyLanguage("en");
        // The validity is set one day ahead (86 400 000 ms), so the user has a plan.
        prefs.setSUB_PLAN_VALIDITY(System.currentTimeMillis() + 86_400_000L);
        AppCompatActivity host = tab(R.id.nav_hadis);
        // With a plan, the item count equals the served entries with no ad slot row, and the Quran
        // banner is GONE.
        assertEquals(served("en").size(), ((RecyclerView) host.findViewById(R.id.rcv_hadis)).getAdapter().getItemCount());
        assertEquals(View.GONE, tab(R.id.nav_quran).findViewById(R.id.quran_bannerAd1).getVisibility());
    }
}
