/*
 * Shows two daily value series for days 1 to 21, taken from the fixed string arrays datas and
 * datatwo, as a two-line chart, and offers dialogs for picking a start and end date and hour.
 * onCreate runs init, which binds the views and click handlers, fills the site spinner and calls
 * getLineData. getLineData parses both arrays, records their extremes in the min and max fields,
 * and passes the finished data to showChart, which sizes the left axis from those fields. onClick
 * sets isFirst or timeFirst before opening the calendar or hour dialog, and the dialog callbacks
 * read that flag to decide whether the start or end value is written. The share icon takes a
 * screenshot of the main layout on a background thread.
 */
package com.example.administrator.sdsweather.main.three.pengwen;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.three.shangqing.SiteEntry;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.main.two.liveweather.utils.MyValueFormatter;
import com.example.administrator.sdsweather.net.HomeNet;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.util.ScreenShoot;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class PengWenActivity extends BaseActivity {


    private Spinner pengNeiSpinner;
    private Spinner pengWaiSpinner;
    private View pengTop;
    private LineChart line;
    private ImageView back;
    private Button chaxun;
    private LinearLayout begin, end;
    private TextView endtv;
    private TextView begintv;
    private TextView beginText;
    private TextView endText;
    private LinearLayout tishi;
    private CalendarView calView;
    private List<List<WenDuEntry>> lists;
    /**
     * 判断是否是开始时间
     */
    private boolean isFirst;
    private String pengWaiSiteString;
    private String pengNeiSiteString;
    private String endHour;
    private String startHour;
    private NumberPicker timePicker;
    private Button timeQueDing;
    private Button timeQuXiao;
    private LinearLayout timebegin, timeend;
    /**
     * True means the hour dialog edits startHour and begintv, false means endHour and endtv;
     * onClick sets it before initTime runs.
     */
    private boolean timeFirst = true;
    private Dialog dialog;
    private Dialog timeDialog;
    /**
     * Defaults until a date is picked; initCalendar then replaces them with date-only strings such
     * as "2018-03-07", with no time part.
     */
    private String startTime = "2018-10-01 00:00:00";
    private String endTime = "2018-10-21 00:00:00";
    private ImageView img_liveShare;
    private YAxis leftAxifs;
    /**
     * Written by getLineData and read by showChart to bound the y axis, so they hold the extremes
     * of whichever data was built last.
     */
    private float max;
    private float min;
    /**
     * First plotted series: 21 values, one for each x label from "1日" to "21日", drawn as the red
     * line.
     */
    String[] datas = {"24", "24", "24", "24", "24", "24", "25", "26", "16",
            "18", "18", "18", "21", "22", "22", "21", "19", "19", "19", "20", "19"};

    /**
     * Second plotted series, also 21 values, drawn as the blue line; its lowest value sets the
     * chart's minimum.
     */
    String[] datatwo = {"16", "15", "13", "15", "15", "14", "15",
            "16", "5", "6", "8", "12", "13", "12", "13", "11", "9", "8", "9",
            "13", "14"};

    private LinearLayout prngwenMain;

    /**
     * 监测站数组
     */
    private List<String> moniSite = new ArrayList<>();
    private ArrayAdapter<String> siteAdapter;

    private SiteEntry siteEntry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peng_wen);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        // init must come first because it binds the views and draws the chart from the local
        // arrays; the network request that follows does not wait for it.
        init();

        getEmployNum();

    }



    /**
     * Needs setContentView to have run already, since every findViewById here reads the inflated
     * activity_peng_wen layout.
     */
    public void init() {
        //沉浸式设置
        pengTop = findViewById(R.id.top);
        ImmersionBar.with(this)
                .statusBarView(pengTop)
                .init();
        pengNeiSpinner = (Spinner) findViewById(R.id.pengnei);
        pengWaiSpinner = (Spinner) findViewById(R.id.pengwai);
        line = (LineChart) findViewById(R.id.lineChart);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        chaxun = (Button) findViewById(R.id.chaxun);
        chaxun.setOnClickListener(this);
        begin = (LinearLayout) findViewById(R.id.begin);
        begin.setOnClickListener(this);
        end = (LinearLayout) findViewById(R.id.end);
        end.setOnClickListener(this);
        timebegin = (LinearLayout) findViewById(R.id.timebegin);
        timebegin.setOnClickListener(this);
        timeend = (LinearLayout) findViewById(R.id.timeend);
        timeend.setOnClickListener(this);
        endtv = (TextView) findViewById(R.id._end);
        begintv = (TextView) findViewById(R.id._begin);
        begintv.setOnClickListener(this);
        endtv.setOnClickListener(this);
        beginText = (TextView) findViewById(R.id._beginText);
        endText = (TextView) findViewById(R.id._endText);
        tishi = (LinearLayout) findViewById(R.id.tishi);
        img_liveShare = (ImageView) findViewById(R.id.img_liveShare);
        prngwenMain = (LinearLayout) findViewById(R.id.prngwenMain);
        showOpenEyes("24");
        /**
         * 截屏分享
         */
        img_liveShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The loading message is shown on the UI thread before the capture is handed to a
                // worker thread, so the screen reports progress while the screenshot is taken.
                SimpleHUD.showLoadingMessage(PengWenActivity.this, "正在截图...", true);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ScreenShoot.showPopupMenu(PengWenActivity.this, prngwenMain, prngwenMain, "SharePengImg.png");
                    }
                }).start();


            }
        });

        moniSite.add("山东济南");

        // The adapter holds a reference to moniSite, so the site added just above is what the
        // inner spinner lists.
        siteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, moniSite);
        pengNeiSpinner.setAdapter(siteAdapter);

        // The argument only sets the length of the colors array inside getLineData; the number of
        // points comes from the 21 labels and array values, and the returned LineData is not kept
        // here.
        getLineData(13);
    }


    private void getEmployNum() {
        // The user's region level, province, city and county come from the "city" preferences
        // file.
        String userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL");
        String userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince");
        String userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity");
        String userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty");


        Retrofit retrofit = RetrofitU.create();
        HomeNet homeNet = retrofit.create(HomeNet.class);
        // Sends the user id, the fixed code "13" and the stored region fields; the request runs on
        // an IO thread and its callbacks run on the main thread.
        homeNet.getEmployNum(MyApp.Userid, "13", userProvince, userCity, userCounty, userLevel)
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



    /**
     * 设置图表样式
     */
    private void showChart(LineChart chart, LineData data, ArrayList<String> xValues) {
        // With a null chart nothing is configured; otherwise the axis limits below depend on min
        // and max already set by getLineData.
        if (chart != null) {
            //y轴左刻度
            leftAxifs = chart.getAxisLeft();
            chart.getAxisLeft().setStartAtZero(false);
            // The axis is padded 10 units beyond the extremes found in getLineData, so that method
            // must run first; with the sample data min is 5 and max is 26, giving a range of
            // -5 to 36.
            chart.getAxisLeft().setAxisMinValue(min - 10);// 最小值
            chart.getAxisLeft().setAxisMaxValue(max + 10);// 最大值
            chart.setNoDataTextDescription("无数据");
            chart.setDescription("");
            chart.setDrawGridBackground(false);//表格背景
            chart.setGridBackgroundColor(Color.TRANSPARENT);//表格颜色
            // With the 21 labels built here the chart opens zoomed four times along x, so the user
            // drags sideways to see the later days.
            if (xValues.size() > 5) {
                chart.setScaleMinima(4f, 0f);//滑动比例
            }
            chart.setTouchEnabled(true); // 设置是否可以触摸
            chart.setScaleEnabled(true);// 是否可以缩放 x轴和y轴轴
            chart.setDragEnabled(true); // 是否可以拖拽
            chart.setPinchZoom(true);//双指缩放
            chart.setBackgroundColor(Color.TRANSPARENT);
            //右刻度，设置false不显示
            chart.getAxisRight().setEnabled(false);
            //X轴显示位置，这里默认显示在底部
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            //y轴刻度字体的颜色
            chart.getAxisLeft().setTextColor(Color.BLACK);
            //x轴刻度字体颜色
            chart.getXAxis().setTextColor(Color.BLACK);
            //x轴标签不跳过
            chart.getXAxis().setLabelsToSkip(0);
            /**
             * 显示填充值数据
             */
            chart.setData(data);
            //关闭右下角的标识
            chart.getLegend().setEnabled(false);
            //设置y轴
            leftAxifs.setValueFormatter(new MyValueFormatter());


            //设置一屏显示多少个X轴的值
            chart.setVisibleXRange(9);
            //设置动画
            chart.animateX(1000);
        }
    }

    /**
     * 填充数据
     */
    private LineData getLineData(int count) {
        // Only this array depends on count; it is passed as the circle colors of both data sets.
        int[] colors = new int[count];

        ArrayList<String> xValues = new ArrayList<String>();
        ArrayList<Entry> yValues = null;
        ArrayList<Entry> yMin = new ArrayList<Entry>();
        ArrayList<LineDataSet> mLineDataSets = new ArrayList<>();

        ArrayList<String> lsitone = new ArrayList<>();
        lsitone.add("1");
        lsitone.add("2");
        lsitone.add("3");
        lsitone.add("4");
        lsitone.add("5");
        lsitone.add("6");
        lsitone.add("7");
        lsitone.add("8");
        lsitone.add("9");
        lsitone.add("10");
        lsitone.add("11");
        lsitone.add("12");
        lsitone.add("13");
        lsitone.add("14");
        lsitone.add("15");
        lsitone.add("16");
        lsitone.add("17");
        lsitone.add("18");
        lsitone.add("19");
        lsitone.add("20");
        lsitone.add("21");

        // Turns each day number into an axis label, so "1" becomes "1日", giving 21 labels indexed
        // 0 to 20.
        if (lsitone.size() > 0) {
            for (int i = 0; i < lsitone.size(); i++) {
                String time = lsitone.get(i);
                xValues.add(time + "日");

            }
        }


        this.min = Float.MAX_VALUE;
        this.max = -Float.MAX_VALUE;
        // Each outer pass rebuilds yValues from scratch with the same values, so after the loop it
        // holds one Entry per element of datas, and the extremes come out the same as from a
        // single pass.
        for (int j = 0; j < datas.length; j++) {
            yValues = new ArrayList<Entry>();
            for (int k = 0; k < datas.length; k++) {
                double date = 0;


                //根据data遍历出最大值和最小值
                if (datas != null && !"".equals(datas)) {
                    date = Double.parseDouble(datas[k]);
                }
                // min and max are reset before the scan, so they hold the extremes of this call's
                // values.
                if (date < min) {
                    this.min = (float) date;
                }
                if (date > max) {
                    this.max = (float) date;
                }

                // Entry takes the value first and the x index second, so datas[k] is drawn above
                // label k, for example "24" at "1日".
                yValues.add(new Entry((float) date, k));

            }


        }
        // min and max are not reset here, so this scan widens the extremes found in datas: datatwo
        // lowers min to 5 while max stays 26 from datas.
        for (int q = 0; q < datatwo.length; q++) {
            yMin = new ArrayList<>();
            for (int w = 0; w < datatwo.length; w++) {
                double dates = 0;


                //根据data遍历出最大值和最小值
                if (datatwo != null && !"".equals(datatwo)) {
                    dates = Double.parseDouble(datatwo[w]);
                }
                if (dates < min) {
                    this.min = (float) dates;
                }
                if (dates > max) {
                    this.max = (float) dates;
                }

                // yMin ends up holding one Entry per element of datatwo, indexed like the first
                // series so both lines share the same day labels.
                yMin.add(new Entry((float) dates, w));

            }


        }


        // yValues now holds the datas series; this set is styled as the red line.
        LineDataSet mLineDataSet = new LineDataSet(yValues, "");

        mLineDataSet.setHighLightColor(Color.CYAN);
        //数据点文字大小
        mLineDataSet.setValueTextSize(10f);
        //数据点文字颜色
        mLineDataSet.setValueTextColor(Color.BLACK);
        //设置数据点
        mLineDataSet.setCircleColorHole(Color.YELLOW);
        //数据线宽
        mLineDataSet.setLineWidth(2f);
        //数据点大小
        mLineDataSet.setCircleSize(5f);
        //数据点颜色
        mLineDataSet.setCircleColorHole(Color.rgb(0xff, 0xd7, 0x69));
        //数据线颜色
        mLineDataSet.setColor(Color.rgb(0xef, 0x17, 0x17));
        //数据点颜色数组
        mLineDataSet.setCircleColors(colors);
        //显示值
        mLineDataSet.setDrawValues(true);
        //添加到集合中
        mLineDataSets.add(mLineDataSet);

        // Despite the name, this set is built from yMin, the datatwo series, and is styled as the
        // blue line.
        LineDataSet mLineDataSetMax = new LineDataSet(yMin, "");

        mLineDataSetMax.setHighLightColor(Color.CYAN);
        //数据点文字大小
        mLineDataSetMax.setValueTextSize(10f);
        //数据点文字颜色
        mLineDataSetMax.setValueTextColor(Color.BLACK);
        //设置数据点
        mLineDataSetMax.setCircleColorHole(Color.YELLOW);
        //数据线宽
        mLineDataSetMax.setLineWidth(2f);
        //数据点大小
        mLineDataSetMax.setCircleSize(5f);
        //数据点颜色
        mLineDataSetMax.setCircleColorHole(Color.rgb(0x52, 0xd6, 0x69));
        //数据线颜色
        mLineDataSetMax.setColor(Color.rgb(0x1c, 0x7d, 0xfa));
        //数据点颜色数组
        mLineDataSetMax.setCircleColors(colors);
        //显示值
        mLineDataSetMax.setDrawValues(true);
        //添加到集合中
        mLineDataSets.add(mLineDataSetMax);


        // Both data sets share the 21 labels; lsitone is filled with fixed entries, so xValues is
        // never empty and showChart runs on every call.
        LineData data = new LineData(xValues, mLineDataSets);
        if (xValues.size() == 0) {
            data = null;
        } else {
            showChart(line, data, xValues);
        }

        return data;


    }

    @Override
    public void onClick(View v) {
        // The begin and end views open the calendar and _begin and _end open the hour picker; each
        // case sets its flag first because the dialog callbacks read it later, when the user picks
        // a value.
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.begin:
                isFirst = true;
                initCalendar();
                break;
            case R.id.end:
                isFirst = false;
                initCalendar();
                break;
            case R.id._begin:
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
     * 初始化日历控件
     */
    public void initCalendar() {
        // A new dialog and calendar are inflated on every tap, so nothing from an earlier pick
        // carries over.
        dialog = new Dialog(this);
        View v = LayoutInflater.from(this).inflate(R.layout.calendardialog, null);
        calView = (CalendarView) v.findViewById(R.id.calendar);
        calView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(@NonNull CalendarView view, int year, int month, int dayOfMonth) {
                // The dialog closes on the first day tapped; isFirst is read here, at selection
                // time, to choose which field is written.
                dialog.dismiss();
                if (isFirst) {
                    startTime = "";
                    // CalendarView gives a zero-based month, hence the +1; months and days under
                    // 10 get a leading zero, so year 2018, month 2, day 7 gives "2018-03-07", and
                    // month 10, day 15 gives "2018-11-15".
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
                    // Same formatting as the start branch, written to endText and endTime instead.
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
            }
        });

        dialog.setContentView(v);
        dialog.show();
    }

    /**
     * 初始化时间
     */
    public void initTime() {

        timeDialog = new Dialog(this);
        View v = LayoutInflater.from(this).inflate(R.layout.timepickerlayout, null);
        timePicker = (NumberPicker) v.findViewById(R.id.timepicker);
        // The range is 0 to 24 inclusive, so 25 values can be chosen and 24 yields "24:00:00".
        timePicker.setMaxValue(24);
        timePicker.setMinValue(0);

        // The picker is freshly created, so this seeds the hour string from its starting value;
        // confirming without scrolling still writes a formatted hour.
        if (timeFirst) {
            if (timePicker.getValue() < 10) {
                startHour = "0" + timePicker.getValue() + ":00:00";
            } else {
                startHour = timePicker.getValue() + ":00:00";
            }
        } else {
            if (timePicker.getValue() < 10) {
                endHour = "0" + timePicker.getValue() + ":00:00";
            } else {
                endHour = timePicker.getValue() + ":00:00";
            }
        }
        timePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {


                // Runs on every scroll step, so the string always matches the current value: 7
                // becomes "07:00:00" and 15 becomes "15:00:00".
                if (timeFirst) {
                    if (newVal < 10) {
                        startHour = "0" + newVal + ":00:00";
                    } else {
                        startHour = newVal + ":00:00";
                    }
                } else {
                    if (newVal < 10) {
                        endHour = "0" + newVal + ":00:00";
                    } else {
                        endHour = newVal + ":00:00";
                    }
                }

            }
        });

        timeQueDing = (Button) v.findViewById(R.id.queding);
        timeQuXiao = (Button) v.findViewById(R.id.quxiao);
        timeQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the label changes on confirm; startTime and endTime keep the date picked in
                // the calendar.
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
                // Cancelling only closes the dialog; any hour already written by the scroll
                // listener stays in startHour or endHour, but the label is not updated.
                timeDialog.dismiss();
            }
        });
        timeDialog.setContentView(v);
        timeDialog.show();
    }
}
