/*
 * Records the sent files in the database under the peer's alias and the activity's dateText,
 * marked FileManager.SENT. The insert runs on an AsyncTask worker thread, off the main thread, and
 * TransferCallback starts it when the connection closes.
 */
package com.sg.ixvetec.all.ui.send.activities;

import android.os.AsyncTask;

import com.xuhao.didi.core.storage.FileManager;

class SaveRecordTask extends AsyncTask<Void, Void, Void> {
    final TransferCallback callback;

    SaveRecordTask(TransferCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        callback.activity.fileDataBase.insertFiles(callback.peer.alias,
                callback.activity.dateText, callback.activity.selectedFiles, FileManager.SENT);
        return null;
    }
}
