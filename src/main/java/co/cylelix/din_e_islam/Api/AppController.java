package co.cylelix.din_e_islam.Api;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

import okhttp3.Cache;

/**
 * The app's Application: holds the one Volley queue for the prayer-time requests and the app's
 * one OkHttp disk cache.
 */
public class AppController extends Application {
    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private Cache mCache;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set here, so getInstance returns null until Application.onCreate has
        // run.
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /** Opened once, so every screen and client shares it instead of opening another on the same journal. */
    public synchronized Cache getCache(int size) {
        // The first size wins. Later calls with another size get the same cache at its original
        // size.
        if (mCache == null) mCache = new Cache(getCacheDir(), size);
        return mCache;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        // The queue is built lazily on the first request and started only once.
        if (mRequestQueue == null) {
            // Volley.newRequestQueue links org.apache.http, which the SDK no longer has.
            mRequestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            mRequestQueue.start();
        }
        // The tag is what RequestQueue.cancelAll matches on.
        req.setTag(tag);
        mRequestQueue.add(req);
    }
}
