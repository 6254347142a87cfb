/*
 * Deletes local answer files: a question's handwriting folder, a voice folder, and the local
 * answer images of a failed game. Folder paths are built under the app's external files directory,
 * and a GetUserInfoException while resolving that directory is printed and skips the delete. For a
 * game, each question is read through MainServerModel, and only stored answers that point to local
 * files are removed, with localPathIsServerFilePath keeping server-side paths.
 */
package com.xh.abrustu.chinesebasic.mine.model.impl;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.main.model.impl.MainServerModel;
import com.xh.abrustu.chinesebasic.mine.model.IClearModel;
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
        AppMethodBeat.i(6015);
        try {
            // Example: questionId q1 gives <externalFilesDir>/questions/handWrite/q1/, and the
            // whole folder is removed by FileUtil.deleteDir.
            File file = new File(Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "questions" + File.separator + "handWrite" + File.separator + questionId + File.separator);
            FileUtil.deleteDir(file);
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(6015);
    }

    @Override
    public void clearFolderVoice(String voiceId) {
        AppMethodBeat.i(6016);
        try {
            // Same pattern as above, under <externalFilesDir>/voices/<voiceId>/.
            File file = new File(Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "voices" + File.separator + voiceId + File.separator);
            FileUtil.deleteDir(file);
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(6016);
    }

    @Override
    public void clearFolderHandWriteWhenGameFail(long gameId) {
        AppMethodBeat.i(6017);
        String answerUrl;
        MainServerModel serverModel = new MainServerModel();
        // Loads the game's questions with the second argument fixed at 1; the returned list is
        // iterated directly, so it must not be null.
        List<StudentQuestionBean> questionBeanList = serverModel.getGameQuestionByGameId(gameId, 1);
        for (int i = 0; i < questionBeanList.size(); i++) {
            StudentQuestionBean questionBean = questionBeanList.get(i);
            answerUrl = questionBean.getStudentAnswer();
            // Questions with status 5, and answer types that TopicUtil does not treat as URL
            // answers, are skipped.
            if (questionBean.getStatus() != 5) {
                if (TopicUtil.isAnswerUrl(questionBean.getAnswerType())) {
                    List<QTResultEntity> urlLists = TopicUtil.getRecoverStudentAnswerData(answerUrl);
                    if (!Utils.isListEmpty(urlLists)) {
                        // Only the first recovered entry's stuReply is checked, so files named in
                        // any further entries are left in place.
                        answerUrl = urlLists.get(0).getStuReply();
                        //当前这道题的作答是本地路径时，才删除，如果远程获取的作答，则不删除
                        if (!TextUtils.isEmpty(answerUrl) && !localPathIsServerFilePath(answerUrl)) {
                            File file = new File(answerUrl);
                            if (file.exists()) {
                                file.delete();
                            }
                        }
                    }
                }
            }
        }
        AppMethodBeat.o(6017);
    }

    /**
     * 当前 本地 url是否代表服务器文件路径
     *
     * @return true：代表服务器文件路径；false：代表本地文件的路径
     */
    private boolean localPathIsServerFilePath(String localUrl) {
        // Example: an empty string returns false, while a string that starts with http: and also
        // contains the fixed marker returns true, so that file is kept.
        AppMethodBeat.i(6018);
        if (TextUtils.isEmpty(localUrl)) {
            AppMethodBeat.o(6018);
            return false;
        }

        AppMethodBeat.o(6018);
        return localUrl.startsWith("http:") && localUrl.contains("CA101010");
    }

}
