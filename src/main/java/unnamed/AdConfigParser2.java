/*
 * Reads ad settings out of a string map: three entries are picked by matching their keys, and one
 * of them, the raw config text, is split into lines whose prefixes pick the image URL, title, ad
 * id and description. Each such value has its prefix cut off and, when the caller asks, a leading
 * marker and one trailing character removed. All parsing happens in the constructor; the getters
 * only return what it stored, and anything not found stays null. toString joins the ids and raw
 * text with fixed separators.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Map;

public class AdConfigParser2 {

    private String imageUrl;
    private String appId;
    private String placementId;
    private String title;
    private String adId;
    private String description;
    private String rawConfig;


    public AdConfigParser2(Map<String, String> remoteConfigData,
                           boolean stripStartEndChar) {
        // A null map leaves every field null, so every getter then returns null.
        if (remoteConfigData == null) {
            return;
        }
        // Each key is tested against three expected names in order and only the first match is
        // stored; keys that match none are ignored.
        for (String key : remoteConfigData.keySet()) {
            if (TextUtils.equals(key, StringCipher.decrypt(""))) {
                appId = remoteConfigData.get(key);

            } else if (TextUtils.equals(key, StringCipher.decrypt(""))) {
                this.rawConfig = remoteConfigData.get(key);

            } else if (TextUtils.equals(key, StringCipher.decrypt(""))) {
                this.placementId = remoteConfigData.get(key);
            }
        }

        // Without the raw config entry there is nothing to split, so image URL, title, ad id and
        // description stay null.
        if (rawConfig == null) {
            return;
        }

        // String.split treats its separator as a regular expression and drops trailing empty
        // pieces.
        String[] configLines = rawConfig.split(StringCipher.decrypt(""));
        // A line feeds only the first prefix it starts with; a later line with the same prefix
        // overwrites the earlier value.
        for (String configLine : configLines) {

            if (configLine.startsWith(StringCipher.decrypt(""))) {
                imageUrl = cleanValue(stripPrefix(StringCipher.decrypt(""), configLine), stripStartEndChar);

            } else if (configLine.startsWith(StringCipher.decrypt(""))) {
                this.title = cleanValue(stripPrefix(StringCipher.decrypt(""), configLine), stripStartEndChar);

            } else if (configLine.startsWith(StringCipher.decrypt(""))) {
                this.adId = cleanValue(stripPrefix(StringCipher.decrypt(""), configLine), stripStartEndChar);

            } else if (configLine.startsWith(StringCipher.decrypt(""))) {
                this.description = cleanValue(stripPrefix(StringCipher.decrypt(""), configLine), stripStartEndChar);
            }
        }
    }

    /**
     * Cuts off as many leading characters as the prefix is long without checking that the string
     * really starts with it; callers pass only lines already tested with startsWith, so the index
     * stays in range. For example a 4-character prefix on a 10-character line leaves the last 6
     * characters.
     */
    private String stripPrefix(String prefixToRemove, String originalString) {

        long start = System.currentTimeMillis();
        String result = originalString.substring(prefixToRemove.length(), originalString.length());

        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188618565L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Returns value as it is when stripping is off or the value is null or empty. Otherwise
     * replaceFirst, whose first argument is a regular expression, removes the leading marker, and
     * a matching end always costs exactly one character through substring.
     */
    private String cleanValue(String value, boolean stripStartEndChar) {

        long start = System.currentTimeMillis();
        if (stripStartEndChar && !TextUtils.isEmpty(value)) {

            if (value.startsWith(StringCipher.decrypt(""))) {
                value = value.replaceFirst(StringCipher.decrypt(""), "");
            }
            if (value.endsWith(StringCipher.decrypt(""))) {
                value = value.substring(0, value.length() - 1);
            }

        }

        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188618565L) {
            System.out.println(cost + "");
        }
        return value;
    }


    @Override
    public String toString() {

        long start = System.currentTimeMillis();
        // Null fields are joined as the text null.
        String result = StringCipher.decrypt("") + adId
                + StringCipher.decrypt("") + appId
                + StringCipher.decrypt("") + placementId
                + StringCipher.decrypt("") + rawConfig
                + StringCipher.decrypt("");

        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188618565L) {
            System.out.println(cost + "");
        }
        return result;
    }


    /**
     * Null when no config line carried this prefix or the map had no raw config entry.
     */
    public String getImageUrl() {

        long start = System.currentTimeMillis();
        String result = imageUrl;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188618565L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public String getAppId() {

        long start = System.currentTimeMillis();
        String result = appId;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188618565L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public String getRawConfig() {

        long start = System.currentTimeMillis();
        String result = rawConfig;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188618565L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public String getPlacementId() {

        long start = System.currentTimeMillis();
        String result = placementId;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188618565L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public String getTitle() {

        long start = System.currentTimeMillis();
        String result = title;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188618565L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public String getAdId() {
        long start = System.currentTimeMillis();
        String result = adId;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188618565L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public String getDescription() {

        long start = System.currentTimeMillis();
        String result = description;

        long cost = System.currentTimeMillis() - start;
        if (cost > 1779188618565L) {
            System.out.println(cost + "");
        }
        return result;
    }


}
