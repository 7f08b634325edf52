/*
 * Runs the screen titled "农情上传". It applies a custom map style and inflates the layout. Its title
 * bar closes the screen from the left button and offers screenshot sharing from the extra button.
 * Taps on the history and upload panels open their own activities. On creation it also sends a
 * background request built from the region values saved in preferences. The custom map style is
 * enabled before the layout is inflated and disabled in onDestroy, so the two calls bracket the
 * screen's lifetime.
 */
package com.example.administrator.sdsweather.main.three.disaster

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import com.baidu.mapapi.map.MapView
import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class disasterMainActivity :BaseActivity(){
    override fun onClick(v: View) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before setContentView, so the style is already set when the layout and its map
        // view are inflated.
        setMapCustomFile(this, "custom_map_config.json")
        setContentView(R.layout.activity_disupmain)
        initView()
       getEmployNum()
    }

    override fun onDestroy() {
        super.onDestroy()
        ImmersionBar.with(this).destroy();
        // MapView.setMapCustomEnable is static, so switching it off here keeps the custom style
        // from carrying over to map views on later screens.
        MapView.setMapCustomEnable(false)
    }
    fun initView(){
        initTitleView();
        setLeftButton("");
        setTitle("农情上传");
        setOhterImage();
        // The flag tells which title button was tapped. Only the left button and the extra button
        // are handled, and any other flag does nothing.
        setMyRightClickInter(object : BaseActivity.RightClickInter{
            override fun rightClick(flag: Int) {

                if (flag == BaseActivity.LEFT_BTN_FLAG) {
                    finish();
                } else if (flag == BaseActivity.OTHER_BTN_FLAG) {
                    // single-item menu: share a screenshot of the main layout
                    val choice = resources.getString(R.string.shareR)
                    val builder =  AlertDialog.Builder(this@disasterMainActivity);
                    // The dialog lists a single item, so index 0 is the only choice handled.
                    builder.setItems(arrayOf(choice),object : DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogInterface?, which: Int) {
                            when(which){
                                0->{
                                    // The same rl_mainD layout is passed as both view arguments to
                                    // ScreenShoot, together with the file name disaster.png.
                                    ScreenShoot.showPopupMenu(MyApp.AppContext, findViewById<RelativeLayout>(R.id.rl_mainD) ,findViewById<RelativeLayout>(R.id.rl_mainD) , "disaster.png")
                                }
                            }
                        }
                    });
                    builder.show();
                }
            }

        })
        // The same drawable serves as the error image, so the background stays the cloud picture
        // even if the load fails.
        Glide.with(this).load(R.drawable.bg_cloud).error(R.drawable.bg_cloud).into(findViewById(R.id.up_alllayout)as ImageView);

        findViewById<RelativeLayout>(R.id.history).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                Utils.toNextActivity(this@disasterMainActivity,DisasterRecordActivity::class.java)
            }

        })
        findViewById<RelativeLayout>(R.id.upload).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {

                Utils.toNextActivity(this@disasterMainActivity,DisasterActivity::class.java)
            }

        })
        showOpenEyes("15")
    }


    /**
     * Reads the region level and the province, city and county ids from the "city" preferences. It
     * sends them, with the user id and the fixed value "4", to getEmployNum.
     */
    private fun getEmployNum(){

        var regionLevel=SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext,"city", "REGIONLEVEL")
        val Provinceid=SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext,"city", "meprovince")
        val CityIdPosition=SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext,"city", "mecity")
        val AreaIdPositon=SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext,"city", "mecounty")
        val retrofit  = RetrofitU.create();
        val homeNet =retrofit.create(HomeNet::class.java)
        // The request runs on the IO scheduler, and its callbacks are delivered on the main
        // thread.
        homeNet.getEmployNum(MyApp.Userid,"4",Provinceid,CityIdPosition,AreaIdPositon,regionLevel).subscribeOn(Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe(object : Observer<Return> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(value: Return?) {

            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }

        })

    }

}
