/*
 * Reads and writes a few settings in the private "FileSher" preferences file: device name, a
 * result-sent flag and a URL. The preferences handle is static, so the first instance opens it and
 * later instances reuse it. Each setter saves asynchronously with apply.
 */
package com.sg.ixvetec.all.common.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class SharePrefs {

    private SharedPreferences.Editor editor;
    private static SharedPreferences prefs;

    private String deviceNameKey = "DeviveName";
    private String resultKey = "_result";
    private String urlKey = "url";

    public SharePrefs(Context context) {

        try {
            if (prefs == null) {
                prefs = context.getSharedPreferences("FileSher", Context.MODE_PRIVATE);
            }
        } catch (Exception ignored) {

        }

    }

    public String getDeviceName() {
        // Falls back to the device model name until a name has been saved.
        return prefs.getString(deviceNameKey, Build.MODEL);
    }

    public String getUrl() {
        // Returns an empty string when no URL has been stored.
        return prefs.getString(urlKey, "");
    }

    public void setDeviceName(String deviceName) {
        editor = prefs.edit();
        editor.putString(deviceNameKey, deviceName);
        editor.apply();
    }

    public void markResultSent() {
        editor = prefs.edit();
        editor.putBoolean(resultKey, true);
        editor.apply();
    }

    /**
     * Sets the result-sent flag back to false, undoing markResultSent.
     */
    public void reset() {
        editor = prefs.edit();
        editor.putBoolean(resultKey, false);
        editor.apply();
    }

    public void setUrl(String url) {
        editor = prefs.edit();
        editor.putString(urlKey, url);
        editor.apply();
    }

}
