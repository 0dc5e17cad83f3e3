/*
 * Drives the app through Robolectric on the paused main looper. start() builds and resumes an
 * activity from an intent, next() takes the next launch off the application's queue, and idle()
 * advances virtual time so posted work and delays run. Tests chain these in the order the app
 * opens its screens, so each next() must follow the step that launches that screen. openMain() and
 * pick() are public for reaching the main screen and tapping a list row, and screenshots rely on
 * native graphics.
 */
package com.sg.ixvetec.all;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.sg.ixvetec.all.ui.main.MainActivity;
import com.sg.ixvetec.all.ui.main.PermissionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;

import java.io.FileOutputStream;
import java.time.Duration;

/** Starts the app from its launcher as a user would and leaves a screenshot of each screen in target/. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {
    /**
     * Storage and both location permissions, granted together by openMain() so no permission
     * prompt waits for input.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    public static void idle(long millis) {
        // Virtual time only: every task due within the given milliseconds runs, with no real
        // waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Builds and shows the activity an intent names, as the system would. */
    static Activity start(Intent intent) throws Exception {
        // The intent must name a component; asSubclass throws ClassCastException if that class is
        // not an Activity. setup() takes it through create, start, resume and making it visible,
        // then 100 ms of idle lets posted work run.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        idle(100);
        return activity;
    }

    /** Shows the activity the app last started. */
    static Activity next() throws Exception {
        // getNextStartedActivity removes the intent from the queue, so each call moves on to the
        // following launch; with none queued the intent is null and start() throws
        // NullPointerException.
        return start(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opens the main screen with every permission granted; its tabs come once TedPermission's screen agrees. */
    public static MainActivity openMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Drawing over other apps is a setting rather than a runtime permission, so it is faked on
        // its own.
        ShadowSettings.setCanDrawOverlays(true);
        start(new Intent(app, PermissionsActivity.class)); // finds all granted and goes on
        MainActivity main = (MainActivity) next();
        // Only the main activity is kept; this second launch is started and then dropped.
        next();
        return main;
    }

    /** Clicks row {@code row} of the tab at {@code page} once its list has it, scrolled into view; the fly-in starts. */
    public static void pick(MainActivity main, int page, int row) throws Exception {
        ((ViewPager) main.findViewById(R.id.activity_file_viewpager)).setCurrentItem(page);
        Fragment tab = main.getSupportFragmentManager().getFragments().get(page);
        RecyclerView list = tab.requireView().findViewById(R.id.recyclerView);
        // Waits up to 250 rounds, each a real 20 ms sleep so background loading can progress plus
        // 50 ms of virtual time to deliver its results, at most about 5 s of real time; if the
        // list stays empty, findViewHolderForAdapterPosition returns null and the click throws
        // NullPointerException.
        for (int i = 0; i < 250 && list.getChildCount() == 0; i++) {
            Thread.sleep(20);
            idle(50);
        }
        list.scrollToPosition(row);
        idle(50);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.app_item_layout).performClick();
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since a zero width or height makes createBitmap
        // throw; at w360dp-h640dp-xhdpi, density 2, it comes to about 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path needs a target directory under the working directory, or
        // FileOutputStream throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle(100);
    }

    @Test
    public void splashThenPermissionsThenMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        screenshot(splash, "1-splash");
        // 4000 ms of virtual time must be enough for the splash to finish itself.
        idle(4000);
        assertTrue(splash.isFinishing());

        Activity permissions = next();
        click(permissions, R.id.textNext);
        // peek leaves the queue untouched; null shows Next opens nothing while permissions are
        // missing.
        assertEquals(null, shadowOf((Application) app).peekNextStartedActivity());
        for (int id : new int[]{R.id.locationSwitch, R.id.storageSwitch}) {
            click(permissions, id); // the user allows what the switch asks for
            ShadowActivity.PermissionsRequest asked = shadowOf(permissions).getLastRequestedPermission();
            // Each request is answered as the user allowing it: the shadow grants exactly the
            // asked permissions and the result carries two GRANTED codes, as for a two-permission
            // request.
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            permissions.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        }
        click(permissions, R.id.overlaySwitch);
        Intent settings = shadowOf(permissions).getNextStartedActivityForResult().intent;
        ShadowSettings.setCanDrawOverlays(true);
        // The result code is CANCELED while the overlay setting is already on, so the switch check
        // that follows passes only if the screen reads the permission state rather than the result
        // code.
        shadowOf(permissions).receiveResult(settings, Activity.RESULT_CANCELED, null);
        for (int id : new int[]{R.id.overlaySwitch, R.id.storageSwitch, R.id.locationSwitch})
            assertTrue(((SwitchCompat) permissions.findViewById(id)).isChecked());
        screenshot(permissions, "2-permissions");
        click(permissions, R.id.textNext);

        Activity main = next();
        next(); // TedPermission's screen, which finds everything granted
        TabLayout tabs = main.findViewById(R.id.activity_file_tabLayout);
        // Tab count and pager page count must both be six.
        assertEquals(6, tabs.getTabCount());
        assertEquals(6, ((ViewPager) main.findViewById(R.id.activity_file_viewpager)).getAdapter().getCount());
        screenshot(main, "3-main");
    }

    @Test
    public void locationSwitchAsksAgainAfterFineLocationIsDenied() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowSettings.setCanDrawOverlays(true);
        Activity permissions = start(new Intent(app, PermissionsActivity.class));
        click(permissions, R.id.locationSwitch);
        ShadowActivity.PermissionsRequest asked = shadowOf(permissions).getLastRequestedPermission();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION); // the user allows approximate location only
        permissions.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // Coarse location alone is not enough: the switch stays off.
        assertFalse(((SwitchCompat) permissions.findViewById(R.id.locationSwitch)).isChecked());
        click(permissions, R.id.locationSwitch);
        // A new request object shows that tapping again asks once more instead of treating the
        // denial as final.
        assertNotSame(asked, shadowOf(permissions).getLastRequestedPermission());
    }
}
