/*
 * Base binding for a layout that exposes one TextView as the public field text, set once by the
 * protected constructor from the subclass's mapped view.
 */
package com.sg.ixvetec.all.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SingleTextBinding extends ViewDataBinding {


    public final TextView text;

    protected SingleTextBinding(Object bindingComponent, View root, int localFieldCount
                , final TextView text) {
        super(bindingComponent, root, localFieldCount);
        this.text = text;
    }

}
