/*
 * Collects the backend's URL prefixes and one lazily built Retrofit client. Each prefix is
 * concatenated from BASEURL when the class loads. BASEURL and NAMAZ_TIME_BASEURL come from system
 * properties with built-in defaults, so an override must be set before the class is first used.
 */
package co.cylelix.din_e_islam.Api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ClientAPI {
    public static String BASEURL = System.getProperty("deeneislam.baseurl", "https://app-backend.example/mobapps/deeneislam/");
    public static String IMAGEBASE = BASEURL + "images/";
    public static String NAATBASE = IMAGEBASE + "naat/";

    public static String QURAN_PARA = BASEURL + "quran/";
    public static String GUJRATI_PARA_URL = QURAN_PARA + "gu/";
    public static String ARABIC_PARA_URL = QURAN_PARA + "ar/";
    public static String HINDI_PARA_URL = QURAN_PARA + "hi/";
    public static String ENGLISH_PARA_URL = QURAN_PARA + "en/";
    public static String AUDIO_PARA_URL = QURAN_PARA + "audio/";

    public static String FESTIVAL_BASEURL = IMAGEBASE + "festivals/";
    public static String HAJJ_BASEURL = IMAGEBASE + "hajj/";
    public static String UMRAH_BASEURL = IMAGEBASE + "hajj/";
    public static String DUA_PDFURL = BASEURL + "images/duas/";

    public static String NAMAZ_TIME_BASEURL = System.getProperty("deeneislam.namaz.baseurl", "http://api.aladhan.com/v1/");


    public static  Retrofit retrofit = null;




/**
 * Builds the Gson-backed Retrofit on the first call and returns that same instance afterwards,
 * using BASEURL as it stands at that moment.
 */
public  static Retrofit getRetrofit(){
    if (retrofit ==null){

        retrofit = new Retrofit.Builder().baseUrl(BASEURL).addConverterFactory(GsonConverterFactory.create()).build();

    }

    return retrofit;
}

}
