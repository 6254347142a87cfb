/*
 * Saves and reads a handwriting note for one question as a file named questionId plus ".hw" in the
 * directory FileUtil gives for the key "wrong_question_note". getPath builds that file path,
 * writeExamHandWriteFile writes through it, and getNoteContent rebuilds the same name to read it
 * back. A failure to get user info ends each of them with an error toast and a null result.
 */
package com.xh.abrustu.physics.homepage.note;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.brush.util.BrushToastUtil;
import com.xh.common.db.FileUtil;
import com.xh.common.exception.GetUserInfoException;

import java.io.File;

/**
 * 错题笔记Helper
 **/
public class WrongQuestionNoteHelper {
    private Context context;
    private String questionId;

    /**
     * Key passed to FileUtil.getLocalTmpHandWritePath to choose the note directory.
     */
    private static final String PATH = "wrong_question_note";

    public WrongQuestionNoteHelper(Context context, String quesId) {
        this.context = context;
        this.questionId = quesId;
    }

    /**
     * Writes noteContent to the question's file and returns its absolute path even if the write
     * failed. A failure is reported only by a toast. Returns null when the user info can't be read.
     */
    public String writeExamHandWriteFile(String noteContent) {

        AppMethodBeat.i(4559);
        String path = getPath();
        if (path == null) {
            AppMethodBeat.o(4559);
            return null;
        }

        File file = new File(path);
        // getBytes uses the platform default charset, and a null noteContent throws
        // NullPointerException here.
        if (!FileUtil.write2SD(file, noteContent.getBytes())) {
            BrushToastUtil.showErrorToast(context, "笔迹文件创建失败");
        }
        String absolutePath = file.getAbsolutePath();
        AppMethodBeat.o(4559);
        return absolutePath;
    }

    /**
     * Returns null after a toast when user info cannot be read.
     */
    public String getPath() {

        AppMethodBeat.i(4560);
        String localTmpHandWritePath = null;
        try {
            localTmpHandWritePath = FileUtil.getLocalTmpHandWritePath(PATH);
        } catch (GetUserInfoException e) {
            e.printStackTrace();
            BrushToastUtil.showErrorToast(context, "笔迹文件创建失败: 用户信息获取失败");
            AppMethodBeat.o(4560);
            return null;
        }

        // The prefix is joined with no separator added: prefix "a/" and id "q7" give "a/q7.hw".
        String path = localTmpHandWritePath + questionId + ".hw";
        AppMethodBeat.o(4560);
        return path;
    }

    /**
     * Returns null both when the note file does not exist and when user info fails. Unlike
     * getPath, it shows the exception message and prints no stack trace.
     */
    public String getNoteContent() {

        AppMethodBeat.i(4561);
        String noteContent = null;
        try {
            String localTmpHandWritePath = FileUtil.getLocalTmpHandWritePath(PATH);
            // Must produce the same name as getPath, or notes written there would never be found
            // here.
            File file = new File(String.format("%s%s.hw", localTmpHandWritePath, questionId));
            if (file.exists()) {
                noteContent = FileUtil.readFromFile(file);
            }
        } catch (GetUserInfoException e) {
            BrushToastUtil.showErrorToast(context, e.getMessage());
        }
        AppMethodBeat.o(4561);
        return noteContent;
    }
}
