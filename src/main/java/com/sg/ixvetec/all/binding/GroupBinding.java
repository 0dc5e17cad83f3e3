/*
 * Concrete binding for the group screen. It locates the root and five id-mapped views and hands
 * the five to AbstractGroupBinding as typed fields. Its binding pass only clears its single dirty
 * bit, because the layout binds no values or variables.
 */
package com.sg.ixvetec.all.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.sg.ixvetec.all.R;

public class GroupBinding extends AbstractGroupBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap;
  static {
    // Fills slots 1 to 5 of the 6-slot bindings array, with bindings[0] holding the root, so
    // R.id.list is read from bindings[5].
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.btnCreate, 1);
    viewIdMap.put(R.id.btnJoin, 2);
    viewIdMap.put(R.id.tvGroupInfo, 3);
    viewIdMap.put(R.id.tvPassword, 4);
    viewIdMap.put(R.id.list, 5);
  }

  private long dirtyFlags;
  private final ConstraintLayout rootLayout;

  public GroupBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, includes, viewIdMap));
  }

  private GroupBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0
        , (Button) bindings[1]
        , (Button) bindings[2]
        , (ListView) bindings[5]
        , (AppCompatTextView) bindings[3]
        , (AppCompatEditText) bindings[4]
        );
    // Sets every bit briefly; invalidateAll below overwrites it with 1.
    this.dirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout) bindings[0];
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
