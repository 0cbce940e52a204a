/*
 * Checks that a list fetched once through CachingAPi is served again by a fresh CachingAPi after
 * the server has stopped and the phone reports no network. A local HTTP server on a free port
 * returns a fixed two-item JSON array. ClientAPI.BASEURL points at that server and is restored in
 * finally. Both calls run synchronously with execute.
 */
package co.cylelix.din_e_islam.Api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import co.cylelix.din_e_islam.Models.HadisModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import co.cylelix.din_e_islam.TestHost;

/** CachingAPi answers a list it fetched once online from its disk cache when the phone is offline. */
@RunWith(RobolectricTestRunner.class)
public class CachingApiTest {
    @Test
    public void answersFromCacheWhenOffline() throws Exception {
        TestHost.start(); // the app's addresses point at stubs/server before ClientAPI loads
        byte[] body = "[{\"title\":\"One\",\"content\":\"First\",\"date\":\"01-Jan\"},{\"title\":\"Two\",\"content\":\"Second\",\"date\":\"02-Jan\"}]"
                .getBytes(StandardCharsets.UTF_8);
        // Port 0 lets the system pick a free port; getAddress().getPort() reads the chosen port
        // back.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ex.getResponseHeaders().add("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        // ClientAPI may already be loaded in this sandbox by another test: point it here and restore it after.
        String saved = ClientAPI.BASEURL;
        ClientAPI.BASEURL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try {
            Context context = RuntimeEnvironment.getApplication();
            List<HadisModel> online = new CachingAPi(context).getCachingRetrofit(10 * 1024 * 1024)
                    .create(ServerCallInterface.class).getAllHadisByLanguageCode("en").execute().body();
            // The first call goes to the live server and must parse both records.
            assertEquals(2, online.size());

            // With the server stopped and no active network, the second call cannot reach the
            // server, so two records here can only come from the disk cache the first call filled.
            server.stop(0);
            shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            // A new CachingAPi on the same context must find the cache the first instance wrote.
            List<HadisModel> offline = new CachingAPi(context).getCachingRetrofit(10 * 1024 * 1024)
                    .create(ServerCallInterface.class).getAllHadisByLanguageCode("en").execute().body();
            assertEquals(2, offline.size());
            // Index 1 checks that content and title map to the second object of the stored body,
            // not just that two items came back.
            assertEquals("Second", offline.get(1).getContent());
            assertEquals("Two", offline.get(1).getTitle());
        } finally {
            ClientAPI.BASEURL = saved;
            server.stop(0);
        }
    }
}
