package com.xh.abrustu.chinesebasic.homepage.ui;

import com.xh.common.base.IBasicView;
import com.xh.common.db.questionBean.QuestionBean;

import java.util.HashSet;
import java.util.List;

/**
 * View contract for viewing questions. refreshPage takes the questions along with a set of String
 * ids.
 */
public interface ILookQuestionView extends IBasicView{
    void refreshPage(List<QuestionBean> list, HashSet<String> hashSet);
    void clickOnShowDraft(String str);
    void showReplaceSuccess();
    void showPlayer(String str);
    void showTipDialog(String str);
    void jump2Player(String str1, String str2);
    void initTitle(String str1, String str2);
}
