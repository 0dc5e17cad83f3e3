package com.sg.ixvetec.all.transfer.listener;

import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.transfer.model.PeerInfo;

/**
 * Reports connection, disconnection, per-file transfer and status changes per peer.
 */
public interface TransferListener {
	void onConnected(PeerInfo peer);

	void onDisconnected();

	void onFileTransfer(P2pFileInfo file, PeerInfo peer);

	void onStatusChanged(int status, PeerInfo peer);
}
