/*
 * Bundles the three records a scene needs for one spell-word question so they travel together as
 * one value. It only holds references and checks nothing, so any of them may be null after the
 * no-argument constructor or a setter.
 */
package com.xh.common.spellword.bean;

import com.xh.common.db.questionBean.CatalogTagBean;
import com.xh.common.spellword.common.db.spellwordbean.QuestionAnswer;
import com.xh.common.spellword.common.db.spellwordbean.QuestionBean;

/**
 * One spell-word question as a scene shows it: the question, its answer with the options, and
 * the word (catalog tag) it practises.
 */
public class QuestionInfoBean {

    /**
     * PreparationSpellWordLayout.setQuestion shows nothing and returns early when this is null.
     */
    private QuestionBean questionBean;
    private QuestionAnswer questionAnswer;
    /**
     * May be null; setQuestion then reads no tag description and shows the question's own stem as
     * the word.
     */
    private CatalogTagBean catalogTagBean;

    public QuestionInfoBean() {
    }

    /**
     * Stores the three references as given, without copying or checking them.
     */
    public QuestionInfoBean(QuestionBean questionBean, QuestionAnswer questionAnswer, CatalogTagBean catalogTagBean) {
        this.questionBean = questionBean;
        this.questionAnswer = questionAnswer;
        this.catalogTagBean = catalogTagBean;
    }

    public QuestionBean getQuestionBean() {
        return questionBean;
    }

    public void setQuestionBean(QuestionBean questionBean) {
        this.questionBean = questionBean;
    }

    public QuestionAnswer getQuestionAnswer() {
        return questionAnswer;
    }

    public void setQuestionAnswer(QuestionAnswer questionAnswer) {
        this.questionAnswer = questionAnswer;
    }

    public CatalogTagBean getCatalogTagBean() {
        return catalogTagBean;
    }

    public void setCatalogTagBean(CatalogTagBean catalogTagBean) {
        this.catalogTagBean = catalogTagBean;
    }
}
