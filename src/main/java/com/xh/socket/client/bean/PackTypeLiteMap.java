/*
 * Resolves protobuf wire numbers to PackType constants through PackType.forNumber, and an unknown
 * number gives null.
 */
package com.xh.socket.client.bean;

import com.google.protobuf.Internal;

final class PackTypeLiteMap implements Internal.EnumLiteMap {
    @Override
    public final SocketData.PackType findValueByNumber(int number) {
        return findPackTypeByNumber(number);
    }

    public final SocketData.PackType findPackTypeByNumber(int number) {
        return SocketData.PackType.forNumber(number);
    }
}
