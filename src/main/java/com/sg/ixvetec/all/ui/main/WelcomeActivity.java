/*
 * Splash screen: four seconds after each resume it requests an interstitial ad, and
 * WelcomeCallback's timeout calls proceed, which opens PermissionsActivity on API 23 and up or
 * MainActivity below, then finishes. Pausing removes the pending post, so leaving the screen early
 * does not trigger the ad or navigation; returning starts a fresh four-second wait.
 */
package com.sg.ixvetec.all.ui.main;

import android.os.Build;

import com.lw.internalmarkiting.ads.AdsManager;
import com.lw.internalmarkiting.ui.activities.BaseActivity;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.binding.ProgressBinding;

public class WelcomeActivity extends BaseActivity<ProgressBinding> {

    private final Runnable delayedNavigation = () -> showInterstitial();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(delayedNavigation, 4000L);
    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(delayedNavigation);
    }

    private void navigateNext() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionsActivity.start(context);
        } else {
            MainActivity.start(context);
        }
        finish();
    }

    private void showInterstitial() {
        AdsManager.showInterstitial(new WelcomeCallback(this));
    }

    public void proceed() {
        navigateNext();
    }
}
