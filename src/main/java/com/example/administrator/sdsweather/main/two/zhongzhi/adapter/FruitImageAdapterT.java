/*
 * Shows ManorImg thumbnails in a GridView, loaded by Glide from each item's addr, and draws an
 * overlay image on chosen cells. The caller keeps the selection up to date through addNumber and
 * delNumber, which edit a list of position strings. getView shows the overlay only when its
 * position is in that list. clear and deletePhoto both empty the selection and redraw the grid;
 * deletePhoto first removes the given items from the shared data list. The constructor registers
 * the adapter as the grid's scroll listener.
 */
package com.example.administrator.sdsweather.main.two.zhongzhi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.model.ManorImg;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义田垄界面适配器
 */
public class FruitImageAdapterT extends BaseAdapter implements
        AbsListView.OnScrollListener {
    private Context context;

    private TextView text;

    private GridView gridView;
    private List<ManorImg> data;

    private String tupianId;
    private String tupianmorenId;

    private int firstVisibleItem;
    private int visibleItemCount;

    private boolean isFirstEnter = true;

    private static int DIANZAN = 0;

    /**
     * Positions are held as decimal strings, so position 3 is stored and matched as "3". Callers
     * must use the same form or contains and remove will not match.
     */
    private List<String> picNumber = new ArrayList<String>(); ///选中状态

    /**
     * The data list is kept by reference, so removals in deletePhoto also change the list the
     * caller passed in.
     */
    public FruitImageAdapterT(Context context, GridView gridView, List<ManorImg> data) {
        this.context = context;
        this.gridView = gridView;
        this.data = data;
        this.gridView.setOnScrollListener(this);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so an item's id shifts when deletePhoto removes items
        // before it.
        return position;
    }

    public static class ViewHolder {
        public ImageView image2;
        
    }






    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        final String url = data.get(position).getAddr();
        if (convertView == null) {
            // Only a null convertView is inflated; a recycled row is reused with its old views,
            // which the steps below overwrite.
            convertView = LayoutInflater.from(context).inflate(R.layout.fruit_imageadapter, null);
        }


        ImageView ig = (ImageView) convertView.findViewById(R.id.fruit_img_zmadap);


        // The image view is reloaded on every bind, so a recycled cell shows the URL of its new
        // position.
        Glide.with(context).load(url).into(ig);


        if (null == holder) {
            holder = new ViewHolder();
            holder.image2 = (ImageView) convertView.findViewById(R.id.scan_select_zmadap);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches so a recycled cell never keeps the overlay state of
        // the position it showed before.
        if (picNumber.contains(position + "")) {
            holder.image2.setVisibility(View.VISIBLE);
        } else {
            holder.image2.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    public void addNumber(String number) {
        // Duplicates are not checked: adding "3" twice needs two delNumber calls before the
        // overlay for position 3 disappears.
        picNumber.add(number);
    }

    public void delNumber(String number) {
        // This is List.remove(Object), so it drops only the first matching string and does nothing
        // when there is no match.
        picNumber.remove(number);
    }

    public void clear() {
        picNumber.clear();
        // Only the selection is reset. The images stay, and the redraw hides every overlay.
        this.notifyDataSetChanged();


    }

    /**
     * 删除照片
     *
     * @param loadimgLs
     */
    public void deletePhoto(List<ManorImg> loadimgLs) {

        for (ManorImg ml : loadimgLs) {
            // Matching uses ManorImg equality through contains and remove; items that are not
            // found are skipped.
            if (data.contains(ml)) {

                data.remove(ml);
            }
        }

        // Removing items shifts later positions, so the stored position strings would point at
        // other images. The selection is cleared before the redraw.
        picNumber.clear();
        this.notifyDataSetChanged();
    }
}
