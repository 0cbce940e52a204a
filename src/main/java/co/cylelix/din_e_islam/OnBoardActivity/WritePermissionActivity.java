/*
 * Runs the onboarding step for external storage write access, using the same tap-to-request and
 * next-button pattern as the location screen, with request code 333. Advancing outside the tour
 * goes back through onBackPressed with a fade. In the tour it clears the first-launch flag in
 * SharedPrefMain and opens PremiumPlanActivity with the tour extra set, then finishes.
 */
package co.cylelix.din_e_islam.OnBoardActivity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import co.cylelix.din_e_islam.LanguageSelect.SelectLanguage;
import co.cylelix.din_e_islam.PremiumPlan.PremiumPlanActivity;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

public class WritePermissionActivity extends AppCompatActivity {
    /**
     * The value "from_tour" is the same literal PremiumPlanActivity reads. That is how the extra
     * put in launchPlanScreen switches that screen into tour mode.
     */
    public static final String FROM_TOUR = "from_tour";
    Button btn_next_write;
    boolean fromTour = true;
    RelativeLayout layoutSetwritePermission;
    /**
     * Obtained in onCreate, before any click handler can call launchPlanScreen.
     */
    private SharedPrefMain prefManager;

    @Override
    protected void onResume() {
        super.onResume();
        btn_next_write.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        prefManager = SharedPrefMain.getInstance(this);
        setContentView(R.layout.activity_write_permission);
        // Defaults to true, so without the extra, advancing continues to the plan screen instead
        // of going back.
        fromTour = getIntent().getBooleanExtra(FROM_TOUR, true);
        btn_next_write = findViewById(R.id.btn_next_write);
        layoutSetwritePermission = findViewById(R.id.layoutSetwritePermission);
        layoutSetwritePermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askForPermission();
            }
        });
        btn_next_write.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSkipButton();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 333 matches the code sent by askForPermission. Other codes fall through untouched.
        if (requestCode == 333) {

            // Walks the parallel arrays by index. Only a granted WRITE_EXTERNAL_STORAGE entry
            // moves on, and a denial keeps this screen open.
            for (int i = 0; i < permissions.length; i++) {
                String per = permissions[i];
                int pvalue = grantResults[i];
                if (per.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (pvalue == PackageManager.PERMISSION_GRANTED) {

                        callSkipButton();

                    }

                }


            }
        }
    }

    /**
     * Shared by the next button and a granted permission result, so both take the same route.
     */
    private void callSkipButton() {
        if (!fromTour) {

            // Goes through the overridden onBackPressed below, so leaving this way also gets the
            // fade transition.
            onBackPressed();
        } else {

            launchPlanScreen();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super.onBackPressed so the fade applies to the transition that closing this
        // activity starts.
        overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out);

    }

    void askForPermission() {
        // Requests only when the permission is missing. On versions below API 23 a missing
        // permission leads to no prompt and no toast.
        if (ActivityCompat.checkSelfPermission(WritePermissionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 333);
            }


        } else {
            Toast.makeText(WritePermissionActivity.this, "You already set this permission.", Toast.LENGTH_SHORT).show();

        }


    }

    private void launchPlanScreen() {
        // The flag is stored as false before the plan screen opens, whatever the user does there.
        prefManager.setFirstTimeLaunch(false);
        Intent intent = new Intent(WritePermissionActivity.this, PremiumPlanActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // With this extra, PremiumPlanActivity shows its next link instead of the back arrow and
        // sends back presses to language selection.
        intent.putExtra(FROM_TOUR, true);
        startActivity(intent);
        // Applied right after startActivity so the fade covers the switch to the plan screen.
        overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out);
        finish();
    }

    private void launchHomeScreen() {
        prefManager.setFirstTimeLaunch(false);
        Intent intent = new Intent(WritePermissionActivity.this, SelectLanguage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

}
