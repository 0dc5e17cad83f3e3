/*
 * Gathers local files for the app's screens as one shared instance: prepare creates it once and
 * starts both a background walk of external storage and a MediaStore video query. The walk sorts
 * each file by its name into archives, audio or documents and hands every addition to the main
 * thread, where the contains check, the addition and the LiveData notice all happen. Document
 * extensions are collected into a sorted set during the walk and published as options once it
 * ends. The video query fills its list through a query callback. Two flags report when the walk
 * and the query have finished.
 */
package com.sg.ixvetec.all.media.scan;

import android.annotation.SuppressLint;
import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lw.internalmarkiting.ContextHolder;
import com.lw.internalmarkiting.tasks.FileScanner;
import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.common.items.AppItem;
import com.sg.ixvetec.all.common.items.FolderItem;
import com.sg.ixvetec.all.common.items.Item;
import com.sg.ixvetec.all.common.items.ItemOption;
import com.sg.ixvetec.all.common.items.MediaItem;
import com.sg.ixvetec.all.util.FormatUtils;
import async.core.ScanResult;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

public class MediaRepository {
    /**
     * Null until prepare runs; getInstance only returns it.
     */
    private static MediaRepository instance;
    /**
     * Filled by addVideo from the query callback, not through addOnMain.
     */
    private final List<Item> videoItems = new ArrayList();
    /**
     * Each LiveData holds its own list from the start, so observers keep seeing the same list
     * object as it grows; setValue or postValue with that same list is what notifies them.
     */
    private final MutableLiveData<List<Item>> videoData = new MutableLiveData<>(videoItems);
    /**
     * Starts TRUE so screens show loading until the video query completes.
     */
    private final MutableLiveData<Boolean> videoLoading = new MutableLiveData<>(Boolean.TRUE);
    private final List<Item> audioItems = new ArrayList();
    private final MutableLiveData<List<Item>> audioData = new MutableLiveData<>(audioItems);
    private final List<ItemOption> extensionItems = new ArrayList();
    private final MutableLiveData<List<ItemOption>> extensionData = new MutableLiveData<>(extensionItems);
    /**
     * A TreeSet keeps extensions unique and sorted: seeing "pdf", "doc", "pdf" leaves doc, pdf.
     */
    private final Set<String> extensions = new TreeSet();
    private final List<Item> documentItems = new ArrayList();
    private final MutableLiveData<List<Item>> documentData = new MutableLiveData<>(documentItems);
    private final List<Item> archiveItems = new ArrayList();
    private final MutableLiveData<List<Item>> archiveData = new MutableLiveData<>(archiveItems);
    private final MutableLiveData<Boolean> scanLoading = new MutableLiveData<>(Boolean.TRUE);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private static class VideoQueryHandler extends AsyncQueryHandler {
        private final MediaRepository repository;

        VideoQueryHandler(Context context, MediaRepository repository) {
            super(context.getContentResolver());
            this.repository = repository;
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            if (cursor != null) {
                // Only iterate the Cursor if it is non-null.
                for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                    File file = new File(cursor.getString(0));
                    if (file.exists()) {
                        AppItem item = new AppItem();
                        item.title = file.getName();
                        item.type = 5;
                        item.path = FormatUtils.formatBytes(file.length());
                        item.id = file.getAbsolutePath();
                        this.repository.addVideo(item);
                    }
                }

                if (!cursor.isClosed()) {
                    cursor.close();
                }
            }
            // Reached even when the cursor is null, so the video loading flag is cleared either
            // way.
            repository.onVideoQueryDone();
        }
    }

    private MediaRepository() {
    }

    /**
     * The scan runs on its own thread, while screens read these lists on the main thread: the
     * check, the addition and the notice all run there.
     */
    private <T> void addOnMain(List<T> list, T item, MutableLiveData<List<T>> data) {
        mainHandler.post(() -> {
            if (!list.contains(item)) {
                list.add(item);
                data.setValue(list);
            }
        });
    }

    /**
     * Unlike addOnMain there is no contains check; postValue hands the notice to the main thread.
     */
    private void addVideo(AppItem item) {
        videoItems.add(item);
        videoData.postValue(videoItems);
    }

    private boolean isAudioFile(String path) {
        // The MIME type is guessed from the name alone; an exception from the guess counts as no
        // match, and the .mp3 and .mp suffixes still count as audio.
        String mimeType = null;
        try {
            mimeType = URLConnection.guessContentTypeFromName(path);
        } catch (Exception ignored) {
        }

        return (mimeType != null && mimeType.startsWith("audio")) || path.endsWith(".mp3") || path.endsWith(".mp");
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void scanDirectory(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;

        for (File file : files) {
            if (file == null) {
                continue;
            }
            if (file.isDirectory()) {
                scanDirectory(file);
                continue;
            } else {
                FolderItem archiveItem;
                // Suffix matching is case-sensitive, so "backup.ZIP" is not listed as an archive.
                if (file.getAbsolutePath().endsWith(".zip")) {
                    archiveItem = new FolderItem();
                    ContextHolder.getContext().getResources().getDrawable(R.drawable.ic_zip);
                    archiveItem.title = file.getName();
                    archiveItem.type = 2;
                    archiveItem.path = FormatUtils.formatBytes(file.length());
                    archiveItem.id = file.getAbsolutePath();
                    addOnMain(archiveItems, archiveItem, archiveData);
                } else if (file.getAbsolutePath().endsWith(".rar")) {
                    archiveItem = new FolderItem();
                    ContextHolder.getContext().getResources().getDrawable(R.drawable.ic_rar);
                    archiveItem.title = file.getName();
                    archiveItem.type = 2;
                    archiveItem.path = FormatUtils.formatBytes(file.length());
                    archiveItem.id = file.getAbsolutePath();
                    addOnMain(archiveItems, archiveItem, archiveData);
                } else {
                    try {
                        if (isAudioFile(file.getAbsolutePath())) {
                            MediaItem item = new MediaItem();
                            ContextHolder.getContext().getResources().getDrawable(R.drawable.music);

                            item.title = file.getName();
                            item.type = 4;
                            item.path = FormatUtils.formatBytes(file.length());
                            item.id = file.getAbsolutePath();

                            addOnMain(audioItems, item, audioData);
                        }
                    } catch (Exception ignored) {
                    }
                }

                // The document kind is chosen by suffix; .doc and .docx share one branch, as do
                // .xls and .xlsx, and every match gets type 3.
                FolderItem docItem = null;
                if (file.getName().endsWith(".pdf")) {
                    docItem = new FolderItem();
                    ContextHolder.getContext().getResources()
                            .getDrawable(R.drawable.ic_pdf);
                } else if (file.getName().endsWith(".xml")) {
                    docItem = new FolderItem();
                    ContextHolder.getContext().getResources()
                            .getDrawable(R.drawable.ic_xml);
                } else if (file.getName().endsWith(".doc") || file.getName().endsWith(".docx")) {
                    docItem = new FolderItem();
                    ContextHolder.getContext().getResources()
                            .getDrawable(R.drawable.ic_doc);
                } else if (file.getName().endsWith(".txt")) {
                    docItem = new FolderItem();
                    ContextHolder.getContext().getResources()
                            .getDrawable(R.drawable.ic_text);
                } else if (file.getName().endsWith(".rtf")) {
                    docItem = new FolderItem();
                    ContextHolder.getContext().getResources()
                            .getDrawable(R.drawable.ic_rtf);
                } else if (file.getName().endsWith(".xls") || file.getName().endsWith(".xlsx")) {
                    docItem = new FolderItem();
                    ContextHolder.getContext().getResources()
                            .getDrawable(R.drawable.ic_xls);
                }

                if (docItem != null) {
                    docItem.title = file.getName();
                    docItem.type = 3;
                    docItem.path = FormatUtils.formatBytes(file.length());
                    docItem.id = file.getAbsolutePath();
                    addOnMain(documentItems, docItem, documentData);
                    try {
                        // The extension is the text after the last dot, e.g.
                        // "/sdcard/a.b/report.pdf" gives "pdf".
                        String extension = docItem.id.substring(docItem.id.lastIndexOf(".") + 1);
                        if (extension != null && !extension.trim().isEmpty()) {
                            extensions.add(extension);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static MediaRepository getInstance() {
        return instance;
    }

    /**
     * Only the first call creates the instance and starts the walk and query; later calls do
     * nothing.
     */
    public static void prepare() {
        if (instance == null) {
            instance = new MediaRepository();
            instance.scanStorage();
            instance.queryVideos();
        }
    }

    private void onFilesScanned(ScanResult scanResult) {
        // Runs as the FileScanner callback and walks from the external storage root; the
        // ScanResult is not read.
        scanDirectory(Environment.getExternalStorageDirectory());
        // Each collected extension becomes an ItemOption built with true, in the set's sorted
        // order.
        List<ItemOption> options = extensions.stream().map(extension -> new ItemOption(extension, true)).collect(Collectors.toList());
        mainHandler.post(() -> {
            // The options are appended on the main thread; since prepare creates one instance,
            // this runs once per instance.
            extensionItems.addAll(options);
            extensionData.setValue(extensionItems);
        });
        // Posted after the lists' additions, so it reaches the main thread after them.
        scanLoading.postValue(Boolean.FALSE);
    }

    private void scanStorage() {
        FileScanner.scan(this::onFilesScanned).start();
    }

    private void queryVideos() {
        // instance is already assigned by prepare before this runs, so the handler gets a
        // non-null repository.
        VideoQueryHandler handler = new VideoQueryHandler(ContextHolder.getContext(), instance);
        // Token 1, no cookie, only the file path column, no selection, sorted by modification
        // date.
        handler.startQuery(1, null, MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA},
                null,
                null,
                MediaStore.Video.Media.DATE_MODIFIED);
    }

    private void onVideoQueryDone() {
        videoLoading.setValue(Boolean.FALSE);
    }

    public LiveData<List<ItemOption>> getExtensionItems() {
        return extensionData;
    }

    public LiveData<List<Item>> getDocumentItems() {
        return documentData;
    }

    public LiveData<List<Item>> getMusicItems() {
        return audioData;
    }

    public LiveData<List<Item>> getVideoItems() {
        return videoData;
    }

    public LiveData<List<Item>> getArchiveItems() {
        return archiveData;
    }

    public LiveData<Boolean> getScanLoading() {
        return scanLoading;
    }

    public MutableLiveData<Boolean> getVideoQueryLoading() {
        return videoLoading;
    }
}
