package com.example.administrator.sdsweather

import android.app.AlertDialog
import android.util.Log

import com.example.administrator.sdsweather.model.CropLevel
import com.example.administrator.sdsweather.util.SimpleHUD

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import kotlin.jvm.internal.Ref

/**
 * Observes one crop-level response and asks the user, through a non-cancelable dialog, whether to
 * move the growth stage from lastOneName to cropName.
 */
class UpdateDialogObserver(internal val activity: SimpleMainActivity, internal val day: Double, internal val dialogMessage: Ref.ObjectRef<String>,
			   internal val lastOneName: String, internal val cropName: String,
			   internal val arrowIndex: Int, internal val lastTimePoint: Int) : Observer<CropLevel> {


    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable?) {
    }

    override fun onNext(value: CropLevel?) {
	// These two activity fields are set before any check, so they are updated even when the
	// response is null or unsuccessful.
	activity.onStart = false
	activity.cropLevelValue = value
	// Only e == 1 counts as success; a null value or any other code falls through to the final
	// branch and its second listener pair.
	if (value != null && value.e == 1) {
	    // The first element is read without checking that o is non-empty.
	    if (value.o[0] != null && value.o[0].validIndicator != null) {
		if (day > 0) {
		    dialogMessage.element = "是否将生育期(${lastOneName})调整到${cropName}?"
		    // The indicator type is added only in this branch; the other two dialogs show the
		    // plain question.
		    dialogMessage.element = dialogMessage.element + "\n当前气象条件(${value.o[0].validIndicator.type})"+cropName
		}else{
		    dialogMessage.element = "是否将生育期(${lastOneName})调整到${cropName}?"
		    dialogMessage.element = dialogMessage.element + "\n当前气象条件(${value.o[0].validIndicator.type})"+cropName
		}
		val builder = AlertDialog.Builder(activity)
		builder.setCancelable(false)
		builder.setTitle("生育期调整提示")
		builder.setMessage("将${dialogMessage.element}").setCancelable(false)
		builder.setPositiveButton("确定", PositiveClickListener1(this@UpdateDialogObserver))
		builder.setNegativeButton("取消", NegativeClickListener1(this@UpdateDialogObserver))
		builder.show()
		// The HUD is dismissed here because the return skips the dismiss at the end.
		SimpleHUD.dismiss(activity)
		return
	    }
	    // Successful response without a valid indicator
	    if (day > 0) {
		dialogMessage.element = "是否将生育期(${lastOneName})调整到${cropName}?"
	    }else{
		dialogMessage.element = "是否将生育期(${lastOneName})调整到${cropName}?"
	    }
	    val builder = AlertDialog.Builder(activity)
	    builder.setCancelable(false)
	    builder.setTitle("生育期调整提示")
	    builder.setMessage("将${dialogMessage.element}").setCancelable(false)
	    builder.setPositiveButton("确定", NoIndicatorPositiveClickListener(this@UpdateDialogObserver))
	    builder.setNegativeButton("取消", NoIndicatorNegativeClickListener(this@UpdateDialogObserver))
	    builder.show()
	} else {
	    if (day > 0) {
		dialogMessage.element = "是否将生育期(${lastOneName})调整到${cropName}?"
	    }else{
		dialogMessage.element = "是否将生育期(${lastOneName})调整到${cropName}?"
	    }
	    val builder = AlertDialog.Builder(activity)
	    builder.setCancelable(false)
	    builder.setTitle("生育期调整提示")
	    builder.setMessage("将${dialogMessage.element}").setCancelable(false)
	    builder.setPositiveButton("确定", PositiveClickListener2(this@UpdateDialogObserver))
	    builder.setNegativeButton("取消", NegativeClickListener2(this@UpdateDialogObserver))
	    builder.show()
	}
	SimpleHUD.dismiss(activity)
    }

    override fun onError(e: Throwable?) {
	// Errors are only logged, so no dialog appears and the HUD stays up.
	Log.e("dxq", "onError onError")
    }

}
