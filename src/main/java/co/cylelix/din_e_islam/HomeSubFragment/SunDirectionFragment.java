/*
 * Places a sun along a MotionLayout path according to how far the current time has gone between
 * the day's sunrise and sunset. onCreateView reads the prayer-time strings from the fragment
 * arguments and binds the views. onResume, which the fragment lifecycle runs after onCreateView,
 * turns the clock and the two times into minute counts. From those counts it sets the path
 * progress, the day or night background and the moon's visibility.
 */
package co.cylelix.din_e_islam.HomeSubFragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.fragment.app.Fragment;

import co.cylelix.din_e_islam.R;

import java.util.Calendar;

public class SunDirectionFragment extends Fragment {

    ImageView img_path, img_moon, img_background;
    MotionLayout motionLayout;
    /**
     * Time strings from the arguments, each expected as hour, colon, minute. Sunrise and Sunset
     * must be present, since onResume calls methods on them directly.
     */
    String mfajr, sunrise, mDhuhr, mAsr, sunset, mMagrib, mIsha;

    Calendar currentCalender;
    int totalCurrentMinute,  minute_sunset, minute_sunrise, currentHourIn24Format, currentMinute;
    float currentPercentage  = 0;


    @Override
    public void onResume() {
        super.onResume();

        currentCalender = Calendar.getInstance();
        currentHourIn24Format = currentCalender.get(Calendar.HOUR_OF_DAY);
        currentMinute = currentCalender.get(Calendar.MINUTE);
        // The hour is counted less one, the same offset used for sunrise and sunset, so
        // comparisons and differences between the three are unaffected. For example, 12:15 gives
        // 11*60+15 = 675.
        totalCurrentMinute = currentMinute + (currentHourIn24Format-1) * 60;



        Log.d(" sunrise  hour",sunrise.substring(0, sunrise.lastIndexOf(':'))); //sunrise hour
        Log.d("minute",sunrise.substring(sunrise.lastIndexOf(':') + 1)); // sunrise minute
       // The hour is everything before the last colon and the minute everything after it, so the
       // string must be in H:MM form. A value with seconds such as 05:30:00 leaves 05:30 as the
       // hour, and Integer.parseInt throws. Sunrise 5:00 gives 4*60+0 = 240.
       minute_sunrise = (Integer.parseInt(sunrise.substring(0, sunrise.lastIndexOf(':')))-1)*60
                    +Integer.parseInt(sunrise.substring(sunrise.lastIndexOf(':') + 1));


        Log.d("sunset hour",sunset.substring(0, sunset.lastIndexOf(':'))); //sunset hour
        Log.d("minute",sunset.substring(sunset.lastIndexOf(':') + 1)); // sunset minute
        // Sunset 18:30 gives 17*60+30 = 1050, so at 12:15 the progress is (675-240)/(1050-240) =
        // 0.537.
        minute_sunset = (Integer.parseInt(sunset.substring(0, sunset.lastIndexOf(':'))) - 1)*60
                    +Integer.parseInt(sunset.substring(sunset.lastIndexOf(':') + 1));

        //calculate current sun percentage
        currentPercentage = (totalCurrentMinute-minute_sunrise)*100f / (minute_sunset-minute_sunrise);
        // The division above is done in float, so the progress moves by the minute and minutes
        // before sunrise stay below 0. For example, 810 - 300 = 510 over 720 - 300 = 420 gives
        // 121.43, which becomes 1.2143 here and counts as after sunset.
        currentPercentage=currentPercentage/100;

        // Made visible first so the day branch shows the path; the two night branches hide it
        // again after pinning the progress to one end.
        motionLayout.setVisibility(View.VISIBLE);
        // The bounds are inclusive, so exactly at sunrise or sunset the sun sits at an end of the
        // path with the day background.
        if (currentPercentage<=1 && currentPercentage>=0) {
            motionLayout.setProgress(currentPercentage);
            img_background.setImageDrawable(getContext().getResources().getDrawable(R.drawable.img_day));
        }else if (currentPercentage>1){
            motionLayout.setProgress(1);
            motionLayout.setVisibility(View.GONE);
            img_background.setImageDrawable(getContext().getResources().getDrawable(R.drawable.img_night));
        }else if (currentPercentage<0){
            motionLayout.setProgress(0);
            motionLayout.setVisibility(View.GONE);
            img_background.setImageDrawable(getContext().getResources().getDrawable(R.drawable.img_night));
        }



        //show the moon only outside the time between sunrise and sunset
        if (totalCurrentMinute>minute_sunrise && totalCurrentMinute<minute_sunset) {
            img_moon.setVisibility(View.GONE);
        }else {
            img_moon.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sun_direction, container, false);


        // getArguments must be non-null, so the fragment has to be created with a Bundle holding
        // these keys.
        mfajr = getArguments().getString("Fajr");
        sunrise = getArguments().getString("Sunrise");
        mDhuhr = getArguments().getString("Dhuhr");
        mAsr = getArguments().getString("Asr");
        sunset = getArguments().getString("Sunset");
        mMagrib = getArguments().getString("Maghrib");
        mIsha = getArguments().getString("Isha");

        //linking xml file to java
        img_path  = view.findViewById(R.id.img_path);
        img_moon = view.findViewById(R.id.img_moon);
        img_background = view.findViewById(R.id.img_background);
        motionLayout = view.findViewById(R.id.motionLayout);

        return view;
    }
}
