/*
 * Shows the audio list held by MediaRepository: the adapter is built on its current value, and
 * LiveData observers redraw the rows when the list changes and switch between the loading spinner
 * and the empty state when scanning ends. A tap toggles one row in FileList, select-all changes
 * every visible row, and refresh deselects the visible rows; each path then refreshes the title
 * and the select-all box.
 */
package com.sg.ixvetec.all.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lw.internalmarkiting.ui.base.BaseBindingFragment;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.adapter.MusicAdapter;
import com.sg.ixvetec.all.adapter.file.EmptyTextWatcher;
import com.sg.ixvetec.all.binding.ListBinding;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.common.items.Item;
import com.sg.ixvetec.all.media.scan.MediaRepository;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.ui.main.Refreshable;
import com.sg.ixvetec.all.ui.view.FloatViewManager;
import com.sg.ixvetec.all.util.ViewUtils;

import java.io.File;

/**
 * Lists the audio files of the storage scan and mirrors each selection into FileList as type 4
 * entries.
 */
public class MusicFragment extends BaseBindingFragment<ListBinding> implements MusicAdapter.MusicClickListener, Refreshable {
    /**
     * Null until setupViews runs.
     */
    private MusicAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_music;
    }

    @Override
    protected void setupViews() {
        MediaRepository repo = MediaRepository.getInstance();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter starts with the list the LiveData holds at this moment; later changes arrive
        // through the observer below.
        adapter = new MusicAdapter(getActivity(), repo.getMusicItems().getValue());
        adapter.setListener(this);
        binding.recyclerView.setAdapter(adapter);
        binding.selectCheckBox.setOnClickListener(v -> setAllSelected(binding.selectCheckBox.isChecked()));
        // Observing with the view's lifecycle owner stops the callbacks once the view is
        // destroyed, so binding is not touched after that.
        repo.getScanLoading().observe(getViewLifecycleOwner(), this::showLoading);
        repo.getMusicItems().observe(getViewLifecycleOwner(), items -> {
            updateSelectionUi();
            adapter.notifyDataSetChanged();
        });
        binding.searchEditText.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.filter(s.toString().trim());
                updateSelectionUi();
            }
        });
    }

    private void showLoading(Boolean loading) {
        // The empty state is computed only when loading ends, since the adapter's count is not
        // final before then.
        if (!loading) {
            updateEmptyState();
        }
        binding.loadingProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void updateEmptyState() {
        int visibility = adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE;
        binding.noContentText.setText(R.string.no_music);
        binding.titleText.setVisibility(visibility);
        binding.selectCheckBox.setVisibility(visibility);
        binding.searchEditText.setVisibility(visibility);
        binding.noContentText.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void updateSelectionUi() {
        binding.titleText.setText(getString(R.string.local_music, adapter.getItemCount()));
        // Both counts follow the search filter, so the box is checked when every visible row is
        // selected.
        boolean isAll = adapter.getSelectedCount() == adapter.getItemCount();
        binding.selectCheckBox.setChecked(isAll);
        binding.selectCheckBox.setText(isAll ? R.string.deselect : R.string.select);
    }

    private P2pFileInfo toFileInfo(Item item) {
        P2pFileInfo fileInfo = new P2pFileInfo();
        fileInfo.name = item.getTitle();
        // Type 4 marks audio in FileList; File.length gives 0 for a missing file.
        fileInfo.type = 4;
        fileInfo.size = new File(item.getId()).length();
        fileInfo.path = item.getId();
        return fileInfo;
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        P2pFileInfo fileInfo = toFileInfo(adapter.getItem(position));
        if (FileList.instance.contains(fileInfo)) {
            FileList.instance.remove(fileInfo);
            adapter.decrementSelected();
        } else {
            FileList.instance.add(fileInfo);
            adapter.incrementSelected();
            // The floating image starts at the tapped view's window position and appears only on
            // selecting and only when none is showing.
            if (!FloatViewManager.isShowing()) {
                int[] location = ViewUtils.getLocationInWindow(view);
                FloatViewManager.show(getActivity(), location[0], location[1], 0, 0, ((ImageView) view).getDrawable());
            }
        }
        updateSelectionUi();
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the rows the search leaves visible change.
     */
    public void setAllSelected(boolean select) {
        // Adapter positions reflect the search filter, so only visible rows change.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            P2pFileInfo fileInfo = toFileInfo(adapter.getItem(i));
            // Removal is applied unconditionally; adding checks contains first so a row already in
            // FileList is not added twice.
            if (!select) {
                FileList.instance.remove(fileInfo);
            } else if (!FileList.instance.contains(fileInfo)) {
                FileList.instance.add(fileInfo);
            }
        }
        // The adapter's count is set to all visible rows or to zero instead of being stepped per
        // row.
        adapter.setSelectedCount(select ? adapter.getItemCount() : 0);
        updateSelectionUi();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        // A refresh before setupViews has run does nothing; after it, setAllSelected(false)
        // removes the visible rows from FileList.
        if (adapter != null) {
            setAllSelected(false);
        }
    }
}
