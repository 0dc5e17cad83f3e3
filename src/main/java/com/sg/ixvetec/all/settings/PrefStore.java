/*
 * Wrapper over a private SharedPreferences file that stores the current network type as an int and
 * writes it with commit on each call.
 */
package com.sg.ixvetec.all.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.sg.ixvetec.all.App;
import com.sg.ixvetec.all.R;

public class PrefStore {
    static String prefFileName = "FileShare_Pref";
    /**
     * Evaluated when the class loads, so App.onCreate must already have set the instance;
     * otherwise getInstance returns null and this line throws.
     */
    public static final String appName = App.getInstance().getString(R.string.app_name);
    private SharedPreferences prefs;

    public static String currentNetworkKey = "Current_Network";

    SharedPreferences.Editor editor;


    public PrefStore(Context context) {
        this.prefs = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
    }

    public void setCurrentNetwork(int currentNetworkType) {
        editor = prefs.edit();
        editor.putInt(currentNetworkKey, currentNetworkType);
        editor.commit();
    }
}
