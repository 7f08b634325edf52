/*
 * Builds a RecyclerView menu in which each row is one feature entry, chosen by a numeric code held
 * as text in a list shared with the caller. getItemViewType parses a row's code.
 * onCreateViewHolder maps code 1 and any unmatched code to a WarningHolder on item_weather, and
 * each code from 4 to 63 to its own ViewHolder class inflated from item_homemenu. onBindViewHolder
 * tests the holder's runtime class to set a fixed title and icon and a title tap that starts a
 * feature activity, some with location or product extras. A long press on any row posts the holder
 * itself to the default EventBus. addItem and removeItem only keep RecyclerView notifications in
 * step with the shared list, so anyone editing it through getData must notify in the same way.
 */
package com.example.administrator.sdsweather.MoveRecycler;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.example.administrator.sdsweather.R;
import java.util.ArrayList;
import java.util.List;
import android.content.Intent;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.four.TrafficWeather.Activity_TrafficWeather;
import com.example.administrator.sdsweather.main.four.fankui.FeedbackActivity;
import com.example.administrator.sdsweather.main.four.nongshi.NongWuActivity;
import com.example.administrator.sdsweather.main.four.relation.RelationActivity;
import com.example.administrator.sdsweather.main.four.serviceinfo.activity.AllService;
import com.example.administrator.sdsweather.main.four.tongji.activity.UserCountActivity;
import com.example.administrator.sdsweather.main.one.main.CropManagerActivity;
import com.example.administrator.sdsweather.main.one.warning.activity.DingSunMainActivity;
import com.example.administrator.sdsweather.main.one.warning.activity.SolartermActivity;
import com.example.administrator.sdsweather.main.four.gaojing.activity.SueWarningActivity;
import com.example.administrator.sdsweather.main.one.warning.activity.YujingMainActivity;
import com.example.administrator.sdsweather.main.three.ActivityCount.ActivityCountTableActivity;
import com.example.administrator.sdsweather.main.three.AgricultureUpload.AgricultureRecordActivity;
import com.example.administrator.sdsweather.main.three.AroundPeople.AroundPeopleTableActivity;
import com.example.administrator.sdsweather.main.three.Gaojing.GaoJingSetActivity;
import com.example.administrator.sdsweather.main.three.LeidaAndYun.Activity_RadatChartN;
import com.example.administrator.sdsweather.main.three.LeidaAndYun.CloudActivity;
import com.example.administrator.sdsweather.main.three.disaster.DisasterRecordActivity;
import com.example.administrator.sdsweather.main.three.disaster.disasterMainActivity;
import com.example.administrator.sdsweather.main.three.jiaoliu.Activity_communication_main;
import com.example.administrator.sdsweather.main.three.news.activity.HuiNongActivity;
import com.example.administrator.sdsweather.main.three.news.activity.NewsActivity;
import com.example.administrator.sdsweather.main.three.news.activity.QianYanActivity;
import com.example.administrator.sdsweather.main.three.news.activity.TeSeActivity;
import com.example.administrator.sdsweather.main.three.pengwen.MyHouseSiteMainActivity;
import com.example.administrator.sdsweather.main.three.pengwen.PengWenActivity;
import com.example.administrator.sdsweather.main.three.shangqing.ShangQingActivity;
import com.example.administrator.sdsweather.main.three.tongzhi.TongzhiActivity;
import com.example.administrator.sdsweather.main.three.zhengming.activity.Zhengming_Activity;
import com.example.administrator.sdsweather.main.two.LatticeWeather.LiveMapActivity;
import com.example.administrator.sdsweather.main.two.beforweather.activity.HourWeatherAcitivity;
import com.example.administrator.sdsweather.main.two.beforweather.activity.MinuteWeatherActivity;
import com.example.administrator.sdsweather.main.two.beforweather.activity.beforNewAcitivity;
import com.example.administrator.sdsweather.main.two.changguiZaiHai.BirthYbActivity;
import com.example.administrator.sdsweather.main.two.changguiZaiHai.DisasterYbActivity;
import com.example.administrator.sdsweather.main.two.changguiZaiHai.changguiZaiHaiActivity;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.activity.ChanPinOneMain;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.activity.ChanPinTwoMain;
import com.example.administrator.sdsweather.main.two.gongqiu.activity.GongQiuMainActivity;
import com.example.administrator.sdsweather.main.two.indicator.addIndicatorMainActivity;
import com.example.administrator.sdsweather.main.two.kepu.activity.KepuActivity;
import com.example.administrator.sdsweather.main.two.kongqizhiliang.AirActivity;
import com.example.administrator.sdsweather.main.two.liveweather.activity.LiveActivity;
import com.example.administrator.sdsweather.main.two.mydiary.activity.newDiaryActivity;
import com.example.administrator.sdsweather.main.two.nongqichanp.NongQiChanPinTypeActivity;
import com.example.administrator.sdsweather.main.two.qhzlweather.QhpzsuActivity;
import com.example.administrator.sdsweather.main.two.taifeng.TyphoonActivity;
import com.example.administrator.sdsweather.main.two.zidongzhanjiankong.activity.Activity_ZhandianShiKuang;
import com.example.administrator.sdsweather.main.two.zizhu.activity_changeshengyu_new;
import com.example.administrator.sdsweather.userinfo.activity.Me_ShezhiActivity;
import com.example.administrator.sdsweather.userinfo.activity.WarningsettingsActivity;
import com.example.administrator.sdsweather.userinfo.activity.gerenxinxi.Me_GerenxinxiActivity;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.tzweatherLeader.Main.Two.QhzlWeather.activity.LattiveWeatherActivity;
import org.greenrobot.eventbus.EventBus;
import android.util.Log;
import android.widget.ImageView;

// Adapter for the weather menu list; onCreateViewHolder picks a layout and holder for each view type.
public class MyAdapter extends RecyclerView.Adapter {
    /**
     * Built once from mContext in the constructor; onCreateViewHolder inflates rows with
     * View.inflate and the parent's context instead of this inflater.
     */
    private LayoutInflater mLiLayoutInflater;
    /**
     * Used by every tap listener to start the feature's activity, and passed to
     * SharedPreferencesUtils for the stored location. None of the intents built here add
     * FLAG_ACTIVITY_NEW_TASK, which Android requires when starting an activity from a non-Activity
     * context, so this must be an Activity context for the taps to work.
     */
    private Context mContext;
    /**
     * Holds one view-type code per row as decimal text, for example "21" or "". The empty
     * ArrayList here is only the initial value; the constructor replaces it with the caller's
     * list, so adapter and caller share one list object.
     */
    private List<String> datas = new ArrayList<String>();

    /**
     * Keeps the given list by reference, not as a copy, so later edits by the caller change what
     * getItemCount and getItemViewType report. Passing null is accepted here but makes the first
     * getItemCount call throw a NullPointerException.
     */
    public MyAdapter(List<String> list, Context context) {
        this.datas = list;
        mContext = context;
        mLiLayoutInflater = LayoutInflater.from(mContext);
    }

    /** 获取数据源 */
    public List<String> getData() {
        // Returns the very list the adapter reads from. A caller can insert a code into it and
        // then call addItem, or edit it and call a notify method, so the RecyclerView learns what
        // changed; editing it without any notification leaves the list and the screen out of step.
        return datas;
    }


