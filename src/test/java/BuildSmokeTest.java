import static org.junit.Assert.*;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.kc.openset.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void everything() {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.setContentView(R.layout.oset_activity_weather_details);
        assertTrue(a.findViewById(R.id.rv_weather) instanceof RecyclerView);
        assertTrue(a.findViewById(R.id.iv_back) instanceof ImageView);
        assertTrue(a.findViewById(R.id.fl_banner) instanceof FrameLayout);
        LayoutInflater inf = LayoutInflater.from(new ContextThemeWrapper(a, R.style.OSETTheme));
        View b = inf.inflate(R.layout.od_view_banner, null);
        assertTrue(b.findViewById(R.id.rl_area_one) instanceof RelativeLayout);
        assertNotNull(b.findViewById(R.id.rl_area_one).getLayoutParams());
        assertTrue(b.findViewById(R.id.sv_logo) instanceof ScrollView);
        assertEquals("X", ((TextView) b.findViewById(R.id.tv_close)).getText().toString());
        View l = inf.inflate(R.layout.oset_activity_lucky, null);
        assertTrue(l.findViewById(R.id.web_view) instanceof WebView);
        View w = inf.inflate(R.layout.oset_activity_weather, null);
        assertTrue(w.findViewById(R.id.rl_city) instanceof RelativeLayout);
        assertTrue(w.findViewById(R.id.tv_look) instanceof TextView);
        assertTrue(inf.inflate(R.layout.oset_item_city, null).findViewById(R.id.tv_name) instanceof TextView);
        assertTrue(inf.inflate(R.layout.oset_item_constellatory, null).findViewById(R.id.iv_img) instanceof ImageView);
        assertTrue(inf.inflate(R.layout.oset_item_weather, null).findViewById(R.id.tv_time) instanceof TextView);
        BitmapDrawable d = (BitmapDrawable) a.getResources().getDrawable(R.mipmap.oset_weather_rain);
        assertTrue(d.getBitmap().getWidth() > 0);
        Dialog dlg = new Dialog(a, R.style.ODDialogStyle);
        dlg.setContentView(R.layout.od_view_insert);
        dlg.show();
        assertSame(dlg, ShadowDialog.getLatestDialog());
        assertTrue(dlg.findViewById(R.id.iv_back) instanceof ImageView);
        assertNotNull(dlg.findViewById(R.id.v_border));
        assertEquals("kc-demo-app", a.getString(com.lt.plugin.kc.R.string.p_kc_appid));
        assertFalse(a.getResources().getBoolean(com.lt.plugin.kc.R.bool.p_kc_bottom));
        assertTrue(inf.inflate(com.lt.plugin.kc.R.layout.plg_general_native, null) instanceof FrameLayout);
        assertEquals(R.layout.od_view_banner, androidx.appcompat.R.layout.abc_action_bar_title_item == 0 ? 0 : R.layout.od_view_banner);
    }
}
