/*
 * Gson target for a title and a text stored under the JSON key "duae"; the field name matches that
 * key as it stands.
 */
package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DuasModel {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("duae")
    @Expose
    private String duae;

    public String getTitle() {
        return title;
    }

    public String getDuae() {
        return duae;
    }
}
