package com.example.administrator.sdsweather.MoveRecycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The raw Adapter type is used, so holders are plain RecyclerView.ViewHolder. Callers must cast to
 * the concrete holder class before reaching its fields.
 */
public class MyAdapter extends RecyclerView.Adapter {


    /**
     * One string per row, each holding the numeric view type for that row. Rows are added and
     * removed only through this adapter's methods, and getItemCount reads the size directly.
     */
    private List<String>  datas = new ArrayList<>();

    /**
     * The three warning holders share the same two lookups, ll_item and warningInfoTv. The
     * inflated layout must contain both ids, or the fields stay null.
     */
    public class WarningThreeHolder extends RecyclerView.ViewHolder{
        RelativeLayout ll_item;
        TextView warningInfoTv;
        WarningThreeHolder(@NonNull View itemView) {
            super(itemView);
            // If the view with this id is not a RelativeLayout, the cast throws ClassCastException
            // when the holder is built.
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            warningInfoTv = (TextView) itemView.findViewById(R.id.warningInfoTv);
        }
    }

    /**
     * This holder has the same fields as WarningThreeHolder but is package-private. Code outside
     * this package cannot name it.
     */
    class WarningTwoHolder extends RecyclerView.ViewHolder{
        RelativeLayout ll_item;
        TextView warningInfoTv;
        WarningTwoHolder(@NonNull View itemView) {
            super(itemView);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            warningInfoTv = (TextView) itemView.findViewById(R.id.warningInfoTv);
        }
    }

    /**
     * Same layout contract as the other two warning holders: ll_item must be a RelativeLayout and
     * warningInfoTv a TextView.
     */
    class WarningHolder extends RecyclerView.ViewHolder{
        RelativeLayout ll_item;
        TextView warningInfoTv;
        WarningHolder(@NonNull View itemView) {
            super(itemView);
            ll_item = (RelativeLayout) itemView.findViewById(R.id.ll_item);
            warningInfoTv = (TextView) itemView.findViewById(R.id.warningInfoTv);
        }
    }

    //---------------------------------------------预报------------------------------------------
    public class YuBaoHolder extends RecyclerView.ViewHolder{

        /**
         * Every menu-style holder below declares this identical field set. A layout change has to
         * keep all these ids and view classes, or each constructor fails the same way.
         */
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        RelativeLayout ll_item, rl_data;
        RelativeLayout ll_hidden;
        ImageView img_rightMove;
        /**
         * Every id is looked up once at construction so that binding can reuse the fields. Any id
         * missing from the inflated layout leaves its field null instead of failing here.
         */
        YuBaoHolder(View itemView) {
            super(itemView);
            menuimage = (ImageView) itemView.findViewById(R.id.menuimage);
            lay_warningOne = (RelativeLayout) itemView.findViewById(R.id.lay_warningOne);
            // The cast to View always succeeds. The two line fields may be any view class in the
            // layout.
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
            // ll_hidden and rl_data must be RelativeLayouts in the layout, or construction throws
            // ClassCastException.
            ll_hidden = (RelativeLayout) itemView.findViewById(R.id.ll_hidden);
            // tv_nodata is declared with the other TextViews and must be a TextView in the layout.
            tv_nodata = (TextView) itemView.findViewById(R.id.tv_nodata);
            rl_data = (RelativeLayout) itemView.findViewById(R.id.rl_data);
            // img_rightMove must be an ImageView, like menuimage.
            img_rightMove = (ImageView) itemView.findViewById(R.id.img_rightMove);
        }
    }

