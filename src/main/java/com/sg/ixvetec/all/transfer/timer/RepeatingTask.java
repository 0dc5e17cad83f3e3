/*
 * Runnable that posts itself to a Handler after a fixed delay and calls its TickListener on each
 * run unless cancelled. It posts itself again only while repeating is set.
 */
package com.sg.ixvetec.all.transfer.timer;

import android.os.Handler;

public class RepeatingTask implements Runnable {
	
	private TickListener callback;
	private int delayMillis;
	private boolean repeating = false;
	private Handler handler;
	private boolean cancelled = false;
	
	public RepeatingTask(Handler h, TickListener cb, int delayMillis){
		this.callback = cb;
		this.delayMillis = delayMillis;
		repeating = false;
		// A null handler is replaced by new Handler(), which binds to the calling thread's Looper,
		// so that thread must have one.
		this.handler = h == null ? new Handler() : h;
	}
	
	public void schedule(){
		if (this.handler != null) {
			this.handler.postDelayed(this, delayMillis);
		}
	}

	@Override
	public void run() {
		if (!cancelled) {
			if (callback != null) {
				callback.onTick();
			}
			if (this.repeating){
				schedule();
			}
		}
	}
}
