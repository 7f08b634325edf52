/*
 * Reports the result of a user-info update request as a toast, judging success only by the
 * response's e field. Network errors go to Utils.showError(), and subscription and completion are
 * ignored.
 */
package com.example.administrator.sdsweather.userinfo.activity.gerenxinxi

import com.blankj.utilcode.util.ToastUtils
import com.example.administrator.sdsweather.model.LoginEnt
import com.example.administrator.sdsweather.util.Utils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class Me_GerenxinxiActivityUpdateTypeObserver: Observer<LoginEnt> {
    override fun onNext(value: LoginEnt?) {
        if (value != null) {
            var baseEntity = value
            // Only the exact string "1" counts as success; any other value, including null, gives
            // the failure toast.
            if ("1" == baseEntity.e) {
                ToastUtils.showShort("修改成功")
            } else {
                ToastUtils.showShort("修改失败")
            }
        } else {
            ToastUtils.showShort("修改失败")
        }
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        Utils.showError()
    }

    override fun onComplete() {
    }
}
