/*
 * Groups an array of peers with one array of file descriptions, held together in one object.
 */
package com.sg.ixvetec.all.transfer.model.message;

import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.transfer.model.PeerInfo;

public class PeersAndFiles {

    public PeerInfo[] peers;
    public P2pFileInfo[] files;

    public PeersAndFiles(PeerInfo[] peers, P2pFileInfo[] files) {
        this.peers = peers;
        this.files = files;
    }

}
