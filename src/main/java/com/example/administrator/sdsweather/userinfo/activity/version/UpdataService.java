/*
 * Background service that downloads the app's APK and launches the installer. onCreate enqueues a
 * DownloadManager request for BASEPATH + "apk/SDSWeather.apk" into the app's external downloads
 * directory and registers DownloadCompleteReceiver. On the completion broadcast, the receiver
 * looks up the finished file by download id, builds an install intent (a FileProvider content URI
 * on Android N and later, a file URI before), starts it and stops the service. onDestroy
 * unregisters the receiver. Binding is not offered; onBind returns null.
 */
package com.example.administrator.sdsweather.userinfo.activity.version;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdataService extends Service {
    /**
     * Created in initDownManager and unregistered in onDestroy, so it lives exactly as long as the
     * service.
     */
    DownloadCompleteReceiver receiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return null;
    }


    @Override
    public void onCreate() {
        // The download is enqueued once per service creation; further start commands to a running
        // service do not enqueue another.
        initDownManager();
        super.onCreate();
    }


    /**
     * 下载apk
     */
    DownloadManager manager;

    /**
     * If any step in the try throws, for example when the system download manager is disabled, it
     * opens the applications settings screen with a toast asking the user to enable it. Receiver
     * registration sits after the try, so it runs in both cases.
     */
    private void initDownManager() {
        try {
            manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            receiver = new DownloadCompleteReceiver();
            DownloadManager.Request down = new DownloadManager.Request(
                    Uri.parse(SharedPreferencesUtils.BASEPATH + "apk/SDSWeather.apk"));
            // 设置允许使用的网络类型，这里是移动网络和wifi都可以
            down.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                    | DownloadManager.Request.NETWORK_WIFI);

            // 显示下载界面
            down.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
            // Also lists the download in the system Downloads app, alongside the notification set
            // above.
            down.setVisibleInDownloadsUi(true);

            // The requested file name carries today's date in yyyy-MM-dd form.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // 设置下载后文件存放的位置
            down.setDestinationInExternalFilesDir(this,
                    Environment.DIRECTORY_DOWNLOADS, "锄禾问天" + simpleDateFormat.format(new Date()) + ".apk");
            // 将下载请求放入队列
            manager.enqueue(down);
        } catch (Exception e) {
            Intent intent1 = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            // NEW_TASK is required because the activity is started from a Service context, not
            // from an activity.
            intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
            Toast.makeText(getApplicationContext(), "请先开启下载管理程序!", Toast.LENGTH_SHORT).show();
        }

        // 注册广播接收者，监听下载状态
        registerReceiver(receiver, new IntentFilter(
                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Reacts to ACTION_DOWNLOAD_COMPLETE by finding the downloaded APK and handing it to the
     * package installer.
     */
    class DownloadCompleteReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(
                    DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                // -1 when the extra is absent; installAPK treats that as no file.
                long downId = intent.getLongExtra(
                        DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                Intent install = new Intent(Intent.ACTION_VIEW);

                File apkFile = installAPK(downId);
                // No successful download for this id: the user sees a failure toast and the
                // service stops without an install attempt.
                if (apkFile == null) {
                    Utils.showToast("APK安装失败");
                    UpdataService.this.stopSelf();
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri contentUri = FileProvider.getUriForFile(
                            UpdataService.this.getApplicationContext(),
                            "com.example.administrator.sdsweathern.provider", apkFile);
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    install.setDataAndType(
                            contentUri,
                            "application/vnd.android.package-archive");
                } else {
                    install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    install.setDataAndType(
                            Uri.fromFile(apkFile),
                            "application/vnd.android.package-archive");
                }
                // 安装更新
                startActivity(install);
                // Stopping after the hand-off triggers onDestroy, which unregisters this receiver.
                UpdataService.this.stopSelf();
            }
        }

        /**
         * 根据下载id查询下载成功的apk文件，找不到时返回null
         */
        private File installAPK(long downloadId) {
            // Filtering by both id and STATUS_SUCCESSFUL means a failed or unfinished download
            // yields no row and so returns null. The local URI column is turned into a File
            // through its path, and the cursor is closed whether or not a row was found.
            File targetApkFile = null;
            DownloadManager downloader = (DownloadManager) getApplication()
                    .getSystemService(Context.DOWNLOAD_SERVICE);
            if (downloadId != -1) {

                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(downloadId);
                query.setFilterByStatus(DownloadManager.STATUS_SUCCESSFUL);

                Cursor cur = downloader.query(query);
                if (cur != null) {
                    if (cur.moveToFirst()) {
                        String uriString = cur.getString(cur
                                .getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        if (!TextUtils.isEmpty(uriString)) {
                            targetApkFile = new File(Uri.parse(uriString)
                                    .getPath());
                        }
                    }
                    cur.close();
                }
            }
            return targetApkFile;
        }
    }

    @Override
    public void onDestroy() {
        // 注销下载广播
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
