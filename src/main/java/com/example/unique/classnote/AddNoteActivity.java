/*
 * Creates or edits one note and stores all notes as a single JSON list under the key "note".
 * initData loads an optional "note" extra; the toolbar's confirm item then calls saveNote for a
 * new note or updataNote for an edited one. Each of these reads the list, changes it and writes it
 * back. New notes take their id from a counter stored under "noteId", which reads as 1 when
 * absent, so the first saved id is 2. getNote fills in the title, the body and a timestamp from
 * the fields.
 */
package com.example.unique.classnote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.example.unique.classnote.bao.SPUtils;
import com.example.unique.classnote.bao.ToastUtil;
import com.example.unique.classnote.bean.Note;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AddNoteActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private EditText titleView;
    private EditText noteView;
    private Context mContext = this;
    /**
     * The note passed in for editing, or null for a new note; it decides between saveNote and
     * updataNote.
     */
    private Note myNote;
    private boolean isnew = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_note);
        initView();
        initData();
    }

    private void initData() {
        myNote = (Note) getIntent().getSerializableExtra("note");
        if (myNote != null) {
            titleView.setText(myNote.getTitle());
            noteView.setText(myNote.getNote());
            toolbar.setTitle(myNote.getTitle());
            isnew = false;
        } else {
            toolbar.setTitle("新建笔记");
        }
    }

    private void initActionBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void initView() {
        initActionBar();
        titleView = findViewById(R.id.name_et);
        noteView = findViewById(R.id.note_et);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 这加载具有应用栏菜单条目的XML menu 文件
        getMenuInflater().inflate(R.menu.menu_toolbar_ok, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_ok) {
            // With an empty title nothing is saved, and the activity stays open without a message.
            if (!TextUtils.isEmpty(titleView.getText().toString())) {//titleView 不能为空
                if (myNote == null)
                    saveNote();// 开始保存
                else
                    updataNote();//更新
                ToastUtil.showToast(this,"保存");// 给出一个提示
                finish();
            }
        }
        // Every item falls through to the superclass here, the handled confirm item included.
        return super.onOptionsItemSelected(item);
    }

    /**
     * update
     */
    private void updataNote() {
        // getNote changes myNote itself and returns it, so note and myNote are the same object
        // here.
        Note note = getNote(myNote);
        String json = "";
        ArrayList<Note> noteArrayList = new ArrayList<>();
        if (SPUtils.contains(this, "note")) {
            json = (String) SPUtils.get(this, "note", "");//先获取保存的数据
            if (!TextUtils.isEmpty(json)) {
                noteArrayList = new Gson().fromJson(json, new TypeToken<ArrayList<Note>>() {
                }.getType());
            }
        }
        if (!noteArrayList.isEmpty()) {
            // The stored entry with the same id is replaced in place, which keeps the list order.
            // If no id matches, the list is written back unchanged.
            for (int i = 0; i < noteArrayList.size(); i++)
                if (noteArrayList.get(i).getId() == myNote.getId()) {
                    noteArrayList.set(i,note);
                    break;
                }
        } else {
            // When the stored list is empty, the edited note is appended as a new one with the
            // next counter id.
            int id = (int) SPUtils.get(this, "noteId", 1) + 1;
            note.setId(id);
            noteArrayList.add(note);
            SPUtils.put(this, "noteId", id);
        }
        SPUtils.put(this, "note",
                new Gson().toJson(noteArrayList, new TypeToken<ArrayList<Note>>() {
                }.getType()));
    }

    /**
     * 该方法用于JSON数据的存储
     * 调用{@link #getNote(Note)}方法，
     * 获取最新的最大的noteId，
     * 将note中的id更新；
     */
    private void saveNote() {
        Note note = getNote(null);//获取note实体
        String json = "";
        ArrayList<Note> noteArrayList = new ArrayList<>();
        if (SPUtils.contains(this, "note")) {
            json = (String) SPUtils.get(this, "note", "");//先获取保存的数据
            if (!TextUtils.isEmpty(json)) {
                noteArrayList = new Gson().fromJson(json, new TypeToken<ArrayList<Note>>() {
                }.getType());
            }
        }
        // The counter's default of 1 plus one gives 2 for the first note; after that each save
        // raises it by one, so a stored 5 gives id 6.
        int id = (int) SPUtils.get(this, "noteId", 1) + 1;
        note.setId(id);
        noteArrayList.add(note);
        SPUtils.put(this, "note",
                new Gson().toJson(noteArrayList, new TypeToken<ArrayList<Note>>() {
                }.getType()));
        // The counter is saved after the list, so its stored value equals the last id handed out.
        SPUtils.put(this, "noteId", id);
    }

    /**
     * @return Note
     * 该方法用于获取EditText中的值并赋给Note类，并返回
     */
    private Note getNote(final Note myNote) {
        Note note;
        // For an edit the passed note is updated in place, so it keeps its id.
        if (myNote == null) {
            note = new Note();
        }else
            note = myNote;

        // The pattern gives the date, the 24-hour time and the weekday name in the device's
        // default locale.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss E");
        String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        String title = titleView.getText().toString().trim();
        // The body is kept untrimmed, while the title is trimmed.
        String content = noteView.getText().toString();

        note.setTime(time);
        note.setTitle(title);
        note.setNote(content);

        return note;
    }
}
