/*
 * Two callbacks: one takes an int scene end time, the other an opponent's socket message.
 */
package com.xh.abrustu.english.competition.listener;

import com.xh.common.socketv2.request.PkSocketMsgRequest;

public interface OnSocketListener {
    void onNext(int sceneEndTime);

    void rivalNext(PkSocketMsgRequest entity);

}
