/*
 * Holds the views of a filter panel layout as public final fields so callers can reach them
 * directly: an AppCompatCheckBox, an AppCompatEditText, a ProgressBar, a RecyclerView, two
 * AppCompatTextViews and a ConstraintLayout container. No variables or inflate methods are
 * declared here; subclasses map the layout and pass the views through the protected constructor.
 */
package com.sg.ixvetec.all.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FilterPanelBinding extends ViewDataBinding {

    /**
     * The fields are final, so the references are fixed for the binding's life; callers change the
     * views, not the references.
     */
    public final AppCompatCheckBox checkBox;
    public final ConstraintLayout container;
    public final AppCompatEditText editText;
    public final ProgressBar progress;
    public final AppCompatTextView noContentText;
    public final RecyclerView recyclerView;
    public final AppCompatTextView countText;

    /**
     * Parameters are stored under other names: etSearch becomes editText, noContent becomes
     * noContentText, recyclerview becomes recyclerView and tvTitle becomes countText. Subclasses
     * must pass views in this order.
     */
    protected FilterPanelBinding(Object bindingComponent, View root, int localFieldCount
                , final AppCompatCheckBox checkbox
                , final ConstraintLayout container
                , final AppCompatEditText etSearch
                , final ProgressBar progress
                , final AppCompatTextView noContent
                , final RecyclerView recyclerview
                , final AppCompatTextView tvTitle) {
        // localFieldCount sizes the superclass's table of watched observable fields.
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkbox;
        this.container = container;
        this.editText = etSearch;
        this.progress = progress;
        this.noContentText = noContent;
        this.recyclerView = recyclerview;
        this.countText = tvTitle;
    }

}
