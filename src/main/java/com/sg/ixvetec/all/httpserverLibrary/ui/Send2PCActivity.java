/*
 * Shows the phone's IP address as a URL on port 5000 for a PC browser and keeps WebService running
 * while this screen is open. onCreate creates the handler before showIpAddress, because an empty
 * address is reported by sending message -1 to it. The handler then shows a failure text and, 2000
 * ms later, finishes the Activity and kills the process. The service is started in onCreate even
 * when the address is missing, and onDestroy drops pending handler work and stops the service.
 */
package com.sg.ixvetec.all.httpserverLibrary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.res.net.IpUtils;
import com.sg.ixvetec.all.httpserverLibrary.service.WebService;

import java.lang.ref.WeakReference;

public class Send2PCActivity extends androidx.appcompat.app.AppCompatActivity {

    /**
     * Set in showIpAddress before any failure message is sent, so the handler can safely write the
     * failure text into it.
     */
    private TextView ipTextView;

    /**
     * 处理IP获取失败的消息
     */
    private ActivityHandler handler;

    /**
     * 拿到ip并展示
     */
    private void showIpAddress() {
        this.ipTextView = this.findViewById(R.id.first);
        String ipAddress = IpUtils.getIpAddress(this.getApplicationContext());
        if (TextUtils.isEmpty(ipAddress)) {
            Message msg = new Message();
            // -1 is the only what value ActivityHandler acts on; any other value is ignored.
            msg.what = -1;
            this.handler.sendMessage(msg);
        } else {
            this.ipTextView.setText("Enter IP in your PC's browser：http://" + ipAddress + ":5000/ Enter can be");
        }
    }

    /**
     * 启动web应用
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send2pc);
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        this.handler = new ActivityHandler(this);
        this.showIpAddress();
        this.startService(new Intent(this.getApplicationContext(), WebService.class));
    }

    /**
     * 销毁web应用
     */
    @Override
    public void onDestroy() {
        // Clearing the handler after super.onDestroy also cancels the 2000 ms delayed exit
        // runnable if the screen closes first, since that runnable is posted on the same handler.
        super.onDestroy();
        // 结束所有消息
        this.handler.removeCallbacksAndMessages(null);
        // 结束服务
        this.stopService(new Intent(this.getApplicationContext(), WebService.class));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow enabled in onCreate arrives as android.R.id.home and closes this
        // screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * IP获取失败时提示并退出程序
     */
    private static class ActivityHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a destroyed Activity alive; a cleared
         * reference makes handleMessage return early.
         */
        private WeakReference<Send2PCActivity> activityRef;
        public ActivityHandler(Send2PCActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            Send2PCActivity activity = this.activityRef.get();
            if (activity == null) {
                return;
            }
            if (msg.what == -1) {
                activity.ipTextView.setText("手机网络地址获取失败，即将退出程序");
                activity.handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }, 2000);
            }
        }
    }
}
