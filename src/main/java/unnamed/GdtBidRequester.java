/*
 * Builds a server-to-server bid request for one ad position and posts it either as a JSON body or
 * as a protobuf message, always handing the outcome to a BiddingCallback as a
 * GDTS2SBiddingBean.Resp or an error message. requestBid reads a feature flag to pick the path,
 * and the way it reads that flag depends on the host SDK code. Both paths collect the same app,
 * impression, device and extension data through the shared helpers getAppLabel, getNetworkType,
 * isWeChatInstalled and getOpenSdkVersion. The JSON path copies the JSON response field by field
 * into a protobuf builder, while the protobuf path passes the parsed message on unchanged. A
 * single instance, built on first use by the holder class, serves all callers.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.android.volley.Request;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.qq.e.comm.managers.GDTAdSdk;
import com.yao.guang.adsource.gdtsource.bidding.pb.GDTS2SBiddingBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GDT对接 - 支持Protocol Buffers + Volley
 * 
 * 功能：
 * 1. 双路径策略：Json / Protobuf，由开关决定
 * 
 * 流程：
 * 1. 构建BidRequest对象
 * 2. 提取RequiredFields:OpenSDK版本号、微信安装状态
 * 3. 发起POST请求
 * 4. 解析BidResponse
 */
public final class GdtBidRequester extends AdSourceBase {

    // 反混淆字符串
    private static final String wechatPackageName = 
        StringCipher.decrypt("");
    /**
     * Read by reflection in getOpenSdkVersion together with sdkVersionClassName; the pair must
     * name a static String field, or the reported version falls back to an empty string.
     */
    private static final String sdkVersionFieldName = 
        StringCipher.decrypt("");
    private static final String sdkVersionClassName = 
        StringCipher.decrypt("");

    /**
     * Returns true only when the package manager resolves the package. An empty or null name, or
     * any Throwable from the lookup (a missing package raises NameNotFoundException), gives false
     * instead of propagating.
     */
    public static boolean isPackageInstalled(final String packageName) {
        final long __st = System.currentTimeMillis();
        if (TextUtils.isEmpty(packageName)) {
            final long __d = System.currentTimeMillis() - __st;
            // Like every block of this shape in the class, it only prints the elapsed milliseconds
            // when they exceed the fixed threshold; it never changes a return value or a callback.
            if (__d > 1779188617958L) {
                System.out.println(__d + "");
            }
            return false;
        }
        PackageInfo packageInfo;
        try {
            packageInfo = AppManager2.getApplication().getPackageManager()
                        .getPackageInfo(packageName, 256);
        } catch (Throwable throwable) {
            final long __d = System.currentTimeMillis() - __st;
            if (__d > 1779188617958L) {
                System.out.println(__d + "");
            }
            return false;
        }
        // getPackageInfo signals a missing package by throwing, so reaching here almost always
        // means the package exists; the null check covers a null return.
        final boolean result = packageInfo != null;
        final long __d = System.currentTimeMillis() - __st;
        if (__d > 1779188617958L) {
            System.out.println(__d + "");
        }
        return result;
    }

    /**
     * 发起竞价请求 - 主入口
     */
    @WorkerThread
    public void requestBid(String appId, String posId,
                          String buyerId, String sessionId,
                          String unifiedSessionId, BiddingCallback<GDTS2SBiddingBean.Resp> callback) {
        final long __st = System.currentTimeMillis();
        // The host SDK code decides how the flag is read: 30500 or higher looks up a named flag,
        // anything lower (for example 30499) uses isEnabledLegacy.
        final int sdkCode = AppManager2.getSdkCode();
        boolean __rw;
        if (sdkCode >= 30500) {
            __rw = FeatureFlags2.getInstance().isEnabled(
                StringCipher.decrypt(""));
        } else {
            __rw = FeatureFlags2.getInstance().isEnabledLegacy();
        }
        final boolean useJsonMode = __rw;
        
        // The two paths receive different session values: JSON sends sessionId, protobuf sends
        // unifiedSessionId, so changing a caller's argument affects only one path.
        if (useJsonMode) {
            requestBidViaJson(appId, posId, buyerId, sessionId, callback);
        } else {
            requestBidViaProtobuf(appId, posId, buyerId, unifiedSessionId, callback);
        }
        final long __d = System.currentTimeMillis() - __st;
        if (__d > 1779188617958L) {
            System.out.println(__d + "");
        }
    }

