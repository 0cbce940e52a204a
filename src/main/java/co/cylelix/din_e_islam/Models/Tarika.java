package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds a tarika title and its content, which Gson reads from keys tarikaTitle and tarikaContent.
 * Here the keys are identical to the field names. Implementing Serializable lets instances be
 * written with Java serialization.
 */
public class Tarika implements Serializable {

    @SerializedName("tarikaTitle")
    @Expose
    private String tarikaTitle;
    @SerializedName("tarikaContent")
    @Expose
    private String tarikaContent;



    public String getTarikaTitle() {
        return tarikaTitle;
    }

    public void setTarikaTitle(String tarikaTitle) {
        this.tarikaTitle = tarikaTitle;
    }

    public String getTarikaContent() {
        return tarikaContent;
    }

    public void setTarikaContent(String tarikaContent) {
        this.tarikaContent = tarikaContent;
    }




}
