/*
 * Shows one weather station's observations for roughly the last 25 hours as three line charts
 * (temperature, wind force level, humidity) and a precipitation bar chart. Each onStart resets the
 * axis extremes, reads the station id from the launch extras and goes through wangluowenti. With
 * an id it calls getApiBefor directly; without one, getApiSite first looks up nearby stations and
 * passes the first qualifying id on. getApiBefor turns the hour-keyed JSON reply into the shuju
 * list, filling absent hours with 999.9 placeholders, and selectOk reverses it to oldest first and
 * feeds it to the builder and showChart methods. Builders and showChart share state through fields
 * (the min/max values, the x-label lists, flag24, leftAxifs), so each builder runs before the
 * chart call that reads what it set.
 */
package com.example.administrator.sdsweather.main.two.liveweather.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.customview.MarqueeTextView;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.main.two.gongqiu.activity.GongQiu_SiteName_MainActivity;
import com.example.administrator.sdsweather.main.two.liveweather.entity.SK;
import com.example.administrator.sdsweather.main.two.liveweather.utils.MyValueFormatter;
import com.example.administrator.sdsweather.main.two.weather.Live_dqDialog;
import com.example.administrator.sdsweather.model.LiveApiModel;
import com.example.administrator.sdsweather.model.SiteEnt;
import com.example.administrator.sdsweather.net.HomeNet;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.WeatherNet;
import com.example.administrator.sdsweather.net.indicatorNet;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.ScreenShoot;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.example.administrator.sdsweather.util.Utils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

/**
 * Title-bar helpers (initTitleView, setLeftButton, setTitle, setOhterImage, setMyRightClickInter),
 * the LEFT_BTN_FLAG and OTHER_BTN_FLAG codes and the onClick override point come from BaseActivity
 * or its supertypes.
 */
public class LiveActivity extends BaseActivity {


    /**
     * Type codes that showChart(LineChart, ...) compares to choose a y-axis range; selectOk passes
     * WD with the temperature chart, FS with the humidity chart and FENGSU with the wind chart.
     */
    private static final int WD = 1;//温度
    private static final int SD = 2;
    private static final int FS = 4;//湿度
    private static final int NJD = 5;//能见度
    private static final int FENGSU = 6;//风速

    private BarChart barchart;
    private LineChart mLineChart1;//温度折线图
    private LineChart mLineChart2;//湿度折线图
    private LineChart mLineChart3;
    private LineChart fengsu_linechart;//风速折线图

    private ScrollView live_scroll;
    private RelativeLayout nengjiandu_Lay;

    private TextView gengxinshijian;
    private TextView tv_indetail;
    private TextView nengjiandu_yujing_text;
    private TextView shidu_yujing_text;
    private TextView jiangshui_yujing_text;
    private TextView wendu_yujing_text;
    private MarqueeTextView tv_localhostText;