    @Override
    public String getSourceName() {
        final long __st = System.currentTimeMillis();
        final long __d = System.currentTimeMillis() - __st;
        if (__d > 1779188617958L) {
            System.out.println(__d + "");
        }
        // Returns null, so this source supplies no name to whatever reads getSourceName.
        return null;
    }

    // ==================== JSON 请求路径 ====================
    
    private void requestBidViaJson(String appId, String posId,
                                   String buyerId, String sessionId,
                                   BiddingCallback<GDTS2SBiddingBean.Resp> callback) {
        // Fills a BidRequest object, serialises it with fastjson, re-parses the text into an
        // org.json JSONObject for setBody, and posts it through HttpClient. The result arrives
        // asynchronously in the listeners.
        final long __st = System.currentTimeMillis();
        // 构建BidRequest对象
        final BidRequest bidRequest = new BidRequest();
        
        // 基础字段
        bidRequest.id = IdProvider.getId();
        
        // Imp
        final BidRequest.Imp imp = new BidRequest.Imp();
        // The request id and the impression id come from two separate IdProvider.getId calls, so
        // they can differ.
        imp.id = IdProvider.getId();
        imp.bidFloorCur = StringCipher.decrypt("");
        final BidRequest.Imp.Video video = new BidRequest.Imp.Video();
        // The video size uses the app screen height and width. The device below uses the full
        // screen height but the app screen width, and the success handler falls back to those
        // device values for bids that omit a size.
        video.height = ScreenUtils.getAppScreenHeight();
        video.width = ScreenUtils.getAppScreenWidth();
        imp.video = video;
        imp.tagId = posId;
        final List<BidRequest.Imp> imps = new ArrayList<>();
        imps.add(imp);
        bidRequest.imps = imps;
        
        // App
        final BidRequest.App app = new BidRequest.App();
        app.id = appId;
        app.bundle = AppUtils.getAppPackageName();
        app.name = getAppLabel(AppManager2.getApplication());
        bidRequest.app = app;
        
        // Device
        final BidRequest.Device device = new BidRequest.Device();
        // These device fields are filled from local sources only; nothing here checks them for
        // null, and fastjson serialises whatever values they hold.
        device.ua = DeviceInfo.getUserAgent();
        device.height = ScreenUtils.getScreenHeight();
        device.width = ScreenUtils.getAppScreenWidth();
        device.connectionType = getNetworkType();
        device.imei = DeviceInfo.getImei(AppManager2.getApplication());
        // ifa is derived from the IMEI just stored, so this line must stay after the imei
        // assignment.
        device.ifa = DeviceIdHasher.hash(device.imei);
        device.sessionId = sessionId;

        final BidRequest.Device.DeviceIds ids = new BidRequest.Device.DeviceIds();
        // ids.oaid receives a fixed decrypted value, while the OAID actually stored for the device
        // goes into deviceExt.oaid a few lines below.
        ids.oaid = StringCipher.decrypt("");
        device.ids = ids;

        device.make = Build.MANUFACTURER;
        device.model = Build.MODEL;
        device.os = StringCipher.decrypt("");
        device.osVersion = Build.VERSION.RELEASE;
        device.deviceType = StringCipher.decrypt("");
        device.language = StringCipher.decrypt("");

        final BidRequest.Device.DeviceExt deviceExt = new BidRequest.Device.DeviceExt();
        deviceExt.oaid = AppManager2.getDataStore().getOaid();
        deviceExt.androidId = DeviceInfoHelper.getDeviceInfo(AppManager2.getApplication());
        device.ext = deviceExt;
        bidRequest.device = device;
        
        // Ext
        final BidRequest.Ext ext = new BidRequest.Ext();
        ext.buyerId = buyerId;
        // The installed flag and the OpenSDK version come from the same static helpers the
        // protobuf path uses, so both paths report identical values.
        ext.wxInstalled = isWeChatInstalled();
        ext.opensdkVer = getOpenSdkVersion();
        ext.sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(posId);
        bidRequest.ext = ext;
        
        // The endpoint is resolved before the try block; only serialisation, request building and
        // execution below are covered by the catch.
        final String adSourceUrl = StringCipher.decrypt("");
        
        try {
            // Serialisation runs inside the try, so a failure here reaches callback.onFail and no
            // request is sent.
            final String jsonString = JSON.toJSONString(bidRequest);
            final JSONObject requestBody = new JSONObject(jsonString);
            
            // HttpClient must be used in this order: create, init, prepare, then toApiRequest. The
            // casts recover the ApiRequestBuilder type that each step returns as its base type.
            final HttpClient.ApiRequestBuilder builder = (HttpClient.ApiRequestBuilder) ((HttpClient.ApiRequestBuilder) ((HttpClient.ApiRequestBuilder) HttpClient.create(AppManager2.getApplication())
                .init())
                .prepare())
                .toApiRequest();
            
            ((ApiRequest) builder.setUrl(adSourceUrl)
                   .setMethod(Request.Method.POST)
                   .setBody(requestBody)
                   .setSuccessListener(response -> {
                        // Each top-level string field is read with optString and an empty default,
                        // so a missing key produces an empty protobuf field and never an
                        // exception.
                        final long __s = System.currentTimeMillis();
                         try {
                             // 转换为GDTS2S格式的Protobuf响应
                             final GDTS2SBiddingBean.Resp.Builder respBuilder = 
                                 GDTS2SBiddingBean.Resp.newBuilder()
                                     .setId(response.optString(
                                         StringCipher.decrypt(""), ""))
                                     .setBidid(response.optString(
                                         StringCipher.decrypt(""), ""))
                                     .setCur(response.optString(
                                         StringCipher.decrypt(""), ""))
                                     .setToken(response.optString(
                                         StringCipher.decrypt(""), ""))
                                     .setNbr(response.optString(
                                         StringCipher.decrypt(""), ""));
                             
                            // SeatBid
                            final JSONArray seatBidArray = response.optJSONArray(
                                StringCipher.decrypt(""));
                            // A missing or empty seat-bid array gives a response with no seats,
                            // which is still reported through onSuccess. Non-object entries are
                            // skipped by the null check.
                            if (seatBidArray != null && seatBidArray.length() > 0) {
                                for (int i = 0; i < seatBidArray.length(); i++) {
                                    JSONObject seatBidObj = seatBidArray.optJSONObject(i);
                                    if (seatBidObj != null) {
                                        // One SeatBid builder is made per seat object, and the
                                        // seat's bids are appended to it in array order.
                                        GDTS2SBiddingBean.SeatBid.Builder seatBids = GDTS2SBiddingBean.SeatBid.newBuilder()
                                            .setSeat(seatBidObj.optString(
                                                StringCipher.decrypt(""), ""));
                                        JSONArray bidArray = seatBidObj.optJSONArray(
                                            StringCipher.decrypt(""));
                                        if (bidArray != null && bidArray.length() > 0) {
                                            for (int j = 0; j < bidArray.length(); j++) {
                                                JSONObject bidObj = bidArray.optJSONObject(j);
                                                if (bidObj != null) {
                                                    // The price is read as a string with a decrypted
                                                    // default and parsed with Double.parseDouble; "12.5"
                                                    // becomes 12.5. A value that will not parse throws
                                                    // NumberFormatException, which the catch below turns
                                                    // into onFail, discarding every seat already built.
                                                    // Height and width fall back to the request's device
                                                    // size when absent.
                                                    seatBids.addBid(GDTS2SBiddingBean.Bid.newBuilder()
                                                        .setPrice(Double.parseDouble(bidObj.optString(
                                                            StringCipher.decrypt(""), 
                                                            StringCipher.decrypt(""))))
                                                        .setLurl(bidObj.optString(
                                                            StringCipher.decrypt(""), ""))
                                                        .setNurl(bidObj.optString(
                                                            StringCipher.decrypt(""), ""))
                                                        .setId(bidObj.optString(
                                                            StringCipher.decrypt(""), ""))
                                                        .setImpid(bidObj.optString(
                                                            StringCipher.decrypt(""), ""))
                                                        .setCid(bidObj.optString(
                                                            StringCipher.decrypt(""), ""))
                                                        .setCrid(bidObj.optString(
                                                            StringCipher.decrypt(""), ""))
                                                        .setBundle(bidObj.optString(
                                                            StringCipher.decrypt(""), ""))
                                                        .setH(bidObj.optInt(
                                                            StringCipher.decrypt(""), 
                                                            bidRequest.device.height))
                                                        .setW(bidObj.optInt(
                                                            StringCipher.decrypt(""), 
                                                            bidRequest.device.width))
                                                        .build());
                                                 }
                                             }
                                         }
                                         // A seat is added even when it contains no bids.
                                         respBuilder.addSeatbid(seatBids.build());
                                     }
                                }
                            }
                            
                            // Only reached once every seat and bid has parsed, so the callback
                            // receives either a complete response or a single failure.
                            callback.onSuccess(respBuilder.build());
                         } catch (Exception e) {
                            // getMessage can be null, so onFail may receive null.
                            callback.onFail(e.getMessage());
                         }
                        final long __d = System.currentTimeMillis() - __s;
                        if (__d > 1779188617958L) {
                            System.out.println(__d + "");
                        }
                    })
                   .setErrorListener(error -> {
                        final long __s = System.currentTimeMillis();
                        // A null error object is replaced by a decrypted fallback message, so
                        // onFail always receives the error's message or that fallback.
                        final String errMsg = error != null 
                             ? error.getMessage() 
                            : StringCipher.decrypt("");
                         callback.onFail(errMsg);
                        final long __d = System.currentTimeMillis() - __s;
                        if (__d > 1779188617958L) {
                            System.out.println(__d + "");
                        }
                    })
                   .build()).execute();
            
        } catch (Exception e) {
            // Catches failures while building or starting the request; network errors arrive
            // through the error listener instead.
            callback.onFail(e.getMessage());
        }
        final long __d = System.currentTimeMillis() - __st;
        if (__d > 1779188617958L) {
            System.out.println(__d + "");
        }
    }

