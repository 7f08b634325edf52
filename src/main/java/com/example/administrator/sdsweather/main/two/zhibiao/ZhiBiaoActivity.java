/*
 * Shows a static screen from the activity_zhi_biao layout, with the action bar hidden and the
 * status bar area handled by ImmersionBar around the view with id top; its only behaviour is
 * closing when the back image is tapped.
 */
package com.example.administrator.sdsweather.main.two.zhibiao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.gyf.barlibrary.ImmersionBar;

public class ZhiBiaoActivity extends BaseActivity {
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_biao);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        ImmersionBar.with(this)
                .statusBarView(R.id.top)
                .init();
        // init needs the content view set first, otherwise findViewById returns null and setting
        // the listener throws.
        init();
    }

    public void init() {
        back = (ImageView) findViewById(R.id.iv_protal_back);
        // The activity itself is the listener, so taps reach onClick below, which closes the
        // screen on the back image and ignores every other id.
        back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_protal_back:
                this.finish();
                break;
        }
    }
}
