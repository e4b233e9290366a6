/*
 * Builds a seven-tab weekday timetable: onCreateView inflates the layout, plugs a
 * FragmentPagerAdapter backed by the fragments list into the ViewPager, links the TabLayout to the
 * pager, then fills the list with one FragmentPage per day and labels the tabs from itemArray. The
 * order matters, because the TabLayout creates its tabs from the adapter's page count, so labels
 * can only be set after the pages are added and the adapter is notified.
 */
package com.example.unique.classnote.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.unique.classnote.R;

import java.util.ArrayList;
import java.util.List;

public class FragmenClass extends Fragment {
    List<String> item;
    private  TabLayout tabLayout;
    private ViewPager viewpager;
    List<Fragment> fragments = new ArrayList<>();
    private static final String TAG = "FragmenClass";
    FragmentPagerAdapter adapter = null;
    String[] itemArray = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class, container, false);
        tabLayout = view.findViewById(R.id.tl_tabs);
        viewpager = view.findViewById(R.id.viewpager_class);
        // The adapter is kept across view recreations because it is only built while still null.
        if(adapter==null){
            adapter=new FragmentPagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }
            };
        }
        viewpager.setAdapter(adapter);
        // Scrollable mode lets the seven labels keep their natural width instead of being squeezed
        // into the screen width.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        tabLayout.setupWithViewPager(viewpager);
        addTabItem(item);
        // getPageTitle is not overridden, so tabs made from the adapter have no text; this loop
        // supplies it, and getTabAt(i) exists only because addTabItem already produced seven
        // pages.
        for (int i = 0; i < itemArray.length; i++) {
            tabLayout.getTabAt(i).setText(itemArray[i]);
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                int pos = tab.getPosition();
                Fragment page = fragments.get(pos);
                Bundle bundle = new Bundle();
                bundle.putString("date", pos + "");

                Log.e(TAG, "onTabSelected: " + tab.getText() + tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }

    private void addTabItem(List<String> item) {
        // Page i gets date i + 1, so Monday is "1" and Sunday "7"; FragmentPage later reads its
        // courses under "week" plus that value.
        for (int i = 0; i < itemArray.length; i++) {
            FragmentPage fragment =  new FragmentPage();
                fragment.setDate(i + 1 + "");
            fragments.add(fragment);
        }
        // Tells the pager and the linked TabLayout that the page count changed, which rebuilds the
        // tabs.
        adapter.notifyDataSetChanged();
    }
}
