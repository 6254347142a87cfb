/*
 * Deletes locally cached answer files. Two methods remove a folder under the app's external files
 * directory: either questions/handWrite/<folder> or voices/<folder>. The third walks a game's
 * questions and deletes the local handwriting file each answer points to. A GetUserInfoException
 * from the directory lookup is printed and swallowed, so nothing is deleted in that case.
 */
package com.xh.abrustu.math.mine.model.impl;

import android.text.TextUtils;

import com.xh.abrustu.math.main.model.impl.MainServerModel;
import com.xh.abrustu.math.mine.model.IClearModel;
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
    public void clearFolderQuestionHandWrite(String folder) {
        try {
            FileUtil.deleteDir(new File(Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "questions" + File.separator + "handWrite" + File.separator + folder + File.separator));
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearFolderVoice(String folder) {
        try {
            FileUtil.deleteDir(new File(Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "voices" + File.separator + folder + File.separator));
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearFolderHandWriteWhenGameFail(long gameId) {
        MainServerModel model = new MainServerModel();
        // The result is iterated directly, so the call is expected to return a list, possibly
        // empty, never null.
        List<StudentQuestionBean> questionBeanList = model.getGameQuestionByGameId(gameId, 1);
        for (int i = 0; i < questionBeanList.size(); i++) {
            StudentQuestionBean questionBean = questionBeanList.get(i);
            String studentAnswer = questionBean.getStudentAnswer();
            // Only questions whose status is not 5 and whose answer type TopicUtil treats as a URL
            // answer are considered.
            if (questionBean.getStatus() != 5
                    && TopicUtil.isAnswerUrl(questionBean.getAnswerType())) {
                List<QTResultEntity> recoverStudentAnswerData = TopicUtil.getRecoverStudentAnswerData(studentAnswer);
                if (!Utils.isListEmpty(recoverStudentAnswerData)) {
                    // Only the first recovered entry's stuReply is checked; any later entries keep
                    // their files.
                    String stuReply = recoverStudentAnswerData.get(0).getStuReply();
                    // Server URLs are skipped so that only on-device paths reach File. The delete
                    // result is ignored.
                    if (!TextUtils.isEmpty(stuReply) && !localPathIsServerFilePath(stuReply)) {
                        File localFile = new File(stuReply);
                        if (localFile.exists()) {
                            localFile.delete();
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
