/*
 * Abstract data-binding holder for a list layout without a filter label. It keeps final public
 * references to six views (check box, search field, progress bar, empty text, list and title) and
 * passes the binding component, root view and local field count to ViewDataBinding. The root
 * layout is not exposed here, so a subclass that needs it keeps its own reference.
 */
package com.sg.ixvetec.all.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ListBinding extends ViewDataBinding {

    public final AppCompatCheckBox selectCheckBox;
    public final AppCompatEditText searchEditText;
    public final ProgressBar loadingProgress;
    public final AppCompatTextView noContentText;
    public final RecyclerView recyclerView;
    public final AppCompatTextView titleText;

    protected ListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          AppCompatCheckBox selectCheckBox, AppCompatEditText searchEditText, ProgressBar loadingProgress,
                          AppCompatTextView noContentText, RecyclerView recyclerView, AppCompatTextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectCheckBox = selectCheckBox;
        this.searchEditText = searchEditText;
        this.loadingProgress = loadingProgress;
        this.noContentText = noContentText;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

}
