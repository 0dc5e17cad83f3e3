/*
 * Connects the dialog_filters views to one bound variable, the CheckListAdapter, which it installs
 * on the RecyclerView. Bit 0x1 of dirtyFlags marks a new adapter and bit 0x2 marks a full
 * invalidation; setAdapter and invalidateAll set them and request a rebind. executeBindings takes
 * and clears the flags under the lock, then applies the adapter if either bit was set. setVariable
 * routes variable id 1 to setAdapter and rejects every other id.
 */
package com.sg.ixvetec.all.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.ui.CheckListAdapter;

public class DialogFiltersBindingImpl extends DialogFiltersBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;

    static {
        // Views with ids get fixed slots here; slot 0 is the CardView root, and slot 1, the
        // RecyclerView, is filled from its binding tag instead.
        viewsWithIds.put(R.id.viewSeparator, 2);
        viewsWithIds.put(R.id.tvCancel, 3);
        viewsWithIds.put(R.id.tvOk, 4);
    }
    // views
    private final CardView root;

    public DialogFiltersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private DialogFiltersBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (View) bindings[2]
            );
        this.root = (CardView) bindings[0];
        this.root.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setAdapter(CheckListAdapter adapter) {
        this.adapter = adapter;
        synchronized(this) {
            // ORed rather than assigned, so a pending full invalidation (0x2) is kept.
            dirtyFlags |= 0x1L;
        }
        // Id 1 is the same id setVariable accepts, so observers of this binding hear about the new
        // adapter.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x2L;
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
        boolean variableSet = true;
        if (1 == variableId) {
            setAdapter((CheckListAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // data binding variables
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The flags are cleared before any view is touched, so a setAdapter call made
            // meanwhile sets a fresh bit and schedules another pass instead of being lost.
            this.dirtyFlags = 0;
        }
        CheckListAdapter adapter = this.adapter;
        // Example: construction leaves 0x2, and setAdapter before the first frame makes it 0x3.
        // The snapshot 0x3 & 0x3 is nonzero, so the adapter, even a null one, is set once. A later
        // setAdapter yields 0x1 and is applied again.
        if ((dirtyFlags & 0x3L) != 0) {
            // api  RecyclerView.setAdapter
            this.recyclerView.setAdapter(adapter);
        }
    }
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): null
    flag mapping end*/
}
