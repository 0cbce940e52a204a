/*
 * Declares the backend's GET endpoints for Retrofit: each method returns an unexecuted Call whose
 * JSON body Gson turns into a list of the named model. Paths have no leading slash, so they
 * resolve beneath the base URL's path, which is why that URL ends in a slash. Most methods send a
 * language code as the lang query parameter, and callers run the Call with execute or enqueue.
 */
package co.cylelix.din_e_islam.Api;

import co.cylelix.din_e_islam.Models.AboutAppModel;
import co.cylelix.din_e_islam.Models.AdsBannerModel;
import co.cylelix.din_e_islam.Models.BayanModel;
import co.cylelix.din_e_islam.Models.ChandRatAmalModel;
import co.cylelix.din_e_islam.Models.Dua_ar;
import co.cylelix.din_e_islam.Models.Dua_en;
import co.cylelix.din_e_islam.Models.Dua_gu;
import co.cylelix.din_e_islam.Models.Dua_hi;
import co.cylelix.din_e_islam.Models.DuasModel;
import co.cylelix.din_e_islam.Models.FestivalModel;
import co.cylelix.din_e_islam.Models.GreetingsModel;
import co.cylelix.din_e_islam.Models.HadisModel;
import co.cylelix.din_e_islam.Models.HajjModel;
import co.cylelix.din_e_islam.Models.IlajModel;
import co.cylelix.din_e_islam.Models.KalemahModel;
import co.cylelix.din_e_islam.Models.MaslaModel;
import co.cylelix.din_e_islam.Models.NaatSharifModel;
import co.cylelix.din_e_islam.Models.NamazModel;
import co.cylelix.din_e_islam.Models.NameModel;
import co.cylelix.din_e_islam.Models.RecommendedDetailModel;
import co.cylelix.din_e_islam.Models.RozaExistanceModel;
import co.cylelix.din_e_islam.Models.SurahModel;
import co.cylelix.din_e_islam.Models.Tarika;
import co.cylelix.din_e_islam.Models.TodayDuaModel;
import co.cylelix.din_e_islam.Models.UmrahModel;
import co.cylelix.din_e_islam.Models.WallpaperModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit.create implements this interface at runtime. The Retrofit passed in decides the host,
 * converter and OkHttp client, so depending on the caller the same method goes straight to the
 * network or through a cache.
 */
public interface ServerCallInterface {

/**
 * Takes no parameters, so neither the request nor its result varies by language.
 */
@GET("fetchGreetings.php")
    Call<List<GreetingsModel>>  getGreetings();

    @GET("fetchAds.php")
    Call<List<AdsBannerModel>> getAdsbanner();


    /**
     * Retrofit appends lang URL-encoded, as in fetchPick.php?lang=en for "en"; a null language
     * leaves the parameter out entirely.
     */
    @GET("fetchPick.php")
    Call<List<TodayDuaModel>>  getTodayQuote(@Query("lang") String language);

    @GET("fetchBayan.php")
    Call<List<BayanModel>> getBayanList(@Query("lang") String language);

    @GET("fetchHadis.php")
    Call<List<HadisModel>> getAllHadisByLanguageCode(@Query("lang") String language);


    /**
     * The path, not the method name, picks the server script, so fetchAmal.php answers here with
     * RecommendedDetailModel items.
     */
    @GET("fetchAmal.php")
    Call<List<RecommendedDetailModel>> getAmals(@Query("lang") String language);

    /**
     * Like the greetings and ads calls, this one sends no language.
     */
    @GET("fetchWallpapers.php")
    Call<List<WallpaperModel>> getWallpapers();

    @GET("fetchTarikas.php")
    Call<List<Tarika>> fetchTarika(@Query("lang") String language);

    @GET("fetchHajj.php")
    Call<List<HajjModel>> getHajjList(@Query("lang") String language);

    @GET("fetchUmrah.php")
    Call<List<UmrahModel>> getUmrahList(@Query("lang") String language);

    @GET("fetchNamaz.php")
    Call<List<NamazModel>> getNamazList(@Query("lang") String language);

    @GET("fetchDuae.php")
    Call<List<DuasModel>> getDuas(@Query("lang") String language);


     //-----------------------------------------------Prayers_ar------------------------------------------------------//

    @GET("fetchPrayers.php")
    Call<List<Dua_ar>> getRememberInYourPrayer_ar(@Query("lang") String language);

    //-----------------------------------------------Prayers_en------------------------------------------------------//

    @GET("fetchPrayers.php")
    Call<List<Dua_en>> getRememberInYourPrayer_en(@Query("lang") String language);

    //-----------------------------------------------Prayers_gu------------------------------------------------------//

    @GET("fetchPrayers.php")
    Call<List<Dua_gu>> getRememberInYourPrayer_gu(@Query("lang") String language);

    //-----------------------------------------------Prayers_hi------------------------------------------------------//

    @GET("fetchPrayers.php")
    Call<List<Dua_hi>> getRememberInYourPrayer_hi(@Query("lang") String language);

    /**
     * Takes no language, so every caller receives the same list.
     */
    @GET("fetchAbout.php")
    Call<List<AboutAppModel>> fetchAboutApp();
    @GET("fetchSurah.php")
    Call<List<SurahModel>> getSurah(@Query("lang") String language);
    @GET("fetchIlaj.php")
    Call<List<IlajModel>> getIlaj(@Query("lang") String language);

    @GET("fetchMasla.php")
    Call<List<MaslaModel>> getMasla(@Query("lang") String language);

    @GET("fetchAllahNames.php")
    Call<List<NameModel>> getName99(@Query("lang") String language);

    @GET("fetchNaat.php")
    Call<List<NaatSharifModel>> getNaatsharifData(@Query("lang") String language);

    @GET("fetchKalemah.php")
    Call<List<KalemahModel>> getKalemah(@Query("lang") String language);

    @GET("fetchFestivals.php")
    Call<List<FestivalModel>> getFestival(@Query("lang") String language);

    @GET("fetchChandrat.php")
    Call<List<ChandRatAmalModel>> getChandRatKeAmal(@Query("lang") String language);

    /**
     * Sends no parameters; the caller that reads the returned RozaExistanceModel entries decides
     * what they mean.
     */
    @GET("fetchRamadan.php")
    Call<List<RozaExistanceModel>> isShowRozaTime();


}
