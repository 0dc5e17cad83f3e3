/*
 * Declares the typed contract for the connection screen bound to layout_connection_view: public
 * fields for its status, option, group and label views, protected slots for five bound values, and
 * abstract setters that a concrete binding implements to store a value and schedule a rebind.
 * Callers create it through the inflate methods, then push a callback object and strings through
 * the setters; clicks reach ConnectionView.ButtonCallbacks through the stored callback.
 */
package com.sg.ixvetec.all.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.randomtextview.RandomTextView;
import com.sg.ixvetec.all.ui.main.ConnectionView;
import com.sg.ixvetec.all.ui.view.CircleProgressBar;
import com.sg.ixvetec.all.ui.view.GsLinkingAnimView;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class ConnectionViewBinding extends ViewDataBinding {

  /**
   * Status text; the concrete binding routes clicks on it to ButtonCallbacks.onExit.
   */
  @NonNull
  public final AppCompatTextView tvStatus;

  @NonNull
  public final ConstraintLayout connectingView;

  /**
   * Several views double as click targets: the concrete binding installs listeners on ivCreate,
   * ivJoin, ivJoinOthers, progressBar, inviteLabel and joinLabel as well as tvStatus.
   */
  @NonNull
  public final AppCompatImageView ivCreate;

  @NonNull
  public final AppCompatImageView ivJoin;

  @NonNull
  public final AppCompatImageView ivJoinOthers;

  @NonNull
  public final AppCompatImageView ivQR;

  @NonNull
  public final ConstraintLayout mainOptionsLayout;

  @NonNull
  public final RandomTextView peerContainer;

  @NonNull
  public final CircleProgressBar progressBar;

  /**
   * The label fields below get their text from the four string setters during the concrete
   * binding's pass; createLabel, inviteLabel and joinLabel receive no text from them.
   */
  @NonNull
  public final AppCompatTextView statusLabel;

  @NonNull
  public final AppCompatTextView inviteLabel;

  @NonNull
  public final AppCompatTextView passwordLabel;

  @NonNull
  public final AppCompatTextView awaitingLabel;

  @NonNull
  public final AppCompatTextView groupInfoLabel;

  @NonNull
  public final AppCompatTextView joinLabel;

  @NonNull
  public final AppCompatTextView createLabel;

  @NonNull
  public final AppCompatTextView clientLabel;

  /**
   * The binding pass sets no visibility on these three panels.
   */
  @NonNull
  public final ConstraintLayout createGroupView;

  @NonNull
  public final ConstraintLayout groupSuccessView;

  @NonNull
  public final RelativeLayout joinGroupView;

  @NonNull
  public final AppCompatTextView titleLabel;

  @NonNull
  public final AppCompatTextView subtitleLabel;

  /**
   * Callback read at click time by the concrete binding; while it is null, clicks do nothing.
   */
  @Nullable
  protected ConnectionView.ButtonCallbacks mConnectionView;

  /**
   * Last value given to setInviteText, read on the next binding pass; null shows as empty text.
   */
  @Nullable
  protected String mInviteText;

  /**
   * Last value given to setAwaitingText, read on the next binding pass.
   */
  @Nullable
  protected String mAwaitingText;

  /**
   * Last value given to setGroupInfo, read on the next binding pass.
   */
  @Nullable
  protected String mGroupInfo;

  /**
   * Last value given to setPassword, read on the next binding pass.
   */
  @Nullable
  protected String mPassword;

  /**
   * Thirty-two views are passed in, but only the twenty-two assigned below become fields, some
   * under new names (connecting becomes connectingView, mainOptionsView becomes mainOptionsLayout,
   * viewCreateGroup becomes createGroupView); the circle images, flows, linking animation and a
   * few texts stay reachable only from the root view.
   */
  protected ConnectionViewBinding(Object bindingComponent, View root, int localFieldCount,
      AppCompatTextView tvStatus, CircleImageView circleImageView, CircleImageView civClient,
      CircleImageView civGroup, ConstraintLayout connecting, Flow flowClient, Flow flowGroup,
      AppCompatImageView ivCreate, AppCompatImageView ivJoin, AppCompatImageView ivJoinOthers,
      AppCompatImageView ivJoinOthersPlus, AppCompatImageView ivQR, GsLinkingAnimView linkingView,
      ConstraintLayout mainOptionsView, RandomTextView peerContainer, CircleProgressBar progressBar,
      AppCompatTextView qrStatus, AppCompatTextView tvAwaitingPeers, AppCompatTextView statusLabel,
      AppCompatTextView inviteLabel, AppCompatTextView passwordLabel,
      AppCompatTextView awaitingLabel, AppCompatTextView groupInfoLabel,
      AppCompatTextView tvInviteOthers, AppCompatTextView joinLabel,
      AppCompatTextView createLabel, AppCompatTextView clientLabel,
      ConstraintLayout viewCreateGroup, ConstraintLayout viewGroupSuccess,
      RelativeLayout viewJoinGroup, AppCompatTextView titleLabel, AppCompatTextView subtitleLabel) {
    super(bindingComponent, root, localFieldCount);
    this.tvStatus = tvStatus;
    this.connectingView = connecting;
    this.ivCreate = ivCreate;
    this.ivJoin = ivJoin;
    this.ivJoinOthers = ivJoinOthers;
    this.ivQR = ivQR;
    this.mainOptionsLayout = mainOptionsView;
    this.peerContainer = peerContainer;
    this.progressBar = progressBar;
    this.statusLabel = statusLabel;
    this.inviteLabel = inviteLabel;
    this.passwordLabel = passwordLabel;
    this.awaitingLabel = awaitingLabel;
    this.groupInfoLabel = groupInfoLabel;
    this.joinLabel = joinLabel;
    this.createLabel = createLabel;
    this.clientLabel = clientLabel;
    this.createGroupView = viewCreateGroup;
    this.groupSuccessView = viewGroupSuccess;
    this.joinGroupView = viewJoinGroup;
    this.titleLabel = titleLabel;
    this.subtitleLabel = subtitleLabel;
  }

  @NonNull
  public static ConnectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil.getDefaultComponent() as the component and defers to the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ConnectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast throws ClassCastException unless inflateInternal returns a ConnectionViewBinding for
    // layout_connection_view.
    return (ConnectionViewBinding)inflateInternal(inflater, R.layout.layout_connection_view, root, attachToRoot, component);
  }

  /**
   * The implementation stores the callback and marks it dirty, but its binding pass changes no
   * view for it, because the listeners read it at click time.
   */
  public abstract void setConnectionView(@Nullable ConnectionView.ButtonCallbacks connectionView);

  /**
   * Stores the text and requests a rebind; views show it after the next binding pass, not during
   * this call.
   */
  public abstract void setInviteText(@Nullable String inviteText);

  public abstract void setAwaitingText(@Nullable String awaitingText);

  public abstract void setGroupInfo(@Nullable String groupInfo);

  public abstract void setPassword(@Nullable String password);
}
