/*
 * Concrete binding for layout_connection_view that turns five bound values into view updates and
 * turns clicks into ButtonCallbacks calls. Each setter stores its value, sets its own bit in
 * dirtyFlags, notifies property observers and asks for a rebind. executeBindings later takes and
 * clears the flags under the object lock and redoes only the work whose masks intersect them.
 * Every click listener carries a source id that onItemClick maps to onBack, onCreateGroup,
 * onJoinGroup or onExit on the current callback.
 */
package com.sg.ixvetec.all.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.generated.callback.OnItemClickListener;
import com.sg.ixvetec.all.randomtextview.RandomTextView;
import com.sg.ixvetec.all.ui.main.ConnectionView;
import com.sg.ixvetec.all.ui.view.CircleProgressBar;
import com.sg.ixvetec.all.ui.view.GsLinkingAnimView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ConnectionViewBindingImpl extends ConnectionViewBinding implements OnItemClickListener.ItemClickCallback {

  /**
   * There are no included layouts, so mapBindings resolves only the root, the tagged views and the
   * ids in viewIdMap.
   */
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Maps the ids of views with no binding expression to slots 15 to 32 of the bindings array;
   * mapBindings places each matching view at its slot, so R.id.civClient lands in bindings[32],
   * the last of the 33 slots.
   */
  private static final SparseIntArray viewIdMap;
  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.mainOptionsView, 15);
    viewIdMap.put(R.id.viewCreateGroup, 16);
    viewIdMap.put(R.id.tvStatus, 17);
    viewIdMap.put(R.id.circleImageView, 18);
    viewIdMap.put(R.id.ivJoinOthers, 19);
    viewIdMap.put(R.id.tvInviteOthers, 20);
    viewIdMap.put(R.id.viewJoinGroup, 21);
    viewIdMap.put(R.id.peerContainer, 22);
    viewIdMap.put(R.id.viewGroupSuccess, 23);
    viewIdMap.put(R.id.tvAwaitingPeers, 24);
    viewIdMap.put(R.id.qr_status, 25);
    viewIdMap.put(R.id.ivQR, 26);
    viewIdMap.put(R.id.connecting, 27);
    viewIdMap.put(R.id.flowGroup, 28);
    viewIdMap.put(R.id.linkingView, 29);
    viewIdMap.put(R.id.civGroup, 30);
    viewIdMap.put(R.id.flowClient, 31);
    viewIdMap.put(R.id.civClient, 32);
  }

  /**
   * One bit per input: 1 callback, 2 awaiting text, 4 group info, 8 password, 0x10 invite text,
   * 0x20 full refresh; setters and the binding pass change it only inside synchronized(this).
   */
  private long dirtyFlags;
  private final ConstraintLayout rootLayout;
  /**
   * The seven listeners are built once in the constructor and installed only on a full refresh, so
   * each view keeps the same listener instance for the binding's life.
   */
  private final View.OnClickListener createGroupProgressClickListener;

  private final View.OnClickListener joinGroupIconClickListener;

  private final View.OnClickListener createGroupIconClickListener;

  private final View.OnClickListener exitClickListener;

  private final View.OnClickListener joinGroupLabelClickListener;

  private final View.OnClickListener createGroupLabelClickListener;

  private final View.OnClickListener backClickListener;

  /**
   * Locates the 33 view slots (root at 0, tagged views 1 to 14, id-mapped views 15 to 32) before
   * delegating to the private constructor.
   */
  public ConnectionViewBindingImpl(DataBindingComponent bindingComponent, View view) {
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 33, includes, viewIdMap));
  }

  private ConnectionViewBindingImpl(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // localFieldCount is 0 because no observable fields are watched, which is why onFieldChange
    // can always return false.
    super(bindingComponent, view, 0
        , (AppCompatTextView) bindings[10]
        , (CircleImageView) bindings[18]
        , (CircleImageView) bindings[32]
        , (CircleImageView) bindings[30]
        , (ConstraintLayout) bindings[27]
        , (Flow) bindings[31]
        , (Flow) bindings[28]
        , (AppCompatImageView) bindings[1]
        , (AppCompatImageView) bindings[3]
        , (AppCompatImageView) bindings[5]
        , (AppCompatImageView) bindings[19]
        , (AppCompatImageView) bindings[26]
        , (GsLinkingAnimView) bindings[29]
        , (ConstraintLayout) bindings[15]
        , (RandomTextView) bindings[22]
        , (CircleProgressBar) bindings[7]
        , (AppCompatTextView) bindings[25]
        , (AppCompatTextView) bindings[24]
        , (AppCompatTextView) bindings[14]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[8]
        , (AppCompatTextView) bindings[13]
        , (AppCompatTextView) bindings[9]
        , (AppCompatTextView) bindings[20]
        , (AppCompatTextView) bindings[6]
        , (AppCompatTextView) bindings[17]
        , (AppCompatTextView) bindings[2]
        , (ConstraintLayout) bindings[16]
        , (ConstraintLayout) bindings[23]
        , (RelativeLayout) bindings[21]
        , (AppCompatTextView) bindings[12]
        , (AppCompatTextView) bindings[11]
        );
    // Sets every bit until invalidateAll below replaces the value with 0x20.
    this.dirtyFlags = -1L;
    // Clears the tags mapBindings used to find the bound views, so they no longer carry binding
    // markers.
    this.tvStatus.setTag(null);
    this.ivCreate.setTag(null);
    this.ivJoin.setTag(null);
    this.ivJoinOthers.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.progressBar.setTag(null);
    this.statusLabel.setTag(null);
    this.inviteLabel.setTag(null);
    this.passwordLabel.setTag(null);
    this.awaitingLabel.setTag(null);
    this.groupInfoLabel.setTag(null);
    this.joinLabel.setTag(null);
    this.clientLabel.setTag(null);
    this.titleLabel.setTag(null);
    this.subtitleLabel.setTag(null);
    // Associates this binding with the root view so DataBinding lookups on that view find this
    // instance.
    setRootTag(view);
    // Source ids 1 to 7 are the keys onItemClick switches on; changing one here needs the matching
    // case changed there.
    this.createGroupProgressClickListener = new OnItemClickListener(this, 6);
    this.joinGroupIconClickListener = new OnItemClickListener(this, 4);
    this.createGroupIconClickListener = new OnItemClickListener(this, 2);
    this.exitClickListener = new OnItemClickListener(this, 7);
    this.joinGroupLabelClickListener = new OnItemClickListener(this, 5);
    this.createGroupLabelClickListener = new OnItemClickListener(this, 3);
    this.backClickListener = new OnItemClickListener(this, 1);
    // Schedules the first binding pass, which installs the listeners and writes the texts, all
    // still null at this point.
    invalidateAll();
  }

  /**
   * True while any bit is set, including bit 1 from setConnectionView, even though executeBindings
   * changes no view for that bit.
   */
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
  public void setConnectionView(@Nullable ConnectionView.ButtonCallbacks connectionView) {
    this.mConnectionView = connectionView;
    synchronized(this) {
      // Bit 1 is in none of the masks executeBindings tests, so a new callback alone updates no
      // views; the listeners read mConnectionView when clicked instead.
      dirtyFlags |= 1L;
    }
    // Id 2 is the same variable id that setVariable routes to this setter.
    notifyPropertyChanged(2);
    super.requestRebind();
  }

  @Override
  public void setInviteText(@Nullable String inviteText) {
    this.mInviteText = inviteText;
    synchronized(this) {
      // 0x10 & 0x30 is nonzero, so a new invite text rewrites the views bound to it on the next
      // pass.
      dirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  public void setAwaitingText(@Nullable String awaitingText) {
    this.mAwaitingText = awaitingText;
    synchronized(this) {
      // Bit 2 sits only in mask 0x22, so just the views bound to awaiting text are rewritten.
      dirtyFlags |= 2L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  @Override
  public void setGroupInfo(@Nullable String groupInfo) {
    this.mGroupInfo = groupInfo;
    synchronized(this) {
      // Bit 4 sits only in mask 0x24; for example 4 & 0x28 is 0, so the password view is left
      // alone.
      dirtyFlags |= 4L;
    }
    notifyPropertyChanged(6);
    super.requestRebind();
  }

  @Override
  public void setPassword(@Nullable String password) {
    this.mPassword = password;
    synchronized(this) {
      // Bit 8 sits only in mask 0x28: 8 & 0x28 is 8, while 8 & 0x24 is 0.
      dirtyFlags |= 8L;
    }
    notifyPropertyChanged(11);
    super.requestRebind();
  }

  public void invalidateAll() {
    synchronized(this) {
      // 0x20 is part of every mask executeBindings() tests, so this one bit redoes the listeners and all four
      // label groups; for example, 0x20 & 0x22 is nonzero.
      dirtyFlags = 32;
    }
    requestRebind();
  }

  @Override
  public final void onItemClick(int sourceId, View v) {
    switch(sourceId) {
      case 1: {
        // Copying the field to a local makes the null check and the call use the same reference
        // even if the callback is replaced meanwhile; with no callback set, the click is dropped.
        ConnectionView.ButtonCallbacks connectionView = mConnectionView;
        if (connectionView != null) {
          connectionView.onBack();
        }
        break;
      }
      case 2: {
        ConnectionView.ButtonCallbacks connectionView = mConnectionView;
        if (connectionView != null) {
          connectionView.onCreateGroup();
        }
        break;
      }
      case 3: {
        ConnectionView.ButtonCallbacks connectionView = mConnectionView;
        if (connectionView != null) {
          connectionView.onCreateGroup();
        }
        break;
      }
      case 4: {
        ConnectionView.ButtonCallbacks connectionView = mConnectionView;
        if (connectionView != null) {
          connectionView.onJoinGroup();
        }
        break;
      }
      case 5: {
        ConnectionView.ButtonCallbacks connectionView = mConnectionView;
        if (connectionView != null) {
          connectionView.onJoinGroup();
        }
        break;
      }
      case 6: {
        ConnectionView.ButtonCallbacks connectionView = mConnectionView;
        if (connectionView != null) {
          connectionView.onCreateGroup();
        }
        break;
      }
      case 7: {
        ConnectionView.ButtonCallbacks connectionView = mConnectionView;
        if (connectionView != null) {
          connectionView.onExit();
        }
        break;
      }
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (2 == variableId) {
      setConnectionView((ConnectionView.ButtonCallbacks) variable);
    } else if (4 == variableId) {
      setInviteText((String) variable);
    } else if (5 == variableId) {
      setAwaitingText((String) variable);
    } else if (6 == variableId) {
      setGroupInfo((String) variable);
    } else if (11 == variableId) {
      setPassword((String) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags in one locked step means a setter that runs during this pass
    // sets fresh bits for the next pass instead of having them wiped.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // The values are read after the flags are taken, so a value set while this pass runs may be
    // shown now and again on the next pass.
    String awaitingText = mAwaitingText;
    String groupInfo = mGroupInfo;
    String password = mPassword;
    String inviteText = mInviteText;

    // Listeners are fixed instances, so they are installed only on a full refresh, not on every
    // value change.
    if ((dirtyFlags & 0x20L) != 0) {
      this.tvStatus.setOnClickListener(exitClickListener);
      this.ivCreate.setOnClickListener(backClickListener);
      this.ivJoin.setOnClickListener(createGroupIconClickListener);
      this.ivJoinOthers.setOnClickListener(joinGroupIconClickListener);
      this.progressBar.setOnClickListener(createGroupProgressClickListener);
      this.inviteLabel.setOnClickListener(createGroupLabelClickListener);
      this.joinLabel.setOnClickListener(joinGroupLabelClickListener);
    }
    // 0x30 covers both the invite-text bit 0x10 and the full-refresh bit 0x20.
    if ((dirtyFlags & 0x30L) != 0) {
      TextViewBindingAdapter.setText(this.statusLabel, inviteText);
      TextViewBindingAdapter.setText(this.passwordLabel, inviteText);
      TextViewBindingAdapter.setText(this.groupInfoLabel, inviteText);
    }
    if ((dirtyFlags & 0x22L) != 0) {
      TextViewBindingAdapter.setText(this.awaitingLabel, awaitingText);
      TextViewBindingAdapter.setText(this.subtitleLabel, awaitingText);
    }
    if ((dirtyFlags & 0x28L) != 0) {
      TextViewBindingAdapter.setText(this.clientLabel, password);
    }
    if ((dirtyFlags & 0x24L) != 0) {
      TextViewBindingAdapter.setText(this.titleLabel, groupInfo);
    }
  }
}
