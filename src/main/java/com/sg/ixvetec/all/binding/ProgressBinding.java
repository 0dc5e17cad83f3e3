/*
 * Base binding for a layout holding a ProgressBar; the constructor takes the mapped bar and
 * forwards the rest to ViewDataBinding.
 */
package com.sg.ixvetec.all.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {

    protected ProgressBinding(Object bindingComponent, View root, int localFieldCount
                , final ProgressBar progress) {
        super(bindingComponent, root, localFieldCount);
    }
}
