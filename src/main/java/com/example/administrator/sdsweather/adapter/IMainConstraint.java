/*
 * Pairs the main screen's view contract, which adds navigation highlighting and fragment setup to
 * BaseView, with a presenter contract that adds nothing.
 */
package com.example.administrator.sdsweather.adapter;

public interface IMainConstraint {

    interface IView extends BaseView {


        /**
         * 设置所有导航为正常状态
         */
        void setAllNavNormal();

        /**
         * 设置指定导航项为选中状态
         */
        void setNavSelectionByPosition(int nav);

        void initFragment();
    }

    interface IPresenter extends BasePresenter {


    }
}
