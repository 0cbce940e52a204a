/*
 * Gson target for one greeting image's file name, loaded under IMAGEBASE + "greetings/" by the
 * greetings adapters.
 */
package co.cylelix.din_e_islam.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GreetingsModel {

    @SerializedName("greetings")
    @Expose
    private String greetings;

    public String getGreetings() {
        return greetings;
    }
}
