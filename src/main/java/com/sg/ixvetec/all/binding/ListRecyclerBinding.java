/*
 * Abstract data-binding holder that keeps final public references to a list screen's check box,
 * search field, progress bar, empty-state text, RecyclerView and title. The subclass constructor
 * finds these views and passes them in together with the binding component, root view and local
 * field count, which go straight to ViewDataBinding. Each field is assigned once, in the
 * constructor.
 */
package com.sg.ixvetec.all.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListRecyclerBinding extends ViewDataBinding {

    public final AppCompatCheckBox selectCheckBox;
    public final AppCompatEditText searchEditText;
    public final ProgressBar loadingProgress;
    public final AppCompatTextView noContentText;
    public final RecyclerView recyclerView;
    public final AppCompatTextView titleText;

    protected ListRecyclerBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                  AppCompatCheckBox selectCheckBox, AppCompatEditText searchEditText,
                                  ProgressBar loadingProgress, AppCompatTextView noContentText,
                                  RecyclerView recyclerView, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectCheckBox = selectCheckBox;
        this.searchEditText = searchEditText;
        this.loadingProgress = loadingProgress;
        this.noContentText = noContentText;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

}
