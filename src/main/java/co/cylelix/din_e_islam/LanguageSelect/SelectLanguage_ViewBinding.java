/*
 * Connects a SelectLanguage screen to its views. The constructor looks up the required radio group
 * and stores it on the target. It also finds the submit button and sends its clicks to
 * target.submit through a debouncing listener. unbind undoes all of this exactly once.
 */
package co.cylelix.din_e_islam.LanguageSelect;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.cylelix.din_e_islam.R;

public class SelectLanguage_ViewBinding implements Unbinder {
    private SelectLanguage target;

    private View view7f090092;

    public SelectLanguage_ViewBinding(SelectLanguage target) {
        // With no source view given, the window's decor view is the root for every lookup below.
        this(target, target.getWindow().getDecorView());
    }

    public SelectLanguage_ViewBinding(final SelectLanguage target, View source) {
        this.target = target;

        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.selectlang, "field 'radioGroup'", RadioGroup.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btSubmit, "method 'submit'");
        // The button is kept in this field so that unbind can detach its click listener later.
        view7f090092 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submit(p0);
            }
        });
    }

    @Override
    public void unbind() {
        SelectLanguage target = this.target;
        if (target == null) {
            // The first unbind sets target to null, so any later call fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.radioGroup = null;

        view7f090092.setOnClickListener(null);
        view7f090092 = null;
    }
}
