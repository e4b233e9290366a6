/*
 * Robolectric tests of the timetable: day lists, the add and edit screen with its checks, the time
 * picker, the course dialog and deletion. Courses are seeded as a Gson JSON object under "week"
 * plus the day number, keyed by name plus begin time, each with end time 11:40 and room A101.
 * day() selects a tab and then takes the page at the same index from FragmenClass's fragments
 * list, so tab order and that list must match.
 */
package com.example.unique.classnote.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.unique.classnote.AddCourseActivity;
import com.example.unique.classnote.AppTest;
import com.example.unique.classnote.R;
import com.example.unique.classnote.bao.SPUtils;
import com.example.unique.classnote.bean.Course;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class CourseTest extends AppTest {

    /**
     * Map keys join name and begin time, e.g. "Math10:00", so a repeated pair overwrites the
     * earlier course. HashMap order is arbitrary, so any order seen in the list comes from the
     * app.
     */
    private static void store(int week, String... nameAndBeginTimes) {
        Map<String, Course> map = new HashMap<>();
        for (int i = 0; i < nameAndBeginTimes.length; i += 2) {
            Course course = new Course();
            course.setName(nameAndBeginTimes[i]);
            course.setBeginTime(nameAndBeginTimes[i + 1]);
            course.setEndTime("11:40");
            course.setRoom("A101");
            course.setWeek(week);
            map.put(course.getName() + course.getBeginTime(), course);
        }
        SPUtils.put(RuntimeEnvironment.getApplication(), "week" + week, new Gson().toJson(map));
    }

    /** Selects the tab of a day (1 to 7) and gives its page's view. */
    private View day(int week) {
        ((TabLayout) activity.findViewById(R.id.tl_tabs)).getTabAt(week - 1).select();
        // Lets the tab change settle before the page is read.
        idle();
        // Index 0 of the activity's fragments is the timetable that holds the day pages.
        FragmenClass fragmenClass = (FragmenClass) activity.getSupportFragmentManager().getFragments().get(0);
        return fragmenClass.fragments.get(week - 1).getView();
    }

    private RecyclerView list(int week) {
        return day(week).findViewById(R.id.class_rv);
    }

    @Test
    public void dayListsItsCoursesByClockTime() {
        // The begin times give 600, 545 and 0 minutes, the last because "9:x" does not parse; so
        // the expected order is Free, Art, Math.
        store(1, "Math", "10:00", "Art", "9:05", "Free", "9:x");
        start();
        RecyclerView list = list(1);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Free", row(list, 0, R.id.item_name));
        assertEquals("Art", row(list, 1, R.id.item_name));
        assertEquals("9:05-11:40", row(list, 1, R.id.item_time));
        assertEquals("A101", row(list, 1, R.id.item_room));
        assertEquals("Math", row(list, 2, R.id.item_name));
        // Nothing is stored for day 2, so its placeholder shows.
        assertTrue(empty(day(2)));
    }

    @Test
    public void addFromToolbarNeedsNameAndShowsOnItsDay() {
        start();
        shadowOf(activity).clickMenuItem(R.id.add);
        AddCourseActivity add = opened(AddCourseActivity.class);
        assertEquals("添加课程", ((Toolbar) add.findViewById(R.id.toolbar)).getTitle());
        type(add, R.id.week_et, "2");
        shadowOf(add).clickMenuItem(R.id.menu_ok);
        // With a day filled in but no name, the name toast appears and nothing is written.
        assertEquals("课程名不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertFalse(SPUtils.contains(add, "week2"));

        type(add, R.id.name_et, "Math");
        // An empty day and 8 both fail the 1-to-7 check with the same toast, and the editor stays
        // open.
        for (String week : new String[] {"", "8"}) {
            type(add, R.id.week_et, week);
            shadowOf(add).clickMenuItem(R.id.menu_ok);
            assertEquals("星期只能是1到7", ShadowToast.getTextOfLatestToast());
            assertFalse(add.isFinishing());
        }
        assertFalse(SPUtils.contains(add, "week8"));
        type(add, R.id.week_et, "2");
        type(add, R.id.teacher_et, "Li");
        type(add, R.id.room_et, "A101");
        type(add, R.id.begin_time_et, "8:00");
        type(add, R.id.end_time_et, "9:40");
        type(add, R.id.note_et, "book");
        shadowOf(add).clickMenuItem(R.id.menu_ok);
        // A valid save closes the editor; after restart(), the list for day 2 shows the new
        // course.
        assertTrue(add.isFinishing());
        restart();
        assertEquals("Math", row(list(2), 0, R.id.item_name));
        assertEquals("8:00-9:40", row(list(2), 0, R.id.item_time));
    }

    @Test
    public void emptyDayPlaceholderAddsToThatDay() {
        start();
        // The placeholder of day 4 opens the editor with the day already set to 4.
        day(4).findViewById(R.id.show_nodata).performClick();
        assertEquals("4", text(opened(AddCourseActivity.class), R.id.week_et));
    }

    @Test
    public void clockIconOpens24HourPicker() {
        // Launched directly with an intent that carries no extras.
        AddCourseActivity add = Robolectric.buildActivity(AddCourseActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddCourseActivity.class)).setup().get();
        EditText begin = add.findViewById(R.id.begin_time_et);
        // A tap at the left edge opens no dialog; only the tap near the right end, at width - 1,
        // does.
        begin.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        assertNull(ShadowDialog.getLatestDialog());

        // An unparsable time makes the picker start at the current hour, in 24-hour form.
        begin.setText("9:x");
        begin.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, begin.getWidth() - 1, 1, 0));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(picker).getIs24HourView());
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), shadowOf(picker).getHourOfDay());
        picker.updateTime(9, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Minutes are padded to two digits and the hour is not: 9 and 5 give "9:05".
        assertEquals("9:05", begin.getText().toString());
    }

    /**
     * Taps the first row of a day and returns the name view of the dialog that opens.
     */
    private TextView openCourse(int week) {
        list(week).findViewHolderForAdapterPosition(0).itemView.performClick();
        return ShadowDialog.getLatestDialog().findViewById(R.id.name_tv);
    }

    @Test
    public void tapShowsCourseDialog() {
        store(1, "Math", "8:00");
        start();
        assertEquals("Math", openCourse(1).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The room and time lines carry a fixed label before values from the stored course.
        assertEquals("上课地点：A101", ((TextView) dialog.findViewById(R.id.room_tv)).getText().toString());
        assertEquals("上课时间：8:00-11:40", ((TextView) dialog.findViewById(R.id.time_tv)).getText().toString());
    }

    @Test
    public void editMovesCourseToAnotherDay() {
        store(1, "Math", "8:00");
        start();
        // Tapping the name in the dialog opens the editor filled with that course.
        openCourse(1).performClick();
        AddCourseActivity edit = opened(AddCourseActivity.class);
        assertEquals("Math", text(edit, R.id.name_et));
        type(edit, R.id.name_et, "Physics");
        type(edit, R.id.week_et, "2");
        // Changing the day moves the course: it is removed from week1 and added to week2.
        shadowOf(edit).clickMenuItem(R.id.menu_ok);
        restart();
        assertTrue(empty(day(1)));
        // The emptied day keeps an empty JSON object under its key.
        assertEquals("{}", stored("week1"));
        assertEquals(1, list(2).getAdapter().getItemCount());
        assertEquals("Physics", row(list(2), 0, R.id.item_name));
    }

    @Test
    public void longPressDeletesAfterConfirming() {
        store(1, "Math", "8:00");
        start();
        // The confirm message carries the course name.
        list(1).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除课程Math?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work before the page is checked.
        idle();
        assertTrue(empty(day(1)));
        assertEquals("{}", stored("week1"));
    }
}
