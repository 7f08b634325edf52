/*
 * The ask screen of the crop exchange (started by Activity_communication_main and
 * Activity_Xaiangjiao_Jiaoliu): the user types a title and a question and sends them through
 * Net.savePhoto as a new question (parendId "0"); the question text is also its one form part,
 * since a multipart request needs at least one.
 */
package com.example.administrator.sdsweather.main.three.jiaoliu

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.model.Rrturn
import com.example.administrator.sdsweather.net.Net
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import okhttp3.MultipartBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TecActivity_exchange_ask : BaseActivity() {

    override fun onClick(v: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchange_ask)
        setTitle("咨询")
        setLeftButton("")
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(it: Int) {
                if (it == LEFT_BTN_FLAG) {
                    finish()
                }
            }
        })
        findViewById<Button>(R.id.askSubmit).setOnClickListener { submit() }
    }

    fun submit() {
        val title = findViewById<EditText>(R.id.askTitle).text.toString()
        val info = findViewById<EditText>(R.id.askInfo).text.toString()
        if (title == "" || info == "") {
            Utils.showToast("请填写标题和问题")
            return
        }
        val params = HashMap<String, String>()
        params.put("userId", MyApp.Userid)
        params.put("title", title)
        params.put("info", info)
        params.put("parendId", "0")
        params.put("farmProductId", intent.getStringExtra("farmProductId") ?: "")
        SimpleHUD.showLoadingMessage(this, "正在提交...", true)
        val parts = listOf(MultipartBody.Part.createFormData("info", info))
        RetrofitU.create().create(Net::class.java).savePhoto(parts, params).enqueue(object : Callback<Rrturn> {
            override fun onResponse(call: Call<Rrturn>, response: Response<Rrturn>) {
                sent(response.body() != null && response.body()!!.e == 1)
            }

            override fun onFailure(call: Call<Rrturn>, t: Throwable) {
                sent(false)
            }
        })
    }

    fun sent(ok: Boolean) {
        SimpleHUD.dismiss(this)
        if (ok) {
            Utils.showToast("提问成功")
            finish()
        } else {
            Utils.showToast("提问失败")
        }
    }
}
