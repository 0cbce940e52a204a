/*
 * Keeps the app's settings and cached daily values in one private SharedPreferences file, with a
 * setter and a getter for each key. One instance is created lazily by getInstance and keeps the
 * Context from the first call; later calls ignore the Context they pass. Each setter opens an
 * editor on the shared file and writes a single value. Each getter reads that file again and
 * returns a fixed default when the key is absent, so callers can read before anything has been
 * saved.
 */
package co.cylelix.din_e_islam.settings;

import android.content.Context;
import android.content.SharedPreferences;

import static android.content.Context.MODE_PRIVATE;

/**
 * Singleton accessor for every stored preference; callers reach it only through getInstance
 * because the constructor is private.
 */
public class SharedPrefMain {

    /**
     * Static, so it is shared across the class; the constructor writes to it through this, and
     * every accessor below depends on it being set by getInstance first.
     */
    static Context context;
    /**
     * These strings are the names saved on disk, so renaming a Java constant is harmless but
     * editing a string orphans values already saved under it. The fields are not final, so
     * reassigning one inside the package would redirect every later read and write of that
     * setting.
     */
    static String LANGAUGE = "My_Lang";
    static String CUSTOM_HIGRIDATE_SETTING = "higri_date_setting";
    static String TASBIH_SOUND = "tasbih_sound";
    static String TASBIH_VIBRATE = "tasbih_vibrate";
    static String TODAY_HADIS = "today_hadis";
    static String TODAY_HADIS_LANG = "today_hadis_lang";
    static String FAJR = "fajr";
    /**
     * The saved key is "johar", not the constant's name; keep this text unchanged or existing
     * users lose their stored value.
     */
    static String DHOUR = "johar";
    static String ASAR = "asar";
    static String MAGRIB = "magrib";
    static String ISHA = "isha";
    static String PIN_PAGE ="pin_page";
    static String PARAH ="parah";
    static String NAMAZ_SETTED_DATE = "namaz_setted_date";
    static String CUSTOM_FAJR_TIME = "cust_fajr";
    static String CUSTOM_DHUR_TIME = "cust_dhur";
    static String CUSTOM_ASR_TIME = "cust_asr";
    static String CUSTOM_MAGHRIB_TIME = "cust_magrib";
    static String CUSTOM_ISHA_TIME = "cust_isha";
    static String ALARM_NOTIFICATION_SETTED = "alarm_notification_setted";
    static String CITY="city";
    static String COUNTRY="country";
    static String SUNSET="sunset";
    static String SUNRISE="sunrise";
    static String SHAEHRI="shehri";
    static String TODAYROZADATE="roza_date";
    static String PDF_VERTICALLY="pdf_vertically";
    /**
     * Every accessor opens this file name, so all keys share one file and one in-memory cache, and
     * each key string above must be unique.
     */
    static String SPREF_DIN_E_ISLAM="deen_e_islam";
    static String SUB_PLAN_VALIDITY="subplan_validity";
    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static SharedPrefMain mInstance;
    private SharedPrefMain(Context context) {
        this.context = context;
    }
    /**
     * Synchronized so that two threads racing on the first call still create only one instance.
     * The Context argument matters only on that first call; after that it is ignored.
     */
    public static synchronized SharedPrefMain getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPrefMain(context);
        }
        return mInstance;
    }
    public void setMyLanguage(String lang) {
        // apply() updates the in-memory copy immediately and writes to disk in the background, so
        // a getMyLanguage call right after this one already sees the new value.
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(LANGAUGE, lang );
        editor.apply();
    }
    public String getMyLanguage() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE);
        // Returns "en" until a language is saved; after setMyLanguage("bn") it returns "bn".
        return prefs.getString(LANGAUGE, "en");
    }

    public void setHigriDateSetting(int setting_value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putInt(CUSTOM_HIGRIDATE_SETTING, setting_value );
        editor.apply();
    }
    /**
     * Returns 0 when nothing is stored, so callers cannot tell a saved 0 from an unset value.
     */
    public int getHigriDateSetting() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE);
        return prefs.getInt(CUSTOM_HIGRIDATE_SETTING, 0);
    }

    /**
     * Sound and vibrate are separate booleans; both default to true below, so a fresh install has
     * both enabled.
     */
    public void setTasbihSound(boolean sound) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putBoolean(TASBIH_SOUND, sound );
        editor.apply();
    }
    public boolean getTasbihSound() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE);
        return prefs.getBoolean(TASBIH_SOUND, true);
    }

    public void setTasbihVibrate(boolean vibrate) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putBoolean(TASBIH_VIBRATE, vibrate );
        editor.apply();
    }
    public boolean getTasbihVibrate() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE);
        return prefs.getBoolean(TASBIH_VIBRATE, true);
    }

    /**
     * Unlike the other keys this one is private and final, so only this class can use it.
     */
    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    public void setFirstTimeLaunch(boolean isFirstTime) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM,MODE_PRIVATE).edit();
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit() writes to disk on the calling thread and returns whether it succeeded; that
        // result is discarded here.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE);
        // Defaults to true, so a fresh install counts as a first launch until
        // setFirstTimeLaunch(false) is stored.
        return prefs.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }

    /**
     * Stored with putInt and read with getInt; the getter and setter must keep the same type,
     * because reading an int key as another type throws ClassCastException.
     */
    public void setPARAH(int parah_number) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM,MODE_PRIVATE).edit();
        editor.putInt(PARAH, parah_number);
        editor.apply();
    }
    public int getPARAH() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE);
        // Returns 0 when absent, the same as a stored 0.
        return prefs.getInt(PARAH,0);
    }

    public void setPinPage(int page_number) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM,MODE_PRIVATE).edit();
        editor.putInt(PIN_PAGE, page_number);
        editor.apply();
    }
    /**
     * Works like getPARAH but under its own key, so the two numbers are saved independently.
     */
    public int getPinPage() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE);
        return prefs.getInt(PIN_PAGE,0);
    }
    /**
     * Times are stored exactly as the caller gives them; nothing here parses or checks the format.
     */
    public void setFajrtime(String time) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(FAJR, time);
        editor.apply();
    }
    public String getFajrtime() {
        // Context.MODE_PRIVATE is the same constant as the statically imported MODE_PRIVATE used
        // by the setters.
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        // Returns an empty string when no time is stored, so callers should check for emptiness
        // before parsing.
        return prefs.getString(FAJR, "");
    }
    public void setDhourtime(String time) {

        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(DHOUR, time);
        editor.apply();
    }
    public String getDhourtime() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        return prefs.getString(DHOUR, "");
    }
    public void setASARtime(String time) {

        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(ASAR, time);
        editor.apply();
    }
    public String getASARtime() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        return prefs.getString(ASAR, "");
    }

    public void setMAGRIBtime(String time) {

        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(MAGRIB, time);
        editor.apply();
    }
    public String getMAGRIBtime() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        return prefs.getString(MAGRIB, "");
    }

    public void setISHAtime(String time) {

        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(ISHA, time);
        editor.apply();
    }
    public String getISHAtime() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        return prefs.getString(ISHA, "");
    }

    /**
     * The hadith text and its language are separate keys. A caller that saves one should also save
     * the other, or they can fall out of step.
     */
    public void setTodayHadis(String hadis) {

        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(TODAY_HADIS, hadis);
        editor.apply();
    }
    public String getTodayHadis() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        return prefs.getString(TODAY_HADIS, "");
    }

    public void setTodayHadisLang(String lang) {

        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(TODAY_HADIS_LANG, lang);
        editor.apply();
    }
    public String getTodayHadisLang() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        // Defaults to "en" while getTodayHadis defaults to "", so on a fresh install the language
        // already reads as "en" and only the empty text shows that nothing is cached.
        return prefs.getString(TODAY_HADIS_LANG, "en");
    }

    /**
     * Stored as a plain string; any date comparison is left to the callers.
     */
    public void setNAMAZ_SETTED_DATE(String date) {

        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(NAMAZ_SETTED_DATE, date);
        editor.apply();
    }
    public String getNAMAZ_SETTED_DATE() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        return prefs.getString(NAMAZ_SETTED_DATE, "");
    }
    /**
     * City and country are stored under separate keys; saving one leaves the other as it was.
     */
    public void setCITY(String city) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(CITY, city);
        editor.apply();
    }
    public String getCITY() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        return prefs.getString(CITY, "");
    }

    public void setCOUNTRY(String country) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(COUNTRY, country);
        editor.apply();
    }
    public String getCOUNTRY() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        return prefs.getString(COUNTRY, "");
    }
    /**
     * Sunset and sunrise are strings with empty defaults, the same as the prayer times.
     */
    public void setSUNSET(String sunset) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(SUNSET, sunset);
        editor.apply();
    }
    public String getSUNSET() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        return prefs.getString(SUNSET, "");
    }

    public void setSUNRISE(String sunrise) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(SUNRISE, sunrise);
        editor.apply();
    }
    public String getSUNRISE() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        return prefs.getString(SUNRISE, "");
    }

    /**
     * The custom times use their own keys ("cust_fajr" and so on), separate from the FAJR to ISHA
     * keys. A custom value and the value stored by setFajrtime can therefore both exist, and
     * setting one never overwrites the other.
     */
    public void setCustomFajrTime(String TIME) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(CUSTOM_FAJR_TIME, TIME);
        editor.apply();
    }
    public String getCustomFajrTime() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        return prefs.getString(CUSTOM_FAJR_TIME, "");
    }

    public void setCUSTOM_DHUR_TIME(String TIME) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(CUSTOM_DHUR_TIME, TIME);
        editor.apply();
    }
    /**
     * Reads the key written by setCUSTOM_DHUR_TIME; the method name is spelled as declared.
     */
    public String geTCUSTOM_DHUR_TIME() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        return prefs.getString(CUSTOM_DHUR_TIME, "");
    }
    public void setCUSTOM_ASR_TIME(String TIME) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(CUSTOM_ASR_TIME, TIME);
        editor.apply();
    }
    /**
     * Pairs with setCUSTOM_ASR_TIME; returns an empty string when no custom time is stored.
     */
    public String geTCUSTOM_ASR_TIME() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        return prefs.getString(CUSTOM_ASR_TIME, "");
    }
    public void setCUSTOM_MAGHRIB_TIME(String TIME) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(CUSTOM_MAGHRIB_TIME, TIME);
        editor.apply();
    }
    public String geTCUSTOM_MAGHRIB_TIME() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        return prefs.getString(CUSTOM_MAGHRIB_TIME, "");
    }
    public void setCUSTOM_ISHA_TIME(String TIME) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(CUSTOM_ISHA_TIME, TIME);
        editor.apply();
    }
    /**
     * Pairs with setCUSTOM_ISHA_TIME under the key "cust_isha".
     */
    public String geTCUSTOM_ISHA_TIME() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        return prefs.getString(CUSTOM_ISHA_TIME, "");
    }
    public void setALARM_NOTIFICATION_SETTED(boolean setted) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putBoolean(ALARM_NOTIFICATION_SETTED, setted);
        editor.apply();
    }
    /**
     * Defaults to false, so the flag reads as unset until setALARM_NOTIFICATION_SETTED(true) is
     * saved.
     */
    public boolean getALARM_NOTIFICATION_SETTED() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        return prefs.getBoolean(ALARM_NOTIFICATION_SETTED, false);
    }
    public void setSHAEHRI(String shehri) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(SHAEHRI, shehri);
        editor.apply();
    }
    public String getSHAEHRI() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        return prefs.getString(SHAEHRI, "");
    }

    /**
     * Saved under the key "roza_date"; the constant is named TODAYROZADATE.
     */
    public void setROZADATE(String rozadate) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putString(TODAYROZADATE, rozadate);
        editor.apply();
    }
    public String getROZADATE() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, Context.MODE_PRIVATE);
        return prefs.getString(TODAYROZADATE, "");
    }

    public void setPdfVertically(boolean isVertically) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putBoolean(PDF_VERTICALLY, isVertically);
        editor.apply();
    }
    /**
     * Defaults to true when the user has never chosen.
     */
    public boolean getPdfVertically() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE);
        return prefs.getBoolean(PDF_VERTICALLY, true);
    }

    /**
     * Stored as a long, so it must be read with getLong as below; reading it with getInt would
     * throw ClassCastException.
     */
    public void setSUB_PLAN_VALIDITY(long validity) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE).edit();
        editor.putLong(SUB_PLAN_VALIDITY, validity);
        editor.apply();
    }
    public long getSUB_PLAN_VALIDITY() {
        SharedPreferences prefs = context.getSharedPreferences(SPREF_DIN_E_ISLAM, MODE_PRIVATE);
        // Returns 0 when nothing is stored; the meaning of any stored number is left to the
        // callers.
        return prefs.getLong(SUB_PLAN_VALIDITY, 0);
    }

}
