/*
 * Holds one card's text, image URL, count and an optional attached view.
 */
package data.bean;

import android.view.View;

public class CardItem {

    public String title;
    public int count;
    public String imageUrl;
    public String content;
    public String subtitle;
    /**
     * Marked transient, so Java serialization leaves the view out.
     */
    public transient View view;

    public CardItem() {
        //无参数空构造
    }

    public CardItem(View view) {
        this.view = view;
    }
}
