/*
 * Writes and reads the handwriting data of one question in one exam as a file named after the
 * question id with a .hw suffix. The file sits in a temporary folder that FileUtil derives from
 * the exam id. The writer and the reader build the same path, and a failure to get user info
 * becomes an error toast plus a null result.
 */
package com.xh.abrustu.chinese.exam.helper;

import android.content.Context;

import com.xh.brush.util.BrushToastUtil;
import com.xh.common.db.FileUtil;
import com.xh.common.exception.GetUserInfoException;

import java.io.File;

/**
 * 作答阶段笔迹文件创建
 */
public class ExamNoteHelper {

    private Context context;

    private String examId;

    private String questionId;

    public ExamNoteHelper(Context context, String examId, String questionId) {
        this.context = context;
        this.examId = examId;
        this.questionId = questionId;
    }

    public String writeExamHandWriteFile(String contents) {
        String savePath = getPath();
        if (savePath == null) {
            return null;
        }
        File file = new File(savePath);
        // getBytes() uses the platform default charset, and null contents throw
        // NullPointerException.
        boolean result = FileUtil.write2SD(file, contents.getBytes());
        if (!result) {
            BrushToastUtil.showErrorToast(context, "笔迹文件创建失败");
        }
        // The path is returned even when the write failed, so a non-null result does not prove the
        // file exists.
        return file.getAbsolutePath();
    }

    /**
     * 获取保存文件的路径。
     */
    public String getPath() {
        String localTmpPath = null;
        try {
            localTmpPath = FileUtil.getLocalTmpHandWritePath(examId);
        } catch (GetUserInfoException e) {
            e.printStackTrace();
            BrushToastUtil.showErrorToast(context, "笔迹文件创建失败: 用户信息获取失败");
            return null;
        }
        String savePath = localTmpPath + questionId + ".hw";
        return savePath;
    }

    /**
     * 获取笔迹信息
     */
    public String getNoteContent() {
        String savePath = null;
        try {
            String localTmpPath = FileUtil.getLocalTmpHandWritePath(examId);
            File file = new File(String.format("%s%s.hw", localTmpPath, questionId));
            if (file.exists()) {
                savePath = FileUtil.readFromFile(file);
            }

        } catch (GetUserInfoException e) {
            BrushToastUtil.showErrorToast(context, e.getMessage());
        }
        return savePath;
    }
}
