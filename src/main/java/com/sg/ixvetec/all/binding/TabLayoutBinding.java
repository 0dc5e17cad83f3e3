/*
 * Exposes the two AppCompatTextViews of the tab layout, title and titleUnselected. The inflate
 * methods load R.layout.layout_tab through ViewDataBinding.inflateInternal and cast the result to
 * this type. Subclasses pass the mapped views in constructor order, title first.
 */
package com.sg.ixvetec.all.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sg.ixvetec.all.R;

public abstract class TabLayoutBinding extends ViewDataBinding {

    public final AppCompatTextView title;
    public final AppCompatTextView titleUnselected;

    protected TabLayoutBinding(Object bindingComponent, View root, int localFieldCount
                , final AppCompatTextView title
                , final AppCompatTextView titleUnselected) {
        super(bindingComponent, root, localFieldCount);
        this.title = title;
        this.titleUnselected = titleUnselected;
    }

public static TabLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload, using the default binding component from
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
@Deprecated
public static TabLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        return (TabLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.layout_tab, root, attachToRoot, bindingComponent);
    }
}
