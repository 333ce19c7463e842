/*
 * Routes the result of one protocol request back into RequestHelper on the handler's thread. If
 * what is not SUCCESS, or the act in arg1 is unknown, the listener gets DIANJIN_ERROR and the
 * request is marked failed and finished. Known acts go to the matching RequestHelper method with
 * the original context, request and listener.
 */
package com.nd.dianjin.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.utility.LogUtil;

/**
 * 协议请求结果处理器
 * <p>
 * 
 */
final class RequestResultHandler extends Handler {

    /*
     * 请求处理
     */
    private RequestHelper helper;
    
    /*
     * 上下文
     */
    private final Context context;
    
    /*
     * 请求
     */
    private final ServiceRequest request;
    
    /*
     * 响应接口
     */
    private final WebServiceListener listener;
    
    RequestResultHandler(RequestHelper helper, Context context, ServiceRequest request, WebServiceListener listener) {
        this.helper = helper;
        this.context = context;
        this.request = request;
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message msg) {
        int key = msg.arg1;
        if (msg.what != BusinessProcess.SUCCESS) {
            // The listener may be null, in which case the failure is only recorded in
            // RequestHelper's static state.
            if (listener != null) {
                LogUtil.i("RequestHelper", "Unknown act");
                listener.onResponse(DianJinPlatform.DIANJIN_ERROR,
                        null);
            }
            
            RequestHelper.lastRequestFailed = true;
            RequestHelper.setRequesting(false);
            return;
        }
        // Cleared on success so that a later request does not see the previous failure.
        RequestHelper.lastRequestFailed = false;
        // arg1 holds the act: GET_SESSIONID goes to the download configuration, the other acts share
        // the general response path.
        switch (key) {
        case DianJinPlatform.GET_SESSIONID: {
            // The requesting flag is cleared before the config is handled; the other acts leave it
            // to handleResponse.
            RequestHelper.setRequesting(false);
            helper.handleDownloadConfig(context, msg, request);
            break;
        }
        case DianJinPlatform.GET_APPLIST:
        case DianJinPlatform.INSTALL_COMPLETE:
        case DianJinPlatform.GET_REWARD:
        case DianJinPlatform.GET_BALANCE:
        case DianJinPlatform.CONSUMPTION:
            helper.handleResponse(context, request, listener, msg);
            break;
        // Any act not listed above, for example a success message with an unexpected arg1, gets
        // the same treatment as a failed request.
        default:
            if (listener != null) {
                LogUtil.i("RequestHelper", "Unknown act");
                listener.onResponse(DianJinPlatform.DIANJIN_ERROR,
                        null);
            }
            RequestHelper.lastRequestFailed = true;
            RequestHelper.setRequesting(false);
            break;
        }
    }
}
