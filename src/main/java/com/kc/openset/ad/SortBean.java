package com.kc.openset.ad;

import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * One source of an ad position, in the order the server's sort answer gives: the source's name, its
 * own slot id (key), the request id and price of this try, and the splash container.
 */
public class SortBean {
    public String name;
    public String key;
    public String requestId;
    public int price;
    public boolean bidding;
    public ViewGroup container;

    public SortBean(JSONObject json, ViewGroup container) {
        name = json.optString("name");
        key = json.optString("key");
        requestId = json.optString("requestId");
        price = json.optInt("price");
        bidding = json.optBoolean("bidding");
        this.container = container;
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getRequestId() {
        return requestId;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public boolean isBidding() {
        return bidding;
    }

    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public String toString() {
        return "SortBean{name='" + name + "', key='" + key + "', requestId='" + requestId + "', price=" + price + ", bidding=" + bidding + '}';
    }
}
