/*
 * Requests information-flow ads sized to the ad container's current width and places one in that
 * container. Two paths can add a view: loadSuccess clears the container, sets adLoaded and adds
 * the first loaded view, while onRenderSuess adds a rendered view only while adLoaded is still
 * false. The other callbacks do nothing.
 */
package app.ui;

import android.view.View;

import com.kc.openset.OSETInformation;
import com.kc.openset.OSETInformationListener;
import com.kc.openset.activity.OSETIntegralWallActivity;

import java.util.List;

public class IntegralWallAdLoader implements Runnable {

    public final OSETIntegralWallActivity activity;

    public IntegralWallAdLoader(OSETIntegralWallActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        // The width is read when run executes. Android reports 0 before layout, so running this
        // earlier passes a width of 0.
        OSETInformation.getInstance().show(activity.hostActivity, activity.adContainer.getWidth(), 0, activity.posId, 1,
                new OSETInformationListener() {
                    @Override
                    public void onRenderFail(View view) {
                    }

                    @Override
                    public void onRenderSuess(View view) {
                        // Once loadSuccess has set adLoaded, rendered views are ignored, so the
                        // container does not gain a second ad.
                        if(!activity.adLoaded){
                            activity.adContainer.addView(view);
                        }
                    }

                    @Override
                    public void onShow(View view) {
                    }

                    @Override
                    public void onClick(View view) {
                    }

                    @Override
                    public void onClose(View view) {
                    }

                    @Override
                    public void onError(String s, String s1) {
                    }

                    @Override
                    public void onVideoPlayError(View view, String s, String s1) {
                    }

                    @Override
                    public void loadSuccess(List<View> list) {
                        // The container is cleared before the null check, so a null list still
                        // leaves it empty.
                        activity.adContainer.removeAllViews();
                        if(list != null){
                            // Setting adLoaded before adding the view stops later onRenderSuess
                            // calls from adding a second view.
                            OSETIntegralWallActivity.setAdLoaded(activity,true);
                            activity.adContainer.addView(list.get(0));
                        }
                    }
                });
    }
}
