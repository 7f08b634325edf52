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

// Adapter for the weather menu list; onCreateViewHolder picks a layout and holder for each view type.
public class MyAdapter extends RecyclerView.Adapter {
    private LayoutInflater mLiLayoutInflater;
    private Context mContext;
    private List<String> datas = new ArrayList<String>();

    /**
     * The list passed in is kept by reference, not copied. Later changes the caller makes to it
     * are visible through getData() and to this adapter. The empty ArrayList from the field
     * initializer is replaced here, so a null list leaves datas null.
     */
    public MyAdapter(List<String> list, Context context) {
        this.datas = list;
        mContext = context;
        // The inflater is built once from the constructor's context. onCreateViewHolder inflates
        // through the parent's context instead.
        mLiLayoutInflater = LayoutInflater.from(mContext);
    }

    /** 获取数据源 */
    public List<String> getData() {
        // Returns the same list instance held by the adapter. Changes made through it are not
        // announced to RecyclerView until a notify call is made.
        return datas;
    }


    /**
     * RecyclerView requires a non-null holder here. Every path assigns one before the return.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        /** 创建ViewHolder */
        RecyclerView.ViewHolder viewHolder = null;
        // viewType 1 and any value with no branch below (2, 3, 0, negatives, 64 and up) both
        // produce an item_weather view wrapped in a WarningHolder, so the fallback at the end
        // always yields a usable holder and this method never returns null.
        if (viewType == 1) {
            // Inflating with a null parent means the root's layout_width and layout_height
            // attributes from the XML are not applied. The RecyclerView's LayoutManager supplies
            // default layout params when the view is attached.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_weather, null);
            viewHolder = new WarningHolder(view);
        } else if ((viewType + "").equals("4")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new FuveHolder(view);
        } else if ((viewType + "").equals("36")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new NewsHolder(view);
        } else if ((viewType + "").equals("6")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ZhengMingHolder(view);
        } else if ((viewType + "").equals("7")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new BaoXianHolder(view);
        } else if ((viewType + "").equals("8")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new InfoSelectHolder(view);
        } else if ((viewType + "").equals("9")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new NsGuanzhuHolder(view);
        } else if ((viewType + "").equals("10")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new NsServiceHolder(view);
        } else if ((viewType + "").equals("11")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ZhenDuanHolder(view);
        } else if ((viewType + "").equals("12")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new TianYuanHolder(view);
        } else if ((viewType + "").equals("13")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ShuoGuoHolder(view);
        } else if ((viewType + "").equals("14")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new SuYuanHolder(view);
        } else if ((viewType + "").equals("15")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ZaiQingHolder(view);
        } else if ((viewType + "").equals("16")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ZhiBiaoHolder(view);
        } else if ((viewType + "").equals("17")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ZiZhuHolder(view);
        } else if ((viewType + "").equals("18")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new RiJiHolder(view);
        } else if ((viewType + "").equals("19")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new TiaoZhengHolder(view);
        } else if ((viewType + "").equals("20")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new JingXiHuaHolder(view);
        } else if ((viewType + "").equals("21")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new LiveHolder(view);
        } else if ((viewType + "").equals("22")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ShangQingHolder(view);
        } else if ((viewType + "").equals("23")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ChanPingHolder(view);
        } else if ((viewType + "").equals("24")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new PengNeiHolder(view);
        } else if ((viewType + "").equals("25")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new LeiDaTuHolder(view);
        } else if ((viewType + "").equals("26")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new YunTuHolder(view);
        } else if ((viewType + "").equals("27")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new GeRenHolder(view);
        } else if ((viewType + "").equals("28")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new TiXingHolder(view);
        } else if ((viewType + "").equals("29")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new FanKuiHolder(view);
        } else if ((viewType + "").equals("30")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new TongJIHolder(view);
        } else if ((viewType + "").equals("31")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new JiLuHolder(view);
        } else if ((viewType + "").equals("32")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new SheZhiHolder(view);
        } else if ((viewType + "").equals("33")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new YuBaoHolder(view);
        } else if ((viewType + "").equals("34")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new JieQiHolder(view);
        } else if ((viewType + "").equals("35")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new GaoJingHolder(view);
        } else if ((viewType + "").equals("37")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new HuiNongHolder(view);
        } else if ((viewType + "").equals("39")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new XinWenHolder(view);
        } else if ((viewType + "").equals("38")) {
            // 39 is checked before 38 and 5 comes after 38. Because each value is matched exactly,
            // this order has no effect on the result. A new type only needs its own branch
            // anywhere before the final else.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new QianYanHolder(view);
        } else if ((viewType + "").equals("5")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new TeseHolder(view);
        } else if ((viewType + "").equals("40")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new KongQiHolder(view);
        } else if ((viewType + "").equals("41")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new TaiFengHolder(view);
        } else if ((viewType + "").equals("42")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new GaoJingSetHolder(view);
        } else if ((viewType + "").equals("43")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ZaiQingJiluHolder(view);
        } else if ((viewType + "").equals("44")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new DaPengHolder(view);
        } else if ((viewType + "").equals("45")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ZhouWeiHolder(view);
        } else if ((viewType + "").equals("46")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ZaiQingZhiBaoHolder(view);
        } else if ((viewType + "").equals("47")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new LiveMapHolder(view);
        } else if ((viewType + "").equals("48")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ChangGuiZaiHaiHolder(view);
        } else if ((viewType + "").equals("49")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ShiYiDuHolder(view);
        } else if ((viewType + "").equals("50")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new ZaiHaiTianQiHolder(view);
        } else if ((viewType + "").equals("51")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new YuJingXinHaoHolder(view);
        } else if ((viewType + "").equals("52")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new HourWeatherHolder(view);
        } else if ((viewType + "").equals("53")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new MinuteWeatherHolder(view);
        } else if ((viewType + "").equals("54")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new NongYeZaiHaiHolder(view);
        } else if ((viewType + "").equals("55")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new BingchonghaiHolder(view);
        } else if ((viewType + "").equals("56")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new NongqixunbaoHolder(view);
        } else if ((viewType + "").equals("57")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new NongqiyuebaoHolder(view);
        } else if ((viewType + "").equals("58")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new NongshiyubaoHolder(view);
        } else if ((viewType + "").equals("59")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new GanhaijianceHolder(view);
        } else if ((viewType + "").equals("60")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new NongQingHolder(view);
        } else if ((viewType + "").equals("61")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new JueCeHolder(view);
        } else if ((viewType + "").equals("62")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new jiaotongqixiangHolder(view);
        } else if ((viewType + "").equals("63")) {
            View view = View.inflate(viewGroup.getContext(), R.layout.item_homemenu, null);
            viewHolder = new NQCPHolder(view);
        } else {
            // Same layout and holder as viewType 1, so unknown types look like a weather warning
            // row.
            View view = View.inflate(viewGroup.getContext(), R.layout.item_weather, null);
            viewHolder = new WarningHolder(view);
        }
        return viewHolder;
    }

    /**
     * WarningHolder is only ever built around item_weather views in this adapter, so both ids it
     * looks up are expected in that layout.
     */
    class WarningHolder extends RecyclerView.ViewHolder {
        RelativeLayout ll_item;
        TextView warningInfoTv;

        WarningHolder(@NonNull View itemView) {
            super(itemView);
            // The inferred target type is RelativeLayout. If the ll_item view in item_weather is a
            // different class, this assignment throws ClassCastException. If the id is absent, the
            // field stays null.
            ll_item = itemView.findViewById(R.id.ll_item);
            // findViewById returns null when item_weather has no view with this id. Code binding
            // rows must then check the field before setting text.
            warningInfoTv = itemView.findViewById(R.id.warningInfoTv);
        }
    }

}
