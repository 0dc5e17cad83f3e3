package com.sg.ixvetec.all.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.d;

import com.sg.ixvetec.all.R;

public class GroupBinding extends AbstractGroupBinding {

  private static final ViewDataBinding.e includes = null;

  /**
   * Slots 1 to 5; the constructor reads them in superclass parameter order, so ListView slot 5 is
   * passed third.
   */
  private static final SparseIntArray viewIdMap;
  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.btnCreate, 1);
    viewIdMap.put(R.id.btnJoin, 2);
    viewIdMap.put(R.id.tvGroupInfo, 3);
    viewIdMap.put(R.id.tvPassword, 4);
    viewIdMap.put(R.id.list, 5);
  }

  private long dirtyFlags;
  private final ConstraintLayout rootLayout;

  public GroupBinding(d bindingComponent, View view) {
    // 6 is the root slot plus five mapped views; it must stay one above the highest slot in
    // viewIdMap.
    this(bindingComponent, view, ViewDataBinding.t(bindingComponent, view, 6, includes, viewIdMap));
  }

  private GroupBinding(d bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0
        , (Button) bindings[1]
        , (Button) bindings[2]
        , (ListView) bindings[5]
        , (AppCompatTextView) bindings[3]
        , (AppCompatEditText) bindings[4]
        );
    // -1L leaves every bit pending until invalidateAll replaces it with bit 1.
    this.dirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    A(view);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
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
