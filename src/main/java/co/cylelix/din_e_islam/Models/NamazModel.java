package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson maps one namaz entry onto this class: the keys title, namaz, lang and id fill namazTitle,
 * namazDetail, lang and id. Implementing Serializable lets whole instances be written with Java
 * serialization.
 */
public class NamazModel implements Serializable {

    @SerializedName("title")
    @Expose
    private String namazTitle;
    /**
     * The detail text comes from the key namaz, not content as in the Hajj and Umrah models.
     * Changing this key would leave namazDetail null.
     */
    @SerializedName("namaz")
    @Expose
    private String namazDetail;


    @SerializedName("lang")
    @Expose
    private String lang;


    @SerializedName("id")
    @Expose
    private String id;




    public String getNamazTitle()
    {
        return namazTitle;
    }
    public void setNamazTitle(String namazTitle){
        this.namazTitle=namazTitle;
    }
    public String getNamazDetail()
    {
        return namazDetail;
    }
    public void setNamazDetail(String namazDetail){
        this.namazDetail=namazDetail;
    }
    public String getLang()
    {
        return lang;
    }
    public void setLang(String lang){
        this.lang=lang;
    }
    public String getId()
    {
        return id;
    }
    public void setId(String id){
        this.id=id;
    }




}
