package ad.core;

import ad.mediation.report.AdReportUtil;
import app.content.AdConstants;
import data.bean.LogUploadBean;

/**
 * Sends the SDK's own ad events to the log path.
 */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    /**
     * Posts one event: its tag and its text (a server answer, an error, an ad id).
     */
    public void report(String tag, String body) {
        LogUploadBean bean = new LogUploadBean();
        bean.url = AdConstants.LOG_URL;
        bean.category = tag;
        bean.result = body;
        AdReportUtil.upload(bean);
    }
}
