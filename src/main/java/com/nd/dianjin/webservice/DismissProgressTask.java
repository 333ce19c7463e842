/*
 * Runnable posted by ProgressDialogController.dismiss that closes the controller's current dialog
 * on the handler thread.
 */
package com.nd.dianjin.webservice;

/**
 * 销毁加载对话框任务
 * <p>
 * 
 */
final class DismissProgressTask implements Runnable {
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
    DismissProgressTask(ProgressDialogController controller) {
        this.controller = controller;
    }

    /**
     * 关闭加载对话框
     */
    public final void run() {
        // The dialog stays null until a show task has run while showing is set.
        if (controller.dialog != null) {
            controller.dialog.dismiss();
        }
    }
}
