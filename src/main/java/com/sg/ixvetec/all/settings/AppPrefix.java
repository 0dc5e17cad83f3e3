package com.sg.ixvetec.all.settings;

/**
 * The app's name prefix: it tags the Wi-Fi lock and begins the SSID of the hotspots the app opens.
 */
public class AppPrefix {
    public static final String lockTag = "FileShare";
}
