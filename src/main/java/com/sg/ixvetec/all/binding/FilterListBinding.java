/*
 * Abstract data-binding holder for a list screen with a title, check box, filter label, search
 * field, list, empty-state text and progress bar. It only keeps final public references to these
 * eight views, which a subclass constructor has already located in the inflated layout. The first
 * three constructor arguments go straight to ViewDataBinding, and screen code can reach each view
 * without a findViewById call.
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

public abstract class FilterListBinding extends ViewDataBinding {

    public final AppCompatCheckBox selectCheckBox;
    public final ConstraintLayout rootLayout;
    public final AppCompatEditText searchEditText;
    public final ProgressBar loadingProgress;
    public final AppCompatTextView noContentText;
    public final RecyclerView recyclerView;
    public final AppCompatTextView filterText;
    public final AppCompatTextView titleText;

    /**
     * _localFieldCount is the number of observable fields the subclass tracks, and
     * FilterListBindingImpl passes 0. Each view is stored exactly as given, with no null check.
     */
    protected FilterListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                AppCompatCheckBox selectCheckBox, ConstraintLayout rootLayout, AppCompatEditText searchEditText,
                                ProgressBar loadingProgress, AppCompatTextView noContentText, RecyclerView recyclerView,
                                AppCompatTextView filterText, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectCheckBox = selectCheckBox;
        this.rootLayout = rootLayout;
        this.searchEditText = searchEditText;
        this.loadingProgress = loadingProgress;
        this.noContentText = noContentText;
        this.recyclerView = recyclerView;
        this.filterText = filterText;
        this.titleText = titleText;
    }

}
