/*
 * General list item made of strings plus an optional view; WeatherForecast keeps a list of these.
 */
package data.bean;

import android.view.View;

public class ItemBean {

    public String title;
    public String description;
    public String imageUrl;
    public String url;
    /**
     * Unlike CardItem.view, this field is not transient.
     */
    public View view;
    public String subtitle;
    public String value;
    public String status;
    public String time;

    public ItemBean() {
        //无参数空构造
    }

    public ItemBean(View view) {
        this.view = view;
    }
}
