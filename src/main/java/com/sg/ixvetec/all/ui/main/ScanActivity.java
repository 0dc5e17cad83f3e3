/*
 * Full-screen barcode scanner built on the ZXing embedded CaptureManager. Callers open it for a
 * result, and CaptureManager reads its options from the launching intent, runs the decode and
 * hands the scan result back. Lifecycle, state-saving and permission callbacks are forwarded to
 * CaptureManager, and a checkbox switches the camera torch.
 */
package com.sg.ixvetec.all.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.lw.internalmarkiting.ui.activities.BasicActivity;
import com.sg.ixvetec.all.R;

public class ScanActivity extends BasicActivity {
    private CaptureManager captureManager;
    private CompoundBarcodeView barcodeView;

    public static void start(Activity context, int requestCode) {
        // The scan result reaches the caller's onActivityResult under the given requestCode.
        context.startActivityForResult(new Intent(context, ScanActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);

        barcodeView = findViewById(R.id.zxing_barcode_scanner);

        captureManager = new CaptureManager(this, barcodeView);
        // Passing savedInstanceState lets CaptureManager restore the state it wrote in
        // onSaveInstanceState after a recreate; decode then starts scanning.
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();

        CheckBox cbFlash = findViewById(R.id.checkboxFlash);
        cbFlash.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The torch follows the checkbox, which starts in whatever state the layout gives
                // it.
                if (isChecked) {
                    barcodeView.setTorchOn();
                } else {
                    barcodeView.setTorchOff();
                }
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view sees each key first; only keys it does not consume reach the default
        // handling.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

}
