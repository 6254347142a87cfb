/*
 * Static checks on a question's per-blank results, held in a SparseArray, deciding whether every
 * result was proofread as 1 and whether every reply has text. Both methods read the same content
 * and result map and return false when the answer file list is empty. Both then branch on
 * questionSystemType: type 1 looks only at the entry under key 0, types 2 and 4 inspect every
 * entry, and any other type yields false. AppMethodBeat.o is called before every return to close
 * the matching AppMethodBeat.i.
 */
package com.xh.abrustu.chinese.competition.utils;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionContent;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.utils.QTUtils;

public class AutoProofreadUtils {
    //------------------------------------------------自动校对------------------------------------------
    public static boolean autoProofread(QTQuestion qtQuestion) {
        AppMethodBeat.i(3517);
        QTQuestionContent QTQuestionContent = qtQuestion.getQTQuestionEntity_2().getQuestionContent_2();
        SparseArray<QTResultEntity> resultDataSparse = qtQuestion.getQTQuestionEntity_2().getResultDataSparse();

        if (QTUtils.isListEmpty(QTQuestionContent.getAnswerFileList())) {
            AppMethodBeat.o(3517);
            return false;
        }

        int questionSystemType = QTQuestionContent.getQuestionSystemType();
        if (questionSystemType == 1) {
            // Type 1 expects an entry under key 0; get looks up by key, not by position.
            int proofreadResult = resultDataSparse.get(0).getProofreadResult();
            boolean autoProofread = proofreadResult == 1;
            AppMethodBeat.o(3517);
            return autoProofread;
        }

        if (questionSystemType == 4 || questionSystemType == 2) {
            int proofreadCount = 0;
            for (int i = 0; i < resultDataSparse.size(); i++) {
                int key = resultDataSparse.keyAt(i);
                QTResultEntity qtResultEntity = resultDataSparse.get(key);
                if (qtResultEntity.getProofreadResult() == 1) {
                    //多选 有个宝贝批阅结果为错，就不自动批阅
                    proofreadCount++;
                }
            }
            // True only when every entry was 1; e.g. results 1, 1, 0 give count 2 against size 3,
            // so false. An empty map gives 0 == 0, so true.
            boolean autoCheckResult = proofreadCount == resultDataSparse.size();
            AppMethodBeat.o(3517);
            return autoCheckResult;
        }

        AppMethodBeat.o(3517);
        return false;
    }
    //------------------------------------------------自动校对------------------------------------------

    //------------------------------------------------检查是否输入------------------------------------------
    public static boolean checkInputContent(QTQuestion qtQuestion) {
        AppMethodBeat.i(3519);
        QTQuestionContent QTQuestionContent = qtQuestion.getQTQuestionEntity_2().getQuestionContent_2();
        SparseArray<QTResultEntity> resultDataSparse = qtQuestion.getQTQuestionEntity_2().getResultDataSparse();

        if (QTUtils.isListEmpty(QTQuestionContent.getAnswerFileList())) {
            AppMethodBeat.o(3519);
            return false;
        }

        int questionSystemType = QTQuestionContent.getQuestionSystemType();

        if (questionSystemType == 1) {
            QTResultEntity qtResultEntity = resultDataSparse.get(0);
            // No trim here, so a whitespace-only reply still counts as input for type 1.
            boolean isEmpty = TextUtils.isEmpty(qtResultEntity.getStuReply());
            AppMethodBeat.o(3519);
            return !isEmpty;
        }

        if (questionSystemType == 4 || questionSystemType == 2) {
            // Starts true and flips to false on any blank reply, so the result is true only when
            // every entry has text, and also when the map is empty.
            boolean isZero = true;
            for (int i = 0; i < resultDataSparse.size(); i++) {
                int key = resultDataSparse.keyAt(i);
                QTResultEntity qtResultEntity = resultDataSparse.get(key);
                // Replies are trimmed first, so whitespace-only counts as blank; the reply must be
                // non-null here because trim runs before the emptiness check.
                if (TextUtils.isEmpty(qtResultEntity.getStuReply().trim())) {
                    isZero = false;
                }
            }
            AppMethodBeat.o(3519);
            return isZero;

        }

        AppMethodBeat.o(3519);
        return false;
    }
    //------------------------------------------------检查是否输入------------------------------------------
}
