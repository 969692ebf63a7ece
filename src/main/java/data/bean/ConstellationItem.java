/*
 * Data for one constellation entry: a display name, a drawable resource id and several text
 * fields, four of which have getters. ConstellationAdapter reads only name and imageResId.
 */
package data.bean;

public class ConstellationItem {
    public String name;
    public int imageResId;
    public String tag;
    public String summary;
    public String extra;
    public String label;
    public String code;
    public String detail;
    public int rank;

    public String getDetail() {
        return detail;
    }

    public String getTag() {
        return tag;
    }

    public String getSummary() {
        return summary;
    }

    public String getExtra() {
        return extra;
    }

    public ConstellationItem() {

    }

    /**
     * Sets only the two fields the grid shows; the other strings stay null and rank stays 0.
     */
    public ConstellationItem(String name, int imageResId) {
        this.name = name;
        this.imageResId = imageResId;

    }
}
