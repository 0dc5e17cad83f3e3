/*
 * Concrete binding that resolves the list layout's views by id, hands six of them to ListBinding,
 * and keeps the root ConstraintLayout itself because the base class has no field for it. It binds
 * no variables or observed fields, since setVariable and onFieldChange both return false. The
 * dirty flags only track whether invalidateAll has run since the last executeBindings.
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

public class ListBindingImpl extends ListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings. Slots 1 to 6 hold the child views and slot 0 holds the
     * root, so the array passed in is sized 7.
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

    /**
     * Holds -1 until construction finishes, 1 once invalidated, and 0 after a binding pass. Any
     * non-zero value makes hasPendingBindings return true.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout rootLayout;

    public ListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view,
                ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private ListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0,
                (AppCompatCheckBox) bindings[2],
                (AppCompatEditText) bindings[3],
                (ProgressBar) bindings[6],
                (AppCompatTextView) bindings[5],
                (RecyclerView) bindings[4],
                (AppCompatTextView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Replaces the root's plain view tag with a fixed string. This happens before setRootTag
        // attaches this binding to the root view.
        this.rootLayout.setTag("PictureFragment");
        setRootTag(view);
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
