/*
 * Every call funnels into post, which signs the endpoint into a URL and issues a POST through the
 * inherited request factory. The mapping, high-eCPM and preload calls send an empty JSON object
 * and pass the raw reply to their listener. fetchWithCallbacks sends the position's ids and turns
 * the reply into a bean first.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * The ad server's config requests of {@link AdConfigManager}: the product-to-position mappings, the high-eCPM pools,
 * the preload config and the config of one ad position. Each is a signed POST whose reply goes to the listeners.
 */
public class RemoteConfigClient extends AdSourceBase {
    /**
     * Endpoint paths, read once when the class loads; post signs each into a request URL.
     */
    private static final String ENDPOINT_PROD_ID = StringCipher.decrypt("");
    private static final String ENDPOINT_HIGH_ECPM = StringCipher.decrypt("");
    private static final String ENDPOINT_PRELOAD = StringCipher.decrypt("");
    private static final String ENDPOINT_POSITION = StringCipher.decrypt("");

    public RemoteConfigClient(Context context) {
        super(context);
    }

    public void requestProdIdMappings(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(ENDPOINT_PROD_ID, new JSONObject(), listener, errorListener);
    }

    public void requestHighEcpm(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(ENDPOINT_HIGH_ECPM, new JSONObject(), listener, errorListener);
    }

    public void requestPreLoad(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(ENDPOINT_PRELOAD, new JSONObject(), listener, errorListener);
    }

    /** Requests the config of the request's ad position; the reply is parsed into a {@link PositionConfigBean}. */
    public void fetchWithCallbacks(AdRequestBuilder request, Response.Listener<PositionConfigBean> listener,
                                   Response.ErrorListener errorListener) {
        // The ids go under cipher-held keys. If a put throws, the error is only printed and the
        // request still goes out with whatever keys were put before it.
        JSONObject params = new JSONObject();
        try {
            params.put(StringCipher.decrypt(""), request.getAdPosId());
            params.put(StringCipher.decrypt(""), request.getSceneId());
            params.put(StringCipher.decrypt(""), request.getProductId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(ENDPOINT_POSITION, params, response -> {
            PositionConfigBean bean;
            try {
                // A parse failure, or a null result below, goes to errorListener as a VolleyError,
                // so listener only ever receives a non-null bean.
                bean = JSON.parseObject(response.toString(), PositionConfigBean.class);
            } catch (Exception e) {
                errorListener.onErrorResponse(new VolleyError(e));
                return;
            }
            if (bean == null) {
                errorListener.onErrorResponse(new VolleyError(StringCipher.decrypt("")));
            } else {
                listener.onResponse(bean);
            }
        }, errorListener);
    }

    private void post(String endpoint, JSONObject params, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        // The URL comes from DeviceInfoHelper.buildSignature over the default key, a cipher-held
        // part and the endpoint.
        String url = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getDefaultKey(), StringCipher.decrypt(""), endpoint);
        // setMethod(1) matches Volley's Request.Method.POST.
        ApiRequest2 r = (ApiRequest2) getRequestFactory().newRequest(url)
                .setParams(params)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        // Nothing is returned; results reach the caller only through the listeners set above.
        r.execute();
    }
}
