package co.cylelix.din_e_islam.Adapters;

import android.content.Context;

import co.cylelix.din_e_islam.Activitys.WallpaperFullView;
import co.cylelix.din_e_islam.Models.WallpaperModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The full wallpaper grid: every item, each opening its full view with the "wallpaper" extra.
 */
public class SoloWallpaperAdapter extends SoloImageAdapter {

    public SoloWallpaperAdapter(Context context, List<WallpaperModel> list) {
        // The base adapter keeps this same empty list, so the names added after super returns are
        // the ones shown.
        super(context, new ArrayList<String>(), "wallpaper/", WallpaperFullView.class, "wallpaper");
        if (list != null) {
            for (WallpaperModel item : list) {
                names.add(item.getWallpaper());
            }
        }
    }
}
