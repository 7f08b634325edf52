package com.example.administrator.cirsearchview;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** Shows and hides the card of search suggestions under a search bar. */
public class SearchViewUtils {

    /** Shows the suggestion card. */
    public static void handleToolBar(Context context, CardView card) {
        card.setVisibility(View.VISIBLE);
    }

    /** Hides the suggestion card and the keyboard. */
    public static void hideRV(Context context, CardView card) {
        card.setVisibility(View.GONE);
        if (context instanceof Activity && ((Activity) context).getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(((Activity) context).getCurrentFocus().getWindowToken(), 0);
        }
    }
}
