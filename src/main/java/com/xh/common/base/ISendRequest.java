package com.xh.common.base;

import com.xuehai.open.msg.SendMessageToXH;

/**
 * A screen that passes a message to the tablet platform for a part of its content (a question
 * list item asking to share, for example).
 */
public interface ISendRequest {

    void request(SendMessageToXH.Req req);
}
