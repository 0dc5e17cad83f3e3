/*
 * Concrete binding for the filter list layout: it finds the views by id once at construction,
 * hands them to FilterListBinding, and then binds no data of its own, since it accepts no
 * variables and observes no fields. Its only state is a dirty-flag word that invalidateAll sets
 * and executeBindings clears, and hasPendingBindings reports that word.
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

public class FilterListBindingImpl extends FilterListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. The constructor reads
     * slot 0 as the root ConstraintLayout, so the ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tvTitle, 1);
        sViewsWithIds.put(R.id.cbSelect, 2);
        sViewsWithIds.put(R.id.tvFilter, 3);
        sViewsWithIds.put(R.id.etSearch, 4);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.noContent, 6);
        sViewsWithIds.put(R.id.loading, 7);
    }

    /**
     * Starts at -1 (every bit set), so a fresh binding reports pending work. It becomes 1 after
     * invalidateAll and 0 after executeBindings.
     */
    private long mDirtyFlags = -1;

    public FilterListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 8 is the array size: the root slot plus the seven mapped ids. An id added to
        // sViewsWithIds needs this count raised, or its slot falls outside the array.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private FilterListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (AppCompatCheckBox) bindings[2],
                (ConstraintLayout) bindings[0],
                (AppCompatEditText) bindings[4],
                (ProgressBar) bindings[7],
                (AppCompatTextView) bindings[6],
                (RecyclerView) bindings[5],
                (AppCompatTextView) bindings[3],
                (AppCompatTextView) bindings[1]);
        this.rootLayout.setTag("PictureFragment");
        setRootTag(root);
        // Runs last, so the dirty flag is set and a rebind is requested only after every view
        // field has been assigned.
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
