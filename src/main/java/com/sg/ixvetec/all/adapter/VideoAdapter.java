/*
 * Shows video items in a RecyclerView using the video_view layout, loading each thumbnail with
 * Glide from the item's file path over the item's own icon. Items are cast to AppItem, whose
 * system flag serves as the per-item selection state: toggleItem flips it for one row, and
 * selectAll sets it for every shown row while also adding or removing the matching P2pFileInfo in
 * the shared FileList. filteredItems is the shown subset of allItems and is what every
 * position-based method, selectAll included, reads. Row clicks go straight to a VideoFragment.
 */
package com.sg.ixvetec.all.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lw.internalmarkiting.ContextHolder;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.common.items.AppItem;
import com.sg.ixvetec.all.common.items.Item;
import com.sg.ixvetec.all.fragment.VideoFragment;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {
    protected List<Item> allItems;
    private List<Item> filteredItems;
    /**
     * Typed as VideoFragment rather than an interface, so only that fragment can receive clicks,
     * through its onItemClick(View, int).
     */
    private VideoFragment listener;
    private int selectedCount = 0;

    public VideoAdapter(List<Item> items) {
        this.allItems = items;
        this.filteredItems = items;
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_view, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        try {
            // The cast fails for any item that is not an AppItem, and the outer catch then leaves
            // the row as the previous bind left it.
            AppItem item = (AppItem) filteredItems.get(position);
            P2pFileInfo fileInfo = new P2pFileInfo();
            fileInfo.name = item.getTitle();
            fileInfo.type = item.getType();
            fileInfo.size = new File(item.getId()).length();
            fileInfo.path = item.getId();

            holder.nameText.setText(item.getTitle());
            holder.sizeText.setText(item.getPath());
            try {
                // The item's icon is set first so the row shows something while Glide loads the
                // frame from the path in getId; if the Glide call throws right away, the icon is
                // set again.
                holder.thumbnail.setImageDrawable(item.getIcon());
                Glide.with(ContextHolder.getContext())
                        .load(item.getId())
                        .into(holder.thumbnail);
            } catch (Exception e) {
                holder.thumbnail.setImageDrawable(item.getIcon());
            }
            // The choice mark comes from FileList, not from the item's system flag, so a row is
            // marked only if its record is in the shared list.
            if (FileList.instance.contains(fileInfo)) {
                holder.choiceIcon.setVisibility(View.VISIBLE);
            } else {
                holder.choiceIcon.setVisibility(View.INVISIBLE);
            }
            // The listener sits on the row layout view, and the position is the one at bind time.
            holder.itemLayout.setOnClickListener(view -> dispatchClick(holder, position, view));
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    static class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameText;
        TextView sizeText;
        ImageView choiceIcon;
        View itemLayout;

        VideoViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imageView);
            nameText = view.findViewById(R.id.file_name);
            sizeText = view.findViewById(R.id.file_size);
            choiceIcon = view.findViewById(R.id.app_choice);
            itemLayout = view.findViewById(R.id.app_item_layout);
        }
    }

    private void dispatchClick(VideoViewHolder holder, int position, View view) {
        if (listener != null) {
            listener.onItemClick(holder.thumbnail, position);
        }
    }

    public Item getItem(int position) {
        return filteredItems.get(position);
    }

    /**
     * Null leaves everything as is, empty restores allItems, otherwise titles are matched as a
     * literal case-insensitive substring, e.g. "clip" keeps "Clip_01.mp4".
     */
    public void filter(String query) {
        if (query == null) return;
        if (query.isEmpty()) {
            filteredItems = allItems;
        } else {
            filteredItems = allItems.stream()
                    .filter(item -> Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE)
                            .matcher(item.getTitle())
                            .find())
                    .collect(Collectors.toList());
        }
        notifyDataSetChanged();
    }

    public void setListener(VideoFragment listener) {
        this.listener = listener;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    /**
     * Flips the system flag and moves selectedCount by one the same way; e.g. toggling an
     * unselected item sets system true and raises the count from 2 to 3. FileList is not touched
     * here and no redraw is requested.
     */
    public void toggleItem(int position) {
        AppItem item = (AppItem) getItem(position);
        item.system = !item.system;
        if (item.system) {
            selectedCount++;
        } else {
            selectedCount--;
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectAll(boolean select) {
        for (int i = 0; i < getItemCount(); i++) {
            AppItem item = (AppItem) getItem(i);
            item.system = select;
            P2pFileInfo fileInfo = new P2pFileInfo();
            fileInfo.name = item.getTitle();
            // The record is stored with the fixed type 5 rather than the item's getType value.
            fileInfo.type = 5;
            fileInfo.size = new File(item.getId()).length();
            fileInfo.path = item.getId();
            if (item.system) {
                // The contains check keeps an already selected file from being added a second
                // time.
                if (!FileList.instance.contains(fileInfo)) {
                    FileList.instance.add(fileInfo);
                }
            } else {
                FileList.instance.remove(fileInfo);
            }
        }
        if (select) {
            selectedCount = getItemCount();
        } else {
            selectedCount = 0;
        }
        // One full redraw after the loop so every row's choice mark reflects the new FileList
        // contents.
        notifyDataSetChanged();
    }
}
