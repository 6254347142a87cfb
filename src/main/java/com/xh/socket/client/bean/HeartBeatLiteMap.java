/*
 * Maps protobuf wire numbers to HeartBeat enum constants by delegating to HeartBeat.forNumber,
 * which yields null for a number with no constant.
 */
package com.xh.socket.client.bean;

import com.google.protobuf.Internal;

final class HeartBeatLiteMap implements Internal.EnumLiteMap {
    @Override
    public final SocketData.HeartBeat findValueByNumber(int number) {
        return findHeartBeatByNumber(number);
    }

    public final SocketData.HeartBeat findHeartBeatByNumber(int number) {
        return SocketData.HeartBeat.forNumber(number);
    }
}
