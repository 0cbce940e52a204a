/*
 * Gson maps one festival entry onto this class: the JSON keys id, festival_name, festival_img,
 * festival_date and lang fill its five String fields. Each getter and setter pair reads or
 * replaces one field. The class does no parsing or checking, so the date and image values stay
 * exactly as the JSON sent them.
 */
package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FestivalModel {
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * The Java name festivalName differs from the key festival_name, and the SerializedName value
     * is what links them. Renaming the field therefore keeps the mapping.
     */
    @SerializedName("festival_name")
    @Expose
    private String festivalName;
    @SerializedName("festival_img")
    @Expose
    private String festivalImg;
    @SerializedName("festival_date")
    @Expose
    private String festivalDate;
    @SerializedName("lang")
    @Expose
    private String lang;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFestivalName() {
        return festivalName;
    }

    public void setFestivalName(String festivalName) {
        this.festivalName = festivalName;
    }

    public String getFestivalImg() {
        return festivalImg;
    }

    public void setFestivalImg(String festivalImg) {
        this.festivalImg = festivalImg;
    }

    public String getFestivalDate() {
        return festivalDate;
    }

    public void setFestivalDate(String festivalDate) {
        this.festivalDate = festivalDate;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

}
