/*
 * Robolectric checks of MainActivity's first screen and its bottom bar. One test checks the
 * toolbar title, the date subtitle, the seven day tabs and the lifecycle log. The other switches
 * between the course and note pages and recreates the activity on the notes page. Each time, it
 * checks that the toolbar add item starts the editor for the page shown.
 */
package com.example.unique.classnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivityTest extends AppTest {

    @Test
    public void startShowsCourseTabAndLogsLifecycle() {
        start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.classTitle), toolbar.getTitle());
        // The expected subtitle is built from the current date with the same pattern: the month
        // and day numbers plus the weekday name.
        assertEquals(new SimpleDateFormat("MM-dd E").format(new Date()), toolbar.getSubtitle());
        TabLayout tabs = activity.findViewById(R.id.tl_tabs);
        assertEquals(7, tabs.getTabCount());
        assertEquals("周一", tabs.getTabAt(0).getText());
        assertEquals("周日", tabs.getTabAt(6).getText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nav_view).getVisibility());
        // Only prints to the test output; it asserts nothing.
        System.out.println("Started: " + toolbar.getTitle() + " " + toolbar.getSubtitle() + ", tabs 周一 … 周日");

        // Joins every message logged under the MyLifecycleObserver tag, so the checks below match
        // by substring in any order.
        String log = "";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MyLifecycleObserver"))
            log += item.msg + "\n";
        // Uses the activity's toString, so the line must name this very instance.
        assertTrue(log.contains("onResume: " + activity));
        assertTrue(log.contains("onCreate: FragmentPage"));
        assertTrue(log.contains("onResume: FragmentPage"));
    }

    @Test
    public void bottomBarSwitchesTabsAndAddOpensItsEditor() {
        start();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);

        activity.findViewById(R.id.nav_note).performClick();
        idle();
        assertEquals(activity.getString(R.string.noteTitle), toolbar.getTitle());
        // Index 1 of the fragment list is the notes page and index 0 is the course page.
        assertTrue(activity.getSupportFragmentManager().getFragments().get(1).isVisible());
        assertTrue(!activity.findViewById(R.id.tl_tabs).isShown());
        shadowOf(activity).clickMenuItem(R.id.add);
        assertEquals(AddNoteActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // recreate rebuilds the activity; the next checks expect the notes page, its title and its
        // add action to survive it.
        main.recreate();
        activity = main.get();
        idle();
        // Read again because the old toolbar belongs to the destroyed instance.
        toolbar = activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.noteTitle), toolbar.getTitle());
        assertTrue(!activity.findViewById(R.id.tl_tabs).isShown());
        shadowOf(activity).clickMenuItem(R.id.add);
        assertEquals(AddNoteActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.nav_class).performClick();
        idle();
        assertEquals(activity.getString(R.string.classTitle), toolbar.getTitle());
        assertTrue(activity.findViewById(R.id.tl_tabs).isShown());
        assertTrue(!activity.getSupportFragmentManager().getFragments().get(1).isVisible());
        shadowOf(activity).clickMenuItem(R.id.add);
        assertEquals(AddCourseActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
