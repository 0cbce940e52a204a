/*
 * Carries one dua text mapped by Gson to the JSON key dua_hi; a missing key leaves the field null.
 */
package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dua_hi {

    @SerializedName("dua_hi")
    @Expose
    private String dua_hi;

    public String getDua_hi() {
        return dua_hi;
    }

    public void setDua_hi(String dua_hi) {
        this.dua_hi = dua_hi;
    }
}
