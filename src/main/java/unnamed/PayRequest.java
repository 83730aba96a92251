/*
 * Holds one VIP purchase for the pay flow. The activity and product are fixed at construction; pay
 * type, callback, report helper, Alipay helper, auto-renewal flag, agreement check box and extra
 * are set afterwards. Many getters and setters are aliases over the same field, so a value set
 * under one name is read under all of them. buildExtra makes the JSON string a single purchase can
 * carry as its extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.CheckBox;

import com.dalritro.pipi.wallpaper.base.AliPayHelper;
import com.dalritro.pipi.wallpaper.base.EventHelper;
import com.dalritro.pipi.wallpaper.base.enum_class.PayType;
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean;

/** One purchase of a VIP product, as PayManager.pay takes it: where, what, how, and who hears the result. */
public class PayRequest {
    private final Activity activity;
    private final VipProductBean vipProduct;
    /**
     * Defaults to Alipay, and setPayType falls back to it on null, so getPayType never returns
     * null.
     */
    private PayType payType = PayType.ALI;
    private PayCallback<Integer, Integer> callback;
    private EventHelper eventHelper;
    private AliPayHelper aliPayHelper;
    /**
     * True unless a caller turns it off through setAutoRenewal.
     */
    private boolean autoRenewal = true;
    private CheckBox checkBox;
    private String extra;

    /**
     * The context must be an Activity, or the cast throws ClassCastException here. getContext and
     * context() hand back that same activity.
     */
    public PayRequest(Context context, VipProductBean vipProduct) {
        this.activity = (Activity) context;
        this.vipProduct = vipProduct;
    }

    public Activity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public VipProductBean getVipProduct() {
        return vipProduct;
    }

    /**
     * getGoods, goods(), vipProduct() and getGoodsInfo all return this one product.
     */
    public VipProductBean getGoods() {
        return vipProduct;
    }

    public PayType getPayType() {
        return payType;
    }

    public void setPayType(PayType payType) {
        this.payType = payType == null ? PayType.ALI : payType;
    }

    public PayType getPayMode() {
        return payType;
    }

    public PayCallback<Integer, Integer> getCallback() {
        return callback;
    }

    /**
     * setPayCallback writes this same field, so whichever setter runs last wins.
     */
    public void setCallback(PayCallback<Integer, Integer> callback) {
        this.callback = callback;
    }

    public PayCallback<Integer, Integer> getPayCallback() {
        return callback;
    }

    public void setPayCallback(PayCallback<Integer, Integer> callback) {
        this.callback = callback;
    }

    public EventHelper getEventHelper() {
        return eventHelper;
    }

    public void setEventHelper(EventHelper eventHelper) {
        this.eventHelper = eventHelper;
    }

    public void attachEventHelper(EventHelper eventHelper) {
        this.eventHelper = eventHelper;
    }

    public AliPayHelper getAliPayHelper() {
        return aliPayHelper;
    }

    public void setAliPayHelper(AliPayHelper aliPayHelper) {
        this.aliPayHelper = aliPayHelper;
    }

    /** Whether the product is bought as an auto-renewing subscription. */
    public boolean getAutoRenewal() {
        return autoRenewal;
    }

    public void setAutoRenewal(boolean autoRenewal) {
        this.autoRenewal = autoRenewal;
    }

    /** The agreement check box of the page, if it has one. */
    public CheckBox getCheckBox() {
        return checkBox;
    }

    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    // The same values under the names the pay dialogs call them by.
    public Context context() {
        return activity;
    }

    public VipProductBean goods() {
        return vipProduct;
    }

    public VipProductBean vipProduct() {
        return vipProduct;
    }

    public VipProductBean getGoodsInfo() {
        return vipProduct;
    }

    public EventHelper eventHelper() {
        return eventHelper;
    }

    /** The Alipay helper, as some pages name it. */
    public AliPayHelper getPayHelper() {
        return getAliPayHelper();
    }

    public void setPayHelper(AliPayHelper aliPayHelper) {
        setAliPayHelper(aliPayHelper);
    }

    /** The extra a single purchase carries: which content (its type code and id) it unlocks. */
    public static String buildExtra(com.dalritro.pipi.wallpaper.base.bean.BeanType beanType, String execId) {
        // The result is a two-key object: beanType holds the type's code and execId the given id.
        // beanType must be non-null because its code is read. With org.json, a null execId removes
        // that key, leaving only beanType.
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("beanType", beanType.getCode());
            json.put("execId", execId);
        } catch (org.json.JSONException e) {
            // On a JSONException the extra is the empty string rather than a partial object.
            return "";
        }
        return json.toString();
    }
}
