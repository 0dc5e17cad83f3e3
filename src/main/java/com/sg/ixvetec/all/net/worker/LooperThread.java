/*
 * Runs an Android Looper on its own thread and builds a Handler of the given class bound to it.
 * run() prepares the looper, publishes it under this object's monitor and wakes waiters, then
 * reflectively constructs the handler and marks the thread ready before entering the loop. Because
 * the handler field is assigned on the worker thread, callers should call waitReady() before
 * getHandler(); if construction fails, getHandler() returns null. quitLooper() blocks until the
 * looper exists and then quits it.
 */
package com.sg.ixvetec.all.net.worker;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class LooperThread extends Thread {
	
	Class<? extends Handler> handlerClass;
	Handler handler;
	Looper looper;
	
	boolean ready = false;
	int priority = 0;
	
	public LooperThread(String threadName, Class<? extends Handler> handlerClass) {
		super(threadName);
		this.handlerClass = handlerClass;
	}
	
	/**
	 * Returns null if the thread was never started or has already ended; otherwise waits until
	 * run() publishes the looper, ignoring interrupts and rechecking each time.
	 */
	private Looper awaitLooper() {
		if (!this.isAlive()) {
    		return null;
    	}
    	
    	synchronized (this) {
    		while (this.isAlive() && looper == null) {
    			try {
					super.wait();
				} catch (InterruptedException e) {

				}
    		}
		}
		return looper;
	}
	
	public Handler getHandler() {
		return handler;
	}
	
	public void waitReady() {
		synchronized (this) {
			while (!ready) {
				try {
					super.wait();
				} catch (InterruptedException e) {
					
				}
			}
		}
	}
	
	protected void markReady() {
		synchronized (this) {
			ready = true;
			super.notifyAll();
		}
	}
	
	public boolean quitLooper() {
		Looper l = awaitLooper();
		if (l != null) {
			l.quit();
			return true;
		}

		return false;
	}
	
	@Override
	public void run() {
		Process.myTid();
		Looper.prepare();
		synchronized (this) {
			looper = Looper.myLooper();
			notifyAll();
		}
		Process.setThreadPriority(priority);
		try {
			// The handler class must provide a (Looper) constructor
			Constructor<?> ctor = handlerClass.getConstructor(Looper.class);
			handler = (Handler) ctor.newInstance(looper);
		} catch (NoSuchMethodException
				| IllegalArgumentException
				| InstantiationException
				| IllegalAccessException
				| InvocationTargetException e1) {

		}
		try {
			// Ready is signalled before loop() because loop() blocks until the looper is quit, so
			// waitReady() callers would otherwise never wake.
			markReady();
			Looper.loop();
		} catch (Exception e) {
			
		}
	}

}
