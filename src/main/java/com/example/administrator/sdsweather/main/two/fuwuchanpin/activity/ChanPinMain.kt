/*
 * Shows the service-products menu, where two tappable rows each open ChanPinOneMain with a
 * different productType extra, so one detail screen serves both products. initView sets up the
 * title bar from BaseActivity and registers a callback that either closes the screen or offers a
 * one-item share dialog that screenshots the rly_serviceTwo layout. When the activity is
 * destroyed, it clears the Rx disposables and releases the immersion bar.
 */
package com.example.administrator.sdsweather.main.two.fuwuchanpin.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.util.ScreenShoot
import com.gyf.barlibrary.ImmersionBar
import io.reactivex.disposables.CompositeDisposable

class ChanPinMain : BaseActivity() {
     var layout_rs: RelativeLayout? = null
     var layout_data: RelativeLayout? = null

    /**
     * Holds Rx subscriptions tied to this screen; clear() in onDestroy disposes any that are still
     * registered, and the container itself stays usable.
     */
    internal val sDisposable = CompositeDisposable()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_productsmain)
        initView()
    }

    /**
     * <初始化页面>
     */
    fun initView() {
        // The title bar is set up first; the click interface registered below receives a flag that
        // tells which title-bar button was tapped.
        this.initTitleView()
        setLeftButton("")
        setTitle("服务产品")
        setOhterImage()
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(flag: Int) {
                if (flag == LEFT_BTN_FLAG) {
                    finish()
                } else if (flag == OTHER_BTN_FLAG) {
                    // The dialog has a single entry, so index 0 is the only choice that does
                    // anything; the same rly_serviceTwo view is passed twice and the capture is
                    // named serviceTwo.png.
                    val items = arrayOf<CharSequence>(resources.getString(R.string.shareR))
                    val choice = android.app.AlertDialog.Builder(this@ChanPinMain)
                    choice.setItems(items,  object : DialogInterface.OnClickListener{
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            when (which) {
                                0 -> {
                                    ScreenShoot.showPopupMenu(MyApp.AppContext, findViewById<RelativeLayout>(R.id.rly_serviceTwo), findViewById<RelativeLayout>(R.id.rly_serviceTwo), "serviceTwo.png")
                                }
                                else -> {
                                }
                            }
                        }
                    })
                    choice.show()
                }
            }
        })
        // The cast with as gives non-null fields once initView runs, so the ?. calls below always
        // reach the views.
        layout_rs = findViewById<View>(R.id.layout_rs) as RelativeLayout
        layout_data = findViewById<View>(R.id.layout_data) as RelativeLayout
        layout_rs?.setOnClickListener(object:View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@ChanPinMain, ChanPinOneMain::class.java)
                // Both rows start the same activity; only this productType value, typeOne here and
                // typeTwo below, tells them apart.
                intent.putExtra("productType", "typeOne")
                startActivity(intent)
            }
        })
        layout_data?.setOnClickListener(object:View.OnClickListener {
            override fun onClick(view: View) {
                val intent = Intent(this@ChanPinMain, ChanPinOneMain::class.java)
                intent.putExtra("productType", "typeTwo")
                startActivity(intent)
            }
        })
    }


    override fun onDestroy() {
        super.onDestroy()
        sDisposable.clear()
        ImmersionBar.with(this)
                .destroy()
    }

    /**
     * Overrides BaseActivity's click handler with no action; the two rows use their own listeners
     * set in initView.
     */
    override fun onClick(v: View) {

    }



}
