/*
 * Value object telling listeners whether a reading or writing transfer has started or completed.
 * The type and status are fixed at construction, and the four boolean checks each compare one
 * field with its constant.
 */
package com.xuhao.didi.core.events;

public class DataTransferEvent {
	public static final int TYPE_READING = 1;
	public static final int TYPE_WRITING = 2;
	public static final int STATUS_STARTED = 1;
	public static final int STATUS_COMPLETED = 2;
	
	@interface TYPE {}
	
	@interface STATUS {}
	
	@DataTransferEvent.TYPE
	private final int type;
	
	@DataTransferEvent.STATUS
	private final int status;
	
	public DataTransferEvent(@TYPE int type, @STATUS int status) {
		this.type = type;
		this.status = status;
	}
	
	/**
	 * True only when status is STATUS_COMPLETED; any other status value, including one outside the
	 * two constants, gives false.
	 */
	public boolean isCompeted() {
		return this.status == STATUS_COMPLETED;
	}
	
	public boolean isReading() {
		return this.type == TYPE_READING;
	}
	
	public boolean isStarted() {
		return this.status == STATUS_STARTED;
	}
	
	public boolean isWriting() {
		return this.type == TYPE_WRITING;
	}
}
