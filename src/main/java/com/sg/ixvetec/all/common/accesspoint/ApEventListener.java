/*
 * Callback contract for access-point client events: a client connecting with its address details,
 * disconnecting, being authorized or being blocked.
 */
package com.sg.ixvetec.all.common.accesspoint;

interface ApEventListener {

    void onClientConnected(String deviceName, String ipAddress, long l, String macAddress, long tcpFw, int tcpBw);

    void onClientDisconnected(String deviceName, String ipAddress);

    void onClientAuthorized(String deviceName, String ipAddress);

    void onClientBlocked(String deviceName, String ipAddress, String macAddress);
}
