/*
 * Lists items fetched from the server with type code "2" and opens the shared detail screen for a
 * tapped row. onCreateView only builds the list and its click handler. onStart checks connectivity
 * and calls testAsync, so the list is refetched every time the fragment starts again, for example
 * after returning from the detail screen. The callback stores the reply in data and attaches a new
 * MesAdapter; both the adapter and the click handler read that field by row position.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.example.administrator.sdsweather.main.two.gongqiu.entity.Gongqiu_qiugou;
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
public class SupplydemandFragment_qiugou extends Fragment {
    private ListView list;
    List<Gongqiu_qiugou> shuju;
    private String result;
    private MesAdapter adapter;
    /**
     * Stays null until a successful reply; rows, and so clicks, exist only after it is set.
     */
    private List<GongQiuModel.OBean> data;

    /**
     * Stores cc in the arguments bundle under key "cc", which the framework keeps when the
     * fragment is recreated.
     */
    public static SupplydemandFragment_qiugou getInstance(String cc) {
        SupplydemandFragment_qiugou frag = new SupplydemandFragment_qiugou();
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
                // The selected item is cast to Serializable for the bundle, which throws
                // ClassCastException at runtime if it does not implement that interface.
                bundle.putSerializable("dxq", (Serializable) data.get(position));
                intent.putExtras(bundle);
                intent.setClass(getActivity(), Gongqiu_XiangxiMainActivity.class);
                // Marks which list the item came from; the sibling list sends "chushou" to the
                // same screen.
                intent.putExtra("type", "qiugou");
                startActivity(intent);
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        // Fetching here, before super.onStart, means each start issues a new request and shows the
        // loading HUD again.
        wangluowenti();

        super.onStart();
    }

    public void wangluowenti() {
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(getActivity());
        String ff = ww.isOpenNetWork();
        // A null result from isOpenNetWork is read as no network: the toast is shown and no
        // request is made.
        if (ff != null) {
            testAsync();
        } else {
            wangluo();
        }
    }

    public void wangluo() {
        Toast.makeText(getActivity(), "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void testAsync() {
        SimpleHUD.showLoadingMessage(getActivity(), "正在加载...", true);
        final Retrofit retrofit = RetrofitU.create();
        TobaccoNet netInterface = retrofit.create(TobaccoNet.class);
        // Code "2" selects this list's items; the sibling fragment requests code "1" through the
        // same call.
        Call<GongQiuModel> call = netInterface.getSaleDate("2");
        call.enqueue(new Callback<GongQiuModel>() {
            @Override
            public void onResponse(Call<GongQiuModel> call, Response<GongQiuModel> response) {
                // If the fragment was detached while the request ran, getActivity is null, so
                // nothing is dismissed or shown.
                if (getActivity() == null) {
                    return;
                }
                SimpleHUD.dismiss(getActivity());
                if (response.body() != null) {
                    // Only e equal to 1 is treated as success. Other codes and a null item list
                    // both show the no-data toast, and a null body shows nothing after the HUD is
                    // closed.
                    if (1 == response.body().getE()) {
                        if (response.body().getO() == null) {
                            Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                        } else {
                            // The previous list and adapter are replaced outright on each
                            // successful start.
                            data = response.body().getO();
                            adapter = new MesAdapter();
                            list.setAdapter(adapter);
                        }

                    } else {
                        Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<GongQiuModel> call, Throwable t) {
                // String.valueOf guards against a null message, which Log.e would otherwise
                // reject. The HUD is dismissed and a network message is shown on this path.
                Log.e("dxq", String.valueOf(t.getMessage()));
                // The log call above needs no activity, so it runs even when the fragment is
                // already detached.
                if (getActivity() == null) {
                    return;
                }
                SimpleHUD.dismiss(getActivity());
                // This is the same text as the no-connection toast, so the user cannot tell a
                // failed request from a missing network.
                wangluo();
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
            // Only a null convertView is inflated; recycled rows are rebound in place.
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
            // Every row shows the same fixed picture, whatever the item.
            iv.setImageResource(R.drawable.qiugoutu);
            return convertView;
        }
    }
}
