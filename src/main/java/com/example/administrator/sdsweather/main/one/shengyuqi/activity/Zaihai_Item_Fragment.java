/*
 * Shows seven time slots in a fragment, each with a time label and a level icon, and requests the
 * advice for the chosen slot. The host calls initDate with a seven-entry list and a type; rows
 * show the list in reverse, so the first row shows entry 6 and the last row entry 0, and defuIndex
 * keeps the list index of the selected row. Selecting a row, or finishing initDate, highlights its
 * label through setViewColor and passes that entry to click. click fetches a JianYi over Retrofit
 * off the main thread and posts it on the default EventBus with the entry's time attached. Pending
 * requests share one CompositeDisposable that is cleared when the view is destroyed.
 */
package com.example.administrator.sdsweather.main.one.shengyuqi.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.main.one.shengyuqi.entity.JianYi;
import com.example.administrator.sdsweather.main.one.shengyuqi.entity.SYD;
import com.example.administrator.sdsweather.net.HomeNet;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.example.administrator.sdsweather.util.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Retrofit;

public class Zaihai_Item_Fragment extends Fragment {
    private View view;
    /**
     * Clickable row containers; rvOne maps to list index 6, and each following row maps to one
     * index lower, down to rvSeven at 0.
     */
    private RelativeLayout rvOne, rvTwo, rvThree, rvFree, rvFive, rvSix, rvSeven;
    /**
     * List index of the selected entry, 0 to 6; it starts at 6, which is the rvOne row because
     * rows show the list reversed. setViewColor and getTime read it, so it must be set before
     * either is called.
     */
    public int defuIndex = 6; //初始化默认时间
    /**
     * Set from getActivity in onCreate, which runs after onAttach, and cleared in onDestroyView.
     */
    public Context mContext = null;
    /**
     * Time labels, one per row; sydTimeOne shows entry 6 and sydTimeSeven shows entry 0.
     */
    private TextView
            sydTimeOne = null,
            sydTimeTwo = null,
            sydTimeThree = null,
            sydTimeFree = null,
            sydTimeFive = null,
            sydTimeSix = null,
            sydTimeSeven = null;
    /**
     * Icons for any type other than "2", held inside the sydImg*Lay containers and filled by
     * getImg.
     */
    private ImageView
            sydImgOne = null,
            sydImgTwo = null,
            sydImgThree = null,
            sydImgFree = null,
            sydImgFive = null,
            sydImgSix = null,
            sydImgSeven = null;
    /**
     * Containers for the ordinary icons; they are hidden for type "2" and shown otherwise, always
     * opposite to the sydZHImg icons.
     */
    private RelativeLayout
            sydImgOneLay = null,
            sydImgTwoLay = null,
            sydImgThreeLay = null,
            sydImgFreeLay = null,
            sydImgFiveLay = null,
            sydImgSixLay = null,
            sydImgSevenLay = null;
    //置害
    private ImageView
            sydZHImgOne = null,
            sydZHImgTwo = null,
            sydZHImgThree = null,
            sydZHImgFree = null,
            sydZHImgFive = null,
            sydZHImgSix = null,
            sydZHImgSeven = null;
    /**
     * The entries from the last initDate call with non-null data; until then it is null, and the
     * row clicks pass null to click.
     */
    private List<SYD.OBean> mData = null;
    /**
     * Holds the subscription of each request started by click so that onDestroyView can cancel
     * them.
     */
    CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override//绑定到activity
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override//初始化
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With attachToRoot false the container only supplies layout params, and the fragment
        // manager attaches the returned view.
        view = inflater.inflate(R.layout.zaihai_frgment, container, false);
        // initView has to run before initDate or setViewColor, because both use the view fields it
        // fills and would throw NullPointerException on unset ones.
        initView(view);
        return view;
    }

    /**
     * Looks up every row view and wires each row to set defuIndex, recolor the labels and send
     * that row's entry to click. The index in each listener must match the one in setViewColor and
     * getTime. If mData holds fewer than seven entries, a click on a row with a high index throws
     * IndexOutOfBoundsException.
     */
    public void initView(View view) {
        sydTimeOne = (TextView) view.findViewById(R.id.sydTimeOne);
        sydTimeTwo = (TextView) view.findViewById(R.id.sydTimeTwo);
        sydTimeThree = (TextView) view.findViewById(R.id.sydTimeThree);
        sydTimeFree = (TextView) view.findViewById(R.id.sydTimeFree);
        sydTimeFive = (TextView) view.findViewById(R.id.sydTimeFive);
        sydTimeSix = (TextView) view.findViewById(R.id.sydTimeSix);
        sydTimeSeven = (TextView) view.findViewById(R.id.sydTimeSeven);
        sydImgOne = (ImageView) view.findViewById(R.id.sydImgOne);
        sydImgTwo = (ImageView) view.findViewById(R.id.sydImgTwo);
        sydImgThree = (ImageView) view.findViewById(R.id.sydImgThree);
        sydImgFree = (ImageView) view.findViewById(R.id.sydImgFree);
        sydImgFive = (ImageView) view.findViewById(R.id.sydImgFive);
        sydImgSix = (ImageView) view.findViewById(R.id.sydImgSix);
        sydImgSeven = (ImageView) view.findViewById(R.id.sydImgSeven);
        //置害
        sydZHImgOne = (ImageView) view.findViewById(R.id.sydZHImgOne);
        sydZHImgTwo = (ImageView) view.findViewById(R.id.sydZHImgTwo);
        sydZHImgThree = (ImageView) view.findViewById(R.id.sydZHImgThree);
        sydZHImgFree = (ImageView) view.findViewById(R.id.sydZHImgFree);
        sydZHImgFive = (ImageView) view.findViewById(R.id.sydZHImgFive);
        sydZHImgSix = (ImageView) view.findViewById(R.id.sydZHImgSix);
        sydZHImgSeven = (ImageView) view.findViewById(R.id.sydZHImgSeven);
        rvOne = (RelativeLayout) view.findViewById(R.id.rvOne);
        rvTwo = (RelativeLayout) view.findViewById(R.id.rvTwo);
        rvThree = (RelativeLayout) view.findViewById(R.id.rvThree);
        rvFree = (RelativeLayout) view.findViewById(R.id.rvFree);
        rvFive = (RelativeLayout) view.findViewById(R.id.rvFive);
        rvSix = (RelativeLayout) view.findViewById(R.id.rvSix);
        rvSeven = (RelativeLayout) view.findViewById(R.id.rvSeven);
        sydImgOneLay = (RelativeLayout) view.findViewById(R.id.sydImgOneLay);
        sydImgTwoLay = (RelativeLayout) view.findViewById(R.id.sydImgTwoLay);
        sydImgThreeLay = (RelativeLayout) view.findViewById(R.id.sydImgThreeLay);
        sydImgFreeLay = (RelativeLayout) view.findViewById(R.id.sydImgFreeLay);
        sydImgFiveLay = (RelativeLayout) view.findViewById(R.id.sydImgFiveLay);
        sydImgSixLay = (RelativeLayout) view.findViewById(R.id.sydImgSixLay);
        sydImgSevenLay = (RelativeLayout) view.findViewById(R.id.sydImgSevenLay);
        rvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defuIndex = 6;
                setViewColor(sydTimeOne);
                click(mData == null ? null : mData.get(6));
            }
        });
        rvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defuIndex = 5;
                setViewColor(sydTimeTwo);
                click(mData == null ? null : mData.get(5));
            }
        });
        rvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defuIndex = 4;
                setViewColor(sydTimeThree);
                click(mData == null ? null : mData.get(4));
            }
        });
        rvFree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defuIndex = 3;
                setViewColor(sydTimeFree);
                click(mData == null ? null : mData.get(3));
            }
        });
        rvFive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defuIndex = 2;
                setViewColor(sydTimeFive);
                click(mData == null ? null : mData.get(2));
            }
        });
        rvSix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defuIndex = 1;
                setViewColor(sydTimeSix);
                click(mData == null ? null : mData.get(1));
            }
        });
        rvSeven.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defuIndex = 0;
                setViewColor(sydTimeSeven);
                click(mData == null ? null : mData.get(0));
            }
        });
        // Paints the initial highlight on the default row (defuIndex 6, sydTimeOne) before any
        // data arrives.
        setViewColor(null);
    }

    /**
     * Resets all seven labels to white, then paints only the label that belongs to defuIndex
     * green. For defuIndex in 0..6 exactly one label is highlighted; any other value leaves all
     * seven white. Callers therefore assign defuIndex before calling.
     */
    public void setViewColor(TextView view) {
        sydTimeOne.setTextColor(Color.parseColor("#ffffffff"));
        sydTimeTwo.setTextColor(Color.parseColor("#ffffffff"));
        sydTimeThree.setTextColor(Color.parseColor("#ffffffff"));
        sydTimeFree.setTextColor(Color.parseColor("#ffffffff"));
        sydTimeFive.setTextColor(Color.parseColor("#ffffffff"));
        sydTimeSix.setTextColor(Color.parseColor("#ffffffff"));
        sydTimeSeven.setTextColor(Color.parseColor("#ffffffff"));
        switch (defuIndex) {
            case 6:
                sydTimeOne.setTextColor(Color.parseColor("#02bf0c"));
                break;
            case 5:
                sydTimeTwo.setTextColor(Color.parseColor("#02bf0c"));
                break;
            case 4:
                sydTimeThree.setTextColor(Color.parseColor("#02bf0c"));
                break;
            case 3:
                sydTimeFree.setTextColor(Color.parseColor("#02bf0c"));
                break;
            case 2:
                sydTimeFive.setTextColor(Color.parseColor("#02bf0c"));
                break;
            case 1:
                sydTimeSix.setTextColor(Color.parseColor("#02bf0c"));
                break;
            case 0:
                sydTimeSeven.setTextColor(Color.parseColor("#02bf0c"));
                break;
        }
    }

    /**
     * The network check comes first, so with no network the offline error is shown even when data
     * is null. With network and non-null data it shows the loading HUD and starts one request for
     * the entry's did and level.
     */
    public void click(SYD.OBean data) {
        if (!NetWorkAndGpsUtil.netState()) {//没网络
            Utils.showOnlinError();
        } else {
            if (data != null) {
                SimpleHUD.showLoadingMessage(getActivity(), "正在查询...", true);
                Retrofit retrofit = RetrofitU.createCrop();
                HomeNet homeNet = retrofit.create(HomeNet.class);
                // For any type other than "2", including the initial "", a level of "-1" is
                // rewritten to "3" on the entry itself. The change stays in mData, so later
                // requests on that entry also send "3". getImg draws nogood for both values, so
                // the icon does not change.
                if (!"2".equals(myType)) {//不属于置害就去掉-1的数据
                    if ("-1".equals(data.getLeven())) {//不属于置害类型  并且等级等于-1
                        data.setLeven("3");//改为等级3
                    }
                }
                // Captured in a final local so the callback, which runs later, posts this entry's
                // time.
                final String time = data.getWtTime();
                // The request runs on the io scheduler and results are delivered on the main
                // thread, so the callbacks may touch the HUD and post UI events.
                homeNet.getJianById(data.getDid(),data.getLeven())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<JianYi>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Registering the subscription lets onDestroyView's clear dispose
                                // this request, so its callbacks do not run after the view is
                                // gone.
                                compositeDisposable.add(d);
                            }

                            @Override
                            public void onNext(JianYi jianYi) {
                                // The time is taken from the entry that started this request,
                                // so a later slot selection does not change the posted time.
                                if (jianYi != null) {
                                    jianYi.setS(time);
                                    EventBus.getDefault().post(jianYi);
                                }
                                // The HUD is dismissed whether or not a result came; a null JianYi
                                // posts nothing.
                                SimpleHUD.dismiss(getActivity());
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure nothing is posted; only the generic error is shown.
                                SimpleHUD.dismiss(getActivity());
                                Utils.showError();
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
        }
    }

    /**
     * Type passed to the last initDate call; it is "" until then, which click treats like any type
     * other than "2".
     */
    String myType = "";

    /**
     * Returns the raw wtTime of the selected entry, with any leading zero kept, unlike the label.
     * For example, defuIndex 6 returns mData.get(6).getWtTime(). The switch equals
     * mData.get(defuIndex) for 0..6, and any other index returns "". Before initDate has stored
     * data, mData is null and this throws NullPointerException.
     */
    public String getTime() {
        String time = "";
        switch (defuIndex) {
            case 6:
                time = mData.get(6).getWtTime();
                break;
            case 5:
                time = mData.get(5).getWtTime();
                break;
            case 4:
                time = mData.get(4).getWtTime();
                break;
            case 3:
                time = mData.get(3).getWtTime();
                break;
            case 2:
                time = mData.get(2).getWtTime();
                break;
            case 1:
                time = mData.get(1).getWtTime();
                break;
            case 0:
                time = mData.get(0).getWtTime();
                break;
        }
        return time;
    }

    /**
     * type 2置害
     *
     * @param data
     */
    public void initDate(List<SYD.OBean> data, String type) {
        // The type is stored before the null check, so a call with null data still changes how
        // click treats "-1" levels.
        myType = type;
        if (data != null) {
            mData = data;
            // Each label shows the time with one leading "0" removed: "05" becomes "5" and "12"
            // stays "12". Each entry needs a non-empty wtTime, since substring(0, 1) on "" throws,
            // and data must hold at least seven entries.
            sydTimeSeven.setText("0".equals(data.get(0).getWtTime().substring(0, 1)) ? data.get(0).getWtTime().substring(1, data.get(0).getWtTime().length()) : data.get(0).getWtTime());
            sydTimeSix.setText("0".equals(data.get(1).getWtTime().substring(0, 1)) ? data.get(1).getWtTime().substring(1, data.get(1).getWtTime().length()) : data.get(1).getWtTime());
            sydTimeFive.setText("0".equals(data.get(2).getWtTime().substring(0, 1)) ? data.get(2).getWtTime().substring(1, data.get(2).getWtTime().length()) : data.get(2).getWtTime());
            sydTimeFree.setText("0".equals(data.get(3).getWtTime().substring(0, 1)) ? data.get(3).getWtTime().substring(1, data.get(3).getWtTime().length()) : data.get(3).getWtTime());
            sydTimeThree.setText("0".equals(data.get(4).getWtTime().substring(0, 1)) ? data.get(4).getWtTime().substring(1, data.get(4).getWtTime().length()) : data.get(4).getWtTime());
            sydTimeTwo.setText("0".equals(data.get(5).getWtTime().substring(0, 1)) ? data.get(5).getWtTime().substring(1, data.get(5).getWtTime().length()) : data.get(5).getWtTime());
            sydTimeOne.setText("0".equals(data.get(6).getWtTime().substring(0, 1)) ? data.get(6).getWtTime().substring(1, data.get(6).getWtTime().length()) : data.get(6).getWtTime());
            // Type "2" hides the ordinary icon containers and shows the sydZHImg icons from
            // getZaihaiImg. Any other type does the reverse with getImg. Both branches use the
            // same reversed row-to-index mapping.
            if ("2".equals(type)) {//置害
                sydImgOneLay.setVisibility(View.GONE);
                sydImgTwoLay.setVisibility(View.GONE);
                sydImgThreeLay.setVisibility(View.GONE);
                sydImgFreeLay.setVisibility(View.GONE);
                sydImgFiveLay.setVisibility(View.GONE);
                sydImgSixLay.setVisibility(View.GONE);
                sydImgSevenLay.setVisibility(View.GONE);
                sydZHImgOne.setVisibility(View.VISIBLE);
                sydZHImgTwo.setVisibility(View.VISIBLE);
                sydZHImgThree.setVisibility(View.VISIBLE);
                sydZHImgFree.setVisibility(View.VISIBLE);
                sydZHImgFive.setVisibility(View.VISIBLE);
                sydZHImgSix.setVisibility(View.VISIBLE);
                sydZHImgSeven.setVisibility(View.VISIBLE);
                //置害赋值
                sydZHImgOne.setImageResource(getZaihaiImg(data.get(6).getLeven()));
                sydZHImgTwo.setImageResource(getZaihaiImg(data.get(5).getLeven()));
                sydZHImgThree.setImageResource(getZaihaiImg(data.get(4).getLeven()));
                sydZHImgFree.setImageResource(getZaihaiImg(data.get(3).getLeven()));
                sydZHImgFive.setImageResource(getZaihaiImg(data.get(2).getLeven()));
                sydZHImgSix.setImageResource(getZaihaiImg(data.get(1).getLeven()));
                sydZHImgSeven.setImageResource(getZaihaiImg(data.get(0).getLeven()));

            } else {
                sydImgOneLay.setVisibility(View.VISIBLE);
                sydImgTwoLay.setVisibility(View.VISIBLE);
                sydImgThreeLay.setVisibility(View.VISIBLE);
                sydImgFreeLay.setVisibility(View.VISIBLE);
                sydImgFiveLay.setVisibility(View.VISIBLE);
                sydImgSixLay.setVisibility(View.VISIBLE);
                sydImgSevenLay.setVisibility(View.VISIBLE);
                sydZHImgOne.setVisibility(View.GONE);
                sydZHImgTwo.setVisibility(View.GONE);
                sydZHImgThree.setVisibility(View.GONE);
                sydZHImgFree.setVisibility(View.GONE);
                sydZHImgFive.setVisibility(View.GONE);
                sydZHImgSix.setVisibility(View.GONE);
                sydZHImgSeven.setVisibility(View.GONE);
                sydImgOne.setImageResource(getImg(data.get(6).getLeven()));
                sydImgTwo.setImageResource(getImg(data.get(5).getLeven()));
                sydImgThree.setImageResource(getImg(data.get(4).getLeven()));
                sydImgFree.setImageResource(getImg(data.get(3).getLeven()));
                sydImgFive.setImageResource(getImg(data.get(2).getLeven()));
                sydImgSix.setImageResource(getImg(data.get(1).getLeven()));
                sydImgSeven.setImageResource(getImg(data.get(0).getLeven()));
            }
        }
        // This runs even when data is null: the selection resets to row one, and click receives
        // the previously stored entry 6, or null if no data was ever stored.
        defuIndex = 6;
        setViewColor(sydTimeOne);
        click(mData == null ? null : mData.get(6));
    }

    /**
     * Maps a level string to a drawable: "1" to qing, "2" to mid, "3" to zhongdu and "-1" to wu;
     * any other value keeps nullgood. A null level throws NullPointerException, because a switch
     * on a String calls hashCode.
     */
    public int getZaihaiImg(String lev) {
        int id = R.drawable.nullgood;
        switch (lev) {
            case "1":
                id = R.drawable.qing;
                break;
            case "2":
                id = R.drawable.mid;
                break;
            case "3":
                id = R.drawable.zhongdu;
                break;
            case "-1":
                id = R.drawable.wu;
                break;
        }
        return id;
    }

    @Override//视图被销毁
    public void onDestroyView() {
        super.onDestroyView();
        // clear disposes any pending request but leaves the container usable, so a recreated view
        // can add new ones.
        mContext = null;
        compositeDisposable.clear();
    }

    /**
     * Works like getZaihaiImg with other drawables: "1" gives good, "2" gives bitgood, and both
     * "3" and "-1" give nogood. Other values get nullgood, and a null level throws
     * NullPointerException.
     */
    public int getImg(String lev) {
        int id = R.drawable.nullgood;
        switch (lev) {
            case "1":
                id = R.drawable.good;
                break;
            case "2":
                id = R.drawable.bitgood;
                break;
            case "3":
                id = R.drawable.nogood;
                break;
            case "-1":
                id = R.drawable.nogood;
                break;
        }
        return id;
    }
}
