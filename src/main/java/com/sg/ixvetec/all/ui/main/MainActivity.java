/*
 * Main screen for picking files across six media tabs and sending them over a connection managed
 * by binding.connectionView. Selections live in the shared FileList.instance. startSending sends
 * them when connected, then opens history and clears the selection; when not connected it opens
 * the connection panel instead. The public show* methods switch which parts of the layout are
 * visible for the idle, selecting, advertising, handshake, connected, transferring and waiting
 * states. Between onResume and onPause the activity is registered on the default EventBus, and
 * transfer and file-saved events animate the avatars and show a timed banner. Tabs are built only
 * once the needed permissions are available.
 */
package com.sg.ixvetec.all.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.lw.internalmarkiting.ads.AdManager;
import com.lw.internalmarkiting.ui.activities.BaseActivity;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.binding.MainBaseBinding;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.common.prefs.SharePrefs;
import com.sg.ixvetec.all.common.ui.TabPagerAdapter;
import com.sg.ixvetec.all.fragment.AppsFragment;
import com.sg.ixvetec.all.fragment.DocumentsFragment;
import com.sg.ixvetec.all.fragment.FileListFragment;
import com.sg.ixvetec.all.fragment.MusicFragment;
import com.sg.ixvetec.all.fragment.VideoFragment;
import com.sg.ixvetec.all.fragment.ZipListFragment;
import com.sg.ixvetec.all.media.scan.MediaRepository;
import com.sg.ixvetec.all.util.FormatUtils;
import com.sg.ixvetec.all.ui.view.ConfirmDialog;
import com.sg.ixvetec.all.ui.view.NameChangeDialog;
import com.sg.ixvetec.all.ui.view.SelectView;
import com.xuhao.didi.core.events.DataTransferEvent;
import com.xuhao.didi.core.events.FileEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import lib.transition.TransitionManager;

import logging.util.Logger;

