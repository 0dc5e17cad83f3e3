/*
 * Shows installed apps in a list with a search box, a count line and a select-all checkbox, backed
 * by an AppsViewModel and an AppListAdapter. The adapter is built from the view model's app list,
 * which grows as apps load, and each change in that LiveData triggers a full redraw here.
 * Selection changes from row taps, select-all or refresh feed the adapter's selected count into
 * the view model, whose all-selected flag, exposed as getLoading, sets the checkbox state and
 * label. When the scan completes, the load listener hides the progress bar, settles the empty
 * state and enables the search box.
 */
package com.sg.ixvetec.all.fragment;

import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lw.internalmarkiting.ui.base.BaseBindingFragment;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.adapter.AppListAdapter;
import com.sg.ixvetec.all.adapter.file.EmptyTextWatcher;
import com.sg.ixvetec.all.binding.FilterPanelBinding;
import com.sg.ixvetec.all.common.database.AppWithIcon;
import com.sg.ixvetec.all.ui.main.Refreshable;
import com.sg.ixvetec.all.ui.view.FloatViewManager;
import com.sg.ixvetec.all.util.ViewUtils;

import java.util.List;

public class AppsFragment extends BaseBindingFragment<FilterPanelBinding>
        implements AppListAdapter.AppSelectListener, Refreshable {
    /**
     * Obtained from ViewModelProvider scoped to this fragment, so it outlives configuration
     * changes and its constructor's scan runs once for that scope.
     */
    private AppsViewModel viewModel;
    private CheckBox selectAllBox;
    private TextView emptyText;
    private TextView countText;
    private ProgressBar loadingBar;
    private RecyclerView recyclerView;
    private AppListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apps;
    }

    @Override
    protected void setupViews() {
        this.viewModel = new ViewModelProvider(this).get(AppsViewModel.class);

        selectAllBox = binding.checkBox;
        recyclerView = binding.recyclerView;
        countText = binding.countText;
        loadingBar = binding.progress;
        emptyText = binding.noContentText;

        // The list passed is the value the view model's app LiveData currently holds, the same
        // list instance its later values carry.
        this.adapter = new AppListAdapter(getActivity(), viewModel.getApps().getValue());
        adapter.setHasStableIds(false);
        adapter.setSelectListener(this);
        recyclerView.setAdapter(adapter);

        selectAllBox.setOnClickListener(this::onSelectAllClick);

        // Animates layout changes inside the container, such as views changing visibility, not
        // only views being added or removed.
        binding.container.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        observeViewModel();
    }

    /**
     * Reached through the load listener once the scan completes, which is when the search box is
     * enabled.
     */
    private void updateViews() {
        updateLoading();
        updateEmptyState();
        binding.editText.setEnabled(true);
    }

    /**
     * The count line stays visible in both branches, while the select-all box is shown only when
     * the adapter has rows.
     */
    private void updateEmptyState() {
        emptyText.setText(R.string.no_apps);
        if (adapter.getItemCount() > 0) {
            binding.countText.setVisibility(View.VISIBLE);
            binding.checkBox.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            binding.countText.setVisibility(View.VISIBLE);
            binding.checkBox.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The checkbox has already toggled when the click arrives, so isChecked is the new desired
     * state.
     */
    private void onSelectAllClick(View view) {
        if (adapter != null) {
            adapter.selectAll(selectAllBox.isChecked());
            syncSelection();
        }
    }

    /**
     * Receives the view model's all-selected flag; setChecked does not fire the click listener, so
     * this does not loop back into selectAll.
     */
    private void updateSelectAllButton(Boolean isAll) {
        selectAllBox.setChecked(isAll);
        selectAllBox.setText(isAll ? R.string.deselect : R.string.select);
    }

    @SuppressLint("StringFormatInvalid")
    private void updateCount(Integer count) {
        // The count comes from the view model: the scanned total at first, then the shown count
        // after each search keystroke.
        countText.setText(getString(R.string.local_app, count));
    }

    /**
     * The adapter already holds the list, so only a redraw is needed; this only hides the empty
     * text, and showing it is left to updateEmptyState.
     */
    private void onAppsChanged(List<AppWithIcon> apps) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            if (adapter.getItemCount() > 0) {
                emptyText.setVisibility(View.GONE);
            }
        }
    }

    private void updateLoading() {
        // Only ever hides the bar; nothing in this class shows it.
        loadingBar.setVisibility(View.GONE);
    }

    private void observeViewModel() {
        emptyText.setText(R.string.loading_apps);
        viewModel.getLoading().observe(getViewLifecycleOwner(), this::updateSelectAllButton);
        viewModel.getCount().observe(getViewLifecycleOwner(), this::updateCount);
        viewModel.getApps().observe(getViewLifecycleOwner(), this::onAppsChanged);
        viewModel.setLoadListener(this::updateViews);
        // Each keystroke refilters the adapter with the trimmed text and pushes the shown count to
        // the view model, whose observer rewrites the count line.
        binding.editText.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.filter(s.toString().trim());
                viewModel.updateCount(adapter.getItemCount());
            }
        });
    }

    /**
     * Resets the adapter's counter without changing the adapter's or FileList's selections, then
     * recomputes the all-selected flag; with the count at 0 the flag is true only when no apps are
     * loaded.
     */
    @Override
    public void refresh() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            adapter.setSelectedCount(0);
        }
        syncSelection();
    }

    /**
     * Anchors the floating view at the tapped view's window coordinates; while one is already
     * showing, further taps start no new one.
     */
    private void showPopup(View view, Drawable icon) {
        if (!FloatViewManager.isShowing()) {
            int[] location = ViewUtils.getLocationInWindow(view);
            int x = location[0];
            int y = location[1];
            FloatViewManager.show(getActivity(), x, y, 0, 0, icon);
        }
    }

    /**
     * The view model compares this count with the number of loaded apps, not the filtered count;
     * e.g. 5 selected of 5 loaded checks the box, while 3 of 5 leaves it unchecked.
     */
    private void syncSelection() {
        if (adapter != null) {
            viewModel.updateSelectAll(adapter.getSelectedCount());
        }
    }

    @Override
    public void onSelectionChanged(View view, boolean selected, int position, Drawable icon) {
        syncSelection();
        if (selected) {
            showPopup(view, icon);
        }
    }

}
