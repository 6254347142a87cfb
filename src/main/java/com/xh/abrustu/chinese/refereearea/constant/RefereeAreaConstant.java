/*
 * Groups referee-area response codes and action ids. The action ids are offsets from BASE_ACTION.
 */
package com.xh.abrustu.chinese.refereearea.constant;

public interface RefereeAreaConstant {

    //无阅卷、无答辩题目
    int CODE_NO_JUDGE_QUESTION = 509;

    //阅卷、答辩红包
    int CODE_JUDGE_HP_BONUS = 508;

    interface Action {
        /**
         * All three action ids derive from this base, e.g. ACTION_JUDGEINFO = 100 + 3 = 103, so
         * changing it shifts all of them.
         */
        int BASE_ACTION = 100;

        //获取答辩学分和黑名单
        int ACTION_CREDIT = BASE_ACTION + 1;

        //答辩区,答辩列表
        int ACTION_REFEREEAREA = BASE_ACTION + 2;

        //获取答辩详情、答辩排行榜
        int ACTION_JUDGEINFO = BASE_ACTION + 3;
    }
}
