package com.kc.openset;

import android.view.View;

import java.util.List;

/**
 * Events of an information (feed) ad; each names the ad's view.
 */
public interface OSETInformationListener {
    void onRenderFail(View view);

    void onRenderSuess(View view);

    void onShow(View view);

    void onClick(View view);

    void onClose(View view);

    void onError(String code, String message);

    void onVideoPlayError(View view, String code, String message);

    void loadSuccess(List<View> views);
}
