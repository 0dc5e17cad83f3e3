/*
 * Concrete binding for the main screen. The constructor pulls twenty-seven views out of the
 * inflated layout, passes them to MainBaseBinding and schedules a first binding pass. The two
 * string variables enter through setGroupName and setClientName, or through setVariable with ids 3
 * and 5. Each setter stores the value, sets a dirty bit and requests a rebind. executeBindings
 * then takes the bits and writes only the affected text views. Bit 0x1 stands for clientName, 0x2
 * for groupName and 0x4 for everything.
 */
package com.sg.ixvetec.all.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.sg.ixvetec.all.R;

public class MainBinding extends MainBaseBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Slots 3 to 26 are found by view id. Slots 1 and 2 are not in this table; the constructor
    // reads tvGroupName from slot 1 and tvClientName from slot 2.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.flowDefaultName, 4);
    sViewsWithIds.put(R.id.profile, 5);
    sViewsWithIds.put(R.id.title, 6);
    sViewsWithIds.put(R.id.flowGroup, 7);
    sViewsWithIds.put(R.id.ivGroupName, 8);
    sViewsWithIds.put(R.id.tvGroupStatus, 9);
    sViewsWithIds.put(R.id.flowClient, 10);
    sViewsWithIds.put(R.id.linkingView, 11);
    sViewsWithIds.put(R.id.ivClientName, 12);
    sViewsWithIds.put(R.id.toolbar_buttonLayout, 13);
    sViewsWithIds.put(R.id.btnConnect, 14);
    sViewsWithIds.put(R.id.btnDisconnect, 15);
    sViewsWithIds.put(R.id.ivCloseGroup, 16);
    sViewsWithIds.put(R.id.ivHistory, 17);
    sViewsWithIds.put(R.id.btnHistory, 18);
    sViewsWithIds.put(R.id.activity_main_i_send_toolbar, 19);
    sViewsWithIds.put(R.id.activity_main_i_receive_toolbar, 20);
    sViewsWithIds.put(R.id.tvTitle, 21);
    sViewsWithIds.put(R.id.activity_file_tabLayout, 22);
    sViewsWithIds.put(R.id.activity_file_viewpager, 23);
    sViewsWithIds.put(R.id.SelectView, 24);
    sViewsWithIds.put(R.id.tvFileSaved, 25);
    sViewsWithIds.put(R.id.viewConnection, 26);
  }

  /**
   * All bits set until invalidateAll in the constructor replaces them with 0x4.
   */
  private long dirtyFlags = -1L;

  public MainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    // 27 slots: the root at 0, the two text views at 1 and 2, and the 24 ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
  }
  private MainBinding(DataBindingComponent bindingComponent, View root, @NonNull Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.sg.ixvetec.all.ui.view.SelectView) bindings[24]
        , (com.google.android.material.tabs.TabLayout) bindings[22]
        , (androidx.viewpager.widget.ViewPager) bindings[23]
        , (androidx.appcompat.widget.AppCompatButton) bindings[20]
        , (androidx.appcompat.widget.AppCompatButton) bindings[19]
        , (androidx.appcompat.widget.AppCompatButton) bindings[14]
        , (androidx.appcompat.widget.AppCompatButton) bindings[15]
        , (androidx.appcompat.widget.AppCompatButton) bindings[18]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.helper.widget.Flow) bindings[10]
        , (androidx.constraintlayout.helper.widget.Flow) bindings[4]
        , (androidx.constraintlayout.helper.widget.Flow) bindings[7]
        , (xyz.schwaab.avvylib.AvatarView) bindings[12]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
        , (xyz.schwaab.avvylib.AvatarView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
        , (com.sg.ixvetec.all.ui.view.GsLinkingAnimView) bindings[11]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.Toolbar) bindings[3]
        , (android.widget.LinearLayout) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
        , (com.sg.ixvetec.all.ui.main.ConnectionView) bindings[26]
        );
    // The root and the two bound text views have their tags cleared after lookup. Their fields
    // come from the base class, which the super call has just filled.
    this.rootLayout.setTag(null);
    this.tvClientName.setTag(null);
    this.tvGroupName.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void setGroupName(@Nullable String groupName) {
    // The field is written before the bit is set, so a pass that sees the bit also sees the new
    // value.
    this.groupName = groupName;
    synchronized(this) {
        dirtyFlags |= 0x2L;
    }
    // 3 is the same id that setVariable accepts for the group name.
    notifyPropertyChanged(3);
    super.requestRebind();
  }
  @Override
  public void setClientName(@Nullable String clientName) {
    this.clientName = clientName;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(5);
    super.requestRebind();
  }

  public void invalidateAll() {
    synchronized(this) {
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (3 == variableId) {
      // The cast throws ClassCastException for a value that is not a String; null passes through.
      setGroupName((String) variable);
    } else if (5 == variableId) {
      setClientName((String) variable);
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
    // Takes and clears the flags in one locked step. A setter that runs during this pass therefore
    // sets fresh bits and triggers another pass, and its change is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
        String clientName = this.clientName;
        String groupName = this.groupName;

        // 0x6 covers a groupName change or a full invalidate. After setGroupName("Team") the flags
        // are 0x2. 0x2 & 0x6 is non-zero, so the group text is set; 0x2 & 0x5 is 0, so the client
        // text is left alone.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.tvGroupName, groupName);
        }
        // 0x5 covers a clientName change or a full invalidate. Right after construction the flags
        // are 0x4, so both views receive the current values of their variables.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.tvClientName, clientName);
        }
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

}
