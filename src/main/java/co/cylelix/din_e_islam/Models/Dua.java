/*
 * Holds one dua string, set at construction and replaceable through the setter.
 */
package co.cylelix.din_e_islam.Models;

public class Dua {

    private String dua;

    public Dua(String dua) {
        this.dua = dua;
    }

    public String getDua() {
        return dua;
    }

    public void setDua(String dua) {
        this.dua = dua;
    }
}
