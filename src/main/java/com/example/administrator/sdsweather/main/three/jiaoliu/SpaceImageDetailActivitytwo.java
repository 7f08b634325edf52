/*
 * Shows a list of ManorImg pictures full screen in a swipeable pager, opening at the index passed
 * in the Intent, and can delete the shown picture on the server. The "panduan" extra picks the
 * mode: 1 shows the delete button, while 2 or 3 add a row of page dots that onPageSelected keeps
 * in step. Each picture gets one ImageView filled by Glide; these are held in mImageViews and
 * shared with MyAdapter, and location records the selected page. A successful delete reply runs
 * deletePhoto, which rebuilds the views and reattaches the adapter, with mChildCount forcing the
 * pages to be recreated.
 */
package com.example.administrator.sdsweather.main.three.jiaoliu;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.model.ManorImg;
import com.example.administrator.sdsweather.net.Net;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.util.MyViewPager;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Retrofit;

public class SpaceImageDetailActivitytwo extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, AdapterView.OnItemLongClickListener {
    private Button fanhui_shanchu;
    private TextView fanhui_da;
    //底部小点图片
    private ImageView[] tips;
    private ViewGroup group;
    private MyViewPager viewPager;

    /**
     * Read from the "position" extra and used only to choose the first page shown.
     */
    private int mPosition;//图片位置

    private int panduan;//判断从哪里跳来的
    private ArrayList<ManorImg> mDatas;//图片链接
    private String shanId;
    private ImageView[] mImageViews;     //每页显示的图片控件
    private MyAdapter adapter;//适配器
    /**
     * Count of getItemPosition calls still to be answered with POSITION_NONE; setmImageViews sets
     * it and getItemPosition counts it down.
     */
    private int mChildCount = 0;
    /**
     * Index of the page last reported by onPageSelected, starting at 0; AsyncfindByDel reads it to
     * pick the image to delete.
     */
    private int location = 0;
    private View views;



