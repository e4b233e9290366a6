/*
 * Hosts two fragments, a course view and a note view, switched by a bottom navigation bar under a
 * toolbar. Both fragments are created once in initView. The listener adds a fragment on first use
 * and afterwards hides and shows them, so each keeps its state while the other is visible. The
 * selected tab's id is kept in current, and the toolbar's add item uses it to open the course
 * editor or the note editor. A lifecycle observer is registered to log the activity's lifecycle
 * events.
 */
package com.example.unique.classnote;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.example.unique.classnote.fragment.FragmenClass;
import com.example.unique.classnote.fragment.FragmentNote;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MainActivity extends AppCompatActivity {
    private Context mContext = this;
    private Toolbar toolbar;
    private FrameLayout container;
    private Fragment fragmentClass;
    private Fragment fragmentNote;
    /**
     * Menu id of the selected tab; initData sets it to the course tab.
     */
    private int current;

    private BottomNavigationView bottomView;
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {


            Log.e("========", "count = " + getSupportFragmentManager().getFragments().size());
            // current is set before the switch, so an unknown id still changes it and then returns
            // false.
            current = item.getItemId();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();//设置事务fragmnet
            switch (item.getItemId()) {
                case R.id.nav_class:
                    // Each add, hide and show is guarded by isAdded, because one fragment object
                    // must not be added twice to the container.
                    if (fragmentNote.isAdded()) {
                        transaction.hide(fragmentNote);
                    }
                    if (!fragmentClass.isAdded()) {
                        transaction.add(R.id.fragment_container, fragmentClass);
                    } else {
                        transaction.show(fragmentClass);
                    }
                    // All steps commit as one transaction, and the toolbar title then follows the
                    // tab.
                    transaction.commit();
                    toolbar.setTitle(R.string.classTitle);
                    return true;
                case R.id.nav_note:
                    if (!fragmentNote.isAdded()) {
                        transaction.add(R.id.fragment_container, fragmentNote);
                    } else {
                        transaction.show(fragmentNote);
                    }
                    if (fragmentClass.isAdded()) {//判断是否添加了
                        transaction.hide(fragmentClass);
                    }
                    transaction.commit();
                    toolbar.setTitle(R.string.noteTitle);
                    return true;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getLifecycle().addObserver(new MyLifecycleObserver());
        // initView creates the fragments and finds the toolbar and the bar, all of which initData
        // needs.
        initView();
        initData();

    }
    private void initData() {
        current = R.id.nav_class;
        toolbar.setTitle(R.string.classTitle);
        // The subtitle shows today's month and day with the short weekday name in the device's
        // default locale.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd E");
        String time = simpleDateFormat.format(new Date(System.currentTimeMillis()));
        toolbar.setSubtitle(time);

        // The first fragment is chosen from the bottom bar's current selection, which is still the
        // default here; onRestoreInstanceState switches to a restored one.
        if (bottomView.getSelectedItemId() == R.id.nav_class) {
            // replace puts this same fragment object in place, so the listener's later isAdded
            // checks see it as added.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragmentClass).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragmentNote).commit();
        }
    }

    private void initActionBar(){
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
    }
    private void initView() {
        initActionBar();
        bottomView = findViewById(R.id.nav_view);//这里声明的是底部的bottomView
        container = findViewById(R.id.container);
        bottomView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);//监听
        fragmentClass = new FragmenClass();
        fragmentNote = new FragmentNote();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 这加载具有应用栏菜单条目的XML menu 文件
        getMenuInflater().inflate(R.menu.menu_toolbar_add, menu);
        return true;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The bottom bar gets back its selection only here, after initData showed the courses.
        mOnNavigationItemSelectedListener.onNavigationItemSelected(bottomView.getMenu().findItem(bottomView.getSelectedItemId()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The editor that opens depends on current; when no tab matches, nothing opens but the
        // item is still consumed.
        if (item.getItemId() == R.id.add) {
            switch (current) {
                case R.id.nav_class:
                    startActivity(new Intent(mContext, AddCourseActivity.class));
                    break;
                case R.id.nav_note:
                    startActivity(new Intent(mContext, AddNoteActivity.class));
                    break;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


}
