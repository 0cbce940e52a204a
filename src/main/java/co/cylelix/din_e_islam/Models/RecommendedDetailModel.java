/*
 * Gson target with a header and a body read from the JSON key "containt"; the annotation must
 * match that spelling exactly.
 */
package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecommendedDetailModel {

    @SerializedName("header")
    @Expose
    private String header;

    @SerializedName("containt")
    @Expose
    private String containt;

    public String getHeader() {
        return header;
    }

    public String getContaint() {
        return containt;
    }
}
