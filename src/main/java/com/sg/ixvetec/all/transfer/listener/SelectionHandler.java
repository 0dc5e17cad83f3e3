/*
 * Handles NIO read, write and accept readiness for a SelectionKey; only onRead may throw
 * IOException.
 */
package com.sg.ixvetec.all.transfer.listener;

import java.io.IOException;
import java.nio.channels.SelectionKey;

public interface SelectionHandler {

	void onRead(SelectionKey key) throws IOException;

	void onWrite(SelectionKey key);

	void onAccept(SelectionKey key);
}
