/*
 * Sends device and install reports to a remote service as JSON POST requests, building each
 * endpoint URL from a decoded path. reportDevice gathers user agent, OAID, install time, ADB and
 * developer-option flags, an app id, and, depending on SDK settings, SIM readiness and a user id,
 * then hands the caller's listeners to the request. reportStatus and reportResult only log the
 * outcome, and reportResult also forwards it to AdInitializer. Every URL passes through buildUrl,
 * which combines the decoded base URL and endpoint via DeviceInfoHelper.buildSignature. Exceptions
 * thrown while building a request are only printed, so no callback fires in that case.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportApi extends AdSourceBase {

    public ReportApi(Context context) {
        super(context);
    }

    public void reportDevice(ApiCallbacks.Callback2<JSONObject> listener, ApiCallbacks.ErrorCallback errorListener) {
        long sysTimeStart = System.currentTimeMillis();
        // The URL is built before the try block, so a failure inside buildUrl is not caught here.
        String url = buildUrl(StringDecoder.decrypt(""));

        try {
            JSONObject body = new JSONObject();

            String ua = DeviceInfo.getUserAgent();
            String oaid = DeviceInfo.getOaid();
            // Empty or null values are left out of the body rather than sent as empty strings.
            if (!TextUtils.isEmpty(ua)) {
                body.put(StringDecoder.decrypt(""), URLEncoder.encode(ua));
            }
            if (!TextUtils.isEmpty(oaid)) {
                body.put(StringDecoder.decrypt(""), URLEncoder.encode(oaid));
            }


            long installTime = DeviceInfo.getFirstInstallTime(context);
            body.put(StringDecoder.decrypt(""), installTime);
            body.put(StringDecoder.decrypt(""), DeviceInfo.isAdbEnabled(context));
            body.put(StringDecoder.decrypt(""), DeviceInfo.isDevelopmentEnabled(context));
            body.put(StringDecoder.decrypt(""), AppBuildConfig2.getAppId());


            // SIM readiness is added only when the settings report that this is not allowed.
            if (!SdkSettings.settings.isAllowed()) {
                boolean phoneReady = DeviceInfo.isSimReady();
                body.put(StringDecoder.decrypt(""), phoneReady);
            }

            // The user id is sent as a one-element JSON array, and only when settings are not
            // restricted and the id is non-empty.
            if (!SdkSettings.settings.isRestricted()) {
                String secUid = AccountManager.getInstance().getUserId();
                if (!TextUtils.isEmpty(secUid)) {
                    JSONArray ids = new JSONArray();
                    ids.put(secUid);
                    body.put(StringDecoder.decrypt(""), ids);
                }
            }

            // The full body is logged only when logging is enabled.
            if (Logger2.isEnabled()) {
                Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + body.toString(), 2);
            }

            // Unlike the other report methods, this builds its request from a new RequestClient
            // for the context rather than from getClient().
            ObservableRequest request = RequestClient
                    .newRequest(context)
                    .url(url)
                    .body(body)
                    .listener(listener)
                    .errorListener(errorListener)
                    .method(Request.Method.POST)
                    .build();
            request.execute();
        } catch (Exception ex) {
            // The caller's errorListener is not invoked here; a JSON or build failure is only
            // printed.
            ex.printStackTrace();
        }
        long sysTimeEnd = System.currentTimeMillis();
        if ((sysTimeEnd - sysTimeStart) > 1779188616533L) {
            System.out.println(sysTimeEnd - sysTimeStart + "");
        }
    }

    @Override
    public String getBaseUrl() {
        long sysTimeStart = System.currentTimeMillis();
        String string = StringDecoder.decrypt("");
        long sysTimeEnd = System.currentTimeMillis();
        if ((sysTimeEnd - sysTimeStart) > 1779188616533L) {
            System.out.println(sysTimeEnd - sysTimeStart + "");
        }
        return string;
    }

    @Override
    public String buildUrl(String endPoint) {
        long sysTimeStart = System.currentTimeMillis();
        // The returned string is used directly as the request URL; it is produced from the default
        // key, the base URL and the endpoint.
        String string = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getDefaultKey(), getBaseUrl(), endPoint);
        long sysTimeEnd = System.currentTimeMillis();
        if ((sysTimeEnd - sysTimeStart) > 1779188616533L) {
            System.out.println(sysTimeEnd - sysTimeStart + "");
        }
        return string;
    }


    public void reportStatus(int status) {
        long sysTimeStart = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decrypt(""));

        try {
            JSONObject json = new JSONObject();
            // The body carries only the status value under a single decoded key.
            json.put(StringDecoder.decrypt(""), status);

            ObservableRequest request = getClient()
                    .url(url)
                    .body(json)
                    .listener(result -> {

                        long sysTimeStart1 = System.currentTimeMillis();
                        Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                        long sysTimeEnd1 = System.currentTimeMillis();
                        if ((sysTimeEnd1 - sysTimeStart1) > 1779188616533L) {
                            System.out.println(sysTimeEnd1 - sysTimeStart1 + "");
                        }
                    })
                    .errorListener(error -> {
                        long sysTimeStart2 = System.currentTimeMillis();
                        Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + error.getMessage());
                        long sysTimeEnd2 = System.currentTimeMillis();
                        if ((sysTimeEnd2 - sysTimeStart2) > 1779188616533L) {
                            System.out.println(sysTimeEnd2 - sysTimeStart2 + "");
                        }
                    })
                    .method(Request.Method.POST)
                    .build();
            request.execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
        long sysTimeEnd = System.currentTimeMillis();
        if ((sysTimeEnd - sysTimeStart) > 1779188616533L) {
            System.out.println(sysTimeEnd - sysTimeStart + "");
        }
    }

    public void reportResult(int status, String msg) {
        long sysTimeStart = System.currentTimeMillis();
        String url = buildUrl(StringDecoder.decrypt(""));

        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decrypt(""), status);
            // A null msg adds no entry, because JSONObject.put with a null value removes the key.
            json.put(StringDecoder.decrypt(""), msg);

            ObservableRequest request = getClient()
                    .url(url)
                    .body(json)
                    .listener(response -> {
                        long sysTimeStart1 = System.currentTimeMillis();
                        // The log line includes status and msg, which the lambda captures from the
                        // method arguments.
                        Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + status + StringDecoder.decrypt("") + msg + StringDecoder.decrypt(""));
                        // Both handlers pass the same status and msg to AdInitializer and differ
                        // only in the last argument: true on response, false on error.
                        AdInitializer.handleResult(status, msg, false, true);
                        long sysTimeEnd1 = System.currentTimeMillis();
                        if ((sysTimeEnd1 - sysTimeStart1) > 1779188616533L) {
                            System.out.println(sysTimeEnd1 - sysTimeStart1 + "");
                        }
                    })
                    .errorListener(error -> {
                        long sysTimeStart2 = System.currentTimeMillis();
                        Logger2.log(StringDecoder.decrypt(""), StringDecoder.decrypt("") + error.getMessage());
                        AdInitializer.handleResult(status, msg, false, false);
                        long sysTimeEnd2 = System.currentTimeMillis();
                        if ((sysTimeEnd2 - sysTimeStart2) > 1779188616533L) {
                            System.out.println(sysTimeEnd2 - sysTimeStart2 + "");
                        }
                    })
                    .method(Request.Method.POST)
                    .build();
            request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long sysTimeEnd = System.currentTimeMillis();
        if ((sysTimeEnd - sysTimeStart) > 1779188616533L) {
            System.out.println(sysTimeEnd - sysTimeStart + "");
        }
    }

    /** Asks the server for this install's item (AppState.loadRemoteConfig). */
    public void requestItem(NetCallbacks.ResponseListener<JSONObject> listener, NetCallbacks.ErrorListener errorListener) {
        // Sends an empty JSON body; the listeners are adapted through method references, so the
        // response and error go straight to the caller.
        try {
            JSONObject body = new JSONObject();
            ObservableRequest request = getClient()
                    .url(buildUrl(StringDecoder.decrypt("")))
                    .body(body)
                    .listener(listener::onResponse)
                    .errorListener(errorListener::onErrorResponse)
                    .method(Request.Method.POST)
                    .build();
            // If building the request throws, only the stack trace is printed and neither listener
            // is called.
            request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
