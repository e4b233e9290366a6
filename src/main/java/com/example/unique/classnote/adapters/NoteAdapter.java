/*
 * Turns a list of Note objects into item_note rows that show the title and the time text as
 * stored. Each bind attaches new tap and long-press handlers that pass the row's Note and position
 * to the listeners, when set. The list is kept by reference and read on each bind and count, so it
 * must not be null; setData swaps it and rebinds every row.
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
import com.example.unique.classnote.bean.Note;

import java.util.List;

/**
 * Lists the notes by title and time. A tap or long press hands the row's Note to the listeners.
 */
public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.ViewHolder> {
    private Context context;
    private List<Note> data;
    private ItemClickLintener itemClickLintener;
    private ItemLongClickLintener longClickLintener;

    public NoteAdapter(Context context, List<Note> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<Note> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setItemClickLintener(ItemClickLintener itemClickLintener) {
        this.itemClickLintener = itemClickLintener;
    }

    public void setLongClickLintener(ItemLongClickLintener longClickLintener) {
        this.longClickLintener = longClickLintener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so layout params apply, but the RecyclerView attaches the row
        // itself, hence false.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_note, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final Note note = data.get(position);
        holder.title.setText(note.getTitle());
        holder.time.setText(note.getTime());
        // Handlers are rebuilt on each bind so they carry this bind's note and position; while a
        // listener is unset, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickLintener != null)
                    itemClickLintener.onItemClicked(note, position);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickLintener != null)
                    longClickLintener.onItemLongClicked(note, position);
                // True consumes the long press even with no listener, so it never also counts as a
                // tap.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the two text views, found once when the row is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView time;

        ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            time = itemView.findViewById(R.id.item_time);
        }
    }
}
