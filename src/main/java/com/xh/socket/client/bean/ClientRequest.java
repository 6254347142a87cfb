/*
 * Describes one outgoing message: the protobuf payload bytes, sender and target user IDs, whether
 * the sender is included, which users to leave out, plus ack type, request time, a command number,
 * the Task and a resend count. Most setters return this, so a request can be built in one chained
 * expression. doSocketMsg reports the send result to the listener attached to the request.
 */
package com.xh.socket.client.bean;

import com.google.protobuf.ByteString;
import com.xh.socket.client.listener.OnSendMsgListener;

import java.util.Arrays;

@SuppressWarnings("unused")
public class ClientRequest {

    private ByteString byteString;
    private String fromUserId;
    private String toUserId;
    private boolean includeSelf;
    /**
     * Stored as given rather than copied, so later changes to the caller's array show up here.
     */
    private String[] excludeUserIds;
    /**
     * Receives the result through doSocketMsg and may stay null.
     */
    private OnSendMsgListener mSocketMsgListener;
    /**
     * 确认的类型
     */
    private int ackType;
    private long requestTime;
    /**
     * Starts at -1, so a request whose command was never set can be told apart from one set to 0.
     */
    private int requestCmd = -1;
    private SocketData.Task mTask;
    /**
     * 重试的次数
     */
    private int reSendTimes;

    /**
     * Forwards the result to the listener if one is set and otherwise drops it, with no exception
     * for a missing listener.
     */
    public void doSocketMsg(boolean isSuccess, String msg) {
        if (mSocketMsgListener != null) {
            mSocketMsgListener.onResult(isSuccess, msg);
        }
    }

    public int getAckType() {
        return ackType;
    }

    public ByteString getByteString() {
        return byteString;
    }

    public String[] getExcludeUserIds() {
        return excludeUserIds;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public int getReSendTimes() {
        return reSendTimes;
    }

    public int getRequestCmd() {
        return requestCmd;
    }

    public long getRequestTime() {
        return requestTime;
    }

    public OnSendMsgListener getSocketMsgListener() {
        return mSocketMsgListener;
    }

    public SocketData.Task getTask() {
        return mTask;
    }

    public String getToUserId() {
        return toUserId;
    }

    public boolean isIncludeSelf() {
        return includeSelf;
    }

    public ClientRequest setAckType(int ackType) {
        this.ackType = ackType;
        return this;
    }

    public ClientRequest setByteString(ByteString byteString) {
        this.byteString = byteString;
        return this;
    }

    public ClientRequest setExcludeUserIds(String[] excludeUserIds) {
        this.excludeUserIds = excludeUserIds;
        return this;
    }

    public ClientRequest setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
        return this;
    }

    public ClientRequest setIncludeSelf(boolean includeSelf) {
        this.includeSelf = includeSelf;
        return this;
    }

    public ClientRequest setReSendTimes(int reSendTimes) {
        this.reSendTimes = reSendTimes;
        return this;
    }

    /**
     * Unlike the other setters this returns void, so it cannot sit inside a setter chain and must
     * be called as its own statement.
     */
    public void setRequestCmd(int requestCmd) {
        this.requestCmd = requestCmd;
    }

    public ClientRequest setRequestTime(long requestTime) {
        this.requestTime = requestTime;
        return this;
    }

    public ClientRequest setSocketMsgListener(OnSendMsgListener socketMsgListener) {
        mSocketMsgListener = socketMsgListener;
        return this;
    }

    public ClientRequest setTask(SocketData.Task task) {
        mTask = task;
        return this;
    }

    public ClientRequest setToUserId(String toUserId) {
        this.toUserId = toUserId;
        return this;
    }

    @Override
    public String toString() {
        // Uses Arrays.toString for excludeUserIds, so the IDs themselves are printed rather than
        // the array's identity hash; a null array prints as null.
        return "ClientRequest{" +
                "byteString=" + byteString +
                ", fromUserId='" + fromUserId + '\'' +
                ", toUserId='" + toUserId + '\'' +
                ", includeSelf=" + includeSelf +
                ", excludeUserIds=" + Arrays.toString(excludeUserIds) +
                ", mSocketMsgListener=" + mSocketMsgListener +
                ", ackType=" + ackType +
                ", requestTime=" + requestTime +
                ", requestCmd=" + requestCmd +
                ", mTask=" + mTask +
                ", reSendTimes=" + reSendTimes +
                '}';
    }
}
