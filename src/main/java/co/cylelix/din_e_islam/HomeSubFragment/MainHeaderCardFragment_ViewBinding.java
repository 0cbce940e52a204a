/*
 * Connects the five annotated view fields of MainHeaderCardFragment to views in the inflated
 * layout, then sets them back to null on unbind.
 */
package co.cylelix.din_e_islam.HomeSubFragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.cylelix.din_e_islam.R;

public class MainHeaderCardFragment_ViewBinding implements Unbinder {
    private MainHeaderCardFragment target;

    public MainHeaderCardFragment_ViewBinding(MainHeaderCardFragment target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is missing or the view is of
        // another type.
        target.txtChand = Utils.findRequiredViewAsType(source, R.id.chand, "field 'txtChand'", TextView.class);
        target.txtMonth = Utils.findRequiredViewAsType(source, R.id.month, "field 'txtMonth'", TextView.class);
        target.txtYear = Utils.findRequiredViewAsType(source, R.id.year, "field 'txtYear'", TextView.class);
        target.txtPrayer = Utils.findRequiredViewAsType(source, R.id.prayer_title, "field 'txtPrayer'", TextView.class);
        target.layout_higri_date = Utils.findRequiredViewAsType(source, R.id.layout_higri_date, "field 'layout_higri_date'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainHeaderCardFragment target = this.target;
        // target is cleared below, so unbind works only once; a repeated call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtChand = null;
        target.txtMonth = null;
        target.txtYear = null;
        target.txtPrayer = null;
        target.layout_higri_date = null;
    }
}
