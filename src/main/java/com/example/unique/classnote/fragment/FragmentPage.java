/*
 * Shows one weekday's courses, chosen by the date string given through setDate or the "date"
 * argument. A day's courses are stored as a JSON object under the key "week" plus that date,
 * mapping name plus begin time to a Course; getcontent turns the map's values into a sorted list
 * each time onStart runs and after each deletion. Tapping a course opens a details dialog whose
 * name line leads to AddCourseActivity for editing, a long press confirms and removes the course
 * from storage, and an empty day shows a placeholder that opens AddCourseActivity for that day.
 */
package com.example.unique.classnote.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.unique.classnote.AddCourseActivity;
import com.example.unique.classnote.MyLifecycleObserver;
import com.example.unique.classnote.R;
import com.example.unique.classnote.adapters.ClassAdapter;
import com.example.unique.classnote.adapters.ItemClickLintener;
import com.example.unique.classnote.adapters.ItemLongClickLintener;
import com.example.unique.classnote.bao.SPUtils;
import com.example.unique.classnote.bean.Course;
import com.example.unique.classnote.view.DashlineItemDivider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentPage extends Fragment {


    private View view;
    private TextView textView;
    private RecyclerView recyclerView;
    private ClassAdapter adapter;
    private List pageData = new ArrayList();
    /**
     * Uses this instance's toString as the log tag, so each page's log lines can be told apart.
     */
    private final String TAG = this.toString();
    /**
     * Day number as a string, "1" for Monday through "7" for Sunday when set by FragmenClass; it
     * forms the storage key and the "clickedweek" extra.
     */
    private String date;
    private  View no;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new MyLifecycleObserver());

        // A "date" argument, when present, overrides any value given earlier through setDate.
        if (getArguments() != null) {
            date = getArguments().getString("date");
            Log.i(TAG, "onCreateView: getArguments" + date);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_class_page, container, false);
        recyclerView = view.findViewById(R.id.class_rv);
        no = view.findViewById(R.id.show_nodata);
        no.setOnClickListener(clickListener);
        // Built once and reused across view recreations; onStart supplies the data.
        if (adapter == null)
            adapter = new ClassAdapter(getContext(), pageData);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DashlineItemDivider(getContext()));
        adapter.setItemClickLintener(itemClickLintener);
        adapter.setItemLongClickLintener(itemLongClickLintener);

        return view;
    }

    @Override
    public void onStart() {
        // Reloads on every start so courses added or edited in AddCourseActivity appear on return;
        // an empty day shows the placeholder and leaves the adapter's previous data in place.
        pageData = getcontent(date);
        if (pageData != null && pageData.size() > 0) {
            show_nodata(false);
            adapter.setData(pageData);
        } else {
            show_nodata(true);
        }
        super.onStart();
    }

    private void show_nodata(boolean show){
        if(show){
            recyclerView.setVisibility(View.INVISIBLE);
        no.setVisibility(View.VISIBLE);
        }else{
            recyclerView.setVisibility(View.VISIBLE);
            no.setVisibility(View.INVISIBLE);
        }
    }
    ItemClickLintener itemClickLintener = new ItemClickLintener() {
        @Override
        public void onItemClicked(Object item, int position) {
            //项目可点 编辑课程

            Course course = (Course) item;
            // The dialog only displays the course; teacher, room and the begin-end time get fixed
            // label prefixes before their values.
            final View v = View.inflate(getActivity(), R.layout.dialog_course, null);
            TextView name = v.findViewById(R.id.name_tv);
            TextView teacher = v.findViewById(R.id.teacher_tv);
            TextView room = v.findViewById(R.id.room_tv);
            TextView time = v.findViewById(R.id.time_tv);
            TextView note = v.findViewById(R.id.note_tv);
            name.setText(course.getName());
            teacher.setText("老师：" + course.getTeacher());
            room.setText("上课地点：" + course.getRoom());
            time.setText("上课时间：" + course.getBeginTime() + "-" + course.getEndTime());
            note.setText(course.getNote());
            final Dialog dialog = new Dialog(getActivity());
            dialog.setTitle(course.getName());
            dialog.setContentView(v);
            Window dialogWindow = dialog.getWindow();
            WindowManager m = getActivity().getWindowManager();
            Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
            WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
            Point size=new Point();
            d.getSize(size);
            // Sized from the screen: on a 1080 x 1920 display the dialog becomes 1080 pixels wide
            // and 768 high (1920 × 0.4, truncated to int).
            p.height = (int) (size.y * 0.4); //高度设置为屏幕的0.4
            p.width = size.x;  //宽度设置为屏幕的1
            dialogWindow.setAttributes(p);
            dialog.show();
            // Only the name line gets a click listener; it closes the dialog and opens
            // AddCourseActivity with the course as the "course" extra.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击跳转到修改页面
                    Intent intent = new Intent(getActivity(), AddCourseActivity.class);
                    intent.putExtra("course",(Course) item);
                    dialog.dismiss();
                    startActivity(intent);
                }
            });


        }


    };
    ItemLongClickLintener itemLongClickLintener = new ItemLongClickLintener() {
        @Override
        public void onItemLongClicked(Object item, int position) {
            //删除
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("确定删除课程" + ((Course) item).getName() + "?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    //删除课程
                    removeCourse((Course) item);
                    // Storage is changed first and the page rebuilt from it, so the list matches
                    // what was saved.
                    pageData = getcontent(date);
                    if (pageData != null && pageData.size() > 0) {
                        show_nodata(false);
                        adapter.setData(pageData);
                    }else {
                        show_nodata(true);
                    }
                }
            });
            builder.show();
        }
    };

    public void setDate(String date) {
        this.date = date;
    }

    //    从缓存中获取当天的课程
    private List getcontent(String week) {
        // With date "3" this reads the key "week3"; a null date gives the key "weeknull" by string
        // concatenation.
        week = "week" + week;
        Context context = getContext();
        Map<String, Course> map = new HashMap<>();
        List<Course> courses = new ArrayList<>();
        if (SPUtils.contains(context, week)) {
            String json = (String) SPUtils.get(context, week, "");
            if (!TextUtils.isEmpty(json)) {

                map = new Gson().fromJson(json, new TypeToken<HashMap<String, Course>>() {}.getType());
                // Only the map's values are kept; Collections.sort then orders them by Course's
                // own ordering, since HashMap iteration order is unspecified.
                courses = new ArrayList<>(map.values());
                Collections.sort(courses);

            }
        }
        return courses;
    }


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //无数据可点
            if (no.getVisibility() == View.VISIBLE) {
                Intent intent = new Intent(getContext(), AddCourseActivity.class);
                intent.putExtra("clickedweek", date);
                startActivity(intent);
            }

        }

    };

    //    删除课程
    private void removeCourse(Course course) {
        // The key comes from the course's own week rather than this page's date, so the course is
        // looked up under the day it was stored with.
        String week = "week" + course.getWeek();
        Map<String, Course> map = new HashMap<>();
        if (SPUtils.contains(getContext(), week)) {
            String json = (String) SPUtils.get(getContext(), week, "");
            if (!TextUtils.isEmpty(json)) {

                map = new Gson().fromJson(json, new TypeToken<HashMap<String, Course>>() {}.getType());
            }
        }

        // Map keys are the course name followed directly by its begin time; a course not found
        // leaves the map as read, and it is still written back.
        if (map != null && map.containsKey(course.getName() + course.getBeginTime()))
            map.remove(course.getName() + course.getBeginTime());
        Gson gson = new Gson();
        // Serialized without a TypeToken, producing a JSON object that getcontent reads back as a
        // HashMap of Course.
        String json = gson.toJson(map);
        SPUtils.put(getContext(), week, json);
    }

}
