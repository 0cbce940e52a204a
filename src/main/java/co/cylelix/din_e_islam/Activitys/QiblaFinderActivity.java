/*
 * Computes the Qibla bearing once in onCreate from the first cached location any provider holds,
 * and shows it as text and as the needle's rotation. While resumed, rotation-vector updates keep
 * turning the needle by that bearing minus the device's azimuth. The bearing field is the state
 * onCreate leaves for onSensorChanged. The listener is registered in onResume and removed in
 * onPause.
 */
package co.cylelix.din_e_islam.Activitys;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import co.cylelix.din_e_islam.R;

/**
 * Turns a needle to the Qibla: the great-circle bearing from the device's last known location to
 * the Kaaba, less the compass heading from the rotation vector sensor.
 */
public class QiblaFinderActivity extends AppCompatActivity implements SensorEventListener {
    static final double KAABA_LAT = 21.4225, KAABA_LON = 39.8262;
    ImageView needle;
    SensorManager sensorManager;
    /**
     * Degrees clockwise from true north. It stays 0 when onCreate found no location.
     */
    double bearing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qibla_finder);
        needle = findViewById(R.id.qibla_needle);
        TextView tvQiblaBearing = findViewById(R.id.tvQiblaBearing);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        Location location = null;
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Only cached fixes are read, in the order the providers are returned, and the first
            // non-null one wins. No fresh fix is requested.
            for (String provider : lm.getAllProviders()) {
                location = lm.getLastKnownLocation(provider);
                if (location != null) break;
            }
        }
        if (location == null) {
            tvQiblaBearing.setText("Location not found");
            return;
        }
        bearing = qiblaBearing(location.getLatitude(), location.getLongitude());
        tvQiblaBearing.setText("Qibla " + Math.round(bearing) + "°");
        needle.setRotation((float) bearing);
    }

    /** Initial great-circle bearing in degrees [0, 360) from the given point to the Kaaba. */
    static double qiblaBearing(double lat, double lon) {
        // y and x are the east and north parts of the initial great-circle direction. Example:
        // from latitude 0, longitude 0, y ≈ 0.596 and x ≈ 0.365, so atan2 gives about 58.5°,
        // northeast.
        double p1 = Math.toRadians(lat), p2 = Math.toRadians(KAABA_LAT);
        double dl = Math.toRadians(KAABA_LON - lon);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        // atan2 returns a value in (-180, 180]. Adding 360 and then taking % 360 maps -90 to 270
        // and leaves 58.5 unchanged.
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
        // Without a rotation vector sensor no updates arrive, and the needle keeps the fixed
        // bearing set in onCreate.
        if (sensor != null) sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float[] rotation = new float[9], orientation = new float[3];
        SensorManager.getRotationMatrixFromVector(rotation, event.values);
        SensorManager.getOrientation(rotation, orientation);
        // orientation[0] is the azimuth in radians. With bearing 58.5 and the device facing 30°,
        // the needle turns 28.5°, relative to where the device points.
        needle.setRotation((float) (bearing - Math.toDegrees(orientation[0])));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
