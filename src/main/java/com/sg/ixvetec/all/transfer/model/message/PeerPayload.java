/*
 * Pairs a peer with an arbitrary payload object passed between components.
 */
package com.sg.ixvetec.all.transfer.model.message;

import com.sg.ixvetec.all.transfer.model.PeerInfo;

public class PeerPayload {

    public PeerInfo peer;
    public Object payload;

    public PeerPayload(PeerInfo peer, Object payload) {
        this.peer = peer;
        this.payload = payload;
    }

}
