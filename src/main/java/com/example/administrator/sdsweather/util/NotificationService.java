/*
 * Background service that, each time it is started, checks a saved alert setting and, when that
 * setting allows it, fetches the newest alert message for MyApp.Userid and posts it as a
 * notification. onStartCommand reads the "isyujing" flag from the "Phone" preferences and prepares
 * a Notification.Builder. getServerMessage then runs the HomeNet request on an IO thread and
 * handles the reply on the main thread. A state 0 message becomes a plain notification, while a
 * state 1 message also starts a looping alarm sound held in the static mp player and posts an
 * insistent notification. After handling a reply, or on a network error, the service stops itself.
 */
package com.example.administrator.sdsweather.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.RequiresApi;

import com.blankj.utilcode.util.ServiceUtils;
import com.example.administrator.sdsweather.MainActivity;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.four.entity.AllYujing;
import com.example.administrator.sdsweather.main.one.main.ServiceInformationDetils;
import com.example.administrator.sdsweather.net.HomeNet;
import com.example.administrator.sdsweather.net.RetrofitU;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Retrofit;

public class NotificationService extends Service {
    private MessageThread messageThread = null;
    private Intent messageIntent = null;
    private PendingIntent messagePendingIntent = null;
    /**
     * Starts at 1000 for each new instance. It is bumped only after a state 0 notification, while
     * a state 1 notification reuses the current value.
     */
    private int messageNotificationID = 1000;
    private Notification.Builder messageNotification;
    private NotificationManager messageNotificatioManager = null;
    private SharedPreferences setting;
private String check;
    /**
     * Each service instance builds its own Retrofit client and HomeNet proxy when it is
     * constructed.
     */
    Retrofit retrofit = RetrofitU.create();
    HomeNet homeNet = retrofit.create(HomeNet.class);

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        check = SharedPreferencesUtils.getSharedPreferences(this, "Phone", "isyujing");//读取推送消息的状态
        // The builder is recreated on every start and filled in later by onNext; auto-cancel
        // removes the notification when it is tapped.
        messageNotification = new Notification.Builder(getApplicationContext()).setAutoCancel(true);
        messageNotification.setSmallIcon(R.mipmap.ic_launcher);
        // 设置显示在状态栏的信息
        messageNotification.setTicker("预警");
        messageNotificatioManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Phone number saved under phone_num in the Phone preferences.
        shoujihao = SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "Phone", "phone_num");
        getCheck();
        // A missing flag counts as enabled, so users who never saved a choice still get alerts;
        // any other value skips the request.
        if ("yes".equals(check)||check==null) {  //如果是服务器有推送就去服务器拿取消息
            getServerMessage();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    String shoujihao;
    AllYujing.OBeanX.Msg1Bean.OBean news;


    /**
     * Returns a PendingIntent that opens MainActivity, using request code 0 and no flags.
     */
    public PendingIntent getDefalutIntent(int flags) {
        Intent intent = new Intent(this, MainActivity.class);
        return PendingIntent.getActivity(this, 0, intent, 0);
    }

    public void getCheck() {
        check = SharedPreferencesUtils.getSharedPreferences(this, "Phone", "isyujing");//读取推送消息的状态
    }


    public void getServerMessage() {
        Observable<AllYujing> mainTenBeanObservable = homeNet.getNewMsgInfo(MyApp.Userid);
        mainTenBeanObservable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AllYujing>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    // Notification.Builder.build() needs API 16, which this annotation declares.
                    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onNext(AllYujing value) {
                        try {
                            // Only a reply whose getE() is 1 is handled. For any other reply
                            // nothing is posted, but the service is still stopped below.
                            if (value != null&&value.getE()==1) {
                                // Only the first message in the list is used, even when the server
                                // returns several.
                                if (value.getO().getMsg1().getO() != null && value.getO().getMsg1().getO().size() >= 1) {
                                    news = value.getO().getMsg1().getO().get(0);
                                    // The detail text is also saved under key notification in the
                                    // notification preferences file.
                                    SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(), "notification", "notification", news.getDetailContent());
                                    //跳到制定界面，把消息内容传过去
                                    messageIntent = new Intent(getApplicationContext(), ServiceInformationDetils.class);
                                    messageIntent.putExtra("id", news.getId() + "");
                                    messageIntent.putExtra("content", news.getDetailContent());
                                    messageIntent.putExtra("title", news.getTitle());
                                    // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent with
                                    // request code 0 for this Activity, so the new id, content and
                                    // title extras are the ones delivered.
                                    messagePendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, messageIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                                    messageNotification.setContentIntent(messagePendingIntent);
                                    messageNotification.setContentText(news.getDetailContent());
                                    messageNotification.setTicker(news.getTitle());
                                    // State 0 posts an ordinary notification, but only when the
                                    // detail text is neither null nor empty.
                                    if (news.getState() == 0) {
                                        if (news.getDetailContent() != null && !"".equals(news.getDetailContent())) {
                                            messageNotificatioManager.notify(messageNotificationID, messageNotification.build());
                                            messageNotificationID++;
                                        }
                                    } else if (news.getState() == 1) {        //高级告警，循环播放报警声音
                                        messagePendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, messageIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                                        // mp is static, so a loop started by an earlier instance
                                        // is stopped and released here first. After this, mp is
                                        // always null and a new player is made.
                                        if (mp != null) {
                                            mp.stop();
                                            mp.release();
                                            mp = null;
                                        }
                                        if (mp == null) {
                                            // setLooping(true) makes the alarm repeat until mp is
                                            // stopped. Any exception from setLooping or prepare is
                                            // printed, and start is still called.
                                            mp = MediaPlayer.create(getApplicationContext(), R.raw.baojing); //baojing为音频文件
                                            try {
                                                mp.setLooping(true);
                                                mp.prepare();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            mp.start();
                                        }
                                        Notification notification = messageNotification.build();
                                        // FLAG_INSISTENT keeps repeating the notification's sound
                                        // until the notification is cancelled or the notification
                                        // window is opened.
                                        notification.flags |= Notification.FLAG_INSISTENT;
                                        notification.flags |= Notification.FLAG_AUTO_CANCEL; // 点击后自动取消
                                        messageNotificatioManager.notify(messageNotificationID, notification);
                                    }
                                }
                            }
                            // Reached after any handled reply, including ones that posted nothing;
                            // an exception thrown earlier in the block jumps to the catch and
                            // skips this call.
                            ServiceUtils.stopService(NotificationService.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request also stops the service, and no notification is posted.
                        ServiceUtils.stopService(NotificationService.class);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Static, so the looping alarm outlives this service instance and can be stopped by a later
     * one.
     */
    public static MediaPlayer mp = null;

    class MessageThread extends Thread {

        public boolean isRunning = true; // 设置是否需要一直在后台跑着

        @Override
        public void run() {

        }
    }
}
