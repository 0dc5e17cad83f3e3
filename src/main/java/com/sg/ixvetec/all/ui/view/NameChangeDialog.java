/*
 * A themed dialog whose layout is fixed to name_change_layout when it is constructed. Cancel
 * dismisses it, and OK only becomes active through setOkButton. The title and content-view
 * overrides ignore every call, so callers cannot replace the layout or set a title.
 */
package com.sg.ixvetec.all.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import com.sg.ixvetec.all.R;

public class NameChangeDialog extends Dialog implements DialogInterface {

    private Button okButton;
    private Button cancelButton;

    public NameChangeDialog(Context context) {
        super(context, R.style.myDialogTheme);
        // super is called explicitly because this class's own setContentView overrides do nothing.
        super.setContentView(R.layout.name_change_layout);
        bindViews();
    }

    private void bindViews() {
        okButton = findViewById(R.id.button_ok);
        cancelButton = findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Passes the OK button's view id as the "which" value; the listener decides whether the
     * dialog closes.
     */
    private void onOkClick(OnClickListener okListener, View view) {
        if (okListener != null) {
            okListener.onClick(this, okButton.getId());
        }
    }

    /**
     * Makes the OK button visible with the given text. Each call replaces the previous click
     * handler. With a null listener, clicks do nothing and the dialog stays open.
     */
    public void setOkButton(int textResId, OnClickListener okListener) {
        okButton.setVisibility(View.VISIBLE);
        okButton.setText(textResId);
        okButton.setOnClickListener(view -> onOkClick(okListener, view));
    }

    @Override
    public void setTitle(CharSequence title) {
    }

    @Override
    public void setContentView(View view) {
    }

    @Override
    public void setContentView(int layoutResID) {
    }

    @Override
    public void setTitle(int titleId) {
    }

    @Override
    public void show() {
        super.show();
    }
}
