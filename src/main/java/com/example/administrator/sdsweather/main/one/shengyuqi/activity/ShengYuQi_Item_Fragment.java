/*
 * Shows keyed data as one tab and one page per map key. initDate receives a map from key to a list
 * of SYD.OBean, builds a Zaihai_Item_Fragment for each key and wires the tabs. Tab selection then
 * hands that key's list to the matching page and, for most types, fetches a JianYi for the current
 * entry and posts it on the EventBus rather than returning it. initDate relies on the views made
 * in onCreateView, and RxJava subscriptions are gathered so onDestroy can clear them.
 */
package com.example.administrator.sdsweather.main.one.shengyuqi.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseMyObser;
import com.example.administrator.sdsweather.main.one.shengyuqi.entity.JianYi;
import com.example.administrator.sdsweather.main.one.shengyuqi.entity.SYD;
import com.example.administrator.sdsweather.net.HomeNet;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.util.SimpleHUD;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public class ShengYuQi_Item_Fragment extends Fragment {
    Context Context;
    /**
     * Pages of the ViewPager; the adapter reads this list directly, so its order matches Mtitles
     * and the tab order.
     */
    public List<Zaihai_Item_Fragment> SFragmentList = new ArrayList<>();
    private View Mview;
    private ViewPager viewPager;
    public TabLayout tabLayout;
    private PagerAdapter pagerAdapter;
    private List<String> Mtitles = new ArrayList<>();
    /**
     * Index of the last selected tab; it survives initDate, which reuses it to pick the page to
     * fill.
     */
    private int MtabLayoutIndex = 0;
    public String title="";
    /**
     * Null until initDate runs; onTabSelected does nothing while it is null.
     */
    private Map<String, List<SYD.OBean>> mData = null;
    private TextView noData;
    /**
     * The int type from initDate as a string; the value "2" stops onTabSelected from fetching a
     * JianYi.
     */
    private String mType = null;

    public List<Zaihai_Item_Fragment> getSFragmentList() {
        return SFragmentList;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Mview = inflater.inflate(R.layout.shengyuqi_frgment, container, false);
        viewPager = (ViewPager) Mview.findViewById(R.id.sViewPager);
        tabLayout = (TabLayout) Mview.findViewById(R.id.sTabLayout);
        //实例化ViewPager适配器
        pagerAdapter = new PagerAdapter(getChildFragmentManager(), getActivity());
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        noData = Mview.findViewById(R.id.noData);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(abSelectedListener);
        return Mview;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Serves pages straight from SFragmentList. A FragmentStatePagerAdapter may destroy off-screen
     * pages and keep only their saved state, and the offscreen limit set in initDate keeps all
     * pages loaded.
     */
    public class PagerAdapter extends FragmentStatePagerAdapter {

        public Context  context;
        public PagerAdapter(FragmentManager fm, Context context) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            return SFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return SFragmentList.size();
        }


        //获取自定义的tab的视图
        private View getView1(int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_tab, null);
            TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
            txtTitle.setText(Mtitles.get(position));
            return view;

        }
    }

    TabLayout.OnTabSelectedListener abSelectedListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            MtabLayoutIndex = tab.getPosition();
            if (mData != null) {
                // A tab's tag is its map key, set in initDate, so this hands the page the list for
                // that key.
                SFragmentList.get(MtabLayoutIndex).initDate(mData.get(tabLayout.getTabAt(MtabLayoutIndex).getTag()), mType);
                if (tabLayout.getTabAt(MtabLayoutIndex).getTag() != null) {
                    String tag = tabLayout.getTabAt(MtabLayoutIndex).getTag().toString();
                    // The entry used is the one at the page's defuIndex in the list for this tab's
                    // key; its did, leven and time drive the request below.
                    String did = mData.get(tag).get(SFragmentList.get(MtabLayoutIndex).defuIndex).getDid();
                    String leven = mData.get(tag).get(SFragmentList.get(MtabLayoutIndex).defuIndex).getLeven();
                    String time = mData.get(tag).get(SFragmentList.get(MtabLayoutIndex).defuIndex).getWtTime();
                    title = tag;
                    if (!"2".equals(mType)) {
                        // A leven of "-1" is sent as "3", and any other value is sent unchanged;
                        // for example leven "-1" calls getJianYi(did, "3", time).
                        if ("-1".equals(leven)) {
                            getJianYi(did, "3",time);
                        } else {
                            getJianYi(did, leven,time);
                        }
                    }

                }

            }

        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    };

    public void initDate(Map<String, List<SYD.OBean>> data, int type) {
        // Example: type 1 gives mType "1", so tab selection will fetch; type 2 gives "2", so it
        // will not.
        mType = type + "";
        mData = data;
        Mtitles.clear();
        SFragmentList.clear();

        // With an empty map the pager and tabs are hidden and only the message view is shown; both
        // lists were already cleared above.
        if (data.keySet().size()==0){
            if (noData != null) {
                noData.setVisibility(View.VISIBLE);
            }
            try {
                viewPager.setVisibility(View.GONE);
                tabLayout.setVisibility(View.GONE);
                noData.setText("不在生育期");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            if (noData != null) {
                noData.setText("");
                noData.setVisibility(View.GONE);
            }
            try {
                viewPager.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                tabLayout.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: keys "A" and "B" give two new pages and titles ["A", "B"] in the map's
            // iteration order, which also sets the tab order.
            for (String key : data.keySet()) {
                Zaihai_Item_Fragment item_fragment = new Zaihai_Item_Fragment();
                SFragmentList.add(item_fragment);
                Mtitles.add(key);
            }
            try {
                viewPager.setAdapter(pagerAdapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                pagerAdapter.notifyDataSetChanged();
                // A limit equal to the page count keeps every page alive; two keys give a limit of
                // 2.
                viewPager.setOffscreenPageLimit(data.keySet().size());
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (tabLayout == null) {
            } else {
                // Tags and custom views are set after the adapter update, once the tabs for the
                // new pages exist; tab 0's key also becomes title.
                for (int i = 0; i < Mtitles.size(); i++) {
                    TabLayout.Tab tab = tabLayout.getTabAt(i);
                    if (Mtitles.get(i) != null && tab != null) {
                        tab.setTag(Mtitles.get(i));
                        if (i == 0) {
                            title = Mtitles.get(i);
                        }
                        tab.setCustomView(pagerAdapter.getView1(i));
                    }
                }
            }
            if (SFragmentList == null || SFragmentList.size() < 1) {
            } else {
                try {
                    // Fills the page at the last selected index with its key's list; an index
                    // beyond the new page count throws, which is caught and printed.
                    SFragmentList.get(MtabLayoutIndex).initDate(mData.get(tabLayout.getTabAt(MtabLayoutIndex).getTag()), mType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (tabLayout == null || tabLayout.getTabCount() < 1) {
            } else {
                // Selecting tab 0 goes through abSelectedListener, which loads tab 0's page and
                // may fetch a JianYi when that tab was not already the selected one.
                tabLayout.getTabAt(0).select();
            }
        }

    }
    public void getJianYi(String did, String leven,final String time) {
        SimpleHUD.showLoadingMessage(getActivity(), "正在查询...", true);
        Retrofit retrofit = RetrofitU.createCrop();
        HomeNet ACTION = retrofit.create(HomeNet.class);
        io.reactivex.Observable<JianYi> observable = ACTION.getJianById(did, leven);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseMyObser<JianYi>() {
                    @Override
                    public void onNext(JianYi jianYi) {
                        if (jianYi != null) {
                            // The selected entry's time is stored in the result before posting, so
                            // EventBus subscribers receive it together with the JianYi.
                            jianYi.setS(time);
                            EventBus.getDefault().post(jianYi);
                        }
                        SimpleHUD.dismiss(getActivity());
                        super.onNext(jianYi);
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Each subscription is kept so that onDestroy can cancel a request still
                        // in flight.
                        compositeDisposable.add(d);
                        super.onSubscribe(d);
                    }
                });
    }
    CompositeDisposable compositeDisposable = new CompositeDisposable();
    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear disposes every subscription added by getJianYi, so no result reaches this fragment
        // after it is destroyed.
        compositeDisposable.clear();
    }
}
