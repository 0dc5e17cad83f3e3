/*
 * Hides the activity's rocket layout once the animation ends and ignores start and repeat events,
 * reaching the view through the TransferCallback's activity.
 */
package com.sg.ixvetec.all.ui.send.activities;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
    final TransferCallback callback;

    AnimationEndListener(TransferCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        callback.activity.rocketLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
