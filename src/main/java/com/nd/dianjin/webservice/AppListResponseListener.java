/*
 * Turns a JSON app-list response into AppInfo objects held in DataModel's shared lists, then
 * reports success through a handler message. onResponse reads the top-level count and sort, builds
 * one AppInfo per entry of "list", and files each one either by install state or into the single
 * unsorted list. Afterwards a sorted response rebuilds allAppInfoList, and the count travels to
 * the handler in the message.
 */
package com.nd.dianjin.webservice;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.nd.dianjin.DianJinPlatform;
import com.nd.dianjin.utility.AppInfo;
import com.nd.dianjin.utility.AppManager;
import com.nd.dianjin.utility.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 应用列表请求响应监听器
 * <p>
 * 
 */
final class AppListResponseListener extends BusinessProcess.JSONObjectResponseListener {
    private final Context context;
    private final Handler handler;
    
    /**
     * 构造函数
     * 
     * @param errorListener
     * 错误监听器
     * @param cancelListener
     * 取消监听器
     */
    AppListResponseListener ( BusinessProcess.ErrorResponseListener errorListener,
            BusinessProcess.CancelRequestListener cancelListener, Context context,
            Handler handler) {
        super(errorListener, cancelListener);
        this.context = context;
        this.handler = handler;
    }

    public final void onResponse(JSONObject root) {
        int sort = 0;
        int count = 0;
        // optInt yields 0 for a missing key, so an absent sort takes the unsorted path and an
        // absent count reports 0.
        count = root.optInt("count");
        sort = root.optInt("sort");
        LogUtil.i("sort=", String.valueOf(sort));
        try {
            // If "list" is missing, optJSONArray returns null and length() throws; the catch below
            // logs it and the success message is still sent. Entries added before a bad entry stay
            // in the lists.
            JSONArray jsonData = root.optJSONArray("list");
            for (int i = 0; i < jsonData.length(); i++) {
                AppInfo info = new AppInfo();
                JSONObject appJson = jsonData.getJSONObject(i);

                info.setId(appJson.optInt("app_id"));
                info.setPackageName(appJson.optString("app_key"));
                info.setName(appJson.optString("app_name").trim());
                info.setVersion(appJson.optString("app_version"));
                info.setUpdateTime(appJson.optString("app_time"));
                info.setDesc(appJson.optString("app_desc"));
                info.setDetail(appJson.optString("app_detail"));
                info.setDownloadUrl(appJson.optString("app_package"));
                info.setIconUrl(appJson.optString("app_icon"));
                info.setMoneyName(appJson.optString("dev_money_name"));
                info.setMoneyUnit(appJson.optString("dev_money_unit"));
                info.setOperate(appJson.optString("operate"));
                info.setMoney((float) appJson.optDouble("app_money"));
                info.setSize(appJson.optInt("app_size"));
                info.setGrade(appJson.optInt("app_grade"));
                // 应用列表已经排过顺序
                if (sort == 1) {
                    // Install state is checked on the device by the package name taken from
                    // app_key.
                    if (AppManager.isAppInstalled(context,
                            info.getPackageName())) { // 已安装的列表
                        DataModel.installedAppList.add(info);
                    } else { // 未安装的列表
                        DataModel.notInstalledAppList.add(info);
                    }
                } else { // 应用列表未排序
                    DataModel.allAppInfoList.add(info);
                }
            }
        } catch (Exception e) {
            LogUtil.e("DataModel", "appList JSON Parse Error");
        }
        // The rebuilt list puts not-installed apps before installed ones: with notInstalledAppList
        // [A] and installedAppList [B], allAppInfoList becomes [A, B].
        if (sort == 1) {
            DataModel.allAppInfoList.clear();
            DataModel.allAppInfoList.addAll(DataModel.notInstalledAppList);
            DataModel.allAppInfoList.addAll(DataModel.installedAppList);
        }

        Message message = Message.obtain();
        message.what = BusinessProcess.SUCCESS;
        message.arg1 = DianJinPlatform.GET_APPLIST;
        message.arg2 = DianJinPlatform.DIANJIN_SUCCESS;
        // count is boxed to an Integer for obj.
        message.obj = count;
        BusinessProcess.sendSuccessMessage(handler, message);
    }
}
