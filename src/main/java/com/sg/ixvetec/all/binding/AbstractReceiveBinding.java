/*
 * Base for the receive screen's binding. Its constructor accepts the screen's layout, scan-name
 * text, create and join icons, peer container and recycler view, but stores none of them as
 * fields; only the component, root and field count reach ViewDataBinding.
 */
package com.sg.ixvetec.all.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sg.ixvetec.all.randomtextview.RandomTextView;

public abstract class AbstractReceiveBinding extends ViewDataBinding {

  protected AbstractReceiveBinding(Object bindingComponent, View root, int localFieldCount,
      RelativeLayout activityReceiveLayout, AppCompatTextView activityReceiveScanName,
      AppCompatImageView ivCreate, AppCompatImageView ivJoin, RandomTextView peerContainer,
      RecyclerView recyclerview) {
    super(bindingComponent, root, localFieldCount);
  }
}
