package co.cylelix.din_e_islam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import com.squareup.picasso.PicassoProvider;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import co.cylelix.din_e_islam.settings.DBHelper;
import co.cylelix.din_e_islam.settings.SharedPrefMain;
import stubserver.StubServer;

/**
 * The host's part, shared by the tests and the start command: starts stubs/server and points the
 * app's addresses at it (start), plays the phone's part for the current application (phone), and
 * lets the main looper and the network settle (settle).
 */
public class TestHost {
    /**
     * Mumbai coordinates, used for both the location fix and the geocoded address.
     */
    public static final double LATITUDE = 19.0760, LONGITUDE = 72.8777;
    public static StubServer server;

    /** Starts the server once per class loader; sets the address properties; returns the base URL. */
    public static synchronized String start() {
        // Started once per class loader; port 0 takes any free port.
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("deeneislam.baseurl", server.baseUrl());
        System.setProperty("deeneislam.namaz.baseurl", server.namazBaseUrl());
        System.setProperty("deeneislam.thought.imageurl", server.baseUrl() + "images/thoughts/1.png");
        // Each test is a new process, as on a phone: the app's singletons would keep the last test's context.
        try {
            for (Class<?> c : new Class<?>[]{SharedPrefMain.class, DBHelper.class}) {
                // Throws IllegalStateException if either class lacks a static mInstance.
                java.lang.reflect.Field instance = c.getDeclaredField("mInstance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Retrofit calls back on the main thread only on a phone's VM (it reads java.vm.name).
        System.setProperty("java.vm.name", "Dalvik");
        return server.baseUrl();
    }

    /** Permissions, Picasso's provider, a location fix in Mumbai with its address, served audio, the app's click sound. */
    public static void phone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Grants every permission the manifest requests, so no runtime prompt blocks a screen.
        String[] permissions = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        // Picasso.get() takes its context from this provider; the authority is the package name
        // plus ".com.squareup.picasso".
        Robolectric.setupContentProvider(PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both providers are enabled with a fresh fix, so whichever the app asks gives Mumbai.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(LATITUDE);
            fix.setLongitude(LONGITUDE);
            fix.setTime(System.currentTimeMillis());
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).setLastKnownLocation(provider, fix);
        }
        Address address = new Address(Locale.US);
        address.setLocality("Mumbai");
        address.setSubAdminArea("Mumbai");
        address.setAdminArea("Maharashtra");
        address.setCountryName("India");
        address.setCountryCode("IN");
        address.setLatitude(LATITUDE);
        address.setLongitude(LONGITUDE);
        address.setAddressLine(0, "Mumbai, Maharashtra, India");
        // Reset on every call, since widget tests replace the answer.
        CityGeocoder.answer = Collections.singletonList(address);
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata")); // a phone in Mumbai keeps its time
        for (String file : server.files) {
            if (file.endsWith(".mp3")) {
                // Robolectric's player only knows sources given media info: 60 s long, with no
                // preparation delay.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.baseUrl() + file),
                        new ShadowMediaPlayer.MediaInfo(60_000, 0));
            }
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.btn_click),
                new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** A server that starts every answer and breaks it off midway, as a dropped network does; its base URL. */
    public static String breaksOffMidway() throws java.io.IOException {
        java.net.ServerSocket socket = new java.net.ServerSocket(0, 50, java.net.InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (true) {
                try (java.net.Socket c = socket.accept()) {
                    // Reads the request once and ignores it. The chunk header announces 0x400 =
                    // 1024 bytes, far fewer follow, and closing the socket truncates the body.
                    c.getInputStream().read(new byte[8192]);
                    c.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n%PDF-1.4\n".getBytes());
                } catch (java.io.IOException e) {
                    // accept fails only once the socket is closed. Nothing here closes it, so the
                    // daemon thread lives until the JVM exits.
                    return;
                }
            }
        });
        t.setDaemon(true);
        t.start();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    /** Idles the main looper and waits in real time (at least ~1 s, for a cold client to reach the server) until the server has been quiet (at most ~3 s). */
    public static void settle() throws InterruptedException {
        // 300 rounds of 10 ms cap the wait near 3 s. idleFor advances the looper clock as sleep
        // passes real time.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
            // No check before round 100, about 1 s. Running out of rounds returns without failing.
            if (i >= 100 && server.quietFor(500) && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
    }

    public interface Step {
        void run() throws Exception;
    }

    /** Runs the step with the server down (connections refused), then starts it again on its port. */
    public static void serverDown(Step step) throws Exception {
        // The same port keeps the addresses in the system properties valid.
        int port = new java.net.URL(server.baseUrl()).getPort();
        server.stop();
        try {
            step.run();
        } finally {
            // Restarted in finally, so a failing step does not leave later tests without a server.
            server = StubServer.start(port);
        }
    }

    /**
     * Every Geocoder the app makes answers with the phone's address (Robolectric's own shadow
     * answers only on the instance it was given). Registered in robolectric.properties.
     */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static and shared by every Geocoder instance; phone() sets it for each test.
         */
        public static List<Address> answer = Collections.emptyList();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // A view of answer; maxResults 0 gives an empty list, and a negative value throws.
            return answer.subList(0, Math.min(maxResults, answer.size()));
        }
    }
}
