/*
 * Shows a pageable list of exchange questions fetched through Retrofit and RxJava, and routes taps
 * to the ask, diagnosis, detail and image-viewer screens. Loading is driven by the page and count
 * fields. onStart and a top pull reset page to 1 and rebuild the list through getJiaoLiuData,
 * while a bottom pull calls getPageJiaoliu to fetch the next page and append it to the same
 * MyAdapter1. Every response drops rows whose isdel is not 0 before they reach the adapter. Each
 * row bind shows a delete control only for the poster, loads the first image with Glide and
 * requests the answer count separately.
 */
package com.example.administrator.sdsweather.main.three.jiaoliu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.model.ManorImg;
import com.example.administrator.sdsweather.model.Rrturn;
import com.example.administrator.sdsweather.model.jiaoliuEntity;
import com.example.administrator.sdsweather.net.HomeNet;
import com.example.administrator.sdsweather.net.Net;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.gyf.barlibrary.ImmersionBar;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * 这是交流主页的activity
 */
public class Activity_Xaiangjiao_Jiaoliu extends BaseActivity implements SwipyRefreshLayout.OnRefreshListener {
    /**
     * Holds the list, paging and delete subscriptions so that onDestroy can dispose them all at
     * once and no callback touches views after the activity is gone.
     */
    final CompositeDisposable sDisposable = new CompositeDisposable();
    /**
     * Replaced by a fresh instance on each successful first-page load; getPageJiaoliu creates one
     * only if none exists yet.
     */
    MyAdapter1 adapter;
    /**
     * One Retrofit instance shared by every request in this activity; each method creates its own
     * service interface from it.
     */
    Retrofit retrofit = RetrofitU.create();
    private TextView topbutton;
    private TextView zhengduanbutton;
    private ListView jlList;
    private SwipyRefreshLayout swipeRefreshLayout;
    /**
     * One-based page index sent with each list request; onStart and a top pull set it back to 1.
     */
    private int page = 1;
    /**
     * Page size sent with every list request.
     */
    private int count = 10;
    /**
     * Image list for the question most recently opened in detail; listItemClick replaces it only
     * when that question has images.
     */
    private ArrayList<ManorImg> OneData = new ArrayList<>();
    //区分该资源是本地还是网络资源
    private String shanchu = "0";

    //设置顶部各个按钮的点击跳转
    @Override
    public void onClick(View v) {
        // Views other than the two buttons share this listener but start nothing.
        Intent intent = new Intent();
        if (v == topbutton) {
            intent.setClass(Activity_Xaiangjiao_Jiaoliu.this, TecActivity_exchange_ask.class);
            startActivity(intent);
        } else if (v == zhengduanbutton) {
            intent.setClass(Activity_Xaiangjiao_Jiaoliu.this, DiagnosisActivity.class);
            startActivity(intent);
        }
    }

    /**
     * init must run before addSwipeRefreshLayout and before onStart, because getJiaoLiuData calls
     * setRefreshing on swipeRefreshLayout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech__exchange__main);
        init();
        addSwipeRefreshLayout();
        //获取当前已解决问题数
        getEmployNum();
    }

    /**
     * 重新获取数据
     */
    @Override
    protected void onStart() {
        // Runs every time the activity becomes visible again, for example after returning from the
        // detail or ask screens, so the list reflects new or deleted questions.
        super.onStart();
        // Resetting page here makes a later bottom pull continue from page 2 rather than from
        // wherever paging had reached.
        page = 1;
        getJiaoLiuData();
    }

