/*
 * Receives a CropLevel result and asks the user, through a non-cancelable AlertDialog, whether to
 * adjust the growth stage from lastOneName to cropName. The subscription is registered in the
 * fragment's CompositeDisposable. onNext stores the result in the fragment and writes the prompt
 * into the shared dialogMessage reference. It then attaches a click-listener pair chosen by the
 * result's content, passing this observer to each listener. Every path that finishes, onError
 * included, dismisses the SimpleHUD on the fragment's activity.
 */
package com.example.administrator.sdsweather

import android.app.AlertDialog
import android.util.Log
import com.example.administrator.sdsweather.model.CropLevel
import com.example.administrator.sdsweather.util.SimpleHUD
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

/**
 * arrowIndex and lastTimePoint are not read in this class; they are only reachable as properties
 * of the observer handed to each click listener.
 */
class UpdateDialogObserver(
        val fragment: SimpleMainFragment,
        val day: Double, val dialogMessage: Ref.ObjectRef<String?>,
        val lastOneName: String, val cropName: String, val arrowIndex: Int,
        val lastTimePoint: Int)
    : Observer<CropLevel> {


    override fun onComplete() {
    }

    override fun onSubscribe(d: Disposable?) {
        // Adding the subscription to the fragment's CompositeDisposable ties its lifetime to that
        // composite; if the composite is already disposed, RxJava disposes this subscription at
        // once.
        fragment.compositeDisposable.add(d)
    }


    override fun onNext(value: CropLevel?) {
        // Both fields are set before any branch, so a null value or one with e other than 1 is
        // still stored in the fragment.
        fragment.onStart = false
        fragment.cropLevelValue = value
        // Only e == 1 with a first entry carrying validIndicator adds the weather-condition line
        // and uses the Indicator Ok/Cancel listeners; otherwise the NoIndicator or LookupFailed
        // listener pairs are used.
        if (value?.e == 1) {
            // Only the first entry of o decides the branch; later entries never affect the dialog.
            if (value.o[0] != null) {
                if (value.o[0].validIndicator != null) {
                    // Both directions currently produce the same prompt text
                    if (day > 0) {
                        // The message already reads as one sentence, so it is shown as is.
                        dialogMessage.element = "是否将生育期(" + lastOneName + ")调整到"  + cropName + "?"+ "\n当前气象条件(" + value.o[0].validIndicator.type + ")" + cropName
                    } else {
                        dialogMessage.element = "是否将生育期(" + lastOneName + ")调整到"  + cropName + "?"+ "\n当前气象条件(" + value.o[0].validIndicator.type + ")" + cropName
                    }
                    // Cancelable is false, so the back key cannot close the dialog and the user
                    // must press one of the two buttons.
                    val builder = AlertDialog.Builder(fragment.activity)
                    builder.setCancelable(false)
                    builder.setTitle("生育期调整提示")
                    builder.setMessage(dialogMessage.element).setCancelable(false)
                            .setPositiveButton("确定", UpdateDialogIndicatorConfirmClick(this))
                            .setNegativeButton("取消", UpdateDialogIndicatorCancelClick(this))
                            .show()
                    SimpleHUD.dismiss(fragment.activity)
                    // Returning here skips the second dialog below, so only one prompt is shown.
                    return
                }
            }
            // Reached when e is 1 but o[0] or its validIndicator is null.
            if (day > 0) {
                dialogMessage.element = "是否将生育期(" + lastOneName + ")调整到" +  cropName + "?"
            } else {
                dialogMessage.element = "是否将生育期(" + lastOneName + ")调整到" +  cropName + "?"
            }
            val builder = AlertDialog.Builder(fragment.activity)
            builder.setCancelable(false)
            builder.setTitle("生育期调整提示")
            builder.setMessage(dialogMessage.element).setCancelable(false)
                    .setPositiveButton("确定", UpdateDialogNoIndicatorConfirmClick(this))
                    .setNegativeButton("取消", UpdateDialogNoIndicatorCancelClick(this))
                    .show()
        } else {
            // Reached when value is null or e is not 1.
            if (day > 0) {
                dialogMessage.element = "是否将生育期(" + lastOneName + ")调整到" +  cropName + "?"
            } else {
                dialogMessage.element = "是否将生育期(" + lastOneName + ")调整到" +  cropName + "?"
            }
            val builder = AlertDialog.Builder(fragment.activity)
            builder.setCancelable(false)
            builder.setTitle("生育期调整提示")
            builder.setMessage(dialogMessage.element).setCancelable(false).setPositiveButton("确定",
                    UpdateDialogLookupFailedConfirmClick(this)).setNegativeButton("取消", UpdateDialogLookupFailedCancelClick(this)).show()
        }
        // Dismissed only after the dialog has been shown, so the HUD stays up until the prompt
        // appears.
        SimpleHUD.dismiss(fragment.activity)
    }


    /**
     * Errors are logged and the HUD shown before the request is dismissed; no dialog appears.
     */
    override fun onError(e: Throwable?) {
        Log.e("dxq", "onError onError")
        SimpleHUD.dismiss(fragment.activity)
    }
}
