/*
 * Drives each picker tab fragment (apps, pictures, videos, music, documents, archives) inside a
 * bare AppCompatActivity and checks the shared FileList selection after searches, row clicks and
 * select-all taps. The activity's content is a vertical LinearLayout with a SelectView on top and
 * a frame below that holds the fragment. setUp empties FileList and the Media rows, registers
 * Media, and nulls static fields of MediaRepository and FloatViewManager so no state carries over
 * between tests. Tests write real files under external storage with file(). Tabs that rely on the
 * storage scan or the video query call prepareMedia before show. Every outcome is checked through
 * selected(), which compares FileList to the expected entries in order.
 */
package com.sg.ixvetec.all.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.setStaticField;

import android.content.Intent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.*;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.view.View;
import android.widget.*;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sg.ixvetec.all.R;
import com.sg.ixvetec.all.adapter.DocumentAdapter;
import com.sg.ixvetec.all.binding.DialogFiltersBinding;
import com.sg.ixvetec.all.common.filelist.FileList;
import com.sg.ixvetec.all.media.scan.MediaRepository;
import com.sg.ixvetec.all.transfer.model.P2pFileInfo;
import com.sg.ixvetec.all.ui.view.FloatViewManager;
import com.sg.ixvetec.all.ui.main.MainActivity;
import com.sg.ixvetec.all.ui.view.SelectView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

