/*
 * Shows a grid of media Items: items of type 6 are directory headers with a checkbox, and type 1
 * items are pictures with a tick. getItemViewType returns each item's own type; onCreateViewHolder
 * turns type 6 into a DirViewHolder and every other type into a PicViewHolder, and
 * onBindViewHolder binds only types 1 and 6. A header's checked state comes from the
 * TransferProgress in selectionStates at the index given by the item's size. So setSelectionStates
 * must be called before headers are bound or clearSelection runs. Picture ticks follow
 * FileList.instance, and clicks go to the SelectionListener, whose owner adjusts the count through
 * incrementSelected and decrementSelected.
 */
package com.sg.ixvetec.all.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.common.items.Item;
import com.sg.ixvetec.all.common.items.TransferProgress;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.BaseViewHolder> {

    private final Context context;
    private SelectionListener listener;

    /**
     * Counted only by callers; decrementSelected stops at zero.
     */
    private int selectedCount;
    protected List<Item> items;
    private List<Item> filteredItems;
    private ArrayList<TransferProgress> selectionStates;


    public MediaAdapter(@NonNull Context context, @NonNull List<Item> items) {
        this.items = items;
        this.filteredItems = items;
        this.context = context;
    }


    public void clearSelection() {

        // Resets every directory's state, then rebinds so all header checkboxes show unchecked.
        for (TransferProgress selectionState : this.selectionStates) {
            selectionState.finished = false;
            selectionState.count = 0;
        }
        selectedCount = 0;
        notifyDataSetChanged();
    }

    public void decrementSelected() {
        if (selectedCount > 0) --selectedCount;
    }

    public Item getItem(int position) {
        return filteredItems.get(position);
    }

    public int getSelectedCount() {
        return selectedCount;
    }


    public void incrementSelected() {
        ++selectedCount;
    }

    @Override
    public int getItemViewType(int position) {
        return filteredItems.get(position).getType();
    }


    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        Item item = filteredItems.get(position);
        // Only types 1 and 6 are bound; a row of any other type gets the picture layout and keeps
        // whatever a recycled holder last showed.
        if (holder.getItemViewType() == 1) {
            ((PicViewHolder) holder).bind(filteredItems.get(position), listener);
        } else if (holder.getItemViewType() == 6) {
            // A NumberFormatException during this bind is swallowed, leaving the header as it was
            // last bound.
            try {
                ((DirViewHolder) holder).bind(item, selectionStates.get(item.getSize()), listener);
            } catch (NumberFormatException ignored) {
            }
        }
    }


    public void filter(String name) {
        if (name == null) return;

        // A non-empty query keeps only type 1 pictures, so directory headers drop out of search
        // results; an empty query restores the full list, headers included.
        filteredItems = name.isEmpty() ? items : items.stream()
                .filter(b -> b.getType() == 1)
                .filter(b -> Pattern.compile(Pattern.quote(name), Pattern.CASE_INSENSITIVE)
                        .matcher(b.getTitle())
                        .find())
                .collect(Collectors.toList());
        notifyDataSetChanged();
    }


    /**
     * Not static, so it can call the adapter's notifyItemChanged.
     */
    class DirViewHolder extends BaseViewHolder {

        AppCompatCheckBox checkBox = itemView.findViewById(R.id.checkBoxDate);

        DirViewHolder(View itemView) {
            super(itemView);
        }


        private void onCheckClick(SelectionListener listener, View view) {
            if (listener != null) {
                // The checkbox has already toggled itself, so its new state is reported. The row
                // is then rebound so it reflects selectionStates as the listener left them. With
                // no listener, the toggle is neither reported nor rebound.
                listener.onCheckChanged(getAdapterPosition(), checkBox.isChecked());
                notifyItemChanged(getAdapterPosition());
            }
        }

        public void bind(Item item, TransferProgress selectState, SelectionListener listener) {
            checkBox.setText(item.getTitle());// Directory name
            // finished serves as the directory's checked flag; clearSelection resets count
            // alongside it.
            checkBox.setChecked(selectState.finished);
            checkBox.setOnClickListener(view -> onCheckClick(listener, view));
        }
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    static class PicViewHolder extends BaseViewHolder {

        ImageView imageView;
        ImageView choiceView;

        View container;

        PicViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.viewPic);
            imageView = view.findViewById(R.id.imageview);
            choiceView = view.findViewById(R.id.pic_choice);
        }

        private void onImageClick(SelectionListener listener, View view) {
            if (listener != null)
                listener.onImageSelected(imageView, getAdapterPosition());
        }

        public void bind(Item item, SelectionListener listener) {

            // The item's id is used as the image path.
            Glide.with(itemView.getContext()).load(item.getId()).into(imageView);

            final P2pFileInfo fileItem = new P2pFileInfo();
            fileItem.name = item.getTitle();
            fileItem.type = item.getType();
            fileItem.size = new File(item.getId()).length();
            fileItem.path = item.getId();

            // A fresh P2pFileInfo is built on each bind, so the tick depends on P2pFileInfo's
            // equals matching an entry in FileList.
            if (FileList.instance.contains(fileItem)) {
                choiceView.setVisibility(View.VISIBLE);
            } else {
                choiceView.setVisibility(View.INVISIBLE);
            }
            container.setOnClickListener(view -> onImageClick(listener, view));
        }

    }

    @NonNull
    @Override
    public MediaAdapter.BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType != 6) {
            View view = LayoutInflater.from(context).inflate
                    (R.layout.view_pic_item, parent, false);
            return new PicViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate
                    (R.layout.directroy_view_image, parent, false);
            return new DirViewHolder(view);
        }
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    public interface SelectionListener {
        void onImageSelected(View iv, int position);

        void onCheckChanged(int position, boolean checked);
    }


    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectionStates(ArrayList<TransferProgress> selectionStates) {
        this.selectionStates = selectionStates;
    }

}
