package co.cylelix.din_e_islam;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * The start command: mvn -q test-compile exec:exec@run-activity [-Drun.activity=Activitys.TasbihActivity]
 * [-Drun.extras=key=value,flag=true] [-Drun.tap=view_id,next_view_id]. Starts stubs/server, does the
 * phone's part (TestHost), launches the activity (MainActivity by default), follows the activities it
 * starts as the phone would, taps each named view in turn, prints each visible text top to bottom and
 * writes a PNG of the screen. A forked JVM that exits when done.
 */
public class RunActivity {

  public static void main(String[] args) {
    // Set only when absent, so a value given on the command line wins.
    if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
      System.setProperty("robolectric.usePreinstrumentedJars", "false");
    }
    System.setProperty("runactivity.out", args.length > 0 ? args[0] : "target/screenshots/run_activity.png");
    // Runs Scenario through JUnitCore so RobolectricTestRunner provides the Android environment. A
    // plain main() cannot build activities.
    Result result = new JUnitCore().run(Scenario.class);
    for (Failure f : result.getFailures()) {
      System.err.println(f.getTrace());
    }
    System.out.println("RunActivity: " + (result.wasSuccessful() ? "OK" : "FAILED"));
    // Robolectric's main thread is not a daemon: a plain main() must exit itself.
    System.exit(result.wasSuccessful() ? 0 : 1);
  }

  /** Maven leaves an undefined ${run.x} as it is: that means "not given". */
  static String prop(String key) {
    String v = System.getProperty(key, "");
    return v.startsWith("${") ? "" : v.trim();
  }

  /**
   * NATIVE graphics makes draw() paint real pixels into the bitmap. The qualifiers fix the screen
   * at 411×731 dp, xxhdpi at 3 px per dp, about 1233×2193 px.
   */
  @RunWith(RobolectricTestRunner.class)
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  @Config(qualifiers = "w411dp-h731dp-xxhdpi")
  public static class Scenario {
    @Test
    public void run() throws Exception {
      TestHost.start();
      TestHost.phone();
      String name = prop("run.activity");
      // A name starting with "co." is taken as complete. Otherwise the app package is prefixed, so
      // Activitys.TasbihActivity becomes co.cylelix.din_e_islam.Activitys.TasbihActivity.
      Class<?> cls = name.isEmpty() ? MainActivity.class
          : Class.forName(name.startsWith("co.") ? name : "co.cylelix.din_e_islam." + name);
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
      // An empty run.extras splits into one empty string, which has no '=' and is skipped.
      for (String kv : prop("run.extras").split(",")) {
        int eq = kv.indexOf('=');
        if (eq < 0) continue;
        String k = kv.substring(0, eq), v = kv.substring(eq + 1);
        // Only a literal "true" or "false" becomes a boolean extra. Everything else, numbers
        // included, is put as a String.
        if (v.equals("true") || v.equals("false")) intent.putExtra(k, Boolean.parseBoolean(v));
        else intent.putExtra(k, v);
      }
      Activity activity = follow(launch(intent));
      for (String tap : prop("run.tap").split(",")) {
        if (tap.isEmpty()) continue;
        // An unknown id name gives 0. The tap is reported as not on screen, skipped, and the run
        // goes on.
        int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
        View v = id == 0 ? null : activity.findViewById(id);
        System.out.println("RunActivity: tap " + tap + (v == null ? " (not on screen)" : ""));
        if (v != null) v.performClick();
        TestHost.settle();
        activity = follow(activity);
      }
      System.out.println("RunActivity: " + activity.getClass().getName());
      for (String t : visibleTexts(activity.getWindow().getDecorView())) System.out.println(t);
      if (ShadowToast.getTextOfLatestToast() != null) System.out.println("[toast] " + ShadowToast.getTextOfLatestToast());
      File png = new File(System.getProperty("runactivity.out"));
      png.getParentFile().mkdirs();
      View root = activity.getWindow().getDecorView();
      Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
      root.draw(new Canvas(bitmap));
      try (FileOutputStream out = new FileOutputStream(png)) {
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      System.out.println("RunActivity: wrote " + png.getAbsolutePath());
    }

    static Activity launch(Intent intent) throws Exception {
      @SuppressWarnings("unchecked")
      Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
      Activity a = Robolectric.buildActivity(cls, intent).setup().get();
      TestHost.settle();
      return a;
    }

    /** Opens what the activity started, as the phone would, until one starts nothing more. */
    static Activity follow(Activity a) throws Exception {
      // At most 10 hops, so activities that start each other in a loop cannot hang the run. The
      // tenth one is returned as it is.
      for (int i = 0; i < 10; i++) {
        Intent next = shadowOf(a).getNextStartedActivity();
        ComponentName c = next == null ? null : next.getComponent();
        // An intent without a component, such as a chooser, is not followed.
        if (c == null) return a;
        System.out.println("RunActivity: " + a.getClass().getSimpleName() + " opens " + c.getShortClassName());
        a = launch(next);
      }
      return a;
    }
  }

  /** Each shown, non-empty text on screen under root, top to bottom (then left to right). */
  public static List<String> visibleTexts(View root) {
    List<Object[]> found = new ArrayList<>();
    collect(root, found);
    // Sorted by y, then x. Screen coordinates are small enough that subtracting them cannot
    // overflow.
    found.sort((x, y) -> (int) x[0] != (int) y[0] ? (int) x[0] - (int) y[0] : (int) x[1] - (int) y[1]);
    List<String> out = new ArrayList<>();
    for (Object[] f : found) out.add((String) f[2]);
    return out;
  }

  private static void collect(View v, List<Object[]> found) {
    // isShown is false when the view or any ancestor is hidden.
    if (!v.isShown()) return;
    // getGlobalVisibleRect is false for a view wholly clipped away, so scrolled-off text is left
    // out.
    if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new android.graphics.Rect())) {
      int[] xy = new int[2];
      v.getLocationOnScreen(xy);
      found.add(new Object[] {xy[1], xy[0], ((TextView) v).getText().toString()});
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), found);
    }
  }
}
