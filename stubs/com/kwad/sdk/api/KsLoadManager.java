/*
 * Stand-in for the Kuaishou ad SDK: the load entry. Each load answers on the main looper with new ads
 * for the slot id, or with its error callback when the slot id is empty.
 */
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Answers every load on the main looper from the slot id alone, with no network request as the
 * real SDK makes. A null or empty posId gives NO_AD. Any other posId gives fresh ads at once:
 * exactly count feed ads (an empty list for 0 or less) and one ad of each other kind.
 */
public class KsLoadManager {
    public static final int NO_AD = 40003;

    /**
     * What every load listener hears when no ad comes.
     */
    public interface ErrorListener {
        void onError(int code, String msg);
    }

    public interface RewardVideoAdListener extends ErrorListener {
        void onRewardVideoResult(List<KsRewardVideoAd> adList);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }

    public interface InterstitialAdListener extends ErrorListener {
        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> adList);
    }

    public interface SplashScreenAdListener extends ErrorListener {
        void onSplashScreenAdLoad(KsSplashScreenAd splashScreenAd);
    }

    public interface FeedAdListener extends ErrorListener {
        void onFeedAdLoad(List<KsFeedAd> adList);
    }

    public void loadRewardVideoAd(String posId, final RewardVideoAdListener listener) {
        load(posId, listener, new Runnable() {
            @Override
            public void run() {
                List<KsRewardVideoAd> ads = Collections.singletonList(new KsRewardVideoAd());
                listener.onRewardVideoResult(ads);
                listener.onRewardVideoAdLoad(ads);
            }
        });
    }

    public void loadInterstitialAd(String posId, final InterstitialAdListener listener) {
        load(posId, listener, new Runnable() {
            @Override
            public void run() {
                listener.onRequestResult(1);
                listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd()));
            }
        });
    }

    public void loadSplashScreenAd(String posId, final SplashScreenAdListener listener) {
        load(posId, listener, new Runnable() {
            @Override
            public void run() {
                listener.onSplashScreenAdLoad(new KsSplashScreenAd());
            }
        });
    }

    public void loadFeedAd(String posId, final int count, final FeedAdListener listener) {
        load(posId, listener, new Runnable() {
            @Override
            public void run() {
                List<KsFeedAd> ads = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    ads.add(new KsFeedAd());
                }
                listener.onFeedAdLoad(ads);
            }
        });
    }

    /**
     * On the main looper: the load's answer, or its error for an empty slot id.
     */
    private static void load(final String posId, final ErrorListener listener, final Runnable answer) {
        post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onError(NO_AD, "no ad");
                } else {
                    answer.run();
                }
            }
        });
    }

    static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    static void postDelayed(Runnable task) {
        new Handler(Looper.getMainLooper()).postDelayed(task, KsRewardVideoAd.PLAY_MILLIS);
    }
}
