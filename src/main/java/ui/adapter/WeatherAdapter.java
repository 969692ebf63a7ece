/*
 * Binds daily forecasts to a RecyclerView: each row shows the temperature, the date shortened to
 * month/day, and an icon picked from keywords in the weather text. items has no setter or
 * constructor here and is set on the public field; while it is null, no rows are shown. The
 * framework creates rows through createViewHolder and binds them through the typed
 * onBindViewHolder overload.
 */
package ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import data.bean.DayWeather;

import com.kc.openset.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WeatherAdapter extends RecyclerView.Adapter {

    public List<DayWeather> items;

    /**
     * dateFormat reads incoming year-month-day text, and dayFormat rewrites the parsed date as
     * month/day for display.
     */
    public SimpleDateFormat dayFormat = new SimpleDateFormat("MM/dd");
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Forwards to the WeatherHolder overload; the cast works because every holder comes from
        // createViewHolder.
        onBindViewHolder((WeatherHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull WeatherHolder holder, int position) {
        holder.temperatureView.setText(items.get(position).temperature);
        // Stays null when parsing fails, which is what the display fallback below checks.
        Date date = null;
        try {
            date = dateFormat.parse(items.get(position).date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A date that does not parse is shown as it came.
        holder.timeView.setText(date == null ? items.get(position).date : dayFormat.format(date));
        // The checks run in order, so text containing both 雷 and 雨 gets the thunder icon, because
        // 雷 is tested first.
        if (items.get(position).weather.indexOf("晴") >= 0) {
            holder.iconView.setImageResource(R.mipmap.oset_weather_fine);
        } else if (items.get(position).weather.indexOf("雷") >= 0) {
            holder.iconView.setImageResource(R.mipmap.oset_weather_thunder);
        } else if (items.get(position).weather.indexOf("雨") >= 0) {
            holder.iconView.setImageResource(R.mipmap.oset_weather_rain);
        } else {
            holder.iconView.setImageResource(R.mipmap.oset_weather_cloud);
        }
    }

    @NonNull
    public WeatherHolder createViewHolder(@NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false applies the parent's layout params to the row
        // without adding it; RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oset_item_weather, parent, false);
        return new WeatherHolder(view);
    }

    public class WeatherHolder extends RecyclerView.ViewHolder {

        public TextView temperatureView;
        public TextView timeView;
        public ImageView iconView;

        /**
         * The views are looked up once per holder and reused on every later bind.
         */
        public WeatherHolder(@NonNull View itemView) {
            super(itemView);
            temperatureView = itemView.findViewById(R.id.tv_temperature);
            timeView = itemView.findViewById(R.id.tv_time);
            iconView = itemView.findViewById(R.id.iv_weather);
        }
    }
}
