/*
 * Binds the layout_filter layout to a typed holder that exposes its one checkbox as
 * filterCheckBox, and offers static inflate methods that build the binding through
 * ViewDataBinding.inflateInternal, either with the default binding component or with one the
 * caller supplies.
 */
package com.sg.ixvetec.all.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sg.ixvetec.all.R;

public abstract class AbstractFilterBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox filterCheckBox;

  /**
   * Hands the component, root and field count straight to ViewDataBinding before storing the
   * checkbox.
   */
  protected AbstractFilterBinding(Object bindingComponent, View root, int localFieldCount,
      AppCompatCheckBox filterCheckBox) {
    super(bindingComponent, root, localFieldCount);
    this.filterCheckBox = filterCheckBox;
  }

  @NonNull
  public static AbstractFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil.getDefaultComponent() as the component and defers to the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AbstractFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast throws ClassCastException unless inflateInternal returns an AbstractFilterBinding for
    // layout_filter.
    return (AbstractFilterBinding)inflateInternal(inflater, R.layout.layout_filter, root, attachToRoot, component);
  }
}
