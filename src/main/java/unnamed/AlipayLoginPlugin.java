package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝登录与支付插件
 * 处理从授权到登录完成的整个流程
 */
public class AlipayLoginPlugin extends BaseLoginPlugin implements LoginPlugin {
    // 日志标签
    private static final String TAG = StringCipher.decrypt("");
    // 事件上报器
    private EventReporter3 eventReporter;
    // 上次请求时间
    private long lastRequestTime;

    /**
     * 处理授权错误的私有方法
     *
     * @param callback 登录回调接口
     * @param error    错误信息
     */
    private void handleAuthError(LoginCallback callback, VolleyError error) {
        // 上报登录失败信息
        reportLoginFailure(StringCipher.decrypt(""), callback);
    }

    /**
     * 解析授权结果的私有方法
     *
     * @param authInfo 授权信息
     * @param aliUser  支付宝用户ID
     */
    private void parseAuthResult(String authInfo, String aliUser) {
        // 如果授权信息不为空
        if (!TextUtils.isEmpty(authInfo)) {
            try {
                // 解析JSON
                JSONObject jsonObject = new JSONObject(authInfo);
                // 读取嵌套对象中的字段
                JSONObject inner = jsonObject.getJSONObject(StringCipher.decrypt(""));
                String value = inner.getString(StringCipher.decrypt(""));

                // 字段值与预期不符时上报
                if (!StringCipher.decrypt("").equals(value)) {
                    // 发送日志事件
                    eventReporter.sendLogEvent(authInfo, aliUser);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 请求支付宝登录
     *
     * @param activity 当前活动
     * @param z        决定授权信息追加的后缀
     * @param callback 登录回调接口
     */
    private void requestLogin(Activity activity, boolean z, LoginCallback callback) {
        // 频率控制: 距上次请求不足1000毫秒则忽略本次请求
        if (lastRequestTime != 0 && System.currentTimeMillis() - lastRequestTime < 1000) {
            AdLogger.log(TAG, StringCipher.decrypt(""));
            return;
        }
        // 更新上次请求时间
        lastRequestTime = System.currentTimeMillis();
        // 请求授权信息
        eventReporter.fetchUserInfo(response -> handleAuthInfo(z, activity, callback, response),
                error -> handleAuthError(callback, error));
    }

    /**
     * 请求授权信息
     *
     * @param userId   用户ID
     * @param adId     广告ID
     * @param callback 登录回调接口
     */
    private void requestAuthInfo(String userId, String adId, LoginCallback callback) {
        // 请求授权信息
        eventReporter.fetchAuthInfo(userId, adId, response -> handleAuthInfoResponse(callback, response),
                error -> handleRequestError(callback, error));
    }

    /**
     * 处理登录成功的私有方法
     *
     * @param userId   用户ID
     * @param callback 登录回调接口
     * @param authCode 授权码
     * @param response 响应信息
     */
    private void handleLoginSuccess(String userId, LoginCallback callback, String authCode, JSONObject response) {
        // 获取用户服务
        UserService2 userService = ServiceLocator.get(UserService2.class);
        // 设置用户ID
        userService.setUserId(userId);
        // 创建登录结果
        LoginResult loginResult = new LoginResult();
        loginResult.setUserId(userId);
        // 回调登录成功
        callback.onLoginSuccess(loginResult);

        // 获取登录成功消息
        String responseMsg = StringCipher.decrypt("");
        // 记录日志
        AdLogger.log(TAG, responseMsg);
        // 上报登录结果
        reportLoginResult(true, responseMsg, userId, authCode);
    }

    /**
     * 处理授权信息的私有方法
     *
     * @param z        决定授权信息追加的后缀
     * @param activity 当前活动
     * @param callback 登录回调接口
     * @param response 响应信息
     */
    private void handleAuthInfo(boolean z, Activity activity, LoginCallback callback, JSONObject response) {
        try {
            // 如果响应不为空且包含所需字段
            if (response != null && response.has(StringCipher.decrypt(""))) {
                // 读取授权信息并规范化
                String authInfo = UrlHelper.normalize(response.getString(StringCipher.decrypt("")));

                // 尚未带有标记时按标志追加后缀
                if (!authInfo.contains(StringCipher.decrypt(""))) {
                    if (z) {
                        authInfo += StringCipher.decrypt("");
                    } else {
                        authInfo += StringCipher.decrypt("");
                    }
                }

                // 在后台进行授权
                authInBackground(activity, authInfo, response.optString(StringCipher.decrypt("")), callback);
            } else {
                // 上报登录失败
                reportLoginFailure(StringCipher.decrypt(""), callback);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // 上报登录失败
            reportLoginFailure(StringCipher.decrypt(""), callback);
        }
    }

    /**
     * 发送事件上报日志
     *
     * @param type     事件类型
     * @param detail   事件详情
     * @param userId   用户ID，可为空
     * @param authCode 授权码，可为空
     */
    private void sendEventReport(int type, String detail, String userId, String authCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            // 添加事件类型
            jsonObject.put(StringCipher.decrypt(""), type);
            // 添加事件详情
            jsonObject.put(StringCipher.decrypt(""), detail);
            // 添加固定字段
            jsonObject.put(StringCipher.decrypt(""), StringCipher.decrypt(""));

            // 如果用户ID不为空
            if (!TextUtils.isEmpty(userId)) {
                jsonObject.put(StringCipher.decrypt(""), userId);
            }

            // 如果授权码不为空
            if (!TextUtils.isEmpty(authCode)) {
                jsonObject.put(StringCipher.decrypt(""), authCode);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 上报事件
        AppManager2.reportWithParams(StringCipher.decrypt(""), jsonObject);
    }

    /**
     * 使用授权码请求登录
     *
     * @param authCode 授权码
     * @param userId   用户ID
     * @param callback 登录回调接口
     */
    private void requestLoginWithCode(String authCode, String userId, LoginCallback callback) {
        // 发送登录二阶段事件
        sendEventReport(2, StringCipher.decrypt(""), userId, authCode);

        // 提交授权码
        eventReporter.submitAuth(authCode, userId,
                response -> handleLoginSuccess(userId, callback, authCode, response),
                error -> handleLoginRequestError(callback, userId, authCode, error));
    }

    /**
     * 上报登录失败
     *
     * @param failMsg  失败消息
     * @param callback 登录回调接口
     */
    private void reportLoginFailure(String failMsg, LoginCallback callback) {
        // 回调登录失败
        callback.onLoginFailure(failMsg);
        // 发送错误事件
        sendEventReport(3, failMsg, null, null);
    }

    /**
     * 通过支付宝进行支付
     *
     * @param activity 当前活动
     * @param orderId  订单信息
     * @param callback 支付回调接口
     * @param userId   用户ID
     */
    private void payByAlipay(Activity activity, String orderId, PayCallback2 callback, String userId) {
        try {
            // 检查所需类是否存在
            Class.forName(StringCipher.decrypt(""));
            // 创建支付任务
            PayTask payTask = new PayTask(activity);
            // 发起支付
            Map result = payTask.payV2(orderId, true);
            // 交给 ThreadHelper 执行回调
            ThreadHelper.runTask(new Runnable() {
                @Override
                public void run() {
                    if (result != null) {
                        // 获取结果码
                        String resultStatus = (String) result.get(StringCipher.decrypt(""));
                        // 获取结果信息
                        String msg = (String) result.get(StringCipher.decrypt(""));

                        // 如果结果码为成功
                        if (StringCipher.decrypt("").equals(resultStatus)) {
                            // 回调支付成功
                            callback.onPaySuccess();
                        } else {
                            // 回调支付失败，结果码无法解析时使用500
                            try {
                                callback.onPayFailure(Integer.parseInt(resultStatus), msg);
                            } catch (Exception e) {
                                callback.onPayFailure(500, StringCipher.decrypt(""));
                            }

                            // 解析授权结果，忽略其中的异常
                            try {
                                parseAuthResult((String) result.get(StringCipher.decrypt("")), userId);
                            } catch (Exception e) {
                            }

                        }
                    } else {
                        // 回调支付失败
                        callback.onPayFailure(502, StringCipher.decrypt(""));
                    }
                }
            });
        } catch (ClassNotFoundException e) {
            // 所需类缺失
            callback.onPayFailure(501, StringCipher.decrypt(""));
        }
    }

    /**
     * 通过支付宝进行授权
     *
     * @param activity 当前活动
     * @param authInfo 授权信息
     * @param callback 登录回调接口
     * @param userId   用户ID
     */
    private void authByAlipay(Activity activity, String authInfo, LoginCallback callback, String userId) {
        try {
            // 检查所需类是否存在
            Class.forName(StringCipher.decrypt(""));

            // 根据能否解析视图意图发送不同的登录一阶段事件
            if (AppInfoHelper.isIntentResolvable(activity.getApplicationContext())) {
                sendEventReport(1, StringCipher.decrypt(""), null, null);
            } else {
                sendEventReport(1, StringCipher.decrypt(""), null, null);
            }

            // 创建授权任务
            AuthTask authTask = new AuthTask(activity);
            // 执行授权
            Map result = authTask.authV2(authInfo, true);
            // 交给 ThreadHelper 执行回调
            ThreadHelper.runTask(new Runnable() {
                @Override
                public void run() {
                    // 创建结果解析器
                    AdConfigParser2 configParser = new AdConfigParser2(result, true);
                    // 获取结果码
                    String appId = configParser.getAppId();

                    // 记录日志
                    AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + appId);

                    // 如果结果码为成功
                    if (StringCipher.decrypt("").equals(appId)) {
                        // 获取授权码
                        String authCode = configParser.getImageUrl();
                        String title = configParser.getTitle();
                        // 如果title不为空
                        if (!TextUtils.isEmpty(title)) {
                            // 使用授权码请求登录
                            requestLoginWithCode(authCode, title, callback);
                        } else {
                            // 请求授权信息
                            requestAuthInfo(userId, configParser.getAdId(), callback);
                        }

                    } else {
                        // 获取错误信息
                        String errorMsg = String.format(StringCipher.decrypt(""), appId, configParser.getPlacementId());
                        // 回调登录失败
                        callback.onLoginFailure(StringCipher.decrypt("") + appId);
                        // 发送错误事件
                        sendEventReport(3, errorMsg, null, null);
                    }
                }
            });

        } catch (ClassNotFoundException e) {
            // 所需类缺失时回调失败
            ThreadHelper.runTask(new Runnable() {
                @Override
                public void run() {
                    // 获取错误信息
                    String errorMsg = StringCipher.decrypt("");
                    // 回调登录失败
                    callback.onLoginFailure(errorMsg);
                    // 发送错误事件
                    sendEventReport(3, errorMsg, null, null);
                }
            });
        }
    }

    /**
     * 在后台进行授权
     *
     * @param activity 当前活动
     * @param authInfo 授权信息
     * @param userId   用户ID
     * @param callback 登录回调接口
     */
    private void authInBackground(Activity activity, String authInfo, String userId, LoginCallback callback) {
        // 交给 AdExecutor 执行授权
        AdExecutor.execute(() -> authByAlipay(activity, authInfo, callback, userId));
    }

    /**
     * 处理授权信息响应
     *
     * @param callback 登录回调接口
     * @param response 响应信息
     */
    private void handleAuthInfoResponse(LoginCallback callback, JSONObject response) {
        // 如果响应不为空
        if (response != null) {
            // 使用授权码请求登录
            requestLoginWithCode(response.optString(StringCipher.decrypt("")), response.optString(StringCipher.decrypt("")), callback);
        } else {
            // 获取错误信息
            String errorMsg = StringCipher.decrypt("");
            // 回调登录失败
            callback.onLoginFailure(errorMsg);
            // 发送错误事件
            sendEventReport(3, errorMsg, null, null);
        }
    }

    /**
     * 上报登录结果
     *
     * @param isSuccess  是否成功
     * @param message    结果信息
     * @param userId     用户ID
     * @param authCode   授权码
     */
    private void reportLoginResult(boolean isSuccess, String message, String userId, String authCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            // 添加是否成功
            jsonObject.put(StringCipher.decrypt(""), isSuccess);
            // 添加结果信息
            jsonObject.put(StringCipher.decrypt(""), message);

            // 如果用户ID不为空
            if (!TextUtils.isEmpty(userId)) {
                // 添加用户ID
                jsonObject.put(StringCipher.decrypt(""), userId);
            }

            // 如果授权码不为空
            if (!TextUtils.isEmpty(authCode)) {
                // 添加授权码
                jsonObject.put(StringCipher.decrypt(""), authCode);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 使用参数上报事件
        AppManager2.reportWithParams(StringCipher.decrypt(""), jsonObject);
    }

    /**
     * 处理登录请求错误的私有方法
     *
     * @param callback 登录回调接口
     * @param userId   用户的ID
     * @param authCode 授权码
     * @param error    错误信息
     */
    private void handleLoginRequestError(LoginCallback callback, String userId, String authCode, VolleyError error) {
        // 记录错误信息
        String errorMsg = StringCipher.decrypt("") + error.toString();
        AdLogger.log(TAG, errorMsg);
        // 回调登录失败
        callback.onLoginFailure(errorMsg);
        // 上报登录结果
        reportLoginResult(false, errorMsg, userId, authCode);
    }

    /**
     * 处理请求错误的私有方法
     *
     * @param callback 登录回调接口
     * @param error    错误信息
     */
    private void handleRequestError(LoginCallback callback, VolleyError error) {
        // 获取错误信息
        String errorMsg = StringCipher.decrypt("");
        // 回调登录失败
        callback.onLoginFailure(errorMsg);
        // 发送错误事件
        sendEventReport(3, errorMsg, null, null);
    }

    /**
     * 初始化支付宝登录插件
     *
     * @param application 应用实例
     */
    @Override
    public void init(Application application) {
        // 调用父类初始化方法
        super.init(application);
        // 使用父类保存的上下文初始化事件上报器
        eventReporter = new EventReporter3(appContext);
    }

    /**
     * 支付宝支付
     *
     * @param activity   当前活动
     * @param orderId    订单信息
     * @param userId     用户ID
     * @param callback   支付回调接口
     */
    @Override
    public void pay(Activity activity, String orderId, String userId, PayCallback2 callback) {
        // 交给 AdExecutor 执行支付
        AdExecutor.execute(() -> payByAlipay(activity, orderId, callback, userId));
    }

    /**
     * 支付宝登录
     *
     * @param activity 当前活动
     * @param z        决定授权信息追加的后缀
     * @param callback 登录回调接口
     */
    @Override
    public void login(Activity activity, boolean z, LoginCallback callback) {
        // 获取用户服务
        UserService2 userService = ServiceLocator.get(UserService2.class);
        // 检查用户是否已登录
        if (userService.isLoggedIn()) {
            // 上报登录成功 (用户已经登录)
            reportLoginResult(true, StringCipher.decrypt(""), userService.getUserInfo().getAliUserId(), null);
            // 创建登录结果
            LoginResult loginResult = new LoginResult();
            loginResult.setUserId(userService.getUserInfo().getAliUserId());
            // 回调登录成功
            callback.onLoginSuccess(loginResult);
        } else {
            // 请求登录
            requestLogin(activity, z, callback);
        }
    }

    /**
     * 打开 URL
     *
     * @param context 应用上下文
     * @param url     要打开的地址
     */
    @Override
    public void openUrl(Context context, String url) {
        // 解析URL
        Uri uri = Uri.parse(url);
        // 创建意图
        Intent intent = new Intent(StringCipher.decrypt(""), uri);
        // 添加标志，新任务
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 启动意图
        context.startActivity(intent);
    }
}
