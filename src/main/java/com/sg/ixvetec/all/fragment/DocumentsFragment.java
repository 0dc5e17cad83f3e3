/*
 * Lists document files from the shared MediaRepository with a search box, an extension filter
 * dialog and a select-all checkbox. Selection lives in the shared FileList: a row tap adds or
 * removes that document's P2pFileInfo and setAllSelected does the same for every shown row, while
 * the adapter's selected count is kept in step by hand so updateSummary can set the checkbox and
 * its label. Repository LiveData drives the progress bar, empty state and redraws; the filter
 * dialog shows the repository's extension items through a CheckListAdapter, and confirming it
 * reapplies the adapter filter. refresh clears the adapter's selection and removes every shown
 * document from FileList.
 */
package com.sg.ixvetec.all.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lw.internalmarkiting.ads.AdsManager;
import com.lw.internalmarkiting.ui.base.BaseBindingFragment;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.adapter.DocumentAdapter;
import com.sg.ixvetec.all.adapter.file.EmptyTextWatcher;
import com.sg.ixvetec.all.binding.DialogFiltersBinding;
import com.sg.ixvetec.all.binding.FilterListBinding;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.common.items.FolderItem;
import com.sg.ixvetec.all.common.items.Item;
import com.sg.ixvetec.all.common.ui.CheckListAdapter;
import com.sg.ixvetec.all.media.scan.MediaRepository;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.ui.main.Refreshable;
import com.sg.ixvetec.all.ui.view.FloatViewManager;
import com.sg.ixvetec.all.util.ViewUtils;

import java.io.File;
import java.util.List;

