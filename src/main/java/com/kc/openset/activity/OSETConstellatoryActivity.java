/*
 * Fills a grid with the twelve NAMES, each with the same star icon. onCreate shows a banner and
 * starts loading a reward video in the shared OSETRewardVideoCache. Tapping a sign sets a
 * RewardedAction on that cache and shows the video. Its onReward passes the key to the listener
 * stored by OSETConstellatory.show, and its run opens the details screen for that sign, passing
 * along the insert id.
 */
package com.kc.openset.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.kc.openset.OSETBanner;
import com.kc.openset.OSETConstellatory;
import com.kc.openset.R;
import com.kc.openset.ad.OSETRewardVideoCache;

import java.util.ArrayList;
import java.util.List;

import app.ui.ConstellatoryListener;
import app.ui.RewardedAction;
import data.bean.ConstellationItem;
import ui.adapter.ConstellationAdapter;

/**
 * The twelve signs; a sign opens a reward video, then its details.
 */
public class OSETConstellatoryActivity extends AppCompatActivity {
    public static final String[] NAMES = {"白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座", "水瓶座", "双鱼座"};

    public List<ConstellationItem> items = new ArrayList<>();
    public OSETBanner banner;
    public String insertId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_constellatory);
        insertId = getIntent().getStringExtra("insertId");
        for (String name : NAMES) {
            items.add(new ConstellationItem(name, android.R.drawable.btn_star_big_on));
        }
        GridView grid = findViewById(R.id.gv_constellation);
        grid.setAdapter(new ConstellationAdapter(this, items));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes items, which holds NAMES in the same order.
                showRewardVideo(items.get(position).name);
            }
        });

        banner = new OSETBanner();
        banner.show(this, getIntent().getStringExtra("bannerId"), findViewById(R.id.fl_banner), new ConstellatoryListener(this));
        // The cache is a singleton: each call replaces its context and posId, so the last screen
        // to call it owns it.
        OSETRewardVideoCache.getInstance().setContext(this).setVerify(true).setPosId(getIntent().getStringExtra("rewardId")).startLoad();
    }

    public final void showRewardVideo(final String name) {
        OSETRewardVideoCache.getInstance().setOSETVideoListener(new RewardedAction(this) {
            @Override
            public void onReward(String key) {
                // super runs first, so RewardedAction's own handling happens before the caller
                // gets the key.
                super.onReward(key);
                // The stored listener can be null when show was given none.
                if (OSETConstellatory.getInstance().listener != null) {
                    OSETConstellatory.getInstance().listener.onReward(key);
                }
            }

            @Override
            public void run() {
                startActivity(new Intent(activity, OSETConstellatoryDetailsActivity.class).putExtra("name", name).putExtra("insertId", insertId));
            }
        }).showAd(this);
    }

    @Override
    public void finish() {
        super.finish();
        banner.destroy();
        OSETRewardVideoCache.getInstance().release(this);
    }
}
