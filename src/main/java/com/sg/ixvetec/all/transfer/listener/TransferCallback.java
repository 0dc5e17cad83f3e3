/*
 * Receives an incoming file request from a peer, answering it with a boolean result. Also reports
 * per-file progress, errors with a code, and completion.
 */
package com.sg.ixvetec.all.transfer.listener;

import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.transfer.model.PeerInfo;

public interface TransferCallback {

    boolean onFileRequest(PeerInfo peer, P2pFileInfo[] p2pFileInfos);

    void onProgress(P2pFileInfo pFile);

    void onError(int code, String message);

    void onComplete();
}
