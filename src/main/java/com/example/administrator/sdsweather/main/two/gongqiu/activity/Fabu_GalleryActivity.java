/*
 * Steps through the shared list fabu_Bimp.tempSelectBitmap with one index, loading the file at
 * imagePath into a single ImageView. The title shows the image's place in the list, such as "2/5".
 * Every change to the list or the index goes through show, which clamps the index and leaves for
 * the album screen once the list is empty. Each way out starts the next screen and finishes this
 * one, so the preview does not stay on the back stack.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.two.gongqiu.util.fabu_Bimp;

import java.io.File;

/**
 * Preview of the picked images (fabu_Bimp.tempSelectBitmap), one at a time: the right button shows
 * the next, "删除" drops the shown one, "完成" goes on to the posting form; back returns to the
 * album ("position" "1": opened from the album).
 */
public class Fabu_GalleryActivity extends BaseActivity {

    private int index = 0;
    private ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fabu_gallery);
        initTitleView();
        setLeftButton("");
        setRightButton("下一张");
        setMyRightClickInter(new RightClickInter() {
            @Override
            public void rightClick(int flag) {
                if (flag == LEFT_BTN_FLAG) {
                    goTo("1".equals(getIntent().getStringExtra("position"))
                            ? Fabu_VeryChuan_MainActivity.class : SupplydemandActivity_fabu.class);
                } else if (fabu_Bimp.tempSelectBitmap.size() > 0) {
                    // Wraps around: with 3 images, index 2 goes back to 0.
                    index = (index + 1) % fabu_Bimp.tempSelectBitmap.size();
                    show();
                }
            }
        });
        image = (ImageView) findViewById(R.id.gallery_image);
        findViewById(R.id.gallery_del).setOnClickListener(this);
        findViewById(R.id.gallery_send).setOnClickListener(this);
        show();
    }

    private void show() {
        int size = fabu_Bimp.tempSelectBitmap.size();
        if (size == 0) {
            goTo(Fabu_VeryChuan_MainActivity.class);
            return;
        }
        // After a delete, the index can point past the end. Deleting the last of 4 images at index
        // 3 leaves size 3, and the index becomes 2.
        index = Math.min(index, size - 1);
        setTitle((index + 1) + "/" + size);
        Glide.with(this).load(new File(fabu_Bimp.tempSelectBitmap.get(index).imagePath)).into(image);
    }

    private void goTo(Class<?> screen) {
        startActivity(new Intent(this, screen));
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gallery_del) {
            // Removes by int position from the shared static list, so the image is also gone from
            // the posting form.
            fabu_Bimp.tempSelectBitmap.remove(index);
            show();
        } else if (v.getId() == R.id.gallery_send) {
            goTo(SupplydemandActivity_fabu.class);
        }
    }
}
