/*
 * Gson target for a title and an "audio" string. Serializable for intent extras; this class does
 * not interpret the audio value.
 */
package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NaatSharifModel implements Serializable {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("audio")
    @Expose
    private String audio;

    public String getTitle() {
        return title;
    }

    public String getAudio() {
        return audio;
    }
}
