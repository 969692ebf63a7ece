/*
 * Hosts a KsContentPage for the posId extra and runs a timed task over it. onCreate copies
 * rewardCount, downTime and desc from the OSETVideoContent singleton, so its setters must run
 * before this screen opens. tick runs as message 1 on timerHandler. It counts a second only while
 * playing and reposts itself until no task is left. A page that fails to load reports S70001 to
 * the stored content listener and closes the screen.
 */
package com.kc.openset;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import ad.mediation.log.AdLogger;
import app.content.AdConstants;
import app.content.ContentVideoListener;

import com.kwad.sdk.api.KsContentPage;

/**
 * The short-video content page with its task: while a video plays, the timer counts currentTime up
 * to targetTime (downTime seconds), rewardCount times.
 */
public class TestContentAllianceActivity extends AppCompatActivity {
    public TextView videoStatusText;
    public TextView taskText;
    public KsContentPage contentPage;

    public boolean playing;
    public boolean timerRunning;
    /** 1 while a timed task is left, 0 when none. */
    public int taskType;
    public int rewardCount;
    public int currentTime;
    public int targetTime;
    public String desc;

    /**
     * Message 1 runs tick on the main looper, so tick and the UI code share the fields without
     * locking.
     */
    public final Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                tick();
            }
        }
    };

    /**
     * Static and taking the activity, so a listener that holds the screen can switch the play
     * state. The status text is updated at the same time.
     */
    public static void setVideoPaused(TestContentAllianceActivity activity, boolean paused) {
        activity.playing = !paused;
        activity.videoStatusText.setText("item videoStatus: " + (paused ? "Paused" : "Playing"));
    }

    /**
     * Only records the flag. It neither sends nor removes timer messages.
     */
    public static void setTimerRunning(TestContentAllianceActivity activity, boolean running) {
        activity.timerRunning = running;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_content);
        videoStatusText = findViewById(R.id.tv_video_status);
        taskText = findViewById(R.id.tv_task);

        OSETVideoContent content = OSETVideoContent.getInstance();
        rewardCount = content.rewardCount;
        targetTime = content.downTime;
        desc = content.desc;
        // A rewardCount of 0 or less means no task, and tick stops after its first counted second.
        taskType = rewardCount > 0 ? 1 : 0;

        // Reads 0 when the extra is missing. OSETVideoContent also sends 0 when posId is not a
        // number.
        long posId = getIntent().getLongExtra("posId", 0);
        AdLogger.debug("TestContentAllianceActivity", "posId=" + posId + " promoteId=" + getIntent().getStringExtra("promoteId"));
        contentPage = KsContentPage.load(posId);
        if (contentPage == null) {
            if (AdConstants.contentListener != null) {
                AdConstants.contentListener.onError("S70001", "content page failed to load, posId=" + posId);
            }
            finish();
            return;
        }
        contentPage.setVideoListener(new ContentVideoListener(this));
        ((FrameLayout) findViewById(R.id.fl_content)).addView(contentPage.getView(this));
        showTask();
    }

    /**
     * One second of play time; stops while paused and when the task is done.
     */
    public void tick() {
        if (!playing) {
            setTimerRunning(this, false);
            return;
        }
        currentTime++;
        // Example: targetTime 30 and rewardCount 2. At second 30, rewardCount drops to 1 and the
        // clock restarts at 0. At the next 30, it drops to 0, taskType becomes 0 and the timer
        // ends. A targetTime of 0 or less pays on the first tick.
        if (currentTime >= targetTime) {
            rewardCount--;
            if (rewardCount > 0) {
                currentTime = 0;
            } else {
                taskType = 0;
            }
        }
        showTask();
        // The timer keeps going only while a task is left. Otherwise the chain ends and
        // timerRunning is cleared.
        if (taskType != 0) {
            timerHandler.sendEmptyMessageDelayed(1, 1000);
        } else {
            setTimerRunning(this, false);
        }
    }

    public void showTask() {
        taskText.setText(desc + " " + currentTime + "/" + targetTime + "s x" + rewardCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a pending tick so it cannot touch the destroyed views. Also clears the static
        // listener so it does not outlive this screen.
        timerHandler.removeMessages(1);
        AdConstants.contentListener = null;
    }
}
