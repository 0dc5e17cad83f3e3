/*
 * Maps the fifteen slots of the permissions layout and passes fourteen of them to
 * AbstractSettingsBinding, keeping the ConstraintLayout at slot 0 as its own root. The static
 * table gives every non-root view a slot from its id. Nothing is bound: setVariable and
 * onFieldChange return false for everything, and dirtyFlags only records whether a rebind is
 * pending. invalidateAll sets it and executeBindings clears it.
 */
package com.sg.ixvetec.all.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sg.ixvetec.all.R;

public class PermissionsBindingImpl extends AbstractSettingsBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;
    static {
        // Slots 1 to 14 must each appear once; mapBindings sizes its array at 15, leaving slot 0
        // for the root.
        viewsWithIds.put(R.id.textPermissions, 1);
        viewsWithIds.put(R.id.constraintLayout, 2);
        viewsWithIds.put(R.id.overlayPermission, 3);
        viewsWithIds.put(R.id.overlaySwitch, 4);
        viewsWithIds.put(R.id.textOverlayPermission, 5);
        viewsWithIds.put(R.id.storagePermission, 6);
        viewsWithIds.put(R.id.storageSwitch, 7);
        viewsWithIds.put(R.id.textStoragePermission, 8);
        viewsWithIds.put(R.id.locationPermission, 9);
        viewsWithIds.put(R.id.locationSwitch, 10);
        viewsWithIds.put(R.id.textLocationPermission, 11);
        viewsWithIds.put(R.id.textNext, 12);
        viewsWithIds.put(R.id.layout, 13);
        viewsWithIds.put(R.id.progress, 14);
    }
    // views
    private final ConstraintLayout root;

    public PermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 15 is the root slot plus the fourteen id slots in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }
    private PermissionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts are listed in the superclass constructor's parameter order, not slot order.
        // Each slot's cast must match the type of the view with that id in the layout, or
        // construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[2]
            , (ConstraintLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[9]
            , (androidx.appcompat.widget.SwitchCompat) bindings[10]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.widget.ProgressBar) bindings[14]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.appcompat.widget.SwitchCompat) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            );
        this.root = (ConstraintLayout) bindings[0];
        // Clears the root's mapping tag; setRootTag then records this binding on the root view.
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
        // No variable ids are declared for this layout, so every id is refused.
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
