/*
 * Carries the fields of one ad-request log record and renders all of them as one line through
 * toString. Every field is public, so callers can fill it through the setters or assign fields
 * directly. Ints default to 0 and strings to null until set. The nested enums name kinds of result
 * and report, and several getters return int fields as decimal text.
 */
package data.bean;

public class LogUploadBean {

    public String url;
    public String ip;
    public String appId;
    public String deviceId;
    public String deviceIdType;
    public String logTime;
    public String userId;
    public String adSpotId;
    public int adType;
    public String plat;
    public String requestId;
    public String encryptReqId;
    public String parentAdKey;
    public String errorCode;
    public int requestAdCacheNumber;
    public int requestGroupNumber;
    public int requestGroupType;
    public int requestTimeOut;
    public String requestSonId;
    public String encryptReqSonId;
    public int price;
    public int dealTime;
    public String resultType;
    public String result;
    public String category;

    /**
     * Stores the raw string; nothing here ties it to a ResultKind constant.
     */
    public void setResult(String result) {
        this.result = result;
    }


    /**
     * Lists all 25 fields in declaration order, with strings wrapped in single quotes and ints
     * printed bare.
     */
    @Override
    public String toString() {
        // The output starts with this literal prefix, not with the class's simple name, so any
        // reader of the text must match the prefix as written.
        StringBuilder sb = new StringBuilder("OSETLogUploadBean{");

        // StringBuilder appends a null string as the text null, so an unset url prints as
        // url='null'.
        sb.append("url='").append(url).append('\'');
        sb.append(", ip='").append(ip).append('\'');
        sb.append(", appId='").append(appId).append('\'');
        sb.append(", deviceId='").append(deviceId).append('\'');
        sb.append(", deviceIdType='").append(deviceIdType).append('\'');
        sb.append(", logTime='").append(logTime).append('\'');
        sb.append(", userId='").append(userId).append('\'');
        sb.append(", adSpotId='").append(adSpotId).append('\'');
        // An unset int prints as 0, for example adType=0, which looks the same as an explicit 0.
        sb.append(", adType=").append(adType);
        sb.append(", plat='").append(plat).append('\'');
        sb.append(", requestId='").append(requestId).append('\'');
        sb.append(", encryptReqId='").append(encryptReqId).append('\'');
        sb.append(", parentAdKey='").append(parentAdKey).append('\'');
        sb.append(", errorCode='").append(errorCode).append('\'');
        sb.append(", requestAdCacheNumber=").append(requestAdCacheNumber);
        sb.append(", requestGroupNumber=").append(requestGroupNumber);
        sb.append(", requestGroupType=").append(requestGroupType);
        sb.append(", requestTimeOut=").append(requestTimeOut);
        sb.append(", requestSonId='").append(requestSonId).append('\'');
        sb.append(", encryptReqSonId='").append(encryptReqSonId).append('\'');
        sb.append(", price=").append(price);
        sb.append(", dealTime=").append(dealTime);
        // This key is written result_type with an underscore, while the field is resultType; every
        // other key matches its field name.
        sb.append(", result_type='").append(resultType).append('\'');
        sb.append(", result='").append(result).append('\'');
        sb.append(", category='").append(category).append('\'');
        // Closes the record, so an unset last field ends the text as category='null'}.
        sb.append('}');
        return sb.toString();
    }

    /**
     * Outcome kinds for a request. The lowercase text passed to each constant is not kept in any
     * field, so code can identify a constant only by name() or ordinal(); NOAD.name() gives NOAD,
     * not noad.
     */
    public enum ResultKind {
        NOAD("noad"), TIMEOUT("timeout"), NORMAL("normal"), WEEDOUT("weedout");

        ResultKind(String value) {
        }
    }

    /**
     * Report kinds; as with ResultKind, the constructor argument is dropped and only the constant
     * names remain.
     */
    public enum ReportType {
        BIDDING("bidding"), DATA("data"), FP("fp");

        ReportType(String value) {
        }
    }

    /**
     * Each accessor from here on reads or writes one public field with no checks, so null strings
     * and any int value are accepted.
     */
    public String getAdSpotId() {
        return adSpotId;
    }

    public void setAdSpotId(String adSpotId) {
        this.adSpotId = adSpotId;
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    public int getAdType() {
        return adType;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setDealTime(int dealTime) {
        this.dealTime = dealTime;
    }

    /**
     * Converts the int to decimal text; adType 2 gives "2", and an unset value gives "0", never
     * null.
     */
    public String getAdTypeText() {
        return String.valueOf(adType);
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getAppId() {
        return appId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setRequestAdCacheNumber(int requestAdCacheNumber) {
        this.requestAdCacheNumber = requestAdCacheNumber;
    }

    public String getCategory() {
        return category;
    }

    public void setDeviceIdType(String deviceIdType) {
        this.deviceIdType = deviceIdType;
    }

    public void setRequestGroupNumber(int requestGroupNumber) {
        this.requestGroupNumber = requestGroupNumber;
    }

    public int getDealTime() {
        return dealTime;
    }

    public void setEncryptReqId(String encryptReqId) {
        this.encryptReqId = encryptReqId;
    }

    public void setRequestGroupType(int requestGroupType) {
        this.requestGroupType = requestGroupType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setEncryptReqSonId(String encryptReqSonId) {
        this.encryptReqSonId = encryptReqSonId;
    }

    public void setRequestTimeOut(int requestTimeOut) {
        this.requestTimeOut = requestTimeOut;
    }

    public String getDeviceIdType() {
        return deviceIdType;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getEncryptReqId() {
        return encryptReqId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getEncryptReqSonId() {
        return encryptReqSonId;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setParentAdKey(String parentAdKey) {
        this.parentAdKey = parentAdKey;
    }

    public String getIp() {
        return ip;
    }

    public void setPlat(String plat) {
        this.plat = plat;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getParentAdKey() {
        return parentAdKey;
    }

    public void setRequestSonId(String requestSonId) {
        this.requestSonId = requestSonId;
    }

    public String getPlat() {
        return plat;
    }

    public void setResultType(String resultType) {
        this.resultType = resultType;
    }

    public int getPrice() {
        return price;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * This field has only a text getter; read the public field directly to get the int.
     */
    public String getRequestAdCacheNumberText() {
        return String.valueOf(requestAdCacheNumber);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Same int-to-text conversion, applied to requestGroupNumber.
     */
    public String getRequestGroupNumberText() {
        return String.valueOf(requestGroupNumber);
    }

    /**
     * Same conversion for requestGroupType; 0 is returned as "0" when the field is unset.
     */
    public String getRequestGroupTypeText() {
        return String.valueOf(requestGroupType);
    }

    public String getRequestId() {
        return requestId;
    }

    public String getRequestSonId() {
        return requestSonId;
    }

    /**
     * Text form of requestTimeOut in whatever unit callers stored; no unit conversion happens
     * here.
     */
    public String getRequestTimeOutText() {
        return String.valueOf(requestTimeOut);
    }

    public String getResultType() {
        return resultType;
    }

    public String getUrl() {
        return url;
    }

    public String getUserId() {
        return userId;
    }

}
