/*
 * The Builder copies just the reconnection manager from its argument into a fresh instance.
 */
package com.xuhao.didi.socket.client.sdk.client;

import com.xuhao.didi.socket.client.sdk.client.connection.AbsReconnectionManager;

/** Stand-in for OkSocket's OkSocketOptions (not served by any registry): holds the reconnection manager. */
public class OkSocketOptions {
    private AbsReconnectionManager reconnectionManager;

    public AbsReconnectionManager getReconnectionManager() {
        return reconnectionManager;
    }

    public static class Builder {
        private final OkSocketOptions options = new OkSocketOptions();

        public Builder(OkSocketOptions options) {
            this.options.reconnectionManager = options.reconnectionManager;
        }

        public Builder setReconnectionManager(AbsReconnectionManager reconnectionManager) {
            options.reconnectionManager = reconnectionManager;
            return this;
        }

        public OkSocketOptions build() {
            return options;
        }
    }
}
