/*
 * Runnable posted by ProgressDialogController.show that builds the dialog through
 * BusinessProcess.instance on the handler thread.
 */
package com.nd.dianjin.webservice;

/**
 * 创建加载对话框任务
 * 
 */
final class ShowProgressTask implements Runnable {
    /**
     * 加载对话框控制
     */
    private ProgressDialogController controller;

    /**
     * 构造函数
     * 
     * @param controller
     *            加载对话框控制
     */
    ShowProgressTask(ProgressDialogController controller) {
        this.controller = controller;
    }

    /**
     * 创建并显示加载对话框
     */
    public final void run() {
        // Skipped if dismiss() ran after show(); otherwise each run creates a new dialog and
        // replaces the controller's reference.
        if (controller.showing) {
            controller.dialog = BusinessProcess.instance.createProgressDialog(
                    controller.process.context, controller.cancelListener);
            controller.dialog.show();
        }
    }
}
