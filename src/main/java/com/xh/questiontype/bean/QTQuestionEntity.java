package com.xh.questiontype.bean;

import android.util.SparseArray;

import com.synevia.format.IQTQuestionEntity;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A question's content together with the student's results, one per answer index.
 * The results are kept in a list for serialization and read through a SparseArray keyed by index.
 */
public class QTQuestionEntity implements IQTQuestionEntity, Serializable {
    private QTQuestionContent questionContent;
    private List<QTResultEntity> resultDataList;
    private transient SparseArray<QTResultEntity> resultDataSparse;

    public QTQuestionEntity() {
    }

    public QTQuestionEntity(QTQuestionContent questionContent) {
        this.questionContent = questionContent;
    }

    @Override
    public QTQuestionContent getQuestionContent() {
        return questionContent;
    }

    public QTQuestionContent getQuestionContent_2() {
        return questionContent;
    }

    public void setQuestionContent(QTQuestionContent questionContent) {
        this.questionContent = questionContent;
    }

    /**
     * Built from the result list on first use; later changes go through this array.
     */
    public SparseArray<QTResultEntity> getResultDataSparse() {
        if (resultDataSparse == null) {
            resultDataSparse = new SparseArray<>();
            if (resultDataList != null) {
                for (QTResultEntity entity : resultDataList) {
                    if (entity != null) {
                        resultDataSparse.put(entity.getIndex(), entity);
                    }
                }
            }
        }
        return resultDataSparse;
    }

    public void setResultDataSparse(SparseArray<QTResultEntity> resultDataSparse) {
        this.resultDataSparse = resultDataSparse;
        this.resultDataList = null;
    }

    /**
     * The results in index order.
     */
    public List<QTResultEntity> getResultDataList() {
        SparseArray<QTResultEntity> sparse = getResultDataSparse();
        List<QTResultEntity> list = new ArrayList<>(sparse.size());
        for (int i = 0; i < sparse.size(); i++) {
            list.add(sparse.valueAt(i));
        }
        resultDataList = list;
        return list;
    }

    public void setResultDataList(List<QTResultEntity> resultDataList) {
        this.resultDataList = resultDataList;
        this.resultDataSparse = null;
    }

    public QTResultEntity getResult(int index) {
        return getResultDataSparse().get(index);
    }

    /**
     * Returns the result at index, adding an empty one if there is none.
     */
    public QTResultEntity obtainResult(int index) {
        QTResultEntity entity = getResultDataSparse().get(index);
        if (entity == null) {
            entity = new QTResultEntity(index, "");
            getResultDataSparse().put(index, entity);
        }
        return entity;
    }

    public void clearResults() {
        getResultDataSparse().clear();
        resultDataList = null;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        getResultDataList();
        out.defaultWriteObject();
    }
}
