/*
 * Typed view holder for a settings screen with location, overlay and storage switches. It keeps
 * the settings container, the three switches, a progress bar and a next text as public fields, so
 * callers can read switch states and show progress without looking views up.
 */
package com.sg.ixvetec.all.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSettingsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout settingsRoot;

  @NonNull
  public final SwitchCompat locationSwitch;

  @NonNull
  public final SwitchCompat overlaySwitch;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SwitchCompat storageSwitch;

  @NonNull
  public final AppCompatTextView nextText;

  /**
   * Of the fourteen views passed in, six are kept: settingsRoot, the three switches, progressBar
   * and nextText. The root layout, the three row layouts and the other texts are accepted but not
   * stored, so code needing them must find them in the root view.
   */
  protected AbstractSettingsBinding(Object bindingComponent, View root, int localFieldCount,
      ConstraintLayout rootLayout, ConstraintLayout settingsRoot, LinearLayout locationRow,
      SwitchCompat locationSwitch, LinearLayout overlayRow, SwitchCompat overlaySwitch,
      ProgressBar progressBar, LinearLayout storageRow, SwitchCompat storageSwitch,
      AppCompatTextView locationText, AppCompatTextView nextText, AppCompatTextView overlayText,
      AppCompatTextView permissionsText, AppCompatTextView storageText) {
    super(bindingComponent, root, localFieldCount);
    this.settingsRoot = settingsRoot;
    this.locationSwitch = locationSwitch;
    this.overlaySwitch = overlaySwitch;
    this.progressBar = progressBar;
    this.storageSwitch = storageSwitch;
    this.nextText = nextText;
  }
}
