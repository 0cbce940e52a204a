/*
 * Registers two launcher shortcuts as soon as an instance is constructed: one opens TasbihActivity
 * and the other opens MainActivity with a fromShortcut flag. On devices below API 25 (N_MR1),
 * which have no ShortcutManager, the constructor does nothing. Both shortcuts are built with
 * ShortcutInfo.Builder and installed together by setDynamicShortcuts. That call replaces the app's
 * whole dynamic shortcut list, so building an instance again leaves exactly these two.
 */
package co.cylelix.din_e_islam.ShortCusts;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import co.cylelix.din_e_islam.Activitys.TasbihActivity;
import co.cylelix.din_e_islam.MainActivity;
import co.cylelix.din_e_islam.R;

import java.util.Arrays;

public class DeenEIslamShortcusts {
    Context context;
    /**
     * Stays null on devices below API 25, where no shortcut is built.
     */
    ShortcutManager shortcutManager = null;
    public DeenEIslamShortcusts(Context context) {
        this.context = context;
        createShortCusts();
    }

    private void createShortCusts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Intent tasbihIntent = new Intent(context, TasbihActivity.class);
            tasbihIntent.setAction("LOCATION_SHORTCUT");
            shortcutManager = context.getSystemService(ShortcutManager.class);

            // Fixed ids mean a later call replaces these same entries rather than adding copies.
            ShortcutInfo tasbihShortcut = new ShortcutInfo.Builder(context, "id1")
                    .setShortLabel(context.getString(R.string.tasbih))
                    .setLongLabel(context.getString(R.string.tasbih))
                    .setIcon(Icon.createWithResource(context, R.drawable.tasbi))
                    .setIntent(tasbihIntent)
                    .build();



            Intent hadisIntent = new Intent(context, MainActivity.class);
            // The boolean extra marks this launch as coming from the shortcut, unlike a plain
            // start of MainActivity.
            hadisIntent.putExtra("fromShortcut", true);
            hadisIntent.setAction("LOCATION_SHORTCUT");
            shortcutManager = context.getSystemService(ShortcutManager.class);

            ShortcutInfo hadisShortcut = new ShortcutInfo.Builder(context, "id2")
                    .setShortLabel(context.getString(R.string.bmenu2))
                    .setLongLabel(context.getString(R.string.bmenu2))
                    .setIcon(Icon.createWithResource(context, R.drawable.hadish_icon))
                    .setIntent(hadisIntent)
                    .build();
            shortcutManager.setDynamicShortcuts(Arrays.asList(tasbihShortcut,hadisShortcut));
        }
    }
}
