/*
 * Lists service-information items for the current user in a pageable, pull-to-refresh list, opens
 * an item by its type, and downloads file-type items into a folder on external storage.
 * selectWarning loads page 1 and builds a fresh adapter, bottom swipes increment pageNum and
 * append pages via pageSelectWarning, and opening or "all read" marks items read locally before
 * telling the server. The adapter keeps the very list it is given, which the activity also holds
 * through infoId, so both always see the same items. Every Rx subscription is collected in
 * sDisposable and disposed in onDestroy.
 */
package com.example.administrator.sdsweather.main.four.serviceinfo.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.example.administrator.sdsweather.R
import com.example.administrator.sdsweather.appliction.MyApp
import com.example.administrator.sdsweather.base.BaseActivity
import com.example.administrator.sdsweather.model.ServiceInfoEnt
import com.example.administrator.sdsweather.main.two.fuwuchanpin.entity.Return
import com.example.administrator.sdsweather.net.HomeNet
import com.example.administrator.sdsweather.net.RetrofitU
import com.example.administrator.sdsweather.net.WeatherNet
import com.example.administrator.sdsweather.util.NetWorkAndGpsUtil
import com.example.administrator.sdsweather.util.RecycleViewDivider
import com.example.administrator.sdsweather.util.ScreenShoot
import com.example.administrator.sdsweather.util.SharedPreferencesUtils
import com.example.administrator.sdsweather.util.SimpleHUD
import com.example.administrator.sdsweather.util.Utils
import com.gyf.barlibrary.ImmersionBar
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadSampleListener
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.util.FileDownloadLog
import com.liulishuo.filedownloader.util.FileDownloadUtils
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import kotlinx.android.synthetic.main.me__serviceactivity.*

import retrofit2.Retrofit

/**
 * Registered as the swipe layout's listener in addSwipeRefreshLayout, so both pull directions
 * arrive in onRefresh.
 */
class AllService : BaseActivity(), SwipyRefreshLayout.OnRefreshListener {

    /**
     * Stays null until the first successful non-empty load in initRecycler, so every access uses
     * ?. or runs after that load.
     */
    var warningAdapter: KotlinRecAdapter? = null

