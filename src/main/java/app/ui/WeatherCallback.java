/*
 * Parses the weather response and hands the result to the activity's handler. On success, the
 * current conditions and a fresh list of future days are written to the activity's fields and
 * message 0 is sent. A network error, a non-zero code or malformed JSON first sets
 * activity.message and then sends message 1. Fields are always written before the send, so the
 * handler sees them.
 */
package app.ui;

import data.bean.DayWeather;
import ad.mediation.log.AdLogger;

import com.kc.openset.activity.OSETWeatherDetailsActivity;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WeatherCallback implements Callback {

    public final OSETWeatherDetailsActivity activity;

    public WeatherCallback(OSETWeatherDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.activity.message = "网络请求失败";
        this.activity.handler.sendEmptyMessage(1);

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // The body can be read only once, so it is captured as a string before the response is
        // closed.
        String strBody = response.body().string();
        response.close();

        AdLogger.debug("httpresponse:",strBody);

        try {
            JSONObject jsonObject = new JSONObject(strBody);
            // optInt returns 0 when code is absent or not numeric, so such a body takes the
            // success branch.
            int code = jsonObject.optInt("code");
            if(code == 0){
                // A missing data object or future array is a parse failure.
                JSONObject weatherData = jsonObject.getJSONObject("data");

                // optString yields an empty string for a missing key, so absent current-condition
                // fields never throw.
                this.activity.weather = weatherData.optString("info");
                this.activity.temperature = weatherData.optString("temperature");
                this.activity.aqi = weatherData.optString("aqi");
                this.activity.wind = weatherData.optString("direct");
                this.activity.humidity = weatherData.optString("humidity");



                JSONArray futureWeatherItems = weatherData.getJSONArray("future");
                // Each success replaces the previous list with a new one rather than appending to
                // it.
                activity.weatherItems = new ArrayList<>();
                // For example, a future array of three objects yields three DayWeather entries in
                // array order, each with date, weather and temperature copied as strings.
                for (int i = 0; i < futureWeatherItems.length(); i++) {
                    DayWeather dayWeather = new DayWeather();
                    dayWeather.date = futureWeatherItems.optJSONObject(i).optString("date");
                    dayWeather.weather = futureWeatherItems.optJSONObject(i).optString("weather");
                    dayWeather.temperature = futureWeatherItems.optJSONObject(i).optString("temperature");
                    this.activity.weatherItems.add(dayWeather);
                }

                this.activity.handler.sendEmptyMessage(0);

            } else {
                // The server's message text is passed on as is, and it is an empty string when the
                // key is absent.
                this.activity.message = jsonObject.optString("message");
                this.activity.handler.sendEmptyMessage(1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            this.activity.message = "数据解析失败";
            this.activity.handler.sendEmptyMessage(1);
        }

    }
}
