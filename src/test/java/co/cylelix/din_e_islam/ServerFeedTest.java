package co.cylelix.din_e_islam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import co.cylelix.din_e_islam.Api.ClientAPI;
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

@RunWith(RobolectricTestRunner.class) @org.robolectric.annotation.Config(application = android.app.Application.class)
public class ServerFeedTest {
    @Before
    public void setUp() throws Exception {
        TestHost.start();
        TestHost.phone();
    }

    @Test
    public void todaysFajrForTheGeocodedCity() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        List<Address> list = new Geocoder(context, Locale.US).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        String url = ClientAPI.NAMAZ_TIME_BASEURL + "calendarByCity?city=" + list.get(0).getLocality() + "&country="
                + list.get(0).getCountryName() + "&method=2&month=" + new SimpleDateFormat("MM").format(new Date())
                + "&year=" + new SimpleDateFormat("yyyy").format(new Date());
        final JSONObject[] got = new JSONObject[1];
        Volley.newRequestQueue(context).add(new JsonObjectRequest(Request.Method.GET, url, null, r -> got[0] = r, e -> { }));
        TestHost.settle();
        JSONArray data = got[0].getJSONArray("data");
        String today = new SimpleDateFormat("dd MMM yyyy", Locale.US).format(new Date());
        String fajr = null;
        for (int i = 0; i < data.length(); i++) {
            if (data.getJSONObject(i).getJSONObject("date").getString("readable").equals(today)) {
                fajr = data.getJSONObject(i).getJSONObject("timings").getString("Fajr");
            }
        }
        assertTrue(fajr, fajr.matches("0[4-6]:\\d\\d \\(IST\\)"));
        assertEquals(url.substring(0, url.indexOf("/v1/") + 4), "http://127.0.0.1:" + url.split(":")[2].split("/")[0] + "/v1/");
    }
}
