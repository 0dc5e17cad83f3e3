/*
 * Binding for a layout whose only located view is a ConstraintLayout root. It binds no variables
 * and observes no fields, so its binding pass just clears the one dirty bit that invalidateAll
 * sets.
 */
package com.sg.ixvetec.all.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

public class SimpleBinding extends BaseLayoutBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * With no id map and no includes, mapBindings fills only slot 0, the root.
   */
  private static final SparseIntArray viewIdMap = null;

  private long dirtyFlags;

  @NonNull
  private final ConstraintLayout rootLayout;

  public SimpleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
    // The 1 passed here is the size of the bindings array, just enough for the root.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 1, includes, viewIdMap));
  }

  private SimpleBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0);
    // Sets every bit briefly; invalidateAll below overwrites it with 1.
    this.dirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // The only dirty bit; hasPendingBindings() stays true from here until executeBindings() resets the flags to 0.
      dirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
