package com.example.unique.classnote.bean;

import java.io.Serializable;

/**
 * One course of the timetable. A day's courses sort by begin time read as a clock time, so "9:05"
 * comes before "10:00".
 */
public class Course implements Serializable, Comparable<Course> {
    private String name;
    private String teacher;
    private String room;
    private String beginTime;
    private String endTime;
    private String note;
    private int week;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getWeek() {
        return week;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    // "hour:minute" gives minutes since midnight; text that does not split into two numbers gives 0.
    private static int minutes(String time) {
        String[] times = time.split(":");
        try {
            if (times.length == 2)
                return Integer.parseInt(times[0]) * 60 + Integer.parseInt(times[1]);
        } catch (NumberFormatException e) {
            // falls through to 0
        }
        return 0;
    }

    @Override
    public int compareTo(Course o) {
        return minutes(beginTime) - minutes(o.beginTime);
    }
}
