/*
 * Binds one forecast day per RecyclerView item from datas: three text fields, two icons loaded
 * through GlideUtils and a QiDayWeatherView. Each curve view receives the whole list, its own
 * position and the same temperature range as every other column. The range and the curve width are
 * fixed in the constructor, since no setter changes them.
 */
package com.example.administrator.sdsweather.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.model.MyWeatherData;
import com.example.administrator.sdsweather.util.GlideUtils;
import com.example.administrator.sdsweather.util.QiDayWeatherview.QiDayWeatherView;

import java.util.List;

/**
 * The day columns of the weather dialogs' forecast: day name, date, weather, day and night icons
 * and the temperature curves, every day on the same scale highestDegree..lowestDegree.
 */
public class CompleteShowAdapter extends RecyclerView.Adapter<CompleteShowAdapter.ViewHolder> {

    private Context context;
    private List<MyWeatherData> datas;
    /**
     * Every column is drawn against this one highest-to-lowest range, so a new range needs a new
     * adapter.
     */
    private int highestDegree, lowestDegree, weatherViewW;

    public CompleteShowAdapter(Context context, List<MyWeatherData> datas, int highestDegree, int lowestDegree, int weatherViewWidth) {
        this.context = context;
        this.datas = datas;
        this.highestDegree = highestDegree;
        this.lowestDegree = lowestDegree;
        this.weatherViewW = weatherViewWidth;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params, while false leaves attaching the row to the
        // RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.complete_weather_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyWeatherData myWeatherData = datas.get(position);
        ((TextView) holder.view.findViewById(R.id.date)).setText(myWeatherData.date);//今天/星期
        ((TextView) holder.view.findViewById(R.id.time)).setText(myWeatherData.time);//日期
        ((TextView) holder.view.findViewById(R.id.state)).setText(myWeatherData.state);
        // Icons are loaded again on every bind, so a recycled holder shows the images for its new
        // position.
        GlideUtils.with(context, myWeatherData.weatherimg_daytime, (ImageView) holder.view.findViewById(R.id.weatherimg_daytime));
        GlideUtils.with(context, myWeatherData.weatherimg_night, (ImageView) holder.view.findViewById(R.id.weatherimg_night));
        QiDayWeatherView weatherView = (QiDayWeatherView) holder.view.findViewById(R.id.weatherView);
        // The curve view's height is twice its width, so a width of 100 gives 100 by 200.
        weatherView.setWH(weatherViewW, weatherViewW * 2);
        weatherView.setDatas(datas, highestDegree, lowestDegree, position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * This is the row's root view, and its children are looked up through it on each bind
         * rather than cached.
         */
        public View view;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
        }
    }
}
