/*
 * Carries one dua text mapped by Gson to the JSON key dua_en; a missing key leaves the field null.
 */
package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dua_en {
    @SerializedName("dua_en")
    @Expose
    private String dua_en;

    public String getDua_en() {
        return dua_en;
    }

    public void setDua_en(String dua_en) {
        this.dua_en = dua_en;
    }
}