    /**
     * Turns the code from getItemViewType into a holder: code 1 and every unmatched code get a
     * WarningHolder on item_weather, and each code from 4 to 63 gets its own holder class on
     * item_homemenu. Every value from 4 to 63 has a branch, so the codes that fall back are 0, 2,
     * 3, negatives and anything above 63. Each branch inflates a fresh view, so no two holders
     * share a view.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        /** 创建ViewHolder */
        RecyclerView.ViewHolder viewHolder = null;
        // Code 1 is tested with == on the int; every later branch compares the decimal text
        // instead, which gives the same answer for the same number, so mixing the two forms does
        // not change which branch wins.
        if (viewType == 1) {
            // Inflated with a null root, so no parent LayoutParams are built from the layout's own
            // width and height here; the RecyclerView's LayoutManager supplies default params when
            // the row is attached.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_weather, null);
            // WarningHolder looks up ll_item and warningInfoTv, so item_weather must contain both
            // ids; onBindViewHolder writes to warningInfoTv and sets a listener on ll_item without
            // null checks.
            viewHolder = new WarningHolder(view);
        } else if ((viewType + "").equals("4")) {
            // (viewType + "") converts the int to its decimal text, so equals("4") is true exactly
            // when viewType is 4; an int never turns into text with a leading zero such as "04".
            // All remaining branches reuse item_homemenu and differ only in the holder class they
            // create.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            // Type 4: FuveHolder, which onBindViewHolder turns into the 种植知识 row opening
            // KepuActivity.
            viewHolder = new FuveHolder(view);
        } else if ((viewType + "").equals("36")) {
            // Type 36 is tested before type 6, but the order cannot change the result because each
            // text is compared whole and "36" never equals "6". NewsHolder becomes the 通知信息 row
            // opening TongzhiActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new NewsHolder(view);
        } else if ((viewType + "").equals("6")) {
            // Type 6: ZhengMingHolder, bound as 气象证明 with Zhengming_Activity as its tap target.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ZhengMingHolder(view);
        } else if ((viewType + "").equals("7")) {
            // Type 7: BaoXianHolder, the 农业保险产品 row whose title tap opens DingSunMainActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new BaoXianHolder(view);
        } else if ((viewType + "").equals("8")) {
            // Type 8: InfoSelectHolder, shown as 价格查询 and opening Activity_ZhandianShiKuang.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new InfoSelectHolder(view);
        } else if ((viewType + "").equals("9")) {
            // Type 9: NsGuanzhuHolder, shown as 农事关注 and opening NongWuActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new NsGuanzhuHolder(view);
        } else if ((viewType + "").equals("10")) {
            // Type 10: NsServiceHolder, titled 气象科普 and opening AllService.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new NsServiceHolder(view);
        } else if ((viewType + "").equals("11")) {
            // Type 11: ZhenDuanHolder, titled 种植交流 and opening Activity_communication_main.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ZhenDuanHolder(view);
        } else if ((viewType + "").equals("12")) {
            // Type 12: TianYuanHolder, titled 种植区域; its tap passes the string extra type = "home"
            // to CropManagerActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new TianYuanHolder(view);
        } else if ((viewType + "").equals("13")) {
            // Type 13: ShuoGuoHolder, titled 线上市场 and opening GongQiuMainActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ShuoGuoHolder(view);
        } else if ((viewType + "").equals("14")) {
            // Type 14: SuYuanHolder, titled 适宜度分析 and opening QhpzsuActivity; type 49 uses the
            // shorter title 适宜度 and a different activity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new SuYuanHolder(view);
        } else if ((viewType + "").equals("15")) {
            // Type 15: ZaiQingHolder, titled 灾情直报. Type 46 shows the same title and opens the same
            // disasterMainActivity, differing only in icon and holder class.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ZaiQingHolder(view);
        } else if ((viewType + "").equals("16")) {
            // Type 16: ZhiBiaoHolder, titled 指标配置 and opening addIndicatorMainActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ZhiBiaoHolder(view);
        } else if ((viewType + "").equals("17")) {
            // Type 17: ZiZhuHolder, titled 自助查询 with icon ic_gzzzcx.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ZiZhuHolder(view);
        } else if ((viewType + "").equals("18")) {
            // Type 18: RiJiHolder, titled 种植日记 and opening newDiaryActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new RiJiHolder(view);
        } else if ((viewType + "").equals("19")) {
            // Type 19: TiaoZhengHolder, titled 生育期调整 and opening activity_changeshengyu_new.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new TiaoZhengHolder(view);
        } else if ((viewType + "").equals("20")) {
            // Type 20: JingXiHuaHolder, titled 网格预报; its target LattiveWeatherActivity is imported
            // from the tzweatherLeader package, not from sdsweather like most targets.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new JingXiHuaHolder(view);
        } else if ((viewType + "").equals("21")) {
            // Type 21: LiveHolder, titled 实况曲线; its tap forwards four cached city values from
            // MyApp to LiveActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new LiveHolder(view);
        } else if ((viewType + "").equals("22")) {
            // Type 22: ShangQingHolder, titled 土壤墒情 and opening ShangQingActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ShangQingHolder(view);
        } else if ((viewType + "").equals("23")) {
            // Type 23: ChanPingHolder, titled 服务产品 and opening ChanPinOneMain, while types 54 to
            // 59 open ChanPinTwoMain.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ChanPingHolder(view);
        } else if ((viewType + "").equals("24")) {
            // Type 24: PengNeiHolder, titled 棚内外温度 and opening PengWenActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new PengNeiHolder(view);
        } else if ((viewType + "").equals("25")) {
            // Type 25: LeiDaTuHolder, titled 雷达图 and opening Activity_RadatChartN.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new LeiDaTuHolder(view);
        } else if ((viewType + "").equals("26")) {
            // Type 26: YunTuHolder, titled 云图; its tap passes type = "YunTu" to CloudActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new YunTuHolder(view);
        } else if ((viewType + "").equals("27")) {
            // Type 27: GeRenHolder, titled 个人信息 and opening Me_GerenxinxiActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new GeRenHolder(view);
        } else if ((viewType + "").equals("28")) {
            // Type 28: TiXingHolder, titled 服务提醒 and opening WarningsettingsActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new TiXingHolder(view);
        } else if ((viewType + "").equals("29")) {
            // Type 29: FanKuiHolder, titled 意见反馈 and opening FeedbackActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new FanKuiHolder(view);
        } else if ((viewType + "").equals("30")) {
            // Type 30: TongJIHolder, titled 用户统计 and opening UserCountActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new TongJIHolder(view);
        } else if ((viewType + "").equals("31")) {
            // Type 31: JiLuHolder, titled 联系记录 and opening RelationActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new JiLuHolder(view);
        } else if ((viewType + "").equals("32")) {
            // Type 32: SheZhiHolder, titled 系统设置 and opening Me_ShezhiActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new SheZhiHolder(view);
        } else if ((viewType + "").equals("33")) {
            // Type 33: YuBaoHolder, titled 7天预报; its tap sends cached city text and the stored
            // longitude and latitude to beforNewAcitivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new YuBaoHolder(view);
        } else if ((viewType + "").equals("34")) {
            // Type 34: JieQiHolder, titled 24节气 and opening SolartermActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new JieQiHolder(view);
        } else if ((viewType + "").equals("35")) {
            // Type 35: GaoJingHolder, titled 告警信息 and opening SueWarningActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new GaoJingHolder(view);
        } else if ((viewType + "").equals("37")) {
            // Type 37: HuiNongHolder, titled 惠农政策 and opening HuiNongActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new HuiNongHolder(view);
        } else if ((viewType + "").equals("39")) {
            // Type 39 is tested before 38; the two are independent exact matches, so swapping them
            // changes nothing. XinWenHolder is titled 种植新闻 and opens NewsActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new XinWenHolder(view);
        } else if ((viewType + "").equals("38")) {
            // Type 38: QianYanHolder, titled 农业前沿 and opening QianYanActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new QianYanHolder(view);
        } else if ((viewType + "").equals("5")) {
            // Type 5 is tested this late yet still reaches TeseHolder, because no earlier branch's
            // text equals "5"; the row is titled 特色小镇 and opens TeSeActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new TeseHolder(view);
        } else if ((viewType + "").equals("40")) {
            // Type 40: KongQiHolder, titled 空气质量 and opening AirActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new KongQiHolder(view);
        } else if ((viewType + "").equals("41")) {
            // Type 41: TaiFengHolder, titled 台风监测 and opening TyphoonActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new TaiFengHolder(view);
        } else if ((viewType + "").equals("42")) {
            // Type 42: GaoJingSetHolder, titled 告警设置 and opening GaoJingSetActivity, the settings
            // counterpart of type 35's 告警信息.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new GaoJingSetHolder(view);
        } else if ((viewType + "").equals("43")) {
            // Type 43: ZaiQingJiluHolder, titled 灾情记录 with icon menu_zqjl, an icon type 61 also
            // uses.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ZaiQingJiluHolder(view);
        } else if ((viewType + "").equals("44")) {
            // Type 44: DaPengHolder, titled 智慧大棚 and opening MyHouseSiteMainActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new DaPengHolder(view);
        } else if ((viewType + "").equals("45")) {
            // Type 45: ZhouWeiHolder, titled 周围的人 and opening AroundPeopleTableActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ZhouWeiHolder(view);
        } else if ((viewType + "").equals("46")) {
            // Type 46: ZaiQingZhiBaoHolder, a second 灾情直报 entry drawn with menu_zqzb instead of
            // type 15's ic_gzzqzb.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ZaiQingZhiBaoHolder(view);
        } else if ((viewType + "").equals("47")) {
            // Type 47: LiveMapHolder, titled 实况地图 and opening LiveMapActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new LiveMapHolder(view);
        } else if ((viewType + "").equals("48")) {
            // Type 48: ChangGuiZaiHaiHolder, titled 气象灾害 and opening changguiZaiHaiActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ChangGuiZaiHaiHolder(view);
        } else if ((viewType + "").equals("49")) {
            // Type 49: ShiYiDuHolder, titled 适宜度 and opening BirthYbActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ShiYiDuHolder(view);
        } else if ((viewType + "").equals("50")) {
            // Type 50: ZaiHaiTianQiHolder, titled 农灾分析 and opening DisasterYbActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ZaiHaiTianQiHolder(view);
        } else if ((viewType + "").equals("51")) {
            // Type 51: YuJingXinHaoHolder, titled 预警信号 and opening YujingMainActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new YuJingXinHaoHolder(view);
        } else if ((viewType + "").equals("52")) {
            // Type 52: HourWeatherHolder, titled 小时预报; it sends the same four extras as type 33
            // but to HourWeatherAcitivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new HourWeatherHolder(view);
        } else if ((viewType + "").equals("53")) {
            // Type 53: MinuteWeatherHolder, titled 分钟预报 and opening MinuteWeatherActivity with no
            // extras.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new MinuteWeatherHolder(view);
        } else if ((viewType + "").equals("54")) {
            // Types 54 to 59 all open ChanPinTwoMain and differ only in their title, icon and the
            // smallType and productType strings; 54 is NongYeZaiHaiHolder, titled 农灾预警.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new NongYeZaiHaiHolder(view);
        } else if ((viewType + "").equals("55")) {
            // Type 55: BingchonghaiHolder, titled 病虫害, one of the ChanPinTwoMain rows.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new BingchonghaiHolder(view);
        } else if ((viewType + "").equals("56")) {
            // Type 56: NongqixunbaoHolder, titled 农气旬报, another ChanPinTwoMain row.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new NongqixunbaoHolder(view);
        } else if ((viewType + "").equals("57")) {
            // Type 57: NongqiyuebaoHolder, titled 农气月报, another ChanPinTwoMain row.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new NongqiyuebaoHolder(view);
        } else if ((viewType + "").equals("58")) {
            // Type 58: NongshiyubaoHolder, titled 设施农业, another ChanPinTwoMain row.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new NongshiyubaoHolder(view);
        } else if ((viewType + "").equals("59")) {
            // Type 59: GanhaijianceHolder, titled 干旱监测, the ChanPinTwoMain row whose smallType and
            // productType are the same text.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new GanhaijianceHolder(view);
        } else if ((viewType + "").equals("60")) {
            // Type 60: NongQingHolder, titled 灾情上传 and opening AgricultureRecordActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new NongQingHolder(view);
        } else if ((viewType + "").equals("61")) {
            // Type 61: JueCeHolder, titled 决策服务; its tap hands the intent to MyApp.checkToRegister
            // instead of calling startActivity directly.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new JueCeHolder(view);
        } else if ((viewType + "").equals("62")) {
            // Type 62: jiaotongqixiangHolder, titled 气象导航 and opening Activity_TrafficWeather.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new jiaotongqixiangHolder(view);
        } else if ((viewType + "").equals("63")) {
            // Type 63, the highest code with its own branch: NQCPHolder, titled 农气产品 and opening
            // NongQiChanPinTypeActivity.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new NQCPHolder(view);
        } else {
            // Fallback for every other code, for example 0 from an empty entry, 2, 3, -1 or 64:
            // the row is built like a type 1 row and gets the same fixed text when bound, because
            // onBindViewHolder picks its branch from the holder class, not from the code.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_weather, null);
            viewHolder = new WarningHolder(view);
        }
        // Never null, because the final else assigns a holder whenever no earlier branch matched,
        // which keeps the @NonNull promise.
        return viewHolder;
    }

    /**
     * Holder for item_weather rows, created for code 1 and for every code without its own branch.
     * Its two fields are looked up once per inflated view and reused each time RecyclerView
     * rebinds the holder.
     */
    class WarningHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_item;
        TextView warningInfoTv;

        WarningHolder(@NonNull View itemView) {
            super(itemView);
            // Assigned without a cast through the generic findViewById, so the declared
            // RelativeLayout type decides the cast. A view of another class under ll_item throws
            // ClassCastException here, and a missing id leaves the field null until
            // onBindViewHolder sets a listener on it.
            ll_item = itemView.findViewById(R.id.ll_item);
            // Receives the fixed label in onBindViewHolder, which writes to it without a null
            // check.
            warningInfoTv = itemView.findViewById(R.id.warningInfoTv);
        }
    }





    /**
     * Chooses how to fill a row by the holder's runtime class rather than by the code, which works
     * because every class except WarningHolder is created for exactly one code. Each branch writes
     * a fixed title and icon and installs new listeners; a recycled holder gets its old listeners
     * replaced, not stacked. Row content depends only on the holder's class, not on position or
     * datas. A holder of a class with no branch here, such as WarningTwoHolder, passes through
     * with nothing set.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // WarningHolder rows get a fixed label and a long-press handler but no tap listener.
        if (holder instanceof MyAdapter.WarningHolder) {
            ((WarningHolder) holder).warningInfoTv.setText("第一:");
            ((WarningHolder) holder).ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Posts the holder object itself on the default EventBus, so subscribers
                    // receive the ViewHolder and can ask it for its adapter position. With
                    // EventBus's default event inheritance, subscribers registered for
                    // RecyclerView.ViewHolder also receive it. Delivery runs on the posting thread
                    // unless a subscriber's ThreadMode says otherwise.
                    EventBus.getDefault().post(holder);
                    // Returning true marks the long press as consumed, so Android does not also
                    // perform a click on ll_item when the finger lifts.
                    return true;
                }
            });
        }else if (holder instanceof MyAdapter.FuveHolder) {
            // 种植知识
            final MyAdapter.FuveHolder mHolder = (FuveHolder) holder;
            // Only the title and the icon are written. The tv_service*, tv_nodata, lay_warning*
            // and rl_data views the holder found keep what the layout defines, and since every
            // FuveHolder is bound with these same values, a recycled holder cannot show another
            // row's title.
            mHolder.tv_title.setText("种植知识");
            // setBackgroundResource sets the ImageView's background drawable, not its image
            // source, so the icon draws behind any src the layout gives menuimage.
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_zzzs);
            // The tap target is the title text; this listener replaces whatever an earlier bind of
            // the same holder installed.
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new Intent is built on every tap, so nothing is shared between taps;
                    // KepuActivity starts with no extras.
                    final Intent intent = new Intent(mContext, KepuActivity.class);
                    mContext.startActivity(intent);
                }
            });

            // In no other branch does ll_item get a click listener; here it opens the same
            // KepuActivity as the title, so a tap anywhere on the row container starts it.
            mHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, KepuActivity.class);
                    mContext.startActivity(intent);
                }
            });
            // Click and long-click listeners coexist on the same ll_item; because onLongClick
            // returns true, a long press posts the holder without also opening KepuActivity.
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //通知信息
        else if (holder instanceof MyAdapter.NewsHolder) {
            final MyAdapter.NewsHolder mHolder = (NewsHolder) holder;
            // Title 通知信息 with icon ic_gzzqzb, the same drawable rows 15 and 60 use.
            mHolder.tv_title.setText("通知信息");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzzqzb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // TongzhiActivity starts with no extras, so it gets nothing from this row
                    // beyond the launch itself.
                    final Intent intent = new Intent(mContext, TongzhiActivity.class);
                    mContext.startActivity(intent);
                }
            });
            // Same long-press handling as the other rows: the holder is posted to EventBus and the
            // press is consumed.
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });

        }
        //气象证明
        else if (holder instanceof MyAdapter.ZhengMingHolder) {
            final MyAdapter.ZhengMingHolder mHolder = (ZhengMingHolder) holder;
            // Title 气象证明 with icon ic_gzqxzm; the tap opens Zhengming_Activity without extras.
            mHolder.tv_title.setText("气象证明");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzqxzm);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, Zhengming_Activity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });

        }
        //农业保险产品申请
        else if (holder instanceof MyAdapter.BaoXianHolder) {
            final BaoXianHolder mHolder = (BaoXianHolder) holder;
            // Title 农业保险产品 with icon ic_sqbx; the tap opens DingSunMainActivity without extras.
            mHolder.tv_title.setText("农业保险产品");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_sqbx);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, DingSunMainActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }

        //信息查询
        else if (holder instanceof MyAdapter.InfoSelectHolder) {
            //信息查询
            final MyAdapter.InfoSelectHolder mHolder = (InfoSelectHolder) holder;
            // The row shows 价格查询 even though the comments above this branch say 信息查询; the text set
            // here is what the user sees.
            mHolder.tv_title.setText("价格查询");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzxxcx);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Activity_ZhandianShiKuang is started with no extras, so it must work out its
                    // own data source.
                    final Intent intent = new Intent(mContext, Activity_ZhandianShiKuang.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });

        }
        //农事关注
        else if (holder instanceof MyAdapter.NsGuanzhuHolder) {
            final MyAdapter.NsGuanzhuHolder mHolder = (NsGuanzhuHolder) holder;
            // Title 农事关注 with icon ic_gznsgz; the tap opens NongWuActivity.
            mHolder.tv_title.setText("农事关注");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gznsgz);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, NongWuActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });

        }
        //农事服务
        else if (holder instanceof MyAdapter.NsServiceHolder) {
            final MyAdapter.NsServiceHolder mHolder = (NsServiceHolder) holder;
            // The row shows 气象科普 while the branch comment says 农事服务; the tap opens AllService.
            mHolder.tv_title.setText("气象科普");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gznsfw);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // AllService is started plainly; like most rows, no extras travel with the
                    // intent.
                    final Intent intent = new Intent(mContext, AllService.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });

        }

        //诊断交流
        else if (holder instanceof MyAdapter.ZhenDuanHolder) {
            final MyAdapter.ZhenDuanHolder mHolder = (ZhenDuanHolder) holder;
            // The row shows 种植交流 while the branch comment says 诊断交流; icon menu_zzjl, tap opens
            // Activity_communication_main.
            mHolder.tv_title.setText("种植交流");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_zzjl);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, Activity_communication_main.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });

        }
        //我的田园
        else if (holder instanceof MyAdapter.TianYuanHolder) {
            final MyAdapter.TianYuanHolder mHolder = (TianYuanHolder) holder;
            // The row shows 种植区域 while the branch comment says 我的田园; icon ic_gzwdsg.
            mHolder.tv_title.setText("种植区域");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzwdsg);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, CropManagerActivity.class);
                    // Adds the string extra "type" with value "home" before starting
                    // CropManagerActivity; if the key or value is renamed, the receiving activity
                    // must change with it.
                    intent.putExtra("type", "home");
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });

        }
        //线上市场
        else if (holder instanceof MyAdapter.ShuoGuoHolder) {
            final MyAdapter.ShuoGuoHolder mHolder = (ShuoGuoHolder) holder;
            // Title 线上市场 with icon menu_xssc; the tap opens GongQiuMainActivity.
            mHolder.tv_title.setText("线上市场");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_xssc);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, GongQiuMainActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });

        }
        //气象品质
        else if (holder instanceof MyAdapter.SuYuanHolder) {
            final MyAdapter.SuYuanHolder mHolder = (SuYuanHolder) holder;
            // The row shows 适宜度分析 while the branch comment says 气象品质; icon ic_gzpzsy, tap opens
            // QhpzsuActivity.
            mHolder.tv_title.setText("适宜度分析");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzpzsy);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, QhpzsuActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });

        }
        //灾情直报
        else if (holder instanceof MyAdapter.ZaiQingHolder) {
            final MyAdapter.ZaiQingHolder mHolder = (ZaiQingHolder) holder;
            // Title 灾情直报 with icon ic_gzzqzb; type 46 reaches the same disasterMainActivity under
            // the same title, so both rows open the same screen.
            mHolder.tv_title.setText("灾情直报");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzzqzb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, disasterMainActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });

        }

        //指标配置
        else if (holder instanceof MyAdapter.ZhiBiaoHolder) {
            final MyAdapter.ZhiBiaoHolder mHolder = (ZhiBiaoHolder) holder;
            // Title 指标配置 with icon ic_gzzb; the tap opens addIndicatorMainActivity.
            mHolder.tv_title.setText("指标配置");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzzb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, addIndicatorMainActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });

        }
        //自助查询
        else if (holder instanceof MyAdapter.ZiZhuHolder) {
            final MyAdapter.ZiZhuHolder mHolder = (ZiZhuHolder) holder;
            // Title 自助查询 with icon ic_gzzzcx.
            mHolder.tv_title.setText("自助查询");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzzzcx);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            // The long press still posts this holder to EventBus like every other row.
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });

        }
        //种植日记
        else if (holder instanceof MyAdapter.RiJiHolder) {
            final MyAdapter.RiJiHolder mHolder = (RiJiHolder) holder;
            // Title 种植日记 with icon ic_gzzzrj; the tap opens newDiaryActivity.
            mHolder.tv_title.setText("种植日记");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzzzrj);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, newDiaryActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });

        }
        //生育期调整
        else if (holder instanceof MyAdapter.TiaoZhengHolder) {
            final MyAdapter.TiaoZhengHolder mHolder = (TiaoZhengHolder) holder;
            // Title 生育期调整 with icon ic_gzsyqtz; the tap opens activity_changeshengyu_new.
            mHolder.tv_title.setText("生育期调整");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzsyqtz);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, activity_changeshengyu_new.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;

                }

            });
        }
        //精细化预报
        else if (holder instanceof MyAdapter.JingXiHuaHolder) {
            final MyAdapter.JingXiHuaHolder mHolder = (JingXiHuaHolder) holder;
            // The row shows 网格预报 while the branch comment says 精细化预报; icon ic_gzjxh.
            mHolder.tv_title.setText("网格预报");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzjxh);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // LattiveWeatherActivity comes from the
                    // com.example.administrator.tzweatherLeader package, so this row depends on
                    // that package being part of the build.
                    final Intent intent = new Intent(mContext, LattiveWeatherActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });

        }
        //农业实况
        else if (holder instanceof MyAdapter.LiveHolder) {
            final MyAdapter.LiveHolder mHolder = (LiveHolder) holder;
            // The row shows 实况曲线 while the branch comment says 农业实况; icon ic_gznysk.
            mHolder.tv_title.setText("实况曲线");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gznysk);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The four extras below are read from MyApp when the title is tapped, not when
                    // the row is bound, so they reflect the city cache at tap time.
                    final Intent intent = new Intent(mContext, LiveActivity.class);
                    // The keys site, siteName, localhostText and indetail must match what
                    // LiveActivity reads; localhostText and indetail carry the same MyApp values
                    // that the 7天预报 and 小时预报 rows send.
                    intent.putExtra("site", MyApp.getCacheCiTySite());
                    intent.putExtra("siteName", MyApp.getCacheCiTyName());
                    intent.putExtra("localhostText", MyApp.getsaveCacheCity());
                    intent.putExtra("indetail", MyApp.getsaveCachexian());
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });

        }
        //土壤墒情
        else if (holder instanceof MyAdapter.ShangQingHolder) {
            final MyAdapter.ShangQingHolder mHolder = (ShangQingHolder) holder;
            // Title 土壤墒情 with icon ic_gztrsq; the tap opens ShangQingActivity.
            mHolder.tv_title.setText("土壤墒情");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gztrsq);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, ShangQingActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });

        }
        //服务产品
        else if (holder instanceof MyAdapter.ChanPingHolder) {
            final MyAdapter.ChanPingHolder mHolder = (ChanPingHolder) holder;
            // Title 服务产品 with icon ic_gzfwcp; unlike the types 54 to 59 rows, it opens
            // ChanPinOneMain with no product extras.
            mHolder.tv_title.setText("服务产品");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzfwcp);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent intent = new Intent(mContext, ChanPinOneMain.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });

        }
        //棚内外温度
        else if (holder instanceof MyAdapter.PengNeiHolder) {
            final MyAdapter.PengNeiHolder mHolder = (PengNeiHolder) holder;
            // Title 棚内外温度 with icon ic_gzpnw; the tap opens PengWenActivity, while type 44 opens
            // MyHouseSiteMainActivity from the same pengwen package.
            mHolder.tv_title.setText("棚内外温度");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzpnw);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent intent = new Intent(mContext, PengWenActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //雷达图
        else if (holder instanceof MyAdapter.LeiDaTuHolder) {
            final MyAdapter.LeiDaTuHolder mHolder = (LeiDaTuHolder) holder;
            // Title 雷达图 with icon ic_gzldt; the tap opens Activity_RadatChartN.
            mHolder.tv_title.setText("雷达图");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzldt);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent intent = new Intent(mContext, Activity_RadatChartN.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //云图
        else if (holder instanceof MyAdapter.YunTuHolder) {
            final MyAdapter.YunTuHolder mHolder = (YunTuHolder) holder;
            // Title 云图 with icon ic_gzyt.
            mHolder.tv_title.setText("云图");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzyt);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent intent = new Intent(mContext, CloudActivity.class);
                    // Sends type = "YunTu" to CloudActivity; no other row in this adapter starts
                    // CloudActivity.
                    intent.putExtra("type", "YunTu");
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //个人信息
        else if (holder instanceof MyAdapter.GeRenHolder) {
            final MyAdapter.GeRenHolder mHolder = (GeRenHolder) holder;
            // Title 个人信息 with icon ic_gzgrxx; the tap opens Me_GerenxinxiActivity.
            mHolder.tv_title.setText("个人信息");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzgrxx);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent intent = new Intent(mContext, Me_GerenxinxiActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //服务提醒
        else if (holder instanceof MyAdapter.TiXingHolder) {
            final MyAdapter.TiXingHolder mHolder = (TiXingHolder) holder;
            // Title 服务提醒 with icon ic_gzfwtx; the tap opens WarningsettingsActivity.
            mHolder.tv_title.setText("服务提醒");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzfwtx);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent intent = new Intent(mContext, WarningsettingsActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //意见反馈
        else if (holder instanceof MyAdapter.FanKuiHolder) {
            final MyAdapter.FanKuiHolder mHolder = (FanKuiHolder) holder;
            // Title 意见反馈 with icon ic_gzyjfk; the tap opens FeedbackActivity.
            mHolder.tv_title.setText("意见反馈");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzyjfk);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent intent = new Intent(mContext, FeedbackActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //用户统计
        else if (holder instanceof MyAdapter.TongJIHolder) {
            final MyAdapter.TongJIHolder mHolder = (TongJIHolder) holder;
            // Title 用户统计 with icon ic_gzyhtj; the tap opens UserCountActivity.
            mHolder.tv_title.setText("用户统计");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzyhtj);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, UserCountActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //联系记录
        else if (holder instanceof MyAdapter.JiLuHolder) {
            final MyAdapter.JiLuHolder mHolder = (JiLuHolder) holder;
            // Title 联系记录 with icon ic_szlx; the tap opens RelationActivity.
            mHolder.tv_title.setText("联系记录");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_szlx);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, RelationActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //系统设置
        else if (holder instanceof MyAdapter.SheZhiHolder) {
            final MyAdapter.SheZhiHolder mHolder = (SheZhiHolder) holder;
            // Title 系统设置 with icon ic_gzxtsz; the tap opens Me_ShezhiActivity.
            mHolder.tv_title.setText("系统设置");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzxtsz);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, Me_ShezhiActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }

        //7天预报
        else if (holder instanceof MyAdapter.YuBaoHolder) {
            final MyAdapter.YuBaoHolder mHolder = (YuBaoHolder) holder;
            // Title 7天预报 with icon ic_gztqyb.
            mHolder.tv_title.setText("7天预报");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gztqyb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, beforNewAcitivity.class);
                    // City text comes from MyApp's cache at tap time, as in the 实况曲线 and 小时预报
                    // rows.
                    intent.putExtra("localhostText", MyApp.getsaveCacheCity());
                    intent.putExtra("indetail", MyApp.getsaveCachexian());
                    // lon and lat carry whatever SharedPreferencesUtils returns for the
                    // "Location_value" store with keys longitude and latitude when the title is
                    // tapped; before any location is saved, the extras carry that method's
                    // default.
                    intent.putExtra("lon", SharedPreferencesUtils.getSharedPreferences(mContext, "Location_value", "longitude"));
                    intent.putExtra("lat", SharedPreferencesUtils.getSharedPreferences(mContext, "Location_value", "latitude"));
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }

        //24节气
        else if (holder instanceof MyAdapter.JieQiHolder) {
            final MyAdapter.JieQiHolder mHolder = (JieQiHolder) holder;
            // Title 24节气 with icon ic_essjq; the tap opens SolartermActivity.
            mHolder.tv_title.setText("24节气");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_essjq);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, SolartermActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }

        //告警信息
        else if (holder instanceof MyAdapter.GaoJingHolder) {
            final MyAdapter.GaoJingHolder mHolder = (GaoJingHolder) holder;
            // Title 告警信息 with icon menu_gjxx; the tap opens SueWarningActivity, while the 告警设置 row
            // of type 42 opens GaoJingSetActivity.
            mHolder.tv_title.setText("告警信息");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_gjxx);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, SueWarningActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }

        //惠农政策
        else if (holder instanceof MyAdapter.HuiNongHolder) {
            final MyAdapter.HuiNongHolder mHolder = (HuiNongHolder) holder;
            // Title 惠农政策 with icon menu_hnzc; the tap opens HuiNongActivity.
            mHolder.tv_title.setText("惠农政策");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_hnzc);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, HuiNongActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //种植新闻
        else if (holder instanceof MyAdapter.XinWenHolder) {
            final MyAdapter.XinWenHolder mHolder = (XinWenHolder) holder;
            // Title 种植新闻 with icon menu_zzxw; the tap opens NewsActivity, not the TongzhiActivity
            // of the NewsHolder row.
            mHolder.tv_title.setText("种植新闻");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_zzxw);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, NewsActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //农业前沿
        else if (holder instanceof MyAdapter.QianYanHolder) {
            final MyAdapter.QianYanHolder mHolder = (QianYanHolder) holder;
            // Title 农业前沿 with icon menu_nyqy; the tap opens QianYanActivity.
            mHolder.tv_title.setText("农业前沿");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_nyqy);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, QianYanActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //特色小镇
        else if (holder instanceof MyAdapter.TeseHolder) {
            final MyAdapter.TeseHolder mHolder = (TeseHolder) holder;
            // Title 特色小镇 with icon menu_tsxz; the tap opens TeSeActivity.
            mHolder.tv_title.setText("特色小镇");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_tsxz);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, TeSeActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //空气质量
        else if (holder instanceof MyAdapter.KongQiHolder) {
            final MyAdapter.KongQiHolder mHolder = (KongQiHolder) holder;
            // Title 空气质量 with icon menu_kqzl; the tap opens AirActivity.
            mHolder.tv_title.setText("空气质量");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_kqzl);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, AirActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //台风监测
        else if (holder instanceof MyAdapter.TaiFengHolder) {
            final MyAdapter.TaiFengHolder mHolder = (TaiFengHolder) holder;
            // Title 台风监测 with icon menu_tfjc; the tap opens TyphoonActivity.
            mHolder.tv_title.setText("台风监测");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_tfjc);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, TyphoonActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //告警设置
        else if (holder instanceof MyAdapter.GaoJingSetHolder) {
            final MyAdapter.GaoJingSetHolder mHolder = (GaoJingSetHolder) holder;
            // Title 告警设置 with icon menu_gjsz; the tap opens GaoJingSetActivity.
            mHolder.tv_title.setText("告警设置");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_gjsz);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, GaoJingSetActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //灾情记录
        else if (holder instanceof MyAdapter.ZaiQingJiluHolder) {
            final MyAdapter.ZaiQingJiluHolder mHolder = (ZaiQingJiluHolder) holder;
            // Title 灾情记录 with icon menu_zqjl, the same drawable as the 决策服务 row; the tap opens
            // DisasterRecordActivity.
            mHolder.tv_title.setText("灾情记录");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_zqjl);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, DisasterRecordActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //智慧大棚
        else if (holder instanceof MyAdapter.DaPengHolder) {
            final MyAdapter.DaPengHolder mHolder = (DaPengHolder) holder;
            // Title 智慧大棚 with icon menu_zhdp; the tap opens MyHouseSiteMainActivity.
            mHolder.tv_title.setText("智慧大棚");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_zhdp);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, MyHouseSiteMainActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //周围的人
        else if (holder instanceof MyAdapter.ZhouWeiHolder) {
            final MyAdapter.ZhouWeiHolder mHolder = (ZhouWeiHolder) holder;
            // Title 周围的人 with icon menu_zwdr; the tap opens AroundPeopleTableActivity.
            mHolder.tv_title.setText("周围的人");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_zwdr);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, AroundPeopleTableActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }

        //灾情直报
        else if (holder instanceof MyAdapter.ZaiQingZhiBaoHolder) {
            final MyAdapter.ZaiQingZhiBaoHolder mHolder = (ZaiQingZhiBaoHolder) holder;
            // Same title and target as the type 15 row, but drawn with menu_zqzb; the two rows can
            // appear together and open the same disasterMainActivity.
            mHolder.tv_title.setText("灾情直报");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_zqzb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, disasterMainActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //实况地图
        else if (holder instanceof MyAdapter.LiveMapHolder) {
            final MyAdapter.LiveMapHolder mHolder = (LiveMapHolder) holder;
            // Title 实况地图 with icon menu_skdt; the tap opens LiveMapActivity without location
            // extras.
            mHolder.tv_title.setText("实况地图");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_skdt);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, LiveMapActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //气象灾害
        else if (holder instanceof MyAdapter.ChangGuiZaiHaiHolder) {
            final MyAdapter.ChangGuiZaiHaiHolder mHolder = (ChangGuiZaiHaiHolder) holder;
            // Title 气象灾害 (branch comment: 气象灾害) with icon menu_cgzh; the tap opens
            // changguiZaiHaiActivity.
            mHolder.tv_title.setText("气象灾害");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_cgzh);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, changguiZaiHaiActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //适宜度
        else if (holder instanceof MyAdapter.ShiYiDuHolder) {
            final MyAdapter.ShiYiDuHolder mHolder = (ShiYiDuHolder) holder;
            // Title 适宜度 with icon menu_syd; the tap opens BirthYbActivity, not the QhpzsuActivity
            // of the 适宜度分析 row.
            mHolder.tv_title.setText("适宜度");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_syd);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, BirthYbActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //灾害天气与灾害预警
        else if (holder instanceof MyAdapter.ZaiHaiTianQiHolder) {
            final MyAdapter.ZaiHaiTianQiHolder mHolder = (ZaiHaiTianQiHolder) holder;
            // The row shows 农灾分析 while the branch comment says 灾害天气与灾害预警; icon menu_zhtq, tap
            // opens DisasterYbActivity.
            mHolder.tv_title.setText("农灾分析");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_zhtq);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, DisasterYbActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //预警信号
        else if (holder instanceof MyAdapter.YuJingXinHaoHolder) {
            final MyAdapter.YuJingXinHaoHolder mHolder = (YuJingXinHaoHolder) holder;
            // Title 预警信号 with icon menu_yjxh; the tap opens YujingMainActivity.
            mHolder.tv_title.setText("预警信号");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_yjxh);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, YujingMainActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //小时预报
        else if (holder instanceof MyAdapter.HourWeatherHolder) {
            final MyAdapter.HourWeatherHolder mHolder = (HourWeatherHolder) holder;
            // Title 小时预报 with icon menu_xxyb.
            mHolder.tv_title.setText("小时预报");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_xxyb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the same four extras as the 7天预报 row, with the same keys and sources;
                    // only the target class differs, so a key change must be made in both places.
                    final Intent intent = new Intent(mContext, HourWeatherAcitivity.class);
                    intent.putExtra("localhostText", MyApp.getsaveCacheCity());
                    intent.putExtra("indetail", MyApp.getsaveCachexian());
                    intent.putExtra("lon", SharedPreferencesUtils.getSharedPreferences(mContext, "Location_value", "longitude"));
                    intent.putExtra("lat", SharedPreferencesUtils.getSharedPreferences(mContext, "Location_value", "latitude"));
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //分钟预报
        else if (holder instanceof MyAdapter.MinuteWeatherHolder) {
            final MyAdapter.MinuteWeatherHolder mHolder = (MinuteWeatherHolder) holder;
            // Title 分钟预报 with icon menu_fzyb; unlike the hourly row it sends no city or location
            // extras.
            mHolder.tv_title.setText("分钟预报");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_fzyb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, MinuteWeatherActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        // 农情
        else if (holder instanceof MyAdapter.NongQingHolder) {
            final MyAdapter.NongQingHolder mHolder = (NongQingHolder) holder;
            // The row shows 灾情上传 while the branch comment says 农情; icon ic_gzzqzb is shared with
            // types 15 and 36.
            mHolder.tv_title.setText("灾情上传");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzzqzb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // AgricultureRecordActivity is started without extras.
                    final Intent intent = new Intent(mContext, AgricultureRecordActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //智慧决策
        else if (holder instanceof MyAdapter.JueCeHolder) {
            final MyAdapter.JueCeHolder mHolder = (JueCeHolder) holder;
            // The row shows 决策服务 while the branch comment says 智慧决策; icon menu_zqjl.
            mHolder.tv_title.setText("决策服务");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_zqjl);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, ActivityCountTableActivity.class);
                    // No startActivity call here: the intent, the flag true and mContext go to
                    // MyApp.checkToRegister, so whether and how ActivityCountTableActivity opens
                    // depends on that method.
                    MyApp.checkToRegister(true, mContext, intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //农灾预警
        else if (holder instanceof MyAdapter.NongYeZaiHaiHolder) {
            final MyAdapter.NongYeZaiHaiHolder mHolder = (NongYeZaiHaiHolder) holder;
            // Title 农灾预警 with icon menu_nyzh.
            mHolder.tv_title.setText("农灾预警");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_nyzh);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ChanPinTwoMain receives smallType 农业气象灾害预警 and productType 农灾预警; the five
                    // rows after this one follow the same two-key pattern with their own strings.
                    final Intent intent = new Intent(mContext, ChanPinTwoMain.class);
                    intent.putExtra("smallType", "农业气象灾害预警");
                    intent.putExtra("productType", "农灾预警");
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //病虫害
        else if (holder instanceof MyAdapter.BingchonghaiHolder) {
            final MyAdapter.BingchonghaiHolder mHolder = (BingchonghaiHolder) holder;
            // Title 病虫害 with icon menu_bch.
            mHolder.tv_title.setText("病虫害");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_bch);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, ChanPinTwoMain.class);
                    // smallType 病虫害等级预报 and productType 病虫害 choose what ChanPinTwoMain shows for
                    // this row.
                    intent.putExtra("smallType", "病虫害等级预报");
                    intent.putExtra("productType", "病虫害");
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //农气旬报
        else if (holder instanceof MyAdapter.NongqixunbaoHolder) {
            final MyAdapter.NongqixunbaoHolder mHolder = (NongqixunbaoHolder) holder;
            // Title 农气旬报 with icon menu_nyxb.
            mHolder.tv_title.setText("农气旬报");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_nyxb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, ChanPinTwoMain.class);
                    // smallType 农业气象旬报 paired with productType 农气旬报.
                    intent.putExtra("smallType", "农业气象旬报");
                    intent.putExtra("productType", "农气旬报");
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //农气月报
        else if (holder instanceof MyAdapter.NongqiyuebaoHolder) {
            final MyAdapter.NongqiyuebaoHolder mHolder = (NongqiyuebaoHolder) holder;
            // Title 农气月报 with icon menu_nyyb.
            mHolder.tv_title.setText("农气月报");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_nyyb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, ChanPinTwoMain.class);
                    // smallType 农业气象月报 paired with productType 农气月报.
                    intent.putExtra("smallType", "农业气象月报");
                    intent.putExtra("productType", "农气月报");
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //设施农业
        else if (holder instanceof MyAdapter.NongshiyubaoHolder) {
            final MyAdapter.NongshiyubaoHolder mHolder = (NongshiyubaoHolder) holder;
            // Title 设施农业 with icon menu_nsyb.
            mHolder.tv_title.setText("设施农业");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_nsyb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, ChanPinTwoMain.class);
                    // smallType 设施农用天气周报 paired with productType 设施农业, so the title and
                    // productType match here while smallType differs.
                    intent.putExtra("smallType", "设施农用天气周报");
                    intent.putExtra("productType", "设施农业");
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        // 干旱监测
        else if (holder instanceof MyAdapter.GanhaijianceHolder) {
            final MyAdapter.GanhaijianceHolder mHolder = (GanhaijianceHolder) holder;
            // Title 干旱监测 with icon menu_ghjc, a drawable the 农气产品 row reuses.
            mHolder.tv_title.setText("干旱监测");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_ghjc);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, ChanPinTwoMain.class);
                    // smallType and productType are both 干旱监测 here, the only ChanPinTwoMain row
                    // where the two strings are equal.
                    intent.putExtra("smallType", "干旱监测");
                    intent.putExtra("productType", "干旱监测");
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }
        //农气产品
        else if (holder instanceof MyAdapter.NQCPHolder) {
            final MyAdapter.NQCPHolder mHolder = (NQCPHolder) holder;
            // Title 农气产品 with icon menu_ghjc, the same drawable as the 干旱监测 row.
            mHolder.tv_title.setText("农气产品");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_ghjc);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NongQiChanPinTypeActivity starts without the smallType and productType
                    // extras that the ChanPinTwoMain rows send.
                    final Intent intent = new Intent(mContext, NongQiChanPinTypeActivity.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });


        }


        // 气象导航
        else if (holder instanceof MyAdapter.jiaotongqixiangHolder) {
            final MyAdapter.jiaotongqixiangHolder mHolder = (jiaotongqixiangHolder) holder;
            // Title 气象导航 with icon ic_ric_trall; the tap opens Activity_TrafficWeather.
            mHolder.tv_title.setText("气象导航");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_ric_trall);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, Activity_TrafficWeather.class);
                    mContext.startActivity(intent);
                }
            });
            mHolder.ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Last branch of the chain; a holder of any class not listed above leaves this
                    // method with no listeners or text set.
                    EventBus.getDefault().post(holder);
                    return true;
                }
            });
        }



    }





    /**
     * Looks up the same ll_item and warningInfoTv pair as WarningHolder but with explicit casts,
     * so it fits layouts shaped like item_weather. onBindViewHolder has no branch for this class.
     */
    public class WarningThreeHolder extends RecyclerView.ViewHolder{
        RelativeLayout ll_item;
        TextView warningInfoTv;
        WarningThreeHolder(@NonNull View itemView) {
            super(itemView);
            // An explicit cast fails at once with ClassCastException if ll_item is not a
            // RelativeLayout; a missing id leaves the field null instead.
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            warningInfoTv = (TextView) itemView.findViewById(R.id.warningInfoTv);
        }
    }

    /**
     * Package-private twin of WarningThreeHolder with the same two lookups; the explicit casts
     * make a wrong view type fail while the holder is being built.
     */
    class WarningTwoHolder extends RecyclerView.ViewHolder{
        RelativeLayout ll_item;
        TextView warningInfoTv;
        WarningTwoHolder(@NonNull View itemView) {
            super(itemView);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            warningInfoTv = (TextView) itemView.findViewById(R.id.warningInfoTv);
        }
    }


    //---------------------------------------------预报------------------------------------------
    public class YuBaoHolder extends RecyclerView.ViewHolder{

        /**
         * Holder for type 33, the 7天预报 row, inflated from item_homemenu. All 18 view references
         * are found once when the holder is built, not on every bind; onBindViewHolder then uses
         * tv_title, menuimage and ll_item.
         */
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        RelativeLayout ll_item, rl_data;
        RelativeLayout ll_hidden;
        ImageView img_rightMove;
        YuBaoHolder(View itemView) {
            super(itemView);
            // Explicit casts here and below: if item_homemenu gives one of these ids a different
            // view class, construction fails inside onCreateViewHolder with ClassCastException
            // rather than later during bind.
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            // The two line fields may be any view class in the layout.
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            // tv_title must exist as a TextView in item_homemenu, since the bind branch sets its
            // text and click listener without a null check.
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }

    //-------------------------------------------------反馈-------------------------------------------
    public class FanKuiHolder extends RecyclerView.ViewHolder{
        /**
         * Holder for type 29, the 意见反馈 row. As a non-static inner class, each instance keeps an
         * implicit reference to its MyAdapter, and it can only be created through an adapter
         * instance.
         */
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        RelativeLayout ll_item, rl_data;
        RelativeLayout ll_hidden;
        ImageView img_rightMove;
        FanKuiHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            // A missing tv_title id makes this field null, and the 意见反馈 bind branch would then
            // throw a NullPointerException on setText.
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }

    //------------------------------------------------设置-------------------------------------------
    public class SheZhiHolder extends RecyclerView.ViewHolder{
        /**
         * Holder for type 32, the 系统设置 row. A missing id in item_homemenu leaves the matching
         * field null; that is harmless for views the bind branch does not touch, but fatal for
         * tv_title, menuimage and ll_item.
         */
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,tv_nodata;
        RelativeLayout ll_item, rl_data;
        RelativeLayout ll_hidden;
        ImageView img_rightMove;
        SheZhiHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            // ll_item is the view that receives the long-press listener posting this holder to
            // EventBus.
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }

    //--------------------------------------------记录------------------------------------------------
    public class JiLuHolder extends RecyclerView.ViewHolder{
        /**
         * Holder for type 31, the 联系记录 row; same 18 lookups as every item_homemenu holder, with
         * explicit casts.
         */
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        RelativeLayout ll_item, rl_data;
        RelativeLayout ll_hidden;
        ImageView img_rightMove;
        JiLuHolder(View itemView) {
            super(itemView);
            // menuimage receives the row icon as a background drawable in onBindViewHolder.
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }

    //------------------------------------------------统计------------------------------------------------------
    public class TongJIHolder extends RecyclerView.ViewHolder{
        /**
         * Holder for type 30, the 用户统计 row. Its class extends RecyclerView.ViewHolder directly, so
         * an instanceof test in onBindViewHolder matches only this class and never another holder.
         */
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        RelativeLayout ll_item, rl_data;
        RelativeLayout ll_hidden;
        ImageView img_rightMove;
        TongJIHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }


    //------------------------------------------------节气------------------------------------------------------
    public class JieQiHolder extends RecyclerView.ViewHolder{
        /**
         * Holder for type 34, the 24节气 row, with the same layout and the same 18 view references.
         */
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        RelativeLayout ll_item, rl_data;
        RelativeLayout ll_hidden;
        ImageView img_rightMove;
        JieQiHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }

    //------------------------------------------------诊断------------------------------------------------------
    public class ZhenDuanHolder extends RecyclerView.ViewHolder{
        /**
         * Holder for type 11, the 种植交流 row; it keeps the views found in item_homemenu for the
         * holder's whole life, across every rebind.
         */
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        RelativeLayout ll_item, rl_data;
        RelativeLayout ll_hidden;
        ImageView img_rightMove;
        ZhenDuanHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }

    //------------------------------------------------告警------------------------------------------------------
    public class GaoJingHolder extends RecyclerView.ViewHolder{
        /**
         * Holder for type 35, the 告警信息 row, built the same way with explicit casts.
         */
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle,  tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime,  tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        RelativeLayout ll_item, rl_data;
        RelativeLayout ll_hidden;
        ImageView img_rightMove;
        GaoJingHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            // ll_item is cast to RelativeLayout, so item_homemenu's ll_item must be a
            // RelativeLayout or a subclass of it.
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * 获取类型
     * */
    @Override
    public int getItemViewType(int position) {
        // Parses the row's code: "" gives 0, which onCreateViewHolder routes to the item_weather
        // fallback, and "21" gives 21, a LiveHolder. Integer.parseInt does not trim, so " 21" or
        // "abc" throws NumberFormatException; a null entry throws too, because "".equals(null) is
        // false and parseInt(null) fails. Text beyond int range, such as "99999999999", also
        // throws. A negative like "-5" parses and falls back to WarningHolder.
        int type = 0;
            if(!"".equals(datas.get(position))){
                type = Integer.parseInt(datas.get(position));
            }
        return type;
    }

    /**
     * 条目的个数
     * */
    @Override
    public int getItemCount() {
        // Reads the shared list's size on every call, so it always matches the list as it is now;
        // changing the list through getData without a notify call leaves this count out of step
        // with the RecyclerView's last layout.
        return datas.size();
    }
    /**
     * add操作
     * */
    public void addItem(int position, String obj){
        // obj is not stored here, so the caller must already have placed the new code in the
        // shared list at position; otherwise the insert announced here has no matching extra item
        // in getItemCount.
        notifyItemInserted(position);
        // Rebinds every row from position to the end. For example, after an insert at 2 into a
        // list now of size 6, this marks 6 − 2 = 4 rows, positions 2 to 5, as changed.
        notifyItemRangeChanged(position, datas.size()-position);
    }
    /**
     * 删除操作
     * */
    public void removeItem(int position){
        // Removes by index, since an int argument selects List.remove(int) over remove(Object).
        // For example, ["4","21","33"] with position 1 becomes ["4","33"] and removal at 1 is
        // notified. Later rows shift up without a range-changed call, which is harmless here
        // because no bound listener reads its position.
        try {
            datas.remove(position);
            notifyItemRemoved(position);
        }catch (Exception e){
            // Any failure, such as position 5 on a three-item list (IndexOutOfBoundsException) or
            // a list that does not support removal, is logged under tag dxq. The list stays
            // unchanged and nothing is notified, so the RecyclerView and the list still agree.
            Log.e("dxq", "e::" + e.getMessage());
        }

    }

    // Nested ViewHolder types of the adapter, each of which looks up the same set of item views
    // in its constructor.

    public class ShangQingHolder extends RecyclerView.ViewHolder
    {
        /**
         * Holder for type 22, the 土壤墒情 row. The fields are grouped differently from the holders
         * above, but the same 18 ids are looked up.
         */
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,
                tv_nodata;
        RelativeLayout lay_warningOne,lay_warningTwo, lay_warningThree,ll_item,ll_hidden;
        View lay_warningOneLine, lay_warningTwoLine;
        ImageView menuimage;
        RelativeLayout rl_data;
        ImageView img_rightMove;
        ShangQingHolder(View itemView)
        {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine  = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);

            // tv_title is the tap target of the 土壤墒情 row, so the layout must provide it as a
            // TextView.
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime= (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle= (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata =(TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }

    }

    /**
     * Holder for type 21, the 实况曲线 row, whose title tap sends the four MyApp city values to
     * LiveActivity.
     */
    public class LiveHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,
                tv_nodata;
        RelativeLayout lay_warningOne,lay_warningTwo, lay_warningThree,ll_item,ll_hidden;
        View lay_warningOneLine, lay_warningTwoLine;
        ImageView menuimage;
        RelativeLayout rl_data;
        ImageView img_rightMove;
        LiveHolder(View itemView)
        {
            super(itemView);
            // Same explicit-cast lookups; a holder built from a layout without menuimage would
            // break the icon assignment in the bind branch.
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine  = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime= (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle= (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata =(TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }

    }

    /**
     * Holder for type 28, the 服务提醒 row, built from item_homemenu with the same 18 references.
     */
    public class TiXingHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,
                tv_nodata;
        RelativeLayout lay_warningOne,lay_warningTwo, lay_warningThree,ll_item,ll_hidden;
        View lay_warningOneLine, lay_warningTwoLine;
        ImageView menuimage;
        RelativeLayout rl_data;
        ImageView img_rightMove;
        TiXingHolder(View itemView)
        {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine  = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime= (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle= (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata =(TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }

    }


    /**
     * Holder for type 26, the 云图 row, whose tap sends type = "YunTu" to CloudActivity.
     */
    public class YunTuHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,
                tv_nodata;
        RelativeLayout lay_warningOne,lay_warningTwo, lay_warningThree,ll_item,ll_hidden;
        View lay_warningOneLine, lay_warningTwoLine;
        ImageView menuimage;
        RelativeLayout rl_data;
        ImageView img_rightMove;
        YunTuHolder(View itemView)
        {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine  = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime= (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle= (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata =(TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove =  (ImageView) itemView.findViewById(R.id.img_rightMove);
        }

    }

    /**
     * Holder for type 24, the 棚内外温度 row; identical lookups to the other item_homemenu holders.
     */
    public class PengNeiHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,
                tv_nodata;
        RelativeLayout lay_warningOne,lay_warningTwo, lay_warningThree,ll_item,ll_hidden;
        View lay_warningOneLine, lay_warningTwoLine;
        ImageView menuimage;
        RelativeLayout rl_data;
        ImageView img_rightMove;
        PengNeiHolder(View itemView)
        {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine  = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime= (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle= (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata =(TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove =  (ImageView) itemView.findViewById(R.id.img_rightMove);
        }

    }


    /**
     * Holder for type 37, the 惠农政策 row.
     */
    public class HuiNongHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,
                tv_nodata;
        RelativeLayout lay_warningOne,lay_warningTwo, lay_warningThree,ll_item,ll_hidden;
        View lay_warningOneLine, lay_warningTwoLine;
        ImageView menuimage;
        RelativeLayout rl_data;
        ImageView img_rightMove;
        HuiNongHolder(View itemView)
        {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine  = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime= (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle= (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            // ll_item carries the long-press handler in the 惠农政策 branch; a null here would throw
            // when that listener is set.
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata =(TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove =  (ImageView) itemView.findViewById(R.id.img_rightMove);
        }

    }

    /**
     * Holder for type 25, the 雷达图 row, inflated from item_homemenu.
     */
    public class LeiDaTuHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,
                tv_nodata;
        RelativeLayout lay_warningOne,lay_warningTwo, lay_warningThree,ll_item,ll_hidden;
        View lay_warningOneLine, lay_warningTwoLine;
        ImageView menuimage;
        RelativeLayout rl_data;
        ImageView img_rightMove;
        LeiDaTuHolder(View itemView)
        {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine  = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime= (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle= (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata =(TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove =  (ImageView) itemView.findViewById(R.id.img_rightMove);
        }

    }


    /**
     * Holder for type 27, the 个人信息 row, with the same fields and casts.
     */
    public class GeRenHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,
                tv_nodata;
        RelativeLayout lay_warningOne,lay_warningTwo, lay_warningThree,ll_item,ll_hidden;
        View lay_warningOneLine, lay_warningTwoLine;
        ImageView menuimage;
        RelativeLayout rl_data;
        ImageView img_rightMove;
        GeRenHolder(View itemView)
        {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine  = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime= (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle= (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata =(TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove =  (ImageView) itemView.findViewById(R.id.img_rightMove);
        }

    }
    /**
     * Holder for type 23, the 服务产品 row.
     */
    public class ChanPingHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,
                tv_nodata;
        RelativeLayout lay_warningOne,lay_warningTwo, lay_warningThree,ll_item,ll_hidden;
        View lay_warningOneLine, lay_warningTwoLine;
        ImageView menuimage;
        RelativeLayout rl_data;
        ImageView img_rightMove;
        ChanPingHolder(View itemView)
        {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine  = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime= (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle= (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata =(TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove =  (ImageView) itemView.findViewById(R.id.img_rightMove);
        }

    }

    /*
     * Nested RecyclerView.ViewHolder subclasses, each binding the same set of
     * item views by looking them up in an item layout.
     */

    public class ZiZhuHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for type 17, the 自助查询 row. Each field is declared on its own line here, but the
         * ids and types match those of the holders above.
         */
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        ZiZhuHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            // tv_title receives the 自助查询 text in onBindViewHolder.
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * Holder for type 39, the 种植新闻 row; not to be confused with NewsHolder, which serves type 36
     * and the 通知信息 title.
     */
    public class XinWenHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        XinWenHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * Holder for type 15, the first of the two 灾情直报 rows; ZaiQingZhiBaoHolder serves the second.
     */
    public class ZaiQingHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        ZaiQingHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * Holder for type 18, the 种植日记 row.
     */
    public class RiJiHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        RiJiHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * Holder for type 5, the 特色小镇 row, even though its branch sits near the end of
     * onCreateViewHolder.
     */
    public class TeseHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        TeseHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * Holder for type 38, the 农业前沿 row.
     */
    public class QianYanHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        QianYanHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * Holder for type 20, the 网格预报 row, whose target lives in the tzweatherLeader package.
     */
    public class JingXiHuaHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        JingXiHuaHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * Holder for type 16, the 指标配置 row.
     */
    public class ZhiBiaoHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        ZhiBiaoHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * Holder for type 19, the 生育期调整 row.
     */
    public class TiaoZhengHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        TiaoZhengHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }


    /**
     * Holder for type 8, the row titled 价格查询. Its lookups run in a different order from most
     * holders, but the set of ids and types is the same.
     */
    public class InfoSelectHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime;
        TextView tv_serviceTwoTitle, tv_serviceTwoTime;
        TextView tv_serviceThreeTitle, tv_serviceThreeTime;
        RelativeLayout ll_item, ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove; // 右侧滑动图标

        InfoSelectHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne); // 第一条预警信息
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine); // 第一条预警信息的间隔线
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine); // 第二条预警信息的间隔线
            tv_title = (TextView) itemView.findViewById(R.id.tv_title); // 服务名称
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle); // 第一条预警标题
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle); // 第二条预警标题
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle); // 第三条预警标题
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo); // 第二条预警信息
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree); // 第三条预警信息
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item); // 一行item
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata); // 暂无预警信息的提示
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove); // 右侧滑动图标
        }
    }

    /**
     * Holder for type 6, the 气象证明 row, with the same annotated lookups as InfoSelectHolder.
     */
    public class ZhengMingHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime;
        TextView tv_serviceTwoTitle, tv_serviceTwoTime;
        TextView tv_serviceThreeTitle, tv_serviceThreeTime;
        RelativeLayout ll_item, ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove; // 右侧滑动图标

        ZhengMingHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne); // 第一条预警信息
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine); // 第一条预警信息的间隔线
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine); // 第二条预警信息的间隔线
            tv_title = (TextView) itemView.findViewById(R.id.tv_title); // 服务名称
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle); // 第一条预警标题
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle); // 第二条预警标题
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle); // 第三条预警标题
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo); // 第二条预警信息
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree); // 第三条预警信息
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item); // 一行item
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata); // 暂无预警信息的提示
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove); // 右侧滑动图标
        }
    }

    /**
     * Holder for type 4, the 种植知识 row; its ll_item is the only row container in this adapter that
     * gets a click listener as well as the long-press one.
     */
    public class FuveHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime;
        TextView tv_serviceTwoTitle, tv_serviceTwoTime;
        TextView tv_serviceThreeTitle, tv_serviceThreeTime;
        RelativeLayout ll_item, ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove; // 右侧滑动图标

        FuveHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne); // 第一条预警信息
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine); // 第一条预警信息的间隔线
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine); // 第二条预警信息的间隔线
            tv_title = (TextView) itemView.findViewById(R.id.tv_title); // 服务名称
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle); // 第一条预警标题
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle); // 第二条预警标题
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle); // 第三条预警标题
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo); // 第二条预警信息
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree); // 第三条预警信息
            // ll_item here gets both the KepuActivity click and the EventBus long press, so it
            // must be clickable in the layout for both to fire.
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item); // 一行item
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata); // 暂无预警信息的提示
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove); // 右侧滑动图标
        }
    }

    /**
     * Holder for type 13, the 线上市场 row.
     */
    public class ShuoGuoHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime;
        TextView tv_serviceTwoTitle, tv_serviceTwoTime;
        TextView tv_serviceThreeTitle, tv_serviceThreeTime;
        RelativeLayout ll_item, ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove; // 右侧滑动图标

        ShuoGuoHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne); // 第一条预警信息
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine); // 第一条预警信息的间隔线
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine); // 第二条预警信息的间隔线
            tv_title = (TextView) itemView.findViewById(R.id.tv_title); // 服务名称
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle); // 第一条预警标题
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle); // 第二条预警标题
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle); // 第三条预警标题
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo); // 第二条预警信息
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree); // 第三条预警信息
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item); // 一行item
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata); // 暂无预警信息的提示
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove); // 右侧滑动图标
        }
    }

    /**
     * Holder for type 12, the 种植区域 row, whose tap adds type = "home" for CropManagerActivity.
     */
    public class TianYuanHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime;
        TextView tv_serviceTwoTitle, tv_serviceTwoTime;
        TextView tv_serviceThreeTitle, tv_serviceThreeTime;
        RelativeLayout ll_item, ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove; // 右侧滑动图标

        TianYuanHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne); // 第一条预警信息
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine); // 第一条预警信息的间隔线
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine); // 第二条预警信息的间隔线
            tv_title = (TextView) itemView.findViewById(R.id.tv_title); // 服务名称
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle); // 第一条预警标题
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle); // 第二条预警标题
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle); // 第三条预警标题
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo); // 第二条预警信息
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree); // 第三条预警信息
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item); // 一行item
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata); // 暂无预警信息的提示
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove); // 右侧滑动图标
        }
    }

    /**
     * Holder for type 14, the 适宜度分析 row.
     */
    public class SuYuanHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime;
        TextView tv_serviceTwoTitle, tv_serviceTwoTime;
        TextView tv_serviceThreeTitle, tv_serviceThreeTime;
        RelativeLayout ll_item, ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove; // 右侧滑动图标

        SuYuanHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne); // 第一条预警信息
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine); // 第一条预警信息的间隔线
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine); // 第二条预警信息的间隔线
            tv_title = (TextView) itemView.findViewById(R.id.tv_title); // 服务名称
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle); // 第一条预警标题
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle); // 第二条预警标题
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle); // 第三条预警标题
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo); // 第二条预警信息
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree); // 第三条预警信息
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item); // 一行item
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata); // 暂无预警信息的提示
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove); // 右侧滑动图标
        }
    }

    /**
     * Holder for type 9, the 农事关注 row.
     */
    public class NsGuanzhuHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime;
        TextView tv_serviceTwoTitle, tv_serviceTwoTime;
        TextView tv_serviceThreeTitle, tv_serviceThreeTime;
        RelativeLayout ll_item, ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove; // 右侧滑动图标

        NsGuanzhuHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne); // 第一条预警信息
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine); // 第一条预警信息的间隔线
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine); // 第二条预警信息的间隔线
            tv_title = (TextView) itemView.findViewById(R.id.tv_title); // 服务名称
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle); // 第一条预警标题
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle); // 第二条预警标题
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle); // 第三条预警标题
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo); // 第二条预警信息
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree); // 第三条预警信息
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item); // 一行item
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata); // 暂无预警信息的提示
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove); // 右侧滑动图标
        }
    }

    /**
     * Holder for type 10, the row titled 气象科普.
     */
    public class NsServiceHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime;
        TextView tv_serviceTwoTitle, tv_serviceTwoTime;
        TextView tv_serviceThreeTitle, tv_serviceThreeTime;
        RelativeLayout ll_item, ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove; // 右侧滑动图标

        NsServiceHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne); // 第一条预警信息
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine); // 第一条预警信息的间隔线
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine); // 第二条预警信息的间隔线
            tv_title = (TextView) itemView.findViewById(R.id.tv_title); // 服务名称
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle); // 第一条预警标题
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle); // 第二条预警标题
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle); // 第三条预警标题
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo); // 第二条预警信息
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree); // 第三条预警信息
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item); // 一行item
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata); // 暂无预警信息的提示
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove); // 右侧滑动图标
        }
    }

    /**
     * Holder for type 7, the 农业保险产品 row.
     */
    public class BaoXianHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime;
        TextView tv_serviceTwoTitle, tv_serviceTwoTime;
        TextView tv_serviceThreeTitle, tv_serviceThreeTime;
        RelativeLayout ll_item, ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove; // 右侧滑动图标

        BaoXianHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne); // 第一条预警信息
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine); // 第一条预警信息的间隔线
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine); // 第二条预警信息的间隔线
            tv_title = (TextView) itemView.findViewById(R.id.tv_title); // 服务名称
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle); // 第一条预警标题
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle); // 第二条预警标题
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle); // 第三条预警标题
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo); // 第二条预警信息
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree); // 第三条预警信息
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item); // 一行item
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata); // 暂无预警信息的提示
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove); // 右侧滑动图标
        }
    }



    // Each nested ViewHolder binds the row's child views by looking them up in the item view.

    public class NewsHolder extends RecyclerView.ViewHolder {
        /**
         * Holder for type 36, the row titled 通知信息 that opens TongzhiActivity; type 39's
         * XinWenHolder is the one that opens NewsActivity.
         */
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        NewsHolder (View itemView){
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            // These two separator lines are held as plain View, so the layout may declare any view
            // type for them.
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }
    /**
     * Holder for type 41, the 台风监测 row.
     */
    public class TaiFengHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        TaiFengHolder (View itemView){
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }
    /**
     * Holder for type 44, the 智慧大棚 row.
     */
    public class DaPengHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        DaPengHolder (View itemView){
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }
    /**
     * Holder for type 45, the 周围的人 row.
     */
    public class ZhouWeiHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        ZhouWeiHolder (View itemView){
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }
    /**
     * Holder for type 46, the second 灾情直报 row, distinct from ZaiQingHolder only by class and by
     * the icon its bind branch sets.
     */
    public class ZaiQingZhiBaoHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        ZaiQingZhiBaoHolder (View itemView){
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }
    /**
     * Holder for type 43, the 灾情记录 row.
     */
    public class ZaiQingJiluHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        ZaiQingJiluHolder (View itemView){
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }
    /**
     * Holder for type 42, the 告警设置 row.
     */
    public class GaoJingSetHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        GaoJingSetHolder (View itemView){
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }
    /**
     * Holder for type 40, the 空气质量 row.
     */
    public class KongQiHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        KongQiHolder (View itemView){
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }
    /**
     * Holder for type 47, the 实况地图 row.
     */
    public class LiveMapHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        LiveMapHolder (View itemView){
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }

    /*
     * Nested ViewHolder classes that look up and store the views of a list row.
     */

    public class ZaiHaiTianQiHolder extends RecyclerView.ViewHolder{
        /**
         * Holder for type 50, the row titled 农灾分析. The constructor parameter is named view instead
         * of itemView; it is still the inflated row handed to super and searched for every id.
         */
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        ZaiHaiTianQiHolder(View view){
            super(view);
            menuimage = (ImageView) view.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) view.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = view.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = view.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) view.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) view.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) view.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) view.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) view.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) view.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) view.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) view.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) view.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) view.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * Holder for type 48, the 气象灾害 row.
     */
    public class ChangGuiZaiHaiHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        ChangGuiZaiHaiHolder(View view){
            super(view);
            menuimage = (ImageView) view.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) view.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = view.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = view.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) view.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) view.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) view.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) view.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) view.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) view.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) view.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) view.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) view.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) view.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * Holder for type 54, the 农灾预警 row, the first of the six ChanPinTwoMain rows.
     */
    public class NongYeZaiHaiHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        NongYeZaiHaiHolder(View view){
            super(view);
            menuimage = (ImageView) view.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) view.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = view.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = view.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) view.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) view.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) view.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) view.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) view.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) view.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) view.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) view.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) view.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) view.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * Holder for type 51, the 预警信号 row.
     */
    public class YuJingXinHaoHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        YuJingXinHaoHolder(View view){
            super(view);
            menuimage = (ImageView) view.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) view.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = view.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = view.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) view.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) view.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) view.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) view.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) view.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) view.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) view.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) view.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) view.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) view.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * Holder for type 49, the 适宜度 row.
     */
    public class ShiYiDuHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        ShiYiDuHolder(View view){
            super(view);
            menuimage = (ImageView) view.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) view.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = view.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = view.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) view.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) view.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) view.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) view.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) view.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) view.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) view.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) view.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) view.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) view.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * Holder for type 55, the 病虫害 row.
     */
    public class BingchonghaiHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        BingchonghaiHolder(View view){
            super(view);
            menuimage = (ImageView) view.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) view.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = view.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = view.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) view.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) view.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) view.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) view.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) view.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) view.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) view.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) view.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) view.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) view.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * Holder for type 52, the 小时预报 row, whose tap sends the city and location extras.
     */
    public class HourWeatherHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        HourWeatherHolder(View view){
            super(view);
            menuimage = (ImageView) view.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) view.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = view.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = view.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) view.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) view.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) view.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) view.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) view.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) view.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) view.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) view.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) view.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) view.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * Holder for type 53, the 分钟预报 row.
     */
    public class MinuteWeatherHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        MinuteWeatherHolder(View view){
            super(view);
            menuimage = (ImageView) view.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) view.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = view.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = view.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) view.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) view.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) view.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) view.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) view.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) view.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) view.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) view.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) view.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) view.findViewById(R.id.img_rightMove);
        }
    }



    /**
     * Holder for type 60, the row titled 灾情上传. These lookups use the generic findViewById with no
     * casts, so each field's declared type selects the cast; a mismatch still throws
     * ClassCastException at the assignment.
     */
    public class NongQingHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree,
                ll_item, ll_hidden, rl_data;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle,
                tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        ImageView img_rightMove;
        View lay_warningOneLine, lay_warningTwoLine;


        NongQingHolder(View itemView) {
            super(itemView);
            // With the generic form, assigning to an ImageView field makes the call return
            // ImageView, so a different view class under menuimage fails right here.
            menuimage = itemView.findViewById(R.id.menuimage);
            lay_warningOne = itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = itemView.findViewById(R.id.lay_warningThree);
            tv_title = itemView.findViewById(R.id.tv_title);

            tv_serviceOneTitle = itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = itemView.findViewById(R.id.tv_serviceThreeTime);

            ll_item = itemView.findViewById(R.id.ll_item);
            ll_hidden = itemView.findViewById(R.id.ll_hidden);
            tv_nodata = itemView.findViewById(R.id.tv_nodata);
            rl_data = itemView.findViewById(R.id.rl_data);
            img_rightMove = itemView.findViewById(R.id.img_rightMove);

        }
    }

    /**
     * Holder for type 63, the 农气产品 row, built with the generic findViewById like NongQingHolder.
     */
    public class NQCPHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree,
                ll_item, ll_hidden, rl_data;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle,
                tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        ImageView img_rightMove;

        NQCPHolder(View itemView) {
            super(itemView);
            menuimage = itemView.findViewById(R.id.menuimage);
            lay_warningOne = itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = itemView.findViewById(R.id.lay_warningThree);
            tv_title = itemView.findViewById(R.id.tv_title);

            tv_serviceOneTitle = itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = itemView.findViewById(R.id.tv_serviceThreeTime);

            ll_item = itemView.findViewById(R.id.ll_item);
            ll_hidden = itemView.findViewById(R.id.ll_hidden);
            tv_nodata = itemView.findViewById(R.id.tv_nodata);
            rl_data = itemView.findViewById(R.id.rl_data);
            img_rightMove = itemView.findViewById(R.id.img_rightMove);

        }
    }

    /**
     * Holder for type 57, the 农气月报 row.
     */
    public class NongqiyuebaoHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree,
                ll_item, ll_hidden, rl_data;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle,
                tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        ImageView img_rightMove;

        NongqiyuebaoHolder(View itemView) {
            super(itemView);
            menuimage = itemView.findViewById(R.id.menuimage);
            lay_warningOne = itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = itemView.findViewById(R.id.lay_warningThree);
            tv_title = itemView.findViewById(R.id.tv_title);

            tv_serviceOneTitle = itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = itemView.findViewById(R.id.tv_serviceThreeTime);

            ll_item = itemView.findViewById(R.id.ll_item);
            ll_hidden = itemView.findViewById(R.id.ll_hidden);
            tv_nodata = itemView.findViewById(R.id.tv_nodata);
            rl_data = itemView.findViewById(R.id.rl_data);
            img_rightMove = itemView.findViewById(R.id.img_rightMove);

        }
    }

    /**
     * Holder for type 58, the 设施农业 row.
     */
    public class NongshiyubaoHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree,
                ll_item, ll_hidden, rl_data;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle,
                tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        ImageView img_rightMove;

        NongshiyubaoHolder(View itemView) {
            super(itemView);
            menuimage = itemView.findViewById(R.id.menuimage);
            lay_warningOne = itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = itemView.findViewById(R.id.lay_warningThree);
            tv_title = itemView.findViewById(R.id.tv_title);

            tv_serviceOneTitle = itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = itemView.findViewById(R.id.tv_serviceThreeTime);

            ll_item = itemView.findViewById(R.id.ll_item);
            ll_hidden = itemView.findViewById(R.id.ll_hidden);
            tv_nodata = itemView.findViewById(R.id.tv_nodata);
            rl_data = itemView.findViewById(R.id.rl_data);
            img_rightMove = itemView.findViewById(R.id.img_rightMove);

        }
    }

    /**
     * Holder for type 62, the 气象导航 row; its lower-case class name is the one onCreateViewHolder
     * and onBindViewHolder refer to.
     */
    public class jiaotongqixiangHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree,
                ll_item, ll_hidden, rl_data;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle,
                tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        ImageView img_rightMove;

        jiaotongqixiangHolder(View itemView) {
            super(itemView);
            menuimage = itemView.findViewById(R.id.menuimage);
            lay_warningOne = itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = itemView.findViewById(R.id.lay_warningThree);
            tv_title = itemView.findViewById(R.id.tv_title);

            tv_serviceOneTitle = itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = itemView.findViewById(R.id.tv_serviceThreeTime);

            ll_item = itemView.findViewById(R.id.ll_item);
            ll_hidden = itemView.findViewById(R.id.ll_hidden);
            tv_nodata = itemView.findViewById(R.id.tv_nodata);
            rl_data = itemView.findViewById(R.id.rl_data);
            img_rightMove = itemView.findViewById(R.id.img_rightMove);

        }
    }

    /**
     * Holder for type 56, the 农气旬报 row.
     */
    public class NongqixunbaoHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree,
                ll_item, ll_hidden, rl_data;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle,
                tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        ImageView img_rightMove;

        NongqixunbaoHolder(View itemView) {
            super(itemView);
            menuimage = itemView.findViewById(R.id.menuimage);
            lay_warningOne = itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = itemView.findViewById(R.id.lay_warningThree);
            tv_title = itemView.findViewById(R.id.tv_title);

            tv_serviceOneTitle = itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = itemView.findViewById(R.id.tv_serviceThreeTime);

            ll_item = itemView.findViewById(R.id.ll_item);
            ll_hidden = itemView.findViewById(R.id.ll_hidden);
            tv_nodata = itemView.findViewById(R.id.tv_nodata);
            rl_data = itemView.findViewById(R.id.rl_data);
            img_rightMove = itemView.findViewById(R.id.img_rightMove);

        }
    }

    /**
     * Holder for type 59, the 干旱监测 row.
     */
    public class GanhaijianceHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree,
                ll_item, ll_hidden, rl_data;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle,
                tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        ImageView img_rightMove;

        GanhaijianceHolder(View itemView) {
            super(itemView);
            menuimage = itemView.findViewById(R.id.menuimage);
            lay_warningOne = itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = itemView.findViewById(R.id.lay_warningThree);
            tv_title = itemView.findViewById(R.id.tv_title);

            tv_serviceOneTitle = itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = itemView.findViewById(R.id.tv_serviceThreeTime);

            ll_item = itemView.findViewById(R.id.ll_item);
            ll_hidden = itemView.findViewById(R.id.ll_hidden);
            tv_nodata = itemView.findViewById(R.id.tv_nodata);
            rl_data = itemView.findViewById(R.id.rl_data);
            img_rightMove = itemView.findViewById(R.id.img_rightMove);

        }
    }

    /**
     * Holder for type 61, the 决策服务 row, whose tap goes through MyApp.checkToRegister instead of a
     * direct startActivity.
     */
    public class JueCeHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree,
                ll_item, ll_hidden, rl_data;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle,
                tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        ImageView img_rightMove;

        JueCeHolder(View itemView) {
            super(itemView);
            menuimage = itemView.findViewById(R.id.menuimage);
            lay_warningOne = itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = itemView.findViewById(R.id.lay_warningThree);
            // tv_title is where the 决策服务 tap listener is attached, so it must exist in
            // item_homemenu.
            tv_title = itemView.findViewById(R.id.tv_title);

            tv_serviceOneTitle = itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = itemView.findViewById(R.id.tv_serviceThreeTime);

            ll_item = itemView.findViewById(R.id.ll_item);
            ll_hidden = itemView.findViewById(R.id.ll_hidden);
            tv_nodata = itemView.findViewById(R.id.tv_nodata);
            rl_data = itemView.findViewById(R.id.rl_data);
            img_rightMove = itemView.findViewById(R.id.img_rightMove);

        }
    }
}
