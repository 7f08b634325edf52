/*
 * The ask screen of the crop exchange (started by Activity_communication_main and
 * Activity_Xaiangjiao_Jiaoliu): the user types a title and a question, picks pictures through Album
 * and sends them with UpLoadUtils.oneZhengDuanSendFile as a new question (parendId "0"), whose
 * "ok"/"error" comes back on EventBus. Without pictures the question goes through Net.savePhoto
 * with its text as the one form part, since a multipart request needs at least one.
 */
package com.example.administrator.sdsweather.main.three.jiaoliu

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.model.Rrturn
import com.example.administrator.sdsweather.net.Net
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.UpLoadUtils
import com.example.administrator.sdsweather.util.Utils
import com.yanzhenjie.album.Album
import okhttp3.MultipartBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.File

class TecActivity_exchange_ask : BaseActivity() {

    /**
     * Request code for the Album picker; onActivityResult only reads results that come back with
     * it.
     */
    val REQUESTCODE_PICK = 200
    /**
     * Paths from the latest pick. Each pick replaces the whole list, and a non-empty list sends
     * submit down the file upload path.
     */
    var pictures = ArrayList<String>()

    override fun onClick(v: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_exchange_ask)
        setTitle("咨询")
        setLeftButton("")
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(it: Int) {
                // Only the left button's flag closes the screen; other flags are ignored.
                if (it == LEFT_BTN_FLAG) {
                    finish()
                }
            }
        })
        findViewById<Button>(R.id.askSubmit).setOnClickListener { submit() }
        findViewById<Button>(R.id.askAddPicture).setOnClickListener {
            // Allows at most 3 pictures in a 2-column grid and offers the camera; the result
            // arrives in onActivityResult under REQUESTCODE_PICK.
            Album.album(this).title("图库").selectCount(3).columnCount(2).camera(true).start(REQUESTCODE_PICK)
        }
        // Registered here and unregistered in onDestroy, so the upload result reaches
        // onEventMainThread only while this screen exists.
        EventBus.getDefault().register(this)
    }

    fun submit() {
        val title = findViewById<EditText>(R.id.askTitle).text.toString()
        val info = findViewById<EditText>(R.id.askInfo).text.toString()
        // Both fields are required, and nothing is sent while either is empty; the text is not
        // trimmed, so a title of spaces passes.
        if (title == "" || info == "") {
            Utils.showToast("请填写标题和问题")
            return
        }
        val params = HashMap<String, String>()
        params.put("userId", MyApp.Userid)
        params.put("title", title)
        params.put("info", info)
        params.put("parendId", "0")
        params.put("farmProductId", MyApp.getSaveFarmId().toString())
        // With pictures, UpLoadUtils sends the question and its files. This method returns at
        // once, and the outcome comes back through onEventMainThread.
        if (pictures.isNotEmpty()) {
            UpLoadUtils.oneZhengDuanSendFile(this, pictures, params)
            return
        }
        SimpleHUD.showLoadingMessage(this, "正在提交...", true)
        // The question text goes as the one form part, so the multipart body is never empty.
        val parts = listOf(MultipartBody.Part.createFormData("info", info))
        RetrofitU.create().create(Net::class.java).savePhoto(parts, params).enqueue(object : Callback<Rrturn> {
            override fun onResponse(call: Call<Rrturn>, response: Response<Rrturn>) {
                // Success needs a body whose e is 1; a missing body or any other e counts as a
                // failure.
                sent(response.body() != null && response.body()!!.e == 1)
            }

            override fun onFailure(call: Call<Rrturn>, t: Throwable) {
                sent(false)
            }
        })
    }

    /**
     * Both send paths end here. It hides the loading message, and on success it closes the screen
     * so the question is not sent twice; on failure the form stays filled for another try.
     */
    fun sent(ok: Boolean) {
        SimpleHUD.dismiss(this)
        if (ok) {
            Utils.showToast("提问成功")
            finish()
        } else {
            Utils.showToast("提问失败")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(result: String) {
        // Every String posted on EventBus lands here; only "ok" counts as success, and any other
        // string counts as a failure.
        sent("ok" == result)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked; only a missing Intent skips the update.
        if (requestCode == REQUESTCODE_PICK && data != null) {
            pictures = Album.parseResult(data)
            val row = findViewById<LinearLayout>(R.id.askPictures)
            // Keeps the row's first child and drops the thumbnails of any earlier pick, so picking
            // again replaces the thumbnails rather than adding to them.
            row.removeViews(1, row.childCount - 1)
            // 72 dp in pixels: at density 2.0, each thumbnail is 144 × 144 px.
            val size = (72 * resources.displayMetrics.density).toInt()
            for (path in pictures) {
                val image = ImageView(this)
                row.addView(image, LinearLayout.LayoutParams(size, size))
                Glide.with(this).load(File(path)).into(image)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
