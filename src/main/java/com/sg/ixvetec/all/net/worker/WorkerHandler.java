package com.sg.ixvetec.all.net.worker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The transfer engine's worker handler, built by LooperThread. UdpCommunicator hands it each
 * received message as (module, 91, type, AddressedMessage); FileTypes hands it its own commands
 * with arg1 0. FileTypes handles them all on the worker thread.
 */
public class WorkerHandler extends Handler {

    FileTypes engine;

    public WorkerHandler(Looper looper) {
        super(looper);
    }

    public void dispatch(int what, int arg1, int arg2, Object obj) {
        obtainMessage(what, arg1, arg2, obj).sendToTarget();
    }

    @Override
    public void handleMessage(Message msg) {
        engine.handle(msg.what, msg.arg1, msg.arg2, msg.obj);
    }
}
