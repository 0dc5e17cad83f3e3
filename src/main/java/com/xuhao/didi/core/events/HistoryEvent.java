package com.xuhao.didi.core.events;

/**
 * Names the transfer row (by id) whose file started moving, so the history list can scroll to it.
 */
public class HistoryEvent {
	private final long itemId;
	
	public HistoryEvent(long itemId) {
		this.itemId = itemId;
	}
	
	public long getItemId() {
		return itemId;
	}
}
