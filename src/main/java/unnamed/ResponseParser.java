/*
 * Builds ParsedResult, Item and Detail objects from JSON, reading every field with opt getters so
 * that missing or mistyped keys fall back to defaults instead of throwing. Field names come from
 * StringCipher.decrypt. Detail gets its shared Item fields through fillItem before its own, and
 * every list goes through parseStringList. Each method times itself, and the public parsers also
 * log a JSON dump of their result when AppManager2.isFeatureEnabled() is true.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    /**
     * Returns null for null or empty text. Otherwise it returns a ParsedResult; if the text is not
     * a JSON object, the JSONException is printed and the lists keep their defaults.
     */
    public static ParsedResult parseResult(String jsonText) {
        ParsedResult ps = null;
        long ss = System.currentTimeMillis();
        if (!TextUtils.isEmpty(jsonText)) {
            ps = new ParsedResult();
            try {
                JSONObject jsonResult = new JSONObject(jsonText);
                ps.titles = parseStringList(jsonResult.optJSONArray(StringCipher.decrypt("")));
                ps.tags = parseStringList(jsonResult.optJSONArray(StringCipher.decrypt("")));
                ps.keywords = parseStringList(jsonResult.optJSONArray(StringCipher.decrypt("")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Logging is outside the try, so a result is logged even after a parse failure.
            if (AppManager2.isFeatureEnabled()) {
                AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + JSON.toJSONString(ps), 2);
            }
        }
        long es = System.currentTimeMillis();
        long ss2 = es - ss;
        // Elapsed milliseconds are printed only above this fixed threshold; every method here ends
        // with the same check.
        if (ss2 > 1779188616525L) {
            System.out.println(ss2 + "");
        }
        return ps;
    }

    /**
     * Returns null when the record is absent, which leaves Item.stats null. Otherwise missing keys
     * default to false and 0.
     */
    private static Stats parseStats(JSONObject jsonRecord) {
        Stats stats = null;
        long ss = System.currentTimeMillis();
        if (jsonRecord != null) {
            stats = new Stats();
            stats.enabled = jsonRecord.optBoolean(StringCipher.decrypt(""), false);
            stats.duration = jsonRecord.optLong(StringCipher.decrypt(""), 0);
        }
        long es = System.currentTimeMillis();
        long ss2 = es - ss;
        if (ss2 > 1779188616525L) {
            System.out.println(ss2 + "");
        }
        return stats;
    }

    /**
     * Always returns a new Item. For null input, fillItem sets nothing and the Item keeps its
     * field defaults.
     */
    public static Item parseItem(JSONObject jsonBean) {
        long ss = System.currentTimeMillis();
        Item item = new Item();
        fillItem(item, jsonBean);
        if (AppManager2.isFeatureEnabled()) {
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + JSON.toJSONString(item), 2);
        }
        long es = System.currentTimeMillis();
        long ss2 = es - ss;
        if (ss2 > 1779188616525L) {
            System.out.println(ss2 + "");
        }
        return item;
    }

    /**
     * Never returns null, because a null or empty array gives an empty list. Entries that
     * optString reads as empty are dropped, so ["a", "", "b"] yields [a, b].
     */
    private static List<String> parseStringList(JSONArray jsonArray) {
        long ss = System.currentTimeMillis();
        List<String> result = new ArrayList<>();
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                String s = jsonArray.optString(i);
                if (!TextUtils.isEmpty(s)) {
                    result.add(s);
                }
            }
        }
        long es = System.currentTimeMillis();
        long ss2 = es - ss;
        if (ss2 > 1779188616525L) {
            System.out.println(ss2 + "");
        }
        return result;
    }

    /**
     * fillItem first writes the fields that Detail shares with Item, then the Detail-only fields
     * follow. For null input, every field stays at its default, yet the result is still logged.
     */
    public static Detail parseDetail(JSONObject jsonBean) {
        long ss = System.currentTimeMillis();
        Detail detail = new Detail();

        if (jsonBean != null) {
            fillItem(detail, jsonBean);
            detail.removed = jsonBean.optBoolean(StringCipher.decrypt(""), false);
            detail.title = jsonBean.optString(StringCipher.decrypt(""));
            detail.subtitle = jsonBean.optString(StringCipher.decrypt(""));
            detail.body = jsonBean.optString(StringCipher.decrypt(""));
            detail.url = jsonBean.optString(StringCipher.decrypt(""));
            detail.pinned = jsonBean.optBoolean(StringCipher.decrypt(""), false);
            detail.hidden = jsonBean.optBoolean(StringCipher.decrypt(""), false);
            // createdAt is assigned only when the key exists, so an absent key keeps the field's
            // existing value instead of setting it to 0.
            if (jsonBean.has(StringCipher.decrypt(""))) {
                detail.createdAt = jsonBean.optLong(StringCipher.decrypt(""), 0);
            }
            detail.archived = jsonBean.optBoolean(StringCipher.decrypt(""), false);
            detail.author = jsonBean.optString(StringCipher.decrypt(""));
            detail.summary = jsonBean.optString(StringCipher.decrypt(""));
            detail.images = parseStringList(jsonBean.optJSONArray(StringCipher.decrypt("")));
            detail.code = jsonBean.optString(StringCipher.decrypt(""));
            detail.message = jsonBean.optString(StringCipher.decrypt(""));
        }
        if (AppManager2.isFeatureEnabled()) {
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + JSON.toJSONString(detail), 2);
        }
        long es = System.currentTimeMillis();
        long ss2 = es - ss;
        if (ss2 > 1779188616525L) {
            System.out.println(ss2 + "");
        }
        return detail;
    }

    /**
     * Writes into the given item rather than returning one, so Item and Detail share one field
     * mapping. visible defaults to true and level to 1; the other flags and numbers default to
     * false or 0.
     */
    private static void fillItem(Item item, JSONObject jsonBean) {
        long ss = System.currentTimeMillis();
        if (jsonBean != null) {
            item.id = jsonBean.optString(StringCipher.decrypt(""));
            item.visible = jsonBean.optBoolean(StringCipher.decrypt(""), true);
            item.priority = jsonBean.optInt(StringCipher.decrypt(""), 0);
            item.level = jsonBean.optInt(StringCipher.decrypt(""), 1);
            item.stats = parseStats(jsonBean.optJSONObject(StringCipher.decrypt("")));
            item.enabled = jsonBean.optBoolean(StringCipher.decrypt(""), false);
            item.label = jsonBean.optString(StringCipher.decrypt(""));
            item.flagged = jsonBean.optBoolean(StringCipher.decrypt(""), false);
            item.tags = parseStringList(jsonBean.optJSONArray(StringCipher.decrypt("")));
            item.updatedAt = jsonBean.optLong(StringCipher.decrypt(""), 0);
        }
        long es = System.currentTimeMillis();
        long ss2 = es - ss;
        if (ss2 > 1779188616525L) {
            System.out.println(ss2 + "");
        }
    }
}
