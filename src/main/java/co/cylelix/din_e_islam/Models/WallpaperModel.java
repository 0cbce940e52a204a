/*
 * Gson maps one wallpaper entry onto this class, pairing an ID with a wallpaper string, both
 * exposed through plain getters and setters.
 */
package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WallpaperModel {

    /**
     * The upper-case key ID is matched case-sensitively, so JSON that sends id would leave iD
     * null.
     */
    @SerializedName("ID")
    @Expose
    private String iD;
    @SerializedName("wallpaper")
    @Expose
    private String wallpaper;

    public String getID() {
        return iD;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public String getWallpaper() {
        return wallpaper;
    }

    public void setWallpaper(String wallpaper) {
        this.wallpaper = wallpaper;
    }

}
