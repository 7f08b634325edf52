/*
 * Supplies one ImageView per entry of images to a grid, and Glide loads each entry's getAddr value
 * into it. The adapter creates square, center-cropped cells itself and reuses recycled cells as
 * they are.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.sdsweather.model.ManorImg;

import java.util.List;

/** The pictures of a listing in a grid: one square cell a picture, loaded from its address. */
public class VeryChuanImagesAdapter extends BaseAdapter {

    private final Activity activity;
    private final GridView grid;
    private final List<ManorImg> images;

    public VeryChuanImagesAdapter(Activity activity, GridView grid, List<ManorImg> images) {
        this.activity = activity;
        this.grid = grid;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView image = (ImageView) convertView;
        if (image == null) {
            // The side is fixed when a cell is created. A grid 1080 px wide gives 360 px cells,
            // three to a row. Before layout the grid's width is 0 and 240 px is used, and a reused
            // cell keeps the side it was first given.
            int side = grid.getWidth() > 0 ? grid.getWidth() / 3 : 240;
            image = new ImageView(activity);
            image.setLayoutParams(new AbsListView.LayoutParams(side, side));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        Glide.with(activity).load(images.get(position).getAddr()).into(image);
        return image;
    }
}
