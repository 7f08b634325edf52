/*
 * Fills a RecyclerView with station records held in one ShangQingDateEntry. The row count is the
 * size of its getO list, and each row binds the record at that index to the dialog_shangqingitem
 * layout. The entry passed to the constructor replaces the default one, and every bind reads it
 * again.
 */
package com.example.administrator.sdsweather.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.three.shangqing.ShangQingDateEntry;

public class ShangQingAdapter extends RecyclerView.Adapter<ShangQingAdapter.ViewHolder> {

    private Context context;
    private ShangQingDateEntry entry = new ShangQingDateEntry();
    private int highestDegree;
    private int lowestDegree;
    private int weatherViewW;

    public ShangQingAdapter(Context context, ShangQingDateEntry datas) {
        this.context = context;
        this.entry = datas;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shangqingitem, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShangQingAdapter.ViewHolder holder, int position) {

        holder.siteName.setText(entry.getO().get(position).getStation_name());
        // The soil indicator is only a fallback: if the time can be cut from datetime below, it
        // overwrites this text.
        holder.biaozhi.setText(entry.getO().get(position).getSoil_indi());
        try {
            // Takes characters 4 to 9 of datetime. A shorter string throws here, and the catch
            // leaves the indicator shown.
            String time = entry.getO().get(position).getDatetime().substring(4, 10);

            // Of those six characters, positions 2–3 go before 日 and 4–5 before 时. For example, if
            // characters 4–9 read 071508, the view shows 15日08时.
            holder.biaozhi.setText(time.substring(2, 4) + "日" + time.substring(4, 6) + "时");
        } catch (Exception e) {

            e.printStackTrace();
        }
        // Joining each value with a string gives the view its text form.
        holder.shendu.setText(entry.getO().get(position).getSoil_depth_bels() + "");
        holder.hanshuiliang.setText(entry.getO().get(position).getSvwc() + "");
        holder.shidu.setText(entry.getO().get(position).getSrhu() + "");
        holder.hanshuilv.setText(entry.getO().get(position).getSwwc() + "");
        holder.chucangliang.setText(entry.getO().get(position).getSvms() + "");

    }

    @Override
    public int getItemCount() {
        return entry.getO().size();
    }

    /**
     * shidu is bound to R.id.xiangduishidu and chucangliang to R.id.zhucangliang, so these field
     * names differ from their layout ids.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView siteName;
        TextView biaozhi;
        TextView shendu;
        TextView shidu;
        TextView hanshuilv;
        TextView chucangliang;
        TextView hanshuiliang;

        public ViewHolder(View itemView) {
            super(itemView);
            siteName = (TextView) itemView.findViewById(R.id.siteName);
            biaozhi = (TextView) itemView.findViewById(R.id.biaozhi);
            shendu = (TextView) itemView.findViewById(R.id.shendu);
            shidu = (TextView) itemView.findViewById(R.id.xiangduishidu);
            hanshuilv = (TextView) itemView.findViewById(R.id.hanshuilv);
            chucangliang = (TextView) itemView.findViewById(R.id.zhucangliang);
            hanshuiliang = (TextView) itemView.findViewById(R.id.hanshuiliang);
        }
    }

}
