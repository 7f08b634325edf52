package com.example.administrator.sdsweather.MoveRecycler;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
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

/**
 * Binds the tiles of a movable menu grid, one tile per holder class. Every branch follows the same
 * pattern: set the title and icon, make a tap on the title open that tile's screen, and post the
 * holder on EventBus when the row is long-pressed. The holder's class alone decides which tile is
 * shown; the position is never read.
 */
public class MyAdapter extends RecyclerView.Adapter {

    /**
     * Used both to build every Intent and to start it. No FLAG_ACTIVITY_NEW_TASK is added
     * anywhere, so this must be an Activity context for startActivity to work.
     */
    private Context mContext;

    /**
     * The only holder class defined here. It has a plain text row with no icon and no tap handler.
     */
    class WarningHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_item;
        TextView warningInfoTv;

        /**
         * Both views are looked up once per holder rather than on every bind. The row layout must
         * contain ll_item as a RelativeLayout and warningInfoTv as a TextView, or the casts fail.
         */
        WarningHolder(@NonNull View itemView) {
            super(itemView);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            warningInfoTv = (TextView) itemView.findViewById(R.id.warningInfoTv);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // This is the only branch that sets no tap listener, so a tap on this row does nothing.
        if (holder instanceof MyAdapter.WarningHolder) {
            ((WarningHolder) holder).warningInfoTv.setText("第一:");
            ((WarningHolder) holder).ll_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The holder itself is posted rather than the position parameter. A subscriber
                    // can then ask the holder for its current adapter position, which stays
                    // correct after the grid is reordered, while the captured position may be
                    // stale.
                    EventBus.getDefault().post(holder);
                    // Returning true consumes the long press, so a tap is not also delivered to
                    // the row at the end of the gesture.
                    return true;
                }
            });
        }else if (holder instanceof MyAdapter.FuveHolder) {
            // 种植知识
            final MyAdapter.FuveHolder mHolder = (FuveHolder) holder;
            // Title and icon are set on every bind because holders are recycled between tiles.
            mHolder.tv_title.setText("种植知识");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_zzzs);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, KepuActivity.class);
                    mContext.startActivity(intent);
                }
            });

            // In this tile a tap on the whole row also opens the same screen as a tap on the
            // title. In the other tiles only the title is tappable, and the row answers only to a
            // long press.
            mHolder.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, KepuActivity.class);
                    mContext.startActivity(intent);
                }
            });
            // The same long-press rule applies here as in every tile: the press is consumed and
            // the holder is posted.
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
            mHolder.tv_title.setText("通知信息");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzzqzb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, TongzhiActivity.class);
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
        //气象证明
        else if (holder instanceof MyAdapter.ZhengMingHolder) {
            final MyAdapter.ZhengMingHolder mHolder = (ZhengMingHolder) holder;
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
            mHolder.tv_title.setText("价格查询");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzxxcx);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
            mHolder.tv_title.setText("气象科普");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gznsfw);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
            mHolder.tv_title.setText("种植区域");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzwdsg);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, CropManagerActivity.class);
                    // The "type" extra tells CropManagerActivity which entry point was used. Here
                    // it is the value "home".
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
            // ZaiQingZhiBaoHolder shows the same title and opens the same screen, with a different
            // icon.
            mHolder.tv_title.setText("灾情直报");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzzqzb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Also opened from the ZaiQingZhiBaoHolder tile, so changes to this screen
                    // affect both tiles.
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
            mHolder.tv_title.setText("自助查询");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzzzcx);
            // The listener is set even though its body is empty. A recycled view therefore gets no
            // earlier handler, and a tap on this title does nothing.
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
        //种植日记
        else if (holder instanceof MyAdapter.RiJiHolder) {
            final MyAdapter.RiJiHolder mHolder = (RiJiHolder) holder;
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
            mHolder.tv_title.setText("网格预报");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzjxh);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // LattiveWeatherActivity comes from the tzweatherLeader package, not the
                    // sdsweather tree like the other screens.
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
            mHolder.tv_title.setText("实况曲线");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gznysk);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, LiveActivity.class);
                    // The cached city values are read when the tile is tapped, not when it is
                    // bound, so the screen gets the values current at tap time.
                    intent.putExtra("site", MyApp.getCacheCiTySite());
                    intent.putExtra("siteName", MyApp.getCacheCiTyName());
                    // "localhostText" and "indetail" are filled the same way here and in the 7-day
                    // and hourly forecast tiles. Change all three together if the keys change.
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
            mHolder.tv_title.setText("云图");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzyt);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Intent intent = new Intent(mContext, CloudActivity.class);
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
            mHolder.tv_title.setText("7天预报");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gztqyb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // beforNewAcitivity gets the city cache plus coordinates. All of them are read
                    // at tap time.
                    final Intent intent = new Intent(mContext, beforNewAcitivity.class);
                    intent.putExtra("localhostText", MyApp.getsaveCacheCity());
                    intent.putExtra("indetail", MyApp.getsaveCachexian());
                    // Longitude and latitude come from the "Location_value" preferences file. They
                    // are whatever the shared helper returns for an absent key if no location has
                    // been stored yet.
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
            mHolder.tv_title.setText("告警信息");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_gjxx);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This tile opens SolartermActivity, the same screen as the 24 solar terms
                    // tile.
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

        //惠农政策
        else if (holder instanceof MyAdapter.HuiNongHolder) {
            final MyAdapter.HuiNongHolder mHolder = (HuiNongHolder) holder;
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
            // The title matches the ZaiQingHolder tile. Only the icon tells the two apart in the
            // grid.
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
            mHolder.tv_title.setText("小时预报");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_xxyb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This uses the same four extras as the 7-day tile: city cache, county cache,
                    // and stored longitude and latitude.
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
            mHolder.tv_title.setText("分钟预报");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_fzyb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No location extras are passed here, unlike the hourly and 7-day tiles.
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
            // NongQingHolder uses the ic_gzzqzb icon, which is also shared by the NewsHolder and
            // ZaiQingHolder tiles.
            mHolder.tv_title.setText("灾情上传");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_gzzqzb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
            mHolder.tv_title.setText("决策服务");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_zqjl);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Intent is handed to MyApp.checkToRegister instead of being started
                    // directly. Whether and when ActivityCountTableActivity opens is decided
                    // inside that call.
                    final Intent intent = new Intent(mContext, ActivityCountTableActivity.class);
                    // The first argument is true here. It is the only tile that routes its launch
                    // through this check.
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
            mHolder.tv_title.setText("农灾预警");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_nyzh);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ChanPinTwoMain serves five tiles. Only the "smallType" and "productType"
                    // extras tell them apart. Each pair below must be kept exactly as written, or
                    // the shared screen gets a product it does not know.
                    final Intent intent = new Intent(mContext, ChanPinTwoMain.class);
                    // Here "smallType" carries the long product name and "productType" carries the
                    // short name, matching the tile title.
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
            mHolder.tv_title.setText("病虫害");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_bch);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, ChanPinTwoMain.class);
                    // This is the pest-and-disease pair. The short name again matches the title
                    // shown on the tile.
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
            mHolder.tv_title.setText("农气旬报");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_nyxb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, ChanPinTwoMain.class);
                    // This is the ten-day agro-weather report pair.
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
            mHolder.tv_title.setText("农气月报");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_nyyb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, ChanPinTwoMain.class);
                    // This is the monthly agro-weather report pair.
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
            mHolder.tv_title.setText("设施农业");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_nsyb);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, ChanPinTwoMain.class);
                    // This is the facility-agriculture pair. Its "productType" matches the tile
                    // title, not the holder's class name.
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
            mHolder.tv_title.setText("干旱监测");
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_ghjc);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final Intent intent = new Intent(mContext, ChanPinTwoMain.class);
                    // Both extras hold the same string for this product.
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
            mHolder.tv_title.setText("农气产品");
            // The menu_ghjc icon is shared with the drought-monitoring tile.
            mHolder.menuimage.setBackgroundResource(R.drawable.menu_ghjc);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This opens a product-type list instead of going straight to ChanPinTwoMain,
                    // so no product extras are set.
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
            mHolder.tv_title.setText("气象导航");
            mHolder.menuimage.setBackgroundResource(R.drawable.ic_ric_trall);
            mHolder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No extras are passed to the traffic weather screen.
                    final Intent intent = new Intent(mContext, Activity_TrafficWeather.class);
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



    }

}
