package com.xuhao.didi.core.iocore;

import com.xuhao.didi.core.iocore.interfaces.ISendable;
import com.xuhao.didi.core.pojo.TransferableMessage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.commons.lang3.SerializationUtils;

/**
 * An ISendable that carries one TransferableMessage in a single frame: the serialized message
 * behind a 4-byte big-endian length prefix.
 */
public class SendableMessage implements ISendable {
	private final TransferableMessage message;
	/**
	 * Starts true and turns false after the first parse(), so callers that loop on hasMoreBytes()
	 * send the message once.
	 */
	private boolean hasMoreBytes = true;
	
	public SendableMessage(TransferableMessage message) {
		this.message = message;
	}
	
	@Override
	public boolean hasMoreBytes() {
		return this.hasMoreBytes;
	}
	
	@Override
	public byte[] parse() {
		byte[] serializedBytes = SerializationUtils.serialize(message);
		ByteBuffer bb = ByteBuffer.allocate(serializedBytes.length + 4);
		bb.order(ByteOrder.BIG_ENDIAN);
		bb.putInt(serializedBytes.length);
		bb.put(serializedBytes);
		// A later call still serializes and returns the full frame; only the flag stays false.
		if (hasMoreBytes) {
			hasMoreBytes = false;
		}
		return bb.array();
	}
}
