/*
 * Robolectric tests that tap MainActivity's Ibadat and More tabs and follow each started intent
 * into the detail, list and audio-player screens. They also check that the banner ad slots depend
 * on the saved plan validity. setUp resets the billing test state and the shared preferences, so
 * every test starts as an English-language user whose plan validity is 0. The helpers turn an
 * activity into a tapped tab, the next started screen, a laid-out list or the visible texts of a
 * view tree. stripListDetail chains them so that card titles on a strip can be compared with the
 * titles on the screens those cards open. The purchase test stages a SKU and a purchase on
 * BillingClient before it taps PremiumPlanActivity's buy button.
 */
package co.cylelix.din_e_islam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import co.cylelix.din_e_islam.MoreSubFragment.NaatSharifFragment;
import co.cylelix.din_e_islam.settings.SharedPrefMain;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.ads.AdView;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The Ibadat tab and the More tab, and the ad slots' paid/unpaid rule. */
@RunWith(RobolectricTestRunner.class)
public class IbadatMoreTest {
    /**
     * The preference singleton, fetched again in each setUp. Tests change the language and plan
     * validity on it directly, before the activity that reads them is built.
     */
    SharedPrefMain pref;

    @Before
    public void setUp() throws Exception {
        TestHost.start();
        TestHost.phone();
        // Clears any SKU or purchase staged by an earlier test, so the ad test starts from an
        // empty billing state.
        BillingClient.resetForTest();
        pref = SharedPrefMain.getInstance(RuntimeEnvironment.getApplication());
        pref.setFirstTimeLaunch(false);
        pref.setALARM_NOTIFICATION_SETTED(true);
        pref.setMyLanguage("en");
        // A validity of 0 lies in the past, so the user starts without a plan and the ad slots are
        // expected to show.
        pref.setSUB_PLAN_VALIDITY(0);
    }

    /** MainActivity with the given tab picked as the user taps it. */
    MainActivity tab(int id) throws Exception {
        // setup() runs the activity through create, start and resume. The settle before the click
        // lets the tab's views exist before the bottom-bar item is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestHost.settle();
        main.findViewById(id).performClick();
        TestHost.settle();
        return main;
    }

    /** The activity the given one started last, created and shown. */
    static Activity next(Activity from) throws Exception {
        // Popping the next started intent consumes it. Two calls on the same activity return two
        // different starts, in the order they were made.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // The target class comes from the intent's component and is built with that same intent,
        // so its extras reach the new screen.
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity a = Robolectric.buildActivity(c, intent).setup().get();
        TestHost.settle();
        return a;
    }

    static List<String> texts(View v, List<String> out) {
        // A view that is not VISIBLE is skipped together with its whole subtree. A card whose
        // subtitle is GONE yields only its title.
        if (v.getVisibility() != View.VISIBLE) return out;
        // Texts are gathered depth-first in child order, and empty TextViews are left out. Callers
        // therefore read get(0) as a card's title.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static List<String> texts(View v) {
        return texts(v, new ArrayList<>());
    }

    static RecyclerView rcv(Activity a, int id) {
        RecyclerView r = a.findViewById(id);
        // The width is fixed at 1080, and the height is UNSPECIFIED so the rows are not limited to
        // a viewport. This lets getChildAt(1) exist for the index lookups the callers make.
        r.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        r.layout(0, 0, r.getMeasuredWidth(), r.getMeasuredHeight());
        return r;
    }

    /** Opens the strip's first card, the full list and its second row: both details must show. */
    static void stripListDetail(Activity main, int strip, int viewMore, int detailTitle) throws Exception {
        RecyclerView r = rcv(main, strip);
        assertTrue(r.getAdapter().getItemCount() >= 2);
        // Each card's first visible text is taken as its title. The same texts must later appear
        // as the detail screens' titles.
        String first = texts(r.getChildAt(0)).get(0), second = texts(r.getChildAt(1)).get(0);
        r.getChildAt(0).performClick();
        // Tapping the first card must start a detail screen whose title view shows that card's
        // title.
        assertEquals(first, ((TextView) next(main).findViewById(detailTitle)).getText().toString());
        main.findViewById(viewMore).performClick();
        Activity list = next(main);
        // The Ibadat list screens and the bayan list use different list ids. The Ibadat id is
        // looked up first, and the bayan id is the fallback.
        RecyclerView all = rcv(list, list.findViewById(R.id.rcv_all_ibadat_list) != null ? R.id.rcv_all_ibadat_list : R.id.rcv_viewmore_bayan);
        // The full list holds at least as many entries as the strip, so row 1 exists.
        assertTrue(all.getAdapter().getItemCount() >= r.getAdapter().getItemCount());
        all.getChildAt(1).performClick();
        // Row 1 of the full list must open the strip's second card, which shows that the list
        // keeps the strip's order.
        Activity detail = next(list);
        assertEquals(second, ((TextView) detail.findViewById(detailTitle)).getText().toString());
    }

