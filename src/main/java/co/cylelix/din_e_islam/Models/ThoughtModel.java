package co.cylelix.din_e_islam.Models;

import java.io.Serializable;

/**
 * Serializable holder of a thought id and an image link. Both are private Strings reached through
 * plain accessors, and the class has no Gson annotations.
 */
public class ThoughtModel implements Serializable {


    private String ThoughtId;
    private String ThoughtImageLink;

    public String getThoughtId() {
        return ThoughtId;
    }

    public void setThoughtId(String thoughtId) {
        ThoughtId = thoughtId;
    }

    public String getThoughtImageLink() {
        return ThoughtImageLink;
    }

    public void setThoughtImageLink(String thoughtImageLink) {
        ThoughtImageLink = thoughtImageLink;
    }

}
