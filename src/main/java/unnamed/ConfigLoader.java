/*
 * Turns a JSON object whose values are encrypted strings into plain data. decryptString runs each
 * value through ConvertR.decryptByPrivate with one shared key. saveConfig replaces the values with
 * the decrypted objects and logs the result, while parseConfigMap maps each key to four string
 * fields read by parseFourFields. saveConfig does nothing unless AppManager2 reports the feature
 * enabled; parseConfigMap has no such check.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.convert.ConvertR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigLoader {
    /**
     * Computed once at class load and reused for every decryptString call.
     */
    private static final String KEY = StringCipher.decrypt("");
    public static String decryptString(String info) {
        long currentTimeMillis=System.currentTimeMillis();
        
        String res=ConvertR.decryptByPrivate(info,KEY);
        long elapsed=System.currentTimeMillis()-currentTimeMillis;
        if(elapsed>1779188616433L){
            System.out.println(elapsed+"");
        }
        return res;
    }

    public static void saveConfig(String str) {
        long currentTimeMillis=System.currentTimeMillis();
        if (!AppManager2.isFeatureEnabled()) {
            long elapsed=System.currentTimeMillis()-currentTimeMillis;
            if(elapsed>1779188616433L){
                System.out.println(elapsed+"");
            }
            return;
        }
        if (TextUtils.isEmpty(str)) {
            AdLogger.logError(null, StringCipher.decrypt(""));
            long elapsed=System.currentTimeMillis()-currentTimeMillis;
            if(elapsed>1779188616433L){
                System.out.println(elapsed+"");
            }
            return;
        }

        // Declared outside the try so the catch can replace it. A malformed outer string, or any
        // value that does not decrypt to JSON, discards every key and yields "{}".
        JSONObject jSONObject = null;
        try {
            jSONObject = new JSONObject(str);
            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String optString = jSONObject.optString(key);
                if (!TextUtils.isEmpty(optString)) {
                    String jsonString = decryptString(optString);
                    // Values that are empty strings are skipped, so the output can mix decrypted
                    // objects with untouched empty strings.
                    jSONObject.put(key, new JSONObject(jsonString));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            jSONObject = new JSONObject();
        }
        str = jSONObject.toString();
        // The rebuilt JSON is only written to the info log, after the text from
        // StringCipher.decrypt; nothing is returned or stored.
        AdLogger.logInfo(null, StringCipher.decrypt("") + str);
        long elapsed=System.currentTimeMillis()-currentTimeMillis;
        if(elapsed>1779188616433L){
            System.out.println(elapsed+"");
        }
    }

    private static List<String> parseFourFields(String jsonString) {
        long currentTimeMillis=System.currentTimeMillis();
        List<String> resultList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(jsonString);

            // Each field falls back to "". A parsed object therefore always yields exactly four
            // entries in this fixed order, while a parse failure yields an empty list.
            String first = jsonObject.optString(StringCipher.decrypt(""), "");
            String second = jsonObject.optString(StringCipher.decrypt(""), "");
            String third = jsonObject.optString(StringCipher.decrypt(""), "");
            String fourth = jsonObject.optString(StringCipher.decrypt(""), "");

            resultList.add(first);
            resultList.add(second);
            resultList.add(third);
            resultList.add(fourth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed=System.currentTimeMillis()-currentTimeMillis;
        if(elapsed>1779188616433L){
            System.out.println(elapsed+"");
        }
        return resultList;
    }

    public static Map<String, List<String>> parseConfigMap(String str) {
        long currentTimeMillis=System.currentTimeMillis();
        Map<String, List<String>> resultMap = new HashMap<>();

        if (TextUtils.isEmpty(str)) {
            long elapsed=System.currentTimeMillis()-currentTimeMillis;
            if(elapsed>1779188616433L){
                System.out.println(elapsed+"");
            }
            return resultMap;
        }
        try {
            JSONObject jSONObject = new JSONObject(str);

            Iterator<String> keys = jSONObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String optString = jSONObject.optString(key);
                // A fresh list per key. It stays empty when the value is empty, decrypts to
                // nothing or fails to parse, and otherwise holds four strings.
                List<String> resultList = new ArrayList<>();
                if (!TextUtils.isEmpty(optString)) {
                    String jsonString = decryptString(optString);
                    if (!TextUtils.isEmpty(jsonString)) {
                        // 提取出 4 个字段
                        resultList.addAll(parseFourFields(jsonString));
                    }
                }
                resultMap.put(key, resultList);
            }


        } catch (JSONException e) {
            // Only the outer JSONObject constructor can throw this checked exception here, so the
            // map is then returned empty.
            e.printStackTrace();
        }
        long elapsed=System.currentTimeMillis()-currentTimeMillis;
        if(elapsed>1779188616433L){
            System.out.println(elapsed+"");
        }
        return resultMap;
    }
}
