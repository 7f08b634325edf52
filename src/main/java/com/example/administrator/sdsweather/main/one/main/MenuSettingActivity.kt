/*
 * Shows the menu entries the user follows in a vertical list and filters them by title as the user
 * types. The list order comes from a comma-separated list of menu ids read through
 * MyApp.getMenuStr(). onCreate sets the layout, and initView then builds the list through
 * addDataToRv. getSortMenuList joins the fixed catalogue from getData with the saved order from
 * getLocaMenu and sorts the result. The adapter is the shared state: the search watcher reads its
 * current list, replaces it with the filtered result and asks it to redraw.
 */
package com.example.administrator.sdsweather.main.one.main

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.adapter.MenuSettingAdapter
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.util.SharedPreferencesUtils

import kotlinx.android.synthetic.main.activity_menu_setting.*

import java.util.Collections

class MenuSettingActivity : BaseActivity() {
    /**
     * Created in addDataToRv and afterwards read and refilled by the search watcher on every text
     * change.
     */
    var myAdapter: MenuSettingAdapter? = null
    override fun onClick(v: View?) {
        // Clicks routed here are only logged; nothing on this screen reacts to them.
        Log.e("dxq","click")
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initView, because the synthetic properties used there,
        // such as edit_keywork and swipeManagerRecycler, look up their views in this content view.
        setContentView(R.layout.activity_menu_setting)
        initTitleView()
        initView()
    }

    fun initView() {
        setTitle("我的关注")
        addDataToRv()
        setLeftButton("")
        // Only the left title-bar button is handled, and it closes the screen; any other flag
        // passed to rightClick is ignored.
        setMyRightClickInter(object : RightClickInter {
            override fun rightClick(it: Int) {
                if(it==LEFT_BTN_FLAG){
                    this@MenuSettingActivity.finish()
                }
            }
        })
        // changeListener is a property initialised when the activity object is built, so it
        // already exists when onCreate attaches it here.
        edit_keywork.addTextChangedListener(changeListener)
    }

