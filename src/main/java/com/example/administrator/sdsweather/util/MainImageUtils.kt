/*
 * Picks the home-screen background image from a weather description string and the current hour,
 * and shows or hides a solar-term badge (icon, name label and container) for today's date. Both
 * methods take views owned by the caller and load drawables into them through Glide bound to the
 * given Activity, so they touch views and must run on the main thread while that Activity is
 * alive. The solar-term path asks SolarTerms.getSolatName for today's term, fills the badge, may
 * open a Dialog_jieqi at once depending on MyApp.getPopoutClose(), and then makes taps on the icon
 * and name open the same dialog. No state is kept between calls; each call reads the clock again.
 */
package com.example.administrator.sdsweather.util

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.main.two.jieqi.Dialog_jieqi

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Has no members of its own; all behavior sits in the nested object getInstance, which callers
 * reach as MainImageUtils.getInstance.<method> without creating a MainImageUtils.
 */
class MainImageUtils {
    /**
     * A Kotlin object, so there is exactly one instance, set up on first access; its two functions
     * share nothing and can be called in any order.
     */
    object getInstance{
        /**
         * Maps weather to one drawable and loads it into image_homebg, passing the same drawable
         * to error() so a failed load still ends on that image. The rain group, the fog, haze and
         * dust group, and the empty string ignore the hour; snow, cloud, clear and overcast switch
         * between a night and a day image. Matching is exact string equality, so a value with
         * extra spaces or any label not listed matches nothing, no request is made, and the view
         * keeps whatever it showed before.
         */
        fun getAnimaterweather(weather: String, image_homebg: ImageView, activity: Activity) {
            // Calendar.getInstance() uses the device's default time zone, so day or night follows
            // the device's local clock at the moment of the call.
            val calendar = Calendar.getInstance()
            // HOUR_OF_DAY runs 0 to 23. The night test used below, 6 > hour || 18 < hour, is true
            // for 0-5 and 19-23: at 05:59 hour is 5, night; at 06:00 hour is 6, day; at 18:45 hour
            // is 18, still day; at 19:00 hour is 19, night.
            val hour = calendar.get(Calendar.HOUR_OF_DAY)
            // The first equal label wins, and since no label appears in two branches, their order
            // has no effect. There is no else branch. An empty string gets the sunny day image at
            // every hour, so blank weather text still produces a background instead of leaving the
            // view unchanged.
            when (weather) {
                "雷阵雨伴有冰雹", "暴雨到大暴雨", "雨", "中雨", "冻雨", "大雨", "小雨", "暴雨", "阵雨", "大暴雨", "雨夹雪", "雷阵雨", "中到大雨", "大到暴雨", "小到中雨", "特大暴雨", "大暴雨到特大暴雨" ->
                    Glide.with(activity).load(R.drawable.bg_moderate_rain_day)
                            .error(R.drawable.bg_moderate_rain_day)
                            .into(image_homebg)
                "雪", "中雪", "冰雹", "大雪", "暴雪", "霜冻", "阵雪", "中到大雪", "大到暴雪", "小到中雪", "小雪"
                -> if (6 > hour || 18 < hour) {
                    // Snow-group night image, reached for hours 0-5 and 19-23.
                    Glide.with(activity).load(R.drawable.bg_snow_night)
                            .error(R.drawable.bg_snow_night)
                            .into(image_homebg)
                } else {
                    // Snow-group day image for hours 6 through 18 inclusive.
                    Glide.with(activity).load(R.drawable.bg_snow_day)
                            .error(R.drawable.bg_snow_day)
                            .into(image_homebg)
                }
                "多云", "少云" -> if (6 > hour || 18 < hour) {
                    // Cloud night image, with the same hour split as the snow group.
                    Glide.with(activity).load(R.drawable.bg_cloud_night)
                            .error(R.drawable.bg_cloud_night)
                            .into(image_homebg)
                } else {
                    // Cloud day image; unlike the other day drawables its resource name carries no
                    // day suffix.
                    Glide.with(activity).load(R.drawable.bg_cloud)
                            .error(R.drawable.bg_cloud)
                            .into(image_homebg)
                }
                "" ->

                    Glide.with(activity).load(R.drawable.bg_blueshortsunny_day)
                            .error(R.drawable.bg_blueshortsunny_day)
                            .into(image_homebg)
                "晴" -> if (6 > hour || 18 < hour) {
                    // At night the clear-sky branch loads the overcast night drawable, the same
                    // resource the overcast branch uses at night, so those two conditions show the
                    // same image after 18:59 and before 06:00.
                    Glide.with(activity).load(R.drawable.bg_overcast_night)
                            .error(R.drawable.bg_overcast_night)
                            .into(image_homebg)
                } else {
                    // Daytime clear sky uses the same drawable as the empty-string branch.
                    Glide.with(activity).load(R.drawable.bg_blueshortsunny_day)
                            .error(R.drawable.bg_blueshortsunny_day)
                            .into(image_homebg)
                }
                "阴" -> if (6 > hour || 18 < hour) {
                    // Overcast night image, same hour split as above.
                    Glide.with(activity).load(R.drawable.bg_overcast_night)
                            .error(R.drawable.bg_overcast_night)
                            .into(image_homebg)
                } else {
                    // Overcast day image for hours 6-18; the fog, haze and dust group that follows
                    // has a single image for all hours.
                    Glide.with(activity).load(R.drawable.bg_overcast_day)
                            .error(R.drawable.bg_overcast_day)
                            .into(image_homebg)
                }
                "雾", "霾", "扬沙", "浮尘", "沙尘暴", "强沙尘暴" ->

                    Glide.with(activity).load(R.drawable.bg_fog_and_haze)
                            .error(R.drawable.bg_fog_and_haze)
                            .into(image_homebg)
            }
        }

