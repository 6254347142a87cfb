/*
 * Two static checks on a question's result entries: whether every entry is proofread as correct,
 * and whether every entry carries a student reply. Both read the question content and the
 * SparseArray of results from the same entity, and both return false when the answer file list is
 * empty. Both branch on the system type: type 1 looks only at the entry under key 0, types 2 and 4
 * look at every entry, and any other type yields false.
 */
package com.xh.abrustu.english.competition.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.utils.QTUtils;

public class AutoProofreadUtils {

    //自动检验题目是否正确
    public static boolean autoProofread(QTQuestion qtQuestion){
        QTQuestionContent content = qtQuestion.getQTQuestionEntity_2().getQuestionContent_2();
        SparseArray<QTResultEntity> resultDatas = qtQuestion.getQTQuestionEntity_2().getResultDataSparse();
        if(QTUtils.isListEmpty(content.getAnswerFileList())){
            return false;
        }
        int qtType = content.getQuestionSystemType();
        // Type 1 needs an entry under key 0, since get(0) looks up by key rather than by position
        // and returns null when that key is absent.
        if (qtType == 1) {
            if(resultDatas.get(0).getProofreadResult() == 1){
                return true;
            }
        }else if(qtType == 4 || qtType ==2){
            // Counts entries whose proofread result is 1 and passes only when the count equals the
            // size, so with 3 entries all three must be 1; an empty SparseArray gives 0 == 0 and
            // returns true.
            int correctNum = 0;
            for (int i = 0; i < resultDatas.size(); i++) {
                if(resultDatas.get(resultDatas.keyAt(i)).getProofreadResult() == 1){
                    correctNum++;
                }
            }
            if(correctNum == resultDatas.size()){
                return true;
            }
        }
        return false;
    }

    //判断题目是否为空
    public static boolean checkInputContent(QTQuestion qtQuestion){
        QTQuestionContent content = qtQuestion.getQTQuestionEntity_2().getQuestionContent_2();
        SparseArray<QTResultEntity> resultDatas = qtQuestion.getQTQuestionEntity_2().getResultDataSparse();
        if(QTUtils.isListEmpty(content.getAnswerFileList())){
            return false;
        }
        int qtType = content.getQuestionSystemType();
        if(qtType == 1){
            // No trim here, so a reply made only of spaces counts as filled for type 1, while
            // types 2 and 4 trim before checking.
            return !TextUtils.isEmpty(resultDatas.get(0).getStuReply());
        }else if(qtType == 4 || qtType ==2){
            // Stays true unless some entry's reply is empty after trimming, so an empty
            // SparseArray returns true.
            boolean isAllFinishAns = true;
            for (int i = 0; i < resultDatas.size(); i++) {
                if(TextUtils.isEmpty(resultDatas.get(resultDatas.keyAt(i)).getStuReply().trim())){
                    isAllFinishAns = false;
                }
            }
            return isAllFinishAns;
        }
        return false;
    }
}
