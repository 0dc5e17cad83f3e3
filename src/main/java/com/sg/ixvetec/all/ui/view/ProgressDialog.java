package com.sg.ixvetec.all.ui.view;

import android.content.Context;

/**
 * A spinner with a message, shown while a hotspot comes up.
 */
public class ProgressDialog extends android.app.ProgressDialog {

    public ProgressDialog(Context context) {
        super(context);
    }
}
