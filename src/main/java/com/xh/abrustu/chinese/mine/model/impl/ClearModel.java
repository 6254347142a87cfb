/*
 * Deletes handwriting and voice files that a student left on external storage. The two folder
 * methods remove a whole per-book directory under the app's external files path. The game method
 * walks the game's questions and deletes only the one local answer file named in each qualifying
 * answer. A GetUserInfoException while resolving the storage path is printed and swallowed, so
 * callers get no signal that nothing was deleted.
 */
package com.xh.abrustu.chinese.mine.model.impl;

import android.text.TextUtils;

import com.xh.abrustu.math.main.model.impl.MainServerModel;
import com.xh.abrustu.chinese.mine.model.IClearModel;
import com.xh.common.db.FileUtil;
import com.xh.common.db.tableBean.StudentQuestionBean;
import com.xh.common.exception.GetUserInfoException;
import com.xh.common.util.TopicUtil;
import com.xh.common.util.Utils;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.xhcore.common.base.XhBaseApplication;

import java.io.File;
import java.util.List;

public class ClearModel implements IClearModel {

    public void clearFolderQuestionHandWrite(String bookId) {
        try {
            // Builds <external files dir>/questions/handWrite/<bookId>/; Utils.getExternalFilesDir
            // may throw GetUserInfoException, which the catch below handles.
            File f = new File(Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "questions" + File.separator + "handWrite" + File.separator + bookId + File.separator);
            FileUtil.deleteDir(f);
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
    }

    public void clearFolderVoice(String bookId) {
        try {
            // Uses the same scheme as the handwriting folder, but rooted at voices/<bookId>/.
            File f = new File(Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "voices" + File.separator + bookId + File.separator);
            FileUtil.deleteDir(f);
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏失败后，清除手写笔迹的文件
     *
     * @param gameId 游戏id
     */
    @Override
    public void clearFolderHandWriteWhenGameFail(long gameId) {
        MainServerModel serverModel = new MainServerModel();
        // Fetches the game's questions through a new MainServerModel, with 1 as the second
        // argument; the loop reads the list directly, so the list must not be null.
        List<StudentQuestionBean> studentQuestionBeanList = serverModel.getGameQuestionByGameId(gameId, 1);
        for (int i = 0; i < studentQuestionBeanList.size(); i++) {
            StudentQuestionBean studentQuestionBean = studentQuestionBeanList.get(i);
            String studentAnswer = studentQuestionBean.getStudentAnswer();
            // Skips questions with status 5 and those whose answer type TopicUtil does not treat
            // as a URL answer; only the reply of the first recovered result entity is checked.
            if (studentQuestionBean.getStatus() != 5 && TopicUtil.isAnswerUrl(studentQuestionBean.getAnswerType())) {
                List<QTResultEntity> resultEntityList = TopicUtil.getRecoverStudentAnswerData(studentAnswer);
                if (!Utils.isListEmpty(resultEntityList)) {
                    String answer = resultEntityList.get(0).getStuReply();
                    // An empty reply is skipped; anything else not recognised as a server URL is
                    // treated as a local path. A missing file is skipped, and the result of delete
                    // is ignored.
                    if (!TextUtils.isEmpty(answer) && !localPathIsServerFilePath(answer)) {
                        //是本地文件，删除
                        File file = new File(answer);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    private boolean localPathIsServerFilePath(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return false;
        }
        return localPath.startsWith("http:") && localPath.contains("CA101010");
    }
}
