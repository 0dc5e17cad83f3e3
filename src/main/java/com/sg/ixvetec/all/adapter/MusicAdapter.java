/*
 * Lists music items in a RecyclerView with the music_view row layout, title-based filtering and a
 * choice mark taken from the shared FileList, as the archive list does, but inflates rows with the
 * Context given to the constructor and wraps all binding in a catch-all try. allItems keeps the
 * full list and filteredItems the shown subset, which every position-based method reads. A tap
 * anywhere on a row goes to one MusicClickListener, and selectedCount is kept by the caller
 * through the increment, decrement and set methods.
 */
package com.sg.ixvetec.all.adapter;

import android.content.Context;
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

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {
    protected List<Item> allItems;
    private List<Item> filteredItems;
    /**
     * Used for inflation in place of the parent's context and held for the adapter's whole
     * lifetime.
     */
    private final Context context;
    private int selectedCount = 0;
    private MusicClickListener listener;

    public MusicAdapter(Context context, List<Item> items) {
        this.allItems = items;
        this.filteredItems = items;
        this.context = context;
    }

    @NonNull
    @Override
    public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.music_view, parent, false);
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
        // Any exception while binding is swallowed, so a row whose item fails keeps whatever a
        // previous bind left in the holder, including its old click listener.
        try {
            Item item = filteredItems.get(position);
            P2pFileInfo fileInfo = new P2pFileInfo();
            fileInfo.name = item.getTitle();
            fileInfo.type = item.getType();
            // File.length gives 0 for a path with no file, so such an item is looked up in
            // FileList with size 0.
            fileInfo.size = new File(item.getId()).length();
            fileInfo.path = item.getId();
            // INVISIBLE keeps the mark's space in the row, and both branches are needed because
            // holders are reused between rows.
            if (FileList.instance.contains(fileInfo)) {
                holder.choiceIcon.setVisibility(View.VISIBLE);
            } else {
                holder.choiceIcon.setVisibility(View.INVISIBLE);
            }

            holder.nameText.setText(this.filteredItems.get(position).getTitle());
            holder.sizeText.setText(item.getPath());
            // The listener sits on the holder's root itemView, so the whole row is the tap target;
            // position is the one at bind time.
            holder.itemView.setOnClickListener(view -> dispatchClick(holder, position, view));
        } catch (Exception ignored) {
        }
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    /**
     * Caches the row's child views once per inflated row so later binds need no findViewById
     * calls.
     */
    static class MusicViewHolder extends RecyclerView.ViewHolder {
        private final ImageView thumbnail;
        private final TextView nameText;
        private final TextView sizeText;
        private final ImageView choiceIcon;

        MusicViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imageView);
            nameText = view.findViewById(R.id.file_name);
            sizeText = view.findViewById(R.id.file_size);
            choiceIcon = view.findViewById(R.id.app_choice);
        }
    }

    public interface MusicClickListener {
        void onItemClick(@NonNull View view, int position);
    }

    private void dispatchClick(MusicViewHolder holder, int position, View view) {
        if (listener != null) {
            listener.onItemClick(holder.thumbnail, position);
        }
    }

    public Item getItem(int position) {
        return filteredItems.get(position);
    }

    /**
     * Null is ignored, empty restores allItems, anything else keeps items whose title contains the
     * query as a literal case-insensitive substring; e.g. "love" keeps "Lovesong.mp3" but not
     * "lover's.mp3" only if the apostrophe splits it, so "lover" does match there too.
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
        // A full redraw, since filtering can change every position.
        notifyDataSetChanged();
    }

    /**
     * One listener at a time; a later call replaces the earlier one.
     */
    public void setListener(MusicClickListener listener) {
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
}
