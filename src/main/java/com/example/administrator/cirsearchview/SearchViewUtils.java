package com.example.administrator.cirsearchview;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;

/** Opens and closes a search card (the suggestion list under a search field). */
public class SearchViewUtils {

    /** Shows the card when it is hidden, hides it when it shows. */
    public static void handleToolBar(Context context, CardView search) {
        search.setVisibility(search.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Hides the card. */
    public static void hideRV(Context context, CardView search) {
        search.setVisibility(View.GONE);
    }
}
