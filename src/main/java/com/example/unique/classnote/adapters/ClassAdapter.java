/*
 * Turns a list of Course objects into item_class rows for a RecyclerView. onCreateViewHolder
 * inflates a row, and its ViewHolder looks up the three text views once. onBindViewHolder fills
 * them from the Course at the position and attaches new tap and long-press handlers that pass that
 * Course and position to whichever listener has been set. The list is kept by reference and read
 * on every bind and count, so it must not be null.
 */
package com.example.unique.classnote.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.unique.classnote.R;
import com.example.unique.classnote.bean.Course;

import java.util.List;

/**
 * Lists one day's courses: name, time (begin-end) and room. A tap or long press hands the row's
 * Course to the listeners.
 */
public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ViewHolder> {
    private Context context;
    /**
     * Read by getItemCount and onBindViewHolder on every call; a null list throws
     * NullPointerException there.
     */
    private List<Course> data;
    private ItemClickLintener itemClickLintener;
    private ItemLongClickLintener itemLongClickLintener;

    public ClassAdapter(Context context, List<Course> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<Course> data) {
        this.data = data;
        // Tells the RecyclerView to rebind every row; without it the rows on screen keep showing
        // the old courses.
        notifyDataSetChanged();
    }

    public void setItemClickLintener(ItemClickLintener itemClickLintener) {
        this.itemClickLintener = itemClickLintener;
    }

    public void setItemLongClickLintener(ItemLongClickLintener itemLongClickLintener) {
        this.itemLongClickLintener = itemLongClickLintener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params apply.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_class, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Course course = data.get(position);
        holder.name.setText(course.getName());
        // Begin and end are joined by a dash, e.g. "9:05" and "11:40" show as "9:05-11:40".
        holder.time.setText(course.getBeginTime() + "-" + course.getEndTime());
        holder.room.setText(course.getRoom());
        // A new handler per bind captures this row's course and position, so a recycled holder
        // reports its current row; with no listener set, a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickLintener != null)
                    itemClickLintener.onItemClicked(course, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemLongClickLintener != null)
                    itemLongClickLintener.onItemLongClicked(course, position);
                // Returns true even without a listener, so a long press is always consumed and the
                // tap handler does not fire as well.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView time;
        TextView room;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_name);
            time = itemView.findViewById(R.id.item_time);
            room = itemView.findViewById(R.id.item_room);
        }
    }
}