    //-------------------------------------------------反馈-------------------------------------------
    public class FanKuiHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        RelativeLayout ll_item, rl_data;
        RelativeLayout ll_hidden;
        ImageView img_rightMove;
        /**
         * The lookups match YuBaoHolder id for id, so both holder classes can inflate the same
         * layout.
         */
        FanKuiHolder(View itemView) {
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

    //------------------------------------------------设置-------------------------------------------
    public class SheZhiHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime,tv_nodata;
        RelativeLayout ll_item, rl_data;
        RelativeLayout ll_hidden;
        ImageView img_rightMove;
        /**
         * The lookups are identical to those of the other menu holders. Only the class differs,
         * which lets code tell rows apart by holder type.
         */
        SheZhiHolder(View itemView) {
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

    //--------------------------------------------记录------------------------------------------------
    public class JiLuHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        RelativeLayout ll_item, rl_data;
        RelativeLayout ll_hidden;
        ImageView img_rightMove;
        /**
         * Same id and view-class requirements as YuBaoHolder.
         */
        JiLuHolder(View itemView) {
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

    //------------------------------------------------统计------------------------------------------------------
    public class TongJIHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        RelativeLayout ll_item, rl_data;
        RelativeLayout ll_hidden;
        ImageView img_rightMove;
        /**
         * Same id and view-class requirements as YuBaoHolder.
         */
        TongJIHolder(View itemView) {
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


    //------------------------------------------------节气------------------------------------------------------
    public class JieQiHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        RelativeLayout ll_item, rl_data;
        RelativeLayout ll_hidden;
        ImageView img_rightMove;
        /**
         * Same id and view-class requirements as YuBaoHolder.
         */
        JieQiHolder(View itemView) {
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

    //------------------------------------------------诊断------------------------------------------------------
    public class ZhenDuanHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        RelativeLayout ll_item, rl_data;
        RelativeLayout ll_hidden;
        ImageView img_rightMove;
        /**
         * Same id and view-class requirements as YuBaoHolder.
         */
        ZhenDuanHolder(View itemView) {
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

    //------------------------------------------------告警------------------------------------------------------
    public class GaoJingHolder extends RecyclerView.ViewHolder{
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle,  tv_serviceOneTime, tv_serviceTwoTitle, tv_serviceTwoTime,  tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        RelativeLayout ll_item, rl_data;
        RelativeLayout ll_hidden;
        ImageView img_rightMove;
        /**
         * Same id and view-class requirements as YuBaoHolder. The extra spaces in this field list
         * do not change the declared fields.
         */
        GaoJingHolder(View itemView) {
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
     * 获取类型
     * */
    @Override
    public int getItemViewType(int position) {
        // Type 0 is both the default for an empty entry and the result of parsing "0". The two
        // cases cannot be told apart here.
        int type = 0;
            // Each entry in datas is a decimal string that is read directly as the view type. An
            // empty string maps to type 0. Any other non-numeric text, or a null entry, makes
            // Integer.parseInt throw NumberFormatException. A position outside 0..size()-1 throws
            // from datas.get before any parsing happens.
            if(!"".equals(datas.get(position))){
                // The same string is looked up twice, so "3" becomes view type 3 with no mapping
                // table in between. Changing the format of the stored strings changes the view
                // types that RecyclerView hands back for holder creation.
                type = Integer.parseInt(datas.get(position));
            }
        return type;
    }

    /**
     * 条目的个数
     * */
    @Override
    public int getItemCount() {
        // The row count is the list size, so an empty list shows no rows and never reaches
        // getItemViewType.
        return datas.size();
    }
    /**
     * add操作
     * */
    public void addItem(int position, String obj){
        // This method only sends change notifications. Neither datas nor obj is touched here, so
        // the list must already hold the new entry when this runs. Otherwise RecyclerView sees a
        // count that does not match getItemCount and can throw an inconsistency error during
        // layout.
        notifyItemInserted(position);
        // The range covers every row from position to the end, so their bindings refresh with
        // shifted positions. For example, with a size of 5 after the insert and a position of 2,
        // the count is 5 - 2 = 3, which covers rows 2, 3 and 4. If position equals size, the count
        // is 0.
        notifyItemRangeChanged(position, datas.size()-position);
    }
    /**
     * 删除操作
     * */
    public void removeItem(int position){
        // Any exception in the removal or the notification is swallowed here, not only a bad
        // index.
        try {
            // The argument is an int, so List.remove(int) removes by index, not by value. A
            // position outside 0..size()-1 throws IndexOutOfBoundsException before anything
            // changes.
            datas.remove(position);
            // This notification runs only after a successful removal. On a failed removal neither
            // the list nor the view changes, so the two stay consistent.
            notifyItemRemoved(position);
        }catch (Exception e){
            // Failures are only logged. The caller gets no signal that nothing was removed.
            Log.e("dxq", "e::" + e.getMessage());
        }

    }
}
