/*
 * A dialog that inflates its layout and then asks the network service for the current user's crop
 * list. It fills a spinner with the names and keeps the id of the selected entry in farmProductId.
 * The network state is checked before any request, and the loading HUD is shown only while a
 * request is in flight. Button text and click handlers come from outside through the two-argument
 * setters, which touch views found in initView, so they work only after onCreate has run. Outside
 * touches and the back key leave the dialog open.
 */
package com.example.administrator.sdsweather.main.two.dingwei.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.model.TzCropEnt;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.indicatorNet;
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.example.administrator.sdsweather.util.Utils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

public class CeLiangDialog extends Dialog implements View.OnClickListener {

    private String title;
    private String content;
    private String positiveName;
    private String negativeName;
    private Context mContext;
    private OnCloseListener listener;
    private TextView submitTxt;
    public TextView cancelTxt;
    private LinearLayout buttonLayout;

    private ArrayAdapter<String> cropAdapter;
    /**
     * These are parallel lists: index i of cropCList names the entry whose id string is at index i
     * of cropIdList. initCropSpinner replaces both together so the indexes stay aligned.
     */
    List<String> cropCList = new ArrayList<>();
    List<String> cropIdList = new ArrayList<>();
    private TzCropEnt tzCropEnt;
    public Spinner cropSpinner;
    private TextView titleTxt;
    public TextView name;
    public TextView mushu;
    /**
     * This is null until a successful response builds the spinner. It becomes empty when the
     * returned list has no entries, and otherwise holds the id string of the selected spinner row.
     */
    public String farmProductId;
    /**
     * tvname and tvmushu are copied from the layout text once in initView, so later changes to
     * name or mushu do not show up in them.
     */
    public String tvname=null;
    public String tvmushu=null;
    public CeLiangDialog(Context context) {
        super(context);
        mContext = context;
    }
    public CeLiangDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }

    public CeLiangDialog(Context context, int themeResId, String content,
                         OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected CeLiangDialog(Context context, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Chainable. title is read only in initView, so it takes effect only if set before the dialog
     * is first shown.
     */
    public CeLiangDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CeLiangDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CeLiangDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    /**
     * The layout must be inflated before initView, because findViewById returns null without it.
     * getAllCrop comes last, because its callback fills cropSpinner, which initView assigns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newlocationone);
        setCanceledOnTouchOutside(false);
        initView();
        getAllCrop();
    }

    /**
     * super is not called, so the back key only shows a toast and never dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        Utils.showToast(mContext,"请选择取消");

    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
        cropSpinner=(Spinner)findViewById(R.id.cropSpinner);
        titleTxt = (TextView) findViewById(R.id.title);
        submitTxt = (TextView) findViewById(R.id.submit);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        name=(TextView)findViewById(R.id.name);
        mushu=(TextView)findViewById(R.id.mushu);

        if (!TextUtils.isEmpty(negativeName)) {
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        // These are snapshots of whatever text the layout holds at creation time.
        tvname=name.getText().toString();
        tvmushu=mushu.getText().toString();
    }
    /**
     * Offline, this shows an error and makes no request. Online, the call runs on an IO thread and
     * its callbacks run on the main thread, because initCropSpinner changes views.
     */
    private void getAllCrop() {
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError();
            SimpleHUD.dismiss(mContext);
        } else {
            SimpleHUD.showLoadingMessage(mContext, "正在加载,请稍等", true);
            Retrofit retrofit = RetrofitU.create();
            indicatorNet homeNet = retrofit.create(indicatorNet.class);
            homeNet.getAllCrop(MyApp.Userid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<TzCropEnt>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(TzCropEnt value) {
                            if (null != value) {
                                // Only a response whose e equals 1 fills the spinner. Any other e
                                // leaves the spinner, the lists and farmProductId as they were.
                                if (value.getE() == 1) {
                                    tzCropEnt = value;
                                    initCropSpinner();
                                }
                                SimpleHUD.dismiss(mContext);
                            }
                            SimpleHUD.dismiss(mContext);
                        }

                        @Override
                        public void onError(Throwable e) {
                            SimpleHUD.dismiss(mContext);
                            Utils.showOnlinError();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }
    /**
     * This builds names and ids in one loop over the response. For example, entries (farmName A,
     * id 7) and (farmName B, id 12) give cropCList [A, B] and cropIdList ["7", "12"], and
     * farmProductId starts as "7".
     */
    private void initCropSpinner(){
        if (tzCropEnt!=null){
            List<String> cList =new ArrayList<>();
            List<String> idList =new ArrayList<>();
            // These are the lists a previous adapter was built on, so clearing them empties that
            // adapter's data before the new lists replace them.
            cropCList.clear();
            cropIdList.clear();
            cList.clear();
            idList.clear();
            for (int i=0;i<tzCropEnt.getO().size();i++){
                cList.add(tzCropEnt.getO().get(i).getFarmName());
                idList.add(""+tzCropEnt.getO().get(i).getId());
            }
            cropIdList=idList;
            cropCList=cList;
            // Preselects the first entry because the spinner shows item 0 before any selection
            // event; an empty list leaves it empty.
            farmProductId=cropIdList.isEmpty() ? "" : cropIdList.get(0);
            cropAdapter = new ArrayAdapter<String>(mContext,
                    android.R.layout.simple_spinner_dropdown_item, cropCList);
            cropAdapter.setDropDownViewResource(R.layout.myspinner_dropdown);
            cropSpinner.setAdapter(cropAdapter);
            cropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    // position indexes cropIdList because both lists come from the same loop. In
                    // the example above, choosing row 1 sets farmProductId to "12".
                    farmProductId = cropIdList.get(position);
                    cropAdapter.notifyDataSetChanged();
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
    }
    /**
     * 用户自定义确定按钮
     *
     * @param text
     * @param listener
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        cancelTxt.setText(text);
        cancelTxt.setTextColor(Color.BLACK);
        cancelTxt.setTextSize(18);
        cancelTxt.setOnClickListener(listener);
    }

    /**
     * 用户自定义取消按钮
     *
     * @param text
     * @param listener
     */
    public void setNegativeButton(String text, View.OnClickListener listener) {
        submitTxt.setText(text);
        submitTxt.setTextColor(Color.BLACK);
        submitTxt.setTextSize(18);
        submitTxt.setOnClickListener(listener);
    }

    /**
     * The callback receives the dialog and a flag telling which button was chosen.
     */
    public interface OnCloseListener {
        public void onClick(Dialog dialog, boolean confirm);
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }
}
