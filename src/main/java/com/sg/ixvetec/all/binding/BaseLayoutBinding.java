/*
 * Minimal ViewDataBinding base with no view fields, passing the component, root view and
 * observed-field count straight to the superclass.
 */
package com.sg.ixvetec.all.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class BaseLayoutBinding extends ViewDataBinding {

  protected BaseLayoutBinding(Object bindingComponent, View view, int localFieldCount) {
    super(bindingComponent, view, localFieldCount);
  }
}
