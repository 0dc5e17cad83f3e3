package com.sg.ixvetec.all.httpserverLibrary.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Serves the current selection (FileList) to a PC browser on port 5000 while the service lives.
 */
public class WebService extends Service {

    private FileServer server;

    @Override
    public void onCreate() {
        super.onCreate();
        server = new FileServer(5000, getString(R.string.app_name)) {
            @Override
            protected List<P2pFileInfo> sharedFiles() {
                // A copy, as the selection changes on the main thread while this runs on the server's.
                return new ArrayList<>(FileList.instance);
            }
        };
        try {
            server.start();
        } catch (IOException e) {
            Timber.e(e);
        }
    }

    @Override
    public void onDestroy() {
        server.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
