/*
 * Shows the repository's video items in a list with a search box and a select-all box, and keeps
 * the user's picks mirrored into the shared FileList. setupViews ties the adapter to the
 * repository's live video list and loading flag. Every change, search, click or refresh ends in
 * updateSelectionUi, which recomputes the title count and the select box from the adapter. When a
 * query finishes, updateEmptyState swaps the list controls for the no-video text. A click toggles
 * the row and adds or removes the matching file entry, and it shows the floating view when one is
 * added and none is already showing.
 */
package com.sg.ixvetec.all.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lw.internalmarkiting.ui.base.BaseBindingFragment;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.adapter.VideoAdapter;
import com.sg.ixvetec.all.adapter.file.EmptyTextWatcher;
import com.sg.ixvetec.all.binding.VideoBinding;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.common.items.Item;
import com.sg.ixvetec.all.media.scan.MediaRepository;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.ui.main.Refreshable;
import com.sg.ixvetec.all.ui.view.FloatViewManager;
import com.sg.ixvetec.all.util.ViewUtils;

import java.io.File;

/**
 * Lists the videos of the MediaStore query. The adapter keeps each row's flag and the count, and
 * this fragment mirrors a clicked row into FileList as a type 5 entry.
 */
public class VideoFragment extends BaseBindingFragment<VideoBinding> implements Refreshable {
    /**
     * Null until setupViews runs, which is why refresh checks it.
     */
    private VideoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void setupViews() {
        MediaRepository repo = MediaRepository.getInstance();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Seeded with the repository's current video list; later changes to that LiveData only
        // trigger notifyDataSetChanged below, and no new list is passed in.
        adapter = new VideoAdapter(repo.getVideoItems().getValue());
        adapter.setListener(this);
        binding.recyclerView.setAdapter(adapter);
        // The tap has already flipped the check box, so its new state says whether to select or
        // clear every row; updateSelectionUi then rewrites the box from the adapter's counts.
        binding.selectBox.setOnClickListener(v -> {
            adapter.selectAll(binding.selectBox.isChecked());
            updateSelectionUi();
        });
        // Both observers are bound to the view lifecycle, so they stop when the fragment's view is
        // destroyed.
        repo.getVideoQueryLoading().observe(getViewLifecycleOwner(), this::showLoading);
        repo.getVideoItems().observe(getViewLifecycleOwner(), items -> {
            updateSelectionUi();
            adapter.notifyDataSetChanged();
        });
        binding.searchEdit.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Trimmed, so leading and trailing spaces do not change the filter; filtering
                // changes getItemCount, so the header is recomputed after each keystroke.
                adapter.filter(s.toString().trim());
                updateSelectionUi();
            }
        });
    }

    private void showLoading(Boolean loading) {
        // The empty state is checked only when a query ends, not while it runs.
        if (!loading) {
            updateEmptyState();
        }
        binding.loading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void updateEmptyState() {
        int visibility = adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE;
        binding.noContentView.setText(R.string.no_video);
        binding.titleView.setVisibility(visibility);
        binding.selectBox.setVisibility(visibility);
        binding.searchEdit.setVisibility(visibility);
        binding.noContentView.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void updateSelectionUi() {
        binding.titleView.setText(getString(R.string.local_video, adapter.getItemCount()));
        // isAll is also true when nothing is listed (0 == 0), so an empty or fully filtered list
        // shows the box checked with the deselect text.
        boolean isAll = adapter.getSelectedCount() == adapter.getItemCount();
        binding.selectBox.setChecked(isAll);
        binding.selectBox.setText(isAll ? R.string.deselect : R.string.select);
    }

    /**
     * Called by VideoAdapter with the row's thumbnail.
     */
    public void onItemClick(View view, int position) {
        Item item = adapter.getItem(position);
        P2pFileInfo fileInfo = new P2pFileInfo();
        fileInfo.name = item.getTitle();
        fileInfo.type = 5;
        // The item's id serves as the file path: its length is the size (File.length gives 0 for a
        // missing file) and it is the path a transfer reads.
        fileInfo.size = new File(item.getId()).length();
        fileInfo.path = item.getId();
        // The adapter flag is flipped first; contains and remove then match by P2pFileInfo.equals,
        // since fileInfo is a new object each click.
        adapter.toggleItem(position);
        if (FileList.instance.contains(fileInfo)) {
            FileList.instance.remove(fileInfo);
        } else {
            FileList.instance.add(fileInfo);
            if (!FloatViewManager.isShowing()) {
                // The floating view starts at the clicked view's window position with its
                // drawable, so view must be the ImageView the adapter passes or the cast fails.
                int[] location = ViewUtils.getLocationInWindow(view);
                FloatViewManager.show(getActivity(), location[0], location[1], 0, 0, ((ImageView) view).getDrawable());
            }
        }
        updateSelectionUi();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        // Clears every row's flag and the header only; entries already in FileList are left as
        // they are.
        if (adapter != null) {
            adapter.selectAll(false);
            updateSelectionUi();
        }
    }
}
