/*
 * Deletes local files left behind by answering questions: a game's handwriting folder, a book's
 * voice folder, and the handwriting files referenced by a failed game's answers. Folder paths are
 * built under the app's external files directory. If that directory lookup throws
 * GetUserInfoException, the stack trace is printed and nothing is deleted. The failed-game cleanup
 * reads the game's questions through MainServerModel and deletes each referenced local file one at
 * a time.
 */
package com.xh.abrustu.englishword.mine.model.impl;

import android.text.TextUtils;

import com.xh.abrustu.math.main.model.impl.MainServerModel;
import com.xh.abrustu.englishword.mine.model.IClearModel;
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
    public void clearFolderQuestionHandWrite(String gameId) {
        try {
            // For gameId "12", the folder passed to FileUtil.deleteDir is
            // <externalFilesDir>/questions/handWrite/12/.
            FileUtil.deleteDir(new File(Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "questions" + File.separator + "handWrite" + File.separator + gameId + File.separator));
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearFolderVoice(String bookId) {
        try {
            // Same layout as the handwriting folder, but under voices/<bookId>/.
            FileUtil.deleteDir(new File(Utils.getExternalFilesDir(XhBaseApplication.mContext) + File.separator + "voices" + File.separator + bookId + File.separator));
        } catch (GetUserInfoException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clearFolderHandWriteWhenGameFail(long gameId) {
        MainServerModel mainServerModel = new MainServerModel();
        // questionBeans must not be null here, because size() is called on it directly.
        List<StudentQuestionBean> questionBeans = mainServerModel.getGameQuestionByGameId(gameId, 1);
        for(int i = 0; i < questionBeans.size(); i++){
            StudentQuestionBean questionBean = questionBeans.get(i);
            String userAnswer = questionBean.getStudentAnswer();
            //status不为5且答案为文件地址时，删除本地文件
            if(questionBean.getStatus() != 5 && TopicUtil.isAnswerUrl(questionBean.getAnswerType())){
                List<QTResultEntity> qtResultEntityList = TopicUtil.getRecoverStudentAnswerData(userAnswer);
                if(!Utils.isListEmpty(qtResultEntityList)){
                    // Only the stuReply of the first recovered result entry is considered.
                    QTResultEntity qtResultEntity = qtResultEntityList.get(0);
                    String stuReply = qtResultEntity.getStuReply();
                    // Replies that are server file paths are skipped, so only files on the device
                    // are deleted.
                    if(!TextUtils.isEmpty(stuReply) && !localPathIsServerFilePath(stuReply)){
                        File file = new File(stuReply);
                        if(file.exists()){
                            // The result of delete is ignored, so a failed deletion is not
                            // reported.
                            file.delete();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true only when the string starts with "http:" and also contains "CA101010". Any
     * other string, including one starting with "https:", is treated as a local path.
     */
    private boolean localPathIsServerFilePath(String localPath){
        if(TextUtils.isEmpty(localPath)){
            return false;
        }
        return localPath.startsWith("http:") && localPath.contains("CA101010");
    }
}
