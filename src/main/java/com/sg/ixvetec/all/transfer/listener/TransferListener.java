package com.sg.ixvetec.all.transfer.listener;

import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.transfer.model.PeerInfo;

/**
 * Reports completion, the end of the data connection, per-file progress and aborts per peer.
 */
public interface TransferListener {
	void onSendComplete(PeerInfo peer);

	void onDisconnected();

	void onItemSent(P2pFileInfo file, PeerInfo peer);

	void onSendAbort(int status, PeerInfo peer);
}
