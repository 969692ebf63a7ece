/*
 * Start and resume may also arm the activity's task timer, and each of these updates shares the
 * activity's paused, playing and timer flags. Completion, pause, resume and start forward the
 * item's position, plus whether its materialType is 2, to the global content listener. Errors are
 * logged and shown but not forwarded. The timer guard lets only the first qualifying start or
 * resume post a tick.
 */
package app.content;

import android.util.Log;

import ad.mediation.log.AdLogger;

import com.kc.openset.OSETVideoContentListener;
import com.kc.openset.TestContentAllianceActivity;
import com.kwad.sdk.api.KsContentPage;

/**
 * Relays KsContentPage video events for the activity. It marks the video paused or playing, starts
 * the task timer when needed, and forwards each event to AdConstants.contentListener when one is
 * set.
 */
public class ContentVideoListener implements KsContentPage.VideoListener {

    public final TestContentAllianceActivity activity;
    public ContentVideoListener(TestContentAllianceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoPlayError(KsContentPage.ContentItem contentItem, int i, int i1) {
        // Every callback first sets the paused flag through the activity's static setter: true for
        // error, completion and pause, false for start and resume.
        TestContentAllianceActivity.setVideoPaused(activity,true);
        Log.e("aaaContentPage", "position: " + contentItem.position + "视频PlayError");
        // Unlike the other callbacks, an error writes the status text and the playing flag
        // directly and never reaches the content listener.
        activity.videoStatusText.setText("item videoStatus: " + "PlayError");
        activity.playing = false;

        AdLogger.error("TestContentAllianceActivity", "initListener-onVideoPlayError item=" + contentItem + " what=" + i + " extra=" + i1);
    }

    @Override
    public void onVideoPlayCompleted(KsContentPage.ContentItem item) {
        TestContentAllianceActivity.setVideoPaused(activity,true);
        // The static listener is read once into a local, so the null check and the call use the
        // same reference even if the field is replaced meanwhile.
        OSETVideoContentListener videoContentListener = AdConstants.contentListener;
        if(videoContentListener != null){
            // The second argument is true only when materialType equals 2, and the same test is
            // used in every forwarding callback.
            videoContentListener.endVideo(item.position,item.materialType == 2);
        }
        AdLogger.info("TestContentAllianceActivity", "initListener-onVideoPlayCompleted item=" + item);



    }

    @Override
    public void onVideoPlayPaused(KsContentPage.ContentItem item) {
        TestContentAllianceActivity.setVideoPaused(activity,true);
        OSETVideoContentListener videoContentListener = AdConstants.contentListener;
        if(videoContentListener != null){
            videoContentListener.pauseVideo(item.position,item.materialType == 2);
        }

        AdLogger.info("TestContentAllianceActivity", "initListener-onVideoPlayPaused item=" + item);

    }

    @Override
    public void onVideoPlayResume(KsContentPage.ContentItem item) {
        TestContentAllianceActivity.setVideoPaused(activity,false);

        // The timer is armed only for a non-zero taskType, while currentTime is below targetTime
        // and no timer is running. For example, currentTime 30 with targetTime 30 starts nothing.
        if (activity.taskType != 0 && activity.currentTime <activity.targetTime && !activity.timerRunning){
            // Marking the timer running before posting keeps a start followed quickly by a resume
            // from posting two delayed ticks.
            TestContentAllianceActivity.setTimerRunning(activity,true);
            activity.timerHandler.sendEmptyMessageDelayed(1,1000);
        }

        OSETVideoContentListener videoContentListener = AdConstants.contentListener;
        if(videoContentListener != null){
            videoContentListener.resumeVideo(item.position,item.materialType == 2);
        }

        AdLogger.info("TestContentAllianceActivity", "initListener-onVideoPlayResume item=" + item);

    }

    @Override
    public void onVideoPlayStart(KsContentPage.ContentItem item) {
        TestContentAllianceActivity.setVideoPaused(activity,false);
        // This is the same guard as in resume, so whichever of start or resume arrives first arms
        // the timer, and the other finds timerRunning already true.
        if (activity.taskType != 0 && activity.currentTime <activity.targetTime && !activity.timerRunning){
            TestContentAllianceActivity.setTimerRunning(activity,true);
            activity.timerHandler.sendEmptyMessageDelayed(1,1000);
        }

        OSETVideoContentListener videoContentListener = AdConstants.contentListener;
        if(videoContentListener != null){
            videoContentListener.startVideo(item.position,item.materialType == 2);
        }

        AdLogger.info("TestContentAllianceActivity", "initListener-onVideoPlayStart item=" + item);

    }
}
