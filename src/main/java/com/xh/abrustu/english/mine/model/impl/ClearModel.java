/*
 * Deletes answer files under the app's external files directory. It removes per-book folders of
 * handwriting images and of voice recordings, and for a failed game it removes the single local
 * answer file of each eligible question. A GetUserInfoException in the folder methods is printed
 * and not rethrown, so callers get no signal either way.
 */
package com.xh.abrustu.english.mine.model.impl;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.main.model.impl.MainServerModel;
import com.xh.abrustu.english.mine.model.IClearModel;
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
    public void clearFolderQuestionHandWrite(String bookId) {
        AppMethodBeat.i(6073);
        try {
            // For bookId "B1" the folder <external files dir>/questions/handWrite/B1 is passed to
            // FileUtil.deleteDir. An empty bookId leaves "handWrite//", which java.io.File
            // normalizes to the handWrite folder itself, and a null bookId becomes a folder named
            // "null".
            FileUtil.deleteDir(new File(Utils.getExternalFilesDir(XhBaseApplication.mContext) +
                    File.separator + "questions" + File.separator + "handWrite" + File.separator + bookId + File.separator)); //清除作答过程中产生的临时图片信息
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(6073);
    }


    @Override
    public void clearFolderVoice(String bookId) {
        AppMethodBeat.i(6074);
        try {
            FileUtil.deleteDir(new File(Utils.getExternalFilesDir(XhBaseApplication.mContext) +
                    File.separator + "voices" + File.separator + bookId + File.separator)); //清除作答过程中产生的录音信息
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(6074);
    }


    @Override
    public void clearFolderHandWriteWhenGameFail(long mGameId) {
        AppMethodBeat.i(6075);
        MainServerModel mainServerModel = new MainServerModel();
        List<StudentQuestionBean> studentQuestionBeanList = mainServerModel.getGameQuestionByGameId(mGameId, 1);
        for (int i = 0; i < studentQuestionBeanList.size(); i++) {
            StudentQuestionBean studentQuestionBean = studentQuestionBeanList.get(i);
            String studentAnswer = studentQuestionBean.getStudentAnswer();
            // A question is skipped when its status is 5 or when TopicUtil does not treat its
            // answer type as a URL answer; only the remaining questions can point to a local file.
            if (studentQuestionBean.getStatus() == 5 || !TopicUtil.isAnswerUrl(studentQuestionBean.getAnswerType())) {
                continue;
            } else {
                List<QTResultEntity> resultEntities = TopicUtil.getRecoverStudentAnswerData(studentAnswer);
                if (Utils.isListEmpty(resultEntities)) {
                    continue;
                }
                // Only the first recovered entity's stuReply is looked at; any further entities
                // are not examined.
                String stuReplyUrl = resultEntities.get(0).getStuReply();
                // Empty replies and server paths are skipped so only a local path reaches new
                // File, and the boolean returned by delete() is ignored.
                if (TextUtils.isEmpty(stuReplyUrl) || localPathIsServerFilePath(stuReplyUrl)) {
                    continue;
                } else {
                    File answerFile = new File(stuReplyUrl);
                    if (answerFile.exists()) {
                        answerFile.delete();
                    }
                }
            }
        }
        AppMethodBeat.o(6075);
    }

    private boolean localPathIsServerFilePath(String path) {
        AppMethodBeat.i(6076);
        if (TextUtils.isEmpty(path)) {
            AppMethodBeat.o(6076);
            return false;
        }
        // A path counts as a server path only when it starts with "http:" and contains the given
        // marker; "/sdcard/a.png" gives false, and so does any "https:" path.
        boolean isServer = path.startsWith("http:") && path.contains("CA101010");
        AppMethodBeat.o(6076);
        return isServer;
    }
}
