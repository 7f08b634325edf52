/*
 * Lists the current user's records page by page in a RefreshListView, with keyword search,
 * pull-to-refresh, load-more and a button that opens the new-application screen. Every fetch goes
 * through testAsync_dingsun, which sends page, ROWS, the stored userId and the trimmed search
 * text. It appends the parsed records to the shared data list and posts a message code to
 * mHandler, which decides how the list is redrawn and scrolled. Callers set paging state before
 * the call: refresh and search clear data and set page to 1, while load-more increments page and
 * its failure path steps it back. Tapping a row passes that record to DingSun_XiangQingActivity,
 * and onDestroy cancels the pending call.
 */
package com.example.administrator.sdsweather.main.four.dingsun.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.four.dingsun.entity.YuanChengDingSun;
import com.example.administrator.sdsweather.main.four.dingsun.service.YuanChangDingSunservice;
import com.example.administrator.sdsweather.net.TobaccoNet;
import com.example.administrator.sdsweather.util.RetrofitManager;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.example.administrator.sdsweather.util.Utils;
import com.example.administrator.sdsweather.util.listview.RefreshListView;
import com.gyf.barlibrary.ImmersionBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Response;

public class YuanChengDingSunMainActivity extends BaseActivity implements RefreshListView.OnRefreshListener,
        RefreshListView.OnLoadMoreListener {
    private EditText et_content;
    private RefreshListView mListView;
    private TextView sousuo;
    private TextView xinjianshenqing;
    private DingSunAdapter newsAdapter;
    private SharedPreferences setting;
    AsyncTask<String, Long, String> task;
    private Call<String> dingSunCall;
    /**
     * Stays true until the first LOAD_OK message, which attaches the adapter again, redraws and
     * then clears the flag.
     */
    private boolean isFirst = true;
    /**
     * These message codes also serve as the type argument of testAsync_dingsun; SEARCH is used
     * only as a type, because its result is posted as REFRESH_COMPLETE.
     */
    private final static int REFRESH_COMPLETE = 0;
    private final static int LOAD_COMPLETE = 1;
    private final static int LOAD_OK = 2;
    private static final int SEARCH = 3;

    private String userId;
    /**
     * Backs the adapter; init replaces it with a new list, but the adapter reads this field on
     * every call and so sees the current list.
     */
    private List<YuanChengDingSun> data = new ArrayList<>();
    private View top;
    /**
     * Page size sent with each request; page counts from 1 and only onLoadMore moves it above 1.
     */
    private int ROWS = 10;
    private int page = 1;
    private String hear_1="未处理";
    private String hear_2="已处理";
    private String hear_3="受理";
    private String hear_4="不受理";
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_COMPLETE:
                    mListView.setOnRefreshComplete();
                    newsAdapter.notifyDataSetChanged();
                    // After a refresh the list scrolls back to its top row.
                    mListView.setSelection(0);
                    break;
                case LOAD_COMPLETE:
                    mListView.setOnLoadMoreComplete();
                    newsAdapter.notifyDataSetChanged();
                    // After load-more the selection moves to position data.size(), for example 20
                    // once two full pages of 10 are loaded.
                    mListView.setSelection(data.size());
                    break;
                case LOAD_OK:
                    if (isFirst) {
                        mListView.setAdapter(newsAdapter);
                        newsAdapter.notifyDataSetChanged();
                        isFirst = false;
                    }
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuan_chengdingsunmain);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        top = findViewById(R.id.top);
        ImmersionBar.with(this).statusBarView(top).init();
        init();
        // Listeners are attached after init, which looks up the views they are set on.
        addOnclick();
        // Offline, no request is made; the adapter is already attached in init.
        wangluowenti();
    }

    private void addOnclick() {
        xinjianshenqing.setOnClickListener(this);
        sousuo.setOnClickListener(this);
    }

    public void wangluowenti() {
        boolean flag = Utils.isOnline(this);
        if (flag) {
            testAsync_dingsun(LOAD_OK);
        } else {
            wangluo();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (task != null) {
            if (task.getStatus() != AsyncTask.Status.FINISHED) {
                task.cancel(true);
            }
        }
        if (dingSunCall != null) {
            dingSunCall.cancel();
        }
    }

    private void testAsync_dingsun(final int type) {
        // The loading HUD is shown for every fetch type, including pull-to-refresh and load-more.
        SimpleHUD.showLoadingMessage(this, "正在加载...", true);
        TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        // The search text is trimmed, so a box holding only spaces searches with an empty string.
        String name = et_content.getText().toString().trim();
        Call<String> call = tobaccoNet.getDingSun("" + page, "" + ROWS, userId, name);
        // Only the latest call is kept, so onDestroy cancels just that one.
        dingSunCall = call;
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SimpleHUD.dismiss(YuanChengDingSunMainActivity.this);
                SimpleHUD.context = null;
                // A null, empty or literal "null" body ends both the refresh and load-more states
                // without changing data.
                if (response.body() != null && !"null".equals(response.body()) && !"".equals(response.body())) {
                    String resultE = YuanChangDingSunservice.getE(response.body());
                    if ("0".equals(resultE) && "".equals(resultE)) {
                        newsAdapter.notifyDataSetChanged();
                        mListView.setOnLoadMoreComplete();
                        mListView.setOnRefreshComplete();
                    } else {
                        // Every type appends to data; refresh and search start from a fresh first
                        // page only because their callers cleared data beforehand.
                        List<YuanChengDingSun> chaxunList = YuanChangDingSunservice.getYuanChengDingSunList_byresult(response.body());
                        if (type == LOAD_OK) {
                            data.addAll(chaxunList);
                            mHandler.sendEmptyMessage(LOAD_OK);
                        } else if (type == REFRESH_COMPLETE) {
                            data.addAll(chaxunList);
                            mHandler.sendEmptyMessage(REFRESH_COMPLETE);
                        } else if (type == LOAD_COMPLETE) {
                            data.addAll(chaxunList);
                            mHandler.sendEmptyMessage(LOAD_COMPLETE);
                        } else if (type == SEARCH) {
                            data.addAll(chaxunList);
                            // Search results go through the refresh handling, so the list scrolls
                            // back to the top.
                            mHandler.sendEmptyMessage(REFRESH_COMPLETE);
                        }
                    }
                } else {
                    newsAdapter.notifyDataSetChanged();
                    mListView.setOnLoadMoreComplete();
                    mListView.setOnRefreshComplete();
                }

            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                Log.e("hhy", throwable.toString());
                // A call cancelled in onDestroy returns here before any UI work.
                if (call.isCanceled()) {
                    return;
                }
                SimpleHUD.dismiss(YuanChengDingSunMainActivity.this);
                SimpleHUD.context = null;
                // A failed load-more undoes its increment so the next attempt asks for the same
                // page: if page 3 fails, page returns to 2 and the next onLoadMore requests 3
                // again.
                if (type == LOAD_COMPLETE) {
                    page--;
                }
                newsAdapter.notifyDataSetChanged();
                mListView.setOnLoadMoreComplete();
                mListView.setOnRefreshComplete();
            }
        });
    }

    public void wangluo() {
        Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }


    public void dingsun_finish(View v) {
        finish();
    }

    private void init() {
        newsAdapter = new DingSunAdapter();
        sousuo = findViewById(R.id.sousuo);
        et_content = findViewById(R.id.et_content);
        et_content.clearFocus();
        data = new ArrayList<>();
        mListView = findViewById(R.id.listviews);
        mListView.setOnRefreshListener(this);
        mListView.setOnLoadMoreListener(this);
        mListView.setAdapter(newsAdapter);
        xinjianshenqing = (TextView) findViewById(R.id.xinjianshenqing);
        // userId is read from the "login_usernames" preferences under "userinfoId" and is an empty
        // string when nothing was stored there.
        setting = this.getSharedPreferences("login_usernames", MODE_PRIVATE);
        userId = setting.getString("userinfoId", "");
        et_content.setOnKeyListener(keyListener);
        mListView.setOnItemClickListener(listItem);
    }

    View.OnKeyListener keyListener = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter clears the list, resets page and searches from the first page.
            if (event.getAction() == KeyEvent.ACTION_DOWN && KeyEvent.KEYCODE_ENTER == keyCode) {
                data.clear();
                page = 1;
                testAsync_dingsun(SEARCH);
            }
            // Returning false leaves the key event unconsumed, so the EditText still handles it.
            return false;
        }
    };

    AdapterView.OnItemClickListener listItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            //跳转到详情界面
            Intent intent = new Intent();
            intent.setClass(YuanChengDingSunMainActivity.this, DingSun_XiangQingActivity.class);
            Bundle bundle = new Bundle();
            // The clicked position is one more than the data index, so row 1 opens data.get(0);
            // the record must be Serializable for the cast to succeed.
            bundle.putSerializable("wpcell", (Serializable) data.get(position - 1));
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
    };

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.sousuo:
                data.clear();
                page = 1;
                testAsync_dingsun(SEARCH);
                break;
            case R.id.xinjianshenqing:
                // Before the new-application screen opens, the shared "temp" preferences are
                // cleared and the change is committed synchronously.
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("temp", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.commit();
                intent.setClass(YuanChengDingSunMainActivity.this, DingSun_ShenQingActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }

    }

    @Override
    public void onRefresh() {
        // page is reset and data cleared before the call, because the response path only appends.
        page = 1;
        data.clear();
        testAsync_dingsun(REFRESH_COMPLETE);
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the call so the request asks for the next page.
        page++;
        testAsync_dingsun(LOAD_COMPLETE);
    }


    /**
     * Reads the activity's data list directly and reuses row views through a ViewHolder stored as
     * each row's tag.
     */
    class DingSunAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }


        @Override
        public Object getItem(int position) {

            return data.get(position);
        }


        @Override
        public long getItemId(int position) {

            // The row id is simply the position.
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewholder;
            if (convertView == null) {
                viewholder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.listview_yuanchengdingsun, null);
                viewholder.dingsun_shenqingnum =
                        (TextView) convertView.findViewById(R.id.dingsun_shenqingnum);
                viewholder.dingsun_shijian = (TextView) convertView.findViewById(R.id.dingsun_shijian);
                viewholder.dingsun_shouli = (TextView) convertView.findViewById(R.id.dingsun_shouli);
                viewholder.dingsun_neirong = (TextView) convertView.findViewById(R.id.dingsun_neirong);
                viewholder.zaihaileixing = (TextView) convertView.findViewById(R.id.zaihaileixing);
                convertView.setTag(viewholder);
            } else {
                viewholder = (ViewHolder) convertView.getTag();
            }

            YuanChengDingSun dingsun = data.get(position);
            viewholder.dingsun_shijian.setText("申请时间:" + dingsun.getDisasterTime());
            // The highlight uses whatever the search box holds when the row is drawn, not the last
            // text that was searched.
            SpannableString s = new SpannableString("标题:" + dingsun.getDisasterDetail());

            // 搜索词按字面匹配，高亮显示
            Pattern p = Pattern.compile(Pattern.quote(et_content.getText().toString()));
            Matcher m = p.matcher(s);
            while (m.find()) {
                int start = m.start();
                int end = m.end();
                s.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            viewholder.dingsun_neirong.setText(s);
            viewholder.zaihaileixing.setText("灾害类型:" + dingsun.getMoId());
            // The status code picks the label, its background and the badge background; a code
            // outside "0" to "3" leaves whatever a recycled row last showed.
            String panduan=dingsun.getHear();
            if("0".equals(panduan)){
                viewholder.dingsun_shouli.setText(hear_1);
                viewholder.dingsun_shouli.setBackgroundResource(R.drawable.weichuli);
                viewholder.dingsun_shenqingnum.setBackgroundResource(R.drawable.weiimg);
            }else if("1".equals(panduan)){
                viewholder.dingsun_shouli.setText(hear_2);
                viewholder.dingsun_shouli.setBackgroundResource(R.drawable.yichuli);
                viewholder.dingsun_shenqingnum.setBackgroundResource(R.drawable.yiimg);
            }else if("2".equals(panduan)){
                viewholder.dingsun_shouli.setText(hear_3);
                viewholder.dingsun_shouli.setBackgroundResource(R.drawable.yitongguobg);
                viewholder.dingsun_shenqingnum.setBackgroundResource(R.drawable.yitongimg);
            }else if("3".equals(panduan)){
                viewholder.dingsun_shouli.setText(hear_4);
                viewholder.dingsun_shouli.setBackgroundResource(R.drawable.weitongguobg);
                viewholder.dingsun_shenqingnum.setBackgroundResource(R.drawable.weitongimg);
            }
            return convertView;
        }

        public class ViewHolder {
            public TextView dingsun_shenqingnum;//申请单号
            public TextView dingsun_shijian;//发起时间
            public TextView dingsun_neirong;//内容
            public TextView dingsun_shouli;//是否受理

            public TextView zaihaileixing;//灾害类型
        }


    }
}