    fun addDataToRv(){
        val layoutManager1 = LinearLayoutManager(this)
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL)
        // With no item animator, replacing the list during filtering redraws the rows without
        // change animations.
        swipeManagerRecycler!!.itemAnimator = null
        swipeManagerRecycler?.layoutManager = layoutManager1
        // The adapter receives the already sorted catalogue, so the first frame shows the saved
        // order.
        myAdapter=  MenuSettingAdapter(getSortMenuList(),this)
        swipeManagerRecycler?.adapter=myAdapter
        myAdapter?.notifyDataSetChanged()
    }

    //排序后的数据
    fun getSortMenuList(): ArrayList<HashMap<String, String>> {
        // Reversing the saved ids gives the first saved id the highest position. For example, the
        // saved ids 4,6,8 reverse to [8,6,4], so id 4 gets index 2, id 6 gets 1 and id 8 gets 0,
        // while every id that was not saved gets -1 from indexOf.
        val locaList=getLocaMenu()
        locaList.reverse()
        var allMenuList: ArrayList<HashMap<String, String>> = getData()
        for (index in 0..allMenuList.size - 1) {
            val mapItem = allMenuList[index]
            val searchStr=mapItem.get("menuId")
            val indexStr=locaList.indexOf(searchStr)
            var newMapItem=mapItem
            // The rank is written into the same map object that getData created, so each returned
            // map carries an extra "index" key stored as text.
            newMapItem.put("index",indexStr.toString())
            allMenuList.set(index,newMapItem)
        }
        //按index倒序排序返回
        Collections.sort(allMenuList, object : Comparator<Map<String, String>> {
            override fun compare(o1: Map<String, String>?, o2: Map<String, String>?): Int {
                var num1 = o1?.get("index")?.toInt()
                var num2 = o2?.get("index")?.toInt()
                // The subtraction cannot overflow because the indexes range from -1 to the number
                // of saved ids. The loop above puts an "index" key into every map, so both values
                // are present when this line runs.
                return num2!! - num1!!
            }
        })
        return allMenuList
    }

    fun getLocaMenu(): ArrayList<String> {
        var list= ArrayList<String>()
        // The ids are expected to be joined by commas without spaces; split keeps each part as a
        // string, so it compares directly with the "menuId" values.
        val menuStr= MyApp.getMenuStr()
        if(""!=menuStr){
            list.clear()
            list.addAll(menuStr.split(","))
        }else{
            //把当前的菜单列表保存到本地缓存里
            var menStr=list.toString().substring(1,list.toString().length-1)
            menStr=menStr.replace(" ","")
            SharedPreferencesUtils.SavaSharedPreferences(this,"MENULISTKEY","MENULISTVALUE",menStr)
        }
        return list
    }

    fun getData(): ArrayList<HashMap<String, String>> {
        // Builds the whole fixed catalogue. Its order decides where the unsaved entries appear.
        // Every call creates fresh maps, so getSortMenuList can add keys to them without affecting
        // earlier lists. The id "51" is built twice, but its second entry is added only if missing.
        var menuList= java.util.ArrayList<HashMap<String,String>>()
        val map1=addShort("种植知识","种植知识","4",R.drawable.menu_zzzs)
        menuList.add(map1)
        val map2=addShort("通知信息","通知信息","36",R.drawable.ic_gzzqzb)
        menuList.add(map2)
        val map3=addShort("气象证明","气象证明","6",R.drawable.ic_gzqxzm)
        menuList.add(map3)
        val map4=addShort("农业保险产品","农业保险产品","7",R.drawable.ic_sqbx)
        menuList.add(map4)
        val map5=addShort("价格查询","价格查询","8",R.drawable.ic_gzxxcx)
        menuList.add(map5)
        val map6=addShort("农事关注","农事关注","9",R.drawable.ic_gznsgz)
        menuList.add(map6)
        val map7=addShort("气象科普","气象科普","10",R.drawable.ic_gznsfw)
        menuList.add(map7)
        val map8=addShort("种植交流","种植交流","11",R.drawable.menu_zzjl)
        menuList.add(map8)
        val map9=addShort("种植区域","种植区域","12",R.drawable.ic_gzwdsg)
        menuList.add(map9)
        val map10=addShort("线上市场","线上市场","13",R.drawable.menu_xssc)
        menuList.add(map10)
        val map11=addShort("适宜度分析","适宜度分析","14",R.drawable.ic_gzpzsy)
        menuList.add(map11)
        val map12=addShort("灾情直报","灾情直报","15",R.drawable.ic_gzzqzb)
        menuList.add(map12)
        val map13=addShort("指标配置","指标配置","16",R.drawable.ic_gzzb)
        menuList.add(map13)
        val map14=addShort("种植日记","种植日记","18",R.drawable.ic_gzzzrj)
        menuList.add(map14)
        val map15=addShort("生育期调整","生育期调整","19",R.drawable.ic_gzsyqtz)
        menuList.add(map15)
        val map16=addShort("网格预报","网格预报","20",R.drawable.ic_gzjxh)
        menuList.add(map16)
        val map17=addShort("实况曲线","实况曲线","21",R.drawable.ic_gznysk)
        menuList.add(map17)
        val map18=addShort("土壤墒情","土壤墒情","22",R.drawable.ic_gztrsq)
        menuList.add(map18)
        val map19=addShort("服务产品","服务产品","23",R.drawable.ic_gzfwcp)
        menuList.add(map19)
        val map20=addShort("棚内外温度","棚内外温度","24",R.drawable.ic_gzpnw)
        menuList.add(map20)
        val map21=addShort("雷达图","雷达图","25",R.drawable.ic_gzldt)
        menuList.add(map21)
        val map22=addShort("云图","云图","26",R.drawable.ic_gzyt)
        menuList.add(map22)
        val map23=addShort("个人信息","个人信息","27",R.drawable.ic_gzgrxx)
        menuList.add(map23)
        val map24=addShort("服务提醒","服务提醒","28",R.drawable.ic_gzfwtx)
        menuList.add(map24)
        val map25=addShort("意见反馈","意见反馈","29",R.drawable.ic_gzyjfk)
        menuList.add(map25)
        val map26=addShort("用户统计","用户统计","30",R.drawable.ic_gzyhtj)
        menuList.add(map26)
        val map27= addShort("系统设置","系统设置","32",R.drawable.ic_gzxtsz)
        menuList.add(map27)
        val map28= addShort("7天预报","7天预报","33",R.drawable.ic_gztqyb)
        menuList.add(map28)
        val map29= addShort("24节气","24节气","34",R.drawable.ic_essjq)
        menuList.add(map29)
        val map30= addShort("告警信息","告警信息","35",R.drawable.menu_gjxx)
        menuList.add(map30)
        val map31= addShort("惠农政策","惠农政策","37",R.drawable.menu_hnzc)
        menuList.add(map31)
        val map32= addShort("种植新闻","种植新闻","39",R.drawable.menu_zzxw)
        menuList.add(map32)
        val map33= addShort("农业前沿","农业前沿","38",R.drawable.menu_nyqy)
        menuList.add(map33)
        val map34= addShort("特色小镇","特色小镇","5",R.drawable.menu_tsxz)
        menuList.add(map34)
        val map35= addShort("空气质量","空气质量","40",R.drawable.menu_kqzl)
        menuList.add(map35)
        val map36= addShort("台风监测","台风监测","41",R.drawable.menu_tfjc)
        menuList.add(map36)
        val map37= addShort("告警设置","告警设置","42",R.drawable.menu_gjsz)
        menuList.add(map37)
        val map38= addShort("灾情记录","灾情记录","43",R.drawable.menu_zqjl)
        menuList.add(map38)
        val map39= addShort("智慧大棚","智慧大棚","44",R.drawable.menu_zhdp)
        menuList.add(map39)
        val map40= addShort("周围的人","周围的人","45",R.drawable.menu_zwdr)
        menuList.add(map40)
        val map41= addShort("灾情直报","灾情直报","46",R.drawable.menu_zqzb)
        menuList.add(map41)
        val map42= addShort("实况地图","实况地图","47",R.drawable.menu_skdt)
        menuList.add(map42)
        val map43= addShort("气象灾害","气象灾害","48",R.drawable.menu_cgzh)
        menuList.add(map43)
        val map44= addShort("适宜度","适宜度","49",R.drawable.menu_syd)
        menuList.add(map44)
        val map45= addShort("农灾分析","农灾分析","50",R.drawable.menu_zhtq)
        menuList.add(map45)
        val map46= addShort("预警信号","预警信号","51",R.drawable.menu_yjxh)
        menuList.add(map46)
        val map47=addShort("农情上传","农情上传","60",R.drawable.ic_gzzqzb)
        menuList.add(map47)
        val map48=addShort("决策服务","决策服务","61",R.drawable.menu_zqjl)
        menuList.add(map48)
        val map49=addShort("预警信号","预警信号","51",R.drawable.menu_yjxh)
        if (!menuList.contains(map49)) menuList.add(map49)
        val map50=addShort("小时预报","小时预报","52",R.drawable.menu_xxyb)
        menuList.add(map50)
        val map51=addShort("分钟预报","分钟预报","53",R.drawable.menu_fzyb)
        menuList.add(map51)
        val map52=addShort("农气产品","农气产品","63",R.drawable.menu_ghjc)
        menuList.add(map52)
        val map53= addShort("气象导航","气象导航","62",R.drawable.ic_ric_trall)
        menuList.add(map53)
        return menuList
    }

    /**
     * Each entry holds only strings: the title, the menu id taken from type, and the drawable
     * resource id written as decimal text.
     */
    fun addShort(title:String,smalTitle:String,type:String,imageId:Int): HashMap<String,String> {
        var map:HashMap<String,String> = HashMap()
        map.put("title",title)
        map.put("menuId",type)
        map.put("imageId",imageId.toString())
        return map
    }

    /**
     * Watches the search box. Only onTextChanged changes the list; the other two callbacks just
     * write a log line.
     */
    val changeListener= object : TextWatcher{
        override fun afterTextChanged(s: Editable?) {
            Log.e("dxq","xxxx")
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            Log.e("dxq","xxxx")
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            var listShow=ArrayList<HashMap<String,String>>()
            var searchStr=s.toString()
            if(searchStr != ""){
                // Filtering starts from the full sorted list on every keystroke, so shortening
                // the text brings back entries that match it again.
                val listAllMenu=getSortMenuList()
                //按标题筛选菜单
                val it= listAllMenu?.iterator()
                while(it?.hasNext()!!){
                    val map=it.next()
                    val str=map.get("title")
                    // This is a plain substring match on the title. For example, typing 预报 keeps
                    // 网格预报, 7天预报, 小时预报 and 分钟预报.
                    if(str?.contains(searchStr)!!){
                        listShow.add(map)
                    }
                }
            }else{
                // Clearing the box reads the saved order again through getSortMenuList and
                // rebuilds the catalogue, so the full list returns with new maps.
                listShow.addAll(getSortMenuList())
            }
            // The adapter's list is replaced as a whole, not edited, and notifyDataSetChanged then
            // redraws every row.
            myAdapter?.list = listShow
            myAdapter?.notifyDataSetChanged()
        }
    }
}
