/*
 * Binds each dataList entry to a recycled grid cell: Glide loads its image file, and the toggle
 * and mark are set from whether selectedDataList contains that entry. The adapter never changes
 * either list itself. A click goes to the listener given to setOnItemClickListener, which gets the
 * toggle, the position, the new checked state and the mark button, so it can update the selection
 * and the mark.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.model.Txy_verychuan_imageItem;

import java.io.File;
import java.util.ArrayList;

/** The album grid: each image with a toggle that picks it and a mark shown while it is picked. */
public class AlbumGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private final ArrayList<Txy_verychuan_imageItem> dataList;
    /**
     * Held as passed in, so the owner's later changes to the selection show on the next getView.
     */
    private final ArrayList<Txy_verychuan_imageItem> selectedDataList;
    private OnItemClickListener mOnItemClickListener;

    public AlbumGridViewAdapter(Context c, ArrayList<Txy_verychuan_imageItem> dataList,
                                ArrayList<Txy_verychuan_imageItem> selectedDataList) {
        mContext = c;
        this.dataList = dataList;
        this.selectedDataList = selectedDataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_grid, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.image_view);
        final ToggleButton toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
        final Button chooseBt = (Button) convertView.findViewById(R.id.choosedbt);
        Glide.with(mContext).load(new File(dataList.get(position).imagePath)).into(image);
        // The position is stored on the recycled toggle and read back at click time, so a click
        // reports the row that the cell was last bound to.
        toggleButton.setTag(position);
        // Selection is decided by contains, so it rests on the items' equals.
        boolean selected = selectedDataList.contains(dataList.get(position));
        toggleButton.setChecked(selected);
        chooseBt.setVisibility(selected ? View.VISIBLE : View.GONE);
        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A ToggleButton flips its checked state before its click listener runs, so
                // isChecked here is the state after this click.
                int index = (Integer) toggleButton.getTag();
                // The size check skips clicks whose stored position is no longer inside dataList,
                // as when the list shrank before the grid was redrawn.
                if (mOnItemClickListener != null && index < dataList.size()) {
                    mOnItemClickListener.onItemClick(toggleButton, index, toggleButton.isChecked(), chooseBt);
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        mOnItemClickListener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
    }
}
