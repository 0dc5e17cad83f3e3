/*
 * Builds the picture grid once: setupViews queries MediaStore for image paths off the main thread,
 * and onPicturesLoaded groups them into folder rows, picture rows and one selection state per
 * folder. Each selection change goes through setSelected, which keeps FileList, the adapter's
 * selected count and the folder's state in step; each handler then refreshes the title, the
 * select-all box and the rows. Search changes only what the adapter shows: select-all acts on the
 * visible pictures, a folder row on all of its pictures.
 */
package com.sg.ixvetec.all.fragment;

import android.content.AsyncQueryHandler;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.lw.internalmarkiting.ui.base.BaseBindingFragment;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.adapter.MediaAdapter;
import com.sg.ixvetec.all.adapter.file.EmptyTextWatcher;
import com.sg.ixvetec.all.binding.ListRecyclerBinding;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.common.items.FileItem;
import com.sg.ixvetec.all.common.items.Item;
import com.sg.ixvetec.all.common.items.TransferProgress;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.ui.main.Refreshable;
import com.sg.ixvetec.all.ui.view.FloatViewManager;
import com.sg.ixvetec.all.util.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Lists the MediaStore pictures grouped by folder: a folder row (type 6) comes before the
 * pictures (type 1) it holds. Both carry the folder's index into folderStates as their size;
 * a state's count is the folder's selected pictures, and it is finished when all are selected.
 */
