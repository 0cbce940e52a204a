/*
 * Sends requests through the app's two network clients, the Retrofit service built from ClientAPI
 * and the Volley queue held by AppController, to the server that TestHost starts. Each test
 * enqueues its calls, and the callbacks write replies into small final arrays. The test then calls
 * TestHost.settle and asserts on the arrays only after it returns. setUp calls TestHost.start and
 * then TestHost.phone before every test.
 */
package co.cylelix.din_e_islam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import co.cylelix.din_e_islam.Api.AppController;
import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.Models.Tarika;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The app's own clients (ClientAPI's Retrofit, AppController's Volley queue) against stubs/server. */
@RunWith(RobolectricTestRunner.class)
public class ServerFeedTest {
    @Before
    public void setUp() throws Exception {
        TestHost.start();
        TestHost.phone();
    }

    @Test
    public void listComesInTheAskedLanguage() throws Exception {
        // The anonymous callbacks cannot assign a local variable, so the replies go into this
        // array: slot 0 for "gu" and slot 1 for "xx".
        final List<?>[] got = new List<?>[2];
        ServerCallInterface api = ClientAPI.getRetrofit().create(ServerCallInterface.class);
        for (String lang : new String[]{"gu", "xx"}) {
            final int at = lang.equals("gu") ? 0 : 1;
            api.fetchTarika(lang).enqueue(new Callback<List<Tarika>>() {
                @Override public void onResponse(Call<List<Tarika>> call, Response<List<Tarika>> response) {
                    // onFailure leaves the slot null, so a failed call surfaces below as a
                    // NullPointerException rather than as an assertion message.
                    got[at] = response.body();
                }
                @Override public void onFailure(Call<List<Tarika>> call, Throwable t) { }
            });
        }
        TestHost.settle();
        assertTrue(got[0].size() > 5);
        // The regex needs at least one character in the Gujarati Unicode block U+0A80–U+0AFF, so
        // an English-only title fails.
        assertTrue(((Tarika) got[0].get(0)).getTarikaTitle().matches(".*[\\u0A80-\\u0AFF].*"));
        // An unknown language code must give an empty list, not null.
        assertEquals(0, got[1].size());
    }

    @Test
    public void todaysFajrForTheGeocodedCity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        // Only the first address is used; its locality and country name become the city and
        // country parameters.
        List<Address> list = new Geocoder(context, Locale.US).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        // built as FunctionOptionFragment.searchNamazData builds it
        String url = ClientAPI.NAMAZ_TIME_BASEURL + "calendarByCity?city=" + list.get(0).getLocality() + "&country="
                + list.get(0).getCountryName() + "&method=2&month=" + new SimpleDateFormat("MM").format(new Date())
                + "&year=" + new SimpleDateFormat("yyyy").format(new Date());
        final JSONObject[] got = new JSONObject[1];
        AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, url, null,
                r -> got[0] = r, e -> { }), "namaz");
        TestHost.settle();
        JSONArray data = got[0].getJSONArray("data");
        // This gives a string such as "05 Mar 2024", compared with each day's date.readable; if
        // several days match, the last one wins.
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
        String fajr = null;
        for (int i = 0; i < data.length(); i++) {
            if (data.getJSONObject(i).getJSONObject("date").getString("readable").equals(today)) {
                fajr = data.getJSONObject(i).getJSONObject("timings").getString("Fajr");
            }
        }
        assertTrue(url, url.startsWith("http://127.0.0.1:"));
        // The assertion message is the value itself; a Fajr time between 04:00 and 06:59 such as
        // "05:12 (IST)" passes.
        assertTrue(fajr, fajr.matches("0[4-6]:\\d\\d \\(IST\\)"));
    }
}
