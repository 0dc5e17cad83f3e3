/*
 * Activity that only sets its content view from the activity_p2p_receiver layout when created.
 * Nothing else happens here.
 */
package com.sg.ixvetec.all.ui.received.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.sg.ixvetec.all.R;

public class P2pReceiverActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_p2p_receiver);
    }
}
