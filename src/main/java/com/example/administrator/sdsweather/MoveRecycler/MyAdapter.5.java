package com.example.administrator.sdsweather.MoveRecycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;

/*
 * Nested RecyclerView.ViewHolder subclasses, each binding the same set of
 * item views by looking them up in an item layout.
 */
public class MyAdapter extends RecyclerView.Adapter {

    /**
     * This is a non-static inner class, so each instance keeps a reference to the enclosing
     * MyAdapter. It can only be created through an adapter instance, for example from within the
     * adapter's own methods. Its fields and constructor have package access, so code in this
     * package can read and set the views directly.
     */
    public class ZiZhuHolder extends RecyclerView.ViewHolder {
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
         * All lookups run once, when the holder is created. Recycled holders reuse these
         * references instead of searching the view tree again on each bind. If the inflated layout
         * lacks an id, findViewById returns null and that field stays null with no error here. The
         * failure only shows later, when the field is used.
         */
        ZiZhuHolder(View itemView) {
            // The super call must come first; it stores itemView as the holder's root view. The
            // lookups that follow search only inside that root.
            super(itemView);
            // Each cast below fails with a ClassCastException at holder creation if the layout
            // declares that id on a view of another type. Changing a widget type in the item
            // layout means changing the field type and the cast here too, in every holder class.
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            // This lookup and the next have no cast, so the layout may use any View subclass for
            // these two ids without breaking this constructor.
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            // Despite the ll_ prefix, this id and ll_hidden are cast to RelativeLayout, not
            // LinearLayout. The layout must declare them as RelativeLayout or a subclass of it.
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }

    /**
     * This has the same fields and the same lookups as ZiZhuHolder. It only works with an item
     * layout that contains all eighteen ids with matching view types. A change to the shared id
     * set has to be repeated in every holder class.
     */
    public class XinWenHolder extends RecyclerView.ViewHolder {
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
         * Missing ids leave fields null, and wrong view types throw at construction, exactly as in
         * the other holders.
         */
        XinWenHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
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
     * This is another holder with the identical set of fields. Binding code can tell the holders
     * apart only by their class, since their contents are the same.
     */
    public class ZaiQingHolder extends RecyclerView.ViewHolder {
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
         * These lookups are the same as in the other holders, so the same layout requirements
         * apply.
         */
        ZaiQingHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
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
     * This holder has the same structure as the others. It needs an enclosing adapter instance to
     * construct, and it shares their id and type requirements.
     */
    public class RiJiHolder extends RecyclerView.ViewHolder {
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
         * Every id looked up here must exist in the layout inflated for this holder, or the
         * matching field is null.
         */
        RiJiHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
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
     * This holder repeats the shared field set. Keep it in step with the other holder classes when
     * ids are added or removed.
     */
    public class TeseHolder extends RecyclerView.ViewHolder {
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
         * The cast types here must match the widget types declared in the item layout for these
         * ids.
         */
        TeseHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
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
     * This holder has the same fields and lookups as the others. It is an inner class, so it is
     * tied to an adapter instance.
     */
    public class QianYanHolder extends RecyclerView.ViewHolder {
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
         * This constructor has the same lookup sequence as the others. A null result for an absent
         * id is stored without a check.
         */
        QianYanHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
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
     * This holder also repeats the shared field set, and the same layout contract applies to it.
     */
    public class JingXiHuaHolder extends RecyclerView.ViewHolder {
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
         * Each RelativeLayout cast requires that id to be a RelativeLayout or a subclass in the
         * inflated layout.
         */
        JingXiHuaHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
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
     * This holder has the identical structure. Any rename of a shared id has to be made here as
     * well.
     */
    public class ZhiBiaoHolder extends RecyclerView.ViewHolder {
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
         * These lookups run once per created holder, not once per bind.
         */
        ZhiBiaoHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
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
     * This is the last holder in the set. It has the same eighteen fields and needs the same item
     * layout ids as the others.
     */
    public class TiaoZhengHolder extends RecyclerView.ViewHolder {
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
         * These lookups are the same as in the other holders. A missing id yields a null field,
         * and a mismatched widget type throws at construction.
         */
        TiaoZhengHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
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
