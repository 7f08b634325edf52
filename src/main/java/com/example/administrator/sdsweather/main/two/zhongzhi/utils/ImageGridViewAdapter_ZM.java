/*
 * Shows a grid of manor images, each with the manor name, a like count and a like button, and
 * sends a like to the server when the button is tapped. getView binds a row from the shared
 * ManorImg list and adds the upload base path to the stored address before Glide loads it. The
 * click handler passes the row's views and position to testAsync3. testAsync3 enqueues a Retrofit
 * call with the image's rid and the user id from Other_MainActivity. When the like succeeds, the
 * callback updates both the model and the row's views, so later rebinds show the new state.
 */
package com.example.administrator.sdsweather.main.two.zhongzhi.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.two.zhongzhi.activity.Other_MainActivity;
import com.example.administrator.sdsweather.main.two.zhongzhi.service.Furit_Img_Service;
import com.example.administrator.sdsweather.model.ManorImg;
import com.example.administrator.sdsweather.net.TobaccoNet;
import com.example.administrator.sdsweather.util.RetrofitManager;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 自定义田垄界面适配器
 */
public class ImageGridViewAdapter_ZM extends BaseAdapter implements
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

    public ImageGridViewAdapter_ZM(Context context, GridView gridView, List<ManorImg> data) {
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
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ManorImg item = data.get(position);


        String url = item.getAddr();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.fragment_fruit_cell_zm, null);
        }
        ImageView ig = (ImageView) convertView.findViewById(R.id.fruit_img_zm);

        text = (TextView) convertView.findViewById(R.id.zizi);
        final TextView te = (TextView) convertView.findViewById(R.id.dianzanshu);
        final ImageView dianzan = (ImageView) convertView.findViewById(R.id.dianzantu);
        // The stored addr is relative here; on every bind the base path is put in front, so
        // "p.jpg" loads as the base path followed by "p.jpg".
        url = SharedPreferencesUtils.UPLOADMANORIMGBASEPATH + url;

        Glide.with(context).load(url).into(ig);

        text.setText(item.getManorName());
        te.setText(item.getGoodCount());
        /** 点赞 **/
        tupianmorenId = item.getId();

        // 点赞

        if ("0".equals(item.getIsZan())) {
            // Only the exact string "0" shows the not-liked icon; any other value, including null,
            // falls to the liked icon.
            dianzan.setImageResource(R.drawable.dianzan_no);

        } else {

            dianzan.setImageResource(R.drawable.dianzan_ok);
        }
        // Each bind sets a new listener, so a recycled button acts for the position it shows now.
        dianzan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // rid, not id, identifies the image in the like request.
                tupianId = data.get(position).getRid();

                // The row's views go along with the call so the callback can update them directly,
                // without waiting for a rebind.
                testAsync3(dianzan, te, tupianId, data, position);
            }
        });

        return convertView;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // The latest scroll window is recorded on every scroll event the grid reports.
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        if (isFirstEnter && visibleItemCount > 0) {
        }
    }


    // 点赞
    private void testAsync3(final ImageView dianzan, final TextView te,
                            final String tupianId, final List<ManorImg> data, final int position) {
        TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        // The request sends the image rid together with the static user id held by
        // Other_MainActivity.
        Call<String> call = tobaccoNet.DianZan(tupianId, Other_MainActivity.userinfoId);
        // The request runs in the background, and Retrofit on Android delivers the callbacks on
        // the main thread, so the views can be touched there.
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // BaseService.getE is applied to the body; a result of "0" shows a network-failure
                // toast and leaves the model and views unchanged.
                String resultE = Furit_Img_Service.getE(response.body());
                if ("0".equals(resultE)) {
                    Toast.makeText(context, "网络连接失败!请检查网络再试!", Toast.LENGTH_SHORT).show();
                } else {
                    // The raw body, not getE's result, is compared with "3"; that case shows an
                    // already-liked toast and the count stays as it is.
                    if ("3".equals(response.body())) {
                        Toast.makeText(context, "已经赞过了!", Toast.LENGTH_SHORT).show();
                    } else {
                        // 设置点赞图片
                        data.get(position).setIsZan("1");
                        // 修改点赞数
                        String dianzanshu = data.get(position).getGoodCount();
                        // Relies on the stored count being an integer string from goodCount; any
                        // other text throws NumberFormatException on the main thread. The stored
                        // count is raised too, so a rebind shows it. The TextView may already
                        // belong to another position if the row was recycled during the request.
                        int dz = Integer.parseInt(dianzanshu);
                        // For a goodCount of "12", the row now shows 13 and the model holds "13".
                        dz = dz + 1;
                        data.get(position).setGoodCount(dz + "");
                        te.setText(dz + "");
                        // The icon now matches the isZan value of "1" set above, so a later rebind
                        // draws the same liked state.
                        dianzan.setImageResource(R.drawable.dianzan_ok);
                    }

                }
            }

            // Failures are ignored: no toast is shown, and the icon and count keep their earlier
            // state.
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
            }
        });

    }
}
