/*
 * Holds the password dialog's views as public final fields for code that drives the dialog: two
 * Buttons, a CheckBox, an EditText and an AppCompatTextView. The static inflate methods load
 * R.layout.dialog_password through ViewDataBinding.inflateInternal and cast the result to this
 * type, so any binding registered for that layout must extend it.
 */
package com.sg.ixvetec.all.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sg.ixvetec.all.R;

public abstract class DialogPasswordBinding extends ViewDataBinding {

    public final Button cancelButton;
    public final CheckBox checkBox;
    public final EditText contentEdit;
    public final AppCompatTextView scanQrCodeText;
    public final Button sureButton;

    /**
     * Only five of these views become fields, under different names: cancel becomes cancelButton,
     * checkbox becomes checkBox, content becomes contentEdit, scanQrCode becomes scanQrCodeText and
     * sure becomes sureButton. Subclasses must keep this parameter order.
     */
    protected DialogPasswordBinding(Object bindingComponent, View root, int localFieldCount
                , final LinearLayout bottomPanel
                , final Button cancel
                , final CheckBox checkbox
                , final EditText content
                , final LinearLayout divider
                , final AppCompatImageView dividerV
                , final ImageView line
                , final RelativeLayout msg
                , final RelativeLayout titlePanel
                , final AppCompatTextView scanQrCode
                , final Button sure, final LinearLayout tag
                , final TextView title) {
        // localFieldCount sizes the superclass's table of watched observable fields; the subclass
        // here passes 0.
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancel;
        this.checkBox = checkbox;
        this.contentEdit = content;
        this.scanQrCodeText = scanQrCode;
        this.sureButton = sure;
    }

public static DialogPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default binding component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
@Deprecated
public static DialogPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Throws ClassCastException if the binding chosen for R.layout.dialog_password does not
        // extend this class.
        return (DialogPasswordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_password, root, attachToRoot, bindingComponent);
    }
}
