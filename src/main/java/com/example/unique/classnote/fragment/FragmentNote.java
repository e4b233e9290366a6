/*
 * Shows the saved notes in a list and lets the user open, create or delete them. All notes are
 * kept as one JSON array under the "note" preference key, read through SPUtils and Gson. onStart
 * reloads and sorts that array each time the fragment starts, so edits made in AddNoteActivity
 * appear on return. A long press confirms, deletes the note by rewriting the array and reloads the
 * same way. When there are no notes, a placeholder replaces the list, and tapping it opens
 * AddNoteActivity for a new note.
 */
package com.example.unique.classnote.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.unique.classnote.AddNoteActivity;
import com.example.unique.classnote.MyLifecycleObserver;
import com.example.unique.classnote.R;
import com.example.unique.classnote.adapters.ItemClickLintener;
import com.example.unique.classnote.adapters.ItemLongClickLintener;
import com.example.unique.classnote.adapters.NoteAdapter;
import com.example.unique.classnote.bao.SPUtils;
import com.example.unique.classnote.bean.Note;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentNote extends Fragment {

    NoteAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Replaced on each reload; the adapter receives the new list through setData rather than
     * keeping this first instance.
     */
    private List<Note> noteList = new ArrayList<>();
private  View no;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLifecycle().addObserver(new MyLifecycleObserver());

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_note, container, false);
        recyclerView =  view.findViewById(R.id.note_rv);
        no = view.findViewById(R.id.show_nodata);
        no.setOnClickListener(clickListener);
        // The adapter survives view recreation because it is only built while null; onStart
        // refills it.
        if (adapter == null)
            adapter = new NoteAdapter(getContext(), noteList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        adapter.setItemClickLintener(new ItemClickLintener() {
            @Override
            public void onItemClicked(Object item, int position) {


                // The tapped note travels as the "note" extra so the editor opens already filled
                // with it.
                Intent intent = new Intent(getActivity(), AddNoteActivity.class);//选到的笔记显示在编辑框上
                intent.putExtra("note", (Note) item);
                startActivity(intent);

            }
        });
        adapter.setLongClickLintener(longClickLintener);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        noteList = getcontent();
        // A null or empty result shows the placeholder and leaves the adapter's previous data in
        // place.
        if (noteList != null && noteList.size() > 0) {
            show_nodata(false);
            adapter.setData(noteList);
        } else {
            show_nodata(true);
        }
    }

//读取笔记
    private List getcontent() {
        Context context = getContext();
List<Note>notes = new ArrayList<>();
        // Returns an empty list when the key is absent or holds an empty string, so this path
        // never hands callers a null.
        if (SPUtils.contains(context, "note")) {
            String json = (String) SPUtils.get(context, "note", "");
            if (!TextUtils.isEmpty(json)) {

                notes = new Gson().fromJson(json, new TypeToken<ArrayList<Note>>() {}.getType());
                // Sorted by Note's own ordering, so the displayed order does not depend on the
                // order the notes were saved in.
                Collections.sort(notes);

            }
        }
        return notes;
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

    ItemLongClickLintener longClickLintener = new ItemLongClickLintener() {
        @Override
        public void onItemLongClicked(Object item, int position) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("确定删除笔记"+((Note)item).getTitle()+"?");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Storage is changed first and the list is then reread from it, so the screen
                    // shows exactly what was saved.
                    removeNote((Note)item);
                    noteList = getcontent();
                    if (noteList != null && noteList.size() > 0) {
                        show_nodata(false);
                        adapter.setData(noteList);
                    }else {
                        show_nodata(true);
                    }
                }
            });
builder.show();
        }
    };
    //  删除笔记
    private void removeNote(Note note) {
        List<Note>notes = new ArrayList<>();
        if (SPUtils.contains(getContext(), "note")) {
            String json = (String) SPUtils.get(getContext(), "note", "");
            if (!TextUtils.isEmpty(json)) {
              notes = new Gson().fromJson(json, new TypeToken<ArrayList<Note>>() {
                }.getType());

            }
        }

        // Ids are compared with == and only the first match is removed; with no match the list is
        // written back unchanged.
        if (!notes.isEmpty()) {
            for (int i = 0;i<notes.size();i++)
               if(notes.get(i).getId()==note.getId()){
                   notes.remove(i);
                   break;
               }
        }
        Gson gson = new Gson();
        // The whole array is rewritten under "note", replacing the previous JSON string.
        String json = gson.toJson(notes,new TypeToken<ArrayList<Note>>(){}.getType());
        SPUtils.put(getContext(), "note", json);
    }


    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //无数据可点
            if (no.getVisibility() == View.VISIBLE) {
                Intent intent = new Intent(getContext(), AddNoteActivity.class);
                startActivity(intent);
            }

        }

    };
}
