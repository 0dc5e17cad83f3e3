/*
 * Binds paged transfer-history entries to list rows, showing progress, cancel, sent and file-type
 * icons, and wires each row's actions. onBindViewHolder maps each entry's state and type to view
 * visibility, an icon and an action label. openFile later reads that label to choose between
 * launching an installed package and viewing the file through a FileProvider. The overflow icon
 * opens a popup menu whose choices remove the history record or, after confirmation, the file's
 * media-store row and its record. Removals go through TransferRepo, and a row whose file is
 * missing from disk removes its own record while binding.
 */
package com.sg.ixvetec.all.adapter.file;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DiffUtil;

import com.bumptech.glide.Glide;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.prefs.SharePrefs;
import com.sg.ixvetec.all.ui.roundprogressbar.RoundedProgressBar;
import com.sg.ixvetec.all.ui.view.ConfirmDialog;
import com.sg.ixvetec.all.util.ApkUtils;
import com.sg.ixvetec.all.util.FormatUtils;
import com.sg.ixvetec.all.util.ToastUtils;
import com.sg.ixvetec.all.wifidirect.SocketManager;
import com.xuhao.didi.core.database.TransferRepo;
import com.xuhao.didi.core.database.TransferableFile;
import com.xuhao.didi.core.events.HistoryEvent;

import java.io.File;
import java.net.URLConnection;

import androidx.paging.PagedListAdapter;

public class HistoryAdapter extends PagedListAdapter<TransferableFile, HistoryAdapter.ViewHolder> {
    /**
     * Used for inflation, Glide loads, package-manager lookups, starting activities and building
     * dialogs and menus.
     */
    private final Context context;

    /**
     * Contents compare in full through areContentsTheSame; items match by id alone.
     */
    private static final DiffUtil.ItemCallback<TransferableFile> diffCallback =
            new DiffUtil.ItemCallback<TransferableFile>() {


                @Override
                public boolean areContentsTheSame(TransferableFile oldItem, TransferableFile newItem) {
                    return oldItem.areContentsTheSame(newItem);
                }

                @Override
                public boolean areItemsTheSame(TransferableFile oldItem, TransferableFile newItem) {
                    return oldItem.getId() == newItem.getId();
                }
            };

