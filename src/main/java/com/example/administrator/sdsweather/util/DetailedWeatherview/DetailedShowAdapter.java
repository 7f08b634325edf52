/*
 * Binds each DetailedWeatherData in a list to a row inflated from beta_detailedweather. A bind
 * fills the date, the weekday and the day and night weather texts. It trims the decimal part from
 * the wind strings and turns them into display text through Utils, then loads the two weather
 * icons with GlideUtils. Last, it sizes the row's WeatherDetailedView to its width by twice that
 * width and gives it the whole list, the shared highest and lowest degrees and the row's position.
 * The adapter keeps the caller's list object, not a copy, and its size is the row count.
 */
package com.example.administrator.sdsweather.util.DetailedWeatherview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.util.GlideUtils;
import com.example.administrator.sdsweather.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DetailedShowAdapter extends RecyclerView.Adapter<DetailedShowAdapter.ViewHolder> {

    private Context context;
    private List<DetailedWeatherData> datas = new ArrayList<>();
    /**
     * The highest and lowest degrees are the same for every row, and weatherViewW is the width
     * each row's WeatherDetailedView receives, with its height set to double that.
     */
    private int highestDegree, lowestDegree, weatherViewW;

    public DetailedShowAdapter(Context context, List<DetailedWeatherData> datas, int highestDegree, int lowestDegree, int weatherViewWidth) {
        this.context = context;
        this.datas = datas;
        this.highestDegree = highestDegree;
        this.lowestDegree = lowestDegree;
        this.weatherViewW = weatherViewWidth;
    }

    @Override
    public DetailedShowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.beta_detailedweather, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DetailedShowAdapter.ViewHolder holder, int position) {

        // Views are looked up with findViewById on the row root on every bind; the holder caches
        // only that root.
        DetailedWeatherData DetailedWeatherData = datas.get(position);

        ((TextView) holder.view.findViewById(R.id.date)).setText(DetailedWeatherData.date);//日期
        ((TextView) holder.view.findViewById(R.id.time)).setText(DetailedWeatherData.time);//星期
        ((TextView) holder.view.findViewById(R.id.max_state)).setText(DetailedWeatherData.max_state);//白天天气现象
        ((TextView) holder.view.findViewById(R.id.min_state)).setText(DetailedWeatherData.min_state);//晚上天气现象

        // Drops everything from the last '.' onward, e.g. "3.0" becomes "3". A value with no '.'
        // is kept as it is. The field defaults to "" in
        // DetailedWeatherData, and "" is kept too; only null reaches the fallback.
        String mFengxiang = DetailedWeatherData.fengxiang;
        if(mFengxiang!=null){
            mFengxiang = mFengxiang.lastIndexOf(".") >= 0 ? mFengxiang.substring(0, mFengxiang.lastIndexOf(".")) : mFengxiang;
        }else{
            mFengxiang ="静风";
        }
        ((TextView) holder.view.findViewById(R.id.fengxiang)).setText(Utils.getFX(mFengxiang));

        // Same trimming as the wind direction: "3.5" becomes "3", "" stays "", and only null is
        // replaced, here by "—", before the wind-level lookup.
        String mFs = DetailedWeatherData.fengsu;
        if(mFs!=null){
            mFs = mFs.lastIndexOf(".") >= 0 ? mFs.substring(0, mFs.lastIndexOf(".")) : mFs;
        }else{
            mFs ="—";
        }
        ((TextView) holder.view.findViewById(R.id.fengsu)).setText(Utils.getWindLevelForNum(mFs));

        // Both image values go straight to GlideUtils; no null check is made here.
        GlideUtils.with(context,DetailedWeatherData.weatherimg_daytime,(ImageView)holder.view.findViewById(R.id.weatherimg_daytime));
        GlideUtils.with(context,DetailedWeatherData.weatherimg_night,(ImageView)holder.view.findViewById(R.id.weatherimg_night));


        ((WeatherDetailedView) holder.view.findViewById(R.id.weatherView)).setWH(weatherViewW, weatherViewW * 2);
        ((WeatherDetailedView) holder.view.findViewById(R.id.weatherView)).setDatas(datas, highestDegree, lowestDegree, position);

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        public View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }
    }

}
