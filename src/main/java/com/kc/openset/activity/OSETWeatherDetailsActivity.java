/*
 * Shows the weather for the city passed in the intent, together with a banner and an interstitial
 * ad. onCreate sends a request with the device id, app key and city, with a WeatherCallback bound
 * to this activity. The handler draws the result: message 0 calls refreshWeather, which reads the
 * weather fields of this activity, and message 1 shows the text in message as a toast. The banner
 * is a separate instance owned by this screen, and the interstitial comes from the shared cache.
 * finish or onDestroy destroys the banner and releases the cache.
 */
package com.kc.openset.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ad.mediation.report.AdReportUtil;
import com.kc.openset.ad.OSETInsertCache;
import app.content.AdConstants;
import app.ui.WeatherCallback;
import app.ui.WeatherListener;
import data.bean.DayWeather;
import ui.adapter.WeatherAdapter;

import com.kc.openset.OSETBanner;
import com.kc.openset.R;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 天气预报
 */
public class OSETWeatherDetailsActivity extends AppCompatActivity {

    public Activity activity;
    public RecyclerView weatherList;
    public TextView cityText;
    public TextView descText;
    public TextView aqiText;
    public TextView temperatureText;
    public TextView weatherText;
    public ImageView weatherIcon;
    public ImageView backButton;
    public FrameLayout bannerContainer;

    /**
     * The weather fields are not filled in by this class. refreshWeather reads them, so they must
     * be set before message 0 is sent to the handler.
     */
    public String city;// 城市
    // 天气预报
    public String aqi;
    public String weather;
    public String temperature;
    public String wind;
    public String humidity;
    public WeatherAdapter adapter;
    public List<DayWeather> weatherItems;
    /**
     * The text shown when the handler gets message 1.
     */
    public String message;
    public OSETBanner banner;

    public String bannerId;
    public String insertId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_weather_details);
        activity = this;

        weatherList = findViewById(R.id.rv_weather);
        cityText = findViewById(R.id.tv_city);
        aqiText = findViewById(R.id.tv_aqi);
        temperatureText = findViewById(R.id.tv_temperature);
        descText = findViewById(R.id.tv_desc);
        weatherText = findViewById(R.id.tv_weather);
        weatherIcon = findViewById(R.id.iv_weather);
        backButton = findViewById(R.id.iv_back);
        bannerContainer = findViewById(R.id.fl_banner);

        city = getIntent().getStringExtra("city");
        cityText.setText(city);

        weatherList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new WeatherAdapter();
        weatherList.setAdapter(adapter);

        bannerId = getIntent().getStringExtra("bannerId");
        insertId = getIntent().getStringExtra("insertId");

        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", AdConstants.getDeviceId(activity));
        map.put("appKey", AdConstants.appKey);
        map.put("city", city);
        // The request map carries the device id, the app key and the city. The response is handled
        // by WeatherCallback, which holds this activity.
        AdReportUtil.request(activity, "https://content-api.weather-service.example/weather", map, new WeatherCallback(this));

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 展示Banner
        banner = new OSETBanner();
        // A new banner instance, not the shared singleton. It is kept in a field so that finish or
        // onDestroy can destroy it.
        banner.show(activity, bannerId, bannerContainer, new WeatherListener(this));

        // 显示插屏
        OSETInsertCache.getInstance()
                .setContext(this)
                .setPosId(insertId)
                .showAd(this);
    }


    /**
     * A Handler made with no arguments is bound to the looper of the thread that creates it, here
     * the main thread, so handleMessage can update views. Any other message code is ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    refreshWeather();
                    break;
                case 1:
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    // 刷新天气
    public final void refreshWeather() {
        adapter.items = weatherItems;
        adapter.notifyDataSetChanged();

        // aqi must be an integer string, or parseInt throws. The bands are upper-inclusive: for
        // example, 120 is over 100 and at most 150, so it shows the third label. Anything above
        // 500 falls to the last label.
        int aqiValue = Integer.parseInt(aqi);
        if (aqiValue <= 50) {
            aqiText.setText("优");
        } else if (aqiValue <= 100) {
            aqiText.setText("良");
        } else if (aqiValue <= 150) {
            aqiText.setText("轻");
        } else if (aqiValue <= 200) {
            aqiText.setText("中");
        } else if (aqiValue <= 300) {
            aqiText.setText("重");
        } else if (aqiValue <= 500) {
            aqiText.setText("严");
        } else {
            aqiText.setText("危");
        }

        weatherText.setText(weather);
        // Checked in order, so a text that contains both 晴 and 雨 gets the fine-weather icon. Text
        // that matches none of the three gets the cloud icon.
        if (weather.indexOf("晴") >= 0) {
            weatherIcon.setImageResource(R.mipmap.oset_weather_fine);
        } else if (weather.indexOf("雷") >= 0) {
            weatherIcon.setImageResource(R.mipmap.oset_weather_thunder);
        } else if (weather.indexOf("雨") >= 0) {
            weatherIcon.setImageResource(R.mipmap.oset_weather_rain);
        } else {
            weatherIcon.setImageResource(R.mipmap.oset_weather_cloud);
        }
        temperatureText.setText(temperature + "°");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar numbers the days from SUNDAY = 1 to SATURDAY = 7. The empty string is used only
        // if the value is outside that range.
        int weekIndex = calendar.get(Calendar.DAY_OF_WEEK);
        String dateStr;
        if (weekIndex == Calendar.SUNDAY) {
            dateStr = "星期日";
        } else if (weekIndex == Calendar.MONDAY) {
            dateStr = "星期一";
        } else if (weekIndex == Calendar.TUESDAY) {
            dateStr = "星期二";
        } else if (weekIndex == Calendar.WEDNESDAY) {
            dateStr = "星期三";
        } else if (weekIndex == Calendar.THURSDAY) {
            dateStr = "星期四";
        } else if (weekIndex == Calendar.FRIDAY) {
            dateStr = "星期五";
        } else if (weekIndex == Calendar.SATURDAY) {
            dateStr = "星期六";
        } else {
            dateStr = "";
        }

        // For example, on a Monday with wind "W" and humidity "60" this gives "今日 星期一  |  W  |
        // 湿度60%".
        descText.setText(new StringBuilder("今日 ")
                .append(dateStr)
                .append("  |  ")
                .append(wind)
                .append("  |  湿度")
                .append(humidity)
                .append("%")
                .toString());
    }

    @Override
    public void finish() {
        // Releases only this screen's banner and the shared interstitial cache. The reward cache
        // belongs to the screen that opened this one.
        super.finish();
        if (banner != null) {
            banner.destroy();
        }
        OSETInsertCache.getInstance().release(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroyed without finish, as on rotation: release what finish releases.
        if (!isFinishing()) {
            if (banner != null) {
                banner.destroy();
            }
            OSETInsertCache.getInstance().release(this);
        }
    }
}
