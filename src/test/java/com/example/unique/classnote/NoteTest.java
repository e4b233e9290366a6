/*
 * Robolectric tests of the notes page: the list and its placeholder, adding, editing and deleting.
 * Notes are seeded straight into preferences under "note" as a Gson JSON array, and results are
 * read back from that key, so the tests pin the stored format as well as the screens. After an
 * editor closes, restart() brings MainActivity back, and the checks expect the page to show the
 * stored change.
 */
package com.example.unique.classnote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.example.unique.classnote.bao.SPUtils;
import com.example.unique.classnote.bean.Note;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class NoteTest extends AppTest {

    /**
     * Takes title and time pairs. Ids come from i + 1 with i stepping by 2, so the first note gets
     * 1 and the second gets 3. It replaces any stored notes.
     */
    private static void store(String... titleAndTimes) {
        List<Note> notes = new ArrayList<>();
        for (int i = 0; i < titleAndTimes.length; i += 2) {
            Note note = new Note();
            note.setId(i + 1);
            note.setTitle(titleAndTimes[i]);
            note.setTime(titleAndTimes[i + 1]);
            notes.add(note);
        }
        // The application context lets this run before start().
        SPUtils.put(RuntimeEnvironment.getApplication(), "note", new Gson().toJson(notes));
    }

    /** Starts the app and chooses the notes tab. */
    private View notes() {
        start();
        activity.findViewById(R.id.nav_note).performClick();
        idle();
        // Index 1 of the fragment list is the notes page; its root view is searched for the list
        // and the placeholder.
        return activity.getSupportFragmentManager().getFragments().get(1).getView();
    }

    @Test
    public void listShowsNewestFirstOrPlaceholderThatAdds() {
        View notes = notes();
        assertTrue(empty(notes));
        notes.findViewById(R.id.show_nodata).performClick();
        assertEquals(AddNoteActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Stored oldest first; the list must still show the February note on top.
        store("old", "2026-01-05 08:00:00 Mon", "new", "2026-02-01 09:30:00 Sun");
        restart();
        RecyclerView list = notes.findViewById(R.id.note_rv);
        assertFalse(empty(notes));
        assertEquals("new", row(list, 0, R.id.item_title));
        assertEquals("2026-02-01 09:30:00 Sun", row(list, 0, R.id.item_time));
        assertEquals("old", row(list, 1, R.id.item_title));
    }

    @Test
    public void addTakesNextIdAndNeedsTitle() {
        // With the counter at 5, the new note is expected to take id 6 and leave the counter at 6.
        SPUtils.put(RuntimeEnvironment.getApplication(), "noteId", 5);
        View notes = notes();
        shadowOf(activity).clickMenuItem(R.id.add);
        AddNoteActivity add = opened(AddNoteActivity.class);
        assertEquals("新建笔记", ((Toolbar) add.findViewById(R.id.toolbar)).getTitle());
        type(add, R.id.note_et, "text");
        shadowOf(add).clickMenuItem(R.id.menu_ok);
        // Saving without a title keeps the editor open and writes no notes.
        assertFalse(add.isFinishing());
        assertFalse(SPUtils.contains(add, "note"));

        type(add, R.id.name_et, "todo");
        shadowOf(add).clickMenuItem(R.id.menu_ok);
        assertEquals("保存", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        Note saved = new Gson().fromJson(stored("note"), Note[].class)[0];
        assertEquals(6, saved.getId());
        assertEquals("text", saved.getNote());
        // An Integer default makes SPUtils read the value back as an int.
        assertEquals(6, SPUtils.get(add, "noteId", 1));
        restart();
        assertEquals("todo", row((RecyclerView) notes.findViewById(R.id.note_rv), 0, R.id.item_title));
    }

    @Test
    public void editKeepsTheNoteId() {
        store("a", "2026-01-05 08:00:00 Mon", "b", "2026-02-01 09:30:00 Sun");
        View notes = notes();
        ((RecyclerView) notes.findViewById(R.id.note_rv)).findViewHolderForAdapterPosition(1).itemView.performClick();
        AddNoteActivity edit = opened(AddNoteActivity.class);
        assertEquals("a", text(edit, R.id.name_et));
        type(edit, R.id.name_et, "a2");
        shadowOf(edit).clickMenuItem(R.id.menu_ok);
        // Editing replaces the entry in place: there are still two notes, and "a" keeps id 1 and
        // its place before "b".
        Note[] saved = new Gson().fromJson(stored("note"), Note[].class);
        assertEquals(2, saved.length);
        assertEquals(1, saved[0].getId());
        assertEquals("a2", saved[0].getTitle());
        assertEquals("b", saved[1].getTitle());
    }

    @Test
    public void longPressDeletesAfterConfirming() {
        store("a", "2026-01-05 08:00:00 Mon");
        View notes = notes();
        ((RecyclerView) notes.findViewById(R.id.note_rv)).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除笔记a?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs queued main-thread work so the page updates before the placeholder check.
        idle();
        assertTrue(empty(notes));
        // Deleting the last note leaves an empty JSON array under the key.
        assertEquals("[]", stored("note"));
    }
}
