/*
 * A dialog that inflates its layout, applies a title and button labels set beforehand, and then
 * fetches the user's crop list to fill a spinner whose selection sets farmProductId. Submit and
 * cancel both go through onClick to the OnCloseListener passed in the constructor, with confirm
 * set to true or false. Only cancel dismisses the dialog itself, so closing after submit is left
 * to the listener. The request runs on an IO thread and its result is handled on the main thread,
 * where the spinner is built. Outside touches do not close the dialog.
 */
package com.example.administrator.sdsweather.main.two.dingwei.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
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

public class LocationNewDialog extends Dialog implements View.OnClickListener {

    private String title;
    private String content;
    private String positiveName;
    private String negativeName;
    private Context mContext;
    private OnCloseListener listener;
    private TextView submitTxt;
    public TextView cancelTxt;

    private ArrayAdapter<String> cropAdapter;
    /**
     * These are parallel lists: the name at index i belongs to the id string at index i. Both are
     * replaced together in initCropSpinner.
     */
    List<String> cropCList = new ArrayList<>();
    List<String> cropIdList = new ArrayList<>();
    private TzCropEnt tzCropEnt;
    public Spinner cropSpinner;
    private TextView titleTxt;
    public TextView name;
    public TextView mushu;
    /**
     * This is null until a successful response arrives and empty if the returned list is empty.
     * Otherwise it holds the id of the selected row.
     */
    public String farmProductId;
    /**
     * tvname and tvmushu are read once from the layout in initView, so later edits to name or
     * mushu are not reflected in them.
     */
    public String tvname=null;
    public String tvmushu=null;
    public LocationNewDialog(Context context) {
        super(context);
        mContext = context;
    }
    public LocationNewDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
    }

    public LocationNewDialog(Context context, int themeResId, String content,
                             OnCloseListener listener) {
        super(context, themeResId);
        mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected LocationNewDialog(Context context, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Chainable like the two setters below. Their values are applied only in initView, so they
     * must be set before the dialog is first shown.
     */
    public LocationNewDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public LocationNewDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public LocationNewDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }

    /**
     * setContentView must come first, so that initView can find the views. getAllCrop runs last,
     * because its callback uses cropSpinner.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_newlocation);
        setCanceledOnTouchOutside(false);
        initView();
        getAllCrop();
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        cropSpinner=(Spinner)findViewById(R.id.cropSpinner);
        titleTxt = (TextView) findViewById(R.id.title);
        submitTxt = (TextView) findViewById(R.id.submit);
        name=(TextView)findViewById(R.id.name);
        mushu=(TextView)findViewById(R.id.mushu);
        // Both buttons share this dialog as their click listener, and onClick tells them apart by
        // view id.
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        // A label replaces the layout text only when it is non-empty. A null or empty value keeps
        // the layout's own text.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        tvname=name.getText().toString();
        tvmushu=mushu.getText().toString();
    }
    private void getAllCrop() {
        // Without a network connection the user sees an error, no request is made, and the spinner
        // stays empty.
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
                                // Only e equal to 1 stores the response and fills the spinner.
                                // Other values leave the previous state untouched.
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
     * This builds both lists in one loop. For example, entries (A, 3) and (B, 9) give names [A, B]
     * and ids ["3", "9"], and farmProductId starts as "3" to match spinner row 0.
     */
    private void initCropSpinner(){
        if (tzCropEnt!=null){
            List<String> cList =new ArrayList<>();
            List<String> idList =new ArrayList<>();
            // A previous adapter is backed by these lists, so clearing them also empties its data
            // before they are replaced.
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
            // Default selection matches spinner position 0; an empty crop list leaves it
            // empty.
            farmProductId=cropIdList.isEmpty() ? "" : cropIdList.get(0);
            cropAdapter = new ArrayAdapter<String>(mContext,
                    android.R.layout.simple_spinner_dropdown_item, cropCList);
            cropAdapter.setDropDownViewResource(R.layout.myspinner_dropdown);
            cropSpinner.setAdapter(cropAdapter);
            cropSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position,
                                           long id) {
                    // position is valid for cropIdList because both lists have the same length and
                    // order. Picking row 1 in the example above sets farmProductId to "9".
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
     * The implementer gets this dialog and true for submit or false for cancel.
     */
    public interface OnCloseListener {
        public void onClick(Dialog dialog, boolean confirm);
    }

    /**
     * Submit notifies the listener without dismissing. Cancel notifies it and then dismisses. A
     * null listener skips the callback, but cancel still closes the dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                break;
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
        }
    }
}
