/*
 * Gson maps one surah entry onto this class: seven String fields hold the surah text, its title,
 * the featured and premium values, lang, ID and a PDF file URL. Each field has a getter and a
 * setter. Implementing Serializable lets instances be written with Java serialization.
 */
package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SurahModel implements Serializable {


    @SerializedName("surah")
    @Expose
    private String surah;
    /**
     * The JSON key uses snake_case, surah_title, while pdfFileUrl below uses camelCase. Each key
     * must match the server's JSON exactly.
     */
    @SerializedName("surah_title")
    @Expose
    private String surah_title;
    /**
     * featured and premium are Strings rather than booleans. Whatever value the JSON sends is kept
     * as text, and callers must compare it themselves.
     */
    @SerializedName("featured")
    @Expose
    private String featured;
    @SerializedName("lang")
    @Expose
    private String lang;
    /**
     * The key is upper-case ID and is matched case-sensitively, so a lower-case id in the JSON
     * would leave iD null.
     */
    @SerializedName("ID")
    @Expose
    private String iD;

    @SerializedName("premium")
    @Expose
    private String premium;

    @SerializedName("pdfFileUrl")
    @Expose
    private String pdfFileUrl;

    public String getPdfFileUrl() {
        return pdfFileUrl;
    }

    public void setPdfFileUrl(String pdfFileUrl) {
        this.pdfFileUrl = pdfFileUrl;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }


    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }



    public String getSurah()
    {
        return surah;
    }
    public void setSurah(String surah){
        this.surah=surah;
    }

    public String getSurah_title()
    {
        return surah_title;
    }
    public void setSurah_title(String surah_title){
        this.surah_title=surah_title;
    }

    public String getFeatured()
    {
        return featured;
    }
    public void setFeatured(String featured){
        this.featured=featured;
    }


}
