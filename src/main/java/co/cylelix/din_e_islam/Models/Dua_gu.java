/*
 * Carries one dua text mapped by Gson to the JSON key dua_gu; a missing key leaves the field null.
 */
package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Dua_gu {

    @SerializedName("dua_gu")
    @Expose
    private String dua_gu;

    public String getDua_gu() {
        return dua_gu;
    }

    public void setDua_gu(String dua_gu) {
        this.dua_gu = dua_gu;
    }
}
