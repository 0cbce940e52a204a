/*
 * Carries one dua text that Gson reads from and writes to the JSON key dua_ar, through a plain
 * getter and setter.
 */
package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dua_ar {

    @SerializedName("dua_ar")
    @Expose
    private String dua_ar;

    public String getDua_ar() {
        return dua_ar;
    }

    public void setDua_ar(String dua_ar) {
        this.dua_ar = dua_ar;
    }
}
