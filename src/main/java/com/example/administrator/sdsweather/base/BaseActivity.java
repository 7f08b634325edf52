package com.example.administrator.sdsweather.base;

import android.content.Context;
import android.os.Bundle;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.text.TextUtils;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.net.HomeNet;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.util.SharedPreferencesUtils;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;


import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The screens' base: the common title bar (left button, title, right button, share image and the
 * eye that puts the screen on the home menu) and the list of open activities.
 */
public class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public static final int LEFT_BTN_FLAG = 0;
    public static final int RIGHT_BTN_FLAG = 1;
    public static final int OTHER_BTN_FLAG = 2;

    /** The speech voices: the local one and the cloud one. */
    public static String voicerLocal = "xiaoyan";
    public static String voicerXtts = "xiaofeng";

    /** Receives the title bar's clicks. */
    public interface RightClickInter {
        void rightClick(int flag);
    }

    /** This screen as a Context. */
    protected Context context = this;
    private RightClickInter rightClickInter;
    private SpeechSynthesizer mTts;
    private SpeechRecognizer mIat;
    private String menuId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityCollector.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopPlayText();
        stopListing();
        ActivityCollector.removeActivity(this);
    }

    @Override
    public void onClick(View v) {
    }

    /** Hands the title bar's button clicks to the rightClickInter. */
    public void initTitleView() {
        View left = findViewById(R.id.title_left_btn);
        if (left != null) left.setOnClickListener(titleClick(LEFT_BTN_FLAG));
        View right = findViewById(R.id.title_right_btn);
        if (right != null) right.setOnClickListener(titleClick(RIGHT_BTN_FLAG));
        View other = findViewById(R.id.title_other_img);
        if (other != null) other.setOnClickListener(titleClick(OTHER_BTN_FLAG));
    }

    private View.OnClickListener titleClick(final int flag) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rightClickInter != null) rightClickInter.rightClick(flag);
            }
        };
    }

    public void setMyRightClickInter(RightClickInter rightClickInter) {
        this.rightClickInter = rightClickInter;
    }

    public RightClickInter getMyRightClickInter() {
        return rightClickInter;
    }

    public void setTitle(String title) {
        TextView titleView = findViewById(R.id.title_text);
        if (titleView != null) titleView.setText(title);
        super.setTitle(title);
    }

    /** Shows the back button, with text when text is not empty. */
    public void setLeftButton(String text) {
        Button left = findViewById(R.id.title_left_btn);
        if (left != null) {
            left.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(text)) left.setText(text);
        }
    }

    public void setRightButton(String text) {
        Button right = findViewById(R.id.title_right_btn);
        if (right != null) {
            right.setVisibility(View.VISIBLE);
            right.setText(text);
        }
    }

    /** Shows the share image. */
    public void setOhterImage() {
        ImageView other = findViewById(R.id.title_other_img);
        if (other != null) other.setVisibility(View.VISIBLE);
    }

    /** Shows the eye that adds this screen (its menu id) to the home menu or takes it off. */
    public void showOpenEyes(String menuId) {
        this.menuId = menuId;
        final CheckBox eyes = findViewById(R.id.title_eyes);
        if (eyes == null) return;
        eyes.setVisibility(View.VISIBLE);
        eyes.setChecked(menuList().contains(menuId));
        eyes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMenu(BaseActivity.this.menuId);
                eyes.setChecked(menuList().contains(BaseActivity.this.menuId));
            }
        });
    }

    private static List<String> menuList() {
        String menuStr = MyApp.getMenuStr();
        List<String> list = new ArrayList<>();
        if (!menuStr.isEmpty()) list.addAll(Arrays.asList(menuStr.split(",")));
        return list;
    }

    /** Reads the Return's text aloud; the listener hears begin, progress and completion. */
    public void justPlayText(Return r, SynthesizerListener listener) {
        if (mTts == null) {
            mTts = SpeechSynthesizer.createSynthesizer(this, null);
            mTts.setParameter(SpeechConstant.VOICE_NAME, voicerLocal);
        }
        mTts.startSpeaking(String.valueOf(r.getO()), listener);
    }

    public void stopPlayText() {
        if (mTts != null) {
            mTts.stopSpeaking();
        }
    }

    /** Listens for speech; the listener gets the recognised text or the error. */
    public void initHear(RecognizerListener listener) {
        if (mIat == null) {
            mIat = SpeechRecognizer.createRecognizer(this, null);
        }
        mIat.startListening(listener);
    }

    public void stopListing() {
        if (mIat != null) {
            mIat.stopListening();
        }
    }

    /** Logs a visit of the screen with this menu id (the server's usage counter); the answer is not read. */
    public void getEmployNum(String menuId) {
        String level = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL");
        String province = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince");
        String city = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity");
        String county = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty");
        RetrofitU.create().create(HomeNet.class)
                .getEmployNum(MyApp.Userid, menuId, province, city, county, level)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseRxObser<Return>());
    }

    /** Puts menuId on the home menu, or takes it off when it is there. */
    public static void saveMenu(String menuId) {
        List<String> list = menuList();
        if (!list.remove(menuId)) list.add(menuId);
        StringBuilder menuStr = new StringBuilder();
        for (String id : list) {
            if (menuStr.length() > 0) menuStr.append(',');
            menuStr.append(id);
        }
        SharedPreferencesUtils.SavaSharedPreferences(MyApp.AppContext, SharedPreferencesUtils.MENULISTKEY,
                SharedPreferencesUtils.MENULISTVALUE, menuStr.toString());
    }

    /** The edit views whose soft keyboard closes on a touch outside them; none by default. */
    public int[] hideSoftByEditViewIds() {
        return null;
    }

    /** Views whose touches leave the soft keyboard open; none by default. */
    public View[] filterViewByIds() {
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int[] ids = hideSoftByEditViewIds();
        View focused = getCurrentFocus();
        if (ev.getAction() == MotionEvent.ACTION_DOWN && ids != null && focused != null) {
            boolean inside = false;
            for (int id : ids) {
                View view = findViewById(id);
                Rect rect = new Rect();
                if (view != null && view.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    inside = true;
                }
            }
            View[] filtered = filterViewByIds();
            if (filtered != null) {
                for (View view : filtered) {
                    Rect rect = new Rect();
                    if (view != null && view.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                        inside = true;
                    }
                }
            }
            if (!inside) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Copies the map style asset fileName into the files folder and turns it on for the maps. */
    public void setMapCustomFile(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        try (InputStream in = context.getAssets().open(fileName); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        MapView.setMapCustomEnable(true);
        MapView.setCustomMapStylePath(file.getAbsolutePath());
    }

    /** This screen as a Context (the code's `context`). */
    public Context getContext() {
        return this;
    }
}
