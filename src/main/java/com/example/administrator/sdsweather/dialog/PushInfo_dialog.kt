/*
 * Shows a push message in a dialog with a transparent background, sized to nearly the full screen
 * width, with title and body read from the public fields. Both buttons dismiss it, and the cancel
 * button also removes the system notification with id 1.
 */
package com.example.administrator.sdsweather.dialog

import android.app.DialogFragment
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.example.administrator.sdsweather.R

import io.reactivex.disposables.CompositeDisposable

class PushInfo_dialog : DialogFragment() {

  private val disList = CompositeDisposable()
  var popoutClose: String? = "popoutOpen"
  /**
   * Set title and content before the view is created, because initView reads them only once.
   */
  var title: String = ""
  var content: String = ""

  override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
    dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    val view = inflater?.inflate(R.layout.dialog_pushinfo, container)
    // The override must return a non-null view, so a null inflation result throws here.
    return view ?: throw NullPointerException()
  }

  override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    initView()
  }

  fun initView() {
    view!!.findViewById<TextView>(R.id.close).setOnClickListener { dismiss() }

    view!!.findViewById<TextView>(R.id.pushTitleTv).text = title
    view!!.findViewById<TextView>(R.id.pushContentTv).text = content
    //取消
    view!!.findViewById<TextView>(R.id.canclTv).setOnClickListener {
      dismiss()
      val notifyManger = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
      // This cancels only the notification posted with id 1.
      notifyManger.cancel(1)
    }

  }



  override fun onStart() {
    super.onStart()
    val dm = DisplayMetrics()
    activity.windowManager.defaultDisplay.getMetrics(dm)
    // Width is the screen width minus 50 pixels, so a 1080-pixel screen gives 1030, and the window
    // keeps its current height.
    dialog.window!!.setLayout(dm.widthPixels - 50, dialog.window!!.attributes.height)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    disList.clear()
  }

  override fun onDestroy() {
    super.onDestroy()
    disList.clear()
  }
}
