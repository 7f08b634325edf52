/*
 * Shows one question from the exchange section (title, text, address, time and its images) from
 * the intent extras, then loads that question's answers from the server and lists them below it.
 * onCreate reads the extras and calls init, which binds the views and starts the load through
 * wangluowenti. The load runs on the io scheduler, drops the entry whose id equals the question
 * id, fills MesAdapter and stretches the ListView to the full height of its rows. Rows posted by
 * the current user (MyApp.Userid) get a delete action that confirms in a dialog, sends the delete
 * request and then reloads the list. Both requests are tracked in sDisposable, which onDestroy
 * clears.
 */
package com.example.administrator.sdsweather.main.three.jiaoliu;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.model.ManorImg;
import com.example.administrator.sdsweather.model.Rrturn;
import com.example.administrator.sdsweather.model.Tech_exchange;
import com.example.administrator.sdsweather.model.jiaoliuEntity;
import com.example.administrator.sdsweather.net.Net;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.main.two.zhongzhi.utils.Furit_GridView;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class ExchangeReviewActivity extends BaseActivity {

    private String info;
    private String tu;
    private ListView lfs;
    private MesAdapter mesAdapter;
    private List<Tech_exchange> meses;
    private TextView  name_huida, huidageshu, content_neirong, reviewimg;
    private Furit_GridView head;
    private VeryChuanImageAdapter adapter2,adapter3;
    private TextView content;
    private String time, dizhi;
    private TextView huida_time, username;
    private String wentiId;
    private ImageView returnimg;
    private ImageView user_zhaopian;
    private String jige;
    private FragmentManager fmanager;
    private String title,userId;

    /**
     * A single Retrofit instance per screen; both the list request and the delete request build
     * their Net service from it.
     */
    Retrofit retrofit = RetrofitU.create();
    /**
     * Collects the list subscription (through onSubscribe) and the delete subscription, so
     * clearing it in onDestroy disposes both and their callbacks stop touching this screen's
     * views.
     */
    final CompositeDisposable sDisposable = new CompositeDisposable();
    /**
     * Sums the measured heights of all rows plus the dividers and sets that as the list's layout
     * height, so the list shows every row instead of scrolling. Each row is built fresh through
     * getView with no recycled view. With no adapter nothing changes, and any exception is printed
     * and the old height kept.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {

        try {
            ListAdapter listAdapter = listView.getAdapter();
            // If the list has not been laid out yet, getWidth is 0, so rows are measured with an
            // at-most-0 width.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
            View listItem = null;
            int totalHeight = 0;
            if (listAdapter != null) {// pre-condition
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    listItem = listAdapter.getView(i, null, listView);
                    if (listItem != null) {
                        // A height spec of 0 is UNSPECIFIED with size 0, so each row reports its
                        // natural height.
                        listItem.measure(desiredWidth, 0);
                        totalHeight += listItem.getMeasuredHeight();
                    }
                }

                ViewGroup.LayoutParams params = listView.getLayoutParams();
                // Dividers sit only between rows, so n rows add n-1 dividers. For example, three
                // 100px rows with 2px dividers give 300 + 2*2 = 304. With an empty adapter no
                // divider is added.
                params.height = totalHeight + listView.getDividerHeight() * Math.max(listAdapter.getCount() -
                        1, 0);
                listView.setLayoutParams(params);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private String mCount = "1";
    /**
     * The question's images from the "imagesS" extra; shown in the head grid and passed on
     * unchanged to the reply screen.
     */
    private ArrayList<ManorImg> mDatas = new ArrayList<>();
    /**
     * Replaced by a new list each time an answer row with images is bound, so each row's grid
     * adapter keeps its own list; the field ends up holding the last bound row's images.
     */
    private ArrayList<ManorImg> OnemDatas = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fmanager=getFragmentManager();
        setContentView(R.layout.activity_exhange_review);
        mDatas = new ArrayList<ManorImg>();
        // This replaces the list made on the line above. If the intent has no "imagesS" extra,
        // mDatas becomes null, and that null is what the head grid adapter and the reply screen
        // receive.
        mDatas = (ArrayList<ManorImg>) getIntent().getSerializableExtra("imagesS");
        // All question fields arrive as string extras; a missing key leaves the field null and its
        // TextView is given that null.
        Bundle b = getIntent().getExtras();
        dizhi = b.getString("dizhi");
        userId = b.getString("userId");
        info = b.getString("info");
        tu = b.getString("tu");
        title = b.getString("title");
        wentiId = b.getString("wentiId");
        time = b.getString("time");
        init();
    }
    private void init() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        //调整状态栏
        ImmersionBar.with(this)
                .statusBarView(R.id.topTTTState)
                .init();
        lfs = (ListView) findViewById(R.id.listview_huida);
        name_huida = (TextView) findViewById(R.id.name_huida);
        name_huida.setText(title);
        huidageshu = (TextView) findViewById(R.id.huidageshu);
        content_neirong = (TextView) findViewById(R.id.content_neirong);
        content_neirong.setText(info);
        head = (Furit_GridView) findViewById(R.id.head_huida);
        adapter2 = new VeryChuanImageAdapter(ExchangeReviewActivity.this, head, mDatas);
        head.setAdapter(adapter2);
        content = (TextView) findViewById(R.id.content_dizhi);
        content.setText(dizhi);
        user_zhaopian = (ImageView) findViewById(R.id.user_zhaopian);
        huida_time = (TextView) findViewById(R.id.huida_time);
        huida_time.setText(time);
        username = (TextView) findViewById(R.id.username);
        // The request reports back through the main-thread scheduler, which runs the callback only
        // after init returns, so mesAdapter, assigned further down, is set by the time onNext uses
        // it.
        wangluowenti();
        returnimg = (ImageView) findViewById(R.id.returnimg);
        returnimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        meses = new ArrayList<>();
        mesAdapter = new MesAdapter();
        reviewimg = (TextView) findViewById(R.id.reviewimg);
        reviewimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The screen closes before the reply screen opens, so returning from it does not
                // come back here. Note the keys: the question id goes as "wentiID", the current
                // user as "userID", and the poster as "userId".
                finish();
                Intent intent=new Intent();
                intent.putExtra("userID", MyApp.Userid);
                Bundle b2 = new Bundle();
                b2.putSerializable("imagesS", mDatas);
                intent.putExtras(b2);
                intent.putExtra("wentiID", wentiId);
                intent.putExtra("dizhi", dizhi);
                intent.putExtra("userId", userId);
                intent.putExtra("info", info);
                intent.putExtra("tu", tu);
                intent.putExtra("title", title);
                intent.setClass(ExchangeReviewActivity.this,IhuiDaMainActivity.class);
                startActivity(intent);
            }
        });
    }
    /**
     * Starts the answer load only when the network check passes; otherwise it only shows the
     * network toast and leaves the list as it was. Also called after a delete to refresh the list.
     */
    public void wangluowenti() {
        if (NetWorkAndGpsUtil.netState()) {
            testAsync_zz();
        } else {
            wangluo();
        }
    }


    public void wangluo() {
        Toast.makeText(ExchangeReviewActivity.this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }
    /**
     * Shows the loading overlay, then requests the answers, passing the fixed strings "500" and
     * "1" together with the question id.
     */
    private void testAsync_zz() {
        SimpleHUD.showLoadingMessage(this, "正在加载...", true);
        final Net net = retrofit.create(Net.class);
        net.findAllForA ( "500","1",wentiId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(
                        new Observer<  jiaoliuEntity >() {
                            @Override
                            public void onSubscribe(Disposable d){
                                // 添加上 Disposable 对象，以此来释放资源；
                                sDisposable.add(d);
                            }
                            @Override
                            public void onNext( jiaoliuEntity  value) {
                                //请求成功时调用；回答列表中不显示问题本身
                                if (value!=null)
                                    if (value.getE()==1) {
                                        if (value.getO() != null) {
                                            List<jiaoliuEntity.OBean.ListBean> list = new ArrayList<>();
                                            for (int i = 0; i < value.getO().getList().size(); i++) {
                                                // Ids are compared as text: with wentiId "42", an
                                                // entry whose id is 42 gives "42" and is skipped, so
                                                // the question itself is neither listed nor counted.
                                                if (!wentiId.equals(""+value.getO().getList().get(i).getId())){
                                                    list.add(value.getO().getList().get(i));
                                                }
                                            }
                                            mesAdapter.setDate(list);
                                            huidageshu.setText(list.size() + "个回答");
                                            // The adapter must be on the list before the height
                                            // helper runs, because the helper reads it from the
                                            // list and does nothing without one.
                                            lfs.setAdapter(mesAdapter);
                                            setListViewHeightBasedOnChildren(lfs);
                                            mesAdapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        huidageshu.setText(0 + "个回答");
                                        // With null data getCount returns 0. On a first load the
                                        // list has no adapter yet, so the height helper leaves the
                                        // height alone here.
                                        mesAdapter.setDate(null);
                                        setListViewHeightBasedOnChildren(lfs);
                                        mesAdapter.notifyDataSetChanged();
                                    }

                                // The loading overlay is hidden here, and in onError after a
                                // failed request.
                                SimpleHUD.dismiss(ExchangeReviewActivity.this);
                            }
                            @Override
                            public void onError(Throwable e) {
                                //请求异常时调用；
                                SimpleHUD.dismiss(ExchangeReviewActivity.this);
                                // Runs instead of onNext on a failed request, so the overlay has
                                // to be hidden here as well.
                                Toast.makeText(ExchangeReviewActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                            }
                            @Override
                            public void onComplete() {
                                //所有请求结束时调用；
                            }
                        });
    }
    /**
     * Builds Tech_exchange objects from the JSON array under "o". If "o" is missing or not an
     * array it returns null; if a later entry lacks one of the string fields it returns the
     * entries parsed before that one.
     */
    public List<Tech_exchange> findAllexchangeS(JSONObject value) {
        List<Tech_exchange> techs  = null;
        try {
            JSONArray jsonArray = value.getJSONArray("o");
            techs = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                Tech_exchange tech  = new Tech_exchange();
                JSONObject o = jsonArray.getJSONObject(i);
                tech.setAnswerDate(o.getString("answerDate"));
                tech.setAnswerImg(o.getString("answerImg"));
                tech.setBanswerImg(o.getString("banswerImg"));
                tech.setAnswerInfo(o.getString("answerInfo"));
                tech.setAnswerUserId(o.getString("answerUserId"));
                tech.setId(o.getString("id"));
                tech.setQuestionId(o.getString("questionId"));
                techs.add(tech);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return techs;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clear disposes every tracked subscription, and the container can still take new ones
        // afterwards.
        sDisposable.clear();
    }
 /**
  * Asks for confirmation before deleting the answer with this id. The positive button checks the
  * network first and deletes only when it is up; the negative button only closes the dialog.
  */
 public void dialog( final String id){
            new AlertDialog.Builder(this)
                    .setTitle("删除确认")
                    .setMessage("确定要删除这条回答吗？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加确定按钮
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            if (NetWorkAndGpsUtil.netState()) {
                                taskDelId(id);
                            } else {
                                wangluo();
                            }
                        }
                    })
                .setNegativeButton("返回", new DialogInterface.OnClickListener() { //添加取消
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
                }).show();//在按键响应事件中显示此对话框
    }
    /**
     * Shows the loading overlay and sends the delete. On any response it shows a toast for the
     * outcome and reloads through wangluowenti, whose response hides the overlay; on an error it
     * hides the overlay itself.
     */
    private void taskDelId(String id){
        SimpleHUD.showLoadingMessage(this, "正在加载...", true);
          Net net = retrofit.create(Net.class);
        // The second argument "3" is sent with the id to the delete request. This subscription is
        // added to sDisposable so onDestroy cancels it.
        sDisposable.add(net.deleteQuest(id, "3").subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer< Rrturn>() {
                              @Override
                              public void accept(Rrturn jiaoliuEntity) throws Exception {

                                  // Only e equal to 1 counts as a successful delete; a null result
                                  // or any other code shows the failure toast.
                                  if (jiaoliuEntity != null && jiaoliuEntity.getE() == 1) {
                                      Toast.makeText(ExchangeReviewActivity.this, "删除成功" , Toast.LENGTH_SHORT).show();
                                  }else {
                                      Toast.makeText(ExchangeReviewActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                                  }
                                  wangluowenti();
                              }
                          }, new Consumer<Throwable>() {
                              @Override
                              public void accept(Throwable e) throws Exception {
                                  SimpleHUD.dismiss(ExchangeReviewActivity.this);
                                  Toast.makeText(ExchangeReviewActivity.this, "删除失败", Toast.LENGTH_SHORT).show();
                              }
                          }
                ));
    }
    /**
     * Nothing is handled here; the buttons on this screen use their own listeners.
     */
    @Override
    public void onClick(View v) {
    }
    /**
     * Binds the answer list. Data may be null, which counts as zero rows, and every row reports id
     * 0.
     */
    class MesAdapter extends BaseAdapter {

        List<jiaoliuEntity.OBean.ListBean> data;

        /**
         * Keeps the given list itself, so later changes to that list show up after
         * notifyDataSetChanged.
         */
        public void setDate(List<jiaoliuEntity.OBean.ListBean> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            if (view == null) {
                // A recycled row keeps its old views and values, so everything below is set again
                // on every call, including the delete button's visibility.
                view = getLayoutInflater().inflate(R.layout.listview_tech_exchange_huida, null);
            }
            final  jiaoliuEntity.OBean.ListBean mes = data.get(position);
            final TextView huida_shanchu = (TextView) view.findViewById(R.id.huida_shanchu);
            // Ids are compared as text. The delete button shows only on the current user's own
            // answers; other rows set it to GONE so a recycled row does not keep it visible.
            if (MyApp.Userid.equals(""+mes.getUserId())){
                huida_shanchu.setVisibility(View.VISIBLE);
                huida_shanchu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog(""+mes.getId());
                    }
                });
            }else{
                huida_shanchu.setVisibility(View.GONE);
            }
            ImageView view1 = (ImageView) view.findViewById(R.id.huidayonghutu);
            TextView content = (TextView) view.findViewById(R.id.huidanei);
            TextView time = (TextView) view.findViewById(R.id.huidatime);
            Furit_GridView huida_tupian = (Furit_GridView)view.findViewById(R.id.huida_tupian44);
            TextView username = (TextView) view.findViewById(R.id.huidausername);
            TextView dizhi = (TextView) view.findViewById(R.id.huidadizhi);
            if (!NetWorkAndGpsUtil.netState()) {
                wangluo();
            }
            time.setText(mes.getTime());
            content.setText(mes.getInfo());
            // The server may send the literal text "null" when there are no images. In that case
            // the image grid is given an empty list, so a reused row shows no earlier images.
            if (mes.getImgs()!=null&&! "null".equals(mes.getImgs())) {
                // Image names are separated by apostrophes, and the same name is used for the
                // thumbnail and the large image, each prefixed with
                // SharedPreferencesUtils.imgHuida. For example "a.jpg'b.jpg" gives two entries,
                // imgHuida+"a.jpg" and imgHuida+"b.jpg".
                String[] jiequTu2 = mes.getImgs().split("'");
                String[] jiequTuBig2 = mes.getImgs().split("'");
                OnemDatas = new ArrayList<ManorImg>();
                for (int i = 0; i < jiequTu2.length; i++) {
                    ManorImg mm = new ManorImg();
                    mm.setAddr(SharedPreferencesUtils.imgHuida + jiequTu2[i]);
                    mm.setBigImg(SharedPreferencesUtils.imgHuida + jiequTuBig2[i]);
                    OnemDatas.add(mm);
                }

                // A new grid adapter is made for each bound row; the field only keeps the most
                // recent one.
                adapter3 = new VeryChuanImageAdapter(ExchangeReviewActivity.this, huida_tupian, OnemDatas);
                huida_tupian.setAdapter(adapter3);

            } else {
                huida_tupian.setAdapter(new VeryChuanImageAdapter(ExchangeReviewActivity.this, huida_tupian, new ArrayList<ManorImg>()));
            }
            return view;
        }


    }



}
