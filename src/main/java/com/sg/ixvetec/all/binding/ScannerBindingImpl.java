/*
 * Maps the three slots of the scanner layout: the ConstraintLayout root at slot 0, the
 * CompoundBarcodeView at slot 1 and the AppCompatCheckBox at slot 2. The last two go to
 * ScannerBinding. Nothing is bound, so the rebind cycle only clears dirtyFlags.
 */
package com.sg.ixvetec.all.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sg.ixvetec.all.R;

public class ScannerBindingImpl extends ScannerBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set. The constructor's invalidateAll then sets it to 0x1, so one rebind is
     * scheduled.
     */
    private long dirtyFlags = -1L;

    static {
        // Swapping these slot numbers without swapping the casts below would cast the scanner view
        // to a check box and fail.
        viewsWithIds.put(R.id.zxing_barcode_scanner, 1);
        viewsWithIds.put(R.id.checkboxFlash, 2);
    }
    // views
    private final ConstraintLayout root;

    public ScannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    private ScannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            , (com.journeyapps.barcodescanner.CompoundBarcodeView) bindings[1]
            );
        this.root = (ConstraintLayout) bindings[0];
        // Clears the mapping tag on the root; setRootTag then stores this binding there.
        this.root.setTag(null);
        setRootTag(root);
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
        // No variable id is handled, so every setVariable call returns false.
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
