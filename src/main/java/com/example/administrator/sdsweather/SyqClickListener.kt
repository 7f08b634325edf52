/*
 * Forwards any view click to showLevelMessage on the activity held by the given observer.
 */
package com.example.administrator.sdsweather

import android.view.View

class SyqClickListener(private val observer: SimpleMainActivitySyqObserver) : View.OnClickListener {

    override fun onClick(view: View?) {
        observer.activity.showLevelMessage()
    }

}
