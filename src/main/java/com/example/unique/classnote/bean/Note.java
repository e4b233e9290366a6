/*
 * Plain Serializable record of a note's id, time text, title and body, with an ordering on the
 * time.
 */
package com.example.unique.classnote.bean;

import java.io.Serializable;

/**
 * One note. Notes sort newest first; the time text ("yyyy-MM-dd HH:mm:ss E") orders as it reads.
 */
public class Note implements Serializable, Comparable<Note> {
    private int id;
    private String time;
    private String title;
    private String note;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public int compareTo(Note o) {
        // The arguments are swapped to sort descending: a note at "2026-02-01 09:30:00 Sun" comes
        // before one at "2026-01-05 08:00:00 Mon". A null time throws NullPointerException.
        return o.time.compareTo(time);
    }
}
