/*
 * Static helpers that Robolectric tests use to reach the test Application, run posted main-looper
 * work, force a RecyclerView to lay out so a given row's view exists, register a launchable app
 * with the shadow PackageManager, and collect TextView texts by id from a view tree. Each helper
 * that touches the host goes through app(), so within one test they all act on the same
 * application and package manager.
 */
package com.pelvevex.toolmanager;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** What the tests need of the host: time, layout, installed apps. */
final class TestSupport {
    private TestSupport() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Advances the shadow main-looper clock by millis and runs the tasks that fall due in that
     * time, so Handler posts and delayed callbacks only run once a test calls this.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The laid-out tile at an adapter position, scrolled into view first. */
    static View tile(RecyclerView rv, int position) {
        // Scrolling first makes the layout manager place the target row, so the layout pass below
        // creates its holder even when the row lies beyond the first screen.
        rv.scrollToPosition(position);
        // Measures 720 px wide exactly and up to 1280 px tall; a test gets no layout pass on its
        // own, so without this measure and the layout below no rows would be bound.
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, rv.getMeasuredWidth(), rv.getMeasuredHeight());
        // Throws NullPointerException if the position is out of range or still has no holder,
        // which fails the calling test.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Installs an app with a launcher activity packageName/.Main. */
    static ComponentName installApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // From here the shadow package manager knows the package, and its label comes from
        // nonLocalizedLabel.
        shadowOf(app().getPackageManager()).installPackage(info);
        // Gives the package an icon, so icon lookups for it return a drawable.
        shadowOf(app().getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(Color.MAGENTA));
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        // Adds the activity only if no activity of that name exists yet, so installing the same
        // package twice does not register it twice.
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The MAIN plus LAUNCHER filter lets launch-intent queries for this package resolve to the
        // Main activity.
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(main, filter);
        return main;
    }

    /** Texts of every TextView with this id below root. */
    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        // The root itself is checked, so a matching TextView passed as root yields a one-element
        // list.
        if (root.getId() == id && root instanceof TextView)
            out.add(((TextView) root).getText().toString());
        // Walks depth-first with children in index order; a tree with no match gives an empty
        // list.
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) root).getChildAt(i), id));
        return out;
    }
}
