/*
 * Saves and loads the handwriting for one question as a text file named questionId plus ".hw". The
 * file sits inside the directory FileUtil returns for the wrong_question_note key.
 * writeExamHandWriteFile and getNoteContent build the same name, so a note written for an id is
 * read back by that id. Failing to get the user info or to write the file is reported as an error
 * toast through context rather than thrown.
 */
package com.xh.abrustu.chinese.homepage.note;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.brush.util.BrushToastUtil;
import com.xh.common.db.FileUtil;
import com.xh.common.exception.GetUserInfoException;

import java.io.File;

/**
 * 错题笔记助手
 */
public class WrongQuestionNoteHelper {

    private Context context;

    private String questionId;

    /**
     * Key passed to FileUtil.getLocalTmpHandWritePath; changing it moves where notes are both
     * written and read.
     */
    private final static String PATH = "wrong_question_note";

    public WrongQuestionNoteHelper(Context context, String questionId) {
        this.context = context;
        this.questionId = questionId;
    }

    /**
     * 将笔迹存储至本地文件
     */
    public String writeExamHandWriteFile(String noteContent) {
        AppMethodBeat.i(4559);
        // The write result only triggers a toast. The path is returned either way, or null when
        // the user info can't be read.
        String path = getPath();
        if (path == null) {
            AppMethodBeat.o(4559);
            return null;
        }
        File file = new File(path);
        // noteContent must not be null. It is encoded with the platform default charset, so the
        // reader has to match.
        if (!FileUtil.write2SD(file, noteContent.getBytes())) {
            BrushToastUtil.showErrorToast(context, "笔迹文件创建失败");
        }
        String saveFilePath = file.getAbsolutePath();
        AppMethodBeat.o(4559);
        return saveFilePath;
    }

    /**
     * 获取文件存储路径
     */
    public String getPath() {
        AppMethodBeat.i(4560);
        String path = null;
        try {
            path = FileUtil.getLocalTmpHandWritePath(PATH);
        } catch (GetUserInfoException e) {
            e.printStackTrace();
            BrushToastUtil.showErrorToast(context, "笔迹文件创建失败: 用户信息获取失败");
            AppMethodBeat.o(4560);
            return null;
        }
        // No separator is added, so the returned directory path must end with one for the file to
        // land inside it; for questionId "42" the name part is "42.hw".
        path += questionId + ".hw";
        AppMethodBeat.o(4560);
        return path;
    }

    /**
     * 获取笔迹内容
     */
    public String getNoteContent() {
        AppMethodBeat.i(4561);
        String noteContent = null;
        try {
            String localTmpHandWritePath = FileUtil.getLocalTmpHandWritePath(PATH);
            // Rebuilds the same name as getPath with format instead of calling it, so the two must
            // be kept in step.
            File handWriteFile = new File(String.format("%s%s.hw", localTmpHandWritePath, questionId));
            // A missing file is not an error: the method returns null, as it also does when the
            // user info lookup fails.
            if (handWriteFile.exists()) {
                noteContent = FileUtil.readFromFile(handWriteFile);
            }
        } catch (GetUserInfoException e) {
            // Unlike getPath, this shows the exception's own message and does not print the stack
            // trace.
            BrushToastUtil.showErrorToast(context, e.getMessage());
        }
        AppMethodBeat.o(4561);
        return noteContent;
    }
}
