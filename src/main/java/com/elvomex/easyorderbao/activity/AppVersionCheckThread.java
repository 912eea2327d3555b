/*
 * Checks in the background for a newer app version. It takes the installed version name of the
 * app's package from the package manager and sends it with the activity's deviceId to an upgrade
 * endpoint. The reply is split on "%%%%" into the activity's updateInfo, and message 0 is then
 * posted to its updateHandler. Any exception ends the thread silently with nothing posted.
 */
package com.elvomex.easyorderbao.activity;

import android.content.pm.PackageInfo;
import android.os.Message;

import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.util.HttpHelper;

import java.util.List;

/**
 * APP版本更新检查工作线程.
 */
class AppVersionCheckThread extends Thread {
    final MainActivity activity;

    AppVersionCheckThread(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            //获取APP版本号
            List<PackageInfo> packages = EasyOrderBaoApplication.getInstance().getPackageManager().getInstalledPackages(0);
            // If the package is not found, versionName keeps whatever value it already had, and
            // that value is sent in the query.
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if ("com.elvomex.easyorderbao".equals(packageInfo.packageName)) {
                    //获取当前版本
                    activity.versionName = packageInfo.versionName;
                    break;
                }
            }
            //判断新版本
            String newVersionStr;
            HttpHelper httpclient = new HttpHelper();
            // The application-wide useCloudServer flag picks the server; both requests carry the
            // same device_id, ver and APK_TYPE parameters.
            if (EasyOrderBaoApplication.useCloudServer) {
                newVersionStr = httpclient.doGet("http://update.example/ezpos/apk/Upgrade.jsp?device_id=" + activity.deviceId + "&ver=" + activity.versionName + "&APK_TYPE=k5500");
            } else {
                newVersionStr = httpclient.doGet("http://192.168.1.131:8082/ex.ezpos/ezpos/apk/Upgrade.jsp?device_id=" + activity.deviceId + "&ver=" + activity.versionName + "&APK_TYPE=k5500");
            }
            // A blank reply or the exact text "faild" stops the thread before updateInfo changes,
            // so the handler is not notified.
            if (newVersionStr.trim().equals("") || newVersionStr.equals("faild")) return;
            activity.updateInfo = newVersionStr.split("%%%%");
            System.out.println("------AboutSoftActivity 新版本 newVersionStr:  " + activity.updateInfo);

            // The message is handled on the handler's thread, which reads the updateInfo assigned
            // just above.
            Message message = activity.updateHandler.obtainMessage();
            message.what = 0;
            activity.updateHandler.sendMessage(message);
        } catch (Exception e) {
        }
    }
}
