package com.example.administrator.sdsweather.MoveRecycler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;

// Each nested ViewHolder binds the row's child views by looking them up in the item view.
public class MyAdapter extends RecyclerView.Adapter {

    /**
     * This is a non-static inner class, so each holder keeps a reference to its enclosing
     * MyAdapter and can only be built through an adapter instance.
     */
    public class NewsHolder extends RecyclerView.ViewHolder {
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
         * Every lookup runs once, when the holder is created, so later binds reuse these
         * references instead of searching the view tree again for each row.
         */
        NewsHolder (View itemView){
            super(itemView);
            // findViewById returns null when the inflated layout has no view with this id, so a
            // row layout that lacks any of these ids leaves that field null without failing here.
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            // Each cast must match the widget type declared in the row layout for the id; a
            // mismatch throws ClassCastException while the holder is being built.
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            // These two separator lines are held as plain View, so the layout may declare any view
            // type for them without breaking the cast.
            lay_warningOneLine = (View) itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }
    /**
     * This has the same fields and lookups as NewsHolder. It exists as a separate type so that
     * code can branch on the holder class, and the field set must be kept in step with the others
     * by hand.
     */
    public class TaiFengHolder extends RecyclerView.ViewHolder {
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
         */
        TaiFengHolder (View itemView){
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = (View) itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }
    /**
     * This is another copy of the shared row field set. Any id added to one holder has to be added
     * to every holder that binds the same layout.
     */
    public class DaPengHolder extends RecyclerView.ViewHolder {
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
         * This repeats the shared lookups; the ids must exist in whichever layout is inflated for
         * this holder, or the matching fields stay null.
         */
        DaPengHolder (View itemView){
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = (View) itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }
    /**
     * This holder has the same structure as the others. Because the nine types are unrelated
     * classes, code that fills the shared fields cannot treat them through one common type.
     */
    public class ZhouWeiHolder extends RecyclerView.ViewHolder {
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
         * This constructor uses the same lookup order as every other holder. The order has no
         * effect, since each lookup is independent.
         */
        ZhouWeiHolder (View itemView){
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = (View) itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }
    /**
     * This is a copy of the shared field set, bound from the same ids.
     */
    public class ZaiQingZhiBaoHolder extends RecyclerView.ViewHolder {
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
         * This resolves the same ids as the other holders against this holder's item view.
         */
        ZaiQingZhiBaoHolder (View itemView){
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = (View) itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }
    /**
     * This holder has the same structure as the others. As with the rest, it keeps an implicit
     * reference to the adapter.
     */
    public class ZaiQingJiluHolder extends RecyclerView.ViewHolder {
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
         * This repeats the shared lookups for this holder's item view.
         */
        ZaiQingJiluHolder (View itemView){
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = (View) itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }
    /**
     * This is a copy of the shared field set, bound from the same ids.
     */
    public class GaoJingSetHolder extends RecyclerView.ViewHolder {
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
         * This resolves the same ids as the other holders against this holder's item view.
         */
        GaoJingSetHolder (View itemView){
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = (View) itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }
    /**
     * This holder has the same structure as the others. A new field here must also be looked up in
     * the constructor, or it stays null.
     */
    public class KongQiHolder extends RecyclerView.ViewHolder {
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
         * This repeats the shared lookups for this holder's item view.
         */
        KongQiHolder (View itemView){
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = (View) itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }
    /**
     * This is the last copy of the shared field set, bound from the same ids.
     */
    public class LiveMapHolder extends RecyclerView.ViewHolder {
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
         * This resolves the same ids as the other holders against this holder's item view.
         */
        LiveMapHolder (View itemView){
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = (View) itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = (View) itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }
}
