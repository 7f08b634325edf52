/*
 * Shows a dialog with a picture and a short description of one solar term, chosen by the name
 * passed to setSolarTerms. onCreateView makes the window background transparent, inflates the
 * layout and passes the view to initView, which wires the close and hint labels and fills in the
 * picture and text. onStart then widens the window. The hint label is visible only when
 * setPopoutHint was given "show"; tapping it saves "popoutClose" through MyApp, dismisses the
 * dialog and cancels notification id 1. Both setters must be called before the view is built,
 * because initView reads their values only at that moment.
 */
package com.example.administrator.sdsweather.main.two.jieqi

import android.app.DialogFragment
import android.app.NotificationManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp

import io.reactivex.disposables.CompositeDisposable

class Dialog_jieqi : DialogFragment() {

    /**
     * Label that only dismisses the dialog; it is bound in initView.
     */
    private var close: TextView? = null
    var hint: TextView? = null
    var jieqiImg: ImageView? = null
    var jieqiIntroduce: TextView? = null
    var content: Context? = null
    /**
     * Compared by exact string match in initView. If it is null or matches none of the 24 names,
     * no branch runs, so the layout's default text and image stay in place.
     */
    private var solarTerms: String? = null   //节气名称
    fun setSolarTerms(name: String?) { solarTerms = name }

    /**
     * Emptied with clear() in both onDestroyView and onDestroy. Unlike dispose(), clear() leaves
     * the container reusable if the view is created again.
     */
    private val disList = CompositeDisposable()
    /**
     * Defaults to "gone". Only the exact value "show" makes the hint visible; null or any other
     * value hides it.
     */
    private var popoutHint: String? = "gone"
    fun setPopoutHint(hint: String?) { popoutHint = hint }
    /**
     * Starts as "popoutOpen" and becomes "popoutClose" only when the hint label is tapped; that
     * new value is then passed to MyApp.savePopoutClose.
     */
    var popoutClose: String? = "popoutOpen"

    /**
     * Runs before onStart. It assumes a non-null inflater and returns the inflated layout as the
     * dialog's content.
     */
    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View {
        //透明背景
        dialog.window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val view = inflater!!.inflate(R.layout.pop_jieqi, container)
        initView(view)
        return view
    }


