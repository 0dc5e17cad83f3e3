/*
 * Shows the archives collected by MediaRepository and lets the user pick them for transfer,
 * keeping the shared FileList and the adapter's selected count in step. setupViews builds the
 * adapter from the repository's current archive list and then observes both the scan-loading flag
 * and that list. Taps, the select-all box and search text all end in updateSelectionUi, which
 * recomputes the title and select-all state from the adapter's counts. Each pick is a P2pFileInfo
 * of type 2, built from the archive's title, on-disk size and absolute path.
 */
package com.sg.ixvetec.all.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lw.internalmarkiting.ui.base.BaseBindingFragment;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.adapter.ArchiveAdapter;
import com.sg.ixvetec.all.adapter.file.EmptyTextWatcher;
import com.sg.ixvetec.all.binding.SelectableListBaseBinding;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.common.items.FolderItem;
import com.sg.ixvetec.all.media.scan.MediaRepository;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.ui.main.Refreshable;
import com.sg.ixvetec.all.ui.view.FloatViewManager;
import com.sg.ixvetec.all.util.ViewUtils;

import java.io.File;
import java.util.List;

public class ZipListFragment extends BaseBindingFragment<SelectableListBaseBinding> implements ArchiveAdapter.ArchiveClickListener, Refreshable {
    private ArchiveAdapter adapter;
    /**
     * Set in onAttach and read by updateSelectionUi to format the title string.
     */
    private Context context;
    private ProgressBar progressBar;

    /**
     * Chooses between the list controls and the "no zip" text from the adapter's item count: with
     * 0 items the title, select box and search field are hidden and only the text shows.
     */
    private void updateEmptyState() {
        TextView emptyText = binding.noContentView;
        emptyText.setText(R.string.no_zip);
        if (adapter.getItemCount() > 0) {
            binding.titleView.setVisibility(View.VISIBLE);
            binding.selectBox.setVisibility(View.VISIBLE);
            binding.searchEdit.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            return;
        }
        binding.titleView.setVisibility(View.GONE);
        binding.selectBox.setVisibility(View.GONE);
        binding.searchEdit.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_zip;
    }

    @Override
    protected void setupViews() {
        MediaRepository repo = MediaRepository.getInstance();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        progressBar = binding.loading;
        // getInstance returns null until MediaRepository.prepare has run, so this fragment
        // requires that call first. The adapter starts from whatever the archive list holds at
        // this moment.
        adapter = new ArchiveAdapter(repo.getArchiveItems().getValue());
        adapter.setListener(this);
        binding.recyclerView.setAdapter(adapter);
        // An exception from this first empty-state pass is swallowed, so the listeners and
        // observers below are still attached.
        try {
            updateEmptyState();
        } catch (Exception ignored) {
        }
        binding.selectBox.setOnClickListener(v -> onSelectAllClick(v));
        // Both observers follow this fragment's lifecycle; the loading flag decides when the empty
        // state is rechecked, while list changes only refresh counts and rows.
        repo.getScanLoading().observe(this, isLoading -> showLoading(isLoading));
        repo.getArchiveItems().observe(this, items -> onItemsChanged(items));
        binding.searchEdit.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // The text is trimmed before filtering, so leading or trailing spaces do not
                // change the match; the select-all state is then compared against the filtered
                // item count.
                adapter.filter(sequence.toString().trim());
                updateSelectionUi();
            }
        });
    }

    /**
     * A CheckBox toggles itself before its click listener runs, so isChecked already holds the
     * state the user asked for.
     */
    private void onSelectAllClick(View view) {
        if (adapter != null) {
            setAllSelected(binding.selectBox.isChecked());
            updateSelectionUi();
        }
    }

    private void showLoading(Boolean isLoading) {
        int visibility;
        if (isLoading) {
            visibility = View.VISIBLE;
        } else {
            // The empty state is rechecked only when scanning ends, so the "no zip" text does not
            // flash while archives are still arriving.
            updateEmptyState();
            visibility = View.GONE;
        }
        this.progressBar.setVisibility(visibility);
    }

    /**
     * The passed list is not read; the method only refreshes the title and select state and
     * redraws the rows.
     */
    private void onItemsChanged(List list) {
        if (this.adapter != null) {
            updateSelectionUi();
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Walks the adapter's current, possibly filtered, items and adds or removes each one's entry
     * in FileList; the contains check keeps an entry from being added twice. The count is then set
     * to all items or 0: with 7 listed archives, checking gives 7 and unchecking gives 0, even if
     * some were picked before.
     */
    public void setAllSelected(boolean allSelected) {
        int selectedCount = 0;
        for (int i = 0; i < this.adapter.getItemCount(); i++) {
            FolderItem archiveItem = (FolderItem) this.adapter.getItem(i);
            P2pFileInfo fileInfo = new P2pFileInfo();
            fileInfo.name = archiveItem.getTitle();
            fileInfo.type = 2;
            // The size is read from disk here because the item's path field holds formatted size
            // text, while id holds the absolute path.
            fileInfo.size = new File(archiveItem.getId()).length();
            fileInfo.path = archiveItem.getId();
            FileList fileList = FileList.instance;
            if (allSelected) {
                if (!fileList.contains(fileInfo)) {
                    FileList.instance.add(fileInfo);
                }
            } else {
                fileList.remove(fileInfo);
            }
        }
        if (allSelected) {
            selectedCount = this.adapter.getItemCount();
        }
        this.adapter.setSelectedCount(selectedCount);
        updateSelectionUi();
        this.adapter.notifyDataSetChanged();
    }

    private void showSelectAnimation(View view) {
        // Only one flying icon shows at a time; it starts at the tapped view's window position,
        // and the view must be an ImageView for the cast below.
        if (!FloatViewManager.isShowing()) {
            int[] location = ViewUtils.getLocationInWindow(view);
            FloatViewManager.show(getActivity(), location[0], location[1], 0.0f, 0.0f, ((ImageView) view).getDrawable());
        }
    }

    /**
     * Toggles one archive, building the same P2pFileInfo as setAllSelected so contains and remove
     * match what was added; the adapter's count moves by one in step, and the animation plays only
     * when an archive is picked.
     */
    @Override
    public void onItemClick(View view, int position) {
        FolderItem archiveItem = (FolderItem) this.adapter.getItem(position);
        P2pFileInfo fileInfo = new P2pFileInfo();
        fileInfo.name = archiveItem.getTitle();
        fileInfo.type = 2;
        fileInfo.size = new File(archiveItem.getId()).length();
        fileInfo.path = archiveItem.getId();
        if (FileList.instance.contains(fileInfo)) {
            FileList.instance.remove(fileInfo);
            this.adapter.decrementSelected();
        } else {
            FileList.instance.add(fileInfo);
            this.adapter.incrementSelected();
            showSelectAnimation(view);
        }
        updateSelectionUi();
        this.adapter.notifyDataSetChanged();
    }

    private void updateSelectionUi() {
        if (this.adapter != null) {
            binding.titleView.setText(this.context.getString(R.string.local_zip, this.adapter.getItemCount()));
            // With 3 of 3 selected the box is checked and reads "deselect"; with 2 of 3 it reads
            // "select". With 0 items and 0 selected it also counts as checked.
            boolean isCheck = this.adapter.getSelectedCount() == this.adapter.getItemCount();
            binding.selectBox.setChecked(isCheck);
            binding.selectBox.setText(isCheck ? R.string.deselect : R.string.select);
        }
    }

    @Override
    public void refresh() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        setAllSelected(false);
        binding.selectBox.setChecked(false);
    }
}
