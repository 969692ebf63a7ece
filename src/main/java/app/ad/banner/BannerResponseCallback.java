/*
 * Receives the okhttp reply for a banner request and hands the result to the banner's handler as a
 * message: type 1 carries the first ad item, type 2 a map with code and message. Network failures
 * give code 70001, unparsable bodies 70008, and a non-zero or errored response its own code and
 * message. If the activity has gone, the load listener is told directly with onNo and no message
 * is sent.
 */
package app.ad.banner;

import android.os.Message;

import ad.core.AdResponse;
import ad.core.AdStateCache;
import ad.core.EventReporter;
import ad.mediation.log.AdLogger;

import com.kc.openset.sdk.dsp.banner.ODBannerView;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

/**
 * @des banner响应回调
 */
public class BannerResponseCallback implements Callback {

    public final ODBannerView bannerView;

    public BannerResponseCallback(ODBannerView bannerView) {
        this.bannerView = bannerView;
    }


    @Override
    public void onFailure(Call call, IOException e) {
        EventReporter.getInstance().report("odhttpresponse--", e.getMessage());
        Message message = new Message();
        message.what = 2;
        Map<String, Object> error = new HashMap<>();
        error.put("code", 70001);
        error.put("message", e.getMessage());
        message.obj = error;
        bannerView.handler.sendMessage(message);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        //拿到数据解析数据
        try {
            String body = response.body().string();
            AdLogger.info("ODBannerView", "FP接口返回数据" + "=" + body);
            AdResponse adResponse = new AdResponse(body);
            // Reached only after parsing succeeds, so a body that fails to parse is logged above
            // but not reported here.
            EventReporter.getInstance().report("odhttpresponse", body);
            //检测activity是不是存在
            if (!AdStateCache.isAlive(bannerView.activity)) {
                bannerView.loadListener.onNo(70011, "检测activity已关闭");
                return;
            }
            Message message;
            // Both conditions must hold; code 0 with hasError true still goes to the error branch.
            if (adResponse.code == 0 && !adResponse.hasError()) {//正常的
                message = new Message();
                message.obj = adResponse.items.get(0);
                message.what = 1;
                bannerView.handler.sendMessage(message);
            } else {//异常
                message = new Message();
                message.what = 2;
                Map<String, Object> error = new HashMap<>();
                error.put("code", adResponse.code);
                error.put("message", adResponse.message);
                message.obj = error;
                bannerView.handler.sendMessage(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Message message = new Message();
            message.what = 2;
            Map<String, Object> error = new HashMap<>();
            error.put("code", 70008);
            error.put("message", "od:JSONException数据解析失败，请联系开发人员");
            message.obj = error;
            bannerView.handler.sendMessage(message);
        }
    }
}
