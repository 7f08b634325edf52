// Stand-in for CityPickerView (com.lljjcoder, city picker): picks a province, then a city, then a district from list dialogs and reports the three picks.
package com.lljjcoder.style.citycustome;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.citywheel.CustomConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * A chain of list dialogs, one per level, stands in for the single popup with three scrolling
 * wheels that the library shows. Backing out of any dialog reports onCancel, even after a province
 * or city has already been chosen.
 */
public class CustomCityPicker {
    private static final int LEVELS = 3;

    private final Context context;
    private CustomConfig config;
    private OnCustomCityPickerItemClickListener listener;

    public CustomCityPicker(Context context) {
        this.context = context;
    }

    public void setCustomConfig(CustomConfig config) {
        this.config = config;
    }

    public void setOnCustomCityPickerItemClickListener(OnCustomCityPickerItemClickListener listener) {
        this.listener = listener;
    }

    public void showCityPicker() {
        if (config != null) {
            pick(config.getCityData(), new ArrayList<CustomCityData>());
        }
    }

    /** Shows one level's places; a level with nothing under the last pick ends the pick with nulls. */
    private void pick(final List<CustomCityData> places, final List<CustomCityData> picked) {
        if (picked.size() == LEVELS || places == null || places.isEmpty()) {
            if (picked.isEmpty()) {
                cancel();
                return;
            }
            while (picked.size() < LEVELS) {
                picked.add(null);
            }
            if (listener != null) {
                listener.onSelected(picked.get(0), picked.get(1), picked.get(2));
            }
            return;
        }
        String[] names = new String[places.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = places.get(i).getName();
        }
        new AlertDialog.Builder(context)
                .setTitle(config.getTitle())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CustomCityData place = places.get(which);
                        picked.add(place);
                        pick(place.getList(), picked);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        cancel();
                    }
                })
                .show();
    }

    private void cancel() {
        if (listener != null) {
            listener.onCancel();
        }
    }
}
