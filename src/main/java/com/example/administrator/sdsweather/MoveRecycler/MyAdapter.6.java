package com.example.administrator.sdsweather.MoveRecycler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;

/**
 * The adapter is declared without a type argument, so any bind or create override receives a plain
 * RecyclerView.ViewHolder and must cast to one of the holder classes below. The holder classes
 * have identical fields, so a cast to the wrong one still fails at runtime.
 */
public class MyAdapter extends RecyclerView.Adapter {

    /**
     * One holder caches the views of a single row so that binding does not search the view tree
     * again. These are non-static inner classes, so each instance keeps a reference to its
     * enclosing MyAdapter and can only be created through an adapter instance.
     */
    public class InfoSelectHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime;
        TextView tv_serviceTwoTitle, tv_serviceTwoTime;
        TextView tv_serviceThreeTitle, tv_serviceThreeTime;
        RelativeLayout ll_item, ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove; // 右侧滑动图标

        /**
         * This expects the inflated row to contain every id looked up here. findViewById returns
         * null for an id that is absent, and the failure only appears when that field is first
         * used during binding. Every cast also requires the view to be that class or a subclass,
         * or construction throws ClassCastException.
         */
        InfoSelectHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne); // 第一条预警信息
            // The separator lines are kept as plain View with no cast, so the layout may use any
            // view type for them.
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine); // 第一条预警信息的间隔线
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine); // 第二条预警信息的间隔线
            // The title and the no-data hint are looked up by fixed integer values rather than
            // through R.id. The lookups succeed only while those values match ids inside this
            // row's layout.
            tv_title = (TextView) itemView.findViewById(2131298841); // 服务名称
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle); // 第一条预警标题
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle); // 第二条预警标题
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle); // 第三条预警标题
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo); // 第二条预警信息
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree); // 第三条预警信息
            // ll_item and ll_hidden are both looked up in the same itemView, so both must exist
            // within one row layout.
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item); // 一行item
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(2131298795); // 暂无预警信息的提示
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove); // 右侧滑动图标
        }
    }

    /**
     * This holder has the same fields and lookup order as InfoSelectHolder. Binding code can set
     * its views the same way, but it still needs its own cast because the classes are unrelated
     * types.
     */
    public class ZhengMingHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime;
        TextView tv_serviceTwoTitle, tv_serviceTwoTime;
        TextView tv_serviceThreeTitle, tv_serviceThreeTime;
        RelativeLayout ll_item, ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove; // 右侧滑动图标

        /**
         * The same layout requirement applies: all ids must be present in the inflated row, and
         * each view must match the cast type.
         */
        ZhengMingHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne); // 第一条预警信息
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine); // 第一条预警信息的间隔线
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine); // 第二条预警信息的间隔线
            // The same fixed integer ids are used for the title and the no-data hint as in the
            // other holders, so all of these rows depend on the same values.
            tv_title = (TextView) itemView.findViewById(2131298841); // 服务名称
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle); // 第一条预警标题
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle); // 第二条预警标题
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle); // 第三条预警标题
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo); // 第二条预警信息
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree); // 第三条预警信息
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item); // 一行item
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(2131298795); // 暂无预警信息的提示
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove); // 右侧滑动图标
        }
    }

    /**
     * This holder is field-for-field identical to the others. Any change to the row layout's ids
     * has to be made in every holder class.
     */
    public class FuveHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime;
        TextView tv_serviceTwoTitle, tv_serviceTwoTime;
        TextView tv_serviceThreeTitle, tv_serviceThreeTime;
        RelativeLayout ll_item, ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove; // 右侧滑动图标

        /**
         * A missing id leaves the field null instead of failing here, so binding must not assume
         * every field is set.
         */
        FuveHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne); // 第一条预警信息
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine); // 第一条预警信息的间隔线
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine); // 第二条预警信息的间隔线
            tv_title = (TextView) itemView.findViewById(2131298841); // 服务名称
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle); // 第一条预警标题
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle); // 第二条预警标题
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle); // 第三条预警标题
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo); // 第二条预警信息
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree); // 第三条预警信息
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item); // 一行item
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(2131298795); // 暂无预警信息的提示
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove); // 右侧滑动图标
        }
    }

    /**
     * This holder repeats the same field set. Holders are recycled across positions of the same
     * view type, so binding must reset the visibility of the three warning blocks and the no-data
     * hint every time.
     */
    public class ShuoGuoHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime;
        TextView tv_serviceTwoTitle, tv_serviceTwoTime;
        TextView tv_serviceThreeTitle, tv_serviceThreeTime;
        RelativeLayout ll_item, ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove; // 右侧滑动图标

        /**
         * Lookups run once per holder creation, not once per bind. Anything set on these views
         * persists when the holder is reused.
         */
        ShuoGuoHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne); // 第一条预警信息
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine); // 第一条预警信息的间隔线
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine); // 第二条预警信息的间隔线
            tv_title = (TextView) itemView.findViewById(2131298841); // 服务名称
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle); // 第一条预警标题
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle); // 第二条预警标题
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle); // 第三条预警标题
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo); // 第二条预警信息
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree); // 第三条预警信息
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item); // 一行item
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(2131298795); // 暂无预警信息的提示
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove); // 右侧滑动图标
        }
    }

    /**
     * This holder has the same structure as the others. It is a distinct class only so that
     * binding can tell the rows apart with an instanceof check or by view type.
     */
    public class TianYuanHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime;
        TextView tv_serviceTwoTitle, tv_serviceTwoTime;
        TextView tv_serviceThreeTitle, tv_serviceThreeTime;
        RelativeLayout ll_item, ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove; // 右侧滑动图标

        /**
         * This requires the same row layout contract as every other holder in this adapter.
         */
        TianYuanHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne); // 第一条预警信息
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine); // 第一条预警信息的间隔线
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine); // 第二条预警信息的间隔线
            tv_title = (TextView) itemView.findViewById(2131298841); // 服务名称
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle); // 第一条预警标题
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle); // 第二条预警标题
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle); // 第三条预警标题
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo); // 第二条预警信息
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree); // 第三条预警信息
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item); // 一行item
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(2131298795); // 暂无预警信息的提示
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove); // 右侧滑动图标
        }
    }

    /**
     * This is another identical holder. Its fields must stay in step with the shared row layout
     * ids.
     */
    public class SuYuanHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime;
        TextView tv_serviceTwoTitle, tv_serviceTwoTime;
        TextView tv_serviceThreeTitle, tv_serviceThreeTime;
        RelativeLayout ll_item, ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove; // 右侧滑动图标

        /**
         * Lookups and casts follow the same rules as above: a missing id gives null, and a
         * mismatched type throws.
         */
        SuYuanHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne); // 第一条预警信息
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine); // 第一条预警信息的间隔线
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine); // 第二条预警信息的间隔线
            tv_title = (TextView) itemView.findViewById(2131298841); // 服务名称
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle); // 第一条预警标题
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle); // 第二条预警标题
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle); // 第三条预警标题
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo); // 第二条预警信息
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree); // 第三条预警信息
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item); // 一行item
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(2131298795); // 暂无预警信息的提示
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove); // 右侧滑动图标
        }
    }

    /**
     * This holder has the same field set as the others. The three warning blocks and two separator
     * lines let binding show up to three entries.
     */
    public class NsGuanzhuHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime;
        TextView tv_serviceTwoTitle, tv_serviceTwoTime;
        TextView tv_serviceThreeTitle, tv_serviceThreeTime;
        RelativeLayout ll_item, ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove; // 右侧滑动图标

        /**
         * This requires the same row layout contract as every other holder in this adapter.
         */
        NsGuanzhuHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne); // 第一条预警信息
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine); // 第一条预警信息的间隔线
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine); // 第二条预警信息的间隔线
            tv_title = (TextView) itemView.findViewById(2131298841); // 服务名称
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle); // 第一条预警标题
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle); // 第二条预警标题
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle); // 第三条预警标题
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo); // 第二条预警信息
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree); // 第三条预警信息
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item); // 一行item
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(2131298795); // 暂无预警信息的提示
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove); // 右侧滑动图标
        }
    }

    /**
     * This is another identical holder. Binding code for it can reuse the logic written for the
     * other holders.
     */
    public class NsServiceHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime;
        TextView tv_serviceTwoTitle, tv_serviceTwoTime;
        TextView tv_serviceThreeTitle, tv_serviceThreeTime;
        RelativeLayout ll_item, ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove; // 右侧滑动图标

        /**
         * Lookups run once here, and any state set on the views carries over when the holder is
         * recycled.
         */
        NsServiceHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne); // 第一条预警信息
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine); // 第一条预警信息的间隔线
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine); // 第二条预警信息的间隔线
            tv_title = (TextView) itemView.findViewById(2131298841); // 服务名称
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle); // 第一条预警标题
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle); // 第二条预警标题
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle); // 第三条预警标题
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo); // 第二条预警信息
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree); // 第三条预警信息
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item); // 一行item
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(2131298795); // 暂无预警信息的提示
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove); // 右侧滑动图标
        }
    }

    /**
     * This is the last holder with the same structure. Adding a field to one holder without the
     * others makes shared binding logic diverge.
     */
    public class BaoXianHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime;
        TextView tv_serviceTwoTitle, tv_serviceTwoTime;
        TextView tv_serviceThreeTitle, tv_serviceThreeTime;
        RelativeLayout ll_item, ll_hidden;
        TextView tv_nodata;
        RelativeLayout rl_data;
        ImageView img_rightMove; // 右侧滑动图标

        /**
         * This requires the same row layout contract as every other holder in this adapter.
         */
        BaoXianHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne); // 第一条预警信息
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine); // 第一条预警信息的间隔线
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine); // 第二条预警信息的间隔线
            tv_title = (TextView) itemView.findViewById(2131298841); // 服务名称
            tv_serviceOneTitle = (TextView) itemView.findViewById(R.id.tv_serviceOneTitle); // 第一条预警标题
            tv_serviceOneTime = (TextView) itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = (TextView) itemView.findViewById(R.id.tv_serviceTwoTitle); // 第二条预警标题
            tv_serviceTwoTime = (TextView) itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = (TextView) itemView.findViewById(R.id.tv_serviceThreeTitle); // 第三条预警标题
            tv_serviceThreeTime = (TextView) itemView.findViewById(R.id.tv_serviceThreeTime);
            lay_warningTwo = (RelativeLayout) itemView.findViewById(R.id.lay_warningTwo); // 第二条预警信息
            lay_warningThree = (RelativeLayout) itemView.findViewById(R.id.lay_warningThree); // 第三条预警信息
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item); // 一行item
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            tv_nodata = (TextView) itemView.findViewById(2131298795); // 暂无预警信息的提示
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove); // 右侧滑动图标
        }
    }


}
