/*
 * One day's forecast as strings; WeatherAdapter parses date as yyyy-MM-dd and scans weather for
 * keywords.
 */
package data.bean;

public class DayWeather {

    public String weather;
    public String temperature;
    public String date;

}