        /**
         * Looks up today's solar term and updates the three caller-owned views to match: all
         * hidden when the lookup gives null, all shown with the term's name and icon for each of
         * the 24 labelled terms. Every shown term may also open a dialog at once, and afterwards
         * any non-null term gets tap handlers. Because nothing is remembered between calls,
         * calling this on each screen refresh repeats the popup check each time.
         */
        fun getSolarTerms(activity: Activity, jieqiImg: ImageView, jieqiName: TextView, jieqiLayout: RelativeLayout) {
            // The year and the month-day key are formatted with the default locale and time zone;
            // the year text is turned into an Int before the lookup.
            val simpleDateFormatYear = SimpleDateFormat("yyyy")
            val yeardate = Date(System.currentTimeMillis())
            val yearDate = simpleDateFormatYear.format(yeardate)
            // Pattern MMd pads the month to two digits but not the day, so the key is three or
            // four characters: month 3 day 5 gives "035", month 3 day 20 gives "0320", month 12
            // day 7 gives "127". Because the month is always two characters, keys stay distinct:
            // month 1 day 12 is "0112" while month 11 day 2 is "112".
            val simpleDateFormatTime = SimpleDateFormat("MMd")
            val timedate = Date(System.currentTimeMillis())
            val timeDate = simpleDateFormatTime.format(timedate)
            // Yields a term name or null; the when below matches null as its own case, and null is
            // the only result that hides the badge.
            val solarTerms = SolarTerms.getSolatName(yearDate.toInt(), timeDate)

            // The null case and the 24 term labels are exact matches; any other non-null value
            // runs no branch and leaves visibility, text and image as they were, though the tap
            // handlers below are still installed for it.
            when (solarTerms) {
                // Hides all three views, so a badge left from an earlier call disappears; GONE
                // also removes their space from the layout. Click listeners set by an earlier call
                // are not removed here.
                null -> {
                    jieqiImg.visibility = View.GONE
                    jieqiName.visibility = View.GONE
                    jieqiLayout.visibility = View.GONE
                }
                "雨水" -> {
                    // Every term branch repeats the same four steps: show the three views, set the
                    // label text, load the term icon, then run the popup check. Visibility has to
                    // be set here because an earlier call may have taken the null branch and left
                    // the views GONE.
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    // The label text is the same string as the case label, so it equals what
                    // getSolatName returned.
                    jieqiName.text = "雨水"
                    // One drawable serves as placeholder, error image and target, so the icon
                    // shows at once while Glide loads and stays if loading fails.
                    Glide.with(activity).load(R.drawable.ic_yushui)
                            .placeholder(R.drawable.ic_yushui)
                            .error(R.drawable.ic_yushui)
                            .into(jieqiImg)

                    // The dialog opens automatically only while MyApp.getPopoutClose() is null or
                    // empty; any other value skips it here, while taps handled below still open
                    // it. The getter is called up to twice, once per comparison.
                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        // A new dialog instance per call; the term and the "show" hint are handed
                        // over through setters before show() is called.
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        // Shown through the Activity's platform fragmentManager under the tag
                        // "jieqiDialog", the same tag the tap handlers below use; nothing here
                        // checks whether a dialog with that tag is already showing.
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "惊蛰" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "惊蛰"
                    Glide.with(activity).load(R.drawable.ic_jingzhe)
                            .placeholder(R.drawable.ic_jingzhe)
                            .error(R.drawable.ic_jingzhe)
                            .into(jieqiImg)

                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "春分" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "春分"
                    Glide.with(activity).load(R.drawable.ic_chunfen)
                            .placeholder(R.drawable.ic_chunfen)
                            .error(R.drawable.ic_chunfen)
                            .into(jieqiImg)

                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "清明" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "清明"
                    Glide.with(activity).load(R.drawable.ic_qingming)
                            .placeholder(R.drawable.ic_qingming)
                            .error(R.drawable.ic_qingming)
                            .into(jieqiImg)

                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "谷雨" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "谷雨"
                    Glide.with(activity).load(R.drawable.ic_guyu)
                            .placeholder(R.drawable.ic_guyu)
                            .error(R.drawable.ic_guyu)
                            .into(jieqiImg)

                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "立春" -> {
                    // The case order does not follow the calendar; since all labels are distinct
                    // strings, where a term sits in the when does not change which branch runs.
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "立春"
                    Glide.with(activity).load(R.drawable.ic_lichun)
                            .placeholder(R.drawable.ic_lichun)
                            .error(R.drawable.ic_lichun)
                            .into(jieqiImg)

                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "立夏" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "立夏"
                    Glide.with(activity).load(R.drawable.ic_lixia)
                            .placeholder(R.drawable.ic_lixia)
                            .error(R.drawable.ic_lixia)
                            .into(jieqiImg)

                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "小满" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "小满"
                    Glide.with(activity).load(R.drawable.ic_xiaoman)
                            .placeholder(R.drawable.ic_xiaoman)
                            .error(R.drawable.ic_xiaoman)
                            .into(jieqiImg)

                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "芒种" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "芒种"
                    Glide.with(activity).load(R.drawable.ic_mangzhong)
                            .placeholder(R.drawable.ic_mangzhong)
                            .error(R.drawable.ic_mangzhong)
                            .into(jieqiImg)

                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "夏至" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "夏至"
                    Glide.with(activity).load(R.drawable.ic_xiazhi)
                            .placeholder(R.drawable.ic_xiazhi)
                            .error(R.drawable.ic_xiazhi)
                            .into(jieqiImg)

                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "小暑" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "小暑"
                    Glide.with(activity).load(R.drawable.ic_xiaoshu)
                            .placeholder(R.drawable.ic_xiaoshu)
                            .error(R.drawable.ic_xiaoshu)
                            .into(jieqiImg)

                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "大暑" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "大暑"
                    Glide.with(activity).load(R.drawable.ic_dashu)
                            .placeholder(R.drawable.ic_dashu)
                            .error(R.drawable.ic_dashu)
                            .into(jieqiImg)

                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "立秋" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "立秋"
                    Glide.with(activity).load(R.drawable.ic_liqiu)
                            .placeholder(R.drawable.ic_liqiu)
                            .error(R.drawable.ic_liqiu)
                            .into(jieqiImg)

                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "处暑" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "处暑"
                    Glide.with(activity).load(R.drawable.ic_chushu)
                            .placeholder(R.drawable.ic_chushu)
                            .error(R.drawable.ic_chushu)
                            .into(jieqiImg)

                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "白露" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "白露"
                    Glide.with(activity).load(R.drawable.ic_bailu)
                            .placeholder(R.drawable.ic_bailu)
                            .error(R.drawable.ic_bailu)
                            .into(jieqiImg)

                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "秋分" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "秋分"
                    Glide.with(activity).load(R.drawable.ic_qiufen)
                            .placeholder(R.drawable.ic_qiufen)
                            .error(R.drawable.ic_qiufen)
                            .into(jieqiImg)

                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "寒露" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "寒露"
                    Glide.with(activity).load(R.drawable.ic_hanlu)
                            .placeholder(R.drawable.ic_hanlu)
                            .error(R.drawable.ic_hanlu)
                            .into(jieqiImg)

                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }

                "霜降" -> {
                    // Same four steps as every other term branch; only the label and the icon
                    // resource change.
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "霜降"
                    Glide.with(activity).load(R.drawable.ic_shuangjiang)
                            .placeholder(R.drawable.ic_shuangjiang)
                            .error(R.drawable.ic_shuangjiang)
                            .into(jieqiImg)

                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "立冬" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "立冬"
                    Glide.with(activity).load(R.drawable.ic_lidong)
                            .placeholder(R.drawable.ic_lidong)
                            .error(R.drawable.ic_lidong)
                            .into(jieqiImg)
                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "小雪" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "小雪"
                    Glide.with(activity).load(R.drawable.ic_xiaoxue)
                            .placeholder(R.drawable.ic_xiaoxue)
                            .error(R.drawable.ic_xiaoxue)
                            .into(jieqiImg)
                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "大雪" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "大雪"
                    Glide.with(activity).load(R.drawable.ic_daxue)
                            .placeholder(R.drawable.ic_daxue)
                            .error(R.drawable.ic_daxue)
                            .into(jieqiImg)
                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "冬至" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "冬至"
                    Glide.with(activity).load(R.drawable.ic_dongzhi)
                            .placeholder(R.drawable.ic_dongzhi)
                            .error(R.drawable.ic_dongzhi)
                            .into(jieqiImg)
                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "小寒" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "小寒"
                    Glide.with(activity).load(R.drawable.ic_xiaohan)
                            .placeholder(R.drawable.ic_xiaohan)
                            .error(R.drawable.ic_xiaohan)
                            .into(jieqiImg)
                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
                "大寒" -> {
                    jieqiImg.visibility = View.VISIBLE
                    jieqiName.visibility = View.VISIBLE
                    jieqiLayout.visibility = View.VISIBLE
                    jieqiName.text = "大寒"
                    Glide.with(activity).load(R.drawable.ic_dahan)
                            .placeholder(R.drawable.ic_dahan)
                            .error(R.drawable.ic_dahan)
                            .into(jieqiImg)
                    // Popup check for the last labelled term; after this the when ends, and a
                    // value matching none of the 24 labels reaches the listener setup with the
                    // views untouched.
                    if (MyApp.getPopoutClose() == null || MyApp.getPopoutClose() == "") {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(solarTerms)
                        checkDialog.setPopoutHint("show")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                }
            }
            // Copies the term into a local val captured by both listeners, so each handler opens
            // the dialog for the term computed on this call.
            val selectedTerms = solarTerms
            // Listeners are set only for a non-null term; for null the views were hidden above and
            // any listeners from an earlier call stay attached.
            if (selectedTerms != null) {
                // setOnClickListener replaces the view's previous listener, so repeated calls keep
                // one handler per view rather than adding more.
                jieqiImg.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(selectedTerms)
                        // The tap path passes "gone" instead of "show" and does not consult
                        // MyApp.getPopoutClose(), so the dialog can be opened by a tap even when
                        // the automatic popup check above skipped it.
                        checkDialog.setPopoutHint("gone")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")

                    }
                })
                // The name label gets a handler identical to the icon's, so tapping either view
                // opens the same dialog with the same term and hint.
                jieqiName.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val checkDialog = Dialog_jieqi()
                        checkDialog.setSolarTerms(selectedTerms)
                        checkDialog.setPopoutHint("gone")
                        checkDialog.show(activity.fragmentManager, "jieqiDialog")
                    }
                })
            }

        }

    }
}