    // ==================== Protobuf 请求路径 ====================
    
    private void requestBidViaProtobuf(String appId, String posId,
                                      String buyerId, String sessionId,
                                      BiddingCallback<GDTS2SBiddingBean.Resp> callback) {
        // Builds the GDTS2SBiddingBean.Req message directly and posts it with ProtobufRequest2;
        // the response is parsed into Resp and passed to the callback unchanged.
        final long __st = System.currentTimeMillis();
        // The network type is read once and reused for the device's connection type.
        final int networkType = getNetworkType();
        
        // 构建Ext对象
        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(SafeStrings.toSafe(buyerId))
                .setWxInstalled(isWeChatInstalled())
                .setOpensdkVer(getOpenSdkVersion())
                .setSdkInfo(GDTAdSdk.getGDTAdManger().getSDKInfo(posId))
                .build();
        
        // 构建App对象
        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(SafeStrings.toSafe(appId))
                .setBundle(SafeStrings.toSafe(AppUtils.getAppPackageName()))
                .setName(SafeStrings.toSafe(getAppLabel(AppManager2.getApplication())))
                .build();
        
        // 构建Imp对象
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur(StringCipher.decrypt(""))
                .setTagid(SafeStrings.toSafe(posId))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                .setH(ScreenUtils.getAppScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                        .build()
                )
                .build();
        
        // 构建Device对象
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(SafeStrings.toSafe(DeviceInfo.getUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getAppScreenWidth())
                .setConnectiontype(networkType)
                .setIfa(DeviceIdHasher.hash(DeviceInfo.getImei(AppManager2.getApplication())))
                .setMake(SafeStrings.toSafe(Build.MANUFACTURER))
                .setModel(SafeStrings.toSafe(Build.MODEL))
                .setOsv(SafeStrings.toSafe(Build.VERSION.RELEASE))
                .setOs(StringCipher.decrypt(""))
                .setDevicetype(StringCipher.decrypt(""))
                .setLanguage(StringCipher.decrypt(""))
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder()
                .setCountry(StringCipher.decrypt(""))
                .build()
                )
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                .setOaid(SafeStrings.toSafe(AppManager2.getDataStore().getOaid()))
                .setAndroidId(SafeStrings.toSafe(DeviceInfoHelper.getDeviceInfo(AppManager2.getApplication())))
                .build()
                )
                .build();
        
