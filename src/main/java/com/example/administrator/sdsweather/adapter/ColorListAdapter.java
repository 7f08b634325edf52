/*
 * Shows named colors in a RecyclerView. Each row inflates item_color, paints a rounded image with
 * the entry's color string and writes the entry's name beside it. Both the row count and the data
 * come from the list given to the constructor.
 */
package com.example.administrator.sdsweather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.model.ColorListModel;
import com.example.administrator.sdsweather.util.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class ColorListAdapter extends RecyclerView.Adapter<ColorListAdapter.ViewHolder> {

    private Context context;
    /**
     * Holds the caller's list itself rather than a copy, so changes to that list appear here once
     * the adapter is notified.
     */
    private List<ColorListModel> datas = new ArrayList<>();
    private int highestDegree;
    private int lowestDegree;
    private int weatherViewW;

    public ColorListAdapter(Context context, List<ColorListModel> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_color, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorListAdapter.ViewHolder holder, int position) {
        ColorListModel myWeatherData = datas.get(position);
        // parseColor throws IllegalArgumentException on a string it cannot read, so each
        // getColorStr value must be in a form it accepts, such as #RRGGBB.
        holder.colorImg.setBackgroundColor(Color.parseColor(myWeatherData.getColorStr()));
        holder.colorTitletV.setText(myWeatherData.getName());

    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView colorImg;
        private TextView colorTitletV;

        public ViewHolder(View itemView) {
            super(itemView);
            colorImg = (RoundImageView) itemView.findViewById(R.id.colorImg);
            colorTitletV = (TextView) itemView.findViewById(R.id.colorTitletV);
        }
    }

}
