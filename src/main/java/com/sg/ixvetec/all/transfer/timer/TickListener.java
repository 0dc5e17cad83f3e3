/*
 * Callback that RepeatingTask invokes on each delayed run.
 */
package com.sg.ixvetec.all.transfer.timer;

public interface TickListener {

	void onTick();
}