    private int[] imgIdArray;//图片资源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_space_image_detail_activitytwo);
        // The extra is used directly, and its size sets the lengths of tips and mImageViews, so
        // the "images" extra has to be present.
        mDatas = (ArrayList<ManorImg>) getIntent().getSerializableExtra("images");

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ImmersionBar.with(this).statusBarView(R.id.topState).init();
        mPosition = getIntent().getIntExtra("position", 0);//获取用户点击的第几张图片
        panduan = getIntent().getIntExtra("panduan", 0);
        group = findViewById(R.id.viewGroup);
        viewPager = findViewById(R.id.viewPager_te);
        fanhui_shanchu = findViewById(R.id.fanhui_shanchu);
        if (panduan == 1) {
            fanhui_shanchu.setVisibility(View.VISIBLE);
            fanhui_shanchu.setOnClickListener(this);
        }
        fanhui_da = findViewById(R.id.fanhui_da);
        fanhui_da.setOnClickListener(this);
        // Sized for every image but filled only in modes 2 and 3; otherwise its entries stay null,
        // and setImageBackground, which reads them, is reached only in those modes.
        tips = new ImageView[mDatas.size()];
        //页数小红点
        if (panduan == 2 || panduan == 3) {
            for (int j = 0; j < mDatas.size(); j++) {
                ImageView imageView = new ImageView(this);
                // Sizes are raw pixels, so each dot is 10 by 10 px. Dot 0 starts focused even when
                // another page opens first.
                imageView.setLayoutParams(new ViewGroup.LayoutParams(10, 10));
                tips[j] = imageView;
                if (j == 0) {
                    tips[j].setBackgroundResource(R.drawable.page_indicator_focused);
                } else {
                    tips[j].setBackgroundResource(R.drawable.page_indicator_unfocused);

                }
                group.addView(imageView);
            }
        }
        mImageViews = new ImageView[mDatas.size()];
        // One view per image; Glide shows the placeholder until the large image loads.
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView imageView = new ImageView(this);
            mImageViews[i] = imageView;
            Glide.with(this)
                    .load(mDatas.get(i).getBigImg())
                    .placeholder(R.drawable.xiangqing_zanwu)
                    .into(imageView);
        }
        adapter = new MyAdapter(mImageViews);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(mPosition);
    }


    /**
     * Closes the screen for panduan 1, 2 or 3; any other value leaves it open.
     */
    public void fanhui_jiaoliu(View view) {
        if (panduan == 1) {
            finish();
        }
        if (panduan == 2 || panduan == 3) {
            finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        location = position;
        if (panduan == 2 || panduan == 3) {
            // The modulo keeps the index inside the array: with 4 images, page 2 lights dot 2.
            setImageBackground(position % mImageViews.length);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Walks every dot, giving the focused drawable only to selectItems and the unfocused one to
     * the rest.
     */
    private void setImageBackground(int selectItems) {
        for (int i = 0; i < tips.length; i++) {
            if (i == selectItems) {
                tips[i].setBackgroundResource(R.drawable.page_indicator_focused);

            } else {
                tips[i].setBackgroundResource(R.drawable.page_indicator_unfocused);

            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == fanhui_da) {
            fanhui_jiaoliu(v);
        }
        // The delete button only logs whether one image or several remain.
        if (v == fanhui_shanchu) {
            if (mImageViews.length == 1) {
                Log.e("dxq", "3333333333");
            } else {
                Log.e("dxq", "444444444444");
            }
        }
    }

    /**
     * 根据网络状态删除图片或弹出网络异常提示
     */
    public void wangluowentiDel() {
        // The delete request is sent only when netState() finds a connected network; otherwise only
        // the network-problem Toast is shown.
        if (NetWorkAndGpsUtil.netState()) {
            AsyncfindByDel();
        } else {
            wangluo();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * 调用此方法弹出提示
     */
    public void wangluo() {
        Toast.makeText(this, "网络出现异常，请及时检查", Toast.LENGTH_SHORT).show();
    }

    /**
     * 根据id删除相册中的图片
     */
    private void AsyncfindByDel() {
        Retrofit retrofit = RetrofitU.create();
        Net networkInterface = retrofit.create(Net.class);
        // shanId is the id of the image on show, the one removed from the list on success. The reply
        // is handled on the main thread so the Toast can be shown.
        shanId = mDatas.get(location).getId();
        networkInterface.batchDeleteQuest(shanId)
                .subscribeOn(Schedulers.io())                    //在IO线程进行网络请求
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        if (jsonObject != null) {
                            // A reply counts only when "e" equals "1"; any other value does
                            // nothing.
                            String E = jsonObject.getString("e");
                            if (E.equals("1")) {
                                String resultO = jsonObject.getString("o");
                                // These take the characters at index 1 and index 5 of "o". An "o"
                                // shorter than six characters throws inside accept, and RxJava
                                // sends that exception to the error consumer.
                                String aa = resultO.substring(1, 2);
                                String cc = resultO.substring(5, 6);
                                // Success needs a non-'0' at index 1 and a '0' at index 5; for
                                // example, "a1bcd0" gives aa = "1" and cc = "0", so the picture is
                                // removed.
                                if (!"0".equals(aa) && "0".equals(cc)) {
                                    Toast.makeText(SpaceImageDetailActivitytwo.this, "删除成功", Toast.LENGTH_SHORT).show();
                                    deletePhoto(mDatas.get(location));
                                } else {
                                    // The failure message shows the character taken from index 5.
                                    Toast.makeText(SpaceImageDetailActivitytwo.this, "删除失败" + cc + "张", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any request failure, and any exception thrown by the success handler,
                        // shows the network toast.
                        wangluo();
                    }
                });
    }

    /**
     * 适配器
     */
    public class MyAdapter extends PagerAdapter {
        private ImageView[] mImageViews;

        public MyAdapter(ImageView[] mImageViews) {
            this.mImageViews = mImageViews;
        }

        /**
         * Also resets mChildCount to the new length, or 0 for null, so the next refresh recreates
         * that many pages.
         */
        public void setmImageViews(ImageView[] mImageViews) {
            this.mImageViews = mImageViews;
            mChildCount = mImageViews == null ? 0 : mImageViews.length;
        }

        @Override
        public int getItemPosition(Object object) {
            // After a reset, the first mChildCount calls answer POSITION_NONE, so ViewPager drops
            // and re-instantiates its existing pages instead of keeping views from the old list.
            // Later calls fall back to the default answer.
            if (mChildCount > 0) {
                mChildCount--;
                return POSITION_NONE;
            }
            return super.getItemPosition(object);
        }

        /**
         * 获取要滑动的控件的数量，在这里我们以获取到的图片数量为准
         */
        @Override
        public int getCount() {
            return mImageViews.length;
        }

        /**
         * 来判断显示的是否是同一张图片，在这里我们将两个参数相比较返回即可
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * 在这里进行销毁的处理，对ViewPager中超出缓存的对象进行销毁
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ViewPager parent = (ViewPager) container;
            // Removes the same view that instantiateItem added for this position, found with the
            // same modulo.
            parent.removeView(mImageViews[position % mImageViews.length]);
        }

        /**
         * 产生对象，在这里返回一个图片对象即可
         */
        @Override
        public Object instantiateItem(View container, int position) {
            try {
                ViewPager parent = (ViewPager) container;
                // Exceptions from addView are ignored, and the view is still returned, so
                // isViewFromObject can match it to its page.
                parent.addView(mImageViews[position % mImageViews.length], 0);
            } catch (Exception e) {

            }
            return mImageViews[position % mImageViews.length];
        }

    }

    /**
     * item 长按事件
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns false, so long presses are not consumed.
        return false;
    }

    public void deletePhoto(ManorImg model) {
        //删除图片
        mDatas.remove(model);
        mImageViews = new ImageView[mDatas.size()];
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView imageView = new ImageView(this);
            mImageViews[i] = imageView;
            Glide.with(this)
                    .load(mDatas.get(i).getBigImg())
                    .placeholder(R.drawable.xiangqing_zanwu)
                    .into(imageView);
        }
        // Clears the old ImageViews from the pager before the adapter is set again with the new
        // array.
        viewPager.removeAllViews();
        adapter.setmImageViews(mImageViews);
        viewPager.setAdapter(adapter);
        // Because setmImageViews just reset mChildCount, this refresh marks every current page as
        // gone and rebuilds the pages from the new views.
        adapter.notifyDataSetChanged();
    }
}
