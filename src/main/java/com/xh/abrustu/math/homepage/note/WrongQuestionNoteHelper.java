/*
 * Stores and reads one question's handwriting note as a file named after questionId with a .hw
 * suffix, placed under the temp handwriting directory that FileUtil resolves for PATH.
 * writeExamHandWriteFile takes its path from getPath, writes the note bytes and returns the
 * absolute path. getNoteContent builds the same path on its own and reads the file back only if it
 * exists. When the directory can't be resolved because of GetUserInfoException, an error toast is
 * shown through context and null is returned.
 */
package com.xh.abrustu.math.homepage.note;

import android.content.Context;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.brush.util.BrushToastUtil;
import com.xh.common.db.FileUtil;
import com.xh.common.exception.GetUserInfoException;

import java.io.File;

public class WrongQuestionNoteHelper {

	private static final String PATH = "wrong_question_note";
	private String questionId;
	private Context context;

	public WrongQuestionNoteHelper(Context context, String questionId) {
		this.context = context;
		this.questionId = questionId;
	}

	public String writeExamHandWriteFile(String noteContent) {
		AppMethodBeat.i(4557);

		String path = getPath();
		if (path == null) {
			AppMethodBeat.o(4557);
			return null;
		}
		File file  = new File(path);
		// On failure a toast is shown, but the path is still returned. Callers cannot tell from
		// the result whether the write succeeded; null means the user info can't be read.
		boolean success = FileUtil.write2SD(file, noteContent.getBytes());
		if (!success) {
			BrushToastUtil.showErrorToast(context, "笔迹文件创建失败");
		}

		String absolutePath = file.getAbsolutePath();
		AppMethodBeat.o(4557);
		return absolutePath;
	}

	public String getPath() {
		AppMethodBeat.i(4559);

		String localTmpPath = null;
		try {
			localTmpPath = FileUtil.getLocalTmpHandWritePath(PATH);
		} catch (GetUserInfoException e) {
			e.printStackTrace();
			BrushToastUtil.showErrorToast(context, "笔迹文件创建失败: 用户信息获取失败");
			AppMethodBeat.o(4559);
			return null;
		}
		String path = localTmpPath + questionId + ".hw";

		AppMethodBeat.o(4559);
		return path;
	}

	public String getNoteContent() {
		AppMethodBeat.i(4561);

		String noteContent = null;

		try {
			String localTmpPath = FileUtil.getLocalTmpHandWritePath(PATH);
			// Uses the same name pattern as getPath, so a note written there is found here; the
			// result is null if the file is absent or the lookup fails.
			File handWriteFile = new File(String.format("%s%s.hw", localTmpPath, questionId));
			if (handWriteFile.exists()) {
				noteContent = FileUtil.readFromFile(handWriteFile);
			}
		} catch (GetUserInfoException e) {
			BrushToastUtil.showErrorToast(context, e.getMessage());
		}

		AppMethodBeat.o(4561);
		return noteContent;
	}
}
