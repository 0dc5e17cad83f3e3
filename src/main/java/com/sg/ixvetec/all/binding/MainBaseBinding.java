package com.sg.ixvetec.all.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sg.ixvetec.all.ui.main.ConnectionView;
import com.sg.ixvetec.all.ui.view.GsLinkingAnimView;

import xyz.schwaab.avvylib.AvatarView;

/**
 * Base binding for activity_main. It holds the main screen's views plus two bound strings,
 * clientName and groupName.
 */
public abstract class MainBaseBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout activityFileTabLayout;

  @NonNull
  public final ViewPager activityFileViewpager;

  @NonNull
  public final AppCompatButton activityMainIReceiveToolbar;

  @NonNull
  public final AppCompatButton activityMainISendToolbar;

  @NonNull
  public final AppCompatButton btnConnect;

  @NonNull
  public final AppCompatButton btnDisconnect;

  @NonNull
  public final AppCompatButton btnHistory;

  @NonNull
  public final ConstraintLayout contentMain;

  /**
   * Same Flow type as the imported one, written out in full.
   */
  @NonNull
  public final androidx.constraintlayout.helper.widget.Flow flowClient;

  @NonNull
  public final androidx.constraintlayout.helper.widget.Flow flowDefaultName;

  @NonNull
  public final androidx.constraintlayout.helper.widget.Flow flowGroup;

  @NonNull
  public final AvatarView ivClientName;

  @NonNull
  public final AppCompatImageView ivCloseGroup;

  @NonNull
  public final AvatarView ivGroupName;

  @NonNull
  public final AppCompatImageView ivHistory;

  @NonNull
  public final GsLinkingAnimView linkingView;

  @NonNull
  public final AppCompatImageView profile;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvClientName;

  @NonNull
  public final AppCompatTextView tvFileSaved;

  @NonNull
  public final AppCompatTextView tvGroupName;

  @NonNull
  public final AppCompatTextView tvGroupStatus;

  @NonNull
  public final ConnectionView viewConnection;

  /**
   * Written by setClientName in the subclass and read during executeBindings.
   */
  protected String clientName;

  /**
   * Written by setGroupName in the subclass and read during executeBindings.
   */
  protected String groupName;

  /**
   * Parameters are positional and must line up with the casts in MainBinding; SelectView,
   * toolbarButtonlayout and tvTitle are accepted here but not stored as fields.
   */
  protected MainBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.sg.ixvetec.all.ui.view.SelectView SelectView, TabLayout activityFileTabLayout,
      ViewPager activityFileViewpager, AppCompatButton activityMainIReceiveToolbar,
      AppCompatButton activityMainISendToolbar, AppCompatButton btnConnect,
      AppCompatButton btnDisconnect, AppCompatButton btnHistory, ConstraintLayout contentMain,
      Flow flowClient, Flow flowDefaultName, Flow flowGroup, AvatarView ivClientName,
      AppCompatImageView ivCloseGroup, AvatarView ivGroupName, AppCompatImageView ivHistory,
      GsLinkingAnimView linkingView, AppCompatImageView profile, AppCompatTextView title,
      Toolbar toolbar, LinearLayout toolbarButtonlayout, AppCompatTextView tvClientName,
      AppCompatTextView tvFileSaved, AppCompatTextView tvGroupName,
      AppCompatTextView tvGroupStatus, AppCompatTextView tvTitle, ConnectionView viewConnection) {
    // Fields are marked @NonNull, but their values are whatever the subclass passes from its
    // bindings array.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityFileTabLayout = activityFileTabLayout;
    this.activityFileViewpager = activityFileViewpager;
    this.activityMainIReceiveToolbar = activityMainIReceiveToolbar;
    this.activityMainISendToolbar = activityMainISendToolbar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.btnHistory = btnHistory;
    this.contentMain = contentMain;
    this.flowClient = flowClient;
    this.flowDefaultName = flowDefaultName;
    this.flowGroup = flowGroup;
    this.ivClientName = ivClientName;
    this.ivCloseGroup = ivCloseGroup;
    this.ivGroupName = ivGroupName;
    this.ivHistory = ivHistory;
    this.linkingView = linkingView;
    this.profile = profile;
    this.title = title;
    this.toolbar = toolbar;
    this.tvClientName = tvClientName;
    this.tvFileSaved = tvFileSaved;
    this.tvGroupName = tvGroupName;
    this.tvGroupStatus = tvGroupStatus;
    this.viewConnection = viewConnection;
  }

  /**
   * Subclass stores the value, marks it dirty and requests a rebind; null is allowed.
   */
  public abstract void setGroupName(@Nullable String groupName);

  /**
   * Same contract as setGroupName: the value is stored, marked dirty and a rebind is requested.
   */
  public abstract void setClientName(@Nullable String clientName);
}
