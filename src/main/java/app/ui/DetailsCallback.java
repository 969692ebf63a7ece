/*
 * Handles the OkHttp response for the constellation details request and reports back through two
 * handlers on the activity. A parsed ConstellationItem is stored on the activity and then
 * signalled as message 1 on handler. A network failure, a non-zero code or a parse failure each
 * post a Message to errorHandler whose obj holds the text to show.
 */
package app.ui;

import android.os.Message;

import data.bean.ConstellationItem;
import data.bean.Result;
import ad.mediation.log.AdLogger;
import ad.mediation.report.AdReportUtil;

import com.kc.openset.activity.OSETConstellatoryDetailsActivity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;

public class DetailsCallback implements Callback {

    public final OSETConstellatoryDetailsActivity activity;

    public DetailsCallback(OSETConstellatoryDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Message msg = new Message();
        msg.obj = "网络请求失败";
        this.activity.errorHandler.sendMessage(msg);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        // The body can be read only once, so it is captured as a string before the response is
        // closed.
        String strBody = response.body().string();
        response.close();

        AdLogger.debug("osetres",strBody);

        Result result;

        try {
            result = AdReportUtil.parseResult(strBody);
            // A non-zero code sends the server's message to the error handler.
            if(result.code == 0){
                // A missing data object is a parse failure.
                if (result.data == null) {
                    throw new JSONException("no data");
                }
                // The item is stored before message 1 is sent, so the handler finds it already
                // set. The cast relies on parseResult having put a ConstellationItem in data.
                this.activity.constellationItem = (ConstellationItem) result.data;
                this.activity.handler.sendEmptyMessage(1);
            } else {
                Message msg = new Message();
                msg.obj = result.message;
                this.activity.errorHandler.sendMessage(msg);
            }

        } catch (JSONException e) {
            e.printStackTrace();

            Message msg = new Message();
            msg.obj = "解析数据失败";
            this.activity.errorHandler.sendMessage(msg);
        }



    }
}
