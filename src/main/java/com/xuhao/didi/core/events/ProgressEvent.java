/*
 * Event type that holds a transfer rate field and has no accessors.
 */
package com.xuhao.didi.core.events;

public class ProgressEvent {
	private long transferRate;
	public ProgressEvent() {
	}
}
