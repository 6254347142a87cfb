/*
 * Deletes cached files on disk. Two methods remove per-book handwriting and voice folders under
 * the app's external files directory, building each path from fixed segments and the book id. The
 * third walks a game's saved questions and deletes each local handwriting file they point to,
 * leaving any path that looks like a server URL.
 */
package com.xh.abrustu.biology.mine.model.impl;

import android.text.TextUtils;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.main.model.impl.MainServerModel;
import com.xh.abrustu.biology.mine.model.IClearModel;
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

    public ClearModel() {
    }

    @Override
    public void clearFolderQuestionHandWrite(String bookId) {
        AppMethodBeat.i(6020);
        try {
            // For bookId "b1" the target is externalFilesDir/questions/handWrite/b1/. A
            // GetUserInfoException is only printed, so the method returns normally without
            // deleting anything.
            FileUtil.deleteDir(new File(Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "questions" + File.separator + "handWrite" + File.separator + bookId + File.separator));
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(6020);
    }

    @Override
    public void clearFolderVoice(String bookId) {
        AppMethodBeat.i(6022);
        try {
            // The same pattern applies to voice recordings: for "b1" the target is
            // externalFilesDir/voices/b1/.
            FileUtil.deleteDir(new File(Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "voices" + File.separator + bookId + File.separator));
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(6022);
    }

    @Override
    public void clearFolderHandWriteWhenGameFail(long gameId) {
        AppMethodBeat.i(6025);
        MainServerModel mainServerModel = new MainServerModel();
        List<StudentQuestionBean> allStudentQuestionBeans = mainServerModel.getGameQuestionByGameId(gameId, 1);
        for (int i = 0; i < allStudentQuestionBeans.size(); i++) {
            StudentQuestionBean studentQuestionBean = allStudentQuestionBeans.get(i);
            String answer = studentQuestionBean.getStudentAnswer();
            // Only questions whose status is not 5, and whose answer type TopicUtil treats as a
            // URL, are examined. The stuReply of the first recovered result holds the file path.
            if (studentQuestionBean.getStatus() != 5 && TopicUtil.isAnswerUrl(studentQuestionBean.getAnswerType())) {
                List<QTResultEntity> qtResultEntityList = TopicUtil.getRecoverStudentAnswerData(answer);
                if (!Utils.isListEmpty(qtResultEntityList)) {
                    String localPath = qtResultEntityList.get(0).getStuReply();
                    // Server paths are skipped so that only files on this device are removed. A
                    // path whose file no longer exists is ignored.
                    if (!TextUtils.isEmpty(localPath) && !localPathIsServerFilePath(localPath)) {
                        File file = new File(localPath);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }
        }

        AppMethodBeat.o(6025);
    }

    private boolean localPathIsServerFilePath(String path) {
        AppMethodBeat.i(6026);
        if (TextUtils.isEmpty(path)) {
            AppMethodBeat.o(6026);
            return false;
        }
        boolean ret = path.startsWith("http:") && path.contains("CA101010");
        AppMethodBeat.o(6026);
        return ret;
    }
}
