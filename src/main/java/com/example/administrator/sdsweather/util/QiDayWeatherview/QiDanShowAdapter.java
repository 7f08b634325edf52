/*
 * Binds the seven-day forecast list to rows from qiday_weather and handles the taps on them. Each
 * bind shows the date or the lunar date according to the shared weekStr flag, and loads the day
 * and night icons, which open a bubble popup on tap. remindData then decides whether this day's
 * high or low crosses a temperature limit and shows a bell with a details dialog. A
 * growth-suitability icon is picked from the sydEnt entry at the row's position, and the row's
 * QiDayWeatherView gets the whole list, the shared extremes and the position. The limit switches
 * are read from SharedPreferences once, in the constructor.
 */
package com.example.administrator.sdsweather.util.QiDayWeatherview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.util.GlideUtils;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.popupwindow.BubblePopupWindow;
import com.necer.ndialog.NDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QiDanShowAdapter extends RecyclerView.Adapter<QiDanShowAdapter.ViewHolder> {

    private Context context;
    private List<QidayWeatherData> datas = new ArrayList<>();
    private int highestDegree, lowestDegree, weatherViewW;
    /**
     * Rebound to the current row's bell in onBindViewHolder just before remindData runs;
     * remindData sets its visibility and click listener through this field, so the assignment must
     * come first.
     */
    private ImageView remindImage_temp;
    /**
     * Recreated in every onCreateViewHolder, so all rows share the most recently created popup
     * when center is called.
     */
    private BubblePopupWindow centerWindow;
    /**
     * Overwritten with the current row's week area on each bind and only used during that bind.
     */
    private RelativeLayout layout_week;

    /**
     *  set_tempMax = "yes",set_tempMin = "yes"
     *  则判断是否超出阈值，阈值未设置(999)时默认为35，-10
     */
    String set_tempMax;
    String set_tempMin;

    public QiDanShowAdapter(Context context, List<QidayWeatherData> datas, int highestDegree, int lowestDegree, int weatherViewWidth) {
        this.context = context;
        // Both switches are read once here, so a changed preference takes effect only in a new
        // adapter; a missing value (null) is turned into "yes" by remindData.
        set_tempMax = SharedPreferencesUtils.getSharedPreferences(context, "GAOJINGTEMP_MAX", "GAOJINGTEMP_MAX");
        set_tempMin = SharedPreferencesUtils.getSharedPreferences(context, "GAOJINGTEMP_MIN", "GAOJINGTEMP_MIN");
        this.datas = datas;
        this.highestDegree = highestDegree;
        this.lowestDegree = lowestDegree;
        this.weatherViewW = weatherViewWidth;
    }
    @Override
    public QiDanShowAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.qiday_weather, parent, false);
        centerWindow = new BubblePopupWindow(context);
        return new ViewHolder(view);
    }

    /**
     * Shared by all rows: "1" shows the date field, any other value shows nonglitime. A tap on any
     * row's week area flips it and rebinds every row, so all rows switch together.
     */
    String weekStr = "1";

    @Override
    public void onBindViewHolder(QiDanShowAdapter.ViewHolder holder, int position) {

        final QidayWeatherData myWeatherData = datas.get(position);
        /**
         * 点击切换显示日期、农历
         */
        layout_week = (RelativeLayout) holder.view.findViewById(R.id.layout_week);
        TextView tv_date = ((TextView) holder.view.findViewById(R.id.date));
        tv_date.setText(myWeatherData.date);
        // Only the first row gets the sevenday_solid background; the others clear it with resource
        // 0 because a recycled holder may still carry it from row 0.
        if (position == 0) {
            tv_date.setBackgroundResource(R.drawable.sevenday_solid);
        } else {
            tv_date.setBackgroundResource(0);
        }
        if ("1".equals(weekStr)) {
            tv_date.setText(myWeatherData.date);
        } else {
            tv_date.setText(myWeatherData.nonglitime);
        }
        // A new listener replaces the old one on every bind; the flip goes from "1" to "2" and
        // from anything else back to "1".
        layout_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if ("1".equals(weekStr)) {
                    weekStr = "2";
                } else {
                    weekStr = "1";
                }
                QiDanShowAdapter.this.notifyDataSetChanged();
            }
        });

        ((TextView) holder.view.findViewById(R.id.time)).setText(myWeatherData.time);//星期
        ((TextView) holder.view.findViewById(R.id.state)).setText(myWeatherData.state_day);
        ((TextView) holder.view.findViewById(R.id.tv_daytime)).setText(myWeatherData.tem);

        ImageView weatherimg_daytime = (ImageView) holder.view.findViewById(R.id.weatherimg_daytime);

        GlideUtils.with(context,myWeatherData.weatherimg_daytime,weatherimg_daytime);

        // Tapping the icon shows a bubble below it with one of this day's state texts, through
        // center and the shared popup.
        weatherimg_daytime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                center(v,myWeatherData.state_night);
            }
        });

        ImageView weatherimg_night = (ImageView) holder.view.findViewById(R.id.weatherimg_night);

        GlideUtils.with(context,myWeatherData.weatherimg_night,weatherimg_night);

        weatherimg_night.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                center(v,myWeatherData.state_day);
            }
        });

        /**
         * 环境阈值提醒
         */
        remindImage_temp = (ImageView) holder.view.findViewById(R.id.remindImage_temp);
        // Needs remindImage_temp, set just above, to point at this row's bell.
        remindData(myWeatherData);
        /**
         * 生长适宜度
         */
        ImageView iv_shiyiduImg = (ImageView) holder.view.findViewById(R.id.iv_shiyiduImg);
        boolean nullIndicator = false;
        // The suitability entry is taken from the item's sydEnt list at the row's index, so that
        // list must have more entries than the position. Any exception in this block only hides
        // the icon, for example a null sydEnt, an index out of range, or a null indicator whose
        // toString call throws.
        try {
            if (myWeatherData.sydEnt.get(position).getValidIndicator().toString() != null) {
                if (myWeatherData.sydEnt.get(position).getValidIndicator().getType() != null) {
                    // Indicator type mapping: "适宜" to good, "较适宜" to bitgood, "不适宜" to nogood, "无"
                    // hides the icon, and any other text shows nullgood with the no-indicator
                    // dialog on tap.
                    if (myWeatherData.sydEnt.get(position).getValidIndicator().getType().equals("适宜") ) {
                        iv_shiyiduImg.setImageResource(R.drawable.good);
                    } else if (myWeatherData.sydEnt.get(position).getValidIndicator().getType().equals("较适宜")) {
                        iv_shiyiduImg.setImageResource(R.drawable.bitgood);
                    } else if (myWeatherData.sydEnt.get(position).getValidIndicator().getType().equals("不适宜") ) {
                        iv_shiyiduImg.setImageResource(R.drawable.nogood);
                    } else if (myWeatherData.sydEnt.get(position).getValidIndicator().getType().equals("无") ) {
                        iv_shiyiduImg.setVisibility(View.GONE);
                    } else {
                        iv_shiyiduImg.setImageResource(R.drawable.nullgood);
                        // The generic listener below is skipped for this case, so the "no
                        // indicator" dialog is shown on tap.
                        nullIndicator = true;
                        iv_shiyiduImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showNullMessage();
                            }
                        });
                    }

                    // The message is assembled at tap time, not at bind time, from the same sydEnt
                    // entry: the forecast date reformatted from yyyyMMdd to MM月dd日, the indicator
                    // type, the getFarmName and getBirthName texts, and the condition text.
                    if (!nullIndicator) iv_shiyiduImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String message = "";
                            try {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                                Date time = null;

                                // If the date does not parse, message stays "" and the dialog
                                // still opens with an empty body. Only ParseException is caught
                                // here; this code runs at tap time, outside the bind's try block,
                                // so that block does not cover it.
                                time = sdf.parse(myWeatherData.sydEnt.get(position).getYbData().getDate());

                                SimpleDateFormat sdf2 = new SimpleDateFormat("MM月dd日");
                                message = sdf2.format(time) + "天气情况" + myWeatherData.sydEnt.get(position).getValidIndicator().getType() + "。\n" +
                                        myWeatherData.sydEnt.get(position).getBirth().getFarmProduct().getFarmName() + myWeatherData.sydEnt.get(position).getBirth().getBirthName() +
                                        "生长条件" + "\n" + "判断依据为:" + myWeatherData.sydEnt.get(position).getCondition();
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.setMessage(message);
                            dialog.setTitle("生长适宜度提醒");
                            dialog.setCancelable(true);
                            dialog.create().show();
                        }
                    });
                } else {
                    iv_shiyiduImg.setVisibility(View.GONE);
                }
            } else {
                iv_shiyiduImg.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            iv_shiyiduImg.setVisibility(View.GONE);
        }

        ((QiDayWeatherView) holder.view.findViewById(R.id.weatherView)).setWH(weatherViewW, weatherViewW * 2);
        ((QiDayWeatherView) holder.view.findViewById(R.id.weatherView)).setDatas(datas, highestDegree, lowestDegree, position);

    }

    /**
     * Compares the day's high and low against its limits and sets the bell and its dialog text.
     * With both switches "yes" and both limits 999, the limits become 35 and -10. A high of 37
     * shows the bell with lines for 37 and 35, and a low of -12 adds lines for -12 and -10. A day
     * at 30 and -5 leaves the bell hidden with empty text. A high of 999 never triggers the max
     * check.
     */
    private void remindData(final QidayWeatherData myWeatherData) {
        try {
            String info_content = "";
            // If either preference is missing, both checks are switched on, and the fields keep
            // "yes" for later binds.
            if (set_tempMax == null || set_tempMin == null) {
                set_tempMax = "yes";
                set_tempMin = "yes";
            }

            String yzMax = "", yzMin = "";
            for (int i = 0; i < datas.size(); i++) {
                int wdMax = myWeatherData.selectTempMax;
                if (wdMax == 999) {
                    wdMax = 35;
                }
                int wdMin = myWeatherData.selectTempMin;
                if (wdMin == 999) {
                    wdMin = -10;
                }
                // When the max check is off, the bell is hidden, but a triggered min check below
                // can show it again. When the min check is off, it keeps the bell if the max
                // check triggered.
                remindImage_temp.setVisibility(View.GONE);
                if (set_tempMax.equals("yes")) {
                    if (myWeatherData.highDegree > wdMax && myWeatherData.highDegree != 999) {
                        remindImage_temp.setVisibility(View.VISIBLE);
                        Glide.with(context).load(R.drawable.ic_smallbell).diskCacheStrategy(DiskCacheStrategy.ALL).into(remindImage_temp);
                        yzMax = "          最高温度：" + myWeatherData.highDegree + "℃\n          最高温度阈值：" + wdMax + "℃\n";
                    } else {
                        // Recycled rows need the text cleared; the bell was hidden above and is
                        // shown only when a limit is exceeded.
                        yzMax = "";
                    }
                } else {
                    remindImage_temp.setVisibility(View.GONE);
                }
                if (set_tempMin.equals("yes")) {
                    if (myWeatherData.lowDegree < wdMin) {
                        remindImage_temp.setVisibility(View.VISIBLE);
                        Glide.with(context).load(R.drawable.ic_smallbell).diskCacheStrategy(DiskCacheStrategy.ALL).into(remindImage_temp);
                        yzMin = "          最低温度：" + myWeatherData.lowDegree + "℃\n          最低温度阈值：" + wdMin + "℃";
                    } else {
                        yzMin = "";
                    }
                } else if (yzMax.isEmpty()) {
                    remindImage_temp.setVisibility(View.GONE);
                }
                // Max lines come first, then min lines; either part can be "", so the dialog may
                // list one limit or both.
                info_content = yzMax + yzMin;

                // Copied to a final local so the listener captures the text of this bind.
                final String finalInfo_content = info_content;
                remindImage_temp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog only shows the text; its confirm callback is empty.
                        new NDialog(context)
                                // 设置标题,不设置默认不显示
                                .setTitle("超出阈值提示")
                                .setTitleColor(context.getResources().getColor(R.color.red))
                                .setTitleSize(18)
                                .setTitleCenter(false)
                                .setMessageCenter(false)
                                // 设置内容
                                .setMessage(finalInfo_content)
                                .setMessageSize(16)
                                .setMessageColor(Color.BLACK)
                                .setNegativeTextColor(Color.parseColor("#ffffff"))
                                .setButtonCenter(false)
                                .setButtonSize(14)
                                .setCancleable(true)
                                //确定时操作
                                .setOnConfirmListener(new NDialog.OnConfirmListener() {
                                    @Override
                                    public void onClick(int which) {
                                    }
                                })
                                .create(100)
                                // 必须 构建
                                .show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    //无满足指标
    private void showNullMessage() {
        String message = "无满足指标";
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setMessage(message);
        dialog.setTitle("生长适宜度提醒");
        dialog.setCancelable(true);
        dialog.create().show();
    }

    /**
     * ShowPup
     */
    //气象信息
    public void center(View view, String title) {
        View bubbleView = LayoutInflater.from(context).inflate(R.layout.layout_popup_view, null);
        TextView tvContent = (TextView) bubbleView.findViewById(R.id.tvContent);
        tvContent.setText(title);
        centerWindow.setBubbleView(bubbleView);
        centerWindow.show(view, Gravity.BOTTOM, 0);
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
