/*
 * Abstract base binding for the history screen. It takes six views from its subclass in a fixed
 * order and publishes only the progress bar as a field.
 */
package com.sg.ixvetec.all.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.internalmarkiting.ui.view.NativeAdView;

public abstract class HistoryBaseBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar loading;

  /**
   * HistoryBinding passes these from its slots 2, 6, 5, 4, 3 and 1, in that order.
   */
  protected HistoryBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView clearAll, ProgressBar loading, NativeAdView nativeBottom,
      AppCompatTextView noHistory, RecyclerView recyclerView, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
  }
}
