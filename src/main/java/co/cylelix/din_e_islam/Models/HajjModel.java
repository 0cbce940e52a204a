/*
 * Gson maps one Hajj entry onto this class: the keys title, content, video, thumbnail, lang and ID
 * fill fields whose names differ from those keys. Each field has a plain getter and setter.
 * Implementing Serializable lets whole instances be written with Java serialization.
 */
package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HajjModel implements Serializable{
    @SerializedName("title")
    @Expose
    private String hajjTitle;

    /**
     * Only the SerializedName value has to match the JSON key, here content. The field name
     * hajjDetail can change freely.
     */
    @SerializedName("content")
    @Expose
    private String hajjDetail;
    @SerializedName("video")
    @Expose
    private String hajjvideourl;
    @SerializedName("thumbnail")
    @Expose
    private String hajjIcon;
    @SerializedName("lang")
    @Expose
    private String lang;
    /**
     * The key is upper-case ID while the field is iD. Gson matches keys case-sensitively, so JSON
     * that sends id would leave this field null.
     */
    @SerializedName("ID")
    @Expose
    private String iD;


    public String getHajjTitle() {
        return hajjTitle;
    }

    public void setHajjTitle(String hajjTitle) {
        this.hajjTitle = hajjTitle;
    }

    public String getHajjDetail() {
        return hajjDetail;
    }

    public void setHajjDetail(String hajjDetail) {
        this.hajjDetail = hajjDetail;
    }

    public String getHajjvideourl() {
        return hajjvideourl;
    }

    public void setHajjvideourl(String hajjvideourl) {
        this.hajjvideourl = hajjvideourl;
    }

    public String getHajjIcon() {
        return hajjIcon;
    }

    public void setHajjIcon(String hajjIcon) {
        this.hajjIcon = hajjIcon;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

}
