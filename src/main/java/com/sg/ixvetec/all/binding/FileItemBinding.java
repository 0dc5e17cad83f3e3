/*
 * Base binding for a file item layout, exposing its ConstraintLayout as the public container
 * field; subclasses supply the mapped views in constructor order.
 */
package com.sg.ixvetec.all.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class FileItemBinding extends ViewDataBinding {

    /**
     * In FileItemBindingImpl this is the root view itself, slot 0.
     */
    public final ConstraintLayout container;

    protected FileItemBinding(Object bindingComponent, View root, int localFieldCount
                , final AppCompatImageView appChoice
                , final ConstraintLayout container
                , final AppCompatTextView fileName
                , final AppCompatTextView fileSize
                , final AppCompatImageView imageView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
    }
}
