/*
 * Connects SettingLanguageActivity's radioGroup field and submit method to views in the layout.
 * The one-argument constructor searches the window's decor view, and the two-argument one searches
 * the given root. unbind clears both links and may run only once.
 */
package co.cylelix.din_e_islam.settings;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.cylelix.din_e_islam.R;

public class SettingLanguageActivity_ViewBinding implements Unbinder {
  private SettingLanguageActivity target;

  private View view7f090092;

  public SettingLanguageActivity_ViewBinding(SettingLanguageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingLanguageActivity_ViewBinding(final SettingLanguageActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists or if it has another type, and names the field in the
    // message.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.selectlang, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btSubmit, "method 'submit'");
    view7f090092 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap calls submit only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingLanguageActivity target = this.target;
    // A second unbind fails here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;

    view7f090092.setOnClickListener(null);
    view7f090092 = null;
  }
}
