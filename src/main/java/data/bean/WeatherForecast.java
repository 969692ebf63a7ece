/*
 * A city's forecast: the city name, a day count and a list of items.
 */
package data.bean;

import java.util.List;

public class WeatherForecast {

    public String city;
    public int dayCount;

    public List<ItemBean> items;
}
