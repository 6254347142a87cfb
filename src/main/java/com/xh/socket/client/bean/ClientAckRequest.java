/*
 * Holds the state kept for one request that waits for an acknowledgement: the listener to notify,
 * the ack type, when it was made, the Task it carried and how many times it was resent. doACKMsg
 * hands the outcome to the listener, and the other members only store and return values.
 */
package com.xh.socket.client.bean;

import com.xh.socket.client.listener.OnSendMsgListener;

@SuppressWarnings("unused")
public class ClientAckRequest {
    /**
     * Receiver of the outcome; when it is left null, doACKMsg does nothing.
     */
    private OnSendMsgListener ackListener;
    /**
     * 请求类型
     */
    private int ackType;
    /**
     * 请求的时间
     */
    private long requestTime;

    private SocketData.Task mTask;

    private int reSendTimes;//重试的次数


    /**
     * Skips the call when no listener is set, so callers need not check for one first.
     */
    public void doACKMsg(boolean isSuccess, String content) {
        if (ackListener != null) {
            ackListener.onResult(isSuccess, content);
        }
    }

    public OnSendMsgListener getAckListener() {
        return ackListener;
    }

    public int getAckType() {
        return ackType;
    }

    public int getReSendTimes() {
        return reSendTimes;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public SocketData.Task getTask() {
        return mTask;
    }

    public void setAckListener(OnSendMsgListener ackListener) {
        this.ackListener = ackListener;
    }

    public void setAckType(int ackType) {
        this.ackType = ackType;
    }

    public void setReSendTimes(int reSendTimes) {
        this.reSendTimes = reSendTimes;
    }

    public void setRequestTime(long requestTime) {
        this.requestTime = requestTime;
    }

    public void setTask(SocketData.Task task) {
        mTask = task;
    }

    @Override
    public String toString() {
        return "ClientAckRequest{" +
                "ackListener=" + ackListener +
                ", ackType=" + ackType +
                ", requestTime=" + requestTime +
                ", mTask=" + mTask +
                ", reSendTimes=" + reSendTimes +
                '}';
    }
}
