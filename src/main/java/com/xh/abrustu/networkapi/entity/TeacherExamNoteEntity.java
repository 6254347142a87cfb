/*
 * Holds a note's id and name, the file names that make up its content, and a selection flag that
 * isSelected and getSelected both read.
 */
package com.xh.abrustu.networkapi.entity;

import java.util.List;

/**
 * A teacher's note on an exam question.
 */
public class TeacherExamNoteEntity {
    private String noteId;
    private String noteName;
    /** The names of the note files (downloaded by name). */
    private List<String> noteContent;
    /**
     * Defaults to false, and setSelected is the only thing in this class that changes it.
     */
    private boolean selected;

    public String getNoteId() {
        return noteId;
    }

    public void setNoteId(String noteId) {
        this.noteId = noteId;
    }

    public String getNoteName() {
        return noteName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this note.
     */
    public List<String> getNoteContent() {
        return noteContent;
    }

    public void setNoteContent(List<String> noteContent) {
        this.noteContent = noteContent;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
