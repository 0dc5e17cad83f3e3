/*
 * Maps the six slots of the ripple list layout and passes the five views found by id to
 * RippleListBinding in its parameter order. Slot 0 holds the root ConstraintLayout, which this
 * class keeps privately. No variables or fields are bound, so invalidateAll, hasPendingBindings
 * and executeBindings only set, read and clear dirtyFlags.
 */
package com.sg.ixvetec.all.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.sg.ixvetec.all.R;

public class RippleListBindingImpl extends RippleListBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;

    static {
        // The superclass expects slots 3, 1, 2, 4, 5 in that order, so the slot numbers here and
        // the casts below must change together.
        viewsWithIds.put(R.id.recyclerview, 1);
        viewsWithIds.put(R.id.rippleView, 2);
        viewsWithIds.put(R.id.centerImage, 3);
        viewsWithIds.put(R.id.tvGroupName, 4);
        viewsWithIds.put(R.id.tvPassPhrase, 5);
    }
    // views
    private final ConstraintLayout root;

    public RippleListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, includes, viewsWithIds));
    }

    private RippleListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // RippleBackground comes from an external library, and the view with its slot's id must be
        // of that class or the cast fails.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (com.skyfishjy.library.RippleBackground) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Called last, after every field is assigned, so the rebind is scheduled only once the
        // views are in place.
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
