/*
 * Shows a ranked gallery of manor photos: a strip of the top three entries with names, like
 * counts, photos, avatars and like icons, and a pull-to-refresh grid of the later entries.
 * onCreate reads the user id, then init binds views and, when a network is reported, starts
 * testAsync2 for the strip and findPHB for the first grid page, both through getFineview. Header
 * refresh empties the grid and reloads both from page 1; footer refresh loads the page held in
 * pages. Taps on a strip entry or grid cell open Xiangxi_MainActivity with a manor id, and like
 * icons send a like and raise the shown count.
 */
package com.example.administrator.sdsweather.main.two.zhongzhi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.two.zhongzhi.service.Fruit_img;
import com.example.administrator.sdsweather.main.two.zhongzhi.service.Furit_Img_Service;
import com.example.administrator.sdsweather.main.two.zhongzhi.utils.Furit_GridView;
import com.example.administrator.sdsweather.main.two.zhongzhi.utils.ImageGridViewAdapter_ZM;
import com.example.administrator.sdsweather.model.ManorImg;
import com.example.administrator.sdsweather.net.TobaccoNet;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.Other_Guoyuan_PullToRefreshView;
import com.example.administrator.sdsweather.util.RetrofitManager;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.example.administrator.sdsweather.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own listener for grid item taps, like-icon clicks and both pull-to-refresh
 * directions; these are registered in onCreate and WZjianT.
 */
public class Other_MainActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, Other_Guoyuan_PullToRefreshView.OnFooterRefreshListener, Other_Guoyuan_PullToRefreshView.OnHeaderRefreshListener {

