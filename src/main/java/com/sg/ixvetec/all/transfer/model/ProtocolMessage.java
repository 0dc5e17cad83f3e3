/*
 * Control message with id, user, address, port, type and free-form data. It is serialised as
 * colon-separated text ending in a NUL character and parsed back by the string constructor.
 */
package com.sg.ixvetec.all.transfer.model;

import java.util.Date;

public class ProtocolMessage {

    public String id;
    public String user;
    public String address;
    public int port;
    public int type;
    public String data;

    public ProtocolMessage() {
        // The id is the creation time in milliseconds, so messages made within the same
        // millisecond share an id.
        this.id = generateId();
    }

    public ProtocolMessage(String message) {
        // trim also strips the trailing NUL that serialize appends.
        message = message.trim();
        String[] components = message.split(":");
        id = components[0];
        user = components[1];
        address = components[2];
        port = Integer.parseInt(components[3]);
        type = Integer.parseInt(components[4]);

        // the data part may itself contain separators, so join the remaining components back
        data = components.length > 5 ? components[5] : null;
        // split drops trailing empty parts, so "1:u:a:80:2:" leaves data null while
        // "1:u:a:80:2:x:y" gives data "x:y".
        for (int i = 6; i < components.length; i++) {
            data += ":" + components[i];
        }
    }

    private String generateId() {
        return Long.toString(new Date().getTime());
    }

    public String serialize() {
        return new StringBuffer()
                .append(id).append(":")
                .append(user).append(":")
                .append(address).append(":")
                .append(port).append(":")
                .append(type).append(":")
                .append(data).append("\0")
                .toString();
    }

}
