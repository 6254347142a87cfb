/*
 * Sets up each new Netty channel for length-prefixed protobuf Task messages and relays channel
 * events to two listeners given at construction. Inbound bytes are split into frames by their
 * varint length, parsed into Task objects and passed to OnMessageListener, while connects and
 * disconnects go to OnConnectListener. The inner handler reads the outer listener fields on every
 * event, so after clearAll all later events are dropped.
 */
package com.xh.socket.client.handler;

import android.util.Log;

import com.xh.socket.client.bean.SocketData;

import io.netty.channel.Channel;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.websocketx.PingWebSocketFrame;
import io.netty.handler.codec.protobuf.ProtobufDecoder;
import io.netty.handler.codec.protobuf.ProtobufEncoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32FrameDecoder;
import io.netty.handler.codec.protobuf.ProtobufVarint32LengthFieldPrepender;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class NettyClientHandler extends ChannelInitializer<Channel> {

    private OnMessageListener mMessageListener;
    private OnConnectListener mConnectListener;

    public NettyClientHandler(OnMessageListener messageListener, OnConnectListener connectListener) {
        super();
        mMessageListener = messageListener;
        mConnectListener = connectListener;
    }

    /**
     * 清空所有的分发
     */
    public void clearAll() {
        Log.d("NettyClientHandler", "clearAll: ");
        mMessageListener = null;
        mConnectListener = null;
    }

    /**
     * Netty calls this once per channel as it registers. Outbound writes pass through the handlers
     * from the end backwards, so a Task is first serialized by ProtobufEncoder and then given its
     * length prefix. For a 300-byte message the prefix is the two varint bytes 0xAC 0x02.
     */
    @Override
    protected void initChannel(Channel channel) {
        Log.d("NettyClientHandler", "initChannel: 创建渠道handler");
        ChannelPipeline cp = channel.pipeline();
        //粘包拆包
        cp.addLast(new ProtobufVarint32FrameDecoder());
        //数据解找对象
        cp.addLast(new ProtobufDecoder(SocketData.Task.getDefaultInstance()));
        //数据发包头包尾
        cp.addLast(new ProtobufVarint32LengthFieldPrepender());
        //数据对象找bytebuf
        cp.addLast(new ProtobufEncoder());
        // Added last so it receives fully decoded Task objects from the decoders ahead of it.
        cp.addLast(new ChannelClientHandler());
    }

    public interface OnConnectListener {
        void onConnect(Channel channel);

        void onDisconnect();
    }

    public interface OnMessageListener {
        void onMessage(ChannelHandlerContext ctx, SocketData.Task msg);
    }

    class ChannelClientHandler extends SimpleChannelInboundHandler<SocketData.Task> {

        @Override
        public void channelActive(ChannelHandlerContext ctx) {
            Log.d("NettyClientHandler", "channelActive: 连接到服务器");
            if (null != mConnectListener) {
                mConnectListener.onConnect(ctx.channel());
            }
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) throws Exception {
            Log.d("NettyClientHandler", "channelInactive: 断开连接");
            // super runs first, so the event continues down the pipeline before the listener
            // learns of the disconnect.
            super.channelInactive(ctx);
            if (null != mConnectListener) {
                mConnectListener.onDisconnect();
            }
        }


        @Override
        protected void channelRead0(ChannelHandlerContext ctx, SocketData.Task msg) {
            Log.d("NettyClientHandler", "channelRead0: msg = " + msg);
            if (null != mMessageListener) {
                mMessageListener.onMessage(ctx, msg);
            }
        }


        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            // Only idle events are acted on here, but every event, idle or not, is still passed on
            // by the final super call.
            if (evt instanceof IdleStateEvent) {
                IdleStateEvent event = (IdleStateEvent) evt;
                //没有发送数据 触发 写事件
                if (event.state() == IdleState.WRITER_IDLE) {
                    Log.d("NettyClientHandler", "userEventTriggered: 已经 10 秒没有发送信息！");
                    // Writes the ping frame and flushes it at once instead of waiting for other
                    // writes.
                    ctx.channel().writeAndFlush(new PingWebSocketFrame().retain());
                }
                //没有接收到数据 触发 读事件
                if (event.state() == IdleState.READER_IDLE) {
                    Log.d("NettyClientHandler", "userEventTriggered: 已经 60 秒没有收到信息！");
                    // Closing the channel fires channelInactive, so the connect listener then
                    // receives onDisconnect.
                    ctx.channel().close();
                }
            }
            super.userEventTriggered(ctx, evt);
        }
    }

}
