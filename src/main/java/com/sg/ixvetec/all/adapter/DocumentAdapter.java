/*
 * Shows document Items as rows, narrowed by two stacked predicates: a type filter driven by the
 * checked ItemOptions and a case-insensitive literal title search. search and reapplyFilter both
 * rebuild filteredItems from the full items list and redraw. The query from the last search is
 * kept so reapplyFilter can rerun it after the options change. A row shows a tick when a matching
 * P2pFileInfo is in FileList.instance, while only callers keep the selected count, through
 * incrementSelected, decrementSelected, setSelectedCount and clearSelection.
 */
package com.sg.ixvetec.all.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.common.items.Item;
import com.sg.ixvetec.all.common.items.ItemOption;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;

import java.io.File;
import java.util.List;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class DocumentAdapter extends RecyclerView.Adapter<DocumentAdapter.DocumentViewHolder> {
    private int selectedCount = 0;


    private DocumentClickListener listener;
    private List<ItemOption> filters;
    /**
     * Starts empty, and an empty pattern finds a match in any title, so reapplyFilter before any
     * search applies just the type filter.
     */
    private String query = "";

    protected List<Item> items;
    private List<Item> filteredItems;

    public DocumentAdapter(List<Item> items, List<ItemOption> filters) {
        this.filters = filters;
        this.items = items;
        // Until search or reapplyFilter runs, every item is shown with no type filter applied.
        this.filteredItems = items;
    }


    private Predicate<Item> typeFilter() {
        return item -> matchesFilter(item);
    }

    private Predicate<Item> nameFilter(String queryString) {
        return item -> Pattern.compile(Pattern.quote(queryString), Pattern.CASE_INSENSITIVE).matcher(item.getTitle()).find();
    }

    private boolean matchesFilter(Item item) {
        // An item passes when its id ends with the name of any checked option, e.g. a checked
        // ".pdf" option keeps "/docs/a.pdf". With no option checked nothing passes, and the list
        // comes out empty.
        for (int i = 0; i < filters.size(); i++)
            if (filters.get(i).isChecked()) {
                if (item.getId().endsWith(filters.get(i).getName()))
                    return true;
            }
        return false;
    }


    private void onRowClick(DocumentViewHolder holder, int position, View view) {
        if (listener != null)
            listener.onItemClick(holder.thumbnail, position);
    }

    public void clearSelection() {
        // Only the counter is reset; FileList.instance is not touched, so ticks still follow its
        // contents on rebind.
        selectedCount = 0;
        notifyDataSetChanged();
    }

    public void decrementSelected() {
        selectedCount--;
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


    public void search(String query) {
        if (query == null) return;
        this.query = query;
        // A null query keeps the previous list and the stored query.
        filteredItems = query.isEmpty() ? items.stream().filter(typeFilter()).collect(Collectors.toList()) :
                items.stream().filter(typeFilter()).filter(nameFilter(query)).collect(Collectors.toList());

        notifyDataSetChanged();
    }


    public void setListener(DocumentClickListener listener) {
        this.listener = listener;
    }


    public void setSelectedCount(int count) {
        this.selectedCount = count;
    }


    public void reapplyFilter() {
        this.filteredItems = items.stream()
                .filter(typeFilter())
                .filter(nameFilter(query))
                .collect(Collectors.toList());
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder holder, int position) {

        Item item = filteredItems.get(position);
        // Rows whose type is not 3 are left unbound; an empty file (".00B") is bound as any other.
        int drawableId = R.drawable.ic_doc;

        if (item.getType() == 3) {

            final P2pFileInfo fileItem = new P2pFileInfo();
            fileItem.name = item.getTitle();
            fileItem.type = item.getType();
            fileItem.size = new File(item.getId()).length();
            fileItem.path = item.getId();

            if (FileList.instance.contains(fileItem)) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.INVISIBLE);
            }
            // Suffix checks are case-sensitive and the first match wins, so "Report.PDF" keeps the
            // generic ic_doc icon.
            if (item.getTitle().endsWith(".pdf")) {
                drawableId = R.drawable.ic_pdf;
            } else if (item.getTitle().endsWith(".xml")) {
                drawableId = R.drawable.ic_xml;
            } else if (item.getTitle().endsWith(".txt")) {
                drawableId = R.drawable.ic_text;
            } else if (item.getTitle().endsWith(".rtf")) {
                drawableId = R.drawable.ic_rtf;
            } else if (item.getTitle().endsWith(".xls") || item.getTitle().endsWith(".xlsx")) {
                drawableId = R.drawable.ic_xls;
            }

            holder.nameView.setText(filteredItems.get(position).getTitle());
            // The item's path text is shown as-is in the size field.
            holder.sizeView.setText(item.getPath());
            holder.thumbnail.setImageResource(drawableId);

            // The click passes the position captured at bind time, not the current adapter
            // position.
            holder.rowView.setOnClickListener(view -> onRowClick(holder, position, view));
        }
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same music_view row layout and view ids that FileListAdapter's holder looks up.
        return new DocumentViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.music_view, parent, false));
    }

    @Override
    public int getItemCount() {
        return filteredItems.size();
    }

    static class DocumentViewHolder extends RecyclerView.ViewHolder {

        ImageView thumbnail;
        TextView nameView;

        TextView sizeView;
        ImageView checkView;
        View rowView;

        DocumentViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.imageView);
            nameView = view.findViewById(R.id.file_name);
            sizeView = view.findViewById(R.id.file_size);
            checkView = view.findViewById(R.id.app_choice);
            rowView = view.findViewById(R.id.app_item_layout);
        }


    }


    public interface DocumentClickListener {
        void onItemClick(View view, int pos);
    }
}
