/*
 * Keeps the form's text in static fields of fabu_Bimp across screens. onCreate fills the views
 * from these fields. The picture button saves the views back, hands over to the album and finishes
 * this screen, so a new form is built on return. Submitting checks the title and price. It then
 * sends every field and each picked image file as multipart parts through UserInfoNet.savePhoto,
 * with the user id in a separate map. Only an answer whose e is 1 empties the stored fields and
 * images; a failure keeps the screen open as typed.
 */
package com.example.administrator.sdsweather.main.two.gongqiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import com.example.administrator.sdsweather.R;
import com.example.administrator.sdsweather.appliction.MyApp;
import com.example.administrator.sdsweather.base.BaseActivity;
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return;
import com.example.administrator.sdsweather.main.two.gongqiu.util.fabu_Bimp;
import com.example.administrator.sdsweather.model.Txy_verychuan_imageItem;
import com.example.administrator.sdsweather.net.RetrofitU;
import com.example.administrator.sdsweather.net.UserInfoNet;
import com.example.administrator.sdsweather.util.SimpleHUD;
import com.example.administrator.sdsweather.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 发布供求信息: a purchase or a sale with its title, product, price, address and description,
 * posted as form parts for the logged-in user with the pictures picked in the album
 * (Fabu_VeryChuan_MainActivity, which opens a new form: the typed fields wait in fabu_Bimp);
 * the "name" extra fills in the product.
 */
public class SupplydemandActivity_fabu extends BaseActivity {

    /**
     * Checked sends type "2" and unchecked sends "1"; the same code is kept in
     * fabu_Bimp.transactionType.
     */
    private RadioButton qiugou;
    private EditText title, name, price, addr, desc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplydemand_fabu);
        initTitleView();
        setTitle("我要发布");
        setLeftButton("");
        setMyRightClickInter(new RightClickInter() {
            @Override
            public void rightClick(int flag) {
                if (flag == LEFT_BTN_FLAG) {
                    finish();
                }
            }
        });
        qiugou = (RadioButton) findViewById(R.id.fabu_qiugou);
        title = (EditText) findViewById(R.id.fabu_title);
        name = (EditText) findViewById(R.id.fabu_name);
        price = (EditText) findViewById(R.id.fabu_price);
        addr = (EditText) findViewById(R.id.fabu_addr);
        desc = (EditText) findViewById(R.id.fabu_desc);
        // Only a stored "1" leaves the box unchecked. An empty or null type, as after a successful
        // post or on first use, checks it.
        qiugou.setChecked(!"1".equals(fabu_Bimp.transactionType));
        title.setText(fabu_Bimp.title);
        name.setText(fabu_Bimp.productType);
        price.setText(fabu_Bimp.price);
        addr.setText(fabu_Bimp.addrs);
        desc.setText(fabu_Bimp.content);
        // The "name" extra wins over the product stored in fabu_Bimp.
        if (getIntent().getStringExtra("name") != null) {
            name.setText(getIntent().getStringExtra("name"));
        }
        ((Button) findViewById(R.id.fabu_tupian)).setText("添加图片(" + fabu_Bimp.tempSelectBitmap.size() + "/6)");
        findViewById(R.id.fabu_tupian).setOnClickListener(this);
        findViewById(R.id.fabu_tijiao).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fabu_tupian) {
            // Saves every field before leaving, because the album opens a fresh form on return and
            // that form's onCreate reads these fields back.
            fabu_Bimp.transactionType = qiugou.isChecked() ? "2" : "1";
            fabu_Bimp.title = title.getText().toString();
            fabu_Bimp.productType = name.getText().toString();
            fabu_Bimp.price = price.getText().toString();
            fabu_Bimp.addrs = addr.getText().toString();
            fabu_Bimp.content = desc.getText().toString();
            startActivity(new Intent(this, Fabu_VeryChuan_MainActivity.class));
            finish();
        } else if (v.getId() == R.id.fabu_tijiao) {
            // Title and price must be non-blank after trimming; name, address and description may
            // be empty.
            if ("".equals(title.getText().toString().trim())) {
                Utils.showToast("请输入标题");
            } else if ("".equals(price.getText().toString().trim())) {
                Utils.showToast("请输入单价");
            } else {
                fabu();
            }
        }
    }

    private void fabu() {
        SimpleHUD.showLoadingMessage(this, "正在发布...", true);
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Each text field goes trimmed as a form part under the server's name for it; the
        // description goes under "thisDesc".
        parts.add(MultipartBody.Part.createFormData("type", qiugou.isChecked() ? "2" : "1"));
        parts.add(MultipartBody.Part.createFormData("title", title.getText().toString().trim()));
        parts.add(MultipartBody.Part.createFormData("name", name.getText().toString().trim()));
        parts.add(MultipartBody.Part.createFormData("price", price.getText().toString().trim()));
        parts.add(MultipartBody.Part.createFormData("addr", addr.getText().toString().trim()));
        parts.add(MultipartBody.Part.createFormData("thisDesc", desc.getText().toString().trim()));
        for (Txy_verychuan_imageItem image : fabu_Bimp.tempSelectBitmap) {
            File file = new File(image.imagePath);
            parts.add(MultipartBody.Part.createFormData("imgs", file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file)));
        }
        Map<String, String> params = new HashMap<>();
        params.put("userId", MyApp.Userid);
        RetrofitU.create().create(UserInfoNet.class).savePhoto(parts, params).enqueue(new Callback<Return>() {
            @Override
            public void onResponse(Call<Return> call, Response<Return> response) {
                SimpleHUD.dismiss(SupplydemandActivity_fabu.this);
                if (response.body() != null && response.body().getE() == 1) {
                    Utils.showToast("发布成功");
                    // Clears the shared form only after success, so the next form starts empty.
                    // The chained assignments give all six fields the empty string.
                    fabu_Bimp.title = fabu_Bimp.productType = fabu_Bimp.transactionType = "";
                    fabu_Bimp.price = fabu_Bimp.addrs = fabu_Bimp.content = "";
                    // Emptying the shared picture list also resets the album's selection and the
                    // button count to 0/6.
                    fabu_Bimp.tempSelectBitmap.clear();
                    finish();
                } else {
                    // A body with another e, or no body at all, keeps the screen open with what
                    // was typed.
                    Utils.showToast("发布失败");
                }
            }

            @Override
            public void onFailure(Call<Return> call, Throwable t) {
                SimpleHUD.dismiss(SupplydemandActivity_fabu.this);
                // A network failure shows a generic error, and the form stays as typed.
                Utils.showError();
            }
        });
    }
}
