package app.ui;

import android.app.Activity;
import android.widget.Toast;

import com.kc.openset.OSETVideoListener;

/**
 * A screen's reward video: run() follows when the video closes after its reward was earned; a
 * failure is told to the user.
 */
public abstract class RewardedAction implements OSETVideoListener {
    public final Activity activity;
    public boolean rewarded;

    public RewardedAction(Activity activity) {
        this.activity = activity;
    }

    public abstract void run();

    @Override
    public void onReward(String key) {
        rewarded = true;
    }

    @Override
    public void onClose(String key) {
        if (rewarded) {
            rewarded = false;
            run();
        }
    }

    @Override
    public void onError(String code, String message) {
        Toast.makeText(activity, "广告获取失败，请稍后重试~", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onVideoStart() {
    }

    @Override
    public void onVideoEnd(String key) {
    }

    @Override
    public void onClick() {
    }
}
