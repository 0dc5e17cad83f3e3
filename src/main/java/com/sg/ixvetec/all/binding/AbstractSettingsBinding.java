package com.sg.ixvetec.all.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Of the fourteen view arguments, only six become fields; the row layouts and most of the text
 * views are not kept.
 */
public abstract class AbstractSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout settingsRoot;

  @NonNull
  public final SwitchCompat switchOne;

  @NonNull
  public final SwitchCompat switchTwo;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwitchCompat switchThree;

  @NonNull
  public final AppCompatTextView summaryText;

  protected AbstractSettingsBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout settingsRoot, LinearLayout switchOneRow,
      SwitchCompat switchOne, LinearLayout switchTwoRow, SwitchCompat switchTwo,
      ProgressBar progressBar, LinearLayout switchThreeRow, SwitchCompat switchThree,
      AppCompatTextView titleText, AppCompatTextView summaryText, AppCompatTextView subtitleText,
      AppCompatTextView footerText, AppCompatTextView detailText) {
    super(bindingComponent, root, localFieldCount);
    // settingsRoot comes from the second ConstraintLayout argument, not from the first one, named
    // rootLayout.
    this.settingsRoot = settingsRoot;
    this.switchOne = switchOne;
    this.switchTwo = switchTwo;
    this.progressBar = progressBar;
    this.switchThree = switchThree;
    this.summaryText = summaryText;
  }
}
