/*
 * Responds to a system time or time-zone change by cancelling the pending daily hadis alarm and
 * setting it again for the next 07:01:01 local time. It repeats the steps
 * HadisNotificationPublisher uses for its own rescheduling, and other actions are ignored. The
 * alarm is stored as an absolute RTC time, so without this it would keep the instant computed
 * before the clock or zone changed.
 */
package co.cylelix.din_e_islam.Notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeChangeReceiver extends BroadcastReceiver {
    Context contextCustom;
    SharedPrefMain sharedPrefMain;
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("time","onT Change");

        // Only the two clock-change actions do any work.
        if (intent.getAction().equals(Intent.ACTION_TIME_CHANGED)||intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)){
            Log.i("time","time change");
            // The formatted time is used only for logging.
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM yyyyy  hh:mm:ss aa");
            String date_n = sdf.format(new Date(System.currentTimeMillis()));
            Log.i("currentTime",date_n);


          contextCustom=context;
          sharedPrefMain=SharedPrefMain.getInstance(context);
            // cancel the pending daily hadis alarm and schedule it again for 07:01:01
            Intent notificationIntent=new Intent(contextCustom,HadisNotificationPublisher.class);

            // Same receiver class and request code HADIS_P_RC as the publisher, so this cancel
            // removes the publisher's alarm whatever extras it carries.
            PendingIntent apendingIntent=PendingIntent.getBroadcast(contextCustom,AlarmConstants.HADIS_P_RC,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
            final AlarmManager amanager = (AlarmManager)contextCustom.getSystemService(Context.ALARM_SERVICE);
            amanager.cancel(apendingIntent);
            Log.i("cancle","hadis");
            Calendar calendar= Calendar.getInstance();
            calendar.set(Calendar.MINUTE,1);
            calendar.set(Calendar.SECOND,1);
            calendar.set(Calendar.HOUR_OF_DAY,7);

            Date date1 = calendar.getTime();
            Calendar now = Calendar.getInstance();
            Date date2 = now.getTime();
            // For example, if the clock is set to 08:00, today's 07:01:01 has passed, so the alarm
            // moves to 07:01:01 tomorrow.
            if (date2.after(date1))
            {

                Log.i("Hey", "Added a day");
                calendar.add(Calendar.DATE, 1);
            }
            DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy : hh:mm:ss");
            // Logs date1, which is today's 07:01:01 even when calendar has moved on a day.
            Log.i("Hadis time",dateFormat.format(date1));

            Intent notificationIntent1=new Intent(contextCustom,HadisNotificationPublisher.class);
            // Carries id 111 so the publisher posts under HADIS_NOTIFICATION_ID rather than its
            // default of 0.
            notificationIntent1.putExtra(HadisNotificationPublisher.NOTIFICATION_ID,AlarmConstants.HADIS_NOTIFICATION_ID);


            PendingIntent apendingIntent1=PendingIntent.getBroadcast(contextCustom,AlarmConstants.HADIS_P_RC,notificationIntent1,PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager amanager1 = (AlarmManager)contextCustom.getSystemService(Context.ALARM_SERVICE);
            // Exact, idle-allowed alarms on API 23 and above, plain set below, matching the
            // publisher's scheduleNotification.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M ){
                Log.i("set"," with exact :");
                amanager1.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),apendingIntent1);
            }
            else{
                Log.i("set","title");
                amanager1.set(AlarmManager.RTC_WAKEUP,calendar.getTimeInMillis(),apendingIntent1);
            }



        }

    }
}
