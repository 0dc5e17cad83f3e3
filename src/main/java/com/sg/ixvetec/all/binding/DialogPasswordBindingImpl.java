/*
 * Maps the fourteen slots of the dialog_password layout to typed views and hands them to
 * DialogPasswordBinding. Slot 0 is the ConstraintLayout root, and slots 1 to 13 are found by view
 * id through the static table. Nothing is bound, so the only state is dirtyFlags: invalidateAll
 * sets bit 0x1 and requests a rebind, hasPendingBindings reports it, and executeBindings just
 * clears it.
 */
package com.sg.ixvetec.all.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sg.ixvetec.all.R;

public class DialogPasswordBindingImpl extends DialogPasswordBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;

    static {
        // Each slot in this table must be below 14, the count passed to mapBindings, and each must
        // be used once.
        viewsWithIds.put(R.id.rl_title, 1);
        viewsWithIds.put(R.id.title, 2);
        viewsWithIds.put(R.id.scan_qrcode, 3);
        viewsWithIds.put(R.id.msg, 4);
        viewsWithIds.put(R.id.content, 5);
        viewsWithIds.put(R.id.line, 6);
        viewsWithIds.put(R.id.tag, 7);
        viewsWithIds.put(R.id.cb, 8);
        viewsWithIds.put(R.id.divider2, 9);
        viewsWithIds.put(R.id.buttonPanel, 10);
        viewsWithIds.put(R.id.cancle, 11);
        viewsWithIds.put(R.id.divider_v, 12);
        viewsWithIds.put(R.id.sure, 13);
    }
    // views
    private final ConstraintLayout root;

    public DialogPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 is one root slot plus the thirteen id slots in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, includes, viewsWithIds));
    }

    private DialogPasswordBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order. cancle (slot 11) becomes
        // cancelButton, cb (8) checkBox, content (5) contentEdit, scan_qrcode (3) scanQrCodeText and
        // sure (13) sureButton. Each id must match its cast type, or construction fails.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.EditText) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.Button) bindings[13]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[2]
            );
        this.root = (ConstraintLayout) bindings[0];
        // Clears the layout tag the root carried for mapping; setRootTag then stores this binding
        // on the root so it can be found from the view.
        this.root.setTag(null);
        setRootTag(root);
        // Leaves dirtyFlags at 0x1, so one rebind pass runs and clears it.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is refused and the caller learns that the call
        // has no effect here.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
