package com.example.administrator.sdsweather.MoveRecycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;

/*
 * Nested ViewHolder classes that look up and store the views of a list row.
 */
public class MyAdapter extends RecyclerView.Adapter {

    /**
     * Holds the row views, looked up once when the holder is created so that binding a row does no
     * further lookups. All eight holders in this adapter declare the same eighteen fields with the
     * same ids. A row layout used with any of them must define every id, or the matching field is
     * left null.
     */
    public class ZaiHaiTianQiHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        /**
         * The constructor is package-private, so only code in this package can create the holder.
         * Because the class is inner and not static, it also needs an enclosing MyAdapter instance
         * and keeps a reference to it.
         */
        ZaiHaiTianQiHolder(View view){
            super(view);
            // findViewById returns null when the id is missing from the inflated row. A cast to
            // the wrong widget type throws ClassCastException here, when the holder is created,
            // rather than later during binding.
            menuimage = (ImageView) view.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) view.findViewById(R.id.lay_warningOne);
            // The field is typed as plain View, so any widget with this id is accepted. The same
            // holds for lay_warningTwoLine below.
            lay_warningOneLine = (View) view.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) view.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) view.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) view.findViewById(R.id.lay_warningThree);
            // These six TextViews (the title plus three title and time pairs) are looked up in a
            // fixed order. That order does not matter: each lookup depends only on its own id.
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) view.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) view.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) view.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) view.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) view.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) view.findViewById(R.id.tv_serviceThreeTime);
            // ll_item and ll_hidden must be RelativeLayouts in the row layout. Changing either
            // element to another ViewGroup type breaks this cast.
            ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) view.findViewById(R.id.ll_hidden);
            // tv_nodata and rl_data are stored side by side. How their visibility is switched is
            // decided by whatever code binds the row, not here.
            tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) view.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * This holder has the same fields and lookups as ZaiHaiTianQiHolder. It exists as a separate
     * type, so a view type can map to its own holder class. Keep its field list in step with the
     * others if the row layout changes.
     */
    public class ChangGuiZaiHaiHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        /**
         * The ids are the same as in every other holder. Inflating a layout without them gives
         * null fields instead of an error, as long as the casts still match.
         */
        ChangGuiZaiHaiHolder(View view){
            super(view);
            menuimage = (ImageView) view.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) view.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = (View) view.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) view.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) view.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) view.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) view.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) view.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) view.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) view.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) view.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) view.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) view.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) view.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * This holder has the same eighteen fields and lookups as the other holders in this adapter.
     * Its layout must provide every id for all fields to be non-null.
     */
    public class NongYeZaiHaiHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        /**
         * Being an inner class, construction needs an enclosing MyAdapter instance, for example
         * from within the adapter's own methods.
         */
        NongYeZaiHaiHolder(View view){
            super(view);
            menuimage = (ImageView) view.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) view.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = (View) view.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) view.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) view.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) view.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) view.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) view.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) view.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) view.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) view.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) view.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) view.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) view.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * This holder is structurally identical to the other holders. A change to one row layout's ids
     * has to be made in every holder that reads that layout.
     */
    public class YuJingXinHaoHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        /**
         * The lookups run once per created holder. A recycled holder keeps these references for as
         * long as it lives.
         */
        YuJingXinHaoHolder(View view){
            super(view);
            menuimage = (ImageView) view.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) view.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = (View) view.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) view.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) view.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) view.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) view.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) view.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) view.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) view.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) view.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) view.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) view.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) view.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * This holder has the same field set and lookups as the other holders. Only its type tells it
     * apart from them.
     */
    public class ShiYiDuHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        /**
         * A mismatched widget type for any id fails with ClassCastException during construction. A
         * missing id only yields a null field.
         */
        ShiYiDuHolder(View view){
            super(view);
            menuimage = (ImageView) view.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) view.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = (View) view.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) view.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) view.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) view.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) view.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) view.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) view.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) view.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) view.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) view.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) view.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) view.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * This holder has the same eighteen views as the other holders, each looked up by the same id.
     */
    public class BingchonghaiHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        /**
         * All lookups are made on the view passed in. That view is the row root given to super, so
         * only views inside that row are found.
         */
        BingchonghaiHolder(View view){
            super(view);
            menuimage = (ImageView) view.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) view.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = (View) view.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) view.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) view.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) view.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) view.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) view.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) view.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) view.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) view.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) view.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) view.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) view.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * This holder declares the same fields as the other holders. A field that its layout does not
     * use stays null and must not be dereferenced when binding.
     */
    public class HourWeatherHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        /**
         * The super call must come first, as Java requires. It stores the view as itemView before
         * any lookups run.
         */
        HourWeatherHolder(View view){
            super(view);
            menuimage = (ImageView) view.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) view.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = (View) view.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) view.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) view.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) view.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) view.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) view.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) view.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) view.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) view.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) view.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) view.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) view.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * This holder has the same fields and lookups as the other holders. Adding a view means adding
     * the field and its lookup to each holder that should expose it.
     */
    public class MinuteWeatherHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne;
        View lay_warningOneLine;
        View lay_warningTwoLine;
        RelativeLayout lay_warningTwo;
        RelativeLayout lay_warningThree;
        TextView tv_title;
        TextView tv_serviceOneTitle;
        TextView tv_serviceOneTime;
        TextView tv_serviceTwoTitle;
        TextView tv_serviceTwoTime;
        TextView tv_serviceThreeTitle;
        TextView tv_serviceThreeTime;
        RelativeLayout ll_item;
        RelativeLayout ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove;

        /**
         * Each field is assigned exactly once here and never reassigned in this class.
         */
        MinuteWeatherHolder(View view){
            super(view);
            menuimage = (ImageView) view.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) view.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = (View) view.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) view.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) view.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) view.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) view.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) view.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) view.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) view.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) view.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) view.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) view.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) view.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
            // rl_data and img_rightMove must be a RelativeLayout and an ImageView respectively in
            // the row layout.
            rl_data = (RelativeLayout) view.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) view.findViewById(R.id.img_rightMove);
        }
    }

}