    LimitLine ll;
    LimitLine lll;
    /**
     * Holds the subscriptions from getApiSite and getApiBefor so onDestroy can dispose them with
     * clear(); the usage report in getEmployNum is not added here.
     */
    CompositeDisposable sableList = new CompositeDisposable();
    private TextView dangqianTv;
    private RelativeLayout livebg;
    private RelativeLayout rv_liveweather;
    /**
     * Counts 999.9 placeholder rows: the temperature, wind and humidity builders each add to it,
     * and onStart does not reset it, so it accumulates over builders and reloads. selectOk
     * compares it with 24 to choose the boolean passed to showChart.
     */
    private int flag24;
    private int flag31;
    private int OkNum = 0;
    /**
     * Rows for the chart window, set by getApiBefor newest first and reversed in place by
     * selectOk. Placeholder rows carry 999.9 in tem, rhu, win_d_s_max and pre_1h.
     */
    private List<LiveApiModel> shuju = null;
    /**
     * Station id from the launch extras; a null value makes wangluowenti look the station up by
     * coordinates instead.
     */
    private String site = "";
    private String siteName = "";
    private SK shujuAll;
    /**
     * Axis extremes written by the chart builders and read by the showChart overloads. onStart
     * zeroes them before each load, so they begin at 0 unless a builder seeds them from its first
     * row.
     */
    private float wdMax = 0, wdMin = 0, fsMax = 0, fsMin = 0, sdMax = 0, sdMin = 0, ylMax = 0,ylMin=0;
    private String location;
    private String tvlocalhostText;
    private String tvindetail;
    /**
     * Built when the activity object is constructed, from RetrofitU.createApi(); getApiBefor uses
     * weatherNet, and getApiSite creates its own indicatorNet from this same Retrofit instance.
     */
    Retrofit retrofit = RetrofitU.createApi();
    WeatherNet weatherNet = retrofit.create(WeatherNet.class);

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        // Only views and the usage report are set up here; the data load runs from onStart, which
        // follows onCreate and runs again whenever the activity comes back into view, such as on
        // return from the station picker started in initview.
        initview();
        getEmployNum();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every return to view reloads, and the extremes go back to 0 so the new data sets its own
        // axis ranges rather than widening the previous ones.
        OkNum = 0;
        wdMax = 0;
        wdMin = 0;
        ylMax = 0;
        ylMin=0;
        sdMax = 0;
        sdMin = 0;
        fsMax = 0;
        fsMin = 0;
        // getExtras() must be non-null, so the launching Intent has to carry at least one extra;
        // an absent "site" still yields null here and leads to the coordinate lookup path.
        site = getIntent().getExtras().getString("site");
        siteName = getIntent().getExtras().getString("siteName");
        wangluowenti();
    }

    private void initview() {
        // site and siteName are read again in onStart, which runs after this and overwrites both.
        site = getIntent().getExtras().getString("site");
        siteName = getIntent().getExtras().getString("siteName");
        initTitleView();
        setLeftButton("");
        setTitle("实况曲线");

        showOpenEyes("21");
        dangqianTv = findViewById(R.id.dangqian);
        dangqianTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Live_dqDialog dialog = new Live_dqDialog();
                dialog.show(getSupportFragmentManager(), "Live_dqDialog");
            }
        });
        live_scroll = findViewById(R.id.live_scroll);
        mLineChart1 = findViewById(R.id.linechart_temMax);
        nengjiandu_Lay = findViewById(R.id.nengjiandu_Lay);

        barchart = findViewById(R.id.zhe_xian4);
        mLineChart2 = findViewById(R.id.zhe_xian2);
        mLineChart3 = findViewById(R.id.zhe_xian3);
        fengsu_linechart = findViewById(R.id.fengsu_linechart);
        gengxinshijian = findViewById(R.id.shijian);
        rv_liveweather = findViewById(R.id.rv_liveweather);
        nengjiandu_yujing_text = findViewById(R.id.nengjiandu_yujing_text);
        shidu_yujing_text = findViewById(R.id.shidu_yujing_text);
        jiangshui_yujing_text = findViewById(R.id.jiangshui_yujing_text);
        wendu_yujing_text = findViewById(R.id.wendu_yujing_text);
        ImageView live_alllayout=findViewById(R.id.live_alllayout);
        Glide.with(this)
                .load(R.drawable.bg_cloud).error(R.drawable.bg_cloud).into(live_alllayout);
        tv_localhostText=findViewById(R.id.tv_localhostText);
        tv_indetail=findViewById(R.id.tv_indetail);

        // When the localhostText extra is missing or empty, both labels fall back to fixed place
        // names and indetail is ignored; otherwise indetail is shown as given, even if it is null.
        tvlocalhostText=getIntent().getExtras().getString("localhostText");
        tvindetail=getIntent().getExtras().getString("indetail");
        if (tvlocalhostText==null||"".equals(tvlocalhostText)){
            tv_localhostText.setText("济南市");
            tv_indetail.setText("市中区");
        }else {
            tv_localhostText.setText(tvlocalhostText);
            tv_indetail.setText(tvindetail);
        }

        setOhterImage();
        // The title-bar callback handles two flags: the left button closes the screen, the other
        // button opens a two-item menu.
        setMyRightClickInter(new RightClickInter() {
            @Override
            public void rightClick(int FLAG) {
                if (LEFT_BTN_FLAG == FLAG) {
                    finish();
                } else if (OTHER_BTN_FLAG == FLAG) {
                    String[] choice = {"站点选择", getResources().getString(R.string.shareR)};
                    AlertDialog.Builder builder = new AlertDialog.Builder(LiveActivity.this);
                    builder.setItems(choice, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // which is the item index in choice: 0 opens the station picker with
                            // the live-data type, 1 shares a screenshot of rv_liveweather under
                            // the file name weatherLive.png.
                            switch (which) {
                                case 0:
                                    Intent intent = new Intent(LiveActivity.this, GongQiu_SiteName_MainActivity.class);
                                    intent.putExtra("type", GongQiu_SiteName_MainActivity.Companion.getLIVE_TYPE());
                                    startActivity(intent);
                                    break;
                                case 1:
                                    ScreenShoot.showPopupMenu(MyApp.AppContext, rv_liveweather, rv_liveweather, "weatherLive.png");
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    builder.show();
                }
            }
        });
    }

    //添加服务产品次数
    private void getEmployNum() {

        // Region values come from the "city" preferences and are sent exactly as stored, together
        // with the user id and the fixed "10" argument.
        String userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL");
        String userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince");
        String userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity");
        String userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty");
        // Uses RetrofitU.create(), a different factory from the createApi() instance kept in the
        // retrofit field.
        Retrofit retrofit = RetrofitU.create();
        HomeNet homeNet = retrofit.create(HomeNet.class);
        Observable<Return> subscribe = homeNet.getEmployNum(MyApp.Userid, "10", userProvince, userCity, userCounty, userLevel).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        // All four callbacks are empty: the reply is discarded, a failure changes nothing on
        // screen, and the disposable is kept nowhere, so onDestroy does not cancel this request.
        subscribe.subscribe(new Observer<Return>() {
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

    public void shikuangOnclick(View v) {
        finish();
    }


    public void wangluowenti() {

        shujuAll = null;
        // Without a connection only the offline message is shown, and the charts from any earlier
        // load stay as they are.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError();
        } else {
            // Seeds the isyuzhi flag with "no" on first use; the bar-chart showChart shows its
            // threshold label only when the flag reads "yes".
            String isOpen = SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "username", "isyuzhi");
            if (isOpen == null) {
                SharedPreferencesUtils.SavaSharedPreferences(getApplicationContext(), "username", "isyuzhi", "no");
            }
            // A station id from the extras goes straight to the data request; otherwise the
            // nearest station is looked up first.
            if (site != null) {
                getApiBefor(site);
            } else {
                getApiSite();
            }
        }
    }


    /**
     * 获取自动站
     */
    public void getApiSite() {
        // The HUD stays up across both requests: getApiBefor shows it again and dismisses it on
        // its own outcomes, while this method dismisses it only on failure.
        SimpleHUD.showLoadingMessage(this, "正在查询,请稍等", true);
        indicatorNet weatherNet = retrofit.create(indicatorNet.class);
        // Coordinates are read as strings from the extras and forwarded unchanged, even when null,
        // with the fixed "500" argument and the saved token.
        String lat = getIntent().getStringExtra("lat");
        String lon = getIntent().getStringExtra("lon");
        Observable<List<SiteEnt>> modelFlowable = weatherNet.getSite(lat, lon, "500", MyApp.getSaveToken());
        // The request runs on the io scheduler and the callbacks on the main thread, because they
        // touch the HUD and start the chart load.
        modelFlowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<SiteEnt>>() {
            @Override
            public void onSubscribe(Disposable d) {
                sableList.add(d);
            }

            @Override
            public void onNext(List<SiteEnt> value) {
                // Stations are kept in reply order, so the first id starting with "5" is the one
                // whose data is requested.
                List<SiteEnt> siteList = new ArrayList<>();
                try {
                    for (int i = 0; i < value.size(); i++) {
                        // The null check comes first so startsWith is never called on a missing id.
                        // An empty id string simply does not match.
                        if (value.get(i).getStation_id_c() != null&&value.get(i).getStation_id_c().startsWith("5")) {
                            siteList.add(value.get(i));
                        }
                    }
                    // If no station id starts with "5", siteList is empty and get(0) throws. The
                    // catch below then dismisses the HUD and shows a no-data toast.
                    getApiBefor(siteList.get(0).getStation_id_c());
                } catch (Exception e) {
                    Utils.showToast("无实况数据");
                    SimpleHUD.dismiss(LiveActivity.this.getApplication());
                }

            }

            @Override
            public void onError(Throwable e) {
                // A failed lookup only dismisses the HUD and, unlike getApiBefor, shows no toast.
                SimpleHUD.dismiss(LiveActivity.this.getApplication());
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public void getApiBefor(String station) {
        SimpleHUD.showLoadingMessage(this, "正在查询,请稍等", true);
        Date nowData = new Date();
        // timeRange runs from one day and one hour before now, rounded down to the hour, up to the
        // current minute; at 14:37 it spans 13:00 yesterday to 14:37 today, both ends written as
        // yyyyMMddHHmm.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmm");
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(nowData);
        calendar.add(Calendar.DATE, -1);
        calendar.add(Calendar.HOUR_OF_DAY, -1);
        SimpleDateFormat hourDateFormat = new SimpleDateFormat("yyyyMMddHH00");
        String timeRange = hourDateFormat.format(calendar.getTime()) + "," + simpleDateFormat.format(nowData);
        // TimeList holds the 25 hourly keys the reply is indexed by, newest first; at 14:37 they
        // are 14:00 today, 13:00, and so on back to 14:00 yesterday. This order sets the row order
        // in shuju.
        final List<String> TimeList = new ArrayList<>();
        calendar.setTime(nowData);
        for (int i = 0; i < 25; i++) {
            TimeList.add(hourDateFormat.format(calendar.getTime()));
            calendar.add(Calendar.HOUR_OF_DAY, -1);
        }

        // The body is read as raw text because the reply is an object keyed by hour rather than a
        // fixed model.
        Observable<ResponseBody> modelFlowables = weatherNet.getLiveWeather(timeRange, station, MyApp.getSaveToken());
        modelFlowables.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onError(Throwable t) {
                // Transport failures and non-success HTTP replies reach this callback and end with
                // the no-data toast.
                Utils.showToast("无实况数据");
                SimpleHUD.dismiss(LiveActivity.this.getApplication());
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
                sableList.add(d);
            }

            @Override
            public void onNext(ResponseBody befor) {
                try {
                    // bytes() reads the whole body once; new String decodes it with the platform
                    // default charset.
                    String json = new String(befor.bytes());
                    // An empty object means no observations in the range; it is checked before
                    // parsing so a list of nothing but placeholders is never charted.
                    if ("{}".equals(json)) {
                        SimpleHUD.dismiss(LiveActivity.this);
                        Utils.showToast("站点无实况数据");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(json);
                    List<LiveApiModel> beforList = new ArrayList<>();
                    // Walks the hours newest first. An hour present in the reply contributes every
                    // element of its array, so one key can add several rows, or none for an empty
                    // array; an absent hour adds exactly one placeholder row.
                    for (int i = 0; i < TimeList.size(); i++) {
                        String timeItem = TimeList.get(i);
                        // Scans the reply keys for an exact match with timeItem; havaKey ends up
                        // as the matching key or empty.
                        Iterator<String> it = jsonObject.keys();
                        String havaKey = "";
                        Gson gon = new Gson();
                        while (it.hasNext()) {
                            String key = it.next().toString();
                            if (timeItem.equals(key)) {
                                havaKey = key;
                                break;
                            } else {
                                havaKey = "";
                            }
                        }
                        if (!"".equals(havaKey)) {
                            // Each array element is read back as a JSON string and mapped by Gson
                            // onto LiveApiModel.
                            JSONArray jsonArray = jsonObject.getJSONArray(timeItem);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                String jsonItem = jsonArray.getString(j);
                                LiveApiModel data = gon.fromJson(jsonItem, LiveApiModel.class);
                                beforList.add(data);
                            }
                        } else {
                            // 999.9 is the marker every builder tests with != 999.9 to leave an
                            // hour out of its chart; the placeholder keeps datetime, so the hour
                            // still exists in the list.
                            LiveApiModel data = new LiveApiModel();
                            data.setDatetime(timeItem);
                            data.setTem(999.9);
                            data.setRhu(999.9);
                            data.setWin_d_s_max(999.9);
                            data.setPre_1h(999.9);
                            beforList.add(data);
                        }
                    }
                    // With 25 hours processed, the list is empty only when every hour key exists
                    // with an empty array.
                    if (beforList.size() >= 1) {
                        // Stored before selectOk runs because selectOk and the builders read only
                        // the field.
                        shuju = beforList;
                        selectOk();
                        return;
                    } else {
                        Utils.showToast("无实况数据");
                        SimpleHUD.dismiss(LiveActivity.this.getApplication());
                    }
                } catch (IOException e) {
                    // Failures of bytes() land here and malformed JSON lands in the next catch;
                    // both end like an empty reply, with the toast and the HUD dismissed.
                    e.printStackTrace();
                    Utils.showToast("无实况数据");
                    SimpleHUD.dismiss(LiveActivity.this.getApplication());
                } catch (JSONException e) {
                    e.printStackTrace();
                    Utils.showToast("无实况数据");
                    SimpleHUD.dismiss(LiveActivity.this.getApplication());
                }
            }
        });

    }


    public void selectOk() {
        try {
            // shuju is null when no load has produced rows; both this case and an empty list show
            // the offline error.
            if (shuju != null) {
                OkNum = 0;
                // Reverses shuju in place to oldest first, so each chart runs left to right in
                // time and the scroll in showChart lands on the newest hour. The list must be
                // fresh from getApiBefor, because a second call on the same list would flip it
                // back.
                Collections.reverse(shuju);
                if (shuju.size() > 0) {
                    // Each builder runs before its showChart call because it sets the extremes and
                    // the x-label list that call reads; a null result skips only that chart.
                    LineData dataone = getLineDataMaxwendu(13);
                    if (dataone != null) {
                        // By this comparison flag24 already includes this builder's placeholder
                        // rows and any counts left from earlier loads.
                        if (flag24 == 24) {
                            showChart(mLineChart1, dataone, Color.rgb(241, 189, 44), WD, false, wdxMaxValues);
                        } else {
                            showChart(mLineChart1, dataone, Color.rgb(241, 189, 44), WD, true, wdxMaxValues);
                        }
                    }


                    LineData datafengsu = getLineDataFengSu(13);
                    if (datafengsu != null) {
                        // flag24 now also includes the wind builder's count, so this check can
                        // differ from the temperature one above.
                        if (flag24 == 24) {
                            showChart(fengsu_linechart, datafengsu, Color.rgb(241, 189, 44), FENGSU, false, fsValues);
                        } else {
                            showChart(fengsu_linechart, datafengsu, Color.rgb(241, 189, 44), FENGSU, true, fsValues);
                        }
                    }


                    LineData datafs = getLineDataSD(13, Color.rgb(241, 189, 44));
                    if (datafs != null) {
                        if (flag24 == 24) {
                            showChart(mLineChart2, datafs, Color.rgb(241, 189, 44), FS, false, sdxValues);
                        } else {
                            showChart(mLineChart2, datafs, Color.rgb(241, 189, 44), FS, true, sdxValues);
                        }
                    }

                    // The bar chart gets shuju.size() as its count. Its bar x positions pack valid
                    // points together, as the line charts do.
                    BarData data = getBarDatayuliang(shuju.size(), Color.rgb(243, 88, 87));
                    if (data != null) {
                        showChart(barchart, data, jylxValues);
                    }



                    // After the reverse, the last row is the first one added for the current hour.
                    // Characters 4-6, 6-8 and 8-10 of a yyyyMMddHHmm key are month, day and hour,
                    // which make up the update label.
                    if (shuju.get(shuju.size() - 1).getDatetime() != null) {
                        String time = shuju.get(shuju.size() - 1).getDatetime().substring(4, 6) + "月" + shuju.get(shuju.size() - 1).getDatetime().substring(6, 8) + "日" + shuju.get(shuju.size() - 1).getDatetime().substring(8, 10) + "时";
                        gengxinshijian.setText(time + "更新");
                    }
                } else {
                    Utils.showOnlinError(LiveActivity.this);
                }
                // The HUD is dismissed on every path out of this method, including the catch, so a
                // failing chart cannot leave it on screen.
                SimpleHUD.dismiss(LiveActivity.this);
            } else {
                Utils.showOnlinError(LiveActivity.this);
                SimpleHUD.dismiss(LiveActivity.this);
            }
            SimpleHUD.dismiss(LiveActivity.this);
        } catch (Exception e) {
           // An exception from a builder, for example getLineDataSD, which has no catch of its
           // own, stops the remaining charts and the time label but still reaches the dismiss
           // below.
           e.printStackTrace();
            SimpleHUD.dismiss(LiveActivity.this);
        }

    }


    /**
     * 温度
     */
    ArrayList<String> wdxMaxValues;

    /**
     * Builds the temperature series from rows whose tem is not 999.9 and rebuilds wdxMaxValues
     * with one hour label per kept row, so label i and entry i describe the same hour. Example:
     * tem 3, 999.9, 5, -2 gives entries (3,0), (5,1), (-2,2), labels from rows 0, 2 and 3, wdMin
     * -2, wdMax 5, and raises flag24 by 1.
     */
    private LineData getLineDataMaxwendu(int count) {
        ArrayList<String> xValues = new ArrayList<String>();
        int[] is = new int[shuju.size()];
        wdxMaxValues = new ArrayList<String>();
        LineData data = null;
        try {
            ArrayList<Entry> yValues = new ArrayList<Entry>();
            int SkIndex = 0;
            for (int i = 0; i < shuju.size(); i++) {
                if (shuju.get(i).getTem() != 999.9) {
                    String g = shuju.get(i).getDatetime().substring(8, 10);
                    wdxMaxValues.add(g + "时");
                    if (shuju.get(i).getTem() != 999.9) {
                        // The extremes are seeded only when row 0 is valid; if row 0 is a
                        // placeholder they keep the 0 from onStart, so temperatures 10 and 12
                        // leave wdMin at 0 and the axis runs from -5 to 22.
                        if (i == 0) {
                            // The double reaches a float through its string form; a
                            // NumberFormatException here is caught below, and the method then
                            // returns null.
                            wdMax = Float.parseFloat(shuju.get(i).getTem() + "");
                            wdMin = Float.parseFloat(shuju.get(i).getTem() + "");
                        }
                        if (shuju.get(i).getTem() > wdMax) {
                            wdMax = Float.parseFloat(shuju.get(i).getTem() + "");
                        }
                        if (shuju.get(i).getTem() < wdMin) {
                            wdMin = Float.parseFloat(shuju.get(i).getTem() + "");
                        }
                        double a = shuju.get(i).getTem();
                        Entry t1val = new Entry((float) a, SkIndex);
                        yValues.add(t1val);
                        SkIndex++;
                    }
                } else {
                    flag24++;
                }
            }
            LineDataSet mLineDataSet = new LineDataSet(yValues, "温度");
            mLineDataSet.setCircleSize(5f);
            mLineDataSet.setLineWidth(2.0f);
            mLineDataSet.setValueTextSize(12f);
            mLineDataSet.setValueTextColor(getResources().getColor(R.color.weather_dot));
            mLineDataSet.setDrawCubic(true);
            mLineDataSet.setCubicIntensity(0.2f);//线的弧度
            mLineDataSet.setDrawFilled(true);
            mLineDataSet.setFillAlpha(50);//渐变色透明度
            mLineDataSet.setFillColor(getResources().getColor(R.color.weather_dot));//渐变色
            mLineDataSet.setDrawCircleHole(true);
            mLineDataSet.setCircleColorHole(getResources().getColor(R.color.white));
            mLineDataSet.setColor(getResources().getColor(R.color.weather_dot));
            mLineDataSet.setCircleColor(getResources().getColor(R.color.weather_dot));
            mLineDataSet.setDrawValues(true);
            // Labels show the integer part of the one-decimal rounding: 23.96 formats as 24.0 and
            // shows 24, 23.44 shows 23, -0.4 shows -0. Locale.US keeps '.' as the separator that
            // lastIndexOf looks for.
            mLineDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    String str = String.format(Locale.US, "%.1f", value).toString();
                    str = str.substring(0, str.lastIndexOf("."));
                    if (str.isEmpty()) {
                        str = "";
                    }
                    return str;
                }
            });
            ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>();
            mLineDataSets.add(mLineDataSet);
            // The chart's x labels are the same wdxMaxValues list that showChart later measures to
            // scroll to the end.
            data = new LineData(wdxMaxValues, mLineDataSets);
        } catch (NumberFormatException e1) {
            // Either failure leaves data null, which selectOk treats as no temperature chart.
            e1.printStackTrace();
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    /**
     * 风速
     */
    ArrayList<String> fsValues;

    /**
     * Builds the wind series from rows whose win_s_avg_2mi is not 999.9, with labels and packed x
     * indexes as in getLineDataMaxwendu. The plotted y is a force level, while fsMin and fsMax
     * track the raw values, and fsMax + 10 becomes the axis top in showChart.
     */
    private LineData getLineDataFengSu(int count) {
        int[] is = new int[count];
        fsValues = new ArrayList<String>();
        LineData data = null;

        try {
            ArrayList<Entry> yValues = new ArrayList<Entry>();
            int SkIndex = 0;
            for (int i = 0; i < shuju.size(); i++) {
                if (shuju.get(i).getWin_s_avg_2mi() != 999.9) {
                    String g = shuju.get(i).getDatetime().substring(8, 10);
                    fsValues.add(g + "时");
                    if (shuju.get(i).getWin_s_avg_2mi() != 999.9) {
                        // As with temperature, the extremes are seeded only when row 0 is valid,
                        // otherwise they start from the 0 set in onStart.
                        if (i == 0) {
                            fsMax = Float.parseFloat(shuju.get(i).getWin_s_avg_2mi() + "");
                            fsMin = Float.parseFloat(shuju.get(i).getWin_s_avg_2mi() + "");
                        }
                        if (shuju.get(i).getWin_s_avg_2mi() > fsMax) {
                            fsMax = Float.parseFloat(shuju.get(i).getWin_s_avg_2mi() + "");
                        }
                        if (shuju.get(i).getWin_s_avg_2mi() < fsMin) {
                            fsMin = Float.parseFloat(shuju.get(i).getWin_s_avg_2mi() + "");
                        }
                        double a = 0;
                        // A "—" result is plotted as 0; any other result has "级" removed and is
                        // parsed, so "3级" gives y 3. A string that still fails to parse throws
                        // NumberFormatException, which is caught below and drops the whole wind
                        // chart.
                        String str = Utils.getFengSu(String.valueOf(shuju.get(i).getWin_s_avg_2mi()));

                        if (str.equals("—")) {
                            a = 0;
                        } else {
                            a = Double.valueOf(str.replace("级", ""));
                        }
                        Entry t1val = new Entry((float) a, SkIndex);
                        yValues.add(t1val);
                        SkIndex++;
                    }
                } else {
                    flag24++;
                }
            }
            LineDataSet mLineDataSet = new LineDataSet(yValues, "风速");
            mLineDataSet.setCircleSize(5f);
            mLineDataSet.setLineWidth(2.0f);
            mLineDataSet.setValueTextSize(12f);
            mLineDataSet.setValueTextColor(getResources().getColor(R.color.color_FFA500));
            mLineDataSet.setDrawCubic(true);
            mLineDataSet.setCubicIntensity(0.2f);//线的弧度
            mLineDataSet.setDrawFilled(true);
            mLineDataSet.setFillAlpha(50);//渐变色透明度
            mLineDataSet.setFillColor(getResources().getColor(R.color.color_FFA500));//渐变色
            mLineDataSet.setDrawCircleHole(true);
            mLineDataSet.setCircleColorHole(getResources().getColor(R.color.white));
            mLineDataSet.setColor(getResources().getColor(R.color.color_FFA500));
            mLineDataSet.setCircleColor(getResources().getColor(R.color.color_FFA500));
            mLineDataSet.setDrawValues(true);
            mLineDataSet.setValueFormatter(new ValueFormatter() {
                @Override
                public String getFormattedValue(float value) {
                    String str = String.format(Locale.US, "%.1f", value).toString();
                    str = str.substring(0, str.lastIndexOf("."));
                    if (str.isEmpty()) {
                        str = "";
                    }
                    return str;
                }
            });
            ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>();
            mLineDataSets.add(mLineDataSet);
            data = new LineData(fsValues, mLineDataSets);
        } catch (NumberFormatException e1) {
            e1.printStackTrace();
        } catch (Resources.NotFoundException e1) {
            e1.printStackTrace();
        }
        return data;
    }

    /**
     * 湿度
     */
    ArrayList<String> sdxValues;

    /**
     * Builds the humidity series from rows whose rhu is not 999.9, with labels and packed x
     * indexes as in getLineDataMaxwendu. Unlike the other builders it has no catch, so a failure
     * propagates to selectOk, and it never returns null.
     */
    private LineData getLineDataSD(int count, int color) {
        int[] colors = new int[shuju.size()];
        sdxValues = new ArrayList<String>();
        ArrayList<Entry> yValues = new ArrayList<Entry>();
        int SkIndex = 0;
        for (int i = 0; i < shuju.size(); i++) {
            if (shuju.get(i).getRhu() != 999.9) {
                String g = shuju.get(i).getDatetime().substring(8, 10);
                sdxValues.add(g + "时");
                double a = 0;
                if (shuju.get(i).getRhu() != 999.9) {
                    // sdMax and sdMin are not seeded from the first row, and the else-if checks
                    // the minimum only for values that do not raise the maximum. With rhu 60, 80,
                    // 70, sdMax becomes 80 and sdMin stays 0; the humidity axis uses only sdMax
                    // and runs 0 to 90.
                    if (shuju.get(i).getRhu() > sdMax) {
                        sdMax = Float.parseFloat(shuju.get(i).getRhu() + "");
                    } else if (shuju.get(i).getRhu() < sdMin) {
                        sdMin = Float.parseFloat(shuju.get(i).getRhu() + "");
                    }
                    a = shuju.get(i).getRhu();
                }
                Entry t1val = new Entry((float) a, SkIndex);
                yValues.add(t1val);
                SkIndex++;
                if (i % 2 == 0) {
                    colors[i] = Color.BLUE;
                } else {
                    colors[i] = Color.RED;
                }
            } else {
                flag24++;
            }
        }
        LineDataSet mLineDataSet = new LineDataSet(yValues, "湿度");
        mLineDataSet.setCircleSize(5f);
        mLineDataSet.setLineWidth(2.0f);
        mLineDataSet.setValueTextSize(12f);
        mLineDataSet.setValueTextColor(getResources().getColor(R.color.green));
        mLineDataSet.setDrawCubic(true);
        mLineDataSet.setCubicIntensity(0.2f);//线的弧度
        mLineDataSet.setDrawFilled(true);
        mLineDataSet.setFillAlpha(50);//渐变色透明度
        mLineDataSet.setFillColor(getResources().getColor(R.color.green));//渐变色
        mLineDataSet.setDrawCircleHole(true);
        mLineDataSet.setCircleColorHole(getResources().getColor(R.color.white));
        mLineDataSet.setColor(getResources().getColor(R.color.green));
        mLineDataSet.setCircleColor(getResources().getColor(R.color.green));
        mLineDataSet.setDrawValues(true);
        // Same integer-part label formatting as the temperature series.
        mLineDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String str = String.format(Locale.US, "%.1f", value).toString();
                str = str.substring(0, str.lastIndexOf("."));
                if (str.isEmpty()) {
                    str = "";
                }
                return str;
            }
        });
        ArrayList<LineDataSet> mLineDataSets = new ArrayList<LineDataSet>();
        mLineDataSets.add(mLineDataSet);
        return new LineData(sdxValues, mLineDataSets);
    }


    /**
     * 实况
     */
    private void showChart(LineChart chart, LineData data, int color, int type,boolean scale,ArrayList<String> xValues) {
        // type picks the y range from the extremes the matching builder just set: WD gives wdMin -
        // 5 to wdMax + 10, FS gives 0 to sdMax + 10, FENGSU gives 0 to fsMax + 10. For example,
        // temperatures -2 to 5 give an axis from -7 to 15. A null chart is skipped entirely.
        if (chart != null) {
            try {
                String Max = "";
                String Min =  "";
                boolean MaxisChaoChu = false;
                boolean MinisChaoChu =  false;
                // Start-at-zero is switched off first so an explicit minimum, such as a negative
                // temperature bound, is not replaced by 0.
                chart.getAxisLeft().setStartAtZero(false);
                chart.getAxisRight().setStartAtZero(false);
                if (type == WD) {
                    chart.getAxisLeft().setAxisMinValue(wdMin - 5);
                    chart.getAxisLeft().setAxisMaxValue(wdMax + 10);
                    chart.getAxisRight().setAxisMinValue(wdMin - 5);
                    chart.getAxisRight().setAxisMaxValue(wdMax + 10);
                }
                if (type == FS) {//湿度
                    chart.getAxisLeft().setAxisMinValue(0);
                    chart.getAxisLeft().setAxisMaxValue(sdMax + 10);
                    chart.getAxisRight().setAxisMinValue(0);
                    chart.getAxisRight().setAxisMaxValue(sdMax + 10);
                }
                if (type == NJD) {//能见度
                    chart.getAxisLeft().setAxisMinValue(0);
                    chart.getAxisLeft().setAxisMaxValue(wdMax + 1500);
                    chart.getAxisRight().setAxisMinValue(0);
                    chart.getAxisRight().setAxisMaxValue(wdMax + 1500);
                }
                if (type == FENGSU) {//风速
                    chart.getAxisLeft().setAxisMinValue(0);
                    chart.getAxisLeft().setAxisMaxValue(fsMax + 10);
                    chart.getAxisRight().setAxisMinValue(0);
                    chart.getAxisRight().setAxisMaxValue(fsMax + 10);
                }
                chart.getXAxis().setTextSize(12);
                chart.setNoDataTextDescription("无数据");
                chart.setDescription("");
                chart.setDrawGridBackground(false);
                chart.getXAxis().setDrawGridLines(false);// 隐藏X轴方向的网格
                chart.getAxisRight().setDrawGridLines(false);
                chart.getAxisLeft().setDrawGridLines(true);//设置y轴上横向虚线
                //设置虚线的宽度
                chart.getAxisRight().enableGridDashedLine(10f, 10f, 0f);
                chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
                chart.setBackgroundColor(Color.WHITE);
                chart.setDrawBorders(false);
                chart.setTouchEnabled(true); // 设置是否可以触摸
                chart.setScaleEnabled(true);// 是否可以缩放
                chart.setDragEnabled(true);//是否可以拖拽
                chart.setPinchZoom(true);
                // This transparent color replaces the white set a few lines above, so the layout
                // behind the chart shows through.
                chart.setBackgroundColor(Color.TRANSPARENT);
                chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
                chart.getXAxis().setTextColor(getResources().getColor(R.color.grays));// 设置文字颜色
                chart.getXAxis().setTextSize(12f);// 设置文字大小
                chart.getXAxis().setLabelsToSkip(0);
                chart.setData(data);
                chart.getLegend().setEnabled(false);   //不显示图例
                // Sets a minimum horizontal zoom of 4, which together with the nine-value visible
                // range keeps hourly labels readable.
                chart.setScaleMinima(4f, 0f);
                chart.getAxisLeft().setValueFormatter(new MyValueFormatter());
                chart.getAxisRight().setValueFormatter(new MyValueFormatter());
                if (MinisChaoChu ) {
                    if (Min == null || "".equals(Min) || "null".equals(Min)) {
                    } else {
                        leftAxifs.setAxisMinValue(Integer.parseInt(Min));
                        lll = new LimitLine(Integer.parseInt(Min), "低温预警线");
                        lll.setLineColor(Color.BLUE);
                        lll.setLineWidth(1.0f);
                        lll.setTextColor(Color.BLACK);
                        lll.setTextSize(10f);
                        leftAxifs.addLimitLine(lll);
                    }

                }
                if (MaxisChaoChu) {
                    if (Max == null || "".equals(Max) || "null".equals(Max)) {
                    } else {
                        leftAxifs.setAxisMaxValue(Integer.parseInt(Max));
                    }
                }
                // The visible range and the scroll come after setData because they work on the
                // loaded x values; moving to the label count scrolls to the right end, where the
                // newest hour sits after the reverse in selectOk.
                chart.setVisibleXRange(9f);//横坐标最多显示的个数
                chart.moveViewToX(xValues.size());
                chart.animateX(1000);
            } catch (NumberFormatException e) {
                // Only NumberFormatException is caught here; other exceptions reach the catch in
                // selectOk.
                e.printStackTrace();
            }

        }
    }

    /**
     * 降雨量
     */
    private void showChart(BarChart chart, BarData data, ArrayList<String> xValues) {
        // Configures the precipitation chart with a fixed range of 0 to ylMax + 10, e.g. 0 to 12.5
        // when the largest hourly amount is 2.5. Unlike the line overload it has no null check on
        // chart and catches every Exception.
        try {
            chart.setDrawBorders(false);
            chart.setDescription("");
            chart.setNoDataTextDescription("无数据");
            chart.setDrawGridBackground(false);
            chart.getXAxis().setDrawGridLines(false);// 隐藏X轴方向的网格
            chart.getAxisRight().setDrawGridLines(false);
            chart.getAxisLeft().setDrawGridLines(true);//设置y轴上横向虚线

            //设置虚线的宽度
            chart.getAxisRight().enableGridDashedLine(10f, 10f, 0f);
            chart.getAxisLeft().enableGridDashedLine(10f, 10f, 0f);
            chart.setBackgroundColor(Color.WHITE);
            chart.setDrawBorders(false);
            chart.setTouchEnabled(true); //可触摸
            chart.setScaleEnabled(true);//可缩放
            chart.setDragEnabled(true);//可拖拽
            chart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
            chart.getAxisLeft().setLabelCount(5);
            chart.getAxisLeft().setTextColor(getResources().getColor(R.color.grays));
            //不适用0轴为中心，展现漂移效果
            chart.getAxisLeft().setStartAtZero(false);
            chart.getAxisLeft().setAxisMinValue(0);
            chart.getAxisLeft().setAxisMaxValue(ylMax + 10);

            chart.getAxisRight().setLabelCount(5);
            chart.getAxisRight().setTextColor(getResources().getColor(R.color.grays));

            chart.getAxisRight().setStartAtZero(false);
            chart.getAxisRight().setAxisMinValue(0);
            chart.getAxisRight().setAxisMaxValue(ylMax + 10);

            // Minimum horizontal zoom of 3.5, a little wider than the line charts' 4.
            chart.setScaleMinima(3.5f, 0f);

            chart.getXAxis().setTextSize(12f);
            chart.getXAxis().setTextSize(12f);
            chart.getXAxis().setTextColor(getResources().getColor(R.color.grays));// 设置文字颜色
            chart.getXAxis().setLabelsToSkip(0);

            chart.setPinchZoom(false);
            chart.setBackgroundColor(Color.TRANSPARENT);
            chart.setData(data);
            int Max = 0;
            int Min = 0;
            // leftAxifs is assigned only here, to this bar chart's left axis.
            leftAxifs = chart.getAxisLeft();
            // When isyuzhi reads "yes", the threshold label is shown, built from the local Min and
            // Max, which are 0 at this point.
            String isOpen = SharedPreferencesUtils.getSharedPreferences(getApplicationContext(), "username", "isyuzhi");
            if ("yes".equals(isOpen)) {
                    jiangshui_yujing_text.setVisibility(View.VISIBLE);
                    jiangshui_yujing_text.setText("(降雨量阈值)" + Min + "mm至" + Max + "mm");

            }
            chart.getAxisLeft().setValueFormatter(new MyValueFormatter());
            chart.getAxisRight().setValueFormatter(new MyValueFormatter());
            if (Max == 0) {
            } else {
                lll = new LimitLine(Max, "温度预警线");
                lll.setLineColor(Color.BLUE);
                lll.setLineWidth(2.0f);
                lll.setTextColor(Color.BLACK);
                lll.setTextSize(10f);
                lll.enableDashedLine(10f, 5f, 0f);
            }
            if (Min == 0) {
            } else {
                ll = new LimitLine(Min, "低温预警线");
                ll.setLineColor(Color.RED);
                ll.setLineWidth(2.0f);
                ll.setTextColor(Color.BLACK);
                ll.setTextSize(10f);
                ll.enableDashedLine(10f, 5f, 0f);

            }
            chart.setVisibleXRange(9f);//横坐标最多显示的个数

            chart.getLegend().setEnabled(false);   // 不显示图例
            // Scrolls to the newest hour at the right end, as the line overload does.
            chart.moveViewToX(xValues.size());
            chart.animateX(1000);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    ArrayList<String> jylxValues;

    /**
     * Builds precipitation bars. Rows equal to 999.9 are left out, and each bar's x index is its
     * label's position in jylxValues. The method returns null when no row is valid, and selectOk then skips the bar
     * chart.
     */
    private BarData getBarDatayuliang(int count, int color) {
        // count is shuju.size(), never smaller than the number of kept rows, so colors has room
        // for every bar; slots beyond the kept rows stay 0 and are passed along with the rest.
        int[] colors = new int[count];
        jylxValues = new ArrayList<String>();
        ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
        for (int i = 0; i < shuju.size(); i++) {
            if (shuju.get(i).getPre_1h() != 999.9) {
                String g = shuju.get(i).getDatetime().substring(8, 10);
                jylxValues.add(g + "时");
                double a = 0;
                if (shuju.get(i).getPre_1h() != 999.9) {
                    // ylMax starts at 0 from onStart, so the axis top is at least 10 even when
                    // every kept hour has no rain; the else-if updates ylMin only for values that
                    // do not raise ylMax.
                    if (Float.parseFloat(shuju.get(i).getPre_1h() + "") > ylMax) {
                        ylMax = Float.parseFloat(shuju.get(i).getPre_1h() + "");
                    } else if (Float.parseFloat(shuju.get(i).getPre_1h() + "") < ylMin) {
                        ylMin = Float.parseFloat(shuju.get(i).getPre_1h() + "");
                    }
                    a = shuju.get(i).getPre_1h();
                }
                BarEntry t4val = new BarEntry((float) a, jylxValues.size() - 1);
                yValues.add(t4val);
            }
        }
        for (int i = 0; i < jylxValues.size(); i++) {
            colors[i] = color;
        }

        BarDataSet mBarDataSet = new BarDataSet(yValues, "降雨量");
        mBarDataSet.setBarSpacePercent(50f);
        mBarDataSet.setColors(colors);

        mBarDataSet.setValueTextSize(12f);
        mBarDataSet.setValueTextColor(getResources().getColor(R.color.red));
        mBarDataSet.setDrawValues(true);
        ArrayList<BarDataSet> mBarDataSets = new ArrayList<BarDataSet>();
        mBarDataSets.add(mBarDataSet);

        BarData data = new BarData(jylxValues, mBarDataSets);
        // Bar labels keep one decimal, e.g. 1.26 shows as 1.3 and 2 as 2.0; unlike the line series
        // this format uses the default locale.
        mBarDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                String str = String.format("%.1f", value).toString();
                if (str.isEmpty()) {
                    str = "";
                }
                return str;
            }
        });
        if (yValues.size() == 0) {
            data = null;
        }
        return data;
    }

    @Override
    protected void onDestroy() {
        // clear() disposes every subscription added by getApiSite and getApiBefor, so their
        // callbacks do not touch the HUD or the charts after the activity is gone; super.onDestroy
        // runs last, after the charts are released.
        sableList.clear();
        if (mLineChart1 != null) {
            mLineChart1.clear();
            mLineChart1 = null;
        }
        if (mLineChart2 != null) {
            mLineChart2.clear();
            mLineChart2 = null;
        }
        if (mLineChart3 != null) {
            mLineChart3.clear();
            mLineChart3 = null;
        }
        if (barchart != null) {
            barchart.clear();
            barchart = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Set by the bar-chart showChart; null until that method has run once.
     */
    private YAxis leftAxifs;
}
