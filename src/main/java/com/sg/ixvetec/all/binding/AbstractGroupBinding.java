/*
 * Holds the typed views of a group screen as public fields: create and join buttons, a list, a
 * group-info text and a password field. Subclasses fill them from the views their layout maps; it
 * declares no inflate method and no variables.
 */
package com.sg.ixvetec.all.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractGroupBinding extends ViewDataBinding {
  @NonNull
  public final Button btnCreate;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final ListView list;

  @NonNull
  public final AppCompatTextView tvGroupInfo;

  @NonNull
  public final AppCompatEditText tvPassword;

  /**
   * Each argument is stored unchanged in the field of the same name, after ViewDataBinding is set
   * up with the component, root and field count.
   */
  protected AbstractGroupBinding(Object bindingComponent, View root, int localFieldCount,
      Button btnCreate, Button btnJoin, ListView list, AppCompatTextView tvGroupInfo,
      AppCompatEditText tvPassword) {
    super(bindingComponent, root, localFieldCount);
    this.btnCreate = btnCreate;
    this.btnJoin = btnJoin;
    this.list = list;
    this.tvGroupInfo = tvGroupInfo;
    this.tvPassword = tvPassword;
  }
}
