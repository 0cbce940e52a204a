/*
 * Runs the fullscreen onboarding step that asks for fine location access. Tapping the permission
 * area either requests the permission with code 444 or shows a toast if it is already granted. A
 * granted result and the next button both lead to callSkipButton. That method opens MainActivity
 * when the from-tour extra is false and WritePermissionActivity otherwise, finishing this screen
 * in both cases.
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

import co.cylelix.din_e_islam.MainActivity;
import co.cylelix.din_e_islam.R;

public class ForeGroundLocationPermissionActivity extends AppCompatActivity {
    /**
     * Intent extra key read in onCreate. A missing extra reads as true, so the tour path is the
     * default.
     */
    public static final String FROM_TOUR_FORE = "from_tour_fore";
    RelativeLayout layoutSetLocationPermission;
    Button btn_next_fore_location;
    /**
     * Chooses where callSkipButton goes. The initializer is replaced by the intent value in
     * onCreate before any click can happen.
     */
    boolean fromtour = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the next button is enabled whenever the
        // screen is visible.
        btn_next_fore_location.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Must run before setContentView, because Android rejects window feature requests after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_fore_ground_location_permission);
        // Defaults to true, so a launch without the extra continues the tour toward the write
        // permission screen.
        fromtour = getIntent().getBooleanExtra(FROM_TOUR_FORE, true);
        btn_next_fore_location = findViewById(R.id.btn_next_fore_location);
        layoutSetLocationPermission = findViewById(R.id.layoutSetLocationPermission);
        layoutSetLocationPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askPermission();
            }
        });
        btn_next_fore_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callSkipButton();
            }
        });

    }

    private void callSkipButton() {
        if (!fromtour) {

            // Outside the tour, this screen goes straight to the main screen with no custom
            // transition.
            Intent intent = new Intent(ForeGroundLocationPermissionActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {

            Intent intent = new Intent(ForeGroundLocationPermissionActivity.this, WritePermissionActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in_activity, R.anim.fade_out);
            finish();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 444 is the request code used in askPermission. Results for any other code are ignored.
        if (requestCode == 444) {

            // permissions and grantResults are parallel arrays matched by index. Only a granted
            // fine location entry advances the flow. A denial leaves the user here, where the next
            // button still works.
            for (int i = 0; i < permissions.length; i++) {
                String per = permissions[i];
                int pvalue = grantResults[i];
                if (per.equals(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (pvalue == PackageManager.PERMISSION_GRANTED) {

                        callSkipButton();

                    }

                }


            }
        }
    }

    private void askPermission() {
        // The permission is requested only when it is missing. Below API 23 there is no runtime
        // request, because such permissions are granted at install, so nothing happens there.
        if (ActivityCompat.checkSelfPermission(ForeGroundLocationPermissionActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 444);
            }


        } else {
            Toast.makeText(ForeGroundLocationPermissionActivity.this, "You already set this permission.", Toast.LENGTH_SHORT).show();

        }

    }


}
