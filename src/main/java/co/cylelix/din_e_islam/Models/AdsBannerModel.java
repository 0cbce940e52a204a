/*
 * Gson target holding one banner's image file name, which AdsBannerAdapter appends to IMAGEBASE
 * plus "ads/".
 */
package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AdsBannerModel {

    @SerializedName("image")
    @Expose
    private String image;

    public String getImage() {
        return image;
    }
}