public class FileListFragment extends BaseBindingFragment<ListRecyclerBinding> implements MediaAdapter.SelectionListener, Refreshable {
    /**
     * Filled once by onPicturesLoaded: each folder row followed by its pictures.
     */
    private final List<Item> items = new ArrayList<>();
    /**
     * Entry i belongs to the folder whose row has size i; handed to the adapter through
     * setSelectionStates.
     */
    private final ArrayList<TransferProgress> folderStates = new ArrayList<>();
    private MediaAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_picture;
    }

    @Override
    protected void setupViews() {
        // Four columns; the lookup below gives a folder row (type 6) all four spans, so each
        // folder starts a full-width header line and its pictures fill the lines under it, four
        // per line.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) == 6 ? 4 : 1;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
        adapter = new MediaAdapter(requireContext(), items);
        adapter.setSelectionStates(folderStates);
        adapter.setListener(this);
        binding.recyclerView.setAdapter(adapter);
        binding.selectCheckBox.setOnClickListener(v -> setAllSelected(binding.selectCheckBox.isChecked()));
        binding.searchEditText.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The visible picture count changes with the filter, so the title and select-all
                // box are recomputed.
                adapter.filter(s.toString().trim());
                updateSelectionUi();
            }
        });
        binding.loadingProgress.setVisibility(View.VISIBLE);
        // AsyncQueryHandler runs the query on a worker thread and calls onQueryComplete on the
        // thread that created it, here the main thread. The projection holds only DATA, so column
        // 0 is the file path; no selection or sort order is given, so all images come in
        // MediaStore order.
        new AsyncQueryHandler(requireContext().getContentResolver()) {
            @Override
            protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
                onPicturesLoaded(cursor);
            }
        }.startQuery(0, null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
    }

    /**
     * Rows whose file no longer exists are skipped. Folders come in path order.
     */
    private void onPicturesLoaded(Cursor cursor) {
        // A TreeMap keyed by parent path puts folders in path string order; pictures inside a
        // folder keep the cursor order.
        Map<String, List<File>> folders = new TreeMap<>();
        if (cursor != null) {
            while (cursor.moveToNext()) {
                File file = new File(cursor.getString(0));
                if (file.exists()) {
                    folders.computeIfAbsent(file.getParent(), key -> new ArrayList<>()).add(file);
                }
            }
            // A null cursor skips reading and yields an empty grid.
            cursor.close();
        }
        for (List<File> files : folders.values()) {
            FileItem folder = new FileItem();
            folder.type = 6;
            // Each list has at least one file, so get(0) exists; the title is the folder's own
            // name, not its full path.
            folder.title = files.get(0).getParentFile().getName();
            // Read before the state is added below, so it equals that state's index: the first
            // folder gets 0, the second 1, and so on.
            folder.size = folderStates.size();
            items.add(folder);
            for (File file : files) {
                FileItem picture = new FileItem();
                picture.title = file.getName();
                picture.id = file.getAbsolutePath();
                picture.size = folder.size;
                items.add(picture);
            }
            // A fresh state for the folder's files.size() pictures, none of them selected yet.
            folderStates.add(new TransferProgress(0, files.size(), false));
        }
        binding.loadingProgress.setVisibility(View.GONE);
        // With no pictures the title, box and search field are hidden and only the no-content text
        // shows.
        int visibility = items.isEmpty() ? View.GONE : View.VISIBLE;
        binding.noContentText.setText(R.string.no_picture);
        binding.noContentText.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        binding.titleText.setVisibility(visibility);
        binding.selectCheckBox.setVisibility(visibility);
        binding.searchEditText.setVisibility(visibility);
        updateSelectionUi();
        adapter.notifyDataSetChanged();
    }

    private void updateSelectionUi() {
        // Counts only visible picture rows; folder rows are left out.
        int count = visiblePictures().size();
        binding.titleText.setText(getString(R.string.local_picture, count));
        // The box is checked when the adapter's selected count equals the visible picture count.
        boolean isAll = adapter.getSelectedCount() == count;
        binding.selectCheckBox.setChecked(isAll);
        binding.selectCheckBox.setText(isAll ? R.string.deselect : R.string.select);
    }

    private List<Item> visiblePictures() {
        List<Item> pictures = new ArrayList<>();
        // Adapter positions reflect the current search filter, so hidden pictures are not
        // returned.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getItem(i).getType() == 1) {
                pictures.add(adapter.getItem(i));
            }
        }
        return pictures;
    }

    /**
     * Type 1 marks a picture; the size is read from disk, and File.length gives 0 for a missing
     * file.
     */
    private P2pFileInfo toFileInfo(Item item) {
        P2pFileInfo fileInfo = new P2pFileInfo();
        fileInfo.name = item.getTitle();
        fileInfo.type = 1;
        fileInfo.size = new File(item.getId()).length();
        fileInfo.path = item.getId();
        return fileInfo;
    }

    private void setSelected(Item picture, boolean select) {
        P2pFileInfo fileInfo = toFileInfo(picture);
        // Returns early when FileList already holds the wanted state, so counts are never changed
        // twice for one picture.
        if (FileList.instance.contains(fileInfo) == select) return;
        // The picture's size is its folder's index into folderStates.
        TransferProgress state = folderStates.get(picture.getSize());
        if (select) {
            FileList.instance.add(fileInfo);
            adapter.incrementSelected();
            state.count++;
        } else {
            FileList.instance.remove(fileInfo);
            adapter.decrementSelected();
            state.count--;
        }
        // Recomputed on each change: with total 3, a count going from 2 to 3 sets finished, and
        // back to 2 clears it.
        state.finished = state.count == state.total;
    }

    @Override
    public void onImageSelected(View iv, int position) {
        Item picture = adapter.getItem(position);
        // A tap toggles: a picture already in FileList is deselected, any other selected.
        boolean select = !FileList.instance.contains(toFileInfo(picture));
        setSelected(picture, select);
        // The floating image starts at the tapped view's window position and is shown only when
        // selecting and none is already showing.
        if (select && !FloatViewManager.isShowing()) {
            int[] location = ViewUtils.getLocationInWindow(iv);
            FloatViewManager.show(getActivity(), location[0], location[1], 0, 0, ((ImageView) iv).getDrawable());
        }
        updateSelectionUi();
        adapter.notifyDataSetChanged();
    }

    /**
     * A folder row selects or deselects every picture of its folder.
     */
    @Override
    public void onCheckChanged(int position, boolean checked) {
        // Loops over every item, not only visible ones, so a folder row also changes its pictures
        // hidden by the search.
        int folder = adapter.getItem(position).getSize();
        for (Item item : items) {
            if (item.getType() == 1 && item.getSize() == folder) {
                setSelected(item, checked);
            }
        }
        updateSelectionUi();
        adapter.notifyDataSetChanged();
    }

    /**
     * Only the pictures the search leaves visible change.
     */
    public void setAllSelected(boolean select) {
        for (Item picture : visiblePictures()) {
            setSelected(picture, select);
        }
        updateSelectionUi();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refresh() {
        // adapter is null until setupViews has run, so a refresh before then does nothing.
        if (adapter != null) {
            // Removes every picture of this grid from FileList, hidden ones included, then resets
            // the adapter's count.
            FileList.instance.removeAll(items.stream().filter(item -> item.getType() == 1).map(this::toFileInfo).collect(Collectors.toList()));
            adapter.clearSelection();
            updateSelectionUi();
        }
    }
}
