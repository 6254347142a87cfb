/*
 * Answers two yes/no questions about a QTQuestion's result entries: whether each entry was
 * proofread as correct, and whether each entry has a student reply. Both methods read the question
 * content and the SparseArray of QTResultEntity from getQTQuestionEntity_2. Both return false when
 * the answer file list is empty, and then branch on the question system type: type 1 checks only
 * the entry at key 0, types 2 and 4 check every entry, and any other type gives false. Each return
 * is preceded by AppMethodBeat.o with the same id given to AppMethodBeat.i.
 */
package com.xh.abrustu.physics.competition.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.utils.QTUtils;

public class AutoProofreadUtils {

    //返回true：已对题，false：不对题；
    public static boolean autoProofread(QTQuestion qTQuestion){
        AppMethodBeat.i(3520);
        QTQuestionContent questionContent = qTQuestion.getQTQuestionEntity_2().getQuestionContent_2();
        SparseArray<QTResultEntity> resultDataSparse = qTQuestion.getQTQuestionEntity_2().getResultDataSparse();
        // With no answer files the question counts as not proofread, whatever the entries hold.
        if(QTUtils.isListEmpty(questionContent.getAnswerFileList())){
            AppMethodBeat.o(3520);
            return false;
        }
        if(questionContent.getQuestionSystemType() == 1){
            // Type 1 looks only at key 0, so an entry must exist at that key.
            if(resultDataSparse.get(0).getProofreadResult() == 1) {
                AppMethodBeat.o(3520);
                return true;
            }
        }else if(questionContent.getQuestionSystemType() == 4
                || questionContent.getQuestionSystemType() == 2){
            // Counts the entries whose proofread result is 1 and is true only if that count equals
            // the size: 3 entries with 2 correct gives 2 != 3, false. An empty array gives 0 == 0,
            // true.
            int result = 0;
            for(int i = 0; i< resultDataSparse.size(); i++){
                if(resultDataSparse.get(resultDataSparse.keyAt(i)).getProofreadResult() == 1){
                    result++;
                }
            }
            AppMethodBeat.o(3520);
            return result == resultDataSparse.size();
        }
        // Reached for any other system type, or for type 1 when entry 0 is not 1.
        AppMethodBeat.o(3520);
        return false;
    }

    //Return true: have input; else not
    public static boolean checkInputContent(QTQuestion qTQuestion){
        AppMethodBeat.i(3521);
        QTQuestionContent questionContent = qTQuestion.getQTQuestionEntity_2().getQuestionContent_2();
        SparseArray<QTResultEntity> resultDataSparse = qTQuestion.getQTQuestionEntity_2().getResultDataSparse();

        if(QTUtils.isListEmpty(questionContent.getAnswerFileList())){
            AppMethodBeat.o(3521);
            return false;
        }

        if(questionContent.getQuestionSystemType() == 1){
            // The type 1 reply is not trimmed, so a reply made only of spaces counts as input
            // here.
            boolean hasInput = !TextUtils.isEmpty(resultDataSparse.get(0).getStuReply());
            AppMethodBeat.o(3521);
            return hasInput;
        }else if(questionContent.getQuestionSystemType() == 4
                || questionContent.getQuestionSystemType() == 2){
            // Any entry whose trimmed reply is empty turns this false. The loop does not stop
            // early, and an empty array leaves it true.
            boolean inputState = true;
            for(int i = 0; i< resultDataSparse.size(); i++){
                if(TextUtils.isEmpty(resultDataSparse.get(resultDataSparse.keyAt(i)).getStuReply().trim()))
                    inputState = false;
            }
            AppMethodBeat.o(3521);
            return inputState;
        }
        AppMethodBeat.o(3521);
        return false;
    }

}
