/*
 * Shows one sign's details from the content server. onCreate finds the four texts, posts a
 * LoadDetailsTask to the main handler and shows an insert ad. loadDetails sends the device id, app
 * key and sign name to URL with a DetailsCallback. Message 1 on handler copies tag, summary, extra
 * and detail from constellationItem into the texts. errorHandler shows a message's obj as a toast.
 */
package com.kc.openset.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.kc.openset.R;
import com.kc.openset.ad.OSETInsertCache;

import java.util.HashMap;
import java.util.Map;

import ad.mediation.report.AdReportUtil;
import app.content.AdConstants;
import app.ui.DetailsCallback;
import app.ui.LoadDetailsTask;
import data.bean.ConstellationItem;

/**
 * One sign's details, as the content server answers them.
 */
public class OSETConstellatoryDetailsActivity extends AppCompatActivity {
    public static final String URL = "https://content-api.weather-service.example/constellation/details";

    public String name;
    public ConstellationItem constellationItem;
    public TextView tagText;
    public TextView summaryText;
    public TextView extraText;
    public TextView detailText;

    /**
     * constellationItem must be set before message 1 is sent, or the item is null here and this
     * throws.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                tagText.setText(constellationItem.getTag());
                summaryText.setText(constellationItem.getSummary());
                extraText.setText(constellationItem.getExtra());
                detailText.setText(constellationItem.getDetail());
            }
        }
    };

    /**
     * Toasts every message whatever its what, so obj must be a String.
     */
    public Handler errorHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(OSETConstellatoryDetailsActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_constellatory_details);
        name = getIntent().getStringExtra("name");
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        tagText = findViewById(R.id.tv_tag);
        summaryText = findViewById(R.id.tv_summary);
        extraText = findViewById(R.id.tv_extra);
        detailText = findViewById(R.id.tv_detail);
        // Posted rather than run directly, so the task runs after onCreate returns, once the four
        // texts are set.
        handler.post(new LoadDetailsTask(this));
        OSETInsertCache.getInstance().setContext(this).setPosId(getIntent().getStringExtra("insertId")).showAd(this);
    }

    /**
     * Static and taking the activity, so a task object can call it. name is the sign from the
     * "name" extra sent by the grid screen.
     */
    public static void loadDetails(OSETConstellatoryDetailsActivity activity) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", AdConstants.getDeviceId(activity));
        map.put("appKey", AdConstants.appKey);
        map.put("name", activity.name);
        AdReportUtil.request(activity, URL, map, new DetailsCallback(activity));
    }

    @Override
    public void finish() {
        super.finish();
        OSETInsertCache.getInstance().release(this);
    }
}
