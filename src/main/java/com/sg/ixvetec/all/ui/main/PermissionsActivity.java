/*
 * Walks the user through granting overlay, storage and location access before the main screen,
 * with one switch per permission. Each switch is shown checked and disabled once its permission is
 * held, or unchecked with a click listener that starts the request while it is missing. Results
 * come back through onActivityResult for the overlay settings page and through
 * onRequestPermissionsResult for the runtime dialogs, and each turns its switch on only when
 * granted. First setup and the Next button both call checkPermissionsAndProceed, which leaves for
 * MainActivity once everything is granted.
 */
package com.sg.ixvetec.all.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lw.internalmarkiting.ui.activities.BaseActivity;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.binding.AbstractSettingsBinding;

public class PermissionsActivity extends BaseActivity<AbstractSettingsBinding> {
    private SwitchCompat overlaySwitch;
    private SwitchCompat storageSwitch;
    private SwitchCompat locationSwitch;

    /**
     * Made visible together with progressBar just before handing over to MainActivity.
     */
    private ConstraintLayout contentLayout;

    private ProgressBar progressBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_permissions;
    }

    /**
     * Used by WelcomeActivity on API 23 and up, where runtime permissions apply.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PermissionsActivity.class));
    }

    /**
     * Checks overlay (granted with the install below API 23), then both storage permissions, then
     * both location permissions. The && stops at the first one missing, and the user stays here. On
     * success it opens MainActivity and finishes, so Back does not return to this screen.
     */
    private void checkPermissionsAndProceed() {
        boolean allGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        allGranted = allGranted && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        allGranted = allGranted && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        allGranted = allGranted && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        allGranted = allGranted && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        if (allGranted) {
            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            MainActivity.start(context);
            finish();
        }
    }

    @Override
    public void initViews() {
        overlaySwitch = binding.overlaySwitch;
        storageSwitch = binding.storageSwitch;
        locationSwitch = binding.locationSwitch;

        contentLayout = binding.settingsRoot;
        progressBar = binding.progressBar;

        binding.nextText.setOnClickListener(this::onNextClicked);

        // Runs before the switches are set up, so a user who already holds every permission goes
        // straight on; the setup below still runs on the finishing instance.
        checkPermissionsAndProceed();
        updateOverlaySwitch();
        // The switch locks only when both location permissions are held; either one missing leaves
        // it tappable.
        if (!(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            locationSwitch.setChecked(false);
            locationSwitch.setEnabled(true);
            locationSwitch.setOnClickListener(v -> requestLocationPermission(v));
        } else {
            locationSwitch.setChecked(true);
            locationSwitch.setOnClickListener(null);
            locationSwitch.setEnabled(false);
        }
        // Same rule for storage: write and read must both be held, otherwise the switch stays
        // tappable.
        if (!(ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            storageSwitch.setChecked(false);
            storageSwitch.setEnabled(true);
            storageSwitch.setOnClickListener(v -> requestStoragePermission(v));
        } else {
            storageSwitch.setChecked(true);
            storageSwitch.setOnClickListener(null);
            storageSwitch.setEnabled(false);
        }
    }

    void onNextClicked(View view) {
        // Clicks from any view whose id is not textNext are ignored.
        if (view.getId() != R.id.textNext) {
            return;
        }
        // Below API 23 a click does nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissionsAndProceed();
        }
    }

    public void updateOverlaySwitch() {
        // Below API 23 the switch is left as the layout sets it, since overlay drawing needs no
        // grant there and canDrawOverlays does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                overlaySwitch.setChecked(false);
                overlaySwitch.setEnabled(true);
                overlaySwitch.setOnClickListener(v -> requestOverlayPermission(v));
            } else {
                overlaySwitch.setChecked(true);
                overlaySwitch.setOnClickListener(null);
                overlaySwitch.setEnabled(false);
            }
        }
    }

    private void requestOverlayPermission(View v) {
        // Opens the system overlay settings page for this package only; request code 0x1F1 ties
        // the return to onActivityResult.
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + getPackageName()));
        startActivityForResult(intent, 0x1F1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not used; the grant is read again from Settings.canDrawOverlays, and if it
        // is still missing updateOverlaySwitch re-arms the switch.
        if (requestCode == 0x1F1) {
            if (!Settings.canDrawOverlays(context)) {
                updateOverlaySwitch();
            } else {
                overlaySwitch.setChecked(true);
                overlaySwitch.setOnClickListener(null);
                overlaySwitch.setEnabled(false);
            }
        }
    }

    private void requestLocationPermission(View v) {
        // Coarse then fine; 976 selects the location branch of onRequestPermissionsResult, which
        // needs both result indexes granted.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 976);
    }

    private void requestStoragePermission(View v) {
        // Write then read; 389 selects the storage branch of onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 389);
    }

    /**
     * Both permissions of the request must be granted: coarse and fine location for 976, write and
     * read storage for 389. An empty array counts as denied. On denial the earlier click listener
     * stays, so another tap requests again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 976: {
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    locationSwitch.setChecked(true);
                    locationSwitch.setOnClickListener(null);
                    locationSwitch.setEnabled(false);
                } else {
                    locationSwitch.setChecked(false);
                    locationSwitch.setEnabled(true);
                }
                break;
            }
            case 389: {
                if (grantResults.length > 1
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    storageSwitch.setChecked(true);
                    storageSwitch.setOnClickListener(null);
                    storageSwitch.setEnabled(false);
                } else {
                    storageSwitch.setChecked(false);
                    storageSwitch.setEnabled(true);
                }
                break;
            }
        }
    }
}
