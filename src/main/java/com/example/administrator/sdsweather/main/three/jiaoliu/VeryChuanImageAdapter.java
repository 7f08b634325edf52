/*
 * Feeds a GridView with one image cell per ManorImg in the list, treating a null list as zero
 * items. getView reuses a recycled cell when the grid offers one, inflating the cell layout
 * otherwise, and has Glide load that item's addr into the cell's ImageView.
 */
package com.example.administrator.sdsweather.main.three.jiaoliu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.model.ManorImg;

import java.util.List;

/**
 * The pictures of an exchange question or answer in a grid, each loaded from its addr.
 */
public class VeryChuanImageAdapter extends BaseAdapter {
    private Context context;
    private GridView gridView;
    private List<ManorImg> data;

    public VeryChuanImageAdapter(Context context, GridView gridView, List<ManorImg> data) {
        this.context = context;
        this.gridView = gridView;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so the cell's root layout params from XML are not
            // applied. A reused cell keeps its view, and the new Glide load replaces the image of
            // its earlier position.
            convertView = LayoutInflater.from(context).inflate(R.layout.fruit_imageadapter, null);
        }
        ImageView ig = (ImageView) convertView.findViewById(R.id.fruit_img_zmadap);
        Glide.with(context).load(data.get(position).getAddr()).into(ig);
        return convertView;
    }
}
