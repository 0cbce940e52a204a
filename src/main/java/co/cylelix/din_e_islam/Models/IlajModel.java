/*
 * Gson maps one entry onto this class: the JSON keys ilaj, id and lang each fill the String field
 * of the same name. Nothing is checked or converted, and any absent key leaves its field null.
 */
package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IlajModel {

    @SerializedName("ilaj")
    @Expose
    private String ilaj;

    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("lang")
    @Expose
    private String lang;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIlaj() {
        return ilaj;
    }

    public void setIlaj(String ilaj) {
        this.ilaj = ilaj;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }
}
