/*
 * Builds a window without a title bar from a layout and fills it through setters. The title and
 * the buttons are shown only once set, and the message view keeps whatever visibility the layout
 * gives it. Every button setter, whatever its name or argument type, ends in showButton, which
 * sets the text, shows the button and routes its click to the listener. Several public methods are
 * plain aliases of one another.
 */
package com.sg.ixvetec.all.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.sg.ixvetec.all.R;

/**
 * Dialog with a title, a message and up to two buttons, which stay hidden until set. A button
 * passes its own view id as "which" (R.id.comm_dialog_positive_button or
 * R.id.comm_dialog_negative_button) and does not dismiss the dialog: its listener decides.
 */
public class ConfirmDialog extends Dialog {

    private final TextView titleText;
    private final TextView messageText;
    private final Button positiveButton;
    private final Button negativeButton;

    public ConfirmDialog(Context context) {
        super(context);
        // The window feature has to be requested before setContentView, or the request fails.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        titleText = findViewById(R.id.comm_dialog_title);
        messageText = findViewById(R.id.comm_dialog_message);
        positiveButton = findViewById(R.id.comm_dialog_positive_button);
        negativeButton = findViewById(R.id.comm_dialog_negative_button);
    }

    /**
     * The override sends the text to the layout's own title view, since the window title bar is
     * removed.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleText.setText(title);
        titleText.setVisibility(View.VISIBLE);
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    /**
     * The single button of a one-button dialog: the positive one.
     */
    public void setButton(int textResId, OnClickListener listener) {
        setPositiveButton(textResId, listener);
    }

    public void setPositiveButton(int textResId, OnClickListener listener) {
        // The string resource is resolved with the dialog's context and then handled like the text
        // overload.
        setPositiveButton(getContext().getString(textResId), listener);
    }

    public void setPositiveButton(String text, OnClickListener listener) {
        showButton(positiveButton, text, listener);
    }

    public void setPositiveAction(String text, OnClickListener listener) {
        setPositiveButton(text, listener);
    }

    public void setNegativeButton(int textResId, OnClickListener listener) {
        setNegativeButton(getContext().getString(textResId), listener);
    }

    public void setNegativeButton(String text, OnClickListener listener) {
        showButton(negativeButton, text, listener);
    }

    public void setNegativeAction(String text, OnClickListener listener) {
        setNegativeButton(text, listener);
    }

    private void showButton(Button button, String text, OnClickListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // The listener receives this dialog and the clicked button's id. A null listener is
        // accepted here and only throws once the button is clicked.
        button.setOnClickListener(view -> listener.onClick(this, view.getId()));
    }
}
