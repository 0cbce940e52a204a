package co.cylelix.din_e_islam.Adapters;

import android.content.Context;

import co.cylelix.din_e_islam.Activitys.GreetingsFullView;
import co.cylelix.din_e_islam.Models.GreetingsModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The full greetings grid: every item, each opening its full view with the "greetings" extra.
 */
public class SoloGreetingsAdapter extends SoloImageAdapter {

    public SoloGreetingsAdapter(Context context, List<GreetingsModel> list) {
        // The base adapter keeps this same empty list, so the names added after super returns are
        // the ones shown.
        super(context, new ArrayList<String>(), "greetings/", GreetingsFullView.class, "greetings");
        if (list != null) {
            for (GreetingsModel item : list) {
                names.add(item.getGreetings());
            }
        }
    }
}
