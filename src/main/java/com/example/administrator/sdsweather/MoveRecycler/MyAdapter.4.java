package com.example.administrator.sdsweather.MoveRecycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;

// Nested ViewHolder types of the adapter, each of which looks up the same set of item views
// in its constructor.
public class MyAdapter extends RecyclerView.Adapter
{

    /**
     * Each holder runs findViewById once, when it is created, and keeps the results in fields.
     * Rebinding a recycled item then reads these fields and skips the view-tree search. This class
     * and the eight that follow look up the same IDs with the same casts, so a change to the item
     * layout's IDs or view types must be made in all nine.
     */
    public class ShangQingHolder extends RecyclerView.ViewHolder
    {
        /**
         * These fields have package access and no getters, so binding code elsewhere in this
         * package reads and writes them directly. None of them is final, so nothing here stops a
         * caller from reassigning one after construction.
         */
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,
                tv_nodata;
        /**
         * The cast fixes each of these views as a RelativeLayout. If the inflated layout declares
         * any of these IDs on another view class, the cast throws ClassCastException when the
         * holder is built, not when the item is bound.
         */
        RelativeLayout lay_warningOne,lay_warningTwo, lay_warningThree,ll_item,ll_hidden;
        /**
         * These two are typed only as View, so any view class in the layout passes the cast. Only
         * the methods of View are available on them without another cast.
         */
        View lay_warningOneLine, lay_warningTwoLine;
        ImageView menuimage;
        RelativeLayout rl_data;
        ImageView img_rightMove;
        /**
         * The constructor has package access, so holders are only created from within this
         * package. itemView must already be inflated; every lookup below searches inside it alone.
         */
        ShangQingHolder(View itemView)
        {
            // super must run first, as Java requires. RecyclerView.ViewHolder also rejects a null
            // itemView here, before any lookup below is reached.
            super(itemView);
            // findViewById returns null when the ID is missing from the inflated layout, and a
            // cast of null succeeds. A layout without one of these IDs therefore yields a holder
            // whose field is null, and the fault shows up only when binding code uses that field.
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            // The cast to View adds no check, because every result of findViewById is a View.
            lay_warningOneLine  = (View) itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);

            // When a layout repeats an ID, findViewById returns the first match in its search of
            // the tree. Any later view with the same ID is never stored here.
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime= (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle= (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata =(TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }

    }

    /**
     * This holder looks up the same fields and IDs as ShangQingHolder. Keeping it a separate class
     * gives it its own type, so code can tell it apart from the others with instanceof. The same
     * holds for every holder below.
     */
    public class LiveHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,
                tv_nodata;
        RelativeLayout lay_warningOne,lay_warningTwo, lay_warningThree,ll_item,ll_hidden;
        View lay_warningOneLine, lay_warningTwoLine;
        ImageView menuimage;
        RelativeLayout rl_data;
        ImageView img_rightMove;
        /**
         * The rules of the ShangQingHolder constructor apply here too. Every lookup must find an
         * ID of the expected class, or the field is left null, or the cast throws.
         */
        LiveHolder(View itemView)
        {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine  = (View) itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime= (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle= (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata =(TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }

    }

    /**
     * This class and the ones after it are inner classes, not static nested ones. Each instance
     * holds a reference to the MyAdapter that created it, so it can only be constructed through an
     * adapter instance.
     */
    public class TiXingHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,
                tv_nodata;
        RelativeLayout lay_warningOne,lay_warningTwo, lay_warningThree,ll_item,ll_hidden;
        View lay_warningOneLine, lay_warningTwoLine;
        ImageView menuimage;
        RelativeLayout rl_data;
        ImageView img_rightMove;
        /**
         * The lookups match ShangQingHolder, with the same null and cast behaviour when the layout
         * differs.
         */
        TiXingHolder(View itemView)
        {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine  = (View) itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime= (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle= (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata =(TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }

    }


    /**
     * This class repeats the same field set and lookups. It is independent of the others, so an
     * edit to one holder does not carry over to the rest.
     */
    public class YunTuHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,
                tv_nodata;
        RelativeLayout lay_warningOne,lay_warningTwo, lay_warningThree,ll_item,ll_hidden;
        View lay_warningOneLine, lay_warningTwoLine;
        ImageView menuimage;
        RelativeLayout rl_data;
        ImageView img_rightMove;
        YunTuHolder(View itemView)
        {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine  = (View) itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime= (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle= (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata =(TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            // This lookup reads the same as in the classes above. The extra space before the cast
            // does not change its result.
            img_rightMove =  (ImageView) itemView.findViewById(R.id.img_rightMove);
        }

    }

    /**
     * Same field set and lookup rules as ShangQingHolder.
     */
    public class PengNeiHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,
                tv_nodata;
        RelativeLayout lay_warningOne,lay_warningTwo, lay_warningThree,ll_item,ll_hidden;
        View lay_warningOneLine, lay_warningTwoLine;
        ImageView menuimage;
        RelativeLayout rl_data;
        ImageView img_rightMove;
        PengNeiHolder(View itemView)
        {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine  = (View) itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime= (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle= (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata =(TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove =  (ImageView) itemView.findViewById(R.id.img_rightMove);
        }

    }


    /**
     * Same field set and lookup rules as ShangQingHolder.
     */
    public class HuiNongHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,
                tv_nodata;
        RelativeLayout lay_warningOne,lay_warningTwo, lay_warningThree,ll_item,ll_hidden;
        View lay_warningOneLine, lay_warningTwoLine;
        ImageView menuimage;
        RelativeLayout rl_data;
        ImageView img_rightMove;
        HuiNongHolder(View itemView)
        {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine  = (View) itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime= (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle= (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata =(TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove =  (ImageView) itemView.findViewById(R.id.img_rightMove);
        }

    }

    /**
     * Same field set and lookup rules as ShangQingHolder.
     */
    public class LeiDaTuHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,
                tv_nodata;
        RelativeLayout lay_warningOne,lay_warningTwo, lay_warningThree,ll_item,ll_hidden;
        View lay_warningOneLine, lay_warningTwoLine;
        ImageView menuimage;
        RelativeLayout rl_data;
        ImageView img_rightMove;
        LeiDaTuHolder(View itemView)
        {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine  = (View) itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime= (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle= (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata =(TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove =  (ImageView) itemView.findViewById(R.id.img_rightMove);
        }

    }


    /**
     * Same field set and lookup rules as ShangQingHolder.
     */
    public class GeRenHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,
                tv_nodata;
        RelativeLayout lay_warningOne,lay_warningTwo, lay_warningThree,ll_item,ll_hidden;
        View lay_warningOneLine, lay_warningTwoLine;
        ImageView menuimage;
        RelativeLayout rl_data;
        ImageView img_rightMove;
        GeRenHolder(View itemView)
        {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine  = (View) itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime= (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle= (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata =(TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove =  (ImageView) itemView.findViewById(R.id.img_rightMove);
        }

    }
    /**
     * Same field set and lookup rules as ShangQingHolder. This is the last of the nine holders
     * that share the one list of item IDs.
     */
    public class ChanPingHolder extends RecyclerView.ViewHolder
    {
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,
                tv_nodata;
        RelativeLayout lay_warningOne,lay_warningTwo, lay_warningThree,ll_item,ll_hidden;
        View lay_warningOneLine, lay_warningTwoLine;
        ImageView menuimage;
        RelativeLayout rl_data;
        ImageView img_rightMove;
        ChanPingHolder(View itemView)
        {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine  = (View) itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);

            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime= (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle= (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata =(TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove =  (ImageView) itemView.findViewById(R.id.img_rightMove);
        }

    }
}