    //	数据
    private List<ManorImg> bitmapImgs = new ArrayList<>();
    /**
     * Static, so the id outlives this screen and is shared by every instance; getinfomation
     * overwrites it on each onCreate, using an empty string when none is stored.
     */
    public static String userinfoId = "";
    private SharedPreferences setting;
    //	瀑布流用到的
    private TextView zuimei_wangwuT;
    private TextView zuimei_yisiT;
    /**
     * Pull-to-refresh container whose header and footer callbacks are onHeaderRefresh and
     * onFooterRefresh.
     */
    Other_Guoyuan_PullToRefreshView mPullToRefreshView;
    private TextView textview1;
    /**
     * Grid adapter over bitmapImgs; findPHB appends to that list and onHeaderRefresh clears it,
     * each followed by notifyDataSetChanged.
     */
    private ImageGridViewAdapter_ZM adapter2;
    private String ZYid;
    private ImageView dianzantu_one;
    private ImageView dianzantu_two;
    private ImageView dianzantu_tree;
    private String ZYid1;
    private String ZYid2;
    private String ZYid3;
    private TextView goodCount1;
    private TextView goodCount2;
    private TextView goodCount3;
    public static final String SDCARD_PATH = Environment.getExternalStorageDirectory().toString();
    //	sdcard上的图片目录
    public static final String IMAGES_FOLDER = SDCARD_PATH + File.separator + "demo" + File.separator + "images" + File.separator;
    private Furit_GridView photos;
    private String id1;
    private String id2;
    private String id3;
    private ImageView imageView2;
    private DataAdapter adapter;
    //    庄园图片与名称
    private ImageView diyiditu;
    private TextView manorName;
    /**
     * Item count returned by DataAdapter.getCount.
     */
    private int count = 1;
    private RelativeLayout shangbianlan;
    /**
     * Reset by findPHB before each request: 11 for page 1, 10 for any later page.
     */
    private int rows = 10;
    /**
     * Next grid page to request; findPHB advances it only after a successful non-empty response,
     * and onHeaderRefresh resets it to 1.
     */
    private int pages = 1;
    /**
     * Top-three entries from testAsync2; null until that response arrives, which onClick checks
     * before using it.
     */
    List<ManorImg> man;
    /**
     * Both calls are kept so that a new request can cancel the one still pending and onDestroy can
     * cancel both.
     */
    private Call<String> phbCall;
    private Call<String> topCall;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_othermain);
        mPullToRefreshView = (Other_Guoyuan_PullToRefreshView) findViewById(R.id.main_pull_refresh_view);
        // Must run before init, because init starts the requests that send userinfoId.
        getinfomation();
        init();
        mPullToRefreshView.setOnFooterRefreshListener(Other_MainActivity.this);
        mPullToRefreshView.setOnHeaderRefreshListener(Other_MainActivity.this);
        // These run after init has only queued the requests, so the responses, delivered later on
        // the main thread, replace these values; a strip tap before then passes a single space as
        // the id.
        ZYid1 = " ";
        ZYid2 = " ";
        ZYid3 = " ";
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Moves focus to the top bar on each resume; making it focusable in touch mode lets
        // requestFocus succeed even while the user is touching the screen.
        setDefaultFocusable();
    }

    private void setDefaultFocusable() {
        shangbianlan = (RelativeLayout) findViewById(R.id.shangbianlan);
        shangbianlan.setFocusable(true);
        shangbianlan.setFocusableInTouchMode(true);
        shangbianlan.requestFocus();
    }

    private void init() {
        textview1 = (TextView) findViewById(R.id.textView1);
        zuimei_yisiT = (TextView) findViewById(R.id.zuimei_yisiT);
        zuimei_wangwuT = (TextView) findViewById(R.id.zuimei_wangwuT);
        photos = (Furit_GridView) findViewById(R.id.myGridView);
        dianzantu_one = (ImageView) findViewById(R.id.dianzantu_one);
        dianzantu_two = (ImageView) findViewById(R.id.dianzantu_two);
        dianzantu_tree = (ImageView) findViewById(R.id.dianzantu_tree);
        goodCount1 = (TextView) findViewById(R.id.dianzanshu_one);
        goodCount2 = (TextView) findViewById(R.id.dianzanshu_two);
        goodCount3 = (TextView) findViewById(R.id.dianzanshu_tree);

        // The grid is bound before any request starts, so responses only need to fill bitmapImgs
        // and notify.
        adapter2 = new ImageGridViewAdapter_ZM(getApplicationContext(), photos, bitmapImgs);
        photos.setAdapter(adapter2);    //瀑布流adapter

        wangluowenti();
        WZjianT();
    }

    //    获取用户id
    private void getinfomation() {
        setting = getSharedPreferences("login_usernames", Context.MODE_PRIVATE);
        userinfoId = setting.getString("userinfoId", "");
    }

    public void fanhui(View v) {
        finish();
    }

    //    调详细
    public void tiaoxiangxin1(View v) {
        // Opens the detail screen for the first strip entry with ZYid1, set by testAsync2;
        // tiaoxiangxin2 and tiaoxiangxin3 do the same with ZYid2 and ZYid3.
        Intent i = new Intent();
        i.setClass(Other_MainActivity.this, Xiangxi_MainActivity.class);
        i.putExtra("id", ZYid1);
        startActivity(i);
    }

    //    调动详细
    public void tiaoxiangxin2(View v) {
        Intent i = new Intent();
        i.setClass(Other_MainActivity.this, Xiangxi_MainActivity.class);
        i.putExtra("id", ZYid2);
        startActivity(i);
    }

    //调详细
    public void tiaoxiangxin3(View v) {
        Intent i = new Intent();
        i.setClass(Other_MainActivity.this, Xiangxi_MainActivity.class);
        i.putExtra("id", ZYid3);
        startActivity(i);
    }

    //    判断是否有网
    public void wangluowenti() {
        NetWorkAndGpsUtil ww = new NetWorkAndGpsUtil(this);
        // A non-null result is taken as a working connection; with null, only the error toast is
        // shown and no request is made.
        String ff = ww.isOpenNetWork();
        if (ff != null) {
            // Both requests show the loading HUD, and whichever response comes first dismisses it.
            testAsync2();
            findPHB();
        } else {
            wangluo();
        }
    }

    //    网络有问题
    public void wangluo() {
        Toast.makeText(getApplicationContext(), "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }

    //    监听  用于瀑布流里面的点击跳转详细
    private void WZjianT() {
        photos.setOnItemClickListener(this);
        dianzantu_one.setOnClickListener(this);
        dianzantu_two.setOnClickListener(this);
        dianzantu_tree.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Cancelled calls still reach onFailure, which returns early when isCanceled is true, so
        // no toast appears after the screen is gone.
        if (phbCall != null) {
            phbCall.cancel();
        }
        if (topCall != null) {
            topCall.cancel();
        }
        super.onDestroy();
    }

    //    发起热门服务请求
    private void findPHB() {
        SimpleHUD.showLoadingMessage(this, "正在加载...", true);
        TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        // Page 1 asks for 11 rows because its first three are the strip entries and are dropped
        // below, leaving 8 for the grid; the code also treats page 2's first row as already shown
        // on page 1 and drops it.
        if (pages == 1) {
            rows = 11;
        } else {
            rows = 10;
        }
        // Captured so the callback trims rows and advances pages by the page that was actually
        // requested.
        final int page = pages;
        // A second footer pull before the first reply cancels the first call; since pages has not
        // advanced yet, the same page is asked again and nothing is added twice.
        if (phbCall != null) {
            phbCall.cancel();
        }
        Call<String> call = tobaccoNet.getFineview(userinfoId, page + "", rows + "");
        phbCall = call;
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SimpleHUD.dismiss(Other_MainActivity.this);
                // The HUD is already dismissed, so an empty or "null" body just ends the request
                // with no message.
                if (response.body() == null || "null".equals(response.body())) {
                    return;
                }
                // Bodies of at most two characters or starting with 404 are ignored silently, and
                // pages stays as it was.
                if (response.body().length() <= 2 || response.body().startsWith("404")) {
                } else {
                    // Only a status of "1" goes on; any other value leaves the grid and pages
                    // unchanged.
                    String resultE = Furit_Img_Service.getE(response.body());
                    if ("1".equals(resultE)) {
                        String resultO = Furit_Img_Service.getO(response.body());
                        if (resultO == null || "".equals(resultO) || "null".equals(resultO)) {
                            return;
                        }
                        // If the payload has no list or fails to parse, jsonlist stays empty, so
                        // the "no more" check below is skipped and parsing carries on.
                        String jsonlist = "";
                        try {
                            JSONObject jsonObject = new JSONObject(resultO);
                            jsonlist = jsonObject.get("list").toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // An empty list shows the "no more" toast and keeps pages, so the next
                        // footer pull asks for the same page.
                        if ("[]".equals(jsonlist)) {
                            Utils.showToast(Other_MainActivity.this, "没有更多了");
                            return;
                        }
                        List<ManorImg> list = Fruit_img.findAllBlogs3(resultO);
                        // 第一页的前三条已在顶部展示
                        if (page == 1) {
                            // A first page with fewer than three rows is kept whole.
                            if (list.size() >= 3) {
                                list.remove(0);
                                list.remove(0);
                                list.remove(0);
                            }
                        }
                        // 第二页的第一条已在第一页中
                        if (page == 2 && !list.isEmpty()) {
                            list.remove(0);
                        }
                        bitmapImgs.addAll(list);
                        // Set from the captured page, so the next footer pull asks for the page
                        // after the one just added.
                        pages = page + 1;
                        adapter2.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // A cancelled call was replaced by a newer request or the screen is closing, so it
                // neither dismisses the HUD nor shows the network toast.
                if (call.isCanceled()) {
                    return;
                }
                SimpleHUD.dismiss(Other_MainActivity.this);
                wangluo();
            }
        });
    }


    //    发起热门服务请求
    private void testAsync2() {
        SimpleHUD.showLoadingMessage(this, "正在加载...", true);
        TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
        if (topCall != null) {
            topCall.cancel();
        }
        // Always page 1 with 3 rows: the three entries shown in the strip.
        Call<String> call = tobaccoNet.getFineview(userinfoId, 1 + "", 3 + "");
        topCall = call;
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                SimpleHUD.dismiss(Other_MainActivity.this);
                if (response.body() == null || "null".equals(response.body())) {
                    return;
                }
                if (response.body().length() <= 2 || response.body().startsWith("404")) {
                } else {
                    String resultE = Furit_Img_Service.getE(response.body());
                    if ("1".equals(resultE)) {
                        // The list is kept in man for onClick and testAsync3, which update its
                        // isZan flags after a like.
                        man = Fruit_img.findAllBlogs3(Furit_Img_Service.getO(response.body()));
                        // With fewer than three entries the strip keeps its layout defaults, and
                        // the like icons do nothing because onClick returns early.
                        if (man.size() >= 3) {
                            textview1.setText(man.get(0).getName());
                            zuimei_yisiT.setText(man.get(1).getName());
                            zuimei_wangwuT.setText(man.get(2).getName());

                            goodCount1.setText(man.get(0).getGoodCount());
                            goodCount2.setText(man.get(1).getGoodCount());
                            goodCount3.setText(man.get(2).getGoodCount());

                            ZYid1 = man.get(0).getManorId();
                            ZYid2 = man.get(1).getManorId();
                            ZYid3 = man.get(2).getManorId();

                            id1 = man.get(0).getRid();
                            id2 = man.get(1).getRid();
                            id3 = man.get(2).getRid();

                            if (id1 == " " || id2 == " " || id3 == " ") {

                            } else {
                                showZan(man.get(0).getIsZan(), dianzantu_one);
                                showZan(man.get(1).getIsZan(), dianzantu_two);
                                showZan(man.get(2).getIsZan(), dianzantu_tree);
                            }

                            // Indexes 0, 1 and 2 pick the strip's photo and name views; the photo
                            // is loaded from UPLOADMANORIMGBASEPATH plus addr only when addr is
                            // non-empty and not the text "null", while the name is set in every
                            // case.
                            for (int i = 0; i < man.size(); i++) {
                                if (i == 0) {
                                    diyiditu = (ImageView) findViewById(R.id.diyiTT);
                                    manorName = (TextView) findViewById(R.id.zizi_one);
                                }
                                if (i == 1) {
                                    diyiditu = (ImageView) findViewById(R.id.zhong1);
                                    manorName = (TextView) findViewById(R.id.zizi_two);
                                }
                                if (i == 2) {
                                    diyiditu = (ImageView) findViewById(R.id.zhong2);
                                    manorName = (TextView) findViewById(R.id.zizi_tree);
                                }
                                if (!"".equals(man.get(i).getAddr()) && !"null".equals(man.get(i).getAddr()) && man.get(i).getAddr().length() > 0) {
                                    Glide.with(Other_MainActivity.this).load(SharedPreferencesUtils.UPLOADMANORIMGBASEPATH + man.get(i).getAddr()).into(diyiditu);
                                }
                                manorName.setText(man.get(i).getManorName());
                            }

                            // Same index mapping for the avatar views, loading img relative to
                            // UPLOADPERSONIMGBASEPATH under the same non-empty and non-"null"
                            // rule.
                            for (int i = 0; i < man.size(); i++) {
                                if (i == 0) {
                                    imageView2 = (ImageView) findViewById(R.id.diyitouxiang);
                                }
                                if (i == 1) {
                                    imageView2 = (ImageView) findViewById(R.id.zuimei_touxianger);
                                }
                                if (i == 2) {
                                    imageView2 = (ImageView) findViewById(R.id.zuimei_touxiangwu);
                                }
                                if (!"".equals(man.get(i).getImg()) && !"null".equals(man.get(i).getImg()) && man.get(i).getImg().length() > 0) {
                                    Glide.with(Other_MainActivity.this).load(SharedPreferencesUtils.UPLOADPERSONIMGBASEPATH + man.get(i).getImg()).into(imageView2);
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                if (call.isCanceled()) {
                    return;
                }
                SimpleHUD.dismiss(Other_MainActivity.this);
                wangluo();
            }
        });
    }

    //    是否赞
    private void showZan(String isZan, ImageView imageView) {
        // Only "0" shows the not-liked icon; any other value, including null, shows the liked one.
        if ("0".equals(isZan)) {
            imageView.setImageResource(R.drawable.dianzan_no);
        } else {
            imageView.setImageResource(R.drawable.dianzan_ok);
        }
    }

    //    adapter的数据加载类
    public class DataAdapter extends BaseAdapter {
        /**
         * Reports count items, initially 1, and inflates grid_item or reuses convertView without
         * binding any data to it.
         */
        Context mContext;

        public DataAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return count;
        }


        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            //初始化每个item项
            View view;
            if (convertView == null) {
                view = View.inflate(mContext, R.layout.grid_item, null);
            } else {
                view = convertView;
            }
            return view;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes bitmapImgs, which holds the grid rows after the strip entries were
        // trimmed, so it yields that cell's manor id.
        ZYid = bitmapImgs.get(position).getManorId();
        Intent i = new Intent();
        i.setClass(Other_MainActivity.this, Xiangxi_MainActivity.class);
        i.putExtra("id", ZYid);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        // 前三名数据尚未加载
        if (man == null || man.size() < 3) {
            return;
        }
        // Each like icon maps to its strip index, passing that entry's rid, its count view and its
        // icon.
        if (v == dianzantu_one) {
            testAsync3(dianzantu_one, goodCount1, man.get(0).getRid(), man, 0);
        }
        if (v == dianzantu_two) {
            testAsync3(dianzantu_two, goodCount2, man.get(1).getRid(), man, 1);
        }
        if (v == dianzantu_tree) {
            testAsync3(dianzantu_tree, goodCount3, man.get(2).getRid(), man, 2);
        }
    }

    //点赞
    private void testAsync3(ImageView dianzan, TextView te, String tupianId1, List<ManorImg> data, int position) {
        // An entry already marked "1" locally is refused with a toast, and no request is sent.
        if ("1".equals(data.get(position).getIsZan())) {
            Toast.makeText(this, "已经赞过了!", Toast.LENGTH_SHORT).show();
        } else {
            TobaccoNet tobaccoNet = RetrofitManager.getInstance().getRetrofit().create(TobaccoNet.class);
            Call<String> call = tobaccoNet.DianZan(tupianId1, userinfoId);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    String resultE = Furit_Img_Service.getE(response.body());
                    // Only a status of "0" counts as failure; any other status is treated as a
                    // successful like.
                    if ("0".equals(resultE)) {
                        Toast.makeText(Other_MainActivity.this, "网络连接失败!请检查网络再试!", Toast.LENGTH_SHORT).show();
                    } else {
                        // Marking the entry lets the check above refuse a second tap without a
                        // request; the count is raised from the text shown, so "12" becomes "13".
                        data.get(position).setIsZan("1");
                        String dianzanshu = (String) te.getText();
                        int dz = Integer.parseInt(dianzanshu) + 1;
                        te.setText(dz + "");
                        dianzan.setImageResource(R.drawable.dianzan_ok);
                    }
                }

                // A failed request changes nothing and shows no message, so the icon and count
                // keep their old state.
                @Override
                public void onFailure(Call<String> call, Throwable throwable) {

                }
            });
        }
    }


    //  刷新
    @Override
    public void onHeaderRefresh(Other_Guoyuan_PullToRefreshView view) {
        //刷新
        pages = 1;
        // Clearing before reloading keeps old rows from mixing with page 1; wangluowenti reloads
        // the strip and page 1, or only shows a toast when offline.
        bitmapImgs.clear();
        adapter2.notifyDataSetChanged();
        wangluowenti();
        // The header indicator closes after a fixed 1000 ms, whether or not the response has
        // arrived.
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mPullToRefreshView.onHeaderRefreshComplete();
            }
        }, 1000);
    }

    //  加载
    @Override
    public void onFooterRefresh(Other_Guoyuan_PullToRefreshView view) {
        // Loads the page held in pages; the footer indicator likewise closes after 1000 ms
        // regardless of the request.
        findPHB();
        mPullToRefreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mPullToRefreshView.onFooterRefreshComplete();
            }
        }, 1000);
    }


}
