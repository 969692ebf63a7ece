/*
 * Lists four fixed city names and returns the tapped one to the calling activity as the "city"
 * extra with RESULT_OK, then closes. Backing out sets no result here.
 */
package com.kc.openset.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.kc.openset.R;

import java.util.Arrays;
import java.util.List;

import ui.adapter.CityAdapter;

/**
 * The cities whose weather can be asked; the one picked goes back as "city".
 */
public class OSETSearchCityActivity extends AppCompatActivity {
    /**
     * The adapter and the click handler both read this one list, so their positions match.
     */
    public static final List<String> CITIES = Arrays.asList("北京市", "上海市", "广州市", "深圳市");

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oset_activity_search_city);
        ListView cityList = findViewById(R.id.lv_city);
        cityList.setAdapter(new CityAdapter(CITIES));
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes CITIES directly because the adapter was built from the same
                // list in the same order.
                setResult(RESULT_OK, new Intent().putExtra("city", CITIES.get(position)));
                finish();
            }
        });
    }
}
