/*
 * Callback pair: onNext passes a score, rivalNext passes a socket message request.
 */
package com.xh.abrustu.chinese.competition.listener;

import com.xh.common.socketv2.request.PkSocketMsgRequest;

public interface OnSocketListener {

    void onNext(int score);

    void rivalNext(PkSocketMsgRequest requestBean);
}
