/*
 * Adapter that turns each NongWu.ObjBean into a row of the farm-work list. Rows are recycled
 * through a nongWuViewHolder stored in the view's tag, so findViewById runs only when a row is
 * first inflated. Each of the three text sections is shown together with its companion "2" view
 * when its value is present, and both are hidden otherwise. The adapter keeps a reference to the
 * caller's list rather than a copy, so later changes to that list show up on the next redraw.
 */
package com.example.administrator.sdsweather.main.four.nongshi;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.four.entity.NongWu;

import java.util.List;

class NongWuAdapter extends BaseAdapter {
    private List<NongWu.ObjBean> list;
    private Context context;

    public NongWuAdapter(List<NongWu.ObjBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Reads the size of the passed list on every call, so that list must not be null.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids; the position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        nongWuViewHolder viewHolder = null;

        // A new row is inflated only when there is no recycled view. Otherwise the holder saved by
        // setTag is reused.
        if (convertView == null) {
            viewHolder = new nongWuViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.layout_nongwuitems, null);
            viewHolder.month = (TextView) convertView
                    .findViewById(R.id.nongwu_month);
            viewHolder.weatherElement = (TextView) convertView
                    .findViewById(R.id.nongwu_weatherElement);
            viewHolder.unWeatherCondition = (TextView) convertView
                    .findViewById(R.id.nongwu_unWeatherCondition);
            viewHolder.monthServiceFocus = (TextView) convertView
                    .findViewById(R.id.nongwu_monthServiceFocus);
            viewHolder.weatherElement2= (TextView) convertView.findViewById(R.id.nongwu_weatherElement2);
            viewHolder.unWeatherCondition2= (TextView) convertView.findViewById(R.id.nongwu_unWeatherCondition2);
            viewHolder.monthServiceFocus2= (TextView) convertView.findViewById(R.id.nongwu_monthServiceFocus2);

            convertView.setTag(viewHolder);
        } else {

            viewHolder = (nongWuViewHolder) convertView.getTag();
        }

        // The month number gets the suffix "月", so a month of 3 shows as "3月".
        viewHolder.month.setText(list.get(position).getMonth()+"月");
        // Both a real null and the literal text "null" count as missing. In either case the value
        // and its companion view are set to GONE.
        if (list.get(position).getWeatherElement() != null && !"null".equals(list.get(position).getWeatherElement())){
            viewHolder.weatherElement.setText(list.get(position).getWeatherElement());
            // 复用的视图可能之前被隐藏
            viewHolder.weatherElement.setVisibility(View.VISIBLE);
            viewHolder.weatherElement2.setVisibility(View.VISIBLE);
        }else {
            viewHolder.weatherElement.setVisibility(View.GONE);
            viewHolder.weatherElement2.setVisibility(View.GONE);
        }

        if (list.get(position).getUnWeatherCondition() != null && !"null".equals(list.get(position).getUnWeatherCondition())){
            viewHolder.unWeatherCondition.setText(list.get(position).getUnWeatherCondition());
            viewHolder.unWeatherCondition.setVisibility(View.VISIBLE);
            viewHolder.unWeatherCondition2.setVisibility(View.VISIBLE);
        }else {
            viewHolder.unWeatherCondition.setVisibility(View.GONE);
            viewHolder.unWeatherCondition2.setVisibility(View.GONE);
        }

        // Same rule as above for the monthly service focus text.
        if (list.get(position).getMonthServiceFocus() != null && !"null".equals(list.get(position).getMonthServiceFocus())){
            String str = list.get(position).getMonthServiceFocus();
            String newStrRight="月内服务重点：";
            // Removes every "月内服务重点：" prefix so the label is not shown twice. For example,
            // "月内服务重点：防冻" becomes "防冻". The pattern has no regex special characters, so replaceAll
            // matches it as plain text.
            str =str.replaceAll(newStrRight,"");
            Log.e("bgy",newStrRight+"newStrRightnewStrRightnewStrRight");
            viewHolder.monthServiceFocus.setText(str);
            viewHolder.monthServiceFocus.setVisibility(View.VISIBLE);
            viewHolder.monthServiceFocus2.setVisibility(View.VISIBLE);
        }else {
            viewHolder.monthServiceFocus.setVisibility(View.GONE);
            viewHolder.monthServiceFocus2.setVisibility(View.GONE);
        }

        return convertView;
    }

}
