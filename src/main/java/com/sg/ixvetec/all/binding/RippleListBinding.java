/*
 * Base binding for a layout with a RippleBackground, a RecyclerView, an AppCompatImageView and two
 * AppCompatTextViews. Subclasses map those views and pass them in parameter order, and the
 * constructor forwards the binding component, root and local field count to ViewDataBinding.
 */
package com.sg.ixvetec.all.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.skyfishjy.library.RippleBackground;

public abstract class RippleListBinding extends ViewDataBinding {

    protected RippleListBinding(Object bindingComponent, View root, int localFieldCount, 
            final AppCompatImageView centerImage,
            final RecyclerView recyclerview,
            final RippleBackground rippleView,
            final AppCompatTextView tvGroupName,
            final AppCompatTextView tvPassPhrase) {
        super(bindingComponent, root, localFieldCount);
    }
}
