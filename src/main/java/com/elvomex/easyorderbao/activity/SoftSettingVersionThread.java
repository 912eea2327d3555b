/*
 * Does the same version check for the settings screen. It finds the installed version name,
 * queries the upgrade endpoint with deviceId and that version, splits the reply on "%%%%" into
 * updateInfo, and posts message 0 to updateHandler. VersionCheckHandler then judges the split
 * result, and any exception ends the thread silently.
 */
package com.elvomex.easyorderbao.activity;

import android.content.pm.PackageInfo;
import android.os.Message;

import com.elvomex.easyorderbao.EasyOrderBaoApplication;
import com.elvomex.easyorderbao.util.HttpHelper;

import java.util.List;

class SoftSettingVersionThread extends Thread {
    final SoftSettingActivity activity;

    SoftSettingVersionThread(SoftSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            List<PackageInfo> packages = EasyOrderBaoApplication.getInstance().getPackageManager().getInstalledPackages(0);
            // If the package is not listed, versionName keeps its previous value and is sent as
            // is.
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if ("com.elvomex.easyorderbao".equals(packageInfo.packageName)) {
                    //获取当前版本
                    activity.versionName = packageInfo.versionName;
                    break;
                }
            }
            HttpHelper httpclient = new HttpHelper();
            String newVersionStr;
            // The application-wide useCloudServer flag picks which server answers; the query
            // parameters are the same for both.
            if (EasyOrderBaoApplication.useCloudServer) {
                newVersionStr = httpclient.doGet("http://update.example/ezpos/apk/Upgrade.jsp?device_id=" + activity.deviceId + "&ver=" + activity.versionName + "&APK_TYPE=k5500");
            } else {
                newVersionStr = httpclient.doGet("http://192.168.1.131:8082/ex.ezpos/ezpos/apk/Upgrade.jsp?device_id=" + activity.deviceId + "&ver=" + activity.versionName + "&APK_TYPE=k5500");
            }
            // A blank reply or "faild" returns early, leaving updateInfo unchanged and posting
            // nothing.
            if (newVersionStr.trim().equals("") || newVersionStr.equals("faild")) return;

            // For example, "a%%%%b%%%%c%%%%d" splits into four parts, the count that
            // VersionCheckHandler treats as an available update.
            activity.updateInfo = newVersionStr.split("%%%%");
            System.out.println("------AboutSoftActivity 新版本 newVersionStr:  " + activity.updateInfo);

            Message message = activity.updateHandler.obtainMessage();
            message.what = 0;
            activity.updateHandler.sendMessage(message);
        } catch (Exception e) {
        }
    }
}
