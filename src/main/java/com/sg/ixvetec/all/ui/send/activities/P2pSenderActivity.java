/*
 * Activity that only supplies the activity_p2p_sender layout to BaseActivity with
 * BaseLayoutBinding; initViews sets nothing up.
 */
package com.sg.ixvetec.all.ui.send.activities;

import com.lw.internalmarkiting.ui.activities.BaseActivity;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.binding.BaseLayoutBinding;

public class P2pSenderActivity extends BaseActivity<BaseLayoutBinding> {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_p2p_sender;
    }

    @Override
    protected void initViews() {

    }
}
