/*
 * Lists files being transferred, each with an icon, name, size and progress bar. Rows come one at
 * a time from addOrUpdate, which replaces an equal entry in place or appends a new one, or in bulk
 * from refresh. Each bind maps the file type code to an icon and the percent value to the progress
 * bar and status text.
 */
package com.sg.ixvetec.all.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.util.FormatUtils;

import java.util.ArrayList;
import java.util.List;

public class TransferAdapter extends RecyclerView.Adapter {

    private final List<P2pFileInfo> transfers;
    private final Context context;
    private final LayoutInflater inflater;

    public TransferAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        transfers = new ArrayList<>();
    }

    public void addOrUpdate(P2pFileInfo newItem) {

        // contains and indexOf compare by P2pFileInfo's equals, so a newer object for the same
        // transfer replaces the old one at the same index.
        if(transfers.contains(newItem)) {

            final int index = transfers.indexOf(newItem);
            transfers.remove(index);
            transfers.add(index, newItem);
            // The redraw targets the item's own currentIndex rather than the list index found
            // above, so the two must agree for the right row to update.
            notifyItemChanged(newItem.currentIndex);
        }else {

            transfers.add(newItem);
            // A new row triggers a full redraw.
            notifyDataSetChanged();
        }
    }

    /**
     * Shows the files of FileList, each at its own progress.
     */
    public void refresh() {
        transfers.clear();
        transfers.addAll(FileList.instance);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.transfers.size();
    }

    @Override
    public long getItemId(int index) {
        // Ids are positions, so they shift when rows are added or the list is refreshed.
        return index;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        P2pFileInfo transferItem = this.transfers.get(position);

        TransferViewHolder transferHolder = (TransferViewHolder) holder;

        if (transferItem != null) {

            // Type codes map to icons as 0 APK, 1 image, 2 archive, 3 document, 4 music, matching
            // the icons FileListAdapter picks; any other code keeps the icon from the holder's
            // previous use.
            if (transferItem.type == 0) {
                transferHolder.icon.setImageResource(R.drawable.ic_apk);
            } else if (transferItem.type == 1) {
                transferHolder.icon.setImageResource(R.drawable.ic_image);
            } else if (transferItem.type == 2) {
                transferHolder.icon.setImageResource(R.drawable.ic_zip);
            } else if (transferItem.type == 4) {
                transferHolder.icon.setImageResource(R.drawable.music);
            } else if (transferItem.type == 3) {
                transferHolder.icon.setImageResource(R.drawable.ic_doc);
            }

            transferHolder.nameView.setText(transferItem.name);
            transferHolder.sizeView.setText(FormatUtils.formatSize(transferItem.size));

            String progress = transferItem.percent + "%";

            transferHolder.speedView.setText(progress);
            transferHolder.progressBar.setProgress(transferItem.percent);


            // At 100 or more, the percent text is replaced by the completed string, and at 0 by
            // the waiting string. Between 1 and 99 the percent shows, in whatever color the
            // holder's previous bind left.
            if (transferItem.percent >= 100) {
                transferHolder.speedView.setText(context.getString(R.string.file_has_completed));
                transferHolder.speedView.setTextColor(context.getResources().getColor(R.color.colorPrimary));

            } else {
                // The bar is made visible only while under 100; at 100 its visibility stays as it
                // was.
                transferHolder.progressBar.setVisibility(View.VISIBLE);

                if (transferItem.percent == 0) {
                    transferHolder.speedView.setText(context.getString(R.string.file_wait));
                    transferHolder.speedView.setTextColor(context.getResources().getColor(R.color.green));
                }
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TransferViewHolder(inflater.inflate(R.layout.view_file_transfer_item, parent, false));
    }

    public static class TransferViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        public TextView nameView, sizeView;
        TextView speedView;
        ProgressBar progressBar;

        public TransferViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.file_image);
            nameView = view.findViewById(R.id.file_name);
            sizeView = view.findViewById(R.id.file_size);
            speedView = view.findViewById(R.id.file_trans_speed);
            progressBar = view.findViewById(R.id.trans_progress);
        }
    }
}
