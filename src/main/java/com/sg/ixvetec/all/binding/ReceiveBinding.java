/*
 * Concrete binding for the receive screen. It locates the root and six id-mapped views (recycler
 * view, layout, scan-name text, peer container, create and join icons) and passes them to
 * AbstractReceiveBinding, which stores none of them, so this binding exposes no typed views. Its
 * binding pass only clears the dirty bit.
 */
package com.sg.ixvetec.all.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.randomtextview.RandomTextView;

public class ReceiveBinding extends AbstractReceiveBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap;
  static {
    // The ids take slots 1 to 6 of a 7-slot array; the constructor passes them in a different
    // order, so the recycler view read from slot 1 is the last argument.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.recyclerview, 1);
    viewIdMap.put(R.id.activity_receive_layout, 2);
    viewIdMap.put(R.id.activity_receive_scan_name, 3);
    viewIdMap.put(R.id.peerContainer, 4);
    viewIdMap.put(R.id.ivCreate, 5);
    viewIdMap.put(R.id.ivJoin, 6);
  }

  private long dirtyFlags;
  private final ConstraintLayout rootLayout;

  public ReceiveBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, includes, viewIdMap));
  }

  private ReceiveBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0
        , (RelativeLayout) bindings[2]
        , (AppCompatTextView) bindings[3]
        , (AppCompatImageView) bindings[5]
        , (AppCompatImageView) bindings[6]
        , (RandomTextView) bindings[4]
        , (RecyclerView) bindings[1]
        );
    // Sets every bit briefly; invalidateAll below overwrites it with 1.
    this.dirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the root's tag before setRootTag attaches this binding to the view passed in.
    this.rootLayout.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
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
