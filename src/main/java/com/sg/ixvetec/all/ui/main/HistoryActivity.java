/*
 * Shows the transfer history list from the view model's transferableFiles LiveData in a
 * RecyclerView, and offers a confirmed "clear all" that deletes every entry through TransferRepo.
 * Each emission refreshes the adapter and the empty-state view. While the screen is started it is
 * registered on the default EventBus, so a HistoryEvent that matches a listed entry scrolls the
 * list to it.
 */
package com.sg.ixvetec.all.ui.main;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.internalmarkiting.ui.activities.BaseActivity;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.binding.HistoryBaseBinding;
import com.sg.ixvetec.all.common.prefs.SharePrefs;
import com.sg.ixvetec.all.adapter.file.HistoryAdapter;
import com.sg.ixvetec.all.ui.view.ConfirmDialog;
import com.xuhao.didi.core.database.TransferRepo;
import com.xuhao.didi.core.events.HistoryEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import logging.util.Logger;

public class HistoryActivity extends BaseActivity<HistoryBaseBinding> {

    private TransferableFilesViewModel viewModel;
    private TextView noHistoryView;
    private HistoryAdapter adapter;
    private RecyclerView recyclerView;
    private ImageView clearAllButton;

    /**
     * Runs on every list delivery, so the loading indicator is hidden after the first one. An
     * empty list shows the no-history text and disables clear-all, because there is nothing to
     * clear.
     */
    private void updateEmptyState(boolean haveFiles) {
        binding.loading.setVisibility(View.GONE);
        noHistoryView.setVisibility(haveFiles ? View.GONE : View.VISIBLE);
        clearAllButton.setEnabled(haveFiles);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history;
    }

    @Override
    protected void initViews() {
        SharePrefs storeUtil = new SharePrefs(this);
        storeUtil.markResultSent();

        adapter = new HistoryAdapter(this);
        viewModel = new ViewModelProvider(this)
                .get(TransferableFilesViewModel.class);

        // Each emission replaces the adapter's list and recomputes the empty state from its size;
        // for example, a list of 0 items shows the no-history text.
        viewModel.transferableFiles.observe(this, transferableFiles -> {
            adapter.submitList(transferableFiles);
            updateEmptyState(transferableFiles.size() > 0);
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        noHistoryView = findViewById(R.id.noHistory);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        clearAllButton = findViewById(R.id.clearAll);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Without an item animator, rows swapped in by submitList change with no change animation.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);

        clearAllButton.setOnClickListener(this::showClearAllDialog);
    }

    private void showClearAllDialog(View view) {
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage("Are you sure to clearAll all history?");
        dialog.setNegativeButton("No", (dialogInterface, which) -> dialog.dismiss());
        dialog.setPositiveButton("Yes", (dialogInterface, which) -> {
            // The adapter is not touched here, so the visible list only changes when
            // transferableFiles emits again.
            TransferRepo.deleteAllFiles();
            dialog.dismiss();
        });
        dialog.show();
    }

    public static void start(final Context context) {
        context.startActivity(new Intent(context, HistoryActivity.class));
    }

    /**
     * Called on the main thread, and only between onStart and onStop. The null check covers events
     * that arrive before initViews has built the adapter. A negative index means the event matches
     * no listed item, so nothing scrolls.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoryEvent(HistoryEvent event) {
        Logger.log("Received event : %s", event);
        if (adapter != null) {
            int index = adapter.indexOf(event);
            Logger.log("Item position : %s", index);
            if (index < 0) return;
            recyclerView.scrollToPosition(index);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in initViews behaves like back; super still runs, and its result is
        // the one returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the pair balanced, so this subscriber
        // is never registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
