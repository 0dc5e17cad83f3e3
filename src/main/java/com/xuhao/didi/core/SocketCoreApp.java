/*
 * Keeps the given Application in a static field and sets up the transfer database through
 * TransferRepo, which must happen before TransferRepo is used.
 */
package com.xuhao.didi.core;

import android.app.Application;

import com.xuhao.didi.core.database.TransferRepo;

public class SocketCoreApp {

    static Application application;

    public static void init(Application application) {
        SocketCoreApp.application = application;

        TransferRepo.init(application);
    }
}
