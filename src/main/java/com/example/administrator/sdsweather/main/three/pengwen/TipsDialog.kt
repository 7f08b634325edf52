/*
 * A confirmation dialog that shows caller-supplied text with cancel and confirm buttons. The
 * caller sets actionStr and registers a callback through itemClickUnit before showing it. Confirm
 * passes a fixed string to that callback and then dismisses, while cancel only dismisses.
 */
package com.example.administrator.sdsweather.main.three.pengwen

import android.app.DialogFragment
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.example.administrator.sdsweather.R

class TipsDialog:DialogFragment() {



    /**
     * Read only in onViewCreated, so it must be set before the view is built; later changes don't
     * update the shown text.
     */
    var actionStr = ""
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // A transparent window background leaves only the inflated layout visible.
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return inflater?.inflate(R.layout.dialog_tips,container)!!

    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (this.view.findViewById(R.id.actionTv) as TextView).text = actionStr

        (this.view.findViewById(R.id.cancelBtn) as Button).setOnClickListener {
            dismiss()

        }

        (this.view.findViewById(R.id.queDingBtn) as Button).setOnClickListener {

            // The callback runs before dismiss, and if none was registered the default does
            // nothing.
            itemClickUnit.invoke("确定")
            dismiss()



        }
    }


    var itemClickUnit: (String) -> Unit = {}

    /**
     * Calling this with no argument resets the callback to a no-op.
     */
    fun itemClickUnit(itemClickDoing:(String) -> Unit = {}) {

        itemClickUnit = itemClickDoing
    }


}
