/*
 * Shows archive items in a RecyclerView, each row inflated from the music_view layout with a rar
 * or zip icon, the item's title and its path. allItems holds the full list and filteredItems the
 * subset shown; filter replaces filteredItems, and binding, getItem and getItemCount all read from
 * it. A row's choice mark is decided by asking the shared FileList whether it holds a P2pFileInfo
 * built from the item, so selection state lives outside the adapter. Row clicks go to one
 * ArchiveClickListener, and selectedCount is a counter the caller keeps in step through the
 * increment, decrement and set methods.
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

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.common.items.Item;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class ArchiveAdapter extends RecyclerView.Adapter<ArchiveAdapter.ArchiveViewHolder> {

    /**
     * Unfiltered source list; filteredItems starts as this same list object, so both fields refer
     * to one list until filter runs with a non-empty query.
     */
    protected List<Item> allItems;
    private List<Item> filteredItems;
    private ArchiveClickListener listener;
    /**
     * Not derived from FileList; it changes only through incrementSelected, decrementSelected and
     * setSelectedCount, so the caller must keep it matching the selections it makes.
     */
    private int selectedCount = 0;

    public ArchiveAdapter(List<Item> items) {
        this.allItems = items;
        this.filteredItems = items;
    }

    @NonNull
    @Override
    public ArchiveViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.music_view, parent, false);
        return new ArchiveViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ArchiveViewHolder holder, int position) {
        Item item = filteredItems.get(position);

        // The FileList lookup below uses this record, with the item's id as the file path; its
        // size comes from File.length on that path, which is 0 when no file exists there.
        P2pFileInfo fileInfo = new P2pFileInfo();
        fileInfo.name = item.getTitle();
        fileInfo.type = item.getType();
        fileInfo.size = new File(item.getId()).length();
        fileInfo.path = item.getId();
        int icon;
        // The endsWith check is case-sensitive, so any other title, including one ending in .RAR
        // or .7z, gets the zip icon.
        if (item.getTitle().endsWith(".rar")) {
            icon = R.drawable.ic_rar;
        } else {
            icon = R.drawable.ic_zip;
        }
        // Both branches set visibility because recycled holders keep the previous row's state;
        // INVISIBLE keeps the mark's space in the layout.
        if (FileList.instance.contains(fileInfo)) {
            holder.choiceIcon.setVisibility(View.VISIBLE);
        } else {
            holder.choiceIcon.setVisibility(View.INVISIBLE);
        }
        holder.nameText.setText(this.filteredItems.get(position).getTitle());
        holder.sizeText.setText(item.getPath());
        holder.thumbnail.setImageResource(icon);
        // The position is captured at bind time, and the listener receives the thumbnail view
        // rather than the clicked row.
        holder.itemLayout.setOnClickListener(view -> dispatchClick(holder, position, view));
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    static class ArchiveViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameText;
        TextView sizeText;
        ImageView choiceIcon;
        View itemLayout;

        ArchiveViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imageView);
            nameText = view.findViewById(R.id.file_name);
            sizeText = view.findViewById(R.id.file_size);
            choiceIcon = view.findViewById(R.id.app_choice);
            itemLayout = view.findViewById(R.id.app_item_layout);

        }
    }

    /**
     * A click is dropped when no listener has been set; holder.thumbnail is passed on in place of
     * the clicked view.
     */
    private void dispatchClick(ArchiveViewHolder holder, int position, View view) {
        if (listener != null) {
            listener.onItemClick(holder.thumbnail, position);
        }
    }

    public Item getItem(int position) {
        return filteredItems.get(position);
    }

    /**
     * A null query returns without any change or redraw; an empty query restores the full list;
     * otherwise an item stays if its title contains the query as a literal, case-insensitive
     * substring, e.g. "ZIP" keeps "backup.zip", and "a.b" matches only a real dot because
     * Pattern.quote escapes it.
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
        // The whole list is redrawn because filtering can move any item to any position.
        notifyDataSetChanged();
    }

    public void setListener(ArchiveClickListener listener) {
        this.listener = listener;
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public void incrementSelected() {
        selectedCount++;
    }

    public void decrementSelected() {
        selectedCount--;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public interface ArchiveClickListener {
        void onItemClick(@NonNull View view, int position);
    }
}
