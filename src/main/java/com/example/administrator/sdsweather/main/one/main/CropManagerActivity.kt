package com.example.administrator.sdsweather.main.one.main

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.example.administrator.sdsweather.model.CropTypeEnt
import com.example.administrator.sdsweather.model.RuralEnt
import com.example.administrator.sdsweather.userinfo.activity.Dialog_ProductType
import com.example.administrator.sdsweather.util.AvoidOnResult.AvoidOnResult
import kotlin.jvm.internal.Ref

class CropManagerActivity : Activity() {

    /**
     * Click handler that opens the address picker and writes the picked values back through the
     * shared Ref holders, so the code that owns those holders sees the new position.
     */
    class AddAddrItemClick1(val activity: CropManagerActivity, val mLat: Ref.ObjectRef<String>, val mLon: Ref.ObjectRef<String>, val mAddr: Ref.ObjectRef<String>,val province: Ref.ObjectRef<String>,val city: Ref.ObjectRef<String>,val country: Ref.ObjectRef<String>, val tyaddress: TextView)
         : View.OnClickListener
    {
        override fun onClick(v: View?) {
            var addrIntent= Intent(activity, selectAddrDialog::class.java)
            // only preselect a position once one has been chosen
            if ("" != mLat.element){
                addrIntent.putExtra(selectAddrDialog.param.intentLatStr,mLat.element)
                addrIntent.putExtra(selectAddrDialog.param.intentLonStr,mLon.element)
            }
            // Request code 2 is passed to AvoidOnResult; the result comes to this callback instead
            // of the activity's onActivityResult.
            AvoidOnResult(activity).startForResult(addrIntent, 2, object : AvoidOnResult.Callback {
                override fun onActivityResult(code: Int, resultCode: Int, data: Intent?) {
                    if (data!=null){
                        var state=data.getStringExtra("state")
                        // A missing "state" extra gives null, and null.equals("true") is false, so
                        // a cancelled or incomplete pick leaves every holder unchanged.
                        if (state.equals("true")){
                            // All six holders and the label are updated together only on success,
                            // so latitude, longitude and the address text always come from the
                            // same pick.
                            mLat.element=data.getStringExtra("lat")
                            mLon.element=data.getStringExtra("lon")
                            mAddr.element=data.getStringExtra("addr")
                            province.element=data.getStringExtra("province")
                            city.element=data.getStringExtra("city")
                            country.element=data.getStringExtra("country")
                            tyaddress.text = mAddr.element
                        }
                    }
                }

            })
        }
    }

    object AddrRecItemClickUnit1 : (RuralEnt.OBean) -> Unit {
        override fun invoke(item: RuralEnt.OBean) {
            // default handler: no action
        }
    }

    /**
     * Same as AddAddrItemClick1, except that mAddr may hold null and the current position is
     * always sent, even when it is empty.
     */
    class AddrItemClick1(val activity: CropManagerActivity,val mLat: Ref.ObjectRef<String>,val mLon: Ref.ObjectRef<String>,val mAddr: Ref.ObjectRef<String?>,val province: Ref.ObjectRef<String>,val city: Ref.ObjectRef<String>,val country: Ref.ObjectRef<String>,val tyaddress: TextView)
        : View.OnClickListener{
        override fun onClick(v: View?) {
            var addrIntent= Intent(activity, selectAddrDialog::class.java)
            // Sent without a check, unlike AddAddrItemClick1, so the picker gets whatever is
            // stored, including an empty string.
            addrIntent.putExtra(selectAddrDialog.param.intentLatStr,mLat.element)
            addrIntent.putExtra(selectAddrDialog.param.intentLonStr,mLon.element)
            AvoidOnResult(activity).startForResult(addrIntent, 2, object : AvoidOnResult.Callback {
                override fun onActivityResult(code: Int, resultCode: Int, data: Intent?) {
                    if (data!=null){
                        var state=data.getStringExtra("state")
                        if (state.equals("true")){
                            mLat.element=data.getStringExtra("lat")
                            mLon.element=data.getStringExtra("lon")
                            mAddr.element=data.getStringExtra("addr")
                            province.element=data.getStringExtra("province")
                            city.element=data.getStringExtra("city")
                            country.element=data.getStringExtra("country")
                            tyaddress.text = mAddr.element
                        }
                    }
                }

            })
        }
    }

    object AddrRecItemClickUnit2 : (RuralEnt.OBean) -> Unit {
        override fun invoke(item: RuralEnt.OBean) {
            // default handler: no action
        }
    }

    object KotlinRecItemClickUnit1 : (CropTypeEnt.OBean) -> Unit {
        override fun invoke(item: CropTypeEnt.OBean) {
            // default handler: no action
        }

    }

    /**
     * Opens the crop type dialog with the activity's current cropIds, and passes the chosen item
     * to updateType.
     */
    class InitViewClickListener(val activity: CropManagerActivity) : View.OnClickListener {
        override fun onClick(v: View) {
            val cropDialog = Dialog_ProductType().apply {
                // Set before show so the dialog starts with the current selection.
                cropIds = activity.cropIds
                itemClickUnit {
                    activity.apply {
                        updateType(it)
                    }
                }
            }
            // Uses the platform fragmentManager, because this class extends Activity and not a
            // support activity.
            cropDialog.show(activity .fragmentManager,"cropDialog")
        }
    }


    /**
     * Shared listener for the negative button, so the dialog only closes.
     */
    object DeleteClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, id: Int) {
            // negative button: nothing to do
        }
    }

    object KotlinRecItemClickUnit2 : (CropTypeEnt.OBean) -> Unit {
        override fun invoke(item: CropTypeEnt.OBean) {
            // default handler: no action
        }

    }


}