    /**
     * Top pull reloads from page 1 and replaces the adapter, while bottom pull fetches the next
     * page and appends to the existing list.
     */
    override fun onRefresh(direction: SwipyRefreshLayoutDirection?) {

        if (direction == SwipyRefreshLayoutDirection.TOP) {
            selectWarning()
            // The spinner is hidden right after the request starts; the SimpleHUD loading dialog
            // shows progress instead.
            warningWwipeRefresh.isRefreshing = false
        } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
            // Incremented before the request, so after the first load (pageNum 1) one bottom pull
            // asks for page 2 of 20 rows.
            pageNum++
            pageSelectWarning()
            warningWwipeRefresh.isRefreshing = false
        }
    }

    override fun onClick(v: View?) {

    }

    /**
     * Holds every subscription made by the request methods so onDestroy can dispose them together.
     */
    internal val sDisposable: CompositeDisposable = CompositeDisposable()
    /**
     * One-based page index sent as a string with a fixed page size of "20"; selectWarning resets
     * it to 1.
     */
    var pageNum = 1
    val retrofit: Retrofit = RetrofitU.create()
    /**
     * Set from the page-1 response; its o list is the same object the adapter displays and appends
     * to, so allReadServiceInfo reaches paged items too.
     */
    var infoId: ServiceInfoEnt? = null
    /**
     * Same folder the adapter uses for downloads, so opening a file here and the adapter's
     * existence check resolve to the same path.
     */
    var sdCardPath = Environment.getExternalStorageDirectory().path + "/sdsFile/"

    /**
     * 创建时调用
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // initView must run before selectWarning, because the response handlers touch
        // warning_recyclerView and allRead and need the listeners and title bar set up first.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.me__serviceactivity)
        initView()
        getEmployNum()


        selectWarning()


    }

    /**
     * Reads region level, province, city and county from the "city" preferences and sends them
     * with the user id; all four observer callbacks are empty, so nothing on this screen depends
     * on the result.
     */
    private fun getEmployNum() {
        val userLevel = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "REGIONLEVEL")
        val userProvince = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "meprovince")
        val userCity = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecity")
        val userCounty = SharedPreferencesUtils.getSharedPreferences(MyApp.AppContext, "city", "mecounty")
        val homeNet = retrofit.create(HomeNet::class.java)
        homeNet.getEmployNum(MyApp.Userid, "23", userProvince, userCity, userCounty, userLevel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : io.reactivex.Observer<Return> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(value: Return?) {

                    }

                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * 查询预警信息
     */
    fun selectWarning() {
        // Resetting the page here keeps later bottom pulls counting up from the first page again
        // after a top refresh.
        pageNum = 1
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.getServiceInfo(MyApp.Userid, "$pageNum", "20")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : io.reactivex.Observer<ServiceInfoEnt> {
                        override fun onNext(value: ServiceInfoEnt) {
                            // e == 1 marks a successful response; only then is the list rebuilt
                            // and the "all read" control shown.
                            if (value.e == 1) {
                                initRecycler(value)
                                infoId = value
                                allRead.visibility = View.VISIBLE
                            } else {
                                Utils.showToast("暂无数据")
                                allRead.visibility = View.GONE
                            }
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@AllService)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            // Adding each Disposable here lets onDestroy cancel an unfinished
                            // request so its callbacks do not run against a destroyed activity.
                            sDisposable.add(d)
                        }

                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@AllService)
                        }
                    })
        }
    }

    /**
     * 将新获取的数据加载到列表中
     */
    fun pageSelectWarning() {
        // Unlike selectWarning, this neither resets pageNum nor builds a new adapter; it relies on
        // warningAdapter already existing from a first load.
        SimpleHUD.showLoadingMessage(this, "正在查询...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            pageNum--
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.getServiceInfo(MyApp.Userid, "$pageNum", "20")
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : io.reactivex.Observer<ServiceInfoEnt> {
                        override fun onNext(value: ServiceInfoEnt) {
                            // Appends the page's rows to the shared list without checking e, and
                            // does nothing if no adapter was created yet.
                            warningAdapter?.addDate(value.o)
                            warningAdapter?.notifyDataSetChanged()
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@AllService)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@AllService)
                            pageNum--
                            Utils.showError()
                        }
                    })
        }
    }

    /**
     * 点击item跳转预警内容页面
     */
    fun warningInfo(info: ServiceInfoEnt.OBean) = run {

        // Marks the row read locally first so it is redrawn black instead of red, whatever type it
        // turns out to be.
        info.isRead = 1
        warningAdapter?.notifyDataSetChanged()

        // Type 1 opens ServiceInfoActivity and type 2 opens ServiceInfoHtmlActivity with the same
        // three extras; any other type is treated as a downloaded file.
        if (info.serviceInfo.type == 1) {
            val intent = Intent(this, ServiceInfoActivity::class.java)
            intent.putExtra("title", info.serviceInfo.title)
            intent.putExtra("content", info.serviceInfo.content)

            intent.putExtra("time", info.serviceInfo.saveTime)
            startActivity(intent) //启动意图


            readOneServiceInfo(info.id.toString())
        } else if (info.serviceInfo.type == 2) {
            val intent = Intent(this, ServiceInfoHtmlActivity::class.java)
            intent.putExtra("title", info.serviceInfo.title)
            intent.putExtra("content", info.serviceInfo.content)
            intent.putExtra("time", info.serviceInfo.saveTime)
            startActivity(intent) //启动意图


            readOneServiceInfo(info.id.toString())
        } else {


            // Opens the file from the same download folder the adapter writes to, so it only finds
            // files already fetched with the row's download button.
            Utils.openFileByPath(this, sdCardPath + info.serviceInfo.fileName)


            readOneServiceInfo(info.id.toString())
        }


    }

    /**
     * 加载信息列表
     */
    fun initRecycler(value: ServiceInfoEnt) = run {



        // Dismisses the loading dialog itself because onComplete arrives only after this returns.
        SimpleHUD.dismiss(this)
        if (value.o.size != 0) {

            // Each call builds a new adapter around value.o, so a top refresh discards previously
            // appended pages.
            warningAdapter = KotlinRecAdapter(value.o)

            warningAdapter!!.itemClickUnit {

                warningInfo(it)
            }

            val linerMan = LinearLayoutManager(this)
            linerMan.orientation = LinearLayoutManager.VERTICAL

            warning_recyclerView.layoutManager = linerMan

            warning_recyclerView.adapter = warningAdapter //绑定适配器
            warningAdapter!!.notifyDataSetChanged()

        } else
            Utils.showNoData()
    }

    /**
     * 读取某个服务信息
     */
    fun readOneServiceInfo(dataId: String) {
        // Reports a single item as read on the server; no loading dialog is shown for this call,
        // and a success response changes nothing on screen.
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.readOneServiceInfo(dataId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : io.reactivex.Observer<ServiceInfoEnt> {

                        override fun onNext(value: ServiceInfoEnt) {
                            if (value.e == 1) {
                            }
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@AllService)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@AllService)
                        }
                    })
        }
    }


    /**
     * Wires the divider, both-direction swipe, the "all read" button and the title bar with its
     * left and other buttons.
     */
    fun initView() {


        warning_recyclerView.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.VERTICAL))

        addSwipeRefreshLayout()
        showOpenEyes("10")
        allRead.setOnClickListener { allReadServiceInfo() }


        initTitleView()
        setLeftButton("")
        setTitle("气象科普")
        setOhterImage()

        // LEFT_BTN_FLAG closes the screen; OTHER_BTN_FLAG shows a one-entry dialog whose only
        // choice (index 0) passes rly_qxkpmain and the name "qxkpmain.png" to
        // ScreenShoot.showPopupMenu.
        setMyRightClickInter(object : BaseActivity.RightClickInter {
            override fun rightClick(flag: Int) {
                when (flag) {
                    BaseActivity.LEFT_BTN_FLAG -> finish()
                    BaseActivity.OTHER_BTN_FLAG -> {
                        val choice1 = resources.getString(R.string.shareR)
                        val choice = arrayOf<CharSequence>(choice1)//定义选择数组
                        val builder = AlertDialog.Builder(this@AllService)
                        builder.setItems(choice) { _, which ->
                            when (which) {
                                0 -> ScreenShoot.showPopupMenu(MyApp.AppContext, rly_qxkpmain, rly_qxkpmain, "qxkpmain.png")
                                else -> {
                                }
                            }
                        }
                        builder.show()
                    }
                }
            }
        })
    }

    /**
     * 把所有的消息记录设置已读
     */
    fun allReadServiceInfo() {
        // Any response value counts as success; the local items are then all switched to read.
        SimpleHUD.showLoadingMessage(this, "正在加载...", true)
        if (!NetWorkAndGpsUtil.netState()) {
            Utils.showOnlinError()
            SimpleHUD.dismiss(this)
        } else {
            val weatherNet = retrofit.create(WeatherNet::class.java)
            weatherNet.allReadServiceInfo(MyApp.Userid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : io.reactivex.Observer<String> {
                        override fun onNext(value: String) {
                            // Walks infoId's list, which is also the adapter's list, so rows
                            // appended by paging turn black as well.
                            infoId?.o!!.forEach {
                                it.isRead = 1
                                warningAdapter?.notifyDataSetChanged()
                            }
                        }

                        override fun onComplete() {
                            SimpleHUD.dismiss(this@AllService)
                        }

                        override fun onSubscribe(d: Disposable?) {
                            sDisposable.add(d)
                        }

                        override fun onError(e: Throwable?) {
                            SimpleHUD.dismiss(this@AllService)
                        }
                    })
        }
    }

    private fun addSwipeRefreshLayout() {
        // Pull distance of 200 dips; setting direction BOTH is what lets bottom pulls reach
        // onRefresh for paging.
        warningWwipeRefresh.setDistanceToTriggerSync(200)// in dips
        //设置下拉动作：上或下
        warningWwipeRefresh.setDirection(SwipyRefreshLayoutDirection.BOTH)
        warningWwipeRefresh.setColorSchemeColors(resources.getColor(android.R.color.holo_blue_bright),
                resources.getColor(android.R.color.holo_orange_light),
                resources.getColor(android.R.color.holo_green_light))
        warningWwipeRefresh.setOnRefreshListener(this)
    }

    /**
     * 预警信息适配器
     */
    class KotlinRecAdapter(mList: MutableList<ServiceInfoEnt.OBean>) : RecyclerView.Adapter<KotlinRecAdapter.MHolder>() {

        /**
         * Keeps the caller's MutableList by reference, so addDate and read-flag changes made
         * through infoId act on one shared list.
         */
        var list = mList
        var sdCardPath = Environment.getExternalStorageDirectory().path + "/sdsFile/"
        /**
         * Defaults to a no-op until itemClickUnit is called, so clicks before wiring do nothing.
         */
        var itemClickUnit: (ServiceInfoEnt.OBean) -> Unit = {}

        fun getDate(): List<ServiceInfoEnt.OBean> {
            return list
        }

        fun addDate(data: List<ServiceInfoEnt.OBean>) {
            list.addAll(data)
        }


        fun itemClickUnit(itemClickDoing: (ServiceInfoEnt.OBean) -> Unit = {}) {
            this.itemClickUnit = itemClickDoing
        }

        /**
         * Both the title and the whole row call the click handler; the title color marks read
         * state (1 black, anything else red).
         */
        override fun onBindViewHolder(holder: MHolder?, position: Int) {

            holder?.textView1_ming?.text = list[position].serviceInfo.title
            if (list[position].isRead == 1) {
                holder?.textView1_ming?.setTextColor(Color.BLACK)
            } else {
                holder?.textView1_ming?.setTextColor(Color.RED)
            }

            holder?.textView1_ming?.setOnClickListener { itemClickUnit(list[position]) }
            holder?.lay?.setOnClickListener { itemClickUnit(list[position]) }

            // Types 3, 4 and 5 are file items: the download bar shows only while the file is not
            // in the download folder, and other types never show it.
            when (list[position].serviceInfo.type) {
                3, 4, 5 -> {
                    if (File(sdCardPath + list[position].serviceInfo.fileName).exists()) {
                        holder?.lay_start?.visibility = View.GONE
                    } else {
                        holder?.lay_start?.visibility = View.VISIBLE
                        holder?.eb_netSpeed?.visibility = View.VISIBLE
                    }
                }
                else -> {
                    holder?.lay_start?.visibility = View.GONE
                }
            }

            holder?.btn_train_strat?.setOnClickListener {
                FileDownloadLog.NEED_LOG = true

                // Checks the name first, then an existing file gives a toast, and only otherwise
                // is a task created and started.
                if (!isUnderDownloadDir(list[position].serviceInfo.fileName)) {
                    Utils.showError()
                } else if (File(sdCardPath + list[position].serviceInfo.fileName).exists()) {
                    Utils.showToast("文件本地以存在,点击查看")
                } else {
                    createDownloadTask(position, holder.probar_train, holder.eb_netSpeed).start()
                }
            }
            holder?.btn_train_pause?.setOnClickListener {

                FileDownloader.getImpl().pause(FileDownloadUtils.generateId(SharedPreferencesUtils.PATH + list[position].serviceInfo.prefix + list[position].serviceInfo.fileName, sdCardPath + list[position].serviceInfo.fileName))
            }
        }

        /**
         * Compares canonical paths and requires the target to sit strictly inside the folder; e.g.
         * "a.pdf" resolves under ".../sdsFile/" and passes, while "../a.pdf" resolves beside it
         * and fails.
         */
        private fun isUnderDownloadDir(fileName: String?): Boolean {
            val base = File(sdCardPath).canonicalFile
            val target = File(sdCardPath + fileName).canonicalFile
            return target.path.startsWith(base.path + File.separator)
        }

        /**
         * 创建listitem的下载任务
         * @param position
         * @param progressBar1
         */
        fun createDownloadTask(position: Int, progressBar1: ProgressBar, speedTv: TextView): BaseDownloadTask {
            // Creates the download folder when missing, except when sdCardPath is exactly
            // "/sdsFile/".
            if (!sdCardPath.equals("/sdsFile/")) {
                if (!File(sdCardPath).exists()) {
                    File(sdCardPath).mkdirs()
                }
            }

            // The download URL joins the base PATH, the item's prefix and its file name with no
            // separators added.
            val url = SharedPreferencesUtils.PATH + list[position].serviceInfo.prefix + list[position].serviceInfo.fileName
            // This tag carries the row's progress bar, speed text and position to every listener
            // callback, which casts task.tag back to reach them.
            val tag = ViewHolder(progressBar1, null, speedTv, position)

            // Repeats the folder check from the click handler and throws IllegalArgumentException
            // if the name would leave the download folder.
            require(isUnderDownloadDir(list[position].serviceInfo.fileName)) { "Invalid file name" }
            val path = sdCardPath + list[position].serviceInfo.fileName
            // Progress is reported up to 300 times per download and speed is updated at most every
            // 400 ms.
            val task = FileDownloader.getImpl().create(url)
                    .setPath(path)
                    .setCallbackProgressTimes(300)
                    .setMinIntervalUpdateSpeed(400)
                    .setTag(tag)//存储数据
                    .setListener(object : FileDownloadSampleListener() {

                override fun pending(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    super.pending(task, soFarBytes, totalBytes)
                    val holder = task!!.tag as ViewHolder
                    holder.updatePending(task)
                }

                override fun progress(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    super.progress(task, soFarBytes, totalBytes)

                    val holder = task!!.tag as ViewHolder
                    holder.updateProgress(soFarBytes, totalBytes, task.speed)
                }

                override fun error(task: BaseDownloadTask?, e: Throwable) {
                    super.error(task, e)

                    val holder = task!!.tag as ViewHolder
                    holder.updateError(e, task.speed)
                    Log.e("AllService", "Throwable:" + e.message)
                }

                override fun connected(task: BaseDownloadTask?, etag: String?, isContinue: Boolean, soFarBytes: Int, totalBytes: Int) {
                    super.connected(task, etag, isContinue, soFarBytes, totalBytes)

                    val holder = task!!.tag as ViewHolder
                    holder.updateConnected(etag ?: "", task.filename)
                }

                override fun paused(task: BaseDownloadTask?, soFarBytes: Int, totalBytes: Int) {
                    super.paused(task, soFarBytes, totalBytes)

                    val holder = task!!.tag as ViewHolder
                    holder.updatePaused(task.speed)
                }

                override fun completed(task: BaseDownloadTask?) {
                    super.completed(task)
                    // The completion handler hides the speed text, updates the bar, toasts
                    // success, and then calls notifyDataSetChanged, so rebinding sees the file
                    // exists and hides the row's download bar.
                    speedTv.visibility = View.GONE

                    val holder = task!!.tag as ViewHolder
                    holder.updateCompleted(task)


                    Utils.showToast("下载成功")
                    notifyDataSetChanged()

                }

                override fun warn(task: BaseDownloadTask?) {
                    super.warn(task)

                    val holder = task!!.tag as ViewHolder
                    holder.updateWarn()
                }
            })
            return task
        }


        /**
         * Inflates item_train for every row; MHolder then finds each child view once, and its !!
         * casts require those ids in that layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): MHolder = MHolder(LayoutInflater.from(parent?.context).inflate(R.layout.item_train, parent, false))

        override fun getItemCount(): Int = list.size//itemcount数量

        /**
         * Caches the row's title, container, progress bar, start and pause buttons, speed text and
         * download-bar container.
         */
        class MHolder(itemView: View?) : RecyclerView.ViewHolder(itemView) {
            var textView1_ming: TextView = itemView!!.findViewById(R.id.textView1_ming) as TextView
            var lay: RelativeLayout = itemView!!.findViewById(R.id.lay) as RelativeLayout
            var probar_train: ProgressBar = itemView!!.findViewById(R.id.probar_train) as ProgressBar
            var btn_train_strat: Button = itemView!!.findViewById(R.id.btn_train_strat) as Button
            var btn_train_pause: Button = itemView!!.findViewById(R.id.btn_train_pause) as Button
            var eb_netSpeed: TextView = itemView!!.findViewById(R.id.eb_netSpeed) as TextView
            var lay_start: LinearLayout = itemView!!.findViewById(R.id.lay_start) as LinearLayout
        }

        /**
         * Stored as the download task's tag; detailTv is passed as null in createDownloadTask, and
         * filenameTv stays null until setFilenameTv is called, so their text updates are skipped
         * until then.
         */
        private class ViewHolder(val pb: ProgressBar, private val detailTv: TextView?, private val speedTv: TextView
                                 , val position: Int) {
            private var filenameTv: TextView? = null

            fun setFilenameTv(filenameTv: TextView) {
                this.filenameTv = filenameTv
            }

            private fun updateSpeed(speed: Int) {
                speedTv.text = String.format("%dKB/s", speed)
            }

            fun updateProgress(sofar: Int, total: Int, speed: Int) {
                // A total of -1 means the size is unknown, so the bar turns indeterminate;
                // otherwise e.g. 512 of 2048 bytes sets max 2048 and progress 512 (25%).
                if (total == -1) {
                    pb.isIndeterminate = true
                } else {
                    pb.max = total
                    pb.progress = sofar
                }
                updateSpeed(speed)
                if (detailTv != null) {
                    detailTv!!.text = String.format("sofar: %d total: %d", sofar, total)
                }
            }

            fun updatePending(task: BaseDownloadTask) {
                if (filenameTv != null) {
                    filenameTv!!.text = task.filename
                }
            }

            fun updatePaused(speed: Int) {

                val msg = String.format("paused %d", position)
                toast(msg)


                updateSpeed(speed)
                pb.isIndeterminate = false
            }

            fun updateConnected(etag: String, filename: String) {
                if (filenameTv != null) {
                    filenameTv!!.text = filename
                }
            }

            fun updateWarn() {
                val msg = String.format("warn %d", position)
                toast(msg)
                pb.isIndeterminate = false
            }

            fun updateError(ex: Throwable, speed: Int) {
                val msg = String.format("error %d %s", position, ex)
                toast(msg)


                updateSpeed(speed)
                pb.isIndeterminate = false
                ex.printStackTrace()
            }

            /**
             * Fills the bar from the task's final byte counts, so a finished download shows full,
             * and clears the indeterminate state set during unknown-size progress.
             */
            fun updateCompleted(task: BaseDownloadTask) {


                val msg = String.format("completed %d %s", position, task.targetFilePath)
                toast(msg)

                if (detailTv != null) {


                    detailTv!!.text = String.format("sofar: %d total: %d",
                            task.smallFileSoFarBytes,
                            task.smallFileTotalBytes)
                }

                updateSpeed(task.speed)
                pb.isIndeterminate = false
                pb.max = task.smallFileTotalBytes
                pb.progress = task.smallFileSoFarBytes


            }

            private fun toast(msg: String) {
            }


        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Disposes every request still in flight before ImmersionBar releases its state for this
        // activity.
        sDisposable.clear()
        ImmersionBar.with(this).destroy()
    }
}
