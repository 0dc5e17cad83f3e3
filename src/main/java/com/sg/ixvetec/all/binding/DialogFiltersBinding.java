/*
 * Declares the view handles for the filters dialog layout and the inflate entry points that build
 * it. Subclasses receive the mapped views through the protected constructor and must implement
 * setAdapter, which stores the CheckListAdapter in the protected adapter field for later binding.
 * inflate loads R.layout.dialog_filters through ViewDataBinding.inflateInternal and casts the
 * result, so that layout must map to a subclass of this type.
 */
package com.sg.ixvetec.all.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.ui.CheckListAdapter;

public abstract class DialogFiltersBinding extends ViewDataBinding {


    public final RecyclerView recyclerView;
    public final AppCompatTextView cancel;
    public final AppCompatTextView ok;
    /**
     * Written by setAdapter in subclasses and read when bindings execute; it holds null until an
     * adapter is set.
     */
    protected CheckListAdapter adapter;
    public final View separator;

    /**
     * The view passed as viewseparator is stored as separator, and subclasses must pass the views
     * in this order.
     */
    protected DialogFiltersBinding(Object bindingComponent, View root, int localFieldCount
                , final RecyclerView recyclerView
                , final AppCompatTextView cancel
                , final AppCompatTextView ok
                , final View viewseparator) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.cancel = cancel;
        this.ok = ok;
        this.separator = viewseparator;
    }

    public abstract void setAdapter(CheckListAdapter adapter);

public static DialogFiltersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, using the default binding component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
@Deprecated
public static DialogFiltersBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (DialogFiltersBinding)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_filters, root, attachToRoot, bindingComponent);
    }
}
