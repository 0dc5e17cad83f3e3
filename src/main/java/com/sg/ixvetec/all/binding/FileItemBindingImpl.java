/*
 * Maps the five slots of the file item layout and passes them to FileItemBinding, with the root
 * ConstraintLayout in slot 0 and four views found by id in slots 1 to 4. No variables or fields
 * are bound, so rebinding only clears dirtyFlags.
 */
package com.sg.ixvetec.all.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.sg.ixvetec.all.R;

public class FileItemBindingImpl extends FileItemBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    private long dirtyFlags = -1L;

    static {
        // Slots from this table reach the superclass in its parameter order, which is 4, 0, 2, 3,
        // 1.
        viewsWithIds.put(R.id.imageView, 1);
        viewsWithIds.put(R.id.file_name, 2);
        viewsWithIds.put(R.id.file_size, 3);
        viewsWithIds.put(R.id.app_choice, 4);
    }

    public FileItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    private FileItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        // container is the root here, so this clears the root's mapping tag before setRootTag
        // registers the binding on it.
        this.container.setTag(null);
        setRootTag(root);
        // Sets dirtyFlags to 0x1 and requests the first rebind; executeBindings then resets it to
        // 0.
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
                // True from construction until the first executeBindings, then false until
                // invalidateAll is called again.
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
