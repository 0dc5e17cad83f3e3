/*
 * Shows a list of ItemOption entries as a RecyclerView of upper-cased checkboxes, and each tick is
 * written straight back into its option's checked flag. The list is kept by reference, so the
 * caller's ItemOption objects carry the choices.
 */
package com.sg.ixvetec.all.common.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sg.ixvetec.all.binding.AbstractFilterBinding;
import com.sg.ixvetec.all.common.items.ItemOption;

import java.util.List;

public class CheckListAdapter extends RecyclerView.Adapter<CheckListAdapter.CheckViewHolder> {
    /**
     * Not copied: get and size read the caller's list on every call.
     */
    private final List<ItemOption> items;

    public CheckListAdapter(List<ItemOption> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public CheckViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        AbstractFilterBinding binding =
                AbstractFilterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CheckViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckViewHolder holder, int position) {
        ItemOption item = items.get(position);
        holder.bind(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class CheckViewHolder extends RecyclerView.ViewHolder {
        AbstractFilterBinding binding;

        public CheckViewHolder(@NonNull AbstractFilterBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Recycled holders are rebound here, so text, listener and checked state are all set again
         * for the new item. The listener goes first, or setChecked would write into the option the
         * holder showed before.
         */
        public void bind(ItemOption itemOption) {
            // toUpperCase with no argument uses the default locale.
            binding.filterCheckBox.setText(itemOption.getName().toUpperCase());
            binding.filterCheckBox.setOnCheckedChangeListener((compoundButton, checked) -> itemOption.setChecked(checked));
            binding.filterCheckBox.setChecked(itemOption.isChecked());
        }
    }
}
