/*
 * Shows stored FileModel rows from FileDataBase in the music_view row layout, with a thumbnail
 * chosen by the file's type code and a size text. The list is held here and replaced through
 * setFiles, and getItem hands back a row as an Item. Binding parses the size from the model's path
 * text before touching any view, so a row whose path is not a number goes straight to the cleanup
 * catch. Clicks report the thumbnail and the current position to the ItemClickListener.
 */
package com.sg.ixvetec.all.adapter.file;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.database.FileDataBase;
import com.sg.ixvetec.all.common.database.FileModel;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.common.items.Item;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.util.ApkUtils;
import com.sg.ixvetec.all.util.FormatUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over FileModel rows. Each bind rebuilds a P2pFileInfo to show the selection tick from
 * FileList.instance. A row that throws while binding is deleted from the database and hidden;
 * a row that binds is shown.
 */
public class FileListAdapter extends RecyclerView.Adapter {
    private List<FileModel> files;

    private ItemClickListener listener;

    private Context context;
    /**
     * Obtained once in the constructor and used only to delete rows that fail to bind.
     */
    FileDataBase database;

    public FileListAdapter(Context context, List<FileModel> files) {
        this.context = context;
        this.files = files;
        database = FileDataBase.getInstance(context);
    }

    public Item getItem(int position) {
        return files.get(position);
    }


    /**
     * A non-null list clears the old list and then replaces it; null with an existing list just
     * empties that list; null with no list installs an empty one. No notify call is made here, so
     * the view updates only when the caller notifies.
     */
    public void setFiles(List<FileModel> fileList) {
        if (fileList != null) {
            files.clear();
        } else if (files != null) {
            files.clear();
            return;
        } else {
            fileList = new ArrayList<>();
        }
        files = fileList;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FileModel fileModel = files.get(position);

        FileViewHolder fileViewHolder = (FileViewHolder) holder;

        try {
            P2pFileInfo fileItem = new P2pFileInfo();
            fileItem.name = fileModel.getTitle();
            fileItem.type = fileModel.getType();
            // The path field holds the size as text, e.g. "2048" gives 2048; a non-numeric value
            // throws here, before any view changes.
            fileItem.size = Long.parseLong(fileModel.getPath());
            fileItem.path = fileModel.getId();

            if (FileList.instance.contains(fileItem)) {
                fileViewHolder.checkView.setVisibility(View.VISIBLE);
            } else {
                // GONE here, unlike the INVISIBLE used by the other adapters, so an unticked mark
                // takes no space.
                fileViewHolder.checkView.setVisibility(View.GONE);
            }
            switch (fileModel.getType()) {
                case 0: {
                    // A failure reading the APK icon is caught locally, so it does not reach the
                    // outer catch and get the row deleted.
                    try {
                        final File apkFile = new File(fileModel.getId());
                        Drawable apkIcon = ApkUtils.getApkIcon(context, apkFile.getAbsolutePath());
                        fileViewHolder.thumbnail.setImageDrawable(apkIcon);
                    } catch (Exception e) {
                        // keep the current icon when the APK icon can't be read
                    }
                }
                break;
                case 1: {
                    Glide.with(context)
                            .load(fileModel.getId())
                            .into(fileViewHolder.thumbnail);

                }

                break;
                case 2: {
                    Glide.with(context)
                            .load(R.drawable.ic_zip)
                            .into(fileViewHolder.thumbnail);

                }
                break;

                case 3: {
                    Glide.with(context)
                            .load(R.drawable.ic_doc)
                            .into(fileViewHolder.thumbnail);

                }

                break;
                case 4:
                    Glide.with(context)
                            .load(R.drawable.music)
                            .into(fileViewHolder.thumbnail);
                    break;
                case 5: {
                    // Reads the path field directly; a null or empty value shows the ic_video
                    // placeholder instead of a frame.
                    String videoPath = fileModel.path;
                    RequestOptions requestOptions = new RequestOptions();
                    requestOptions.fitCenter()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.drawable.ic_video)
                            .centerCrop();
                    if (videoPath != null && !videoPath.equals("")) {
                        // thumbnail(0.4f) first shows a version at 40% of the full size while the
                        // full frame loads.
                        Glide.with(context).asBitmap().thumbnail(0.4f).load(fileModel.path).apply(requestOptions).into(fileViewHolder.thumbnail);
                    } else {
                        Glide.with(context).load(R.drawable.ic_video).apply(requestOptions).into(fileViewHolder.thumbnail);
                    }
                }
                break;

            }

            String size = FormatUtils.formatBytes(Long.parseLong(fileModel.getPath()));

            // Visibility is reset because a recycled holder may have been hidden by an earlier
            // failed bind.
            fileViewHolder.itemView.setVisibility(View.VISIBLE);
            fileViewHolder.nameView.setText(files.get(position).getTitle());
            fileViewHolder.sizeView.setText(size);

            fileViewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null)
                        listener.onItemClick(fileViewHolder.thumbnail, fileViewHolder.getAdapterPosition());
                }
            });
        } catch (Exception e) {
            // Deletes by fileId, but the model stays in files and in getItemCount; only its view
            // is hidden.
            database.getFileDao().deleteFile(fileModel.fileId);
            fileViewHolder.itemView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Inflating without a parent means the layout_ attributes on the row's root are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.music_view, null);

        return new FileViewHolder(view);
    }

    class FileViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbnail;
        TextView nameView;
        TextView sizeView;
        ImageView checkView;
        RelativeLayout itemLayout;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.imageView);
            nameView = itemView.findViewById(R.id.file_name);
            sizeView = itemView.findViewById(R.id.file_size);
            checkView = itemView.findViewById(R.id.app_choice);
            itemLayout = itemView.findViewById(R.id.app_item_layout);
        }
    }


    public interface ItemClickListener {
        void onItemClick(View iv, int pos);
    }
}
