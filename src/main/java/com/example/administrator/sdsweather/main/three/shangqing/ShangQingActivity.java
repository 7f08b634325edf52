/*
 * Fetches station readings by depth from a weather service for a date range and a location, and
 * shows them in a list, one row per reading. onCreate calls init first, which binds the views and
 * sets startTime to 24 hours before now, and only then calls getSQByTimeRange, which reads those
 * views and fields. The calendar, hour-picker, depth and station dialogs write into shared fields
 * (startTime, endTime, depthList, siteNameList and the isChecked/depthChecked flag lists) and into
 * labels. The getDate button checks the range and the depth text, then runs the query again. In
 * both checkbox lists, index 0 is a select-all header row and index i stands for item i-1.
 */
package com.example.administrator.sdsweather.main.three.shangqing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.base.BaseRxObser;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.net.HomeNet;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.TobaccoNet;
import com.example.administrator.sdsweather.net.WeatherNet;
import com.example.administrator.sdsweather.util.ScreenShoot;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.example.administrator.sdsweather.util.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ShangQingActivity extends BaseActivity {
    private TextView siteNameTv;
    private TextView endText;
    private TextView beginText;
    private LinearLayout begin;
    private LinearLayout end;
    private TextView begintv;
    private TextView endtv;
    private AlertDialog.Builder dialogs;
    private TextView zhandian;
    private Button getDate;
    private Dialog dialog;
    /**
     * Set by onClick just before initCalendar: true sends the next picked date to the start of the
     * range, false to the end.
     */
    private boolean isFirst;
    private CalendarView calView;
    private ListView shangqingdate;
    private AlertDialog cancledialog;
    private ImageView back;
    private TextView shendu;
    private NumberPicker timePicker;
    private Button queding;
    private Button quxiao;
    private LinearLayout title;
    private Dialog timeDialog;
    private ListView siteListView;
    private Button depthSearch;
    private Dialog depthDialog;
    private SiteAdapter siteAdapter;
    private SiteEntry siteEntry;
    private AlertDialog.Builder getDialogs;
    private Dialog siteDialog;
    private ImageView img_liveShare;
    private Button siteSearch;
    private LinearLayout Lin_Shang;
    private ShangQingDateEntry entry;
    private Button timeQueDing;
    private Button timeQuXiao;
    /**
     * Set by onClick just before initTime: true sends the picked hour to startHour and begintv,
     * false to endHour and endtv.
     */
    private boolean timeFirst = true;
    private String endHour;
    private String startHour;
    /**
     * One flag per row of the station dialog: index 0 is the select-all header and index i is
     * station i-1. It is filled only while empty, so after the first station load later loads keep
     * the earlier ticks.
     */
    private List<Boolean> isChecked = new ArrayList<>();
    /**
     * Six flags filled in init: index 0 is the header and indexes 1 to 5 stand for depths[0] to
     * depths[4]. DepthAdapter takes its row count from this list, not from the array.
     */
    private List<Boolean> depthChecked = new ArrayList<>();
    /**
     * Replaced in init by the moment 24 hours before now, and by each calendar pick. It must keep
     * the yyyy-MM-dd HH:mm:ss form, because getSQByTimeRange parses it and onClick slices it by
     * position.
     */
    private String startTime = "2018-10-01 00:00:00";
    /**
     * Reset to yesterday at 23:00:00 on every getSQByTimeRange call, and set otherwise by a
     * calendar pick of the end date.
     */
    private String endTime = "2018-10-30 23:00:00";
    /**
     * Station names, each followed by a comma. SiteAdapter clicks rebuild it, and confirming the
     * station dialog shows it in zhandian; siteValueList holds the matching ids in the same form.
     */
    private String siteNameList = "即墨,";
    private String siteValueList = "D0801,";
    /**
     * init fills only slots 0 to 5, with 10cm to 60cm; the other slots stay null.
     */
    private String[] depths = new String[20];
    private String[] myCheck = new String[20];
    /**
     * Depths, each followed by a comma, such as "10cm,20cm,". Confirming the depth dialog copies
     * it into shendu, and getSQByTimeRange sends that label text with "cm" stripped.
     */
    private String depthList = "10cm,";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_qing);
        // The screen draws its own title bar, so the action bar is hidden when present.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ImmersionBar.with(this).statusBarView(R.id.top).init();
        // init must come first: getSQByTimeRange reads endText and shendu and parses startTime,
        // and init is what binds and fills them.
        init();
        getEmployNum();
        getSQByTimeRange();
    }

    /**
     * Reads the user's level, province, city and county from the "city" preferences. It sends them
     * with the user id and the fixed code "11" on an io thread and observes on the main thread.
     */
    private void getEmployNum() {
        String userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL");
        String userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince");
        String userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity");
        String userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty");
        Retrofit retrofit = RetrofitU.create();
        HomeNet homeNet = retrofit.create(HomeNet.class);
        homeNet.getEmployNum(MyApp.Userid, "11", userProvince, userCity, userCounty, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Return>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Return value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void getSQByTimeRange() {
        // The loading HUD is dismissed when the request ends, or at once when no depth is chosen.
        SimpleHUD.showLoadingMessage(ShangQingActivity.this, "正在加载...", true);
        Retrofit retrofit = RetrofitU.createApi();
        WeatherNet weatherNet = retrofit.create(WeatherNet.class);
        // A missing longitude, or one stored as "4.9E-324" (the string form of Double.MIN_VALUE),
        // falls back to a default coordinate; latitude gets the same treatment below.
        String lon = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "longitude");
        if (lon == null) {
            lon = "117.152414";
        } else if ("4.9E-324".equals(lon)) {
            lon = "117.152414";
        }
        String lat = SharedPreferencesUtils.getSharedPreferences(this, "Location_value", "latitude");
        if (lat == null) {
            lat = "36.652116";
        } else if ("4.9E-324".equals(lat)) {
            lat = "36.652116";
        }
        // A point outside the latitude band 34.6003–37.9206, or outside the longitude band
        // 115.1017–122.5069, is replaced as a pair by 36, 119. For example, lat 39.9 with lon
        // 116.4 becomes lat 36, lon 119.
        if (Double.parseDouble(lat) < 34.6003 || Double.parseDouble(lat) > 37.9206) {
            lat = "36";
            lon = "119";
        }
        if (Double.parseDouble(lon) < 115.1017 || Double.parseDouble(lon) > 122.5069) {
            lat = "36";
            lon = "119";
        }
        // The end of the range is set here to yesterday at 23:00:00 on every call, and its label
        // is rewritten, so a calendar-picked end date is replaced each time this runs.
        SimpleDateFormat simpleDateFormatOne = new SimpleDateFormat("yyyy-MM-dd");
        Date nowData = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowData);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String dateStr = simpleDateFormatOne.format(calendar.getTime());
        endTime = dateStr + " 23:00:00";
        endText.setText(dateStr);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date startData = simpleDateFormat.parse(startTime);
            Date endData = simpleDateFormat.parse(endTime);
            // Both ends are sent as yyyyMMddHHmm joined by a comma, so a start at 00:00:00 ends in
            // "0000". The depth label goes as bare numbers: "10cm,20cm," becomes "10,20,".
            SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyyMMddHHmm");
            String depths = shendu.getText().toString();
            if ("".equals(depths)) {
                SimpleHUD.dismiss(ShangQingActivity.this);
                Utils.showToast("请选择深度!");
            } else {
                weatherNet.getShangQingBYTimeRange(simpleDateFormat1.format(startData) + "," + simpleDateFormat1.format(endData), lon, lat, "1", depths.replaceAll("cm", ""), MyApp.getSaveToken())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseRxObser<List<ShangQingDateEntry.OBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(List<ShangQingDateEntry.OBean> value) {
                                // A non-empty result is wrapped in a new ShangQingDateEntry with e
                                // set to 1, and a new adapter replaces the list's old one. The
                                // size check makes value.get(0) valid for the header label, which
                                // shows the first row's station id and name.
                                if (value != null && value.size() >= 1) {
                                    entry = new ShangQingDateEntry();
                                    entry.setE(1);
                                    entry.setO(value);
                                    ShangQingAdapter adapter = new ShangQingAdapter(ShangQingActivity.this, entry);
                                    shangqingdate.setAdapter(adapter);
                                    siteNameTv.setText(value.get(0).getStation_id_c() + "-" + value.get(0).getStation_name());
                                    SimpleHUD.dismiss(ShangQingActivity.this);
                                } else {
                                    SimpleHUD.dismiss(ShangQingActivity.this);
                                    ToastUtils.showShort("暂无数据");
                                }
                            }

                            // An error only closes the HUD, so the list keeps its previous adapter
                            // and rows.
                            @Override
                            public void onError(Throwable e) {
                                SimpleHUD.dismiss(ShangQingActivity.this);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Binds the views and click listeners, seeds the depth defaults with 10cm ticked, and sets the
     * start of the range to 24 hours before now.
     */
    public void init() {
        showOpenEyes("22");
        siteNameTv = (TextView) findViewById(R.id.siteNameTv);
        begin = (LinearLayout) findViewById(R.id.begin);
        begin.setOnClickListener(this);
        end = (LinearLayout) findViewById(R.id.end);
        end.setOnClickListener(this);
        beginText = (TextView) findViewById(R.id._beginText);
        endText = (TextView) findViewById(R.id._endText);
        siteSearch = (Button) findViewById(R.id.siteSearch);
        siteSearch.setOnClickListener(this);
        depthSearch = (Button) findViewById(R.id.depthSearch);
        depthSearch.setOnClickListener(this);
        zhandian = (TextView) findViewById(R.id.siteList);
        getDate = (Button) findViewById(R.id.getDate);
        getDate.setOnClickListener(this);
        shangqingdate = (ListView) findViewById(R.id.shangqingdate);
        endtv = (TextView) findViewById(R.id._end);
        begintv = (TextView) findViewById(R.id._begin);
        begintv.setOnClickListener(this);
        endtv.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        shendu = (TextView) findViewById(R.id.depthList);
        title = (LinearLayout) findViewById(R.id.titles);
        // Fills depths[0..5] from the index: i=0 gives "10cm" and i=5 gives "60cm".
        for (int i = 0; i < 6; i++) {
            depths[i] = (i + 1) * 10 + "cm";
        }
        myCheck[0] = "10cm";
        depthChecked.clear();
        // Only index 1 (10cm) starts ticked, which matches the default depthList "10cm,". The
        // header at index 0 stays off.
        for (int i = 0; i < 6; i++) {
            if (i < 2 && i > 0) {
                depthChecked.add(true);
            } else {
                depthChecked.add(false);
            }
        }
        Lin_Shang = (LinearLayout) findViewById(R.id.Lin_Shang);
        img_liveShare = (ImageView) findViewById(R.id.img_liveShare);
        img_liveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows a loading HUD, then passes the Lin_Shang layout and the file name to
                // ScreenShoot on a new thread, off the main thread.
                SimpleHUD.showLoadingMessage(ShangQingActivity.this, "正在截图...", true);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ScreenShoot.showPopupMenu(ShangQingActivity.this, Lin_Shang, Lin_Shang, "ShareShangImg.png");
                    }
                }).start();
            }
        });
        //获取系统时间24小时之前的日期
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.HOUR_OF_DAY, -24);
        String beginTime = simpleDateFormat.format(calendar.getTime());
        beginText.setText(beginTime);
        //用来拼接接口的日期参数
        SimpleDateFormat simpleDateFormatone = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendarone = Calendar.getInstance();
        calendarone.setTime(new Date());
        calendarone.add(Calendar.HOUR_OF_DAY, -24);
        // The start keeps the current clock time, not midnight. At 14:30:12, for example,
        // startTime is yesterday's date followed by 14:30:12, while beginText shows the date
        // alone.
        String netStartTime = simpleDateFormatone.format(calendarone.getTime());
        startTime = netStartTime;
    }

    public void initCalendar() {
        // A new dialog and CalendarView are built on every call, and the listener closes the
        // dialog as soon as a day is picked.
        dialog = new Dialog(this);
        View v = LayoutInflater.from(this).inflate(R.layout.calendardialog, null);
        calView = (CalendarView) v.findViewById(R.id.calendar);
        calView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                dialog.dismiss();
                if (isFirst) {
                    startTime = "";
                    // CalendarView months are 0-based, hence month + 1. A month or day under 10
                    // gets a leading zero: year Y, month index 2, day 7 gives "Y-03-07".
                    if (month + 1 < 10) {
                        if (dayOfMonth < 10) {
                            beginText.setText(year + "-0" + (month + 1) + "-0" + dayOfMonth);
                            startTime = year + "-0" + (month + 1) + "-0" + dayOfMonth;
                        } else {
                            beginText.setText(year + "-0" + (month + 1) + "-" + dayOfMonth);
                            startTime = year + "-0" + (month + 1) + "-" + dayOfMonth;
                        }
                    } else {
                        if (dayOfMonth < 10) {
                            beginText.setText(year + "-" + (month + 1) + "-0" + dayOfMonth);
                            startTime = year + "-" + (month + 1) + "-0" + dayOfMonth;
                        } else {
                            beginText.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                            startTime = year + "-" + (month + 1) + "-" + dayOfMonth;
                        }
                    }
                } else {
                    endTime = "";
                    if (month + 1 < 10) {
                        if (dayOfMonth < 10) {
                            endText.setText(year + "-0" + (month + 1) + "-0" + dayOfMonth);
                            endTime = year + "-0" + (month + 1) + "-0" + dayOfMonth;
                        } else {
                            endText.setText(year + "-0" + (month + 1) + "-" + dayOfMonth);
                            endTime = year + "-0" + (month + 1) + "-" + dayOfMonth;
                        }
                    } else {
                        if (dayOfMonth < 10) {
                            endText.setText(year + "-" + (month + 1) + "-0" + dayOfMonth);
                            endTime = year + "-" + (month + 1) + "-0" + dayOfMonth;
                        } else {
                            endText.setText(year + "-" + (month + 1) + "-" + dayOfMonth);
                            endTime = year + "-" + (month + 1) + "-" + dayOfMonth;
                        }
                    }

                }
                // A side whose text lacks the marker gets its fixed hour appended, so a freshly
                // picked date becomes a full timestamp: "Y-03-07" becomes "Y-03-07 00:00:00" as a
                // start, or "Y-03-07 23:00:00" as an end.
                if (startTime.indexOf("00:00:00") == -1) {
                    startTime = startTime + " 00:00:00";
                }
                if (endTime.indexOf("23:00:00") == -1) {
                    endTime = endTime + " 23:00:00";
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    long from = simpleDateFormat.parse(startTime).getTime();
                    long to = simpleDateFormat.parse(endTime).getTime();
                    // Whole days come from integer division of the millisecond gap by 86,400,000.
                    // A start at 00:00 and an end at 23:00 thirty-two days later give 32, which is
                    // over 30, so the cap below applies.
                    int days = (int) ((to - from) / (1000 * 60 * 60 * 24));
                    // A range over 30 days pulls the start back to 30 days before the end. For an
                    // end of 11-30 23:00 the label shows "2018-10-31" and the start is stored as
                    // "2018-10-31 00:00:00".
                    if (days > 30) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(simpleDateFormat.parse(endTime));
                        calendar.add(Calendar.DATE, -30);
                        Date Date30 = calendar.getTime();
                        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
                        startTime = simpleDateFormat1.format(Date30);
                        beginText.setText(startTime);
                        startTime = startTime + " 00:00:00";
                        Utils.showToast("只能查询过去30天数据!");
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
        });
        dialog.setContentView(v);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // begin and end pick dates, _begin and _end pick hours, siteSearch and depthSearch open
        // the choice dialogs, and getDate checks the inputs and queries.
        switch (v.getId()) {
            case R.id.begin:
                isFirst = true;
                initCalendar();
                break;
            case R.id.end:
                isFirst = false;
                initCalendar();
                break;
            case R.id.back:
                finish();
                break;
            case R.id.siteSearch://站点查询
                getSiteList();
                break;
            case R.id.depthSearch://深度查询
                initDepthDialog();
                break;
            case R.id.getDate://获取数据
                String depths = shendu.getText().toString();
                // Turns the yyyy-MM-dd prefix into a yyyyMMdd number so that day order matches
                // numeric order: "Y-03-07 ..." gives Y0307. This relies on both strings starting
                // with a zero-padded yyyy-MM-dd.
                String judgestartTime = startTime.substring(0, 4) + startTime.substring(5, 7) + startTime.substring(8, 10);
                String judgeendTime = endTime.substring(0, 4) + endTime.substring(5, 7) + endTime.substring(8, 10);
                // Only the days are compared, so a start and end on the same day pass. An empty
                // depth label stops the query before any request is made.
                if (Integer.parseInt(judgestartTime) > Integer.parseInt(judgeendTime)) {
                    Utils.showToast("开始时间不能大于截止时间");
                } else if ("".equals(depths)) {
                    Utils.showToast("请选择深度");
                } else {
                    getSQByTimeRange();
                }
                break;
            case R.id._begin://时间弹出框显示
                timeFirst = true;
                initTime();
                break;
            case R.id._end:
                timeFirst = false;
                initTime();
                break;
            default:
                break;
        }
    }

    /**
     * Loads the station list and opens the station dialog. On a network failure the loading HUD is
     * dismissed and a message is shown.
     */
    public void getSiteList() {
        SimpleHUD.showLoadingMessage(this, "正在加载", true);
        Retrofit retrofit = RetrofitU.create();
        TobaccoNet tobaccoNet = retrofit.create(TobaccoNet.class);
        // Retrofit's enqueue runs the call in the background and delivers onResponse or onFailure
        // on the main thread, so the dialog can be built in the callback.
        Call<JsonObject> call = tobaccoNet.getShangQingSite();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                SimpleHUD.dismiss(ShangQingActivity.this);
                // A null body, or one that prints as empty, counts as no data. The HUD has already
                // been closed above, whatever the outcome.
                if (response.body() == null || "".equals(response.body().toString())) {
                    ToastUtils.showShort("暂无数据");
                } else {
                    siteEntry = new Gson().fromJson(response.body(), SiteEntry.class);
                    // The flag list is sized only on the first load, with one header plus one flag
                    // per station, and index 1 (the first station) ticked. Later loads reuse the
                    // existing flags.
                    if (isChecked.size() == 0) {
                        for (int i = 0; i < siteEntry.getO().size() + 1; i++) {
                            if (i == 1) {
                                isChecked.add(true);
                            } else {
                                isChecked.add(false);
                            }
                        }
                    }
                    // The dialog opens only when the response's e field is 1. Otherwise the list
                    // is parsed but not shown.
                    if (siteEntry.getE() == 1) {
                        siteAdapter = new SiteAdapter(ShangQingActivity.this, siteEntry);
                        initSiteDialog();
                    } else {
                        ToastUtils.showShort("暂无数据");
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e("hhy", t.toString());
                SimpleHUD.dismiss(ShangQingActivity.this);
                ToastUtils.showShort("加载失败");
            }
        });
    }

    /**
     * Builds a new AlertDialog around siteAdapter. Its buttons dismiss through the field
     * cancledialog, which initDepthDialog also assigns, so it holds whichever of the two dialogs
     * was created last.
     */
    public void initSiteDialog() {
        dialogs = new AlertDialog.Builder(this);//创建对话框
        View view2 = LayoutInflater.from(this).inflate(R.layout.sitedialogtitlelayout, null);
        View view = LayoutInflater.from(this).inflate(R.layout.sitelistdialog, null);
        dialogs.setCustomTitle(view2);
        siteListView = (ListView) view.findViewById(R.id.siteList);
        queding = (Button) view.findViewById(R.id.queding);
        quxiao = (Button) view.findViewById(R.id.quxiao);
        // Confirming copies the comma-terminated names into the zhandian label.
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancledialog.dismiss();
                zhandian.setText(siteNameList);
            }
        });
        // Ticks made in SiteAdapter have already changed isChecked and siteNameList, so cancelling
        // only leaves the zhandian label as it was.
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancledialog.dismiss();
            }
        });
        siteListView.setAdapter(siteAdapter);
        dialogs.setView(view);//将布局对象添加至对话框的布局中
        cancledialog = dialogs.create();//生成最终的对话框
        cancledialog.show();//显示对话框
    }

    /**
     * Opens a new hour picker running from 0 to 24. The chosen hour is formatted as HH:00:00 into
     * startHour or endHour according to timeFirst, and shown in begintv or endtv on confirm.
     */
    public void initTime() {//时间选择器
        timeDialog = new Dialog(this);
        View v = LayoutInflater.from(this).inflate(R.layout.timepickerlayout, null);
        timePicker = (NumberPicker) v.findViewById(R.id.timepicker);
        timeQueDing = (Button) v.findViewById(R.id.queding);
        timeQuXiao = (Button) v.findViewById(R.id.quxiao);
        timePicker.setMaxValue(24);
        timePicker.setMinValue(0);
        // A new picker starts at 0, so this seeds "00:00:00", which is what confirm shows if the
        // wheel is never moved.
        if (timeFirst) {
            if (timePicker.getValue() < 10) {
                startHour = "0" + timePicker.getValue() + ":00" + ":00";
            } else {
                startHour = timePicker.getValue() + ":00" + ":00";
            }
        } else {
            if (timePicker.getValue() < 10) {
                endHour = "0" + timePicker.getValue() + ":00" + ":00";
            } else {
                endHour = timePicker.getValue() + ":00" + ":00";
            }
        }
        // Hours under 10 get a leading zero: 7 gives "07:00:00" and 24 gives "24:00:00".
        timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (timeFirst) {
                    if (newVal < 10) {
                        startHour = "0" + newVal + ":00" + ":00";
                    } else {
                        startHour = newVal + ":00" + ":00";
                    }
                } else {
                    if (newVal < 10) {
                        endHour = "0" + newVal + ":00" + ":00";
                    } else {
                        endHour = newVal + ":00" + ":00";
                    }
                }
            }
        });
        timeQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.dismiss();
                if (timeFirst) {
                    begintv.setText(startHour);
                } else {
                    endtv.setText(endHour);
                }
            }
        });
        timeQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timeDialog.dismiss();
            }
        });
        timeDialog.setContentView(v);
        timeDialog.show();
    }

    /**
     * Reuses the station dialog's list layout and overwrites the siteListView, queding, quxiao and
     * cancledialog fields that initSiteDialog also sets. Confirming writes depthList into shendu,
     * the text that later becomes the depth filter.
     */
    public void initDepthDialog() {
        getDialogs = new AlertDialog.Builder(this);//创建对话框
        View view2 = LayoutInflater.from(this).inflate(R.layout.shendutitlelayout, null);
        View view = LayoutInflater.from(this).inflate(R.layout.sitelistdialog, null);
        getDialogs.setCustomTitle(view2);
        getDialogs.setView(view);
        siteListView = (ListView) view.findViewById(R.id.siteList);
        queding = (Button) view.findViewById(R.id.queding);
        quxiao = (Button) view.findViewById(R.id.quxiao);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancledialog.dismiss();
                shendu.setText(depthList);
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancledialog.dismiss();
            }
        });
        // The adapter gets the depths array, but its rows are driven by the shared depthChecked
        // flags.
        DepthAdapter adapter = new DepthAdapter(this, depths);
        siteListView.setAdapter(adapter);
        cancledialog = getDialogs.create();//生成最终的对话框
        cancledialog.show();//显示对话框
    }

    /**
     * getCount returns depthChecked's size, 6. Row 0 is the header and row i shows depths[i-1], so
     * the rows list 10cm to 50cm.
     */
    class DepthAdapter extends BaseAdapter {
        private Context context;
        private String[] depths;

        public DepthAdapter(Context context, String[] entry) {
            this.context = context;
            this.depths = entry;
        }

        @Override
        public int getCount() {
            return depthChecked.size();
        }

        @Override
        public Object getItem(int position) {
            return depths[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Listeners are attached again on each bind because recycled rows move between positions.
         * x pins the bound position for the click.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final int x = position;
            MyHolder holder = null;
            if (convertView == null) {
                holder = new MyHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.depthitem, null);
                holder.num = (TextView) convertView.findViewById(R.id.shunxu);
                holder.siteName = (TextView) convertView.findViewById(R.id.depth);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            if (position == 0) {
                holder.siteName.setText("深度");
                holder.num.setText("编号");
                holder.layout.setBackgroundColor(getResources().getColor(R.color.pitchon));
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A header click clears every flag and empties depthList if the header was
                        // on. Otherwise it sets every flag and rebuilds depthList from depths[0]
                        // to depths[size-2], giving "10cm,20cm,30cm,40cm,50cm,".
                        if (depthChecked.get(x)) {
                            depthList = "";
                            for (int i = 0; i < depthChecked.size(); i++) {
                                depthChecked.set(i, false);
                            }
                        } else {
                            depthList = "";
                            for (int i = 0; i < depthChecked.size(); i++) {
                                depthChecked.set(i, true);
                                if (i < depthChecked.size() - 1) {
                                    depthList = depthList + depths[i] + ",";
                                }
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                // Row i shows the depth one slot earlier in the array, because row 0 is taken by
                // the header.
                holder.siteName.setText(depths[x - 1]);
                holder.num.setText(position + "");
                holder.layout.setBackgroundColor(Color.WHITE);
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unticking a row also unticks the header, and removes the row's "Ncm,"
                        // from depthList by text. Ticking appends to the end, so the list follows
                        // click order: 10cm, then 30cm, then 20cm gives "10cm,30cm,20cm,".
                        if (depthChecked.get(x)) {
                            depthChecked.set(x, false);
                            if (depthChecked.get(0)) {
                                depthChecked.set(0, false);
                            }
                            depthList = depthList.replace(depths[x - 1] + ",", "");
                        } else {
                            // Counts the flags already on. The header is off while any row is off,
                            // so with 6 flags h equal to 4 means the other four rows are on, and
                            // this tick turns the header on as well.
                            int h = 0;
                            for (int i = 0; i < depthChecked.size(); i++) {
                                if (depthChecked.get(i)) {
                                    h++;
                                }
                            }
                            if (h == depthChecked.size() - 2) {
                                depthChecked.set(0, true);
                            }
                            depthList = depthList + depths[x - 1] + ",";
                            depthChecked.set(x, true);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            // The box is set from the flag on every bind, since the flags alone hold the
            // selection.
            holder.checkBox.setChecked(depthChecked.get(position));
            return convertView;
        }

        class MyHolder {
            TextView num;
            TextView siteName;
            CheckBox checkBox;
            RelativeLayout layout;
        }

    }

    /**
     * Works like DepthAdapter over the stations in siteEntry: row 0 is the header, row i shows
     * station i-1, and the row count follows isChecked's size.
     */
    class SiteAdapter extends BaseAdapter {
        private Context context;
        private SiteEntry siteEntry;

        public SiteAdapter(Context context, SiteEntry entry) {
            this.context = context;
            this.siteEntry = entry;
        }

        @Override
        public int getCount() {
            return isChecked.size();
        }

        @Override
        public Object getItem(int position) {
            return siteEntry.getO().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // As in DepthAdapter, the position is pinned in x and the click listeners are attached
            // again on each bind.
            final int x = position;
            MyHolder holder = null;
            if (convertView == null) {
                holder = new MyHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.siteitem, null);
                holder.num = (TextView) convertView.findViewById(R.id.shunxu);
                holder.siteName = (TextView) convertView.findViewById(R.id.siteName);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);
                holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout);
                holder.siteNum = (TextView) convertView.findViewById(R.id.siteNum);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            if (position == 0) {
                holder.siteName.setText("站点名");
                holder.num.setText("编号");
                holder.siteNum.setText("站点编号");
                holder.layout.setBackgroundColor(getResources().getColor(R.color.pitchon));
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A header click clears or sets every flag. When setting, it rebuilds
                        // siteNameList and siteValueList from stations 0 to size-2, which covers
                        // all of them, each entry followed by a comma.
                        if (isChecked.get(x)) {
                            siteNameList = "";
                            siteValueList = "";
                            for (int i = 0; i < isChecked.size(); i++) {
                                isChecked.set(i, false);
                            }
                        } else {
                            siteNameList = "";
                            siteValueList = "";
                            for (int i = 0; i < isChecked.size(); i++) {
                                isChecked.set(i, true);
                                if (i < isChecked.size() - 1) {
                                    siteNameList = siteNameList + siteEntry.getO().get(i).getStation_name() + ",";
                                    siteValueList = siteValueList + siteEntry.getO().get(i).getStation_id() + ",";
                                }
                            }
                        }
                        notifyDataSetChanged();
                    }
                });
            } else {
                // Row i reads station i-1, showing its name, its id and its 1-based row number.
                holder.siteName.setText(siteEntry.getO().get(position - 1).getStation_name());
                holder.num.setText(position + "");
                holder.siteNum.setText(siteEntry.getO().get(position - 1).getStation_id());
                holder.layout.setBackgroundColor(Color.WHITE);
                holder.layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unticking drops the header and removes this station's "name," and "id,"
                        // by text replace. Ticking appends them, and sets the header when all the
                        // other stations were already on (h equal to size-2).
                        if (isChecked.get(x)) {
                            isChecked.set(x, false);
                            if (isChecked.get(0)) {
                                isChecked.set(0, false);
                            }
                            siteNameList = siteNameList.replace(siteEntry.getO().get(x - 1).getStation_name() + ",", "");
                            siteValueList = siteValueList.replace(siteEntry.getO().get(x - 1).getStation_id() + ",", "");

                        } else {
                            int h = 0;
                            for (int i = 0; i < isChecked.size(); i++) {
                                if (isChecked.get(i)) {
                                    h++;
                                }
                            }
                            if (h == isChecked.size() - 2) {
                                isChecked.set(0, true);
                            }
                            siteNameList = siteNameList + siteEntry.getO().get(x - 1).getStation_name() + ",";
                            siteValueList = siteValueList + siteEntry.getO().get(x - 1).getStation_id() + ",";
                            isChecked.set(x, true);
                        }
                        notifyDataSetChanged();
                    }
                });
            }
            // The box is set from isChecked on every bind, so recycled rows show the right state.
            holder.checkBox.setChecked(isChecked.get(position));
            return convertView;
        }

        class MyHolder {
            TextView num;
            TextView siteName;
            CheckBox checkBox;
            RelativeLayout layout;
            TextView siteNum;
        }

    }

    /**
     * Shows one row per reading in entry.getO(): the station name, a time label, the depth as an
     * int, and four measured values as text.
     */
    public class ShangQingAdapter extends BaseAdapter {
        private Context context;
        private ShangQingDateEntry entry;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");

        public ShangQingAdapter(Context context, ShangQingDateEntry entry) {
            this.context = context;
            this.entry = entry;
        }

        @Override
        public int getCount() {
            // The row count is the reading count. getSQByTimeRange builds this adapter only for a
            // non-empty list.
            return entry.getO().size();
        }

        @Override
        public Object getItem(int position) {
            return entry.getO().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ShangHolder holder = null;
            if (convertView == null) {
                holder = new ShangHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.shangqingitem, null);
                holder.biaozhi = (TextView) convertView.findViewById(R.id.biaozhi);
                holder.siteName = (TextView) convertView.findViewById(R.id.siteName);
                holder.shendu = (TextView) convertView.findViewById(R.id.shendu);
                holder.hanshuiliang = (TextView) convertView.findViewById(R.id.hanshuiliang);
                holder.shidu = (TextView) convertView.findViewById(R.id.xiangduishidu);
                holder.hanshuilv = (TextView) convertView.findViewById(R.id.hanshuilv);
                holder.chucangliang = (TextView) convertView.findViewById(R.id.zhucangliang);
                convertView.setTag(holder);
            } else {
                holder = (ShangHolder) convertView.getTag();
            }
            holder.siteName.setText(entry.getO().get(position).getStation_name());
            // The time label first takes the soil_indi text, then is replaced from the datetime:
            // characters 4–9, such as "031508", show as 03月15日08时. A datetime too short for
            // substring(4, 10) throws, the exception is caught, and the first text stays.
            holder.biaozhi.setText(entry.getO().get(position).getSoil_indi());
            try {
                String time = entry.getO().get(position).getDatetime().substring(4, 10);
                holder.biaozhi.setText(
                        time.substring(0, 2) + "月" + time.substring(2, 4) + "日" + time.substring(4, 6) + "时");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The depth is cast to int, so a fractional value is truncated toward zero: 10.5 shows
            // as 10.
            holder.shendu.setText(((int) entry.getO().get(position).getSoil_depth_bels()) + "");
            // The remaining four values are shown as their plain string form, with no rounding or
            // units.
            holder.hanshuiliang.setText(entry.getO().get(position).getSvwc() + "");
            holder.shidu.setText(entry.getO().get(position).getSrhu() + "");
            holder.hanshuilv.setText(entry.getO().get(position).getSwwc() + "");
            holder.chucangliang.setText(entry.getO().get(position).getSvms() + "");
            return convertView;
        }

        class ShangHolder {
            TextView biaozhi;
            TextView siteName;
            TextView shendu;
            TextView hanshuiliang;
            TextView shidu;
            TextView hanshuilv;
            TextView chucangliang;

        }
    }

}