    /**
     * Reads solarTerms and popoutHint as they are when the view is built. Calling either setter
     * afterwards does not change a dialog that is already showing.
     */
    fun initView(view: View) {
        close = view.findViewById(R.id.close) as TextView
        close!!.setOnClickListener { dismiss() }

        hint = view.findViewById(R.id.hint) as TextView
        // popoutHint is a nullable String, so the comparison returns false for null instead of
        // throwing.
        if(popoutHint.equals("show")){
            hint!!.visibility=View.VISIBLE
        }else{
            hint!!.visibility=View.GONE
        }
        // Saves the value first, then dismisses the dialog, then cancels notification 1. The saved
        // choice is written even though the dialog goes away in the same tap.
        hint!!.setOnClickListener {
            popoutClose="popoutClose"
            MyApp.savePopoutClose(popoutClose)
            dismiss()
            val notificationManage = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManage.cancel(1)//取消通知

        }

        // The cast allows null, unlike the TextView casts around it.
        jieqiImg = view.findViewById(R.id.jieqiImg) as ImageView?
        jieqiIntroduce = view.findViewById(R.id.jieqiIntroduce) as TextView

        // Stays empty when no solar term matches, but it is only applied to the text view inside a
        // matching branch.
        var info = ""

        // Start of a chain of 24 branches, one per solar term. Each branch sets the description
        // text and loads one drawable as the image, placeholder and error image, so the same
        // picture shows while loading and after a failed load.
        if (solarTerms.equals("立春")) {
            info = "    每年的2月4日或5日，谓春季开始之节气。立春是汉族民间重要的传统节日之一。“立”是“开始”的意思，自秦代以来，中国就一直以立春作为孟春时节的开始。所谓“一年之计在于春”。而在自然界、在人们的心目中，春是温暖，鸟语花香；春是生长，耕耘播种。"
            jieqiIntroduce!!.setText(info)
            // Glide.with(this) ties the load to this fragment's lifecycle, so the request stops
            // when the fragment is destroyed.
            Glide.with(this).load(R.drawable.ic_lichun).placeholder(R.drawable.ic_lichun).error(R.drawable.ic_lichun).into(jieqiImg)

        } else if (solarTerms.equals("雨水")) {

            info = "    每年的2月19日或20日，此时冬去春来，气温开始回升，空气湿度不断增大，但冷空气活动仍十分频繁。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_yushui).placeholder(R.drawable.ic_yushui).error(R.drawable.ic_yushui).into(jieqiImg)
        } else if (solarTerms.equals("惊蛰")) {
            info = "    每年的3月5日或6日，指的是冬天蛰伏土中的冬眠生物开始活动。惊蛰前后乍寒乍暖，气温和风的变化都较大。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_jingzhe).placeholder(R.drawable.ic_jingzhe).error(R.drawable.ic_jingzhe).into(jieqiImg)
        } else if (solarTerms.equals("春分")) {
            info = "    每年的3月20日或21日，阳光直照赤道，昼夜几乎等长。我国广大地区越冬作物将进入春季生长阶段。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_chunfen).placeholder(R.drawable.ic_chunfen).error(R.drawable.ic_chunfen).into(jieqiImg)
        } else if (solarTerms.equals("清明")) {
            info = "    每年4月4日或5日，气温回升，天气逐渐转暖。清明前后天气冷暖多变，应注意防御低温和晚霜冻天气对小麦、水稻秧苗和开花果树以及其他春播作物造成危害。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_qingming).placeholder(R.drawable.ic_qingming).error(R.drawable.ic_qingming).into(jieqiImg)
        } else if (solarTerms.equals("谷雨")) {
            info = "    每年的4月20日或21日，是播种移苗、埯瓜点豆的最佳时节。谷雨是春季最后一个节气，谷雨节气的到来意味着寒潮天气基本结束，气温回升加快，大大有利于谷类农作物的生长。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_guyu).placeholder(R.drawable.ic_guyu).error(R.drawable.ic_guyu).into(jieqiImg)
        } else if (solarTerms.equals("立夏")) {
            info = "    每年的5月5日或6日，温度明显升高，炎暑将临，雷雨增多，农作物进入旺季生长的一个重要节气。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_lixia).placeholder(R.drawable.ic_lixia).error(R.drawable.ic_lixia).into(jieqiImg)
        } else if (solarTerms.equals("小满")) {
            info = "    每年的5月21日或22日，麦类等夏熟作物此时颗粒开始饱满，但未成熟。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_xiaoman).placeholder(R.drawable.ic_xiaoman).error(R.drawable.ic_xiaoman).into(jieqiImg)
        } else if (solarTerms.equals("芒种")) {
            info = "    每年的6月5日或6日，此时太阳移至黄经75度。麦类等有芒作物已经成熟，可以收藏种子。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_mangzhong).placeholder(R.drawable.ic_mangzhong).error(R.drawable.ic_mangzhong).into(jieqiImg)
        } else if (solarTerms.equals("夏至")) {
            info = "    每年的6月21日或22日，日光直射北回归线，出现“日北至，日长至，日影短至”，故曰“夏至”。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_xiazhi).placeholder(R.drawable.ic_xiazhi).error(R.drawable.ic_xiazhi).into(jieqiImg)
        } else if (solarTerms.equals("小暑")) {
            info = "    每年的7月7日或8日，入暑，标志着我国大部分地区进入炎热季节。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_xiaoshu).placeholder(R.drawable.ic_xiaoshu).error(R.drawable.ic_xiaoshu).into(jieqiImg)
        } else if (solarTerms.equals("大暑")) {
            info = "    每年的7月22日或23日，正值中伏前后。这一时期是我国广大地区一年中最炎热的时期，但也有反常年份，“大暑不热”，雨水偏多。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_dashu).placeholder(R.drawable.ic_dashu).error(R.drawable.ic_dashu).into(jieqiImg)
        } else if (solarTerms.equals("立秋")) {
            info = "    每年的8月7日或8日，草木开始结果，到了收获季节。立秋不仅预示着炎热的夏天即将过去，秋天即将来临。立秋后虽然一时暑气难消，还有“秋老虎”的余威，立秋又称交秋，但总的趋势是天气逐渐凉爽。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_liqiu).placeholder(R.drawable.ic_liqiu).error(R.drawable.ic_liqiu).into(jieqiImg)
        } else if (solarTerms.equals("处暑")) {
            info = "    每年的8月23日或24日，“处”为结束的意思，至暑气即将结束，天气将变得凉爽了。由于正值秋收之际，降水十分宝贵。处是终止、躲藏的意思。处暑是表示炎热的暑天结束。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_chushu).placeholder(R.drawable.ic_chushu).error(R.drawable.ic_chushu).into(jieqiImg)
        } else if (solarTerms.equals("白露")) {
            info = "    每年的9月7日或8日，由于太阳直射点明显南移，各地气温下降很快，天气凉爽，晚上贴近地面的水气在草木上结成白色露珠，由此得名“白露”。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_bailu).placeholder(R.drawable.ic_bailu).error(R.drawable.ic_bailu).into(jieqiImg)
        } else if (solarTerms.equals("秋分")) {
            info = "    每年的9月23日或24日，日光直射点又回到赤道，形成昼夜等长。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_qiufen).placeholder(R.drawable.ic_qiufen).error(R.drawable.ic_qiufen).into(jieqiImg)
        } else if (solarTerms.equals("寒露")) {
            info = "    每年的10月8日或9日。此时太阳直射点开始向南移动，北半球气温继续下降，天气更冷，露水有森森寒意，故名为“寒露风”。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_hanlu).placeholder(R.drawable.ic_hanlu).error(R.drawable.ic_hanlu).into(jieqiImg)
        } else if (solarTerms.equals("霜降")) {
            info = "    每年的10月23日或24日，黄河流域初霜期一般在10月下旬，与“霜降”节令相吻合，霜对生长中的农作物危害很大。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_shuangjiang).placeholder(R.drawable.ic_shuangjiang).error(R.drawable.ic_shuangjiang).into(jieqiImg)
        } else if (solarTerms.equals("立冬")) {
            info = "    每年11月7日或8日，冬季开始。立冬前后，中国大部分地区降水显著减少。中国北方地区大地封冻，农林作物进入越冬期。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_lidong).placeholder(R.drawable.ic_lidong).error(R.drawable.ic_lidong).into(jieqiImg)
        } else if (solarTerms.equals("小雪")) {
            info = "    每年的11月22日或23日，北方冷空气势力增强，气温迅速下降，降水出现雪花，但此时为初雪阶段，雪量小，次数不多，黄河流域多在“小雪”节气后降雪。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_xiaoxue).placeholder(R.drawable.ic_xiaoxue).error(R.drawable.ic_xiaoxue).into(jieqiImg)
        } else if (solarTerms.equals("大雪")) {
            // This branch has the longest text; the text view must be able to show or scroll all
            // of it.
            info = "    每年的12月7日或8日。此时太阳直射点快接近南回归线，北半球昼短夜长。常说，“瑞雪兆丰年”，严冬积雪覆盖大地，保持地面及作物周围的温度不会因寒流侵袭而降得很低，冬作物创造了良好的越冬环境，积雪融化时又增加了土壤水分含量，供作物春季生长的需要雪水中氮化物的含量是普通雨水的5倍，有一定的肥田作用有“今年麦盖三层被，来年枕着馒头睡”的农谚。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_daxue).placeholder(R.drawable.ic_daxue).error(R.drawable.ic_daxue).into(jieqiImg)
        } else if (solarTerms.equals("冬至")) {
            info = "    每年的12月22日或23日，此时太阳几乎直射南回归线，北半球则形成了日南至、日短至、日影长至，成为一年中白昼最短的一天。冬至以后北半球白昼渐长，气温持续下降，并进入年气温最低的“三九”。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_dongzhi).placeholder(R.drawable.ic_dongzhi).error(R.drawable.ic_dongzhi).into(jieqiImg)
        } else if (solarTerms.equals("小寒")) {
            info = "    每年的1月5日或6日，此时气候开始寒冷。小寒标志着开始进入一年中最寒冷的日子，小寒还处于“二九”的最后几天里，小寒过几天后，才进入“三九”，并且冬季的小寒正好与夏季的小暑相对应，所以称为小寒。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_xiaohan).placeholder(R.drawable.ic_xiaohan).error(R.drawable.ic_xiaohan).into(jieqiImg)
        } else if (solarTerms.equals("大寒")) {
            // Last branch. There is no else after it, so any name not listed above leaves the view
            // unchanged.
            info = "    每年的1月20日或21日，数九严寒，一年中最寒冷的时候。这个时期，铁路、邮电、石油、海上运输等部门要特别注意及早采取预防大风降温、大雪等灾害性天气的措施。农业上要加强牲畜和越冬作物的防寒防冻。"
            jieqiIntroduce!!.setText(info)
            Glide.with(this).load(R.drawable.ic_dahan).placeholder(R.drawable.ic_dahan).error(R.drawable.ic_dahan).into(jieqiImg)
        }
    }

    /**
     * The dialog window already exists here, so its size can be changed; a size set before the
     * dialog is shown could be overwritten by the default layout.
     */
    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity.windowManager.getDefaultDisplay().getMetrics(dm)
        // The width is the screen width minus 50 pixels, for example 1080 becomes 1030, leaving a
        // small margin. The height keeps whatever the window attributes already hold.
        dialog.window.setLayout(dm.widthPixels - 50,
                dialog.window.getAttributes().height)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops any subscriptions added to the container when the view is torn down.
        disList?.clear()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the container again at destroy; clearing an empty container does nothing.
        disList?.clear()

    }
}
