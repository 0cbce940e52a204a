package co.cylelix.din_e_islam.Models;

/**
 * Plain holder of a tasbih id, name and count, with no Gson annotations.
 */
public class TasbihModel {

    int tasbih_id;
    String tasbih_name;
    /**
     * The count starts at 0 for each new object. setTasbih_count replaces it, and nothing in this
     * class increments or limits it.
     */
    int tasbih_count=0;

    public int getTasbih_id() {
        return tasbih_id;
    }

    public void setTasbih_id(int tasbih_id) {
        this.tasbih_id = tasbih_id;
    }

    public int getTasbih_count() {
        return tasbih_count;
    }

    public void setTasbih_count(int tasbih_count) {
        this.tasbih_count = tasbih_count;
    }

    public String getTasbih_name() {
        return tasbih_name;
    }

    public void setTasbih_name(String tasbih_name) {
        this.tasbih_name = tasbih_name;
    }
}
