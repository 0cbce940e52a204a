/*
 * Posts a daily hadis notification and keeps its own alarm chain going. Each onReceive first
 * reschedules the next delivery for 07:01:01 through DailyHadisNotification and
 * scheduleNotification, then fetches the hadis list for the saved language and posts one entry.
 * That entry is the hadis dated today if one matches, otherwise a random one. The context is kept
 * in contextcustom for the helper methods, so it has to be set before they run. TimeChangeReceiver
 * cancels and replaces the same alarm through request code HADIS_P_RC.
 */
package co.cylelix.din_e_islam.Notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import co.cylelix.din_e_islam.Api.ClientAPI;
import co.cylelix.din_e_islam.Api.ServerCallInterface;
import co.cylelix.din_e_islam.MainActivity;
import co.cylelix.din_e_islam.Models.HadisModel;
import co.cylelix.din_e_islam.R;
import co.cylelix.din_e_islam.settings.SharedPrefMain;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HadisNotificationPublisher extends BroadcastReceiver {
/**
 * Extra key for the notification id: the scheduled intent sets it to HADIS_NOTIFICATION_ID (111),
 * and the read below defaults to 0 if it is absent.
 */
public  static String NOTIFICATION_ID="HadisNotification";
  ServerCallInterface serverCallInterface;
  Context contextcustom;
  SharedPrefMain sharedPrefMain;
    @Override
    public void onReceive(Context context,  final Intent intent) {
        Log.i("hais","on Recuver");
  // Has to come before the next call, because the scheduling helpers read contextcustom.
  contextcustom=context;
        // The next alarm is set before the network call, so a failed or empty fetch still leaves
        // tomorrow's delivery in place.
        DailyHadisNotification();
        serverCallInterface = ClientAPI.getRetrofit().create(ServerCallInterface.class);
        sharedPrefMain = SharedPrefMain.getInstance(context);
        serverCallInterface.getAllHadisByLanguageCode(sharedPrefMain.getMyLanguage()).enqueue(new Callback<List<HadisModel>>() {
            @Override
            public void onResponse(Call<List<HadisModel>> call, Response<List<HadisModel>> response) {
                if (response.isSuccessful()) {
                    List<HadisModel> list=response.body();

                    if (list!=null&&list.size()>0) {
                        int i = 0;
                        int j = list.size() - 1;
                        Random r = new Random();

                        // With i = 0 and j = size - 1 this is nextInt(size), giving 0..size-1; a
                        // list of 5 yields 0..4, so the range check below always passes.
                        int value = r.nextInt(j - i + 1) + i;

                        if (value>=0&&value<list.size()) {
                            String content="";
                            Calendar calendar=Calendar.getInstance();
                            // Produces strings such as "05-Mar" in US month names, compared
                            // case-insensitively with each entry's date.
                            SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM", Locale.US);
                            boolean isSetoday = false;
                            String currentDate=sdf.format(new Date(calendar.getTimeInMillis()));
                            Log.e("date",currentDate);
                            // prefer the hadis dated for today, otherwise fall back to the random pick
                            for (HadisModel m1:list){
                                // The loop has no break, so if several entries carry today's date
                                // the last one wins; each match also saves its text and the
                                // current language as today's hadis.
                                if (m1.getDate().equalsIgnoreCase(currentDate)){
                                    sharedPrefMain.setTodayHadis(m1.getContent());
                                    sharedPrefMain.setTodayHadisLang(sharedPrefMain.getMyLanguage());
                                    content = m1.getContent();
                                    isSetoday = true;
                                }
                            }
                            if (!isSetoday) {
                               content = list.get(value).getContent();
                            }
                            // getSystemService(Class) exists only from API 23, hence the two
                            // lookups.
                            NotificationManager notificationManager = null;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                                notificationManager = context.getSystemService(NotificationManager.class);
                            } else {
                                notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                            }


                            // Notification channels exist from API 26, and this channel id is the
                            // one getNotification sets on the builder.
                            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
                                NotificationChannel mChannel = new NotificationChannel(AlarmConstants.HADIS_CHANNEL, AlarmConstants.HADIS_CHANNEL, NotificationManager.IMPORTANCE_HIGH);
                                mChannel.setDescription("Hadis Notification channel");
                                mChannel.enableLights(true);
                                mChannel.setLightColor(Color.RED);
                                mChannel.enableVibration(true);
                                mChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                                notificationManager.createNotificationChannel(mChannel);
                            }

                            Notification notification= getNotification(content);
                            int notificationId = intent.getIntExtra(NOTIFICATION_ID,0);
                            // Default sound and vibration flags take effect on pre-channel
                            // devices; from API 26 the channel's settings govern.
                            notification.defaults |= Notification.DEFAULT_SOUND|Notification.DEFAULT_VIBRATE;
                            // The fixed id 111 means a new day's hadis replaces yesterday's
                            // notification if it is still showing.
                            notificationManager.notify(notificationId, notification);
                        }

                    }

                }
            }

            @Override
            public void onFailure(Call<List<HadisModel>> call, Throwable t) {
            }
        });

    }

    /**
     * Cancels any pending hadis alarm and sets the next one for 07:01:01 local time: at 06:00 it
     * targets today's 07:01:01, and at 09:30 the time has passed, so a day is added for tomorrow's
     * 07:01:01.
     */
    private void DailyHadisNotification(){
        Intent notificationIntent=new Intent(contextcustom,HadisNotificationPublisher.class);

        // This intent carries no extras, but PendingIntent matching ignores extras, so it finds
        // the one built in scheduleNotification and cancel removes it.
        PendingIntent apendingIntent=PendingIntent.getBroadcast(contextcustom,AlarmConstants.HADIS_P_RC,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        final AlarmManager amanager = (AlarmManager)contextcustom.getSystemService(Context.ALARM_SERVICE);
        amanager.cancel(apendingIntent);
        Log.i("cancle","hadis");
        Calendar calendar= Calendar.getInstance();
        calendar.set(Calendar.MINUTE,1);
        calendar.set(Calendar.SECOND,1);
        calendar.set(Calendar.HOUR_OF_DAY,7);

        Date date1 = calendar.getTime();
        Calendar now = Calendar.getInstance();
        Date date2 = now.getTime();
        if (date2.after(date1))
        {

            Log.d("Hey", "Added a day");
            calendar.add(Calendar.DATE, 1);
        }
        // The pattern uses hh, a 12-hour clock, and the result is only logged.
        DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy : hh:mm:ss");
        Log.e("Hadis time",dateFormat.format(calendar.getTimeInMillis()));

        scheduleNotification( calendar.getTimeInMillis());
    }


    /**
     * Despite its name, delay is an absolute wall-clock time in milliseconds, as RTC_WAKEUP
     * expects.
     */
    private void scheduleNotification(long delay){
        Intent notificationIntent=new Intent(contextcustom,HadisNotificationPublisher.class);
        notificationIntent.putExtra(NOTIFICATION_ID,AlarmConstants.HADIS_NOTIFICATION_ID);


        // FLAG_UPDATE_CURRENT keeps the existing PendingIntent and replaces its extras with the
        // notification id set above.
        PendingIntent apendingIntent=PendingIntent.getBroadcast(contextcustom,AlarmConstants.HADIS_P_RC,notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager amanager = (AlarmManager)contextcustom.getSystemService(Context.ALARM_SERVICE);
        // setExactAndAllowWhileIdle, from API 23, fires at the exact time even in Doze; the older
        // set call may be delivered inexactly.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M ){
            Log.i("set"," with exact :");
            amanager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,delay,apendingIntent);
        }
        else{
            Log.i("set","title");
            amanager.set(AlarmManager.RTC_WAKEUP,delay,apendingIntent);
        }

    }

    /**
     * Builds the hadis notification; tapping it opens MainActivity, reusing an existing instance
     * because of CLEAR_TOP with SINGLE_TOP, and the notification then dismisses itself.
     */
    private Notification getNotification(String content) {



        Intent notificationIntent1 = new Intent(contextcustom, MainActivity.class);
        notificationIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Uses NOTIFIED_HADIS_P_RC so this activity PendingIntent stays separate from the alarm's
        // broadcast one.
        PendingIntent intent1 = PendingIntent.getActivity(contextcustom, AlarmConstants.NOTIFIED_HADIS_P_RC, notificationIntent1, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(contextcustom, AlarmConstants.HADIS_CHANNEL);
        builder.setContentTitle("Daily Hadis");
        builder.setSmallIcon(R.drawable.hadish_icon);
        builder.setLargeIcon( BitmapFactory.decodeResource(contextcustom.getResources(),R.mipmap.ic_launcher));
        builder.setAutoCancel(true);
        builder.setColor(ContextCompat.getColor(contextcustom, R.color.colorAccent));
        builder.setContentIntent(intent1);
        // BigTextStyle lets the full hadis text expand instead of being cut to a single line.
        NotificationCompat.BigTextStyle textStyle=new NotificationCompat.BigTextStyle();
        textStyle.bigText(content);
        builder.setStyle(textStyle);
        builder.setChannelId(AlarmConstants.HADIS_CHANNEL);
        return builder.build();


    }
}
