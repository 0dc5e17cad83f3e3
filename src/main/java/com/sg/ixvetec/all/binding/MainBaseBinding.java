/*
 * Abstract base binding for the main screen. It exposes twenty-five of the screen's views as
 * public final fields, several under names that differ from their layout ids. It also declares the
 * two string variables, clientName and groupName, that MainBinding turns into text. The subclass
 * constructor passes every view in one fixed argument order. The setters are left abstract so that
 * the subclass can record which variable changed.
 */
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

public abstract class MainBaseBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Filled from the activity_main_i_receive_toolbar view; sendToolbar below comes from
   * activity_main_i_send_toolbar.
   */
  @NonNull
  public final AppCompatButton receiveToolbar;

  @NonNull
  public final AppCompatButton sendToolbar;

  @NonNull
  public final AppCompatButton btnConnect;

  @NonNull
  public final AppCompatButton btnDisconnect;

  @NonNull
  public final AppCompatButton btnHistory;

  /**
   * Holds the contentMain argument, which MainBinding takes from slot 0, the layout root.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Set from the flowClient argument; idleInfo below is set from flowDefaultName.
   */
  @NonNull
  public final Flow connectionInfo;

  @NonNull
  public final Flow idleInfo;

  @NonNull
  public final Flow flowGroup;

  /**
   * Set from ivClientName, while receiverAvatar is set from ivGroupName. The client view therefore
   * becomes the sender avatar, and the group view becomes the receiver avatar.
   */
  @NonNull
  public final AvatarView senderAvatar;

  @NonNull
  public final AppCompatImageView ivCloseGroup;

  @NonNull
  public final AvatarView receiverAvatar;

  @NonNull
  public final AppCompatImageView ivHistory;

  /**
   * Set from the linkingView argument.
   */
  @NonNull
  public final GsLinkingAnimView handshakeAnimation;

  @NonNull
  public final AppCompatImageView profileImage;

  /**
   * Set from the title argument, not from tvTitle, which has its own field.
   */
  @NonNull
  public final AppCompatTextView deviceNameText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvClientName;

  /**
   * Set from the tvFileSaved argument.
   */
  @NonNull
  public final AppCompatTextView savedInfoText;

  @NonNull
  public final AppCompatTextView tvGroupName;

  @NonNull
  public final AppCompatTextView tvGroupStatus;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final ConnectionView connectionView;

  /**
   * Last value given to setClientName; MainBinding reads it in executeBindings to fill
   * tvClientName.
   */
  protected String clientName;

  /**
   * Last value given to setGroupName, shown in tvGroupName.
   */
  protected String groupName;

  /**
   * Parameters are positional and must line up with the casts in MainBinding; SelectView and
   * toolbarButtonlayout are accepted here but not stored as fields.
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
    // MainBinding passes a local field count of 0, so the base class tracks no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = activityFileTabLayout;
    this.viewPager = activityFileViewpager;
    this.receiveToolbar = activityMainIReceiveToolbar;
    this.sendToolbar = activityMainISendToolbar;
    this.btnConnect = btnConnect;
    this.btnDisconnect = btnDisconnect;
    this.btnHistory = btnHistory;
    this.rootLayout = contentMain;
    this.connectionInfo = flowClient;
    this.idleInfo = flowDefaultName;
    this.flowGroup = flowGroup;
    this.senderAvatar = ivClientName;
    this.ivCloseGroup = ivCloseGroup;
    this.receiverAvatar = ivGroupName;
    this.ivHistory = ivHistory;
    this.handshakeAnimation = linkingView;
    this.profileImage = profile;
    this.deviceNameText = title;
    this.toolbar = toolbar;
    this.tvClientName = tvClientName;
    this.savedInfoText = tvFileSaved;
    this.tvGroupName = tvGroupName;
    this.tvGroupStatus = tvGroupStatus;
    this.tvTitle = tvTitle;
    this.connectionView = viewConnection;
  }

  /**
   * Implementations store the value and mark it dirty, so that the next binding pass updates only
   * its own text view.
   */
  public abstract void setGroupName(@Nullable String groupName);

  public abstract void setClientName(@Nullable String clientName);
}
