/*
 * Lists app entries, using each AppWithIcon's Item id as the app's file path. Users can search the
 * list by name and toggle entries in the shared FileList.instance, which holds the selection.
 * filter replaces filteredItems, and every position-based method reads from filteredItems.
 * getItemViewType picks a full or empty row by whether the file at the item's id exists, and
 * onBindViewHolder fills only full rows. A row click or selectAll goes through setItemSelected,
 * which keeps selectedCount in step with real FileList changes; row clicks then notify the
 * AppSelectListener, which must be set before any row is clicked.
 */
package com.sg.ixvetec.all.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.database.AppWithIcon;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.common.items.Item;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.util.FormatUtils;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.AppViewHolder> {

    private final Context context;
    /**
     * items is the full list, kept so an empty search can restore it; filteredItems starts as this
     * same list and is replaced by filter.
     */
    private final List<AppWithIcon> items;
    private AppSelectListener listener;
    private List<AppWithIcon> filteredItems;
    /**
     * Counts additions minus removals made through this adapter; setSelectedCount can overwrite
     * it, for example to match a FileList filled elsewhere.
     */
    private int selectedCount = 0;

    public AppListAdapter(Context context, List<AppWithIcon> items) {
        this.items = items;
        this.filteredItems = items;
        this.context = context;
    }

    @Override
    public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 0 comes from getItemViewType when the item's file exists; any other type gets the
        // empty layout, which onBindViewHolder leaves unbound.
        if (viewType == 0) {
            return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.view_app_item, parent, false));
        } else {
            return new AppViewHolder(LayoutInflater.from(context).inflate(R.layout.view_app_item_empty, parent, false));
        }
    }


    public void filter(String name) {

        if (name == null) return;

        // A null query is ignored and an empty one restores the full list. Pattern.quote makes the
        // text match literally, so a query such as "a.b" does not treat the dot as a wildcard;
        // matching is case-insensitive and can hit anywhere in the app's name.
        filteredItems = name.isEmpty() ? items : items.stream()
                .filter(c -> Pattern.compile(Pattern.quote(name), Pattern.CASE_INSENSITIVE).matcher(c.getApp().name).find())
                .collect(Collectors.toList());
        notifyDataSetChanged();
    }

    public void setSelectListener(AppSelectListener listener) {
        this.listener = listener;
    }

    public void selectAll(boolean selectAll) {
        // Only rows passing the current filter are changed, so with query "cam" selectAll(true)
        // adds just the matching apps.
        for (AppWithIcon appWithIcon : filteredItems) {
            setItemSelected(toFileItem(appWithIcon.getApp()), selectAll);
        }
        notifyDataSetChanged();
    }

    public void setItemSelected(P2pFileInfo fileItem, boolean selected) {
        // The count changes only when membership actually changes: selecting an item already in
        // FileList, or deselecting one not in it, returns early. Since toFileItem builds a new
        // P2pFileInfo each time, the lookup can only match through P2pFileInfo's equals.
        if (selected) {
            if (FileList.instance.contains(fileItem)) return;
            FileList.instance.add(fileItem);
            selectedCount++;
        } else {
            if (!FileList.instance.contains(fileItem)) return;
            FileList.instance.remove(fileItem);
            selectedCount--;
        }
    }

    public void setSelectedCount(int count) {
        selectedCount = count;
    }


    @Override
    public int getItemCount() {
        return this.filteredItems.size();
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getApp().hashCode();
    }

    @Override
    public int getItemViewType(int position) {

        final Item pack = filteredItems.get(position).getApp();

        final File file = new File(pack.getId());

        if (file.exists()) {
            return 0;
        } else return 1;
    }

    static class AppViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameView;
        TextView sizeView;
        ImageView checkView;
        LinearLayout itemLayout;

        AppViewHolder(View appView) {
            super(appView);

            thumbnail = appView.findViewById(R.id.AppIcon);
            nameView = appView.findViewById(R.id.AppName);
            sizeView = appView.findViewById(R.id.AppSize);
            checkView = appView.findViewById(R.id.app_choice);
            itemLayout = appView.findViewById(R.id.app_item_layout);
        }


    }


    private void onRowClick(P2pFileInfo fileItem, AppViewHolder holder, int position, AppWithIcon item, View view) {
        // isSelected is the state before the toggle, so the listener receives the new state and
        // the tick is shown exactly when the row was previously unselected.
        boolean isSelected = FileList.instance.contains(fileItem);
        setItemSelected(fileItem, !isSelected);
        listener.onSelectionChanged(holder.thumbnail, !isSelected, position, item.getIcon());
        holder.checkView.setVisibility(isSelected ? View.INVISIBLE : View.VISIBLE);
    }

    private P2pFileInfo toFileItem(Item item) {
        P2pFileInfo fileItem = new P2pFileInfo();
        fileItem.name = item.getTitle();
        fileItem.type = 0;     //APK
        // File.length gives 0 for a missing file, so size becomes 0 rather than an error.
        fileItem.size = new File(item.getId()).length();
        fileItem.path = item.getId();
        return fileItem;
    }

    @Override
    public void onBindViewHolder(AppViewHolder holder, int position) {

        AppWithIcon appWithIcon = filteredItems.get(position);

        Item pack = appWithIcon.getApp();

        final File file = new File(pack.getId());

        if (file.exists()) {

            holder.itemLayout.setVisibility(View.VISIBLE);

            final P2pFileInfo fileItem = toFileItem(pack);

            if (FileList.instance.contains(fileItem)) {
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.checkView.setVisibility(View.INVISIBLE);
            }
            try {
                // The display name is the title up to its last dot, e.g. "Maps.apk" shows "Maps".
                // A title without a dot, or path text that is not a number, throws and falls to
                // the catch, which reads the label from the APK archive and formats the size with
                // formatBytes instead of formatSize. If the name was already set and only the size
                // parse failed, the label overwrites it.
                holder.nameView.setText(pack.getTitle().substring(0, pack.getTitle().lastIndexOf(".")));
                holder.sizeView.setText(FormatUtils.formatSize(Long.parseLong(pack.getPath())));
            } catch (Exception e1) {
                try {
                    PackageManager pm = context.getPackageManager();
                    PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getPath(), 0);
                    // getPackageArchiveInfo can return null for an unreadable archive; the
                    // resulting exception is caught and printed, leaving whatever text the row
                    // already had.
                    ApplicationInfo appInfo = packageInfo.applicationInfo;

                    holder.nameView.setText(appInfo.loadLabel(pm));
                    holder.sizeView.setText(FormatUtils.formatBytes(Long.parseLong(pack.getPath())));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                e1.printStackTrace();
            }

            Glide.with(holder.thumbnail).load(appWithIcon.getIcon()).into(holder.thumbnail);

            // position is the one captured at bind time and is passed on to the listener
            // unchanged.
            holder.itemLayout.setOnClickListener(view -> onRowClick(fileItem, holder, position, appWithIcon, view));
        }
    }


    public int getSelectedCount() {
        return selectedCount;
    }


    public interface AppSelectListener {
        void onSelectionChanged(View appView, boolean isSelected, int position, Drawable icon);
    }
}
