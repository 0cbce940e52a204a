/*
 * Forwards connectivity-change broadcasts to a listener given at construction. It calls networkOff
 * when NetworkUtil reports status 0, and networkOn for any other status.
 */
package co.cylelix.din_e_islam.networkUtil;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {

  /**
   * Called without a null check in onReceive, so the constructor must be given a listener.
   */
  networkchangeListnerInterface networkchangeListnerInterface;
    Context context;
    public NetworkChangeReceiver(networkchangeListnerInterface networkchangeListnerInterface){
    this.networkchangeListnerInterface = networkchangeListnerInterface;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.context = context;
        int status = NetworkUtil.getConnectivityStatus(context);
        // Broadcasts with any other action are ignored, even though the status was already read.
        if("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())){
            if(status == 0){
                networkchangeListnerInterface.networkOff();
            }else{
                networkchangeListnerInterface.networkOn();
            }
        }
    }

    public interface networkchangeListnerInterface{
        void networkOn();
        void networkOff();
    }
}