public class DocumentsFragment extends BaseBindingFragment<FilterListBinding>
        implements DocumentAdapter.DocumentClickListener, Refreshable {
    /**
     * Set in onAttach; updateSummary reads strings through it, so it needs the fragment to be
     * attached.
     */
    private Context context;
    private MediaRepository viewModel;
    private DocumentAdapter adapter;
    private ProgressBar loadingBar;
    private Dialog dialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_documents;
    }

    @Override
    protected void setupViews() {
        // A shared singleton, so the document list and extension choices are the same for anything
        // else that uses the repository.
        viewModel = MediaRepository.getInstance();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        loadingBar = binding.loadingProgress;
        // The extension list given here is taken from the same LiveData that the filter dialog's
        // CheckListAdapter later reads.
        adapter = new DocumentAdapter(
                viewModel.getDocumentItems().getValue(),
                viewModel.getExtensionItems().getValue());
        adapter.setListener(this);
        binding.recyclerView.setAdapter(adapter);
        updateEmptyState();
        binding.selectCheckBox.setOnClickListener(this::onSelectAllClick);
        // Observed with the fragment itself as owner, not its view lifecycle owner, so these
        // observers last for the fragment's lifetime rather than its view's.
        viewModel.getScanLoading().observe(this, this::setLoading);
        viewModel.getDocumentItems().observe(this, this::onDocsChanged);
        binding.searchEditText.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.search(s.toString().trim());
                updateSummary();
            }
        });
        binding.filterText.setOnClickListener(this::onMoreClick);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports each resume of this screen to the ads manager.
        AdsManager.onScreenResumed();
    }

    @Override
    public void refresh() {
        if (adapter != null) {
            adapter.clearSelection();
        }
        // Removes every shown document from FileList, resets the counter and redraws; the checkbox
        // is then unchecked explicitly.
        setAllSelected(false);
        binding.selectCheckBox.setChecked(false);
    }

    private void updateSummary() {
        if (adapter != null) {
            binding.titleText.setText(context.getString(R.string.local_documents, adapter.getItemCount()));
            // With an empty list, 0 selected of 0 shown counts as all selected, so the box is
            // checked and labelled deselect.
            boolean isAll = adapter.getSelectedCount() == adapter.getItemCount();
            binding.selectCheckBox.setChecked(isAll);
            binding.selectCheckBox.setText(isAll ? R.string.deselect : R.string.select);
        }
    }

    private void updateEmptyState() {
        TextView emptyText = binding.noContentText;
        emptyText.setText(R.string.no_docs);
        // With no documents, the title and search box are hidden along with the select box.
        if (adapter.getItemCount() > 0) {
            binding.titleText.setVisibility(View.VISIBLE);
            binding.selectCheckBox.setVisibility(View.VISIBLE);
            binding.searchEditText.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        } else {
            binding.titleText.setVisibility(View.GONE);
            binding.selectCheckBox.setVisibility(View.GONE);
            binding.searchEditText.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void onSelectAllClick(View view) {
        if (adapter != null) {
            // isChecked already reflects the click's toggle, so it is the desired new state.
            setAllSelected(binding.selectCheckBox.isChecked());
            updateSummary();
        }
    }

    private void setLoading(Boolean loading) {
        // The empty state is recomputed only when loading ends, so the header and search box
        // appear once a scan that finds documents finishes.
        if (loading) {
            loadingBar.setVisibility(View.VISIBLE);
        } else {
            updateEmptyState();
            loadingBar.setVisibility(View.GONE);
        }
    }

    private void onDocsChanged(List<Item> items) {
        if (adapter != null) {
            // The summary is recomputed from the adapter's counts before the rows are redrawn.
            updateSummary();
            adapter.notifyDataSetChanged();
        }
    }

    private void onMoreClick(View view) {
        showDialog();
    }

    private void onCancelClick(View view) {
        dismissDialog();
    }

    private void onConfirmClick(View view) {
        // The filter is reapplied before updateSummary so the title shows the count under the new
        // extension choices.
        adapter.reapplyFilter();
        updateSummary();
        dismissDialog();
    }

    private void showDialog() {
        dismissDialog();
        // A new dialog is built on each call after any earlier one is dismissed;
        // setCancelable(false) means the back key and outside taps don't close it, leaving cancel
        // and ok.
        dialog = new Dialog(requireActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        // A fully transparent window background, so only the dialog layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Inflated against rootLayout with attachToRoot false, so layout params resolve against
        // that parent without adding the view to it.
        DialogFiltersBinding dialogBinding = DialogFiltersBinding.inflate(
                LayoutInflater.from(requireContext()), binding.rootLayout, false);
        dialog.setContentView(dialogBinding.getRoot());
        dialogBinding.setAdapter(new CheckListAdapter(viewModel.getExtensionItems().getValue()));
        dialogBinding.cancel.setOnClickListener(this::onCancelClick);
        dialogBinding.ok.setOnClickListener(this::onConfirmClick);
        dialog.show();
    }

    private void showPopup(View view) {
        if (!FloatViewManager.isShowing()) {
            // The cast requires the clicked view to be an ImageView; its current drawable becomes
            // the floating icon.
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();
            int[] location = ViewUtils.getLocationInWindow(view);
            int x = location[0];
            int y = location[1];
            FloatViewManager.show(getActivity(), x, y, 0, 0, drawable);
        }
    }

    @Override
    public void onItemClick(@NonNull View view, int position) {
        // Adapter items must be FolderItem for this cast; the record uses fixed type 3 and the
        // same fields setAllSelected uses, so both paths add and look up records of the same
        // shape.
        FolderItem item = (FolderItem) adapter.getItem(position);
        P2pFileInfo fileInfo = new P2pFileInfo();
        fileInfo.name = item.getTitle();
        fileInfo.type = 3;
        fileInfo.size = new File(item.getId()).length();
        fileInfo.path = item.getId();
        // A selected document is removed and the count drops; an unselected one is added, counted
        // and shown as a floating icon. E.g. with 2 of 4 selected, tapping an unselected row makes
        // it 3 of 4 and leaves the box unchecked.
        if (FileList.instance.contains(fileInfo)) {
            FileList.instance.remove(fileInfo);
            adapter.decrementSelected();
        } else {
            FileList.instance.add(fileInfo);
            adapter.incrementSelected();
            showPopup(view);
        }
        updateSummary();
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAllSelected(boolean select) {
        // Visits only the adapter's shown items, so after a search or extension filter, select-all
        // touches only those.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            FolderItem item = (FolderItem) adapter.getItem(i);
            P2pFileInfo fileInfo = new P2pFileInfo();
            fileInfo.name = item.getTitle();
            fileInfo.type = 3;
            fileInfo.size = new File(item.getId()).length();
            fileInfo.path = item.getId();
            if (select) {
                if (!FileList.instance.contains(fileInfo)) {
                    FileList.instance.add(fileInfo);
                }
            } else {
                FileList.instance.remove(fileInfo);
            }
        }
        // The counter is set straight to the shown count or zero rather than adjusted item by
        // item; e.g. selecting all with 7 rows shown makes it 7.
        adapter.setSelectedCount(select ? adapter.getItemCount() : 0);
        updateSummary();
        adapter.notifyDataSetChanged();
    }
}
