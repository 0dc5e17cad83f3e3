/*
 * Carries one peer together with the array of file descriptions exchanged with it.
 */
package com.sg.ixvetec.all.transfer.model.message;

import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.transfer.model.PeerInfo;

public class PeerFileList {

    public PeerInfo peer;
    public P2pFileInfo[] files;

    public PeerFileList(PeerInfo peer, P2pFileInfo[] files) {
        this.peer = peer;
        this.files = files;
    }

}