public class MainActivity extends BaseActivity<MainBaseBinding> implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Static, so it holds the view from whichever MainActivity instance last ran initViews.
     */
    public static SelectView selectView;
    TextView deviceNameText;
    SharePrefs deviceStore;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private String deviceName;
    private List<Refreshable> fragments;
    private TabPagerAdapter pagerAdapter;
    /**
     * Kept as one field so removeCallbacks can cancel an earlier hide; a fresh method reference
     * would not match the posted one.
     */
    private final Runnable hideSavedInfoTask = this::hideSavedInfo;
    /**
     * Pager position written in onPause and restored in onResume.
     */
    int savedTab = 0;

    /**
     * Empties the shared selection, then refreshes every tab so their checked states match it. If
     * setupTabs has not run yet (permissions still pending), fragments is null and only the list
     * is cleared.
     */
    private void clearSelection() {
        FileList.instance.clearList();
        if (fragments != null)
            for (Refreshable fragment : fragments) {
                fragment.refresh();
            }
    }

    private void disconnectGroup() {
        binding.connectionView.disconnectGroup();
    }

    private void disconnectPeer() {
        binding.connectionView.disconnectPeer();
    }

    private void showConnected(String groupName) {
        binding.btnDisconnect.setVisibility(View.VISIBLE);
        binding.handshakeAnimation.setVisibility(View.GONE);
        binding.idleInfo.setVisibility(View.GONE);
        binding.btnConnect.setVisibility(View.GONE);
        binding.setGroupName(groupName);
        binding.flowGroup.setVisibility(View.VISIBLE);
        binding.setClientName(Build.MODEL);
        binding.connectionInfo.setVisibility(View.VISIBLE);
        binding.handshakeAnimation.stopAnim();
    }

    /**
     * Static entry point that forwards to the private startSending.
     */
    public static void triggerSend(MainActivity activity) {
        activity.startSending();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initViews() {
        binding.connectionView.attach(this);
        setSupportActionBar(binding.toolbar);
        deviceNameText = binding.deviceNameText;
        AppCompatImageView profileImage = binding.profileImage;
        tabLayout = binding.tabLayout;
        viewPager = binding.viewPager;
        binding.receiveToolbar.setOnClickListener(this::onViewClicked);
        binding.sendToolbar.setOnClickListener(this::onViewClicked);
        selectView = findViewById(R.id.SelectView);
        selectView.setOnSendClickListener(this::onViewClicked);
        deviceStore = new SharePrefs(context);
        deviceName = deviceStore.getDeviceName();
        // Tabs are not built here directly: requestPermissions builds them at once on older
        // versions, or later from the granted callback.
        requestPermissions();
        deviceNameText.setText(deviceName);
        deviceNameText.setOnClickListener(this::onViewClicked);
        binding.btnConnect.setOnClickListener(this::onViewClicked);
        binding.btnDisconnect.setOnClickListener(this::onViewClicked);
        binding.btnHistory.setOnClickListener(this::onViewClicked);
        binding.ivHistory.setOnClickListener(this::onViewClicked);
        binding.ivCloseGroup.setOnClickListener(this::onViewClicked);
        binding.tvGroupStatus.setOnClickListener(this::onViewClicked);
        binding.flowGroup.setOnClickListener(this::onViewClicked);
        binding.tvTitle.setSelected(true);
        binding.deviceNameText.setSelected(true);
    }

    private void hideSavedInfo() {
        TransitionManager.animateLayout(binding.rootLayout);
        binding.savedInfoText.setVisibility(View.GONE);
    }

    /**
     * Single handler shared by every clickable view; the checks are independent ifs, so each id is
     * tested on every click. The stored device name is reread first, so edits made elsewhere are
     * picked up. Closing the group and disconnecting are not done here; they are handed to a
     * callback object passed to AdManager.showAd.
     */
    void onViewClicked(View view) {
        deviceName = deviceStore.getDeviceName();
        if (view.getId() == R.id.title) showRenameDialog(view);
        if (view.getId() == R.id.flowGroup || view.getId() == R.id.tvGroupStatus)
            binding.connectionView.showPanel();
        if (view.getId() == R.id.ivCloseGroup) {
            AdManager.showAd(new CloseGroupCallback(this));
        }
        if (view.getId() == R.id.btnDisconnect) {
            AdManager.showAd(new DisconnectCallback(this));
        }
        if (view.getId() == R.id.btnHistory || view.getId() == R.id.ivHistory)
            HistoryActivity.start(context);
        if (view.getId() == R.id.btnConnect) startSending();
        if (view.getId() == R.id.activity_main_i_receive_toolbar) {
            AdManager.showAd(new MainLaunchCallback(this));
        }
        if (view.getId() == R.id.SelectView || view.getId() == R.id.activity_main_i_send_toolbar)
            startSending();
    }

    /**
     * Non-empty text, even a single space, is saved and closes the dialog. Empty text leaves the
     * dialog open and shows a snackbar. Either way, the label is reset from the stored value, so
     * it never shows unsaved input.
     */
    private void saveDeviceName(EditText etName, NameChangeDialog dialog, View view, DialogInterface dialogInterface, int which) {
        if (etName.getText().toString().length() > 0) {
            deviceStore.setDeviceName(etName.getText().toString());
            dialog.dismiss();
        } else {
            Snackbar.make(view, "Please enter name!", Snackbar.LENGTH_SHORT).show();
        }
        deviceNameText.setText(deviceStore.getDeviceName());
    }

    /**
     * Three outcomes: not connected opens the panel; connected with 0 files shows a message;
     * connected with, say, 3 files sends them, opens history and clears. Clearing comes after
     * sendSelectedFiles, so the selection is still in place when that call runs.
     */
    private void startSending() {
        if (binding.connectionView.isConnected()) {
            if (FileList.instance.size() > 0) {
                binding.connectionView.sendSelectedFiles();
                HistoryActivity.start(context);
                clearSelection();
            } else showMessage("No file selected yet");
        } else binding.connectionView.showPanel();
    }

    /**
     * Runtime permission prompts exist only from API 23 (M), where the tabs are built in the
     * granted callback; below it the permissions come with the install and the tabs are built now.
     */
    private void requestPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            TedPermission.Builder permissionBuilder = TedPermission.with(context);
            permissionBuilder.setPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SYSTEM_ALERT_WINDOW);
            permissionBuilder.setPermissionListener(new PermissionListener() {
                @Override
                public void onPermissionGranted() {
                    // setupTabs adds six tabs on every call, so existing tabs are removed first to
                    // avoid duplicates.
                    tabLayout.removeAllTabs();
                    setupTabs();
                }

                @Override
                public void onPermissionDenied(List<String> list) {
                    // On denial no tabs are built. The dialog cannot be cancelled, so it stays
                    // until OK is tapped.
                    ConfirmDialog dialog = new ConfirmDialog(context);
                    dialog.setTitle("Allow Permissions!");
                    dialog.setMessage("This app needs to access device storage and location in order to work properly!");
                    dialog.setButton(R.string.ok, (dialogInterface, which) -> dialog.dismiss());
                    dialog.setCancelable(false);
                    dialog.show();
                }
            });
            permissionBuilder.check();
        } else {
            setupTabs();
        }
    }

    private void showRenameDialog(View view) {
        NameChangeDialog dialog = new NameChangeDialog(context);
        EditText etName = dialog.findViewById(R.id.activity_main_name_edit);
        // The field is prefilled with the current stored name.
        etName.setText(deviceStore.getDeviceName());
        etName.requestFocus();
        dialog.setOkButton(R.string.ok, (dialogInterface, which) -> saveDeviceName(etName, dialog, view, dialogInterface, which));
        dialog.show();
    }

    public static void start(Context context) {
        // MediaRepository.prepare runs before the activity is launched, on every start.
        MediaRepository.prepare();
        context.startActivity(new Intent(context, MainActivity.class));
    }

    public void showHandshake(String groupName) {
        binding.idleInfo.setVisibility(View.GONE);
        binding.handshakeAnimation.setVisibility(View.VISIBLE);
        binding.flowGroup.setVisibility(View.VISIBLE);
        binding.connectionInfo.setVisibility(View.VISIBLE);
        binding.handshakeAnimation.startAnim();
        binding.setGroupName(groupName);
        binding.setClientName(Build.MODEL);
    }

    public void showIdle() {
        // Besides resetting the layout to the idle state, this asks AdManager to load, and stops
        // both avatar animations.
        AdManager.loadAd();
        binding.btnConnect.setVisibility(View.VISIBLE);
        binding.btnDisconnect.setVisibility(View.GONE);
        binding.idleInfo.setVisibility(View.VISIBLE);
        binding.flowGroup.setVisibility(View.GONE);
        binding.connectionInfo.setVisibility(View.GONE);
        binding.handshakeAnimation.setVisibility(View.GONE);
        binding.senderAvatar.setAnimating(false);
        binding.receiverAvatar.setAnimating(false);
    }

    public void updateFileList() {
        if (fragments != null)
            for (Refreshable fragment : fragments) {
                fragment.refresh();
            }
    }

    /**
     * Like idle, but it also hides the group status and close-group icon, and leaves btnDisconnect
     * untouched.
     */
    public void showSelecting() {
        binding.idleInfo.setVisibility(View.VISIBLE);
        binding.btnConnect.setVisibility(View.VISIBLE);
        binding.flowGroup.setVisibility(View.GONE);
        binding.tvGroupStatus.setVisibility(View.GONE);
        binding.handshakeAnimation.setVisibility(View.GONE);
        binding.ivCloseGroup.setVisibility(View.GONE);
        binding.connectionInfo.setVisibility(View.GONE);
        binding.senderAvatar.setAnimating(false);
        binding.receiverAvatar.setAnimating(false);
    }

    /**
     * Shows the group name with its status and close icon, and hides the connect button and
     * connection info.
     */
    public void showAdvertising(String groupName) {
        binding.setGroupName(groupName);
        binding.flowGroup.setVisibility(View.VISIBLE);
        binding.ivCloseGroup.setVisibility(View.VISIBLE);
        binding.idleInfo.setVisibility(View.GONE);
        binding.handshakeAnimation.setVisibility(View.GONE);
        binding.btnConnect.setVisibility(View.GONE);
        binding.tvGroupStatus.setVisibility(View.VISIBLE);
        binding.connectionInfo.setVisibility(View.GONE);
    }

    public void closeGroup() {
        disconnectGroup();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    }

    public void closePeerConnection() {
        disconnectPeer();
    }

    public void showConnectedDelayed(String groupName) {
        // showConnected runs 1,000 ms later on handler, using the group name captured at the time
        // of this call.
        handler.postDelayed(() -> showConnected(groupName), 1_000);
    }

    public void showTransferring(String groupName) {
        binding.setGroupName(groupName);
        binding.connectionInfo.setVisibility(View.VISIBLE);
        binding.tvGroupStatus.setVisibility(View.GONE);
        // Only the name and info are updated here; the transfer display itself is left to
        // connectionView.onTransferring.
        binding.connectionView.onTransferring();
    }

    public void showWaiting(String groupName) {
        // Shows the group status, hides the connection info and stops both avatar animations.
        binding.tvGroupStatus.setVisibility(View.VISIBLE);
        binding.connectionInfo.setVisibility(View.GONE);
        binding.senderAvatar.setAnimating(false);
        binding.receiverAvatar.setAnimating(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is forwarded to the connection view only with an OK result and non-null
        // data. Code 302 with OK closes every activity in this task via finishAffinity; other
        // results are ignored.
        if (requestCode == 100 && data != null && resultCode == Activity.RESULT_OK) {
            binding.connectionView.handleActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 302 && resultCode == Activity.RESULT_OK) {
            finishAffinity();
        }
    }

    private void resetExitPending() {
        exitPending = false;
    }

    /**
     * Kept as one field so the pending reset can be cancelled by identity.
     */
    private final Runnable resetExitTask = this::resetExitPending;
    private boolean exitPending = false;

    /**
     * Back is handled in priority order: an open connection panel is hidden, then a non-empty
     * selection is cleared, and only then does the double-press exit apply. For example, a press
     * at 0 s arms the exit and a press at 2 s finishes the activity. A second press at 4 s instead
     * finds the flag reset and arms it again.
     */
    @Override
    public void onBackPressed() {
        if (binding.connectionView.getVisibility() == View.VISIBLE) {
            binding.connectionView.hidePanel();
        } else if (FileList.instance.size() > 0) {
            clearSelection();
            showMessage("Selection cleared");
        } else {
            // a second press within three seconds closes the screen
            if (exitPending) finish();
            else {
                exitPending = true;
                // Removing before posting keeps at most one reset pending.
                handler.removeCallbacks(resetExitTask);
                handler.postDelayed(resetExitTask, 3_000);
                Snackbar snackbar = Snackbar.make(binding.rootLayout, "Press one more time to exit Share All", Snackbar.LENGTH_SHORT);
                // The snackbar's duration matches the 3,000 ms exit window.
                snackbar.setDuration(3_000);
                snackbar.show();
            }
        }
    }

    /**
     * As a sticky subscriber, the last posted event is delivered again on each register in
     * onResume; removing it after handling stops a stale event from replaying. Reading events
     * drive the receiver avatar and writing events the sender avatar; an event that is neither
     * started nor completed changes nothing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDataTransferEvent(DataTransferEvent event) {
        if (event.isReading()) {
            if (event.isStarted()) binding.receiverAvatar.setAnimating(true);
            else if (event.isCompeted()) binding.receiverAvatar.setAnimating(false);
        } else if (event.isWriting()) {
            if (event.isStarted()) binding.senderAvatar.setAnimating(true);
            else if (event.isCompeted()) binding.senderAvatar.setAnimating(false);
        }
        EventBus.getDefault().removeStickyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection is closed whenever the activity is destroyed.
        binding.connectionView.closeConnection();
        Logger.log("Closing connection");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileSaved(FileEvent fileEvent) {
        binding.receiverAvatar.setAnimating(false);
        binding.savedInfoText.setText(getString(R.string.file_saved_info, 1,
                FormatUtils.formatBytesBinary(fileEvent.getNoOfBytes()),
                FormatUtils.formatDuration(fileEvent.getNoOfMillis())));
        TransitionManager.animateLayout(binding.rootLayout);
        binding.savedInfoText.setVisibility(View.VISIBLE);
        handler.removeCallbacks(hideSavedInfoTask);
        handler.postDelayed(hideSavedInfoTask, 5_000);
        EventBus.getDefault().removeStickyEvent(fileEvent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with register in onResume; the current tab is saved so resume
        // can return to it.
        savedTab = viewPager.getCurrentItem();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // SelectView's static state is refreshed on each resume, before the device name is reread.
        SelectView.refreshState();
        deviceName = deviceStore.getDeviceName();
        deviceNameText.setText(deviceName);
        viewPager.setCurrentItem(savedTab);
        EventBus.getDefault().register(this);
    }

    /**
     * Titles, icons and fragments share one order: apps, pictures, videos, music, documents, zip.
     * fragments keeps the same instances as Refreshable for clearSelection and updateFileList. The
     * pager adapter and listeners are installed only on the first call, when the pager has no
     * adapter yet.
     */
    void setupTabs() {
        List<String> pageTitles = new ArrayList<>();
        pageTitles.add(getString(R.string.app));
        pageTitles.add(getString(R.string.picture));
        pageTitles.add(getString(R.string.videos));
        pageTitles.add(getString(R.string.music));
        pageTitles.add(getString(R.string.documents));
        pageTitles.add(getString(R.string.zip));
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(0)));
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(1)));
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(2)));
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(3)));
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(4)));
        tabLayout.addTab(tabLayout.newTab().setText(pageTitles.get(5)));
        int[] pageIcons = new int[]{
                R.drawable.ic_application, R.drawable.ic_pictures,
                R.drawable.ic_videos, R.drawable.ic_music, R.drawable.ic_documents, R.drawable.ic_zip_files
        };
        List<Fragment> fragmentList = new ArrayList<>();
        fragments = new ArrayList<>();
        AppsFragment applicationListFragment = new AppsFragment();
        fragmentList.add(applicationListFragment);
        fragments.add(applicationListFragment);
        FileListFragment pictureListFragment = new FileListFragment();
        fragmentList.add(pictureListFragment);
        fragments.add(pictureListFragment);
        VideoFragment videoListFragment = new VideoFragment();
        fragmentList.add(videoListFragment);
        fragments.add(videoListFragment);
        MusicFragment musicListFragment = new MusicFragment();
        fragmentList.add(musicListFragment);
        fragments.add(musicListFragment);
        DocumentsFragment documentListFragment = new DocumentsFragment();
        fragmentList.add(documentListFragment);
        fragments.add(documentListFragment);
        ZipListFragment zipListFragment = new ZipListFragment();
        fragmentList.add(zipListFragment);
        fragments.add(zipListFragment);
        if (viewPager.getAdapter() == null) {
            viewPager.setAdapter(pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), context, fragmentList, pageTitles, pageIcons));
            // setupWithViewPager repopulates the tabs from the adapter, so the loop then gives
            // each tab the adapter's custom view.
            tabLayout.setupWithViewPager(viewPager);
            for (int i = 0; i < tabLayout.getTabCount(); i++) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) tab.setCustomView(pagerAdapter.getTabView(i));
            }
            // A limit equal to the page count keeps every tab's fragment retained, rather than
            // recreated, when it is swiped off screen.
            viewPager.setOffscreenPageLimit(fragmentList.size());
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout) {
                @Override
                public void onPageSelected(int position) {
                    // Tells the adapter which position is now selected, as each page is chosen.
                    pagerAdapter.selectTab(position);
                }
            });

            // These overrides only log the pager's current item.
            tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    Logger.log("Tab Reselected : %s", viewPager.getCurrentItem());
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    Logger.log("Tab Selected : %s", viewPager.getCurrentItem());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    Logger.log("Tab Unselected : %s", viewPager.getCurrentItem());
                }
            });

        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

}
