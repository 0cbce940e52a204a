/*
 * Mutable holder for one row of chand, Islamic month, date, weekday, sehri and iftar values, all
 * strings, filled through setters.
 */
package co.cylelix.din_e_islam.Models;

public class RozaModel {
    private String chand;
    private String islamicMonth;
    private String date;
    private String weekday;
    /**
     * Sehri and iftar are kept as plain text; nothing here parses or checks them.
     */
    private String sehri;
    private String iftar;

    public String getChand() {
        return chand;
    }

    public void setChand(String chand) {
        this.chand = chand;
    }

    public String getIslamicMonth() {
        return islamicMonth;
    }

    public void setIslamicMonth(String islamicMonth) {
        this.islamicMonth = islamicMonth;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getSehri() {
        return sehri;
    }

    public void setSehri(String sehri) {
        this.sehri = sehri;
    }

    public String getIftar() {
        return iftar;
    }

    public void setIftar(String iftar) {
        this.iftar = iftar;
    }
}
