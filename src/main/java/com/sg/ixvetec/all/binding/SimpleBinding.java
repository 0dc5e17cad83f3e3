package com.sg.ixvetec.all.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.d;

public class SimpleBinding extends BaseLayoutBinding {

  private static final ViewDataBinding.e includes = null;

  /**
   * With no viewIdMap and a count of 1, only slot 0, the root ConstraintLayout, is read.
   */
  private static final SparseIntArray viewIdMap = null;

  private long dirtyFlags;

  @NonNull
  private final ConstraintLayout rootLayout;

  public SimpleBinding(@NonNull d bindingComponent, @NonNull View view) {
    this(bindingComponent, view, ViewDataBinding.t(bindingComponent, view, 1, includes, viewIdMap));
  }

  private SimpleBinding(d bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0);
    this.dirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    A(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
      // The only dirty bit; p() stays true from here until i() resets the flags to 0.
      dirtyFlags = 1L;
    }
    w();
  }

  @Override
  public boolean p() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected void i() {
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }
}
