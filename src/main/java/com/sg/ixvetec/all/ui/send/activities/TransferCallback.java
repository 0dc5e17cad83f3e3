/*
 * Receives the transfer events for one peer and updates RadarScanActivity. Each sent item is added
 * to or updated in the device adapter. On disconnect, the rocket layout animates out,
 * SaveRecordTask records the send, and the title changes to the sending text. Completion and abort
 * both clear the shared file list, show a toast and finish the activity.
 */
package com.sg.ixvetec.all.ui.send.activities;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.ActionBar;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.net.worker.FileTypes;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.transfer.listener.TransferListener;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.transfer.model.PeerInfo;
import com.sg.ixvetec.all.ui.view.SelectView;
import com.sg.ixvetec.all.util.ToastUtils;

class TransferCallback implements TransferListener {
    final PeerInfo peer;
    final RadarScanActivity activity;

    TransferCallback(RadarScanActivity activity, PeerInfo peer) {
        this.activity = activity;
        this.peer = peer;
    }

    @Override
    public void onSendComplete(PeerInfo peerInfo) {
        final String msg = activity.getString(R.string.file_send_complete);
        ToastUtils.showToast(activity.getApplicationContext(), msg);
        FileList.instance.clear();
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
        activity.finish();
    }

    @Override
    public void onDisconnected() {
        final Animation animation =
                AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.out_to_up);
        animation.setAnimationListener(new AnimationEndListener(this));
        activity.rocketLayout.startAnimation(animation);
        new SaveRecordTask(this).execute();
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(activity.getString(R.string.file_sending));

        }
    }

    @Override
    public void onItemSent(P2pFileInfo mInfo, PeerInfo peerInfo) {
        try {
            activity.deviceAdapter.addOrUpdate(mInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSendAbort(int status, PeerInfo peerInfo) {
        String msg = activity.getString(R.string.send_abort_self);
        if (status == FileTypes.ABORT_SEND) {
            msg = String.format(msg, peerInfo.alias);
        } else {
            msg = "";
        }
        SelectView.setSelectedCount(0);
        FileList.instance.clearList();
        ToastUtils.showToast(activity.getApplicationContext(), msg);
        activity.finish();
    }
}
