/*
 * Concrete binding for a list layout. The public constructor has mapBindings collect the views
 * whose ids appear in sViewsWithIds into a seven-slot array, and the private constructor casts
 * each slot to its view type for ListRecyclerBinding. No data is bound and executeBindings only
 * clears the dirty flags, so the class mainly gives typed access to the views.
 */
package com.sg.ixvetec.all.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sg.ixvetec.all.R;

public class ListRecyclerBindingImpl extends ListRecyclerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here must match the indices the private constructor casts. For example,
     * R.id.loading at 6 is read back as the ProgressBar in bindings[6]; a mismatch gives a
     * ClassCastException or a null view.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.cbSelect, 2);
        sViewsWithIds.put(R.id.etSearch, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.noContent, 5);
        sViewsWithIds.put(R.id.loading, 6);
    }

    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public ListRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ListRecyclerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (AppCompatCheckBox) bindings[2],
                (AppCompatEditText) bindings[3],
                (ProgressBar) bindings[6],
                (AppCompatTextView) bindings[5],
                (RecyclerView) bindings[4],
                (AppCompatTextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag("PictureFragment");
        setRootTag(root);
        // Called last, after all fields are set. It marks the binding dirty and requests a rebind,
        // and that rebind only resets the flags to 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

}
