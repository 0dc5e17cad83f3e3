/*
 * Callback that receives a group URL together with a hotspot name.
 */
package com.sg.ixvetec.all.wifidirect;

public interface GroupInfoCallback {

  void onGroupInfo(String groupUrl, String hotspotName);
}
