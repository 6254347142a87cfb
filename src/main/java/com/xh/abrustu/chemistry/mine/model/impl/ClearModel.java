/*
 * Deletes locally cached answer files: per-question handwriting folders and per-name voice folders
 * under the app's external files directory, and the answer images of a game's questions that were
 * never submitted. Folder paths are built from a fixed subfolder name plus the caller's id. A
 * GetUserInfoException is only printed, so the call returns without deleting anything. For a game,
 * each question's recovered student answer is checked, and only the local image path in its first
 * entry is removed.
 */
package com.xh.abrustu.chemistry.mine.model.impl;

import android.text.TextUtils;

import com.xh.abrustu.math.main.model.impl.MainServerModel;
import com.xh.abrustu.chemistry.mine.model.IClearModel;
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
    public void clearFolderQuestionHandWrite(String questionId) {
        try {
            // With questionId "q1" the folder is <external files>/questions/handWrite/q1/; an
            // empty id collapses to the handWrite folder itself, so every question's handwriting
            // would be removed.
            File dir = new File(Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator
                    + "questions" + File.separator + "handWrite" + File.separator + questionId + File.separator);
            FileUtil.deleteDir(dir);
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearFolderVoice(String folderName) {
        try {
            File dir = new File(Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator
                    + "voices" + File.separator + folderName + File.separator);
            FileUtil.deleteDir(dir);
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
    }


    /**
     * 清缓存（没有提交的答案图片）
     */
    @Override
    public void clearFolderHandWriteWhenGameFail(long gameId) {

        List<StudentQuestionBean> list = new MainServerModel().getGameQuestionByGameId(gameId,  1);

        for (int i = 0; i < list.size(); i++) {
            //学生答案
            StudentQuestionBean bean = list.get(i);
            String studentAnswerStr = bean.getStudentAnswer();
            //清手写图片
            if (bean.getStatus() == 5) {
                continue;
            }
            // Only questions whose answer type passes TopicUtil.isAnswerUrl are inspected, and for
            // them only the first recovered entry's stuReply is considered.
            if (TopicUtil.isAnswerUrl(bean.getAnswerType())) {
                List<QTResultEntity> studentAnswers = TopicUtil.getRecoverStudentAnswerData(studentAnswerStr);
                if (!Utils.isListEmpty(studentAnswers)) {
                    String stuReply = studentAnswers.get(0).getStuReply();
                    // Empty and server paths are left alone; anything else is treated as a local file
                    // and deleted if it exists.
                    if (!TextUtils.isEmpty(stuReply) && !localPathIsServerFilePath(stuReply)) {
                        File file = new File(stuReply);
                        if (file.exists()) {
                            // The result of delete is ignored, so a file that cannot be removed is
                            // left without notice.
                            file.delete();
                        }
                    }

                }

            }

        }

    }

    /**
     *
     * @return true 服务器上的图片
     */
    private boolean localPathIsServerFilePath(String localPath){
        // Null or empty input counts as not a server path; the caller already filters those out
        // before asking.
        if(TextUtils.isEmpty(localPath)){
            return false;
        }
        // Both conditions must hold: an https URL, or an http URL without that marker, returns
        // false and is handled by the caller as a local path.
        if (localPath.startsWith("http:") && localPath.contains("CA101010")){
            return true;
        }
        return false;
    }


}
