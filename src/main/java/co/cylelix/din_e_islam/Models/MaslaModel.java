/*
 * Gson maps one masla entry onto this class: the JSON keys id, masla, havala and lang each fill
 * the String field of the same name, read and replaced through plain accessors. Any key missing
 * from the JSON leaves its field null, so code that reads havala should allow for null.
 */
package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaslaModel {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("masla")
    @Expose
    private String masla;
    @SerializedName("havala")
    @Expose
    private String havala;
    @SerializedName("lang")
    @Expose
    private String lang;

    public String getHavala() {
        return havala;
    }

    public void setHavala(String havala) {
        this.havala = havala;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getMasla() {
        return masla;
    }

    public void setMasla(String masla) {
        this.masla = masla;
    }
}