/** Each picker tab, hosted under a selection bar as MainActivity hosts it, fed its own input. */
@RunWith(RobolectricTestRunner.class)
public class PickerTabsTest {
    /**
     * Set by show(); list(), row(), search(), selectAll() and text() all look views up in it, so
     * show must run before any of them.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        // FileList.instance is reached statically and outlives a test, so picks from an earlier
        // test would otherwise appear in selected() comparisons.
        FileList.instance.clear();
        Media.rows.clear();
        // "media" is the authority MediaStore content Uris use, so the fragments' MediaStore
        // queries reach Media.query and read whatever the test put in Media.rows.
        Robolectric.buildContentProvider(Media.class).create("media");
        // process-wide singletons start afresh, as in a new process
        setStaticField(MediaRepository.class, "instance", null);
        setStaticField(FloatViewManager.class, "view", null);
        setStaticField(FloatViewManager.class, "windowManager", null);
    }

    /**
     * Writes a file of the given number of zero bytes at path under external storage, creating
     * parent folders first; the file's length() then equals bytes, which selected() copies into
     * the expected size.
     */
    private static File file(String path, int bytes) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[bytes]);
        return file;
    }

    /** MediaStore stand-in: the DATA column of the table {@code rows} holds for a Uri. */
    public static class Media extends ContentProvider {
        /**
         * Keyed by content Uri and filled by a test before the fragment queries; a Uri with no
         * entry yields an empty cursor.
         */
        static final Map<Uri, File[]> rows = new HashMap<>();
        public boolean onCreate() { return true; }
        /**
         * Selection, arguments and sort order are ignored; each row holds one value, the file's
         * path. MatrixCursor.addRow throws unless the array length equals the column count, so a
         * caller has to project exactly one column.
         */
        public Cursor query(Uri uri, String[] columns, String s, String[] a, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            for (File f : rows.getOrDefault(uri, new File[0])) cursor.addRow(new Object[]{f.getPath()});
            return cursor;
        }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues v) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /** FileList holds exactly these files, as entries of the given type. */
    private static void selected(int type, File... files) {
        // Builds one entry per file with name, size, path and type. ArrayList.equals needs the
        // other side to be a List with equal elements in the same order, so selected(0, notes,
        // maps) requires Notes before Maps, and selected(0) with no files requires an empty
        // selection.
        List<P2pFileInfo> expected = new ArrayList<>();
        for (File file : files) {
            P2pFileInfo info = new P2pFileInfo();
            info.name = file.getName();
            info.size = file.length();
            info.path = file.getPath();
            info.type = type;
            expected.add(info);
        }
        assertEquals(expected, FileList.instance);
    }

    /**
     * Runs main-looper tasks due within the next 50 ms of shadow time, advancing the shadow clock
     * by that much.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Polls up to 250 times, sleeping 20 ms of real time and then idling the looper each round.
     * That gives background threads about 5 seconds (250 × 20 ms) to post results to the main
     * thread. The final assertTrue fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the storage scan and the video query and waits for both. */
    private static void prepareMedia() throws Exception {
        // Both loading flags must be false before any tab is shown; otherwise a fragment would
        // render an unfinished list.
        MediaRepository.prepare();
        MediaRepository repo = MediaRepository.getInstance();
        waitFor(() -> !repo.getScanLoading().getValue() && !repo.getVideoQueryLoading().getValue());
    }

    private void show(Fragment fragment) {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() creates the activity, so views inflated later resolve
        // AppTheme's attributes.
        host.get().setTheme(R.style.AppTheme);
        activity = host.setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // The selection bar gets the id R.id.SelectView and is stored in the static
        // MainActivity.selectView. The fragment can then reach it as it would under MainActivity.
        root.addView(new SelectView(activity, null));
        root.getChildAt(0).setId(R.id.SelectView);
        MainActivity.selectView = (SelectView) root.getChildAt(0);
        FrameLayout pager = new FrameLayout(activity);
        // A fragment transaction needs a container id; generateViewId gives one that cannot clash
        // with ids inside the fragment's own layout.
        pager.setId(View.generateViewId());
        root.addView(pager);
        activity.setContentView(root);
        // commitNow runs the add synchronously, so the fragment's views exist when show returns.
        activity.getSupportFragmentManager().beginTransaction().add(pager.getId(), fragment).commitNow();
        idle();
    }

    private RecyclerView list() {
        return activity.findViewById(R.id.recyclerView);
    }

    /**
     * A RecyclerView that has never been measured and laid out binds no view holders. Measuring
     * and laying it out at 4000 × 4000 px binds every row these tests use, so
     * findViewHolderForAdapterPosition returns non-null.
     */
    private static RecyclerView lay(RecyclerView list) {
        int size = View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY);
        list.measure(size, size);
        list.layout(0, 0, 4000, 4000);
        return list;
    }

    private View row(int position) {
        return lay(list()).findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Counts adapter items, which include folder headers. In the pictures test, three images in
     * two folders give 5.
     */
    private int rows() {
        return list().getAdapter().getItemCount();
    }

    /** Clicks view {@code id} of a row, or the row itself for 0. */
    private void click(int position, int id) {
        (id == 0 ? row(position) : row(position).findViewById(id)).performClick();
        // Lets click handlers' posted work, such as the selection count update, run before the
        // next assertion.
        idle();
    }

    /**
     * Sets etSearch's text; the following idle lets filtering that was posted to the main thread
     * finish before rows() is read.
     */
    private void search(String text) {
        ((TextView) activity.findViewById(R.id.etSearch)).setText(text);
        idle();
    }

    /**
     * Taps cbSelect. In these tests a second tap with every shown row already picked clears them.
     */
    private void selectAll() {
        activity.findViewById(R.id.cbSelect).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Takes out the app under test, which is launchable too. */
    private static ShadowPackageManager packages() {
        // The app under test has a launcher activity too; removing its package leaves only the
        // apps that installApp adds.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.removePackage(RuntimeEnvironment.getApplication().getPackageName());
        return pm;
    }

    /**
     * Writes a 300-byte apk under apks/ and registers package "test.<label>" with that apk as
     * sourceDir and as the archive path. It also adds a ResolveInfo for the MAIN/LAUNCHER intent
     * pointing at the app. A selected app's path and size therefore come from that apk file, as
     * selected(0, notes) expects.
     */
    private static File installApp(ShadowPackageManager pm, String label) throws Exception {
        File apk = file("apks/" + label + ".apk", 300);
        PackageInfo pkg = new PackageInfo();
        ApplicationInfo app = pkg.applicationInfo = new ApplicationInfo();
        app.packageName = pkg.packageName = "test." + label;
        app.sourceDir = apk.getPath();
        app.nonLocalizedLabel = new SpannableString(label); // a label may be styled text
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.applicationInfo = app;
        pm.installPackage(pkg);
        pm.setPackageArchiveInfo(apk.getPath(), pkg);
        // Each call adds one more ResolveInfo for the same launcher intent, so installing Maps and
        // Notes gives two launchable apps.
        pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
        return apk;
    }

    @Test
    public void appsTabListsLaunchableAppsAndSelectsTheirApks() throws Exception {
        ShadowPackageManager pm = packages();
        File maps = installApp(pm, "Maps");
        File notes = installApp(pm, "Notes");
        AppsFragment apps = new AppsFragment();
        show(apps);
        // Loading runs in the background; the search box is enabled once the list is loaded.
        waitFor(() -> activity.findViewById(R.id.etSearch).isEnabled());
        assertEquals("Apps (2)", text(R.id.tvTitle));
        // a new view over the loaded list, as after a rotation
        activity.getSupportFragmentManager().beginTransaction().detach(apps).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(apps).commitNow();
        idle();
        assertTrue(activity.findViewById(R.id.etSearch).isEnabled());
        // "not" matches "Notes" despite the capital N, so the search ignores case; Maps is
        // filtered out.
        search("not");
        assertEquals(1, rows());
        click(0, R.id.app_item_layout);
        selected(0, notes);
        search("");
        // With the search cleared, select all adds Maps after the already picked Notes, giving the
        // order notes, maps.
        selectAll();
        selected(0, notes, maps);
        selectAll();
        selected(0);
    }

    @Test
    public void picturesTabGroupsByFolderAndSelectsAFolder() throws Exception {
        File a = file("DCIM/Camera/a.jpg", 10);
        File b = file("DCIM/Camera/b.jpg", 20);
        File c = file("Pictures/c.png", 30);
        // /gone.jpg does not exist on disk and is expected to be dropped: three real images give 3
        // rows plus 2 folder headers, 5 in all.
        Media.rows.put(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new File[]{c, a, b, new File("/gone.jpg")});
        show(new FileListFragment());
        waitFor(() -> rows() == 5);
        RecyclerView.Adapter<?> adapter = list().getAdapter();
        // View type 6 is a folder header and 1 an image. The order shows DCIM/Camera with a and b
        // first, then Pictures with c, although the cursor returned c first.
        assertArrayEquals(new int[]{6, 1, 1, 6, 1}, IntStream.range(0, 5).map(adapter::getItemViewType).toArray());
        // "C.P" matches c.png with the dot taken literally and case ignored; the single row left
        // is the image alone, without a header.
        search("C.P");
        assertEquals(1, rows());
        selectAll();
        selected(1, c);
        search("");
        // Row 0 is the Camera header. Its checkbox adds a and b after the already picked c, giving
        // c, a, b.
        click(0, R.id.checkBoxDate);
        selected(1, c, a, b);
        // Row 1 is a; tapping its picture unpicks it. The header's checkbox then turns off,
        // because its folder is no longer fully picked.
        click(1, R.id.viewPic);
        selected(1, c, b);
        assertFalse(((CheckBox) row(0)).isChecked());
        assertEquals("2 selected", text(R.id.select_view_count));
    }

    @Test
    public void videosTabListsMediaStoreVideos() throws Exception {
        File clip = file("Movies/clip.mp4", 40);
        File trip = file("Movies/trip.mkv", 50);
        Media.rows.put(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, new File[]{clip, trip});
        // Preparing before show means the video list is already loaded when the fragment appears,
        // so no waitFor is needed.
        prepareMedia();
        show(new VideoFragment());
        assertEquals(2, rows());
        // The upper-case "TRIP" still finds trip.mkv. Two clicks on the same row pick and then
        // unpick it, leaving an empty selection.
        search("TRIP");
        click(0, R.id.app_item_layout);
        selected(5, trip);
        click(0, R.id.app_item_layout);
        selected(0);
        search("");
        selectAll();
        selected(5, clip, trip);
    }

    @Test
    public void musicTabListsAudioFilesOnStorage() throws Exception {
        File song = file("Music/song.mp3", 60);
        // The jpg in Music is not audio and must not be counted, hence "Music (1)".
        file("Music/cover.jpg", 5);
        prepareMedia();
        show(new MusicFragment());
        assertEquals("Music (1)", text(R.id.tvTitle));
        assertNotNull(((ImageView) row(0).findViewById(R.id.imageView)).getDrawable());
        // Id 0 makes click() tap the row view itself rather than a child.
        click(0, 0);
        selected(4, song);
    }

    @Test
    public void documentsTabFiltersByExtension() throws Exception {
        file("Docs/report.pdf", 70);
        File txt = file("Docs/notes.txt", 80);
        // A zero-byte file is still listed: 3 rows.
        file("Docs/empty.rtf", 0);
        prepareMedia();
        show(new DocumentsFragment());
        assertEquals(3, rows());
        // Each row's file_name text must equal its adapter item's title, position by position.
        for (int i = 0; i < 3; i++)
            assertEquals(((DocumentAdapter) list().getAdapter()).getItem(i).getTitle(), ((TextView) row(i).findViewById(R.id.file_name)).getText().toString());
        activity.findViewById(R.id.tvFilter).performClick();
        idle();
        // The filter dialog's binding is found from its tvOk view, giving access to its own list
        // and OK button.
        DialogFiltersBinding dialog = DataBindingUtil.findBinding(ShadowDialog.getLatestDialog().findViewById(R.id.tvOk));
        // The dialog list is laid out once, so positions 0 and 1 have view holders. Tapping those
        // entries and pressing OK leaves only the txt row, so these taps exclude the pdf and rtf
        // types.
        lay(dialog.recyclerView).findViewHolderForAdapterPosition(0).itemView.performClick(); // pdf
        dialog.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick(); // rtf
        dialog.ok.performClick();
        idle();
        assertEquals(1, rows());
        selectAll();
        selected(3, txt);
    }

    @Test
    public void archivesTabSelectsAllOnlyWhatTheSearchShows() throws Exception {
        File zip = file("Download/photos.zip", 90);
        File rar = file("Download/backup.rar", 100);
        prepareMedia();
        show(new ZipListFragment());
        assertEquals("Archives (2)", text(R.id.tvTitle));
        // Select all with "back" in the search box picks only backup.rar, the one shown row.
        search("back");
        selectAll();
        selected(2, rar);
        search("photo");
        // Picking photos.zip under another search appends it after rar.
        click(0, R.id.app_item_layout);
        selected(2, rar, zip);
        search("");
        // With both archives shown and both already picked, select all clears the selection.
        selectAll();
        selected(0);
    }

    @Test
    public void emptySourcesShowTheirEmptyText() throws Exception {
        // No media files and no apps, so every source is empty; the apps tab is covered because
        // packages() removes the app under test.
        prepareMedia();
        packages();
        Fragment[] tabs = {new FileListFragment(), new VideoFragment(), new MusicFragment(), new DocumentsFragment(), new ZipListFragment(), new AppsFragment()};
        String[] empty = {"pictures", "videos", "music", "documents", "archives", "apps"};
        for (int i = 0; i < tabs.length; i++) {
            // Each tab gets a new host activity from show; the tabs and empty arrays must stay in
            // the same order.
            show(tabs[i]);
            waitFor(() -> activity.findViewById(R.id.loading).getVisibility() == View.GONE);
            assertEquals("No " + empty[i] + " found", text(R.id.noContent));
            assertEquals(View.VISIBLE, activity.findViewById(R.id.noContent).getVisibility());
        }
    }
}
