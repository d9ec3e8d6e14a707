/*
 * Holds the fields of a payment order as returned in JSON, with getters and no setters or
 * constructor arguments. Gson fills the fields by their names, which is why they keep the
 * snake_case JSON keys. toString lists all seven fields in declaration order.
 */
package member.entity;

import com.google.gson.annotations.SerializedName;

/** The WeChat payment order that the backend signs. */
public class WXPayEntity {
    private String appid;
    private String mch_id;
    private String prepay_id;
    /**
     * package is a Java keyword, so the field has another name and this annotation maps the JSON
     * key onto it.
     */
    @SerializedName("package")
    private String packageX;
    private String nonce_str;
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getMch_id() {
        return mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String toString() {
        return "WXPayEntity{appid=" + appid + ", mch_id=" + mch_id + ", prepay_id=" + prepay_id
                + ", package=" + packageX + ", nonce_str=" + nonce_str + ", timestamp=" + timestamp
                + ", sign=" + sign + "}";
    }
}
