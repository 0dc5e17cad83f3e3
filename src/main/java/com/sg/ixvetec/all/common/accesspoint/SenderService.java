package com.sg.ixvetec.all.common.accesspoint;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.httpserverLibrary.service.FileServer;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * On the wifi_ap_start action, serves the current selection (FileList, as WebService does) to a
 * browser over HTTP on server_port (52287 by default), titled with sender_name, until the service
 * stops. A new start replaces the server.
 */
public class SenderService extends Service {

    private FileServer server;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if ("wifi_ap_start".equals(intent.getAction())) {
            String senderName = intent.getStringExtra("sender_name");
            if (server != null) {
                server.stop();
            }
            server = new FileServer(intent.getIntExtra("server_port", 52287),
                    TextUtils.isEmpty(senderName) ? getString(R.string.app_name) : senderName) {
                @Override
                protected List<P2pFileInfo> sharedFiles() {
                    return new ArrayList<>(FileList.instance);
                }
            };
            try {
                server.start();
            } catch (IOException e) {
                Timber.e(e);
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        if (server != null) {
            server.stop();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
