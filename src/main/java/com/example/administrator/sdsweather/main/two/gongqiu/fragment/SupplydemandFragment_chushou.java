/*
 * Shows a list of items fetched from the server with type code "1" and opens a detail screen for
 * the tapped one. onCreateView builds the list and its click handler, then checks connectivity;
 * testAsync sends the request only when a network is reported, and otherwise a toast is shown. The
 * asynchronous callback fills the shared data field and attaches a fresh MesAdapter, which reads
 * data for every row. The click handler indexes the same data by row position.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.two.gongqiu.activity.Gongqiu_XiangxiMainActivity;
import com.example.administrator.sdsweather.main.two.gongqiu.entity.Gongqiu_chushou;
import com.example.administrator.sdsweather.model.GongQiuModel;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.TobaccoNet;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.SimpleHUD;

import java.io.Serializable;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

@SuppressLint("NewApi")
public class SupplydemandFragment_chushou extends Fragment {
    private ListView list;
    List<Gongqiu_chushou> shuju;
    private String result;
    private MesAdapter adapter;
    /**
     * Null until the first successful response; the adapter and the click handler both index it by
     * list position, and no rows exist before it is set.
     */
    private List<GongQiuModel.OBean> data;

    /**
     * Packs cc into the arguments bundle under key "cc", which the framework keeps across fragment
     * recreation.
     */
    public static SupplydemandFragment_chushou getInstance(String cc) {
        SupplydemandFragment_chushou frag = new SupplydemandFragment_chushou();
        Bundle bao = new Bundle();
        bao.putString("cc", cc);
        frag.setArguments(bao);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_supplydemand_gongqiuzi,
                null);
        list = (ListView) v.findViewById(R.id.list_list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The cast requires the item to be Serializable at runtime; otherwise a
                // ClassCastException is thrown on tap.
                bundle.putSerializable("dxq", (Serializable) data.get(position));
                intent.putExtras(bundle);
                intent.setClass(getActivity(), Gongqiu_XiangxiMainActivity.class);
                // The type extra is "chushou" here and "qiugou" in the sibling list, so the same
                // detail screen receives both kinds.
                intent.putExtra("type", "chushou");
                startActivity(intent);
            }
        });
        // Loading starts whenever the view is created, so a recreated view sends a new request.
        wangluowenti();
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void wangluowenti() {
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getActivity());
        String ff = ww.isOpenNetWork();
        // A non-null result from isOpenNetWork is taken as connected; null skips the request
        // entirely.
        if (ff != null) {
            testAsync();
        } else {
            wangluo();
        }
    }

    public void wangluo() {
        Toast.makeText(getActivity(), "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }

    public void sile() {
        Toast.makeText(getActivity(), "网络出现异常，请稍候！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void testAsync() {
        SimpleHUD.showLoadingMessage(getActivity(), "正在加载...", true);
        final Retrofit retrofit = RetrofitU.create();
        TobaccoNet netInterface = retrofit.create(TobaccoNet.class);
        Call<GongQiuModel> call = netInterface.getSaleDate("1");
        call.enqueue(new Callback<GongQiuModel>() {
            @Override
            public void onResponse(Call<GongQiuModel> call, Response<GongQiuModel> response) {
                // The reply can arrive after the fragment is detached. getActivity is then null
                // and every later step needs it, so the callback stops here.
                if (getActivity() == null) {
                    return;
                }
                SimpleHUD.dismiss(getActivity());
                if (response.body() != null && !"".equals(response.body())) {
                    // Only e equal to 1 counts as success. Any other code, like a null item list,
                    // shows the no-data toast, while a null body shows nothing.
                    if (1 == response.body().getE()) {
                        if (response.body().getO() == null) {
                            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                        } else {
                            data = response.body().getO();
                            // Each success builds a new adapter over the new list, replacing
                            // whatever rows were shown.
                            adapter = new MesAdapter();
                            list.setAdapter(adapter);
                        }

                    } else {
                        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GongQiuModel> call, Throwable throwable) {
                if (getActivity() == null) {
                    return;
                }
                SimpleHUD.dismiss(getActivity());
                // On failure the HUD is closed and the try-later message is shown; data keeps its
                // previous value.
                sile();
            }
        });

    }

    class MesAdapter extends BaseAdapter {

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
        public View getView(int position, View convertView, ViewGroup parent) {
            GongQiuModel.OBean map = data.get(position);
            // Rows are reused when the list supplies a recycled view; only a null convertView is
            // inflated.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(
                        R.layout.fragment_supplydemand_list, null);
            }
            TextView tvTitle = (TextView) convertView.findViewById(R.id.riqi);
            TextView tvContent = (TextView) convertView
                    .findViewById(R.id.neirong);
            ImageView iv = (ImageView) convertView
                    .findViewById(R.id.gongqiutu);
            tvTitle.setText(map.getPublishTime());
            tvContent.setText(map.getThisDesc());
            // Every row gets the same fixed picture, independent of the item.
            iv.setImageResource(R.drawable.qiugoutu);
            return convertView;
        }
    }
}
