/*
 * A bottom panel view that lets the user share files over a Wi-Fi group in one of two ways. It can
 * create a group and then show the group's name, password and a QR code. It can instead scan for
 * nearby groups and join one after asking for an 8-character password. The view cannot show toasts
 * or dialogs, or notify the screen, until attach supplies the MainActivity; attach also shows the
 * main options and binds ButtonCallbacks to the layout. Five sections (main options, create, join,
 * connecting, success) are switched by visibility so that one shows at a time. The flags
 * groupActive, mainOptionsShown and transferring, with the activeTransfers counter, link the
 * create animation, the group and peer callbacks, and the back and reset paths. sendSelectedFiles
 * routes files through the group when one is active and through the peer connection otherwise.
 */
package com.sg.ixvetec.all.ui.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.binding.ConnectionViewBinding;
import com.sg.ixvetec.all.binding.DialogPasswordBinding;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.util.DateUtils;
import com.sg.ixvetec.all.util.NetworkUtils;
import com.sg.ixvetec.all.widget.SelectableTextView;
import com.sg.ixvetec.all.wifidirect.GroupManager;
import com.sg.ixvetec.all.wifidirect.PeerManager;
import com.xuhao.didi.core.database.TransferRepo;
import com.xuhao.didi.core.database.TransferableFile;
import com.xuhao.didi.core.storage.FileManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import androidx.appcompat.app.AlertDialog;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import timber.log.Timber;

public class ConnectionView extends FrameLayout {
  private final Context context;
  private final ConnectionViewBinding binding;
  private final GroupManager groupManager;
  private final PeerManager peerManager;
  /**
   * Last peer list from the peer scan, kept so that a clicked label can be mapped back to its raw
   * SSID.
   */
  private final List<ScanResult> scanResults = new ArrayList<>();
  /**
   * Fetched lazily by isWifiEnabled from the application context.
   */
  private WifiManager wifiManager;
  /**
   * Set only by attach; toasts, dialogs and activity notifications all need it.
   */
  private MainActivity activity;
  /**
   * True while connected or while any transfer runs; isConnected reads it.
   */
  private boolean transferring = false;
  private boolean mainOptionsShown = false;
  /**
   * Set by showGroupInfo and cleared by onGroupStopped or resetState. It decides which screen the
   * create animation ends on and where sendSelectedFiles sends files.
   */
  private boolean groupActive = false;
  /**
   * Transfers started but not yet ended. For example, two starts and one end leave 1, so
   * transferring stays true until a second end brings it to 0.
   */
  private int activeTransfers = 0;

