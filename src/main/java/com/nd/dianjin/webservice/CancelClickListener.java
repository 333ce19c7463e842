package com.nd.dianjin.webservice;

import android.content.DialogInterface;

/**
 * 取消请求对话框监听器
 * <p>
 * 继承DialogInterface.OnClickListener，负责处理对话框取消事件
 * 
 */
final class CancelClickListener implements DialogInterface.OnClickListener {
    /**
     * 取消请求监听器
     */
    private final BusinessProcess.CancelRequestListener listener;

    /**
     * 构造函数
     * 
     * @param listener
     *            取消请求监听器
     */
    CancelClickListener(BusinessProcess.CancelRequestListener listener) {
        this.listener = listener;
    }

    /**
     * 对话框点击事件
     * 
     * @param dialog
     *            对话框对象
     * @param which
     *            点击键
     */
    public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored: whichever button this is set on cancels the request.
        listener.cancelRequest();
    }
}
