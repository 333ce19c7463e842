/*
 * Sends one binary POST request on a background thread and hands the outcome back through a
 * Handler message. run writes a fixed header built from the ServiceRequest, followed by its
 * encrypted payload. It then puts either the response stream or a Network error type into the
 * message, and ConnectionResponseHandler reads arg1 and obj the same way.
 */
package com.nd.dianjin.webservice;

import android.os.Handler;
import android.os.Message;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP请求线程
 * <p>
 * 
 */
final class HttpRequestThread extends Thread {
    /**
     * 请求地址
     */
    private final String url;

    /**
     * 服务请求对象
     */
    private final ServiceRequest request;

    /**
     * 消息处理对象
     */
    private final Handler handler;

    /**
     * 构造器
     * 
     * @param url
     *            url地址
     * @param request
     *            服务请求对象
     * @param handler
     *            消息处理对象
     */
    HttpRequestThread(String url, ServiceRequest request, Handler handler) {
        this.url = url;
        this.request = request;
        this.handler = handler;
    }

    /**
     * HTTP请求操作
     * 
     * @see java.lang.Thread#run()
     */
    public final void run() {
        Message msg = Message.obtain();
        try {
            URL requestUrl = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) requestUrl
                    .openConnection();
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            // Both the connect and read steps give up after 30000 ms, which surfaces as an
            // IOException and becomes a Network error.
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            byte[] out = request.getEncryptData();
            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            // Header order: version, one encryption-method byte, act, payload length, session id,
            // reserve bytes, then the payload itself.
            dos.write(FormatTransfer.toHH(request.getVersion()));
            dos.writeByte(request.getEncryptionMethod());
            dos.write(FormatTransfer.toHH(request.getAct()));
            dos.write(FormatTransfer.toHH(out.length));
            dos.write(ServiceRequest.getSessionId());
            dos.write(request.getReserve());
            dos.write(out);
            dos.flush();
            int responseMsgCode = conn.getResponseCode();

            if (responseMsgCode == HttpURLConnection.HTTP_OK) {

                // The stream is passed on unread and open; the handler's callback consumes it.
                InputStream input = conn.getInputStream();
                msg.arg1 = 0;
                msg.obj = input;
                dos.close();
            } else {
                msg.arg1 = 1;
                msg.obj = ConnectionWrapper.ErrorType.Network;
                dos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            msg.arg1 = 1;
            msg.obj = ConnectionWrapper.ErrorType.Network;
        } catch (Exception e) {
            e.printStackTrace();
            msg.arg1 = 1;
            msg.obj = ConnectionWrapper.ErrorType.Network;
        }
        // Each path that ends normally or with an Exception reaches this line, so one message is
        // sent per run.
        handler.sendMessage(msg);
    }
}