    @Test
    public void ibadatTabNamazGridHajjAndUmrahStripsListsAndDetails() throws Exception {
        MainActivity main = tab(R.id.nav_ibadat);
        RecyclerView grid = rcv(main, R.id.rcv_namaz_list);
        // The namaz grid is laid out in three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertTrue(grid.getChildCount() >= 2);
        for (int id : new int[]{R.id.rcv_hajj, R.id.rcv_umrah}) {
            ImageView img = rcv(main, id).getChildAt(0).findViewById(R.id.hajj_bg);
            // The drawable's class name shows that the hajj and umrah card image was loaded
            // through Picasso, not left empty.
            assertEquals("served image", "PicassoDrawable", img.getDrawable().getClass().getSimpleName());
        }
        stripListDetail(main, R.id.rcv_namaz_list, R.id.btn_viewmore_namaz, R.id.namaz_detail_title);
        stripListDetail(main, R.id.rcv_hajj, R.id.btn_hajj_viewMore, R.id.hajj_umrah_detail_title);
        stripListDetail(main, R.id.rcv_umrah, R.id.btn_umrah_viewMore, R.id.hajj_umrah_detail_title);

        // share from the namaz detail
        rcv(main, R.id.rcv_namaz_list).getChildAt(0).performClick();
        // Earlier starts were already popped by stripListDetail, so next returns the detail just
        // opened by tapping the first namaz card.
        Activity detail = next(main);
        String title = ((TextView) detail.findViewById(R.id.namaz_detail_title)).getText().toString();
        String body = ((TextView) detail.findViewById(R.id.namaz_detail_detail)).getText().toString();
        assertFalse(body.isEmpty());
        detail.findViewById(R.id.img_share_namaz).performClick();
        // Share starts a chooser. The send intent inside its EXTRA_INTENT must carry the title, a
        // blank line and then the body.
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(title + "\n\n" + body));
    }

    @Test
    public void emptyHajjAndUmrahListsShowTheEmptyNoteAndOpenNothing() throws Exception {
        pref.setMyLanguage("xx"); // the server has no records in it: empty lists
        MainActivity main = tab(R.id.nav_ibadat);
        // Each section looks up the empty-data layout inside its own fragment container, so the
        // hajj note and the umrah note are checked separately.
        assertEquals(View.VISIBLE, main.findViewById(R.id.frag_hajj).findViewById(R.id.empty_data_layout).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.frag_umrah).findViewById(R.id.empty_data_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rcv_hajj).getVisibility());
        // Starts left over from building the tab are cleared, so the final null can only come from
        // the two view-more taps.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.btn_hajj_viewMore).performClick();
        main.findViewById(R.id.btn_umrah_viewMore).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    static MediaPlayer player(Activity a) throws Exception {
        // Reads the activity's private mediaPlayer field by reflection. It is null when no player
        // stayed assigned, as the offline case expects.
        Field f = a.getClass().getDeclaredField("mediaPlayer");
        f.setAccessible(true);
        return (MediaPlayer) f.get(a);
    }

    @Test
    public void moreTabBayanAndNaatOpenDetailsAndThePlayer() throws Exception {
        MainActivity main = tab(R.id.nav_more);
        stripListDetail(main, R.id.bayan_list, R.id.btnBayan_viewmore, R.id.bayan_detail_title);

        RecyclerView naats = rcv(main, R.id.rcv_naat_list);
        // The first two naat titles, used later to follow the previous and next buttons.
        String first = texts(naats.getChildAt(0)).get(0), second = texts(naats.getChildAt(1)).get(0);
        naats.getChildAt(1).performClick();
        Activity player = next(main);
        TextView name = player.findViewById(R.id.tv_audi_name);
        assertEquals(second, name.getText().toString());
        // Opening a naat starts playback at once, with no extra tap.
        assertTrue(player(player).isPlaying());
        player.findViewById(R.id.img_previous).performClick();
        assertEquals(first, name.getText().toString());
        assertTrue(player(player).isPlaying());
        // A second previous tap on the first naat stays on it instead of wrapping to the end.
        player.findViewById(R.id.img_previous).performClick();
        assertEquals(first, name.getText().toString());
        player.findViewById(R.id.img_next).performClick();
        assertEquals(second, name.getText().toString());
        SeekBar seek = player.findViewById(R.id.seek_audio_timeline);
        // The seek bar's range is set in milliseconds from the player: 60 000 here.
        assertEquals(60_000, seek.getMax());
        seek.setProgress(30_000);
        // The listener is taken from the shadow, and a start-touch then stop-touch pair simulates
        // a drag that ends at 30 000.
        SeekBar.OnSeekBarChangeListener l = shadowOf(seek).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(seek);
        l.onStopTrackingTouch(seek);
        // Idling the main looper runs any posted work before the player's position is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(player(player).getCurrentPosition() >= 30_000);
        player.findViewById(R.id.img_pause).performClick();
        assertFalse(player(player).isPlaying());
        // The current player is kept because a track change replaces the field, and the old
        // instance has to be checked afterwards.
        MediaPlayer paused = player(player);
        player.findViewById(R.id.img_previous).performClick();  // a paused player is released on a track change
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());
        player.findViewById(R.id.img_pause).performClick();
        paused = player(player);
        player.onBackPressed();  // and on leaving
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(paused).getState());

        // offline, the naat's audio can't be fetched: its name shows, nothing plays
        for (String f : TestHost.server.files)
            if (f.startsWith("images/naat/")) ShadowMediaPlayer.addException(DataSource.toDataSource(TestHost.server.baseUrl() + f), new IOException("offline"));
        // Every served file under images/naat/ was registered above to throw IOException as a data
        // source, so a naat opened now behaves as if offline.
        main.findViewById(R.id.btnNaat).performClick();
        Activity list = next(main);
        RecyclerView all = rcv(list, R.id.rcv_all_naat_list);
        all.getChildAt(0).performClick();
        player = next(list);
        assertEquals(first, ((TextView) player.findViewById(R.id.tv_audi_name)).getText().toString());
        // After the failed load no player is left in the field, while the name is still shown.
        assertNull(player(player));
        player.onBackPressed();

        // a naat section gone before its list comes: the reply finds it detached, and nothing breaks
        NaatSharifFragment naat = new NaatSharifFragment();
        // The fragment is added and removed at once, before its list reply can come back.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, naat).commitNow();
        main.getSupportFragmentManager().beginTransaction().remove(naat).commitNow();
        TestHost.settle();
        // A null context confirms the fragment was detached when the reply arrived, and the test
        // passes only if handling that late reply throws nothing.
        assertNull(naat.getContext());
    }

    static boolean adShown(Activity a, int slot) {
        LinearLayout l = a.findViewById(slot);
        // True only when the slot is visible and holds exactly one child, and that child is an
        // AdView.
        return l.getVisibility() == View.VISIBLE && l.getChildCount() == 1 && l.getChildAt(0) instanceof AdView;
    }

    @Test
    public void adSlotsShowForUnpaidAndHideAfterAPurchase() throws Exception {
        MainActivity main = tab(R.id.nav_ibadat);
        assertTrue(adShown(main, R.id.ibadat_bannerAd1) && adShown(main, R.id.ibadat_bannerAd2));
        rcv(main, R.id.rcv_hajj).getChildAt(0).performClick();
        assertTrue(adShown(next(main), R.id.hajj_umrah_bannerad1));

        // The SKU the plan screen will find when it queries the billing client.
        BillingClient.addSkuForTest(new SkuDetails("{\"productId\":\"plan\",\"price\":\"1\",\"price_currency_code\":\"USD\"}"));
        // The purchase the buy flow returns: purchase state 1 and a purchase time of now. Its
        // effect is checked through the saved validity.
        BillingClient.setFlowPurchaseForTest(new Purchase("{\"productId\":\"plan\",\"purchaseToken\":\"t\",\"purchaseState\":1,"
                + "\"purchaseTime\":" + System.currentTimeMillis() + "}"));
        Activity plan = Robolectric.buildActivity(co.cylelix.din_e_islam.PremiumPlan.PremiumPlanActivity.class).setup().get();
        TestHost.settle();
        plan.findViewById(R.id.btn_purches_plan).performClick();
        TestHost.settle();
        // A successful purchase stores a validity later than now.
        assertTrue(pref.getSUB_PLAN_VALIDITY() > System.currentTimeMillis());

        // A new MainActivity reads the updated validity, and now both Ibadat slots are GONE
        // instead of holding ads.
        main = tab(R.id.nav_ibadat);
        assertEquals(View.GONE, main.findViewById(R.id.ibadat_bannerAd1).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ibadat_bannerAd2).getVisibility());
        rcv(main, R.id.rcv_hajj).getChildAt(0).performClick();
        assertEquals(View.GONE, next(main).findViewById(R.id.hajj_umrah_bannerad1).getVisibility());
        main = tab(R.id.nav_more);
        assertEquals(View.GONE, main.findViewById(R.id.more_bannerAd1).getVisibility());
    }
}
