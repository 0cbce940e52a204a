package co.cylelix.din_e_islam.networkUtil;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connection status for NetworkChangeReceiver: 0 when there is no connection, 1 when there is.
 */
public class NetworkUtil {
    /**
     * Returns 1 only when an active network exists and reports connected. Having no active network
     * gives 0.
     */
    public static int getConnectivityStatus(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() ? 1 : 0;
    }
}