    /**
     * Looks up each child view of the history_view layout once per row, so rebinding does no
     * findViewById work.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView description;
        TextView fileName;
        TextView fileSize;
        ImageView historyAction;
        Button fileAction;
        TextView fileCountDescription;
        ImageView fileIcon;
        View cancelButton;
        ImageView sentIcon;
        TextView dateText;
        RoundedProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            description = itemView.findViewById(R.id.user_discription);
            fileName = itemView.findViewById(R.id.file_name);
            fileSize = itemView.findViewById(R.id.file_size);
            historyAction = itemView.findViewById(R.id.history_action);
            fileAction = itemView.findViewById(R.id.file_action);
            fileCountDescription = itemView.findViewById(R.id.file_count_discription);
            fileIcon = itemView.findViewById(R.id.file_icon);
            cancelButton = itemView.findViewById(R.id.file_cancel);
            sentIcon = itemView.findViewById(R.id.file_sent);
            dateText = itemView.findViewById(R.id.date);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    public HistoryAdapter(Context context) {
        // The diff callback lets PagedListAdapter compute row changes when a new paged list
        // arrives, instead of redrawing the whole list.
        super(diffCallback);
        this.context = context;
        new SharePrefs(context).getDeviceName();
    }




    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.history_view,
                parent,
                false);
        return new ViewHolder(view);
    }

    /**
     * The choice rests on the button label that onBindViewHolder set. "Run" launches the package
     * read from the APK. Any other label guesses a MIME type from the path's extension, and a path
     * with no known type gives null, so the tap does nothing.
     */
    private void openFile(ViewHolder holder, TransferableFile file) {
        if (!holder.fileAction.getText().equals("Run")) {
            String mimeType = null;
            try {
                mimeType = URLConnection.guessContentTypeFromName(file.getPath());
            } catch (Exception e) {
            }
            if (mimeType != null) {
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // getUriForFile needs a provider declared with the package name plus
                    // ".fileprovider", and it throws for paths that provider does not cover. The
                    // catch turns that into the toast.
                    intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(file.getPath())), mimeType);
                    // Without this grant, the receiving app could not read the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    context.startActivity(intent);
                } catch (Exception e) {
                    ToastUtils.showToast(context, "No supported file found to open this file");
                }
            }
        } else {
            try {
                // getLaunchIntentForPackage returns null when the package is absent or has no
                // launcher entry, which leads to the "Cannot open file" toast.
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(ApkUtils.getApkPackageName(context, file.getPath()));
                if (intent != null) {
                    context.startActivity(intent);
                } else {
                    ToastUtils.showToast(context, "Cannot open file");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * The menu is anchored to the row's history_action icon. A null item, meaning a paged-list
     * placeholder, shows no menu.
     */
    private void showHistoryMenu(ViewHolder holder, int position) {
        View view = holder.itemView;
        ImageView imageView = view.findViewById(R.id.history_action);
        final TransferableFile file = getItem(position);
        if (file != null) {
            PopupMenu popupMenu = new PopupMenu(context, imageView);
            popupMenu.inflate(R.menu.history_menu);
            // the second entry (delete file) is only offered for received files
            popupMenu.getMenu().getItem(1).setVisible(file.getStatus() == 0);
            popupMenu.setOnMenuItemClickListener(item -> onMenuItemClicked(file, item));
            popupMenu.show();
        }
    }

    /**
     * Scans the items currently known to the adapter and matches the entry id against the event's
     * item id, skipping null placeholders. Returns -1 when nothing matches.
     */
    public int indexOf(HistoryEvent event) {
        for (int i = 0; i < getItemCount(); i++) {
            TransferableFile file = getItem(i);
            if (file != null && file.getId() == event.getItemId()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * getPackageInfo throws when the package is not installed, and any exception here counts as
     * not installed.
     */
    private boolean isPackageInstalled(String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * State decides the top controls: a failed entry hides progress and cancel. An unfinished one
     * shows its percentage, offers cancel only when status is not 0, and hides the sent icon and
     * action button. A completed one shows the sent icon. File details are filled in only when the
     * file still exists on disk.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        TransferableFile file = getItem(position);
        if (file != null) {
            holder.itemView.setVisibility(View.VISIBLE);
            // Reset on every bind because image and video rows switch to CENTER, and recycled
            // holders would otherwise keep it.
            holder.fileIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            try {
                File localFile = new File(file.getPath());

                if (file.isFailed()) {
                    holder.progressBar.setVisibility(View.GONE);
                    holder.cancelButton.setVisibility(View.GONE);
                } else {
                    if (!file.isCompleted()) {
                        holder.progressBar.setVisibility(View.VISIBLE);
                        holder.progressBar.setProgressPercentage(file.getPercentage(), true);

                        if (file.getStatus() == 0) {
                            holder.cancelButton.setVisibility(View.GONE);
                        } else {
                            holder.cancelButton.setVisibility(View.VISIBLE);
                        }
                        holder.sentIcon.setVisibility(View.GONE);
                        holder.fileAction.setVisibility(View.GONE);
                    } else {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.sentIcon.setVisibility(View.VISIBLE);
                        holder.cancelButton.setVisibility(View.GONE);
                    }
                }


                // Cancel hands the entry to SocketManager.INSTANCE.sendFile first, then deletes
                // its record by id.
                holder.cancelButton.setOnClickListener(v -> {
                    SocketManager.INSTANCE.sendFile(file);
                    TransferRepo.deleteFile(file.getId());
                });
                if (localFile.exists()) {
                    holder.fileName.setText(file.getName());
                    if(file.isCompleted()){
                        String desc;
                        // Status 0 reads as "Received from" and shows the action button. Any other
                        // status reads as "Sent to" and hides it.
                        if (file.getStatus() == 0) {
                            holder.fileAction.setVisibility(View.VISIBLE);
                            desc = "<![CDATA[Received from  <font color='#1BA3AC'>"  +  file.getFromUser() + "</font>]]>";
                        } else {
                            holder.fileAction.setVisibility(View.GONE);
                            desc = "<![CDATA[Sent to <font color='#1BA3AC'>" + file.getFromUser() + "</font>]]>";
                        }
                        Spanned html = Html.fromHtml(desc);
                        holder.description.setText(Html.fromHtml(String.valueOf(html)));
                    }


                    // Size is stored as text. A non-numeric value throws here, and the outer catch
                    // then skips the size, date, icon and label for this row.
                    long size = Long.parseLong(file.getSize());
                    String formatedSize = FormatUtils.formatBytes(size);
                    holder.fileCountDescription.setText("1 file,total " + formatedSize);

                    holder.fileSize.setText(formatedSize);
                    holder.dateText.setText(file.getDate());

                    // Each type code picks the row's icon and action label, and labels differ only
                    // for code 0 ("Run"/"Install") and codes 4 and 5 ("Play"). An unmatched code
                    // leaves whatever icon and label the recycled holder already had.
                    switch (file.getType()) {
                        case 0:
                            try {
                                // The label also steers openFile, which launches the package only
                                // when the text is exactly "Run".
                                if (isPackageInstalled(ApkUtils.getApkPackageName(context, file.getPath()))) {
                                    holder.fileAction.setText("Run");
                                } else {
                                    holder.fileAction.setText("Install");
                                }
                                // The following if is this one's body, so the APK icon is
                                // extracted only for completed entries that have none yet. It is
                                // then cached on the entry for later binds.
                                if (file.isCompleted())
                                if (file.getIcon() == null) {
                                    file.setIcon(ApkUtils.getApkIcon(context, file.getPath()));
                                }
                                Glide.with(context).load(file.getIcon()).placeholder(R.drawable.ic_apk).into(holder.fileIcon);
                            } catch (Exception e) {
                                // Any failure reading the APK's package name or icon falls back to
                                // the generic APK drawable.
                                Glide.with(context).load(R.drawable.ic_apk).into(holder.fileIcon);
                            }
                            break;
                        case 1:
                            holder.fileIcon.setScaleType(ImageView.ScaleType.CENTER);
                            // Image rows load a thumbnail from the file path itself. Video rows do
                            // the same, with ic_video shown until the thumbnail arrives.
                            Glide.with(context).load(file.getPath()).into(holder.fileIcon);
                            holder.fileAction.setText("Open");
                            break;
                        case 2:
                            Glide.with(context).load(R.drawable.ic_zip).into(holder.fileIcon);
                            holder.fileAction.setText("Open");
                            break;
                        case 3:
                            Glide.with(context).load(R.drawable.ic_doc).into(holder.fileIcon);
                            holder.fileAction.setText("Open");
                            break;
                        case 4:
                            Glide.with(context).load(R.drawable.music).into(holder.fileIcon);
                            holder.fileAction.setText("Play");
                            break;
                        case 5:
                            holder.fileIcon.setScaleType(ImageView.ScaleType.CENTER);
                            Glide.with(context).load(file.getPath()).placeholder(R.drawable.ic_video).into(holder.fileIcon);
                            holder.fileAction.setText("Play");
                            break;
                        default:
                    }

                } else {
                    // A record whose file is gone from disk is deleted while binding, so the row
                    // drops out once the paged list updates.
                    TransferRepo.deleteFile(file.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reads the position at click time, as rows move without a rebind.
            holder.fileAction.setOnClickListener(v -> onFileActionClicked(holder.getAdapterPosition(), holder, v));
            holder.historyAction.setOnClickListener(v -> onHistoryActionClicked(holder, v));
            return;
        }
        // A null item is a placeholder for data not yet loaded, so the row is hidden instead of
        // showing stale content.
        holder.itemView.setVisibility(View.GONE);
    }

    /**
     * Returns true when the choice is handled. delete_history removes only the record. delete_file
     * opens a confirmation only when the file exists, but still consumes the click when it does
     * not.
     */
    private boolean onMenuItemClicked(TransferableFile file, MenuItem item) {
        if (item.getItemId() == R.id.delete_history) {
            TransferRepo.deleteFile(file.getId());
            return true;
        }
        if (item.getItemId() == R.id.delete_file) {
            if (new File(file.getPath()).exists()) {
                ConfirmDialog dialog = new ConfirmDialog(context);
                dialog.setMessageText("Are you sure to delete this file?");
                dialog.setNegativeAction("No", (dialogInterface, which) -> dialog.dismiss());
                dialog.setPositiveAction("Yes", (dialogInterface, which) -> deleteFile(file, dialog, dialogInterface, which));
                dialog.show();
            }
            return true;
        }
        return false;
    }

    /**
     * For image (1), audio (4) and video (5) entries, the MediaStore row whose _data column equals
     * the path is deleted first; other types skip MediaStore. The dialog is dismissed and the
     * record removed only after that. If anything throws, the exception is swallowed and the
     * dialog stays open.
     */
    private void deleteFile(TransferableFile file, ConfirmDialog dialog, DialogInterface dialogInterface, int which) {
        try {
            ContentResolver contentResolver = context.getContentResolver();

            if (1 == file.getType()) {
                contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file.getPath()});
            } else if (4 == file.getType()) {
                contentResolver.delete(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file.getPath()});
            } else if (5 == file.getType()) {
                contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{file.getPath()});
            }
            dialog.dismiss();
            TransferRepo.deleteFile(file);
        } catch (Exception e) {
        }
    }


    private void onFileActionClicked(int position, ViewHolder holder, View v) {
            TransferableFile file = getItem(position);
            if (file != null) {
                openFile(holder, file);
            }
    }

    private void onHistoryActionClicked(ViewHolder holder, View v) {
        // The position is read at click time, like the file action, so a row that has moved still
        // opens the menu for its current item.
        showHistoryMenu(holder, holder.getAdapterPosition());
    }
}
