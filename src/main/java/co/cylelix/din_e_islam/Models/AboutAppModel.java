/*
 * Gson target for one about-the-app entry: a title and its details text, read back only through
 * getters.
 */
package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AboutAppModel {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("details")
    @Expose
    private String details;

    public String getTitle() {
        return title;
    }

    public String getDetails() {
        return details;
    }
}
