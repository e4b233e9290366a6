/*
 * Edits one course and stores it in a per-day JSON map of courses. onCreate wires the fields, then
 * initData fills them from an optional "course" extra and an optional "clickedweek" extra. Tapping
 * the right-side icon of either time field opens a 24-hour picker. The toolbar's confirm item
 * checks the name and the day, then save writes the course under the key "week" plus the day,
 * keyed inside the map by name followed by begin time. When an existing course was passed in, its
 * old entry is first removed from its old day's map, so a changed name, time or day leaves no copy
 * behind.
 */
package com.example.unique.classnote;

import android.app.TimePickerDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.example.unique.classnote.bao.SPUtils;
import com.example.unique.classnote.bao.ToastUtil;
import com.example.unique.classnote.bean.Course;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class AddCourseActivity extends AppCompatActivity {
    private Toolbar toolbar;
    private EditText inputName;
    private EditText inputTeacher;
    private EditText inputRoom;
    private EditText inputBeginTime;
    private EditText inputEndTime;
    private EditText inputNote;
    private EditText inputWeek;
    /**
     * The course passed in for editing, or null when adding; save uses it to find and delete the
     * old map entry.
     */
    private Course myCourse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_course);
        initView();
        // initView must run first, because initData writes into the fields and the toolbar that it
        // looks up.
        initData();
    }

    private void initData() {
        myCourse = (Course) getIntent().getSerializableExtra("course");
        if (myCourse != null) {
            inputName.setText(myCourse.getName());
            inputTeacher.setText(myCourse.getTeacher());
            inputRoom.setText(myCourse.getRoom());
            inputBeginTime.setText(myCourse.getBeginTime());
            inputEndTime.setText(myCourse.getEndTime());
            // The day is an int, so it becomes text by appending an empty string; 3 becomes "3".
            inputWeek.setText(myCourse.getWeek() + "");
            inputNote.setText(myCourse.getNote());
            toolbar.setTitle(myCourse.getName());
        }else{
            toolbar.setTitle("添加课程");
        }
        // Runs after the course is loaded, so a passed day overrides the edited course's own day
        // in the field.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("clickedweek"))){//获取从周课上传过来的周/班次
            inputWeek.setText(getIntent().getStringExtra("clickedweek"));
        }
    }

    private void initActionBar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }

    private void initView() {
        initActionBar();
        inputName = findViewById(R.id.name_et);
        inputTeacher = findViewById(R.id.teacher_et);
        inputEndTime = findViewById(R.id.end_time_et);
        inputBeginTime = findViewById(R.id.begin_time_et);
        inputNote = findViewById(R.id.note_et);
        inputRoom = findViewById(R.id.room_et);
        inputWeek = findViewById(R.id.week_et);
        initTextDrwable();
    }

    private void initTextDrwable() {
        Drawable drawable = getResources().getDrawable(R.drawable.time2);
        // The icon is drawn at half its natural size, and these bounds also set the tap-area width
        // that drawbleRightClick checks.
        drawable.setBounds(0, 0, drawable.getMinimumWidth() / 2, drawable.getMinimumHeight() / 2);
        // Only the right slot gets the icon, which is the slot drawbleRightClick reads.
        inputBeginTime.setCompoundDrawables(null, null, drawable, null);
        inputEndTime.setCompoundDrawables(null, null, drawable, null);
        inputBeginTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return drawbleRightClick((EditText) view, motionEvent);
            }
        });
        inputEndTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return drawbleRightClick((EditText) view, motionEvent);
            }
        });
    }

    //点击触发时间选择的方法
    private boolean drawbleRightClick(EditText view, MotionEvent motionEvent) {
        // getCompoundDrawables returns left, top, right and bottom in that order, so index 2 is
        // the right icon.
        if (view.getCompoundDrawables()[2] == null)
            return false;//！！！假如点击右侧时图片没有，则不处理
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                // A release counts as an icon tap when its x lies within one icon width of the
                // right edge. For a 300 px wide field and a 40 px icon, any x above 260 opens the
                // picker. Both fields share one drawable, so the begin field's bounds give the
                // same width for either field.
                if (motionEvent.getX() > view.getWidth() - inputBeginTime.getCompoundDrawables()[2].getBounds().width()) {
                    //事件处理
                    generateTimePicker(view);
                    // Returning true consumes the release, so the field does not also treat it as
                    // a normal tap; every other event returns false and is handled as usual.
                    return true;
                }
                break;
        }
        return false;
    }

    //时间选择
    private void generateTimePicker(EditText view) {
        final EditText timeView = view;
        Calendar calendar = Calendar.getInstance();// 实列一个日历对象

        // HOUR_OF_DAY gives 0 to 23, which matches the 24-hour dialog below.
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Existing "hour:minute" text seeds the dialog; otherwise the current time is used. Text
        // that does not split into exactly two numbers is ignored.
        if (!TextUtils.isEmpty(timeView.getText().toString().trim())) {
            String[] times = timeView.getText().toString().trim().split(":");
            // For "8:05" the split gives "8" and "05", which seeds hour 8 and minute 5. Text such
            // as "8" or "8:05:00" keeps the current time.
            if (times.length == 2) {
                try {
                    hour = Integer.parseInt(times[0]);
                    minute = Integer.parseInt(times[1]);
                } catch (NumberFormatException e) {
                    // If either part fails to parse, the minute still holds the current minute and
                    // the hour is set back to the current hour.
                    hour = calendar.get(Calendar.HOUR_OF_DAY);
                }
            }
        }
        TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                // Minutes below 10 get a leading zero, so the text reads "9:05" rather than "9:5".
                // Hours are not padded, as in "7:30". This is the text the parse above reads back
                // next time.
                if (minute < 10)
                    timeView.setText(hourOfDay + ":" + "0" + minute);
                else
                    timeView.setText(hourOfDay + ":" + minute);
            }
        };
        // The last argument selects 24-hour mode, so hourOfDay arrives as 0 to 23.
        TimePickerDialog timeDialog = new TimePickerDialog(this, android.R.style.Theme_Holo_Light_Dialog, timeSetListener, hour, minute, true);
        //设置标题
        timeDialog.setTitle(timeView.getHint());
        //设置背景透明
        timeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        timeDialog.show();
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
            // The name is checked untrimmed, so a name of only spaces passes here, although save
            // stores it trimmed.
            if (!TextUtils.isEmpty(inputName.getText().toString())) {// Name 不能为空
                // Only the days 1 to 7 have a page; any other week would be saved where none shows it.
                if (!inputWeek.getText().toString().trim().matches("[1-7]")) {
                    ToastUtil.showToast(this, "星期只能是1到7");
                    return true;
                }
                // save receives the edited course so its old entry can be removed before the new
                // one is written.
                if (myCourse != null) {
                    save(myCourse);
                }else
                    save(null);
                // The activity closes only after both checks pass and save has run; a failed check
                // leaves it open and shows a toast.
                finish();
            }else
                ToastUtil.showToast(this,"课程名不能为空");// 给出一个提示
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 选择保存，是新增还是更新
     */
    private void save(Course course) {
        // A fresh Course is built from the fields every time, so nothing from the edited course is
        // carried over except what the form shows.
        final Course newCourse = new Course();
        newCourse.setName(inputName.getText().toString().trim());
        newCourse.setTeacher(inputTeacher.getText().toString().trim());
        newCourse.setRoom(inputRoom.getText().toString().trim());
        newCourse.setBeginTime(inputBeginTime.getText().toString().trim());
        newCourse.setEndTime(inputEndTime.getText().toString().trim());
        // The note keeps its surrounding whitespace, unlike the other text fields.
        newCourse.setNote(inputNote.getText().toString());
        String keyWeek = inputWeek.getText().toString().trim();//此为存入SP的key
        // The week field holds a day from 1 to 7, as checked before save is called.
        newCourse.setWeek(Integer.parseInt(keyWeek));
        // Day "3" gives the store key "week3".
        keyWeek = "week" + keyWeek;

        // Removal uses the old course's day key, which differs from the new key when the day was
        // changed.
        if (course != null) {
            if (SPUtils.contains(this, "week" + course.getWeek())) {
                String json = (String) SPUtils.get(this, "week" + course.getWeek(), "");
                if (!TextUtils.isEmpty(json)) {
                    Gson gson = new Gson();
                    Map<String, Course> courseMap = gson.fromJson(json, new TypeToken<HashMap<String, Course>>() {
                    }.getType());
                    if (courseMap != null) {
                        // The map key is the name followed by the begin time, such as "Math8:00".
                        // It must match the key used by the put below, or the old entry stays.
                        courseMap.remove(course.getName() + course.getBeginTime());
                        String newjson = gson.toJson(courseMap);
                        SPUtils.put(this, "week" + course.getWeek(), newjson);
                    }
                }
            }
        }

        //实例化一个map，用于将值存入map集合
        Map<String, Course> courseMap = new HashMap<>();
        // This is read after the removal above, so when the day is unchanged the map already lacks
        // the old entry.
        String json = (String) SPUtils.get(this, keyWeek, "");
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            courseMap = gson.fromJson(json, new TypeToken<HashMap<String, Course>>() {
            }.getType());
            // Gson can return null, for example for the JSON text "null", so an empty map is used
            // instead.
            if (courseMap == null) {
                courseMap = new HashMap<>();
            }
        }
        // A course with the same name and begin time on that day replaces the one already stored.
        courseMap.put(newCourse.getName() + newCourse.getBeginTime(), newCourse);

        Gson gson = new Gson();
        json = gson.toJson(courseMap);
        SPUtils.put(this, keyWeek, json);
    }

}
