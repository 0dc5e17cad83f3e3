package com.sg.ixvetec.all.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.binding.DialogFiltersBinding;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.media.scan.MediaRepository;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.ui.view.SelectView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Each picker tab hosted under a selection bar as MainActivity hosts it, fed with its own input.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerTabsTest {
    /** MediaStore stand-in: the paths of the "images" and "video" tables. */
    public static class Media extends ContentProvider {
        static final Map<String, List<String>> rows = new HashMap<>();
        public boolean onCreate() { return true; }
        public Cursor query(Uri uri, String[] projection, String s, String[] a, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            rows.getOrDefault(uri.getPathSegments().get(1), new ArrayList<>()).forEach(p -> cursor.addRow(new Object[]{p}));
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        FileList.instance.clear();
        Media.rows.clear();
        Robolectric.buildContentProvider(Media.class).create("media");
        java.lang.reflect.Field repo = MediaRepository.class.getDeclaredField("instance");
        repo.setAccessible(true);
        repo.set(null, null);
    }

    private static File file(String path, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    private static P2pFileInfo info(String name, File file, int type) {
        P2pFileInfo info = new P2pFileInfo();
        info.name = name;
        info.size = file.length();
        info.path = file.getPath();
        info.type = type;
        return info;
    }

    private static P2pFileInfo info(File file, int type) {
        return info(file.getName(), file, type);
    }

    private static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** After MediaRepository.prepare(), once the scan and the video query are done. */
    private void prepareMedia() throws Exception {
        MediaRepository.prepare();
        MediaRepository repo = MediaRepository.getInstance();
        waitFor(() -> !repo.getScanLoading().getValue() && !repo.getVideoQueryLoading().getValue());
    }

    private <F extends Fragment> F show(F fragment) {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        SelectView bar = new SelectView(activity, null);
        bar.setId(R.id.SelectView);
        root.addView(bar);
        FrameLayout pager = new FrameLayout(activity);
        pager.setId(View.generateViewId());
        root.addView(pager);
        activity.setContentView(root);
        activity.getSupportFragmentManager().beginTransaction().add(pager.getId(), fragment).commitNow();
        idle();
        return fragment;
    }

    private RecyclerView list(View root) {
        RecyclerView list = root.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    /** Clicks the view {@code id} in row {@code position}, or the row itself for 0. */
    private void click(int position, int id) {
        View row = list(activity.getWindow().getDecorView()).findViewHolderForAdapterPosition(position).itemView;
        (id == 0 ? row : row.findViewById(id)).performClick();
        idle();
    }

    private void search(String text) {
        ((TextView) activity.findViewById(R.id.etSearch)).setText(text);
        idle();
    }

    private void selectAll() {
        activity.findViewById(R.id.cbSelect).performClick();
        idle();
    }

    private int rows() {
        return list(activity.getWindow().getDecorView()).getAdapter().getItemCount();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static File installApp(String label) throws Exception {
        File apk = file("apks/" + label + ".apk", 300);
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "test." + label.toLowerCase();
        pkg.applicationInfo = new ApplicationInfo();
        pkg.applicationInfo.packageName = pkg.packageName;
        pkg.applicationInfo.sourceDir = apk.getPath();
        pkg.applicationInfo.nonLocalizedLabel = label;
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = pkg.packageName;
        launcher.activityInfo.name = "Main";
        launcher.activityInfo.applicationInfo = pkg.applicationInfo;
        android.content.pm.PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(pm).installPackage(pkg);
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), pkg);
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        return apk;
    }

    @Test
    public void appsTabListsLaunchableAppsAndSelectsTheirApks() throws Exception {
        File maps = installApp("Maps");
        File notes = installApp("Notes");
        show(new AppsFragment());
        waitFor(() -> activity.findViewById(R.id.etSearch).isEnabled());
        assertEquals(2, rows());
        assertEquals("Apps (2)", text(R.id.tvTitle));
        search("not");
        assertEquals(1, rows());
        click(0, R.id.app_item_layout);
        assertEquals(Arrays.asList(info("Notes.apk", notes, 0)), FileList.instance);
        search("");
        selectAll();
        assertEquals(Arrays.asList(info("Notes.apk", notes, 0), info("Maps.apk", maps, 0)), FileList.instance);
        selectAll();
        assertTrue(FileList.instance.isEmpty());
    }

    @Test
    public void picturesTabGroupsByFolderAndSelectsAFolder() throws Exception {
        File a = file("DCIM/Camera/a.jpg", 10);
        File b = file("DCIM/Camera/b.jpg", 20);
        File c = file("Pictures/c.png", 30);
        Media.rows.put("images", Arrays.asList(c.getPath(), a.getPath(), b.getPath(), "/gone.jpg"));
        FileListFragment tab = show(new FileListFragment());
        waitFor(() -> rows() == 5);
        RecyclerView.Adapter<?> adapter = list(activity.getWindow().getDecorView()).getAdapter();
        int[] types = new int[5];
        for (int i = 0; i < 5; i++) types[i] = adapter.getItemViewType(i);
        assertEquals("[6, 1, 1, 6, 1]", Arrays.toString(types));
        search("C.P");
        assertEquals(1, rows());
        selectAll();
        assertEquals(Arrays.asList(info(c, 1)), FileList.instance);
        search("");
        click(0, R.id.checkBoxDate);
        assertEquals(Arrays.asList(info(c, 1), info(a, 1), info(b, 1)), FileList.instance);
        click(1, R.id.viewPic);
        assertEquals(Arrays.asList(info(c, 1), info(b, 1)), FileList.instance);
        assertTrue(!((CheckBox) list(tab.getView()).findViewHolderForAdapterPosition(0).itemView).isChecked());
        assertEquals("2 selected", text(R.id.select_view_count));
    }

    @Test
    public void videosTabListsMediaStoreVideos() throws Exception {
        File clip = file("Movies/clip.mp4", 40);
        File trip = file("Movies/trip.mkv", 50);
        Media.rows.put("video", Arrays.asList(clip.getPath(), trip.getPath()));
        prepareMedia();
        show(new VideoFragment());
        assertEquals(2, rows());
        search("TRIP");
        click(0, R.id.app_item_layout);
        assertEquals(Arrays.asList(info(trip, 5)), FileList.instance);
        click(0, R.id.app_item_layout);
        assertTrue(FileList.instance.isEmpty());
        search("");
        selectAll();
        assertEquals(Arrays.asList(info(clip, 5), info(trip, 5)), FileList.instance);
    }

    @Test
    public void musicTabListsAudioFilesOnStorage() throws Exception {
        File song = file("Music/song.mp3", 60);
        file("Music/cover.jpg", 5);
        prepareMedia();
        show(new MusicFragment());
        assertEquals(1, rows());
        assertEquals("Music (1)", text(R.id.tvTitle));
        click(0, 0);
        assertEquals(Arrays.asList(info(song, 4)), FileList.instance);
    }

    @Test
    public void documentsTabFiltersByExtension() throws Exception {
        File pdf = file("Docs/report.pdf", 70);
        File txt = file("Docs/notes.txt", 80);
        prepareMedia();
        show(new DocumentsFragment());
        assertEquals(2, rows());
        activity.findViewById(R.id.tvFilter).performClick();
        idle();
        DialogFiltersBinding dialog = DataBindingUtil.findBinding(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        dialog.recyclerView.measure(0, 0);
        dialog.recyclerView.layout(0, 0, 500, 500);
        dialog.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        dialog.ok.performClick();
        idle();
        assertEquals(1, rows());
        selectAll();
        assertEquals(Arrays.asList(info(txt, 3)), FileList.instance);
        assertTrue(pdf.exists());
    }

    @Test
    public void archivesTabSelectsAllOnlyWhatTheSearchShows() throws Exception {
        File zip = file("Download/photos.zip", 90);
        File rar = file("Download/backup.rar", 100);
        prepareMedia();
        show(new ZipListFragment());
        assertEquals("Archives (2)", text(R.id.tvTitle));
        search("back");
        selectAll();
        assertEquals(Arrays.asList(info(rar, 2)), FileList.instance);
        search("photo");
        click(0, R.id.app_item_layout);
        assertEquals(Arrays.asList(info(rar, 2), info(zip, 2)), FileList.instance);
        search("");
        selectAll();
        assertTrue(FileList.instance.isEmpty());
    }

    @Test
    public void emptySourcesShowTheirEmptyText() throws Exception {
        prepareMedia();
        Fragment[] tabs = {new FileListFragment(), new VideoFragment(), new MusicFragment(), new DocumentsFragment(), new ZipListFragment()};
        String[] empty = {"No pictures found", "No videos found", "No music found", "No documents found", "No archives found"};
        for (int i = 0; i < tabs.length; i++) {
            show(tabs[i]);
            waitFor(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
            assertEquals(empty[i], text(R.id.noContent));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.noContent).getVisibility());
        }
        show(new AppsFragment());
        waitFor(() -> activity.findViewById(R.id.etSearch).isEnabled());
        assertEquals("No apps found", text(R.id.noContent));
    }
}
