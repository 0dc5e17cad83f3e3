/*
 * Concrete binding for a picture list screen. It locates the root and six id-mapped views (title,
 * select checkbox, search field, recycler view, empty-content text, loading bar) and passes them
 * in constructor order to SelectableListBaseBinding. Its binding pass only clears the dirty bit,
 * since no values or variables are bound.
 */
package com.sg.ixvetec.all.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.sg.ixvetec.all.R;

public class PictureFragmentBinding extends SelectableListBaseBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIdMap;
  static {
    // Six id-mapped views take slots 1 to 6 of the 7-slot array; the constructor reorders them,
    // for example passing the checkbox from slot 2 first and the title from slot 1 last.
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.tvTitle, 1);
    viewIdMap.put(R.id.cbSelect, 2);
    viewIdMap.put(R.id.etSearch, 3);
    viewIdMap.put(R.id.recyclerView, 4);
    viewIdMap.put(R.id.noContent, 5);
    viewIdMap.put(R.id.loading, 6);
  }

  private long dirtyFlags;
  private final ConstraintLayout rootLayout;

  public PictureFragmentBinding(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, includes, viewIdMap));
  }

  private PictureFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0
        , (AppCompatCheckBox) bindings[2]
        , (AppCompatEditText) bindings[3]
        , (ProgressBar) bindings[6]
        , (AppCompatTextView) bindings[5]
        , (RecyclerView) bindings[4]
        , (AppCompatTextView) bindings[1]
        );
    // Sets every bit briefly; invalidateAll below overwrites it with 1.
    this.dirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Unlike the other bindings here, the root gets the tag "PictureFragment" rather than having
    // its tag cleared.
    this.rootLayout.setTag("PictureFragment");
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
