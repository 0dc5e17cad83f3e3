/*
 * Abstract base binding that holds six views as public final fields: a check box, an edit text, a
 * progress bar, two text views and a RecyclerView. All of them are assigned once in the
 * constructor from arguments supplied by a subclass.
 */
package com.sg.ixvetec.all.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectableListBaseBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatCheckBox selectBox;

  @NonNull
  public final AppCompatEditText searchEdit;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final AppCompatTextView noContentView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Arguments are positional, so a subclass must pass each view in this order. Every argument is
   * assigned to the field beside it without any type or id check.
   */
  protected SelectableListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatCheckBox selectBox, AppCompatEditText searchEdit, ProgressBar loading,
      AppCompatTextView noContentView, RecyclerView recyclerView, AppCompatTextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.selectBox = selectBox;
    this.searchEdit = searchEdit;
    this.loading = loading;
    this.noContentView = noContentView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }
}
