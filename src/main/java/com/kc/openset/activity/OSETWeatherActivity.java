/*
 * Lets the user pick a city and shows a pulsing button that opens a reward video. After a rewarded
 * video closes, it opens the weather details screen with the city and the banner and interstitial
 * ids. The city picker is started with request code 100 and its result updates the city. The
 * reward cache is preloaded in onCreate and shown from showRewardAd, where two flags guard against
 * repeated taps and track whether the reward was earned.
 */
package com.kc.openset.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.content.AdConstants;
import com.kc.openset.ad.OSETRewardVideoCache;
import ad.mediation.log.AdLogger;

import com.kc.openset.OSETVideoListener;
import com.kc.openset.R;

/***
 * 天气预报
 */
public class OSETWeatherActivity extends AppCompatActivity {

    public Activity activity;
    public TextView cityText;
    public TextView lookButton;
    public RelativeLayout cityLayout;
    public ScaleAnimation scaleAnimation;

    /**
     * Used until the city picker returns a result.
     */
    public String city = "北京市";

    /**
     * Replaced in onCreate by getStringExtra, which returns null when the extra is missing, so
     * these empty strings last only until then.
     */
    public String bannerId = "";
    public String insertId = "";
    public String rewardId = "";

    /**
     * loading is true from a tap until the video shows or fails. rewarded is true from onReward
     * until the next onClose opens the details screen.
     */
    public boolean rewarded = false;
    public boolean loading = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_weather);
        activity = this;

        cityText = findViewById(R.id.tv_city);
        lookButton = findViewById(R.id.tv_look);
        cityLayout = findViewById(R.id.rl_city);

        cityText.setText(city + "天气");
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择城市
                AdLogger.debug("OSETWeatherActivity", "查看天气预报，选择城市");
                Intent intent = new Intent(activity, OSETSearchCityActivity.class);
                // Request code 100 is what onActivityResult checks before reading the chosen city.
                startActivityForResult(intent, 100);
            }
        });

        bannerId = getIntent().getStringExtra("bannerId");
        insertId = getIntent().getStringExtra("insertId");
        rewardId = getIntent().getStringExtra("rewardId");

        // Preloaded here so that a tap on the button can show the video straight away from the
        // shared cache.
        OSETRewardVideoCache.getInstance()
                .setContext(this)
                .setVerify(true)
                .setPosId(rewardId)
                .startLoad();

        lookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks a second tap while a video is pending, because a second showRewardAd
                // would replace the listener on the shared cache.
                if (loading) {
                    Toast.makeText(getApplicationContext(), "正在拉取广告，请稍后~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 显示激励视频
                AdLogger.debug("OSETWeatherActivity", "查看天气预报，先加载激励视频广告");
                showRewardAd();
            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // 文本动画
        scaleAnimation = new ScaleAnimation(
                1.0f, 1.2f,
                1.0f, 1.2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        );
        // The text scales from 1.0 to 1.2 around its center, with 800 ms for each pass. REVERSE
        // makes it pulse back and forth, and 99999 repeats give 100000 passes, which is about
        // 80000 seconds, or roughly 22 hours.
        scaleAnimation.setDuration(800);// 设置动画显示时间
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setRepeatCount(99999);
        lookButton.startAnimation(scaleAnimation);

        AdLogger.debug("OSETWeatherActivity", String.format("进入天气预报页面 bannerId=%s insertId=%s rewardId=%s", bannerId, insertId, rewardId));
    }

    // 显示激励视频广告
    public void showRewardAd() {
        // Set before showAd and cleared in onError and onShow, so a failed or shown video lets the
        // button work again.
        loading = true;
        OSETRewardVideoCache.getInstance()
                .setOSETVideoListener(new OSETVideoListener() {

                    @Override
                    public void onLoad() {
                        if (AdConstants.videoListener != null) {
                            AdConstants.videoListener.onLoad();
                        }
                    }

                    @Override
                    public void onError(String errno, String errMsg) {
                        loading = false;
                        Toast.makeText(getApplicationContext(), "广告获取失败，请稍后重试~", Toast.LENGTH_SHORT).show();
                        if (AdConstants.videoListener != null) {
                            AdConstants.videoListener.onError(errno, errMsg);
                        }
                    }

                    @Override
                    public void onShow() {
                        loading = false;
                        if (AdConstants.videoListener != null) {
                            AdConstants.videoListener.onShow();
                        }
                    }

                    @Override
                    public void onClick() {
                        if (AdConstants.videoListener != null) {
                            AdConstants.videoListener.onClick();
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        if (AdConstants.videoListener != null) {
                            AdConstants.videoListener.onVideoStart();
                        }
                    }

                    @Override
                    public void onVideoEnd(String key) {
                        if (AdConstants.videoListener != null) {
                            AdConstants.videoListener.onVideoEnd(key);
                        }
                    }

                    @Override
                    public void onReward(String key) {
                        // Only recorded here. The details screen is opened in onClose, so it
                        // appears after the video is dismissed.
                        rewarded = true;
                        if (AdConstants.videoListener != null) {
                            AdConstants.videoListener.onReward(key);
                        }
                    }

                    @Override
                    public void onClose(String key) {
                        if (AdConstants.videoListener != null) {
                            AdConstants.videoListener.onClose(key);
                        }

                        // A video closed without a reward opens nothing.
                        if (rewarded) {
                            // 打开天气详情
                            Intent intent = new Intent(activity, OSETWeatherDetailsActivity.class);
                            intent.putExtra("city", city);
                            intent.putExtra("bannerId", bannerId);
                            intent.putExtra("insertId", insertId);
                            startActivity(intent);
                            // Reset after opening the details, so the next close without a reward
                            // does not open them again.
                            rewarded = false;
                        }
                    }
                })
                .showAd(OSETWeatherActivity.this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 100 changes the city, and the label is updated
        // to match.
        if (resultCode == RESULT_OK && requestCode == 100) {
            city = data.getStringExtra("city");

            cityText.setText(city + "天气");
        }
    }

    @Override
    public void finish() {
        // Stops the pulse, releases the reward cache and clears the shared videoListener.
        // onDestroy releases only the cache.
        super.finish();
        if (scaleAnimation != null) {
            scaleAnimation.reset();
        }
        AdLogger.debug("OSETWeatherActivity", "onDestroy 提出天气预报页面");
        OSETRewardVideoCache.getInstance().release(this);
        AdConstants.videoListener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroyed without finish, as on rotation: the recreated screen loads its own reward.
        if (!isFinishing()) {
            OSETRewardVideoCache.getInstance().release(this);
        }
    }
}