    /**
     * 获取当前已解决数
     */
    private void getEmployNum() {
        // All four region values come from the "city" preferences file and are sent together with
        // the user id.
        String userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL");
        String userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince");
        String userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity");
        String userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty");

        // The request runs on the io scheduler and its callbacks run on the main thread.
        HomeNet homeNet = retrofit.create(HomeNet.class);
        homeNet.getEmployNum(MyApp.Userid, "24", userProvince, userCity,
                userCounty, userLevel).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Return>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Return value) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取后台返回的所有咨询信息
     */
    public void getJiaoLiuData() {
        // Without a network no request is made, and the refresh spinner is stopped here because no
        // callback will stop it.
        if (!NetWorkAndGpsUtil.netState()) {
            Toast.makeText(Activity_Xaiangjiao_Jiaoliu.this, "当前无网络！请稍后重试。", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            // Only this first-page load shows the HUD; getPageJiaoliu loads silently behind the
            // spinner.
            SimpleHUD.showLoadingMessage(Activity_Xaiangjiao_Jiaoliu.this, "正在加载...", true);
            Net net = retrofit.create(Net.class);
            //调用网络接口获取数据
            net.getAllJiaoMess(page + "", count + "", "0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<jiaoliuEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            // Registering here lets onDestroy cancel a load that is still pending.
                            sDisposable.add(d);
                        }

                        @Override
                        public void onNext(final jiaoliuEntity value) {
                            // A result counts as valid only when it is non-null and getE() returns
                            // 1; anything else clears the current rows.
                            if (value != null && value.getE() == 1) {
                                // A new adapter replaces the old one, so rows from earlier pages
                                // are dropped instead of being added to.
                                adapter = new MyAdapter1(Activity_Xaiangjiao_Jiaoliu.this);
                                final List<jiaoliuEntity.OBean.ListBean> list = new ArrayList<>();
                                //逻辑删除 过滤掉删除的数据
                                for (int i = 0; i < value.getO().getList().size(); i++) {
                                    // Only rows with isdel equal to 0 are kept; for example, a
                                    // page of 10 rows with 3 flagged yields 7 list entries.
                                    if (value.getO().getList().get(i).getIsdel() == 0) {
                                        list.add(value.getO().getList().get(i));
                                    }
                                }
                                //如果返回数据为空的话则提示“暂无信息”，并清空listView界面数据
                                if (list.size() == 0) {
                                    // Reached both when the server sent no rows and when every row
                                    // was flagged as deleted.
                                    Toast.makeText(Activity_Xaiangjiao_Jiaoliu.this, "暂无信息", Toast.LENGTH_SHORT).show();
                                    // The adapter is attached with the empty list so the ListView
                                    // shows no rows.
                                    adapter.setData(list);
                                    jlList.setAdapter(adapter);
                                    // adapter was assigned just above, so this check always passes
                                    // here; clear empties the same list that setData stored.
                                    if (adapter != null) {
                                        adapter.clear();
                                        adapter.notifyDataSetChanged();
                                    }
                                    swipeRefreshLayout.setRefreshing(false);
                                    // This return skips the HUD line at the end of onNext. The
                                    // loading HUD is then dismissed by onComplete.
                                    return;
                                } else {
                                    //设置adapter的数据并显示
                                    adapter.setData(list);
                                    // setData stores the list object itself, so when
                                    // getPageJiaoliu later calls addData it grows this same list.
                                    // The click listener below therefore also sees appended rows.
                                    jlList.setAdapter(adapter);
                                    adapter.notifyDataSetChanged();
                                    //ListView的item点击跳转
                                    jlList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                            // Any failure while preparing the detail screen, such
                                            // as a time string shorter than 10 characters, is
                                            // caught and printed, and no screen is opened.
                                            try {
                                                //调用listItemClick执行点击跳转
                                                listItemClick(list.get(position));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            } else {
                                // This adapter is the one from an earlier load, if any; clearing
                                // it empties the rows already shown.
                                if (adapter != null) {
                                    adapter.clear();
                                    adapter.notifyDataSetChanged();
                                }
                                Toast.makeText(Activity_Xaiangjiao_Jiaoliu.this, "暂无信息", Toast.LENGTH_SHORT).show();
                            }
                            // Stops the spinner for both the error-code and the non-empty
                            // branches.
                            swipeRefreshLayout.setRefreshing(false);
                            SimpleHUD.dismiss(Activity_Xaiangjiao_Jiaoliu.this);
                        }

                        //加载数据失败时
                        @Override
                        public void onError(Throwable e) {
                            //关闭提示
                            SimpleHUD.dismiss(Activity_Xaiangjiao_Jiaoliu.this);
                            // No toast is shown here; the HUD and spinner are simply closed.
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        // Also closes the HUD for the empty-list branch, which returns before the
                        // dismiss call in onNext.
                        @Override
                        public void onComplete() {
                            //关闭提示
                            SimpleHUD.dismiss(Activity_Xaiangjiao_Jiaoliu.this);
                        }
                    });
        }
    }


    /**
     * 跳转到详情界面
     * @param meses listView控件中的item数据
     */
    public void listItemClick(jiaoliuEntity.OBean.ListBean meses) {
        //地点
        String dizhi = "";
        //账号
        String userId = meses.getUserId() + "";
        //问题ID
        String wentiId = meses.getId() + "";
        //时间
        String time = meses.getTime().substring(0, 10);
        //问题内容
        String info = meses.getInfo();
        //问题大标题
        String title = meses.getTitle();
        // Stays null when the question has no images, and is then passed to the detail screen as
        // null.
        String tu = null;
        // When getImgs() is null, OneData is not rebuilt here.
        if (meses.getImgs() != null) {
            //处理问题详情界面的九宫格图片
            tu = meses.getImgs().toString();
            // Both arrays come from the same comma-separated string, so thumbnail and large image
            // are always equal. For example, "a.jpg,b.jpg" yields two entries, each with imgPath +
            // "a.jpg" or imgPath + "b.jpg" in both fields.
            String[] jiequTu2 = tu.split(",");
            String[] jiequTuBig2 = meses.getImgs().toString().split(",");
            // A new list is built rather than cleared, so a list already handed to a previous
            // Intent is not changed.
            OneData = new ArrayList<>();
            //图片是否为本地图片，目前只有一种网络图片
            String ce;
            // ce copies shanchu: "1" gives "1", any other value gives "0".
            if ("1".equals(shanchu)) {
                ce = "1";
            } else {
                ce = "0";
            }
            //遍历对图片地址和标识进行设置
            for (int i = 0; i < jiequTu2.length; i++) {
                //设置图片的地址
                ManorImg mm = new ManorImg();
                // Server entries are relative names; the shared imgPath prefix turns them into
                // full addresses.
                mm.setAddr(SharedPreferencesUtils.imgPath + jiequTu2[i]);
                mm.setBigImg(SharedPreferencesUtils.imgPath + jiequTuBig2[i]);
                //设置图片的标识
                mm.setRid(ce);
                OneData.add(mm);
            }
        }


        //判断完地址和标识，则转页面
        Intent intent = new Intent();
        // dizhi is always the empty string at this point.
        intent.putExtra("title", title);
        intent.putExtra("dizhi", dizhi);
        intent.putExtra("userId", userId);
        intent.putExtra("info", info);
        intent.putExtra("tu", tu);
        intent.putExtra("time", time);
        Bundle bundle = new Bundle();
        // ArrayList is Serializable, so the image list can travel in the Bundle under "imagesS".
        bundle.putSerializable("imagesS", OneData);
        intent.putExtras(bundle);

        intent.putExtra("wentiId", wentiId);
        intent.setClass(Activity_Xaiangjiao_Jiaoliu.this, ExchangeReviewActivity.class);
        startActivity(intent);
    }

    /**
     * 上拉加载下一页数据
     */
    public void getPageJiaoliu() {
        // The page is not advanced when there is no network, so the next pull retries the same
        // page.
        if (!NetWorkAndGpsUtil.netState()) {
            Toast.makeText(Activity_Xaiangjiao_Jiaoliu.this, "当前无网络！请收好重试。", Toast.LENGTH_SHORT).show();
            swipeRefreshLayout.setRefreshing(false);
        } else {
            // The page number is raised before the request is sent and lowered again when the
            // request fails. An empty page means the next pull asks for the following page.
            // Only a top pull resets it to 1.
            page++;
            // Unlike getJiaoLiuData, no HUD is shown; only the pull spinner shows progress.
            Net net = retrofit.create(Net.class);
            //获取list列表
            net.getAllJiaoMess(page + "", count + "", "0")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<jiaoliuEntity>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            sDisposable.add(d);
                        }

                        @Override
                        public void onNext(jiaoliuEntity value) {
                            if (value != null && value.getE() == 1) {
                                // Covers a bottom pull before any first-page load has succeeded,
                                // so addData has an adapter to fill.
                                if (adapter == null) {
                                    adapter = new MyAdapter1(Activity_Xaiangjiao_Jiaoliu.this);
                                    jlList.setAdapter(adapter);
                                }
                                //将当前界面查询出来的信息添加到adapter，逻辑删除 过滤掉删除的数据
                                List<jiaoliuEntity.OBean.ListBean> more = new ArrayList<>();
                                // Same deletion filter as the first page; an all-flagged page
                                // appends nothing.
                                for (int i = 0; i < value.getO().getList().size(); i++) {
                                    if (value.getO().getList().get(i).getIsdel() == 0) {
                                        more.add(value.getO().getList().get(i));
                                    }
                                }
                                // Appends to the list held by the adapter, which is also the list
                                // captured by the item click listener.
                                adapter.addData(more);
                                adapter.notifyDataSetChanged();
                            } else {
                                // Shown only when the response is null or getE() is not 1, not
                                // when a valid page is empty.
                                Toast.makeText(Activity_Xaiangjiao_Jiaoliu.this, "没有更多了", Toast.LENGTH_SHORT).show();
                            }
                            swipeRefreshLayout.setRefreshing(false);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Undoes the increment made before the request, so the failed page is
                            // asked for again on the next pull.
                            page--;
                            swipeRefreshLayout.setRefreshing(false);
                            Toast.makeText(Activity_Xaiangjiao_Jiaoliu.this, "查询失败", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * 点击多张图片后，进入图片的样式加载
     *
     * @param itemData itemData数据
     */
    public void showImgListView(jiaoliuEntity.OBean.ListBean itemData) {
        // Reached only through a row image, which getView hides when getImgs() is null or empty,
        // so the split below has a string to work on.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Both arrays are split from the same string, so each entry's thumbnail and large image
        // addresses match.
        String[] jiequTuS = itemData.getImgs().toString().split(",");
        String[] jiequTuSBig = itemData.getImgs().toString().split(",");
        List<ManorImg> mDatas = new ArrayList<>();
        for (int i = 0; i < jiequTuS.length; i++) {
            ManorImg mm = new ManorImg();
            mm.setAddr(SharedPreferencesUtils.imgPath + jiequTuS[i]);
            mm.setBigImg(SharedPreferencesUtils.imgPath + jiequTuSBig[i]);
            mDatas.add(mm);
        }
        // The cast holds because mDatas was created as an ArrayList.
        bundle.putSerializable("images", (ArrayList<ManorImg>) mDatas);
        intent.putExtras(bundle);
        // The viewer opens at the first image; the "panduan" value 3 is passed through as given.
        intent.putExtra("position", 0);
        intent.putExtra("panduan", 3);
        intent.setClass(Activity_Xaiangjiao_Jiaoliu.this, SpaceImageDetailActivitytwo.class);
        startActivity(intent);
    }


    /**
     * 显示列表项的第一张图片，多张图片时显示多图标识
     */
    public ViewHolder showImg(final jiaoliuEntity.OBean.ListBean data, ViewHolder holder) {
        // Visibility is set on every bind because recycled rows may have been hidden for an
        // earlier question.
        holder.imageView2.setVisibility(View.VISIBLE);
        // String.split drops trailing empty strings, so "a.jpg," still gives one element and the
        // multi-image badge stays hidden.
        String[] jiequTu = data.getImgs().toString().split(",");
        // A single name hides the badge; two or more, such as "a.jpg,b.jpg", show it.
        if (jiequTu.length == 1) {
            holder.doutu.setVisibility(View.GONE);
        } else {
            holder.doutu.setVisibility(View.VISIBLE);
        }
        // Only the first image is shown in the row; the placeholder stays in place until Glide
        // finishes loading.
        Glide.with(Activity_Xaiangjiao_Jiaoliu.this).load(SharedPreferencesUtils.imgPath + jiequTu[0])
                .placeholder(R.drawable.xiangqing_zanwu)
                .into(holder.imageView2);
        return holder;
    }

    /**
     * ListView记录控件间数据容器
     */
    private class ViewHolder {
        /**
         * References looked up once per inflated row and reused through the view tag, which avoids
         * repeated findViewById calls.
         */
        TextView name;
        TextView content;
        TextView wenti_dizhi;
        TextView wenti_shanchu;
        TextView wenti_countanswer;
        ImageView imageView2;
        ImageView doutu;
    }

    /**
     * listView内容的适配器
     */
    class MyAdapter1 extends BaseAdapter {
        /**
         * Holds the list handed to setData by reference, so clear and addData change the caller's
         * list too.
         */
        List<jiaoliuEntity.OBean.ListBean> meses;
        private Context context;


        /**
         * The context is stored, but inflation uses the outer activity's getLayoutInflater.
         */
        public MyAdapter1(Context context) {
            this.context = context;
        }

        //清空adapter的数据
        public void clear() {
            // Empties the list in place; a null list is left as null.
            if (meses != null) {
                meses.clear();
            }
        }

        //设置adapter的数据
        public void setData(List<jiaoliuEntity.OBean.ListBean> data) {
            // No copy is made; later changes to data show up in the adapter after
            // notifyDataSetChanged.
            meses = data;
        }

        //给adapter添加一些数据
        public void addData(List<jiaoliuEntity.OBean.ListBean> data) {
            // Allows appending when setData was never called.
            if (meses == null) {
                meses = new ArrayList<>();
            }
            meses.addAll(data);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView draws nothing instead of failing.
            return meses == null ? 0 : meses.size();
        }

        @Override
        public Object getItem(int position) {
            // Assumes setData or addData has run; the ListView calls this only when getCount is
            // above zero.
            return meses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Read before the view is inflated or recycled, so every later step binds this
            // position's question.
            final jiaoliuEntity.OBean.ListBean itemData = meses.get(position);
            // Inflates only when the ListView has no recycled row to offer; otherwise the holder
            // is taken from the tag.
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.listview_tech_exchange, parent, false);
                holder = new ViewHolder();
                //加载以下控件
                holder.wenti_shanchu = (TextView) convertView.findViewById(R.id.wenti_shanchu);
                holder.name = (TextView) convertView.findViewById(R.id.wenti_name1);
                holder.content = (TextView) convertView.findViewById(R.id.wenti_content);
                holder.wenti_dizhi = (TextView) convertView.findViewById(R.id.wenti_dizhi);
                holder.imageView2 = (ImageView) convertView.findViewById(R.id.wenti_head);
                holder.wenti_countanswer = (TextView) convertView.findViewById(R.id.wenti_countanswer);
                holder.doutu = (ImageView) convertView.findViewById(R.id.duotu);
                // Storing the holder on the row lets later binds skip the lookups.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //执行这些方法和设置照片
            deleteBtnIsShow(itemData, holder);
            // The title column of the row shows the question title.
            holder.name.setText(itemData.getTitle());
            //回答数量
            getAnswerNumber(holder, itemData.getId() + "");
            // Text fields are set on every bind so that recycled rows never keep an earlier
            // question's text.
            holder.content.setText(itemData.getInfo());
            holder.wenti_dizhi.setText(itemData.getAddr());

            // Concatenating with "" turns null into "null", so the first test catches only an
            // empty string and the null test catches null; in both cases the image is hidden.
            if (!("" + itemData.getImgs()).equals("") && itemData.getImgs() != null) {
                showImg(itemData, holder);
            } else {
                holder.imageView2.setVisibility(View.GONE);
            }
            //点击图片查看大图
            holder.imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Captures this row's itemData, replacing any listener left by an earlier bind
                    // of this view.
                    showImgListView(itemData);
                }
            });
            return convertView;
        }
    }

    /**
     * 控制删除按钮的显示
     *
     * @param data   listItemData数据
     * @param holder adapter容器
     * @return adapter容器
     */
    public ViewHolder deleteBtnIsShow(final jiaoliuEntity.OBean.ListBean data, ViewHolder holder) {
        //判断登录的用户和问题发布者是否同一个人，如果是则删除按钮显示
        if (MyApp.Userid.equals(data.getUserId() + "")) {
            // Shown only when the logged-in user id, compared as a string, equals the question's
            // user id.
            holder.wenti_shanchu.setVisibility(View.VISIBLE);
            holder.wenti_shanchu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog(data.getId() + "");
                }
            });
        } else {
            // Hiding is needed because a recycled row may have shown the button for its previous
            // question.
            holder.wenti_shanchu.setVisibility(View.GONE);
        }
        return holder;
    }

    /**
     * 删除问题前的确认提示
     *
     * @param id 问题ID
     */
    public void dialog(final String id) {
        // The dialog belongs to this activity; "返回" only dismisses it.
        new AlertDialog.Builder(this)
                .setTitle("删除确认")
                .setMessage("确定要删除这条问题吗？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Network is checked when the user confirms, not when the dialog opens.
                        if (!NetWorkAndGpsUtil.netState()) {
                            Toast.makeText(Activity_Xaiangjiao_Jiaoliu.this, "当前无网络！请重试。", Toast.LENGTH_SHORT).show();
                        } else {
                            taskDelId(id);
                        }
                    }
                })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * 根据问题id对问题进行删除
     *
     * @param questId 问题ID
     */
    public void taskDelId(String questId) {
        // The delete subscription is added to sDisposable so a pending delete is cancelled in
        // onDestroy.
        Net home = retrofit.create(Net.class);
        sDisposable.add(home.deleteQuest(questId, "3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Rrturn>() {
                    @Override
                    public void accept(Rrturn jiaoliuEntity) throws Exception {
                        // Success requires a non-null reply whose getE() returns 1.
                        if (jiaoliuEntity != null && jiaoliuEntity.getE() == 1) {
                            Toast.makeText(Activity_Xaiangjiao_Jiaoliu.this, "删除问题成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(Activity_Xaiangjiao_Jiaoliu.this, "删除问题失败", Toast.LENGTH_SHORT).show();
                        }
                        // The list is reloaded whether or not deletion succeeded, but not when the
                        // request failed with an error.
                        getJiaoLiuData();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failed request only shows the failure toast and leaves the list
                        // unchanged.
                        Toast.makeText(Activity_Xaiangjiao_Jiaoliu.this, "删除问题失败", Toast.LENGTH_SHORT).show();
                    }
                }));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes every subscription added to sDisposable.
        sDisposable.clear();
    }

    /**
     *  界面初始化的部分，各个控件的事件设置
     */
    public void init() {
        // The action bar is hidden because the layout supplies its own top bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        //消失系统顶部栏
        ImmersionBar.with(Activity_Xaiangjiao_Jiaoliu.this).
                statusBarView(R.id.topState).
                init();
        //设置页面顶部标题一
        topbutton = (TextView) findViewById(R.id.jiaoliu_top);
        // The activity itself is the listener, so clicks are handled by onClick above.
        topbutton.setOnClickListener(this);
        //设置页面顶部标题二
        zhengduanbutton = (TextView) findViewById(R.id.zhengduanbutton);
        zhengduanbutton.setOnClickListener(this);
        //设置页面ListView控件
        jlList = (ListView) findViewById(R.id.jlList);
        //设置页面主题正文的刷新控件
        swipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefresh);
        // The argument "11" is passed through as given to the BaseActivity method.
        showOpenEyes("11");
    }

    /**
     *  加载刷新页面
     */
    private void addSwipeRefreshLayout() {
        swipeRefreshLayout = (SwipyRefreshLayout) findViewById(R.id.swipyrefresh);
        // A pull must travel 200 before a refresh fires.
        swipeRefreshLayout.setDistanceToTriggerSync(200);
        // BOTH enables the top pull that reloads and the bottom pull that pages, and onRefresh
        // tells them apart.
        swipeRefreshLayout.setDirection(SwipyRefreshLayoutDirection.BOTH);
        swipeRefreshLayout.setColorSchemeColors
                (getResources().getColor(android.R.color.holo_blue_bright),
                        getResources().getColor(android.R.color.holo_orange_light),
                        getResources().getColor(android.R.color.holo_green_light));
        // Pulls are handled by onRefresh on this activity.
        swipeRefreshLayout.setOnRefreshListener(this);
    }


    /**
     * Finishes the activity; its single View parameter fits the signature used for layout-declared
     * click handlers.
     */
    public void fanhui_jiaoliu(View view) {
        finish();
    }

    /**
     * 加载刷新数据
     * @param direction  -网页加载的数据请求方向
     */
    @Override
    public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // A top pull starts over from page 1 and rebuilds the list.
        if (direction == SwipyRefreshLayoutDirection.TOP) {
            page = 1;
            getJiaoLiuData();
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // A bottom pull fetches the next page and appends it.
            getPageJiaoliu();
        }
    }

    /**
     * 获取问题回答数
     *
     * @param viewHolder 页面listview控件容器
     * @param dateId     请求网页数据ID
     */
    private void getAnswerNumber(final ViewHolder viewHolder, String dateId) {
        // The id is bound to the row's count view so that late replies can be matched to the
        // question that asked for them.
        final String rowId = dateId;
        // Each bind re-tags the view, so a recycled row always carries the id of the question it
        // now shows.
        viewHolder.wenti_countanswer.setTag(rowId);
        // A new request is sent on every bind, including rebinds caused by scrolling.
        Net net = retrofit.create(Net.class);
        net.getNumById(dateId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer value) {
                        // The count is written only if the tag still matches: a row bound for id 5
                        // and reused for id 9 before the reply arrives ignores the reply for 5.
                        try {
                            //值赋给控件
                            if (rowId.equals(viewHolder.wenti_countanswer.getTag())) {
                                // The Integer reply is shown as decimal text.
                                viewHolder.wenti_countanswer.setText(value + "");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
