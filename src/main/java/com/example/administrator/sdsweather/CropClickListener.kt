/*
 * Forwards any click on its views to the observer fragment's cropClick.
 */
package com.example.administrator.sdsweather

import android.view.View

class CropClickListener(private val observer: CropTypeObserver) : View.OnClickListener {
    override fun onClick(v: View?) {
        observer.fragment.cropClick()
    }
}
