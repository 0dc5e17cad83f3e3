/*
 * Notified when a peer connects or disconnects.
 */
package com.sg.ixvetec.all.transfer.listener;

import com.sg.ixvetec.all.transfer.model.PeerInfo;

public interface PeerListener {

	void onPeerConnected(PeerInfo peer);

	void onPeerDisconnected(PeerInfo peer);
}
