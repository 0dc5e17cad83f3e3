/*
 * Serializable message with an id fixed at construction and a device name that stays null until
 * setDeviceName is called.
 */
package com.xuhao.didi.core.pojo;

import java.io.Serializable;

public class TransferableMessage implements Serializable {
    private final int id;
    private String deviceName;

    public TransferableMessage(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setDeviceName(String name) {
        this.deviceName = name;
    }

    public String getDeviceName() {
        return this.deviceName;
    }
}
