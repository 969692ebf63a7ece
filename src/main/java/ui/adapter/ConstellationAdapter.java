/*
 * Shows constellation items in an adapter view; each row shows the item's drawable and its name. A
 * new row is inflated on every call, because convertView is never reused.
 */
package ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import data.bean.ConstellationItem;

import com.kc.openset.R;

import java.util.List;

public class ConstellationAdapter extends BaseAdapter {

    public List<ConstellationItem> items;
    public Activity activity;

    public ConstellationAdapter(Activity activity, List<ConstellationItem> items) {
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null items list gives zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always returns 0, so lookups must go through
        // items directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is ignored, so each call inflates the layout and looks up both views again.
        View view = LayoutInflater.from(activity).inflate(R.layout.oset_item_constellatory, null);
        ImageView iv = view.findViewById(R.id.iv_img);
        TextView tv = view.findViewById(R.id.tv_name);
        // Both views are filled from the same item at this position.
        iv.setImageResource(items.get(position).imageResId);
        tv.setText(items.get(position).name);
        return view;

    }
}
