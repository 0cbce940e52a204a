/*
 * Checks on Robolectric's application context that saved tasbih counters come back sorted by
 * count, highest first, and that an update or a delete reaches the intended row.
 */
package co.cylelix.din_e_islam.settings;

import static org.junit.Assert.assertEquals;

import co.cylelix.din_e_islam.Models.TasbihModel;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    /**
     * No id is set here, so the update and delete below work on rows read back from getAllTasbih,
     * which carry their stored ids.
     */
    private static TasbihModel tasbih(String name, int count) {
        TasbihModel t = new TasbihModel();
        t.setTasbih_name(name);
        t.setTasbih_count(count);
        return t;
    }

    /** Saved counters come back highest count first; an update and a delete reach the right row. */
    @Test
    public void tasbihRowsAreOrderedUpdatedAndDeletedById() {
        DBHelper db = DBHelper.getInstance(RuntimeEnvironment.getApplication());
        for (TasbihModel old : db.getAllTasbih()) {
            db.deleteTasbih(old); // the helper is a process-wide singleton: rows of earlier tests stay
        }
        db.addNewTasbih(tasbih("Subhanallah", 33));
        db.addNewTasbih(tasbih("Alhamdulillah", 99));
        List<TasbihModel> rows = db.getAllTasbih();
        assertEquals("Alhamdulillah", rows.get(0).getTasbih_name());
        assertEquals(33, rows.get(1).getTasbih_count());

        // Raising Subhanallah from 33 to 120 puts it above Alhamdulillah's 99, so it moves to
        // index 0; that reorder shows the update reached its row.
        TasbihModel low = rows.get(1);
        low.setTasbih_count(120);
        db.updateTasbih(low);
        rows = db.getAllTasbih();
        assertEquals("Subhanallah", rows.get(0).getTasbih_name());

        // Index 0 is now Subhanallah at 120, so only Alhamdulillah may remain.
        db.deleteTasbih(rows.get(0));
        rows = db.getAllTasbih();
        assertEquals(1, rows.size());
        assertEquals("Alhamdulillah", rows.get(0).getTasbih_name());
    }
}
