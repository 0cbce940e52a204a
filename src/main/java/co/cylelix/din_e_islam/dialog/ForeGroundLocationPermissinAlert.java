/*
 * Shows a non-cancellable dialog asking for foreground location permission, with two buttons that
 * both dismiss it first. Cancel passes a back press to the owning timetable activity, if one was
 * given. Set opens the foreground permission screen with FROM_TOUR_FORE false and then finishes
 * that activity.
 */
package co.cylelix.din_e_islam.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import co.cylelix.din_e_islam.Activitys.NamazTimeTableActivity;
import co.cylelix.din_e_islam.OnBoardActivity.ForeGroundLocationPermissionActivity;
import co.cylelix.din_e_islam.R;

public class ForeGroundLocationPermissinAlert extends Dialog {
    Button btn_cancle_fore_location, btn_set_fore_location;
    Context context;
    /**
     * Only the two-argument constructor sets this; it stays null when the dialog is built from a
     * context alone, so each use below is guarded.
     */
    NamazTimeTableActivity activity;

    public ForeGroundLocationPermissinAlert(Context context) {
        super(context);
        this.context = context;
    }

    public ForeGroundLocationPermissinAlert(Context context, NamazTimeTableActivity activity){
        super(context);
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.foreground_location_alert_dialog);
        // Back presses and outside taps can't close it, so the user has to choose one of the two
        // buttons.
        setCancelable(false);
        btn_cancle_fore_location = findViewById(R.id.btn_cancle_fore_location);
        btn_set_fore_location = findViewById(R.id.btn_set_fore_location);

        btn_cancle_fore_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(activity !=null){
                    activity.onBackPressed();
                }
            }
        });

        btn_set_fore_location.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                dismiss();
                gotoForegroundPermission();
            }
        });
    }

    private void gotoForegroundPermission() {
        Intent intent = new Intent(context, ForeGroundLocationPermissionActivity.class);
        intent.putExtra(ForeGroundLocationPermissionActivity.FROM_TOUR_FORE,false);
        context.startActivity(intent);
        // The timetable activity is finished after the permission screen is started, so it is not
        // left underneath on the back stack.
        if(activity!=null){
            activity.finish();
        }
    }
}
