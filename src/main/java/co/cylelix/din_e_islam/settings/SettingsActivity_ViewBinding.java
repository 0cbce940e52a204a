/*
 * Wires a SettingsActivity so that a click on the view with id to_language_activity calls
 * target.submit with the clicked view. The listener is a DebouncingOnClickListener, so clicks that
 * arrive in quick succession collapse into one. unbind detaches the listener and drops both
 * references.
 */
package co.cylelix.din_e_islam.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import co.cylelix.din_e_islam.R;

/**
 * Butter Knife's binding for SettingsActivity, kept by hand: wires the language row to submit.
 */
public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View viewToLanguage;

  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source; the quoted text names the click
    // handler in that error.
    view = Utils.findRequiredView(source, R.id.to_language_activity, "method 'submit'");
    viewToLanguage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewToLanguage.setOnClickListener(null);
    viewToLanguage = null;
  }
}
