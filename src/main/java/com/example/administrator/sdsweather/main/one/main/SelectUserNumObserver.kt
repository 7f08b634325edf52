/*
 * Fills a list holder's explanation text with the province-wide count from a PlantingNum emission.
 * It closes the SimpleHUD loading indicator on every emission, completion or error.
 */
package com.example.administrator.sdsweather.main.one.main

import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.model.PlantingNum
import com.example.administrator.sdsweather.util.SimpleHUD

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 *Description : 显示全省共进行的次数
 */
class SelectUserNumObserver(private val holder: YingTao_Activity_Dialog.VerifierRecAdapter.MHolder?) :Observer<PlantingNum>{

    override fun onNext(value: PlantingNum) {
        // An e of 1 means the count in o is shown, so o = 12 gives 全省共进行12次; any other e shows 0.
        if (value.e==1){
            holder?.ver_explain?.text = "全省共进行" + value.o.toString() + "次"
        }else{
            holder?.ver_explain?.text = "全省共进行" + 0.toString() + "次"
        }
        // A null holder skips the text update through the safe calls, but the HUD is still
        // dismissed.
        SimpleHUD.dismiss(MyApp.AppContext)
    }

    override fun onComplete() {
        SimpleHUD.dismiss(MyApp.AppContext)
    }

    override fun onSubscribe(d: Disposable?) {

    }

    override fun onError(e: Throwable?) {
        SimpleHUD.dismiss(MyApp.AppContext)
    }

}
