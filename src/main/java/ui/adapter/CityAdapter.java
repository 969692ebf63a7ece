/*
 * Adapts a list of city names to an adapter view, showing one text row per name. Recycled rows are
 * reused through a holder stored in the view's tag.
 */
package ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.kc.openset.R;

import java.util.List;

public class CityAdapter extends BaseAdapter{

    public List<String> list;

    public CityAdapter(List<String> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty instead of throwing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position, so callers must read names from list rather than
        // through getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CityHolder viewHolder;
        if (convertView == null) {
            // Inflating with a null parent means the root layout parameters from the row's XML are
            // not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.oset_item_city, null);
            viewHolder = new CityHolder();
            viewHolder.nameView = convertView.findViewById(R.id.tv_name);
            // Storing the holder in the tag lets a recycled row skip findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CityHolder) convertView.getTag();
        }
        // Runs on both paths, so a recycled row always shows the name for the current position.
        viewHolder.nameView.setText(list.get(position));
        return convertView;
    }

    public class CityHolder {

        public TextView nameView;
    }

}
