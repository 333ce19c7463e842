/*
 * Fans one web-service response out to waiting listeners: a failed code first sets
 * RequestAppListGateway's status to -1, then every listener in RequestAppListGateway.listeners
 * receives the same code and result.
 */
package com.nd.dianjin.webservice;

import java.util.List;

import com.nd.dianjin.DianJinPlatform;

/**
 * 应用列表请求广播监听器
 * <p>
 * 
 */
final class AppListBroadcastListener extends WebServiceListener {

    private final List listeners;

    AppListBroadcastListener(List listeners) {
        this.listeners = listeners;
    }
    /* (non-Javadoc)
     * @see com.nd.dianjin.webservice.WebServiceListener#onResponse(int, java.lang.Object)
     */
    @Override
    public void onResponse(int code, Object result) {

        if (code != DianJinPlatform.DIANJIN_SUCCESS) {
            RequestAppListGateway.setStatus(-1);
        }

        for (int i = 0; i < RequestAppListGateway.listeners.size(); i++) {
            ((WebServiceListener) RequestAppListGateway.listeners.get(i)).onResponse(code,
                    result);
        }
        // Empties the list given at construction once dispatch is done.
        listeners.clear();
    }
}
