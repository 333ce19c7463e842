/*
 * Delivers the outcome of an HTTP request thread to a ConnectionInterface on this handler's
 * thread, reading arg1 as the status flag.
 */
package com.nd.dianjin.webservice;

import android.os.Handler;
import android.os.Message;

import java.io.InputStream;

/**
 * 连接响应处理器
 * <p>
 * 
 */
final class ConnectionResponseHandler extends Handler {
    /**
     * 连接操作接口
     */
    private final ConnectionWrapper.ConnectionInterface callback;

    /**
     * 构造器
     * 
     * @param wrapper
     *            连接包装类对象
     * @param callback
     *            连接操作接口
     */
    ConnectionResponseHandler(ConnectionWrapper wrapper,
            ConnectionWrapper.ConnectionInterface callback) {
        this.callback = callback;
    }

    /**
     * 处理连接结果
     * 
     * @param msg
     *            消息对象
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    public final void handleMessage(Message msg) {
        // An arg1 of 0 means obj holds the response InputStream; any other value means obj holds
        // the ErrorType, matching how HttpRequestThread fills the message.
        if (msg.arg1 == 0) {
            callback.onResponse((InputStream) msg.obj);
        } else {
            callback.onError((ConnectionWrapper.ErrorType) msg.obj);
        }
    }
}
