/*
 * Gson maps one Umrah entry onto this class: the keys title, content, video, thumbnail, lang and
 * ID fill the umrah-named fields, with the same key layout as HajjModel. Each field has a getter
 * and setter. Implementing Serializable lets instances be written with Java serialization.
 */
package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UmrahModel implements Serializable{

    @SerializedName("title")
    @Expose
    private String umrahTitle;

    /**
     * The key content fills umrahDetail; only the SerializedName value must match the JSON, so the
     * field can be renamed freely.
     */
    @SerializedName("content")
    @Expose
    private String umrahDetail;
    @SerializedName("video")
    @Expose
    private String umrahvideourl;
    @SerializedName("thumbnail")
    @Expose
    private String umrahIcon;
    @SerializedName("lang")
    @Expose
    private String lang;
    /**
     * The key is upper-case ID while the field is iD. Gson matches case-sensitively, so an id key
     * would leave this field null.
     */
    @SerializedName("ID")
    @Expose
    private String iD;



    public String getUmrahTitle() {
        return umrahTitle;
    }

    public void setUmrahTitle(String umrahTitle) {
        this.umrahTitle = umrahTitle;
    }


    public String getUmrahDetail() {
        return umrahDetail;
    }

    public void setUmrahDetail(String umrahDetail) {
        this.umrahDetail = umrahDetail;
    }


    public String getUmrahvideourl() {
        return umrahvideourl;
    }

    public void setUmrahvideourl(String umrahvideourl) {
        this.umrahvideourl = umrahvideourl;
    }

    public String getUmrahIcon() {
        return umrahIcon;
    }

    public void setUmrahIcon(String umrahIcon) {
        this.umrahIcon = umrahIcon;
    }
    public String getLang() {
        return lang;
    }
    public void setLang(String lang) {
        this.lang = lang;
    }
    public String getID(){return  iD;}
    public void  setID(String iD){this.iD=iD;}
}
