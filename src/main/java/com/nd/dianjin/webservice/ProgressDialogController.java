/*
 * Tracks whether a progress dialog should be visible and posts show and dismiss tasks to the
 * BusinessProcess handler, which runs them in posting order.
 */
package com.nd.dianjin.webservice;

import android.app.ProgressDialog;

/**
 * 加载对话框控制
 * <p>
 * 
 */
final class ProgressDialogController {
    /**
     * 业务处理对象
     */
    final BusinessProcess process;

    /**
     * 加载对话框
     */
    ProgressDialog dialog;

    /**
     * 是否显示
     */
    boolean showing;

    /**
     * 取消请求监听器
     */
    BusinessProcess.CancelRequestListener cancelListener;

    /**
     * 构造函数
     * 
     * @param process
     *            业务处理对象
     * @param cancelListener
     *            取消监听器
     */
    ProgressDialogController(BusinessProcess process,
            BusinessProcess.CancelRequestListener cancelListener) {
        this.process = process;
        dialog = null;
        showing = false;
        this.cancelListener = cancelListener;
    }

    /**
     * 显示加载对话框
     */
    final void show() {
        // The flag is set before posting because ShowProgressTask checks it when it runs. If
        // dismiss() follows show() before that task runs, showing is false and no dialog is
        // created.
        showing = true;
        // 通过Handler投递显示任务
        process.handler.post(new ShowProgressTask(this));
    }

    /**
     * 隐藏加载对话框
     */
    final void dismiss() {
        showing = false;
        // 通过Handler投递关闭任务
        process.handler.post(new DismissProgressTask(this));
    }
}
