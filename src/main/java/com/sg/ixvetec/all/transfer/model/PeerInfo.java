/*
 * Identifies a peer by name, alias and network address. equals compares names only and is false
 * when the argument or its name is null.
 */
package com.sg.ixvetec.all.transfer.model;

import java.net.InetAddress;

public class PeerInfo {
    public String name;
    public String alias;
    public InetAddress inetAddress;

    @Override
    public boolean equals(Object obj) {
        if (obj != null) {
            PeerInfo other = (PeerInfo) obj;
            if (other.name != null) {
                return this.name.equals(other.name);
            }
        }
        return false;
    }
}
