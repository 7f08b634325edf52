/*
 * Decides whether the server offers a newer build and, if so, shows the update dialog. checkUpdate
 * copies the server version from the OBean into a field, isUpdate compares it with the installed
 * versionCode, and showNoticeDialog opens dialog_updateApp with the release notes through the
 * FragmentManager given to the constructor. checkUpdate returns true only when the dialog was
 * shown.
 */
package com.example.administrator.sdsweather.userinfo.activity.version;

import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class UpdateManager {
    /* 上下文对象 */
    private Context mContext;
    /*服务器版本号*/
    private int version;
    private FragmentManager mManager;

    public UpdateManager(Context mContext, FragmentManager mManager) {
        this.mContext = mContext;
        this.mManager = mManager;
    }

    public Boolean checkUpdate(VerEntity.OBean versionn, String flag) {
        // isUpdate reads this field, so it must be set here before the comparison.
        version = versionn.getVersion();
        if (isUpdate()) {
            showNoticeDialog(versionn.getThisDesc());
            return true;
        } else {
            if ("true".equals(flag)) {
                return false;
            }
            return false;
        }
    }

    /**
     * 对比app版本，查看是否需要更新
     */
    private boolean isUpdate() {
        // 获取当前软件版本
        int versionCode = 0;
        // If the package lookup fails, versionCode stays 0, so any positive server version counts
        // as newer.
        try {
            PackageManager packageManager = mContext.getPackageManager();
            PackageInfo packInfo = packageManager.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = packInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        int serviceCode = version;
        // 版本判断
        if (serviceCode > versionCode) {
            return true;
        }
        return false;
    }

    /**
     * 显示软件更新对话框
     */
    private void showNoticeDialog(String s) {
        // Null or empty notes fall back to a default two-line text so the dialog never shows blank
        // content.
        if (s == null) {
            s = "";
        }
        String content = s;
        if (s.equals("")) {
            content = "1、性能优化\n2、修复已知bug";
        }
        // Content and context are set before show, which attaches the dialog under the tag
        // "update".
        dialog_updateApp dialog = new dialog_updateApp();
        dialog.setContent(content);
        dialog.setMContext(mContext);
        dialog.show(mManager, "update");
    }
}
