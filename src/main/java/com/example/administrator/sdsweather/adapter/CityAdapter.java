/*
 * Adapts a list of names to an AdapterView, inflating site_item only when no recycled cell is
 * given and setting its city text to the name at that position.
 */
package com.example.administrator.sdsweather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;

import java.util.List;

/** One grid cell a city or county name, for the station pickers. */
public class CityAdapter extends BaseAdapter {
    private Context context;
    private List<String> names;

    public CityAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells, and getItem and getView are
        // asked only for positions below this count.
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id because the names carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its inflated layout, and only its text is replaced below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.site_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.city)).setText(names.get(position));
        return convertView;
    }
}
