/*
 * Receives broadcasts and ignores them: onReceive is empty, so any intent sent here has no effect.
 */
package co.cylelix.din_e_islam.Widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class FirstWidget extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
