/*
 * Immutable summary of a finished transfer: how many items, how many bytes, and how many
 * milliseconds it took.
 */
package com.xuhao.didi.core.events;

public class FileEvent {
	private final long noOfBytes;
	private final int noOfItems;
	private final long noOfMillis;
	
	public FileEvent(int noOfItems, long noOfBytes, long noOfMillis) {
		this.noOfItems = noOfItems;
		this.noOfBytes = noOfBytes;
		this.noOfMillis = noOfMillis;
	}
	
	public long getNoOfBytes() {
		return this.noOfBytes;
	}
	
	public int getNoOfItems() {
		return this.noOfItems;
	}
	
	public long getNoOfMillis() {
		return this.noOfMillis;
	}
}