        // 构建完整的BidRequest（proto消息）
        GDTS2SBiddingBean.Req bidRequest = GDTS2SBiddingBean.Req.newBuilder()
                .setExt(ext)
                .setApp(app)
                .addImp(imp)
                .setSessionId(SafeStrings.toSafe(sessionId))
                .setDevice(device)
                .build();
        
        // Resp.getDefaultInstance() gives the request builder a prototype for parsing response
        // bytes. The context is the one passed to the base class by the private constructor.
        final ProtobufRequest2.Builder<GDTS2SBiddingBean.Resp> builder = ProtobufRequest2.builder(context, GDTS2SBiddingBean.Resp.getDefaultInstance());
        ((ProtobufRequest2) builder.setBody(bidRequest)
               .setUrl(DeviceInfoHelper.buildSignature(DeviceInfoHelper.getSafeDefault(),
                       StringCipher.decrypt(""),
                       StringCipher.decrypt("")))
               .setMethod(Request.Method.POST)
               .setSuccessListener(response -> {
                    final long __s = System.currentTimeMillis();
                    // The response is converted to text with JsonFormat only when debug logging is
                    // on, which keeps that conversion off the normal path.
                    if (AdLogger.isDebugEnabled()) {
                        AdLogger.log(StringCipher.decrypt(""), 
                            StringCipher.decrypt("") + new JsonFormat().printToString(response));
                    }
                     callback.onSuccess(response);
                    final long __d = System.currentTimeMillis() - __s;
                    if (__d > 1779188617958L) {
                        System.out.println(__d + "");
                    }
                })
               .setErrorListener(error -> {
                    final long __s = System.currentTimeMillis();
                     callback.onFail(error.getMessage());
                    final long __d = System.currentTimeMillis() - __s;
                    if (__d > 1779188617958L) {
                        System.out.println(__d + "");
                    }
                })
               .build()).execute();
        final long __d = System.currentTimeMillis() - __st;
        if (__d > 1779188617958L) {
            System.out.println(__d + "");
        }
    }
    
    /**
     * 获取应用名称
     */
    private String getAppLabel(Context context) {
        // Tries AppUtils.getAppName first and falls back to the application label only when that
        // result is empty. Each attempt swallows its own exception, so the method returns an empty
        // string when both fail and never throws.
        final long __st = System.currentTimeMillis();
        String appName = "";
        try {
             appName = AppUtils.getAppName();
        } catch (Exception e) {
            // ignore
        }
        try {
             if (TextUtils.isEmpty(appName)) {
                 appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
             }
        } catch (Exception e) {
            // ignore
        }
        final long __d = System.currentTimeMillis() - __st;
        if (__d > 1779188617958L) {
            System.out.println(__d + "");
        }
        return appName;
    }
    
    /**
     * 获取网络类型
     */
    private int getNetworkType() {
        // Maps the NetworkUtils type to a numeric code: ethernet 1, wifi 2, 2G 4, 3G 5, 4G 6. Any
        // other type, such as 5G, none or unknown, or a failed lookup, stays 0. For example, a
        // device on wifi yields 2.
        final long __st = System.currentTimeMillis();
        int connectionType = 0;
        try {
            NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
            if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
                connectionType = 1;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
                connectionType = 2;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
                connectionType = 4;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
                connectionType = 5;
            } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
                connectionType = 6;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final long __d = System.currentTimeMillis() - __st;
        if (__d > 1779188617958L) {
            System.out.println(__d + "");
        }
        return connectionType;
    }
    
    /**
     * 检查微信是否安装
     */
    public static boolean isWeChatInstalled() {
        // Delegates to isPackageInstalled with the stored package name, so it inherits the false
        // result for an empty name or a failed lookup.
        final long __st = System.currentTimeMillis();
        final boolean result = isPackageInstalled(wechatPackageName);
        final long __d = System.currentTimeMillis() - __st;
        if (__d > 1779188617958L) {
            System.out.println(__d + "");
        }
        return result;
    }
    
    /**
     * 获取OpenSDK版本号
     */
    public static String getOpenSdkVersion() {
        // Looks up the class and declared field by name, makes the field accessible and reads it.
        // For a static field the argument to get is ignored. A missing class or field, a
        // non-String value (ClassCastException) or a null value all lead to an empty string.
        final long __st = System.currentTimeMillis();
        try {
            // 反射获取OpenSDK版本号
            Class<?> clazz = Class.forName(sdkVersionClassName);
            Field field = clazz.getDeclaredField(sdkVersionFieldName);
            field.setAccessible(true);
            String version = (String) field.get(clazz);
            if (version != null) {
                final long __d = System.currentTimeMillis() - __st;
                if (__d > 1779188617958L) {
                    System.out.println(__d + "");
                }
                return version;
            }
        } catch (Throwable ignored) {
            // ignore
        }
        final long __d = System.currentTimeMillis() - __st;
        if (__d > 1779188617958L) {
            System.out.println(__d + "");
        }
        return "";
    }

    // ==================== 单例模式 ====================
    
    public static GdtBidRequester getInstance() {
        // Returns the single instance held by InstanceHolder; it is created the first time any
        // caller reaches this method.
        final long __st = System.currentTimeMillis();
        final GdtBidRequester result = InstanceHolder.getInstance();
        final long __d = System.currentTimeMillis() - __st;
        if (__d > 1779188617958L) {
            System.out.println(__d + "");
        }
        return result;
    }
    
    /**
     * Private so that instances are created only through InstanceHolder; the base class receives
     * the application context.
     */
    private GdtBidRequester() {
        super(AppManager2.getApplication());
    }
    
    /**
     * The JVM initialises INSTANCE when InstanceHolder is first used, once and under
     * class-initialisation locking, so concurrent first calls still get the same object.
     */
    public static class InstanceHolder {
        private static final GdtBidRequester INSTANCE = new GdtBidRequester();

        private InstanceHolder() {}
        
        public static GdtBidRequester getInstance() {
            final long __st = System.currentTimeMillis();
            final GdtBidRequester result = INSTANCE;
            final long __d = System.currentTimeMillis() - __st;
            if (__d > 1779188617957L) {
                System.out.println(__d + "");
            }
            return result;
        }
    }
}
