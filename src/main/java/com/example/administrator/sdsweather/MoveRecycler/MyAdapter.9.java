package com.example.administrator.sdsweather.MoveRecycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.administrator.sdsweather.R;

/**
 * This adapter is declared with the raw RecyclerView.Adapter type, so the framework hands back
 * plain RecyclerView.ViewHolder instances. Code that reads fields from one of the holders below
 * must cast to the exact holder class it created for that view type. The holder classes are all
 * structurally identical, but they are distinct types, so a cast to the wrong one throws
 * ClassCastException.
 */
public class MyAdapter extends RecyclerView.Adapter {

    /**
     * This is an inner class, not a static nested one, so every instance keeps a reference to the
     * enclosing MyAdapter. It can only be built through an adapter instance, for example
     * adapter.new NongQingHolder(view).
     */
    public class NongQingHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree,
                ll_item, ll_hidden, rl_data;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle,
                tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        ImageView img_rightMove;
        View lay_warningOneLine, lay_warningTwoLine;


        /**
         * The itemView passed in must be inflated from a layout that contains every id looked up
         * here. findViewById returns null for an id it cannot find, and the field then stays null
         * until something dereferences it. Because each lookup is resolved by the type of the
         * field it is assigned to, a view of a different class under the same id throws
         * ClassCastException here, at construction, rather than later during binding.
         */
        NongQingHolder(View itemView) {
            super(itemView);
            // All lookups happen once, at holder creation. Binding code can then reuse these
            // references on every rebind instead of searching the view tree each time.
            menuimage = itemView.findViewById(R.id.menuimage);
            lay_warningOne = itemView.findViewById(R.id.lay_warningOne);
            // The two separator views are typed as plain View, so any widget may sit under these
            // ids in the layout without breaking the cast.
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = itemView.findViewById(R.id.lay_warningThree);
            tv_title = itemView.findViewById(R.id.tv_title);

            tv_serviceOneTitle = itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = itemView.findViewById(R.id.tv_serviceThreeTime);

            // ll_item, ll_hidden and rl_data are all declared as RelativeLayout, so the views with
            // these ids in the inflated layout must be RelativeLayout or a subclass of it. The ll
            // prefix does not change that requirement.
            ll_item = itemView.findViewById(R.id.ll_item);
            ll_hidden = itemView.findViewById(R.id.ll_hidden);
            tv_nodata = itemView.findViewById(R.id.tv_nodata);
            rl_data = itemView.findViewById(R.id.rl_data);
            img_rightMove = itemView.findViewById(R.id.img_rightMove);

        }
    }

    /**
     * NQCPHolder has the same fields and the same id lookups as NongQingHolder. Any layout that
     * satisfies one satisfies the other. An id renamed in the shared layout has to be changed in
     * every holder class in this file.
     */
    public class NQCPHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree,
                ll_item, ll_hidden, rl_data;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle,
                tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        ImageView img_rightMove;

        /**
         * The constructor has package-private access, so only code in the MoveRecycler package can
         * create this holder. The same applies to the constructors of the other holders.
         */
        NQCPHolder(View itemView) {
            super(itemView);
            menuimage = itemView.findViewById(R.id.menuimage);
            lay_warningOne = itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = itemView.findViewById(R.id.lay_warningThree);
            tv_title = itemView.findViewById(R.id.tv_title);

            tv_serviceOneTitle = itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = itemView.findViewById(R.id.tv_serviceThreeTime);

            ll_item = itemView.findViewById(R.id.ll_item);
            ll_hidden = itemView.findViewById(R.id.ll_hidden);
            tv_nodata = itemView.findViewById(R.id.tv_nodata);
            rl_data = itemView.findViewById(R.id.rl_data);
            img_rightMove = itemView.findViewById(R.id.img_rightMove);

        }
    }

    /**
     * NongqiyuebaoHolder binds the same set of ids as the other holders. Its fields are
     * package-visible and are assigned only in the constructor.
     */
    public class NongqiyuebaoHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree,
                ll_item, ll_hidden, rl_data;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle,
                tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        ImageView img_rightMove;

        /**
         * This constructor has the same layout preconditions as NongQingHolder: every id must be
         * present and each view must be of the declared type.
         */
        NongqiyuebaoHolder(View itemView) {
            super(itemView);
            menuimage = itemView.findViewById(R.id.menuimage);
            lay_warningOne = itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = itemView.findViewById(R.id.lay_warningThree);
            tv_title = itemView.findViewById(R.id.tv_title);

            tv_serviceOneTitle = itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = itemView.findViewById(R.id.tv_serviceThreeTime);

            ll_item = itemView.findViewById(R.id.ll_item);
            ll_hidden = itemView.findViewById(R.id.ll_hidden);
            tv_nodata = itemView.findViewById(R.id.tv_nodata);
            rl_data = itemView.findViewById(R.id.rl_data);
            img_rightMove = itemView.findViewById(R.id.img_rightMove);

        }
    }

    /**
     * NongshiyubaoHolder is identical in shape to the other holders. It carries its own class only
     * so that it can be told apart by type.
     */
    public class NongshiyubaoHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree,
                ll_item, ll_hidden, rl_data;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle,
                tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        ImageView img_rightMove;

        /**
         * This constructor has the same layout preconditions as the other holders. A missing id
         * leaves the matching field null.
         */
        NongshiyubaoHolder(View itemView) {
            super(itemView);
            menuimage = itemView.findViewById(R.id.menuimage);
            lay_warningOne = itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = itemView.findViewById(R.id.lay_warningThree);
            tv_title = itemView.findViewById(R.id.tv_title);

            tv_serviceOneTitle = itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = itemView.findViewById(R.id.tv_serviceThreeTime);

            ll_item = itemView.findViewById(R.id.ll_item);
            ll_hidden = itemView.findViewById(R.id.ll_hidden);
            tv_nodata = itemView.findViewById(R.id.tv_nodata);
            rl_data = itemView.findViewById(R.id.rl_data);
            img_rightMove = itemView.findViewById(R.id.img_rightMove);

        }
    }

    /**
     * jiaotongqixiangHolder binds the same ids and field types as the other holders, and it is
     * also an inner class tied to an adapter instance.
     */
    public class jiaotongqixiangHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree,
                ll_item, ll_hidden, rl_data;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle,
                tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        ImageView img_rightMove;

        /**
         * This constructor has the same layout preconditions as the other holders.
         */
        jiaotongqixiangHolder(View itemView) {
            super(itemView);
            menuimage = itemView.findViewById(R.id.menuimage);
            lay_warningOne = itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = itemView.findViewById(R.id.lay_warningThree);
            tv_title = itemView.findViewById(R.id.tv_title);

            tv_serviceOneTitle = itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = itemView.findViewById(R.id.tv_serviceThreeTime);

            ll_item = itemView.findViewById(R.id.ll_item);
            ll_hidden = itemView.findViewById(R.id.ll_hidden);
            tv_nodata = itemView.findViewById(R.id.tv_nodata);
            rl_data = itemView.findViewById(R.id.rl_data);
            img_rightMove = itemView.findViewById(R.id.img_rightMove);

        }
    }

    /**
     * NongqixunbaoHolder is identical in shape to the other holders.
     */
    public class NongqixunbaoHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree,
                ll_item, ll_hidden, rl_data;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle,
                tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        ImageView img_rightMove;

        /**
         * This constructor has the same layout preconditions as the other holders.
         */
        NongqixunbaoHolder(View itemView) {
            super(itemView);
            menuimage = itemView.findViewById(R.id.menuimage);
            lay_warningOne = itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = itemView.findViewById(R.id.lay_warningThree);
            tv_title = itemView.findViewById(R.id.tv_title);

            tv_serviceOneTitle = itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = itemView.findViewById(R.id.tv_serviceThreeTime);

            ll_item = itemView.findViewById(R.id.ll_item);
            ll_hidden = itemView.findViewById(R.id.ll_hidden);
            tv_nodata = itemView.findViewById(R.id.tv_nodata);
            rl_data = itemView.findViewById(R.id.rl_data);
            img_rightMove = itemView.findViewById(R.id.img_rightMove);

        }
    }

    /**
     * GanhaijianceHolder is identical in shape to the other holders.
     */
    public class GanhaijianceHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree,
                ll_item, ll_hidden, rl_data;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle,
                tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        ImageView img_rightMove;

        /**
         * This constructor has the same layout preconditions as the other holders.
         */
        GanhaijianceHolder(View itemView) {
            super(itemView);
            menuimage = itemView.findViewById(R.id.menuimage);
            lay_warningOne = itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = itemView.findViewById(R.id.lay_warningThree);
            tv_title = itemView.findViewById(R.id.tv_title);

            tv_serviceOneTitle = itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = itemView.findViewById(R.id.tv_serviceThreeTime);

            ll_item = itemView.findViewById(R.id.ll_item);
            ll_hidden = itemView.findViewById(R.id.ll_hidden);
            tv_nodata = itemView.findViewById(R.id.tv_nodata);
            rl_data = itemView.findViewById(R.id.rl_data);
            img_rightMove = itemView.findViewById(R.id.img_rightMove);

        }
    }

    /**
     * JueCeHolder is identical in shape to the other holders. Since the field names match across
     * all eight classes, a field added to one must be added to each holder that binding code
     * treats the same way.
     */
    public class JueCeHolder extends RecyclerView.ViewHolder {
        ImageView menuimage;
        RelativeLayout lay_warningOne, lay_warningTwo, lay_warningThree,
                ll_item, ll_hidden, rl_data;
        View lay_warningOneLine, lay_warningTwoLine;
        TextView tv_title, tv_serviceOneTitle, tv_serviceOneTime, tv_serviceTwoTitle,
                tv_serviceTwoTime, tv_serviceThreeTitle, tv_serviceThreeTime, tv_nodata;
        ImageView img_rightMove;

        /**
         * This constructor has the same layout preconditions as the other holders.
         */
        JueCeHolder(View itemView) {
            super(itemView);
            menuimage = itemView.findViewById(R.id.menuimage);
            lay_warningOne = itemView.findViewById(R.id.lay_warningOne);
            lay_warningOneLine = itemView.findViewById(R.id.lay_warningOneLine);
            lay_warningTwoLine = itemView.findViewById(R.id.lay_warningTwoLine);
            lay_warningTwo = itemView.findViewById(R.id.lay_warningTwo);
            lay_warningThree = itemView.findViewById(R.id.lay_warningThree);
            tv_title = itemView.findViewById(R.id.tv_title);

            tv_serviceOneTitle = itemView.findViewById(R.id.tv_serviceOneTitle);
            tv_serviceOneTime = itemView.findViewById(R.id.tv_serviceOneTime);
            tv_serviceTwoTitle = itemView.findViewById(R.id.tv_serviceTwoTitle);
            tv_serviceTwoTime = itemView.findViewById(R.id.tv_serviceTwoTime);
            tv_serviceThreeTitle = itemView.findViewById(R.id.tv_serviceThreeTitle);
            tv_serviceThreeTime = itemView.findViewById(R.id.tv_serviceThreeTime);

            ll_item = itemView.findViewById(R.id.ll_item);
            ll_hidden = itemView.findViewById(R.id.ll_hidden);
            tv_nodata = itemView.findViewById(R.id.tv_nodata);
            rl_data = itemView.findViewById(R.id.rl_data);
            img_rightMove = itemView.findViewById(R.id.img_rightMove);

        }
    }
}
