package com.example.unique.classnote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.unique.classnote.bao.SPUtils;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity as the app does and follows the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> main;
    protected MainActivity activity;

    protected void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        activity = main.get();
        idle();
    }

    /** Comes back to MainActivity after another screen closed. */
    protected void restart() {
        main.pause().stop().restart().resume();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the screen that MainActivity or one of its fragments started last. */
    protected <T extends Activity> T opened(Class<T> type) {
        return Robolectric.buildActivity(type, shadowOf(activity).getNextStartedActivity()).setup().get();
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Whether a page shows its "nothing here" placeholder. */
    protected static boolean empty(View page) {
        return page.findViewById(R.id.show_nodata).getVisibility() == View.VISIBLE;
    }

    protected String stored(String key) {
        return (String) SPUtils.get(activity, key, "");
    }
}
