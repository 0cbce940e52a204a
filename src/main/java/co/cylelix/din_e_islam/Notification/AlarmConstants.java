/*
 * Shared constants for the notification code: channel names, notification ids, PendingIntent
 * request codes and permission request codes. In the code shown, HADIS_CHANNEL,
 * HADIS_NOTIFICATION_ID, HADIS_P_RC and NOTIFIED_HADIS_P_RC are the ones used, by the hadis
 * publisher and the time-change receiver.
 */
package co.cylelix.din_e_islam.Notification;

public class AlarmConstants {

    public static final String FAJR_CHANNEL = "Fajr";
    public static final String DHUR_CHANNEL= "Dhur";
    public static final String ASR_CHANNEL = "Asr";
    public static final String MAGHRIB_CHANNEL = "Maghrib";
    public static final String ISHA_CHANNEL = "Isha";
    public static final String HADIS_CHANNEL = "Hadis";

    /**
     * Ids passed to NotificationManager.notify, where posting again with the same id replaces the
     * earlier notification.
     */
    public static final int FAJR_NOTIFICATION_ID = 0;
    public static final int DHUR_NOTIFICATION_ID = 1;
    public static final int ASR_NOTIFICATION_ID = 2;
    public static final int MAGHRIB_NOTIFICATION_ID = 3;
    public static final int ISHA_NOTIFICATION_ID = 4;
    public static final int HADIS_NOTIFICATION_ID = 111;

    /**
     * A PendingIntent is matched by request code plus intent, ignoring extras, which is how
     * separate code can cancel and replace the same hadis alarm via HADIS_P_RC.
     */
    public static final int FAJR_P_RC = 1;
    public static final int DHUR_P_RC = 2;
    public static final int ASR_P_RC = 3;
    public static final int MAGHRIB_P_RC = 4;
    public static final int ISHA_P_RC = 5;
    public static final int NOTIFIED_AZAN_P_RC = 101;
    public static final int NOTIFIED_HADIS_P_RC = 102;
    public static final int HADIS_P_RC = 12;

    public static final int REPEATE_ALARM_P_RC = 11;
    public static final int START_ALARM_P_RC = 10;

    /**
     * Request codes for matching runtime permission results.
     */
    public static final int WRITE_PERMISSION_RC = 333;

    public static final int FOREGROUND_LOACTION_PERMISSION_RC = 444;
}
