/*
 * Callbacks for moving to the next question, for the rival or oneself.
 */
package com.xh.abrustu.physics.competition.listener;

import com.xh.common.socketv2.request.PkSocketMsgRequest;

public interface OnSocketListener {
    //对手进入下一道题目
    void rivalNext(PkSocketMsgRequest socketMsgRequest);
    //自己进入下一道题目
    void onNext(int exerciseState);
}
