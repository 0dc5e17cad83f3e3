/*
 * Pairs a ProtocolMessage parsed from text with a network address; only the address is kept
 * besides the message.
 */
package com.sg.ixvetec.all.transfer.model.message;

import com.sg.ixvetec.all.transfer.model.ProtocolMessage;

import java.net.InetAddress;

public class AddressedMessage {

    public ProtocolMessage message;
    public InetAddress address;

    public AddressedMessage(String m, InetAddress addr, int port) {
        message = new ProtocolMessage(m);
        address = addr;
    }
}
