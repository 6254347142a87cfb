/*
 * Deletes locally stored answer files under the app's external files directory. Two methods remove
 * a whole per-folder directory, one for handwriting and one for voice. The third walks a game's
 * questions, restores each saved answer and deletes the single local file it points to. A
 * GetUserInfoException from getExternalFilesDir is printed and swallowed, so callers get no error
 * and nothing is deleted.
 */
package com.xh.abrustu.physics.mine.model.impl;

import android.text.TextUtils;

import com.xh.abrustu.math.main.model.impl.MainServerModel;
import com.xh.abrustu.physics.mine.model.IClearModel;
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

    @Override
    public void clearFolderQuestionHandWrite(String folderName) {
        try {
            // The path built is <external files dir>/questions/handWrite/<folderName>/, and the
            // whole directory is removed.
            FileUtil.deleteDir(new File(Utils.getExternalFilesDir(XhBaseApplication.mContext)
                    + File.separator + "questions"
                    + File.separator + "handWrite"
                    + File.separator + folderName
                    + File.separator));
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearFolderVoice(String folderName) {
        try {
            // Same pattern as the handwriting method, rooted at voices/<folderName>/ under the
            // external files directory.
            FileUtil.deleteDir(new File(Utils.getExternalFilesDir(XhBaseApplication.mContext)
                    + File.separator + "voices"
                    + File.separator + folderName
                    + File.separator));
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
    }

    // 清理小题文件
    @Override
    public void clearFolderHandWriteWhenGameFail(long gameId) {
        MainServerModel model = new MainServerModel();
        // The returned list is indexed without a null check, so getGameQuestionByGameId must
        // return a list, possibly empty.
        List<StudentQuestionBean> data = model.getGameQuestionByGameId(gameId, 1);
        StudentQuestionBean questionBean;
        for (int i = 0; i < data.size(); i++) {
            questionBean = data.get(i);
            String localCacheData = questionBean.getStudentAnswer();
            // Questions with status 5 are skipped and keep their files. Of the rest, only answers
            // whose type stores a URL are examined.
            if (questionBean.getStatus() != 5) {
                if (TopicUtil.isAnswerUrl(questionBean.getAnswerType())) {
                    List<QTResultEntity> localCache = TopicUtil.getRecoverStudentAnswerData(localCacheData);
                    if (!Utils.isListEmpty(localCache)) {
                        // Only the first restored entry's reply is treated as the file path; any
                        // later entries are left alone.
                        String localPath = localCache.get(0).getStuReply();
                        // Empty and server paths are never passed to File; anything else is deleted
                        // only if it exists.
                        if (!TextUtils.isEmpty(localPath) && !localPathIsServerFilePath(localPath)) {
                            File file = new File(localPath);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * @param localPath 判断本地地址是否为服务器地址
     * @return 本地地址为服务器地址文件判断为true，否则为false
     */
    private boolean localPathIsServerFilePath(String localPath) {
        // Example: a path starting with http: that contains CA101010 returns true and is kept. An
        // https URL, an http path without that marker, or a plain file path returns false and is
        // treated as local.
        if (TextUtils.isEmpty(localPath)) {
            return false;
        }
        return localPath.startsWith("http:") && localPath.contains("CA101010");
    }
}
