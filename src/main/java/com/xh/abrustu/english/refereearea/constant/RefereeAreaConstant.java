/*
 * Groups two reply codes for judge requests with a set of action ids. Each Action id is an offset
 * from BASE_ACTION, so ACTION_CREDIT is 100 + 1 = 101 and ACTION_JUDGEINFO is 100 + 3 = 103.
 */
package com.xh.abrustu.english.refereearea.constant;

public interface RefereeAreaConstant {
    int CODE_JUDGE_HP_BONUS = 508;
    int CODE_NO_JUDGE_QUESTION = 509;

    interface Action {
        int BASE_ACTION = 100;
        int ACTION_CREDIT = BASE_ACTION + 1;
        int ACTION_REFEREEAREA = BASE_ACTION + 2;
        int ACTION_JUDGEINFO = BASE_ACTION + 3;
    }
}
