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

    public final AppCompatCheckBox checkBox;
    public final ConstraintLayout container;
    public final AppCompatEditText editText;
    public final ProgressBar progress;
    public final AppCompatTextView titleText;
    public final RecyclerView recyclerView;
    public final AppCompatTextView footerText;

    /**
     * Parameters are stored under other names: filterbooktext becomes editText, text becomes
     * titleText, recyclerview becomes recyclerView and tvFooter becomes footerText. Subclasses
     * must pass views in this order.
     */
    protected FilterPanelBinding(Object bindingComponent, View root, int localFieldCount
                , final AppCompatCheckBox checkbox
                , final ConstraintLayout container
                , final AppCompatEditText filterbooktext
                , final ProgressBar progress
                , final AppCompatTextView text
                , final RecyclerView recyclerview
                , final AppCompatTextView tvFooter) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkbox;
        this.container = container;
        this.editText = filterbooktext;
        this.progress = progress;
        this.titleText = text;
        this.recyclerView = recyclerview;
        this.footerText = tvFooter;
    }

}
