/*
 * Base of the request objects. Each instance captures channel, login key, app version, device type
 * and IMEI when it is built. toPrames then signs the IMEI with a randomly indexed key and walks
 * the non-static fields of the runtime class and every ancestor by reflection, producing
 * name=value pairs; subclasses only declare fields, and their names become parameter names.
 */
package com.zalrezo.gundam.model.request;

import com.zalrezo.gundam.application.BaseApplication;
import com.zalrezo.gundam.utils.MyValues;
import com.zalrezo.gundam.utils.SharepreferenceUtils;
import com.zalrezo.util.MD5Util;
import com.zalrezo.util.TelephoneUtil;
import com.beltato.core.utils.KeyValue;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URLEncoder;
import java.util.Random;

public class BaseRequestInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public BaseRequestInfo() {
       
    }

    /**
     * R and Sign are fields themselves, so they must be set before getProperty reads them. A null
     * or empty IMEI is replaced first so the signature input is never null; each call makes a new
     * R and Sign.
     */
    public String toPrames() throws Exception {
        if (IMEI == null || IMEI.equals("")) {
            IMEI = "123456789";
        }
        R = getRandomInt();
        Sign = MD5Util.MD5(IMEI + KeyValue.keys[R]);
        return getProperty();
    }

    /**
     * 渠道号
     */
    private String ChannelName = BaseApplication.getInstance().getChannel();

    public String getChannelName() {
        return ChannelName;
    }

    public void setChannelName(String ChannelName) {
        this.ChannelName = ChannelName;
    }

    /**
     * 用户登陆凭证
     */
    private String UserKey = SharepreferenceUtils.getSharedPreferencesToString(MyValues.getInstance().VISITOR_ONLY_KEY,
            "0");

    public String getUserKey() {
        return UserKey;
    }

    public void setUserKey(String userKey) {
        this.UserKey = userKey;
    }

    /**
     * 脚本精灵版本
     */
    private String versionName = SharepreferenceUtils.getSharedPreferencesToString(MyValues.getInstance().NOW_APP_VERSION_NAME,
            "0.0");

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * 设备类型
     */
    private String DeviceType = "Android";

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    /**
     * IMEI码
     */
    private String IMEI = TelephoneUtil.getIMEI(BaseApplication.getInstance());

    public String getIMEI() {
        return IMEI;
    }

    public void setIMEI(String iMEI) {
        IMEI = iMEI;
    }

    /**
     * 随机数
     */
    private int R;

    public int getR() {
        return R;
    }

    public void setR(int r) {
        R = r;
    }

    /**
     * 签名
     */
    private String Sign;

    public String getSign() {
        return Sign;
    }

    public void setSign(String sign) {
        Sign = sign;
    }

    /**
     * Yields 0 to 7; toPrames indexes KeyValue.keys with it, so that array needs at least eight
     * entries.
     */
    private int getRandomInt() {
        return new Random().nextInt(8);
    }

    /**
     * Pairs of the runtime class come first, then each ancestor's: a UserCentreRequestInfo yields
     * its UserID, STID and GameID before ChannelName, UserKey and the other base pairs. Order
     * inside one class follows getDeclaredFields, which Java does not guarantee. The leading "&"
     * is dropped here; base fields keep the buffer non-empty.
     */
    public String getProperty() throws Exception {
        Class<?> c = this.getClass();

        StringBuffer sb = new StringBuffer();

        sb = getRecursion(c, sb);
        sb.deleteCharAt(0);
        return sb.toString();
    }

    private StringBuffer getRecursion(Class cls, StringBuffer sb) throws Exception {
        Field[] field = cls.getDeclaredFields();
        for (Field f : field) {
            f.setAccessible(true); // 设置些属性是可以访问的
            if (!Modifier.isStatic(f.getModifiers())) {
                sb.append("&");
                // String.valueOf turns a null field into the text "null"; only the value is
                // URL-encoded, not the name. Annotations such as @JsonProperty are ignored, so
                // every non-static field is sent.
                sb.append(f.getName() + "=" + URLEncoder.encode(String.valueOf(f.get(this)), "UTF-8"));
            }
        }
        if (cls.getSuperclass() != null && cls.getSuperclass() != Object.class)
            return getRecursion(cls.getSuperclass(), sb);
        return sb;
    }

}
