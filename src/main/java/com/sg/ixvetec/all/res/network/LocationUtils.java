/*
 * Wraps the hotspot address lookup so callers get a plain string instead of a checked exception.
 */
package com.sg.ixvetec.all.res.network;

import com.sg.ixvetec.all.common.accesspoint.HotspotManager;

import java.net.UnknownHostException;

public class LocationUtils {

    /**
     * The hotspot's own address (HotspotManager.getLocalIpAddress), or null.
     */
    public static String getIpAddress() {
        try {
            return HotspotManager.getLocalIpAddress();
        } catch (UnknownHostException e) {
            // An UnknownHostException from the lookup becomes null rather than propagating.
            return null;
        }
    }
}