  public ConnectionView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ConnectionView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Consumes every touch so taps do not fall through the panel to views beneath it, while still
    // reporting a click on ACTION_UP.
    setOnTouchListener(
        (v, event) -> {
          int action = event.getAction();
          if (action == MotionEvent.ACTION_UP) {
            v.performClick();
          }
          return true;
        });
    this.context = context;
    // Inflated with attachToParent true, so the layout becomes a child of this FrameLayout.
    binding = ConnectionViewBinding.inflate(LayoutInflater.from(context), this, true);
    // The group manager is given this view so it can report back through the public callbacks
    // below.
    groupManager = new GroupManager(context, this);
    peerManager = new PeerManager(context);
  }

  private void connectToSelectedPeer(View v, String password) {

    // Assumes the clicked view is a SelectableTextView label whose text is a trimmed SSID.
    SelectableTextView textView = (SelectableTextView) v;
    String name = textView.getText().toString();
    // Labels show SSIDs with quotes trimmed, so matching trims too, but the raw SSID is what gets
    // connected. The first matching scan result is joined; a group seen twice is joined once.
    for (ScanResult sr : scanResults) {
      String ssid = sr.SSID;
      if (NetworkUtils.trimQuotes(ssid).equals(name)) {
        connectTo(sr.SSID, password);
        break;
      }
    }
  }

  /**
   * Feeds the animator's current integer, 0 to 90, into the progress bar.
   */
  private void updateProgress(ValueAnimator animation) {
    binding.progressBar.setProgress((Integer) animation.getAnimatedValue());
  }

  /**
   * Replaces the stored results, then shows their trimmed SSIDs in the same order.
   */
  private void showPeers(List<ScanResult> peers) {
    scanResults.clear();
    scanResults.addAll(peers);
    binding.peerContainer.setItems(extractSsids(scanResults));
  }

  /**
   * Asks for a password first; a connection is attempted only from the dialog's submit callback.
   */
  private void onPeerClicked(View v) {
    this.showPasswordDialog(
        password -> {
          connectToSelectedPeer(v, password);
        });
  }

  /**
   * Checks run in order: empty input shakes the field, then the length must be exactly 8, then the
   * character rule applies. Only a value that passes all three reaches the callback and closes the
   * dialog. For example, "abc" gets the size toast, while "abcd-123" passes the length check but
   * fails the pattern.
   */
  private void onPasswordSubmit(
      Dialog dialog, EditText contentEdit, PasswordCallback passwordCallback, View view) {
    String content = contentEdit.getText().toString();
    if (!content.isEmpty()) {
      if (content.length() != 8) {
        showToast(activity.getString(R.string.password_size));
        return;
      }
      // Validate password
      if (!isValidPassword(content)) {
        showToast(activity.getString(R.string.password_invalid_format));
        return;
      }
      passwordCallback.accept(content);
      dialog.dismiss();
    } else {
      showToast(activity.getString(R.string.password_8_bytes));
      contentEdit.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake));
    }
  }

  /**
   * Used by the dialog's scan link: closes the dialog and leaves for the scanner through
   * exitConnection.
   */
  private void dismissAndExit(Dialog dialog, View view) {
    dialog.dismiss();
    this.exitConnection();
  }

  /**
   * Bound to the layout in initView so layout buttons call these methods, and each delegates to
   * the matching private step.
   */
  public class ButtonCallbacks {

    public void onBack() {
      ConnectionView.this.onBackPressed();
    }

    public void onCreateGroup() {
      ConnectionView.this.startCreateGroup();
    }

    public void onJoinGroup() {
      ConnectionView.this.startJoinGroup();
    }

    public void onExit() {
      ConnectionView.this.exitConnection();
    }
  }

  /**
   * Tries the location settings screen first and falls back to general settings; if both fail,
   * nothing happens. NEW_TASK is set because context need not be an Activity.
   */
  private void openLocationSettings() {
    Intent intent = new Intent();
    intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      intent.setAction("android.settings.SETTINGS");
      try {
        context.startActivity(intent);
      } catch (Exception e2) {
      }
    }
  }

  /**
   * Needs Wi-Fi on, otherwise it shows a toast and stays on the current screen. It shows the
   * create section, starts the timed progress and starts the group; the result screen is picked
   * when the animation ends.
   */
  private void startCreateGroup() {
    if (isWifiDisabled()) {
      showToast(context.getString(R.string.turn_on_wifi));
      return;
    }

    // The binding's password slot holds a label string here, not a real password.
    binding.setPassword(context.getString(R.string.create_group));
    binding.joinGroupView.setVisibility(View.GONE);
    binding.mainOptionsLayout.setVisibility(View.GONE);
    binding.groupSuccessView.setVisibility(View.GONE);
    binding.connectingView.setVisibility(View.GONE);
    binding.createGroupView.setVisibility(View.VISIBLE);
    binding.createLabel.setText(R.string.creating_group);

    animateProgress();

    groupManager.start();
  }

  private void animateProgress() {
    // Disabled while animating; showGroupInfo uses isEnabled to tell whether the animation has
    // finished.
    binding.progressBar.setEnabled(false);
    // The group outcome is read when this 3000 ms animation from 0 to 90 ends. If showGroupInfo
    // has not set groupActive by then, the failed screen is shown until the group appears later;
    // showGroupInfo then shows the created screen.
    ValueAnimator animator = ValueAnimator.ofInt(0, 90);
    animator.setDuration(3000);
    animator.addUpdateListener((animation) -> updateProgress(animation));

    animator.addListener(
        new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            if (groupActive) {
              showGroupCreated();
            } else showCreateFailed();
            binding.progressBar.setEnabled(true);
          }
        });
    animator.start();
  }

  private void showCreateFailed() {
    binding.mainOptionsLayout.setVisibility(View.GONE);
    binding.joinGroupView.setVisibility(View.GONE);
    binding.connectingView.setVisibility(View.GONE);
    binding.groupSuccessView.setVisibility(View.GONE);
    binding.createGroupView.setVisibility(View.VISIBLE);
    binding.createLabel.setText(R.string.create_group_failed);
  }

  private void showGroupCreated() {
    binding.mainOptionsLayout.setVisibility(View.GONE);
    binding.joinGroupView.setVisibility(View.GONE);
    binding.createGroupView.setVisibility(View.GONE);
    binding.connectingView.setVisibility(View.GONE);
    binding.groupSuccessView.setVisibility(View.VISIBLE);
  }

  /**
   * Both Wi-Fi and location must be on; the location check shows its own dialog when it fails.
   * Peer monitoring then feeds showPeers, and a tapped label goes through the password dialog.
   */
  private void startJoinGroup() {
    if (isWifiDisabled()) {
      showToast(context.getString(R.string.turn_on_wifi));
      return;
    }

    if (!checkLocationEnabled()) {
      return;
    }
    binding.setPassword(context.getString(R.string.join_group));
    binding.mainOptionsLayout.setVisibility(View.GONE);
    binding.createGroupView.setVisibility(View.GONE);
    binding.groupSuccessView.setVisibility(View.GONE);
    binding.connectingView.setVisibility(View.GONE);
    binding.joinGroupView.setVisibility(View.VISIBLE);

    peerManager.start(this, this::showPeers);
    binding.peerContainer.setOnRippleViewClickListener(this::onPeerClicked);
  }

  private void showMainOptions() {
    // This makes the call idempotent. Callers that must force a redraw clear mainOptionsShown
    // first, as onBackPressed, onReset and resetState do.
    if (mainOptionsShown) return;
    mainOptionsShown = true;

    binding.setPassword(context.getString(R.string.create_group));
    binding.createGroupView.setVisibility(View.GONE);
    binding.joinGroupView.setVisibility(View.GONE);
    binding.groupSuccessView.setVisibility(View.GONE);
    binding.connectingView.setVisibility(View.GONE);
    binding.mainOptionsLayout.setVisibility(View.VISIBLE);
  }

  private void showPasswordDialog(PasswordCallback passwordCallback) {
    // Built on the activity, so attach must have run first.
    Dialog dialog = new Dialog(activity);

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // A non-cancelable dialog closes only through its buttons. scanQrCodeText also leaves the
    // connection screen.
    dialog.setCancelable(false);

    DialogPasswordBinding dialogBinding =
        DialogPasswordBinding.inflate(LayoutInflater.from(activity), null, false);
    dialog.setContentView(dialogBinding.getRoot());

    EditText contentEdit = dialogBinding.contentEdit;

    dialogBinding.sureButton.setOnClickListener(v -> onPasswordSubmit(dialog, contentEdit, passwordCallback, v));
    dialogBinding.scanQrCodeText.setOnClickListener(v -> dismissAndExit(dialog, v));

    // Switches the field between plain and masked text and keeps the cursor at the end after the
    // switch.
    dialogBinding.checkBox.setOnCheckedChangeListener(
        (check, isChecked) -> {
          if (isChecked) {
            contentEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
          } else {
            contentEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
          }
          contentEdit.setSelection(contentEdit.length());
        });

    // Cancel only dismisses, so the password callback never runs.
    dialogBinding.cancelButton.setOnClickListener(v -> dialog.dismiss());

    dialog.setCancelable(false);
    dialog.show();
  }

  private void connectTo(String ssid, String password) {
    peerManager.connect(ssid, password);
  }

  /**
   * Stops peer monitoring, clears every section, opens the scan screen with request code 100, and
   * hides the panel without animation.
   */
  private void exitConnection() {
    if (peerManager != null) peerManager.stopMonitoring();
    hideAllSections();
    ScanActivity.start(activity, 100);
    hideAnimated(false);
  }

  /**
   * Encodes the text as a 400x400 QR matrix and maps each module to a black or white ARGB pixel,
   * row by row. It returns null when the encoder rejects the input with IllegalArgumentException;
   * WriterException goes to the caller.
   */
  private Bitmap createQrBitmap(String link) throws WriterException {
    Timber.d("Encoding QR code");
    BitMatrix result;
    try {
      result =
          new MultiFormatWriter()
              .encode(
                  link,
                  BarcodeFormat.QR_CODE,
                  400,
                  400,
                  null);
    } catch (IllegalArgumentException e) {
      return null;
    }

    int width = result.getWidth();
    int height = result.getHeight();
    int[] pixels = new int[width * height];

    for (int y = 0; y < height; y++) {
      // Row-major index: pixel (x, y) sits at y * width + x.
      int offset = y * width;
      for (int x = 0; x < width; x++) {
        pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
      }
    }

    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, 400, 0, 0, width, height);
    return bitmap;
  }

  private interface PasswordCallback {
    void accept(String password);
  }

  /**
   * Location counts as on if either the GPS or the network provider is enabled, and a provider
   * query that throws counts as off. When both are off, it shows a dialog whose OK opens location
   * settings and returns false at once, without waiting for the user.
   */
  private boolean checkLocationEnabled() {
    LocationManager locationManager =
        (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    boolean gpsEnabled = false;
    try {
      gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    } catch (Exception e) {
    }
    boolean networkEnabled = false;
    try {
      networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    } catch (Exception e) {
    }
    if (!gpsEnabled && !networkEnabled) {
      AlertDialog.Builder builder = new AlertDialog.Builder(context);
      builder.setTitle(R.string.gps_permission_required);
      builder.setMessage(R.string.gps_network_not_enabled);
      builder.setPositiveButton(
          R.string.ok,
          new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
              openLocationSettings();
            }
          });
      builder.setNegativeButton(R.string.cancel, null);
      builder.show();
      return false;
    }
    return true;
  }

  public boolean isWifiDisabled() {
    return !isWifiEnabled();
  }

  /**
   * The manager is looked up once and reused on later calls.
   */
  public boolean isWifiEnabled() {
    if (wifiManager == null) {
      wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
    return wifiManager.isWifiEnabled();
  }

  /**
   * A group counts only when it was created and the group manager reports clients.
   */
  private boolean isGroupActive() {
    if (groupManager == null) {
      return false;
    }
    return groupActive && groupManager.hasClients();
  }

  private List<String> extractSsids(List<ScanResult> scanResults) {
    return scanResults.stream().map(sr -> NetworkUtils.trimQuotes(sr.SSID)).collect(Collectors.toList());
  }

  /**
   * Reads the scanned text and expects at least three '&'-separated key=value parts. The value of
   * the first part becomes the SSID and the value of the third becomes the password; then the
   * panel opens, the join flow starts and a connection is made. Null contents return early, and
   * any exception, such as a missing intent or fewer than three parts, is caught and printed.
   * Example: "S=grp&G=x&P=pass1234" gives ssid "grp" and password "pass1234". A part without '='
   * yields the whole part, since indexOf returns -1 and substring(0) keeps everything.
   */
  public void handleActivityResult(int requestCode, int resultCode, Intent intent) {

    try {
      String contents = intent.getStringExtra("SCAN_RESULT");
      String imgFlag = intent.getStringExtra("BARCODE_IMAGE_ENABLED");
      String formatName = intent.getStringExtra("SCAN_RESULT_FORMAT");
      if (contents == null) return;

      Timber.d("Scan result received");

      Toast.makeText(activity, contents, Toast.LENGTH_SHORT).show();
      // The QR content holds key=value pairs joined by '&'
      String[] split = contents.split("&");

      String ssid = split[0].substring(split[0].indexOf('=') + 1);
      String grpPass = split[1].substring(split[1].indexOf('=') + 1);
      String password = split[2].substring(split[2].indexOf('=') + 1);

      showPanel();
      startJoinGroup();
      this.connectTo(ssid, password);

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Returns true when the back press was consumed: from the join section it stops peer monitoring
   * and returns to the main options. Otherwise it hides the panel and returns false so the caller
   * can handle back itself.
   */
  public boolean onBackPressed() {
    if (binding.joinGroupView.getVisibility() == View.VISIBLE) {
      mainOptionsShown = false;
      if (peerManager != null) {
        peerManager.stopMonitoring();
      }

      showMainOptions();
      return true;
    } else {
      hidePanel();
      return false;
    }
  }

  /**
   * Each start adds one to the counter and marks the view transferring before the activity shows
   * progress.
   */
  public void onTransferStart(String type) {
    ++activeTransfers;
    this.transferring = true;
    activity.showTransferring(type);
  }

  /**
   * transferring drops to false only when the count reaches zero, so overlapping transfers keep
   * the view connected.
   */
  public void onTransferEnd(String type) {
    --activeTransfers;
    this.transferring = activeTransfers > 0;
    activity.showWaiting(type);
  }

  /**
   * Clears transferring and forces the main options to redraw, but leaves groupActive as it is;
   * the activity is then told the view is idle.
   */
  public void onReset() {
    this.transferring = false;
    mainOptionsShown = false;
    showMainOptions();
    onStopped();
  }

  /**
   * Must run before any path that uses the activity, including toasts and both dialogs.
   */
  public void attach(MainActivity activity) {
    this.activity = activity;
    initView();
  }

  private void hideAllSections() {
    binding.joinGroupView.setVisibility(View.GONE);
    binding.mainOptionsLayout.setVisibility(View.GONE);
    binding.groupSuccessView.setVisibility(View.GONE);
    binding.connectingView.setVisibility(View.GONE);
    binding.createGroupView.setVisibility(View.GONE);
  }

  private void initView() {
    String deviceName = Build.MODEL;

    showMainOptions();
    binding.setConnectionView(new ButtonCallbacks());

    // The device model name is shown wrapped in double quotes.
    binding.setInviteText("\"" + deviceName + "\"");
  }

  /**
   * Tears down both sides, the peer connection first and then the group.
   */
  public void closeConnection() {
    disconnectPeer();
    disconnectGroup();
  }

  /**
   * Acts once per group: repeat calls are ignored until onGroupStopped or resetState clear
   * groupActive. It shows the name, the password and a QR of content, and passes the trimmed SSID
   * to the activity. A QR that cannot be encoded leaves the image empty or unchanged, since a null
   * bitmap is still set and other failures are caught. It switches to the created screen now only
   * if the animation has already ended; otherwise the animation's end handler does it.
   */
  public void showGroupInfo(String ssid, String password, String content) {
    if (groupActive) return;
    groupActive = true;
    binding.setAwaitingText("Group Name : " + ssid);
    binding.setGroupInfo("Password : " + password);
    try {
      Bitmap result = createQrBitmap(content);
      binding.ivQR.setImageBitmap(result);
    } catch (Exception e) {
      e.printStackTrace();
    }
    activity.showAdvertising(NetworkUtils.trimQuotes(ssid));
    // The progress bar is enabled again once the animation has ended.
    if (binding.progressBar.isEnabled()) showGroupCreated();
  }

  /**
   * All flags are cleared before showMainOptions so its guard lets the redraw through.
   */
  public void resetState() {
    mainOptionsShown = false;
    groupActive = false;
    transferring = false;
    showMainOptions();
    if (activity != null) activity.showSelecting();
  }

  public void showPanel() {
    Slide transition = new Slide();
    transition.setSlideEdge(Gravity.BOTTOM);
    transition.setInterpolator(new AccelerateDecelerateInterpolator());
    // The transition runs on the parent, so the view must already sit inside a ViewGroup.
    TransitionManager.beginDelayedTransition((ViewGroup) getParent(), transition);
    setVisibility(View.VISIBLE);
  }

  /**
   * Converting each selected file also stores it in TransferRepo before sending. Routing depends
   * on groupActive alone, not on whether the group has clients.
   */
  public void sendSelectedFiles() {
    Timber.d("Files to send : %s", FileList.instance);
    List<TransferableFile> files =
        FileList.instance.stream().map(this::toTransferableFile).collect(Collectors.toList());
    if (groupActive) {
      groupManager.sendFiles(files);
    } else {
      peerManager.sendFiles(files);
    }
  }

  /**
   * Builds an outgoing record marked SENT, from this device and dated today, and saves it so the
   * returned file carries its database id.
   */
  private TransferableFile toTransferableFile(P2pFileInfo info) {
    TransferableFile tf = new TransferableFile();
    tf.setFromUser(Build.MODEL);
    tf.setStatus(FileManager.SENT);
    tf.setSize(String.valueOf(info.size));
    tf.setType(info.type);
    tf.setDate(DateUtils.getCurrentDate());
    tf.setPath(info.path);
    tf.setName(info.name);

    long id = TransferRepo.insert(tf);
    tf.setId(id);
    Timber.d("Inserted item : %s", id);

    return tf;
  }

  /**
   * Exactly eight characters, each a letter, digit or underscore. For example, "pass_123" matches,
   * while "pass-123" and "pass1234x" do not.
   */
  public boolean isValidPassword(String password) {
    Pattern pattern;
    Matcher matcher;
    final String PASSWORD_PATTERN = "[0-9a-zA-Z_]{8}";
    pattern = Pattern.compile(PASSWORD_PATTERN);
    matcher = pattern.matcher(password);

    return matcher.matches();
  }

  public void hidePanel() {
    hideAnimated(true);
  }

  public void hideAnimated(boolean animate) {
    // With no active group, mainOptionsShown is cleared so the next showMainOptions redraws; an
    // active group keeps its state.
    if (!groupActive) mainOptionsShown = false;

    // Without animation the panel just disappears, which is what exitConnection uses before
    // launching the scanner.
    if (animate) {
      Slide transition = new Slide();
      transition.setInterpolator(new AccelerateDecelerateInterpolator());
      transition.setSlideEdge(Gravity.BOTTOM);
      TransitionManager.beginDelayedTransition((ViewGroup) getParent(), transition);
    }
    setVisibility(View.GONE);
  }

  /**
   * Closes the peer connection (MainActivity's disconnect button).
   */
  public void disconnectPeer() {
    // Logs only when there is a peer manager to disconnect.
    if (peerManager != null) {
      peerManager.disconnect();
      Timber.d("Closing connection");
    }
  }

  /**
   * Removes the group (MainActivity's close-group button).
   */
  public void disconnectGroup() {
    if (groupManager != null) groupManager.stop();
  }

  /**
   * Needs the activity set by attach.
   */
  protected void showToast(String message) {
    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
  }

  /**
   * Marks the view as connected, so isConnected is true even without a group.
   */
  public void onConnected(String deviceName) {
    this.transferring = true;
    activity.showConnectedDelayed(deviceName);
  }

  /**
   * The activity shows the reason and the panel slides away.
   */
  public void onTransferRejected(String reason) {
    activity.showHandshake(reason);
    hidePanel();
  }

  public void onStopped() {
    activity.showIdle();
  }

  /**
   * A transfer has started: the panel makes way for the main screen's transfer view.
   */
  public void onTransferring() {
    hidePanel();
  }

  /**
   * Clears only the flag; the visible screens are left as they are until a reset.
   */
  public void onGroupStopped() {
    this.groupActive = false;
  }

  /**
   * True during a peer connection or transfer, or when a created group has clients.
   */
  public boolean isConnected() {
    return transferring || isGroupActive();
  }
}
