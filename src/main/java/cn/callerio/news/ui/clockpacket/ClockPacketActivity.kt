/*
 * Drives a timed red-packet screen: it loads a packet config and a task list from the API, lays
 * out a five-slot time strip centred on the current slot, and either lets the user open the
 * slot-machine dialog or counts down to the next slot. `requestData` is the one entry point for
 * loading. A config result flows into `setContentView`, which sets `canPlay`, `currentPacket` and
 * `nextTimeTitle`. The click listener reads those three fields. A task result fills the horizontal
 * kkz list and the search list. Refreshes come from `onResume` after the first resume, from the
 * countdown timer, and from the slot-machine dialog's callback, and every subscription is added to
 * `compositeDisposable`.
 */
package cn.callerio.news.ui.clockpacket

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.app.Dialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.callerio.news.R
import cn.callerio.news.base.MoreActivity
import cn.callerio.news.basic.base.BaseActivity
import cn.callerio.news.basic.base.interfaces.ImmersiveBarInfo
import cn.callerio.news.basic.utils.RunUtils
import cn.callerio.news.basic.utils.YouthNetworkUtils
import cn.callerio.news.basic.utils.YouthSpanString
import cn.callerio.news.basic.utils.YouthToastUtils
import cn.callerio.news.basic.utils.logger.YouthLogger
import cn.callerio.news.config.AppCons
import cn.callerio.news.databinding.FragmentClockPacketBinding
import cn.callerio.news.extensions.dp2px
import cn.callerio.news.extensions.singleClick
import cn.callerio.news.helper.CtHelper
import cn.callerio.news.model.clockpacket.ClockPacketTask
import cn.callerio.news.model.clockpacket.KKZTask
import cn.callerio.news.model.clockpacket.KKZTaskItem
import cn.callerio.news.model.clockpacket.ResponseConfig
import cn.callerio.news.model.clockpacket.RewardHisItem
import cn.callerio.news.model.clockpacket.RewardPacket
import cn.callerio.news.model.clockpacket.SearchTask
import cn.callerio.news.network.RxSchedulers
import cn.callerio.news.network.RxSubscriber
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.service.point.sensors.SensorsShowHelper
import cn.callerio.news.service.point.sensors.SensorsUtils
import cn.callerio.news.service.point.sensors.bean.base.SensorAppViewTypeStatusParam
import cn.callerio.news.service.point.sensors.bean.base.SensorViewExitTypeStatusParam
import cn.callerio.news.service.webview.WebViewAdFragment
import cn.callerio.news.service.webview.WebViewX5AdFragment
import cn.callerio.news.third.zqgame.WebActivity
import cn.callerio.news.ui.clockpacket.adapter.ClockPacketKKZTaskAdapter
import cn.callerio.news.ui.clockpacket.adapter.ClockPacketSearchTaskAdapter
import cn.callerio.news.ui.clockpacket.dialog.ClockPacketActivityRuleDialog
import cn.callerio.news.ui.clockpacket.dialog.ClockPacketUserPacketHisDialog
import cn.callerio.news.ui.clockpacket.dialog.ClockSlotMachineDialog
import cn.callerio.news.ui.main.MainFragment
import cn.callerio.news.ui.taskcenter.helper.TaskCenterHelper
import cn.callerio.news.utils.AnimUtils
import cn.callerio.news.utils.sputils.YouthSpUtils
import cn.callerio.news.view.recyclerview.DividerListItemDecoration
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.TimeUtils
import com.component.common.utils.YouthStatusBarUtils
import com.gongwen.marqueen.SimpleMF
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ClockPacketActivity : BaseActivity() {
    private val classTarget = ClockPacketActivity::class.java.simpleName
    /**
     * Set only by `setContentView`: true when a current slot exists and the config is not
     * completed. The play button refuses to open the dialog while it is false.
     */
    var canPlay: Boolean = false
    /**
     * Becomes true after the first task response arrives and is never reset, so a later failed
     * refresh leaves the bottom task area as it was instead of hiding it.
     */
    private var initTaskSuccess: Boolean = false
    /**
     * Guards the one-time setup of the kkz RecyclerView. Without it, every refresh would stack
     * another item decoration, scroll listener and click listener.
     */
    private var initKKZRecycle: Boolean = false
    /**
     * Title of the slot after the centred one. It is shown in the toast when the user taps play
     * while `canPlay` is false.
     */
    var nextTimeTitle: String? = null


    private val kkzTaskAdapter by lazy {
        ClockPacketKKZTaskAdapter()

    }

    private val searchTaskAdapter by lazy {
        ClockPacketSearchTaskAdapter()

    }

    private var nextTimeSubscribe: Disposable? = null
    /**
     * Makes `trackViewShow` report the page view once per activity instance, no matter how many
     * config loads follow.
     */
    private var isUploadSensor: Boolean = false
    val sensorsPageName = "timing_red_packet_page"
    /**
     * Reported with the view and exit events. It is "1" only on the first time the page is ever
     * shown, because `onCreate` clears the stored flag right after reading it.
     */
    private var userState = "1"


    /**
     * Held weakly so the activity can dismiss an open dialog on the next play tap or in
     * `onDestroy` without keeping it alive itself.
     */
    var clockSlotMachineDialog: WeakReference<Dialog>? = null

    private var startShowTime: Long = 0L

    /**
     * Lets `onResume` skip the first resume, since `onCreate` has already started the initial
     * load.
     */
    private var isFirstInit = true

    /**
     * Last config from the API. It is null until the first successful response, and the rule,
     * history and play clicks all read it.
     */
    var config: ResponseConfig? = null

    /**
     * Last task response. It is passed to the slot-machine dialog together with the current
     * packet.
     */
    private var packetTask: ClockPacketTask? = null

    override fun getImmersiveBarInfo(): ImmersiveBarInfo? {
        return null
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        initStatusBar()
    }

    fun initStatusBar() {
        YouthStatusBarUtils.setStatusBar(this, R.color.color_FF4137, false, false)
    }


    private val binding by lazy {
        FragmentClockPacketBinding.inflate(layoutInflater)
    }

    /**
     * One listener serves the back, rules, history and play views, and `singleClick` wraps it. The
     * `kkzTaskBtn` branch is empty because that button gets its own listener in `initKKZTask`.
     */
    private val onClickListener = View.OnClickListener { view ->
        singleClick {
            when (view) {
                binding.backIcon -> {
                    finish()
                }
                binding.clockPacketStrategyIcon -> {
                    val ruleDesc = config?.rule_desc
                    if (ruleDesc != null) {
                        SensorsUtils.trackElementClickEvent(sensorsPageName, "timing_activity_rules", "活动规则")
                        ClockPacketActivityRuleDialog.showDialog(this, ruleDesc)
                    }

                }
                binding.clockPacketHistoryIv -> {
                    SensorsUtils.trackElementClickEvent(sensorsPageName, "timing_record", "红包记录")
                    ClockPacketUserPacketHisDialog.showDialog(this, config)
                }
                binding.clockPlayImage -> {
                    SensorsUtils.trackElementClickEvent(sensorsPageName, "timing_grab_red_packet", "抢红包按钮")
                    // Both values come from a config load. If no slot is marked current,
                    // `currentPacket` stays null and the tap does nothing.
                    if (config == null || currentPacket == null) return@singleClick
                    if (!canPlay) {
                        YouthToastUtils.showToast("$nextTimeTitle 再来抢哟~")
                        return@singleClick
                    }
                    // Only one slot-machine dialog is kept on screen: any earlier one still
                    // referenced is dismissed before a new one is shown.
                    if (clockSlotMachineDialog != null && clockSlotMachineDialog!!.get() != null) {
                        clockSlotMachineDialog!!.get()!!.dismiss()
                    }
                    // When the dialog calls back, `requestData(true, true)` reloads only the
                    // config, without the loading view, so the time strip and play state update
                    // after a draw.
                    val clockSlotMachineDialog = ClockSlotMachineDialog.showDialog(this, config!!, currentPacket!!, packetTask) {
                        requestData(true, true)
                    }
                    this.clockSlotMachineDialog = WeakReference(clockSlotMachineDialog)
                }
                binding.kkzTaskBtn -> {
                }
            }
        }
    }

    /**
     * The slot whose `current` is 1. Once set it is kept across later loads that have no current
     * slot.
     */
    var currentPacket: RewardPacket? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        startShowTime = System.currentTimeMillis()
        initView()
        // Reads the first-show preference before clearing it, so only the very first visit reports
        // `userState` "1".
        userState = if (YouthSpUtils.CLOCK_PACKET_FRAGMENT_FIRST_SHOW.value) "1" else "0"
        YouthSpUtils.CLOCK_PACKET_FRAGMENT_FIRST_SHOW.value = false
        // Always true at this point, so the initial load runs with the loading view and a task
        // request that retries once.
        if (isFirstInit) {
            requestData()
        }
        initRewardRecord()
        initTaskProgress()
    }

    private fun initRewardRecord() {
    }

    private fun initView() {
        binding.apply {
            backIcon.setOnClickListener(onClickListener)
            clockPacketStrategyIcon.setOnClickListener(onClickListener)
            clockPacketHistoryIv.setOnClickListener(onClickListener)
            clockPlayImage.setOnClickListener(onClickListener)
            searchTaskTitle.paint.isFakeBoldText = true

            searchTaskRecycleView.layoutManager = LinearLayoutManager(this@ClockPacketActivity)
            searchTaskRecycleView.adapter = searchTaskAdapter
            searchTaskRecycleView.addItemDecoration(
                DividerListItemDecoration(
                    10.dp2px,
                    5.dp2px,
                    5.dp2px
                )
            )
            //手动绑定点击监听
            searchTaskAdapter.setOnItemChildClickListener { _, view, position ->
                if (view.id == R.id.changeLayout) {
                    searchTaskAdapter.getItem(position).list = searchTaskAdapter.getItem(position).list?.shuffled()
                    searchTaskAdapter.notifyItemChanged(position)
                    SensorsUtils.trackElementClickEvent(sensorsPageName, "timing_search_receive_coins", "换一换")
                }
            }

            // Opens a task's url with a fixed record time of "15" and task type "4". `web_type` 0,
            // 3 and 5 use the X5 web fragment, 1 uses the plain web fragment and 6 uses
            // `WebActivity`. Any other type opens nothing, but the click is still tracked as long
            // as the url is not empty.
            searchTaskAdapter.setOnClickListener {
                val navigateType = it.web_type
                val url = it.url
                if (!TextUtils.isEmpty(url)) {
                    val bundle = Bundle()
                    bundle.putString("url", url)
                    bundle.putString(AppCons.TASK_ID, it.task_id)
                    bundle.putString(AppCons.RECORD_TIME, "15")
                    bundle.putString(AppCons.TASK_TYPE, "4")
                    when (navigateType) {
                        0 -> {
                            MoreActivity.toActivity(this@ClockPacketActivity, WebViewX5AdFragment::class.java, bundle)
                        }
                        5 -> {
                            MoreActivity.toActivity(this@ClockPacketActivity, WebViewX5AdFragment::class.java, bundle)
                        }
                        3 -> {
                            MoreActivity.toActivity(this@ClockPacketActivity, WebViewX5AdFragment::class.java, bundle)
                        }
                        1 -> {
                            MoreActivity.toActivity(this@ClockPacketActivity, WebViewAdFragment::class.java, bundle)
                        }
                        6 -> {
                            WebActivity.toWeb(this@ClockPacketActivity, url, false)
                        }
                    }
                    SensorsUtils.trackElementClickEvent(sensorsPageName, "timing_search_receive_coins", it.title)
                }
            }
        }
    }

    /**
     * Runs only when the page was opened from the task center with a newcomer task action that
     * `TaskCenterHelper` can find. A positive read-progress time starts the countdown view, and
     * the task is completed when that countdown ends.
     */
    private fun initTaskProgress() {
        if ("task_center" != intent?.getStringExtra(AppCons.WEBVIEW_FROM_TASK)) {
            return
        }
        val taskActionValue = intent?.getStringExtra(AppCons.TASK_ACTION) ?: ""
        val taskCenterItemInfo = TaskCenterHelper.findNewcomerTask(taskActionValue)
                ?: return
        val time = CtHelper.parseLong(intent?.getStringExtra(AppCons.TASK_READ_PROGRESS_TIME))
        if (time > 0) {
            binding.countDownView.start(time) {
                TaskCenterHelper.completeNewcomerTask(this, taskCenterItemInfo)
            }
        }
    }

    /**
     * `isRefresh` hides the loading view and drops the task request's single retry.
     * `isDialogDismiss` stops after the config request, so the task lists are not reloaded. Config
     * and task requests run independently, and either one can fail on its own.
     */
    fun requestData(isRefresh: Boolean = false, isDialogDismiss: Boolean = false) {
        val observe = ApiService.getInstance().clockPacketConfig()
                .compose(RxSchedulers.io_main())
                .doOnSubscribe {
                    if (!isRefresh) {
                        binding.multipleStatusView.showLoading()
                    }
                }
                .subscribe({
                    // The order matters: `setContentView` sets `canPlay` before `trackViewShow`
                    // reads it, so the first view event reports whether playing is possible.
                    config = it.items
                    setContentView()
                    trackViewShow()
                    if (!isRefresh) {
                        binding.multipleStatusView.showContent()
                    }
                }, {
                    // A failed config load is tracked too, so the page view is still reported
                    // once. The error view is chosen by whether a network is available.
                    trackViewShow()
                    if (YouthNetworkUtils.isAvailable()) {
                        binding.multipleStatusView.showError()
                    } else {
                        binding.multipleStatusView.showNoNetwork()
                    }
                })
        compositeDisposable.add(observe)
        if (isDialogDismiss) {
            return
        }
        val task = if (isRefresh) {
            ApiService.getInstance().clockPacketTask()
        } else {
            ApiService.getInstance().clockPacketTask()
                // 如果第一次请求失败 再请求一次
                .retry(1)
        }
        task.compose(RxSchedulers.io_main())
                .doOnSubscribe {
                    // The task subscription is registered when it subscribes, because its result
                    // is never stored elsewhere.
                    compositeDisposable.add(it)
                }
                .doOnError {
                    // Once any task response has succeeded, a failed refresh leaves the visible
                    // lists in place.
                    if (initTaskSuccess.not()) {
                        binding.bottomTaskLayout.visibility = View.INVISIBLE
                    }
                }
                .subscribe(RxSubscriber {
                    packetTask = it.items
                    initTaskSuccess = true
                    binding.bottomTaskLayout.visibility = View.VISIBLE

                    // The kkz block is shown only when the response carries `kankan_list`. It is
                    // made invisible rather than gone, so it keeps its space in the layout.
                    if (it.items.kankan_list != null) {
                        binding.kkzTaskTitleLayout.visibility = View.VISIBLE
                        binding.kkzTaskRecycleView.visibility = View.VISIBLE
                        initKKZTask(it.items.kankan_list!!)
                    } else {
                        binding.kkzTaskRecycleView.visibility = View.INVISIBLE
                        binding.kkzTaskTitleLayout.visibility = View.INVISIBLE
                    }
                    if (it.items.sousuo_list != null) {
                        binding.searchTaskSubTitle.text = "+" + it.items.sousuo_list!!.score + "/次"
                    }
                    // A null or empty `new_sousuo_list` hides the whole search block.
                    // `sousuo_list` only supplies the per-use score text.
                    if (it.items.new_sousuo_list != null && it.items.new_sousuo_list!!.isNotEmpty()) {
                        binding.searchLayout.visibility = View.VISIBLE
                        initSearchTask(it.items.new_sousuo_list!!)
                    } else {
                        //没有搜索任务，隐藏搜索任务UI
                        binding.searchLayout.visibility = View.INVISIBLE
                    }
                })
    }

    /**
     * Builds the description with the remaining count coloured. For example, `all_num` 5 and
     * `success_num` 2 show 3.
     */
    private fun kkzTaskDescSpan(kkzTask: KKZTask) = YouthSpanString.apply {
        append("当作任务中，您有 ")
        append("${kkzTask.all_num - kkzTask.success_num}").setColor("#FF4137")
        append(" 篇看点待阅读")
    }

    /**
     * Opens the landing page for the task's `ctype` and closes this screen.
     */
    private fun kkzTaskBtnClick(activity: ClockPacketActivity, kkzTask: KKZTask) {
        val ctype = kkzTask.nav_info.ctype
        MainFragment.startNewLandingPage(activity, ctype, 1)
        activity.finish()
    }

    private fun initKKZTask(kkzTask: KKZTask) {
        binding.kkzTaskTitle.paint.isFakeBoldText = true
        binding.kkzTaskSubTitle.paint.isFakeBoldText = true
        binding.kkzTaskTitle.text = kkzTask.title
        binding.kkzTaskDesc.text = kkzTaskDescSpan(kkzTask)
        binding.kkzTaskSubTitle.text = "最高+${kkzTask.score}"
        // Progress is a percentage: 3 of 4 gives 75. When `all_num` is 0, the float division gives
        // NaN, and `toInt()` turns that into 0.
        binding.kkzTaskProgress.setProgress1((kkzTask.success_num.toFloat() / kkzTask.all_num.toFloat() * 100).toInt())
        binding.kkzTaskBtn.setOnClickListener {
            singleClick {
                kkzTaskBtnClick(this, kkzTask)
            }
        }

        if (!initKKZRecycle) {
            binding.apply {
                kkzTaskRecycleView.setPadding(0, 4.dp2px, 0, 4.dp2px)
                kkzTaskRecycleView.layoutManager = LinearLayoutManager(kkzTaskRecycleView.context, LinearLayoutManager.HORIZONTAL, false)
                kkzTaskRecycleView.addItemDecoration(DividerListItemDecoration(6.dp2px, 0.dp2px, 0.dp2px))
                kkzTaskRecycleView.adapter = kkzTaskAdapter
                kkzTaskRecycleView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Visible-item reporting runs whenever horizontal scrolling comes to rest.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            kkzTaskAdapter.taskListReport()
                        }
                    }
                })
                kkzTaskAdapter.setOnItemClickListener { adapter, _, position ->
                    val item = adapter.getItem(position) as KKZTaskItem
                    // A `ctype` of 3 is mapped to 5, so those items open in the X5 web fragment.
                    // Other values outside 0, 1, 5 and 6 open nothing, but the click is still
                    // tracked.
                    val ctype = if (item.ctype == 3) 5 else item.ctype
                    val url = item.url
                    if (!TextUtils.isEmpty(url)) {
                        val bundle = Bundle()
                        bundle.putString("url", url)
                        bundle.putString(AppCons.TASK_ID, item.banner_id)
                        // An item with `status` 2 is passed as "0" and every other status as "1".
                        bundle.putString(AppCons.IS_REWARD_READ, if (item.status == 2) "0" else "1")
                        bundle.putString(AppCons.TASK_TYPE, "1")
                        when (ctype) {
                            0 -> {
                                MoreActivity.toActivity(this@ClockPacketActivity, WebViewX5AdFragment::class.java, bundle)
                            }
                            5 -> {
                                MoreActivity.toActivity(this@ClockPacketActivity, WebViewX5AdFragment::class.java, bundle)
                            }
                            6 -> {
                                WebActivity.toWeb(this@ClockPacketActivity, url, false)
                            }
                            1 -> {
                                MoreActivity.toActivity(this@ClockPacketActivity, WebViewAdFragment::class.java, bundle)
                            }
                        }
                        SensorsUtils.trackElementClickEvent(sensorsPageName, "timing_red_task_coin_button", item.title)
                    }
                }
                initKKZRecycle = true
            }
        }
        // A null `list` leaves the adapter's previous items in place. The delayed report gives the
        // RecyclerView about 600 ms to lay out the new items before visible ones are reported.
        kkzTask.list?.let {
            kkzTaskAdapter.setList(it)
            lifecycleScope.launch {
                delay(600)
                kkzTaskAdapter.taskListReport()
            }
        }
    }

    private fun initSearchTask(searchTaskItems: List<SearchTask>) {
        // Groups with a null or empty inner list are dropped, so each row has something to shuffle
        // and show.
        val searchTasks = searchTaskItems
                .filter { !it.list.isNullOrEmpty() }

        searchTaskAdapter.setList(searchTasks)
        SensorsUtils.trackElementShowEvent(sensorsPageName, "timing_search_receive_coins", "换一换")
    }

    /**
     * Loads up to 50 recent winners, from page 1, for the config's date and `hour_index`, sending
     * empty strings when those are null. An empty result or an error hides the marquee.
     */
    private fun initBottomList() {
        val receiveList = ApiService.getInstance().receiveList(1, 50, null, config?.date
                ?: "", config?.hour_index
                ?: "")
                .compose(RxSchedulers.io_main())
                .subscribe({
                    if (it.items.isNotEmpty()) {
                        initAllUserPacketHistory(it.items)
                    } else {
                        binding.marqueeView.visibility = View.GONE
                    }
                }, {
                    binding.marqueeView.visibility = View.GONE
                })
        compositeDisposable.add(receiveList)
    }


    /**
     * Each record becomes one marquee line made of the nickname, a fixed phrase, the reward amount
     * and the reward title, in that order.
     */
    private fun initAllUserPacketHistory(rewardRecord: List<RewardHisItem>) {
        binding.apply {
            marqueeView.visibility = View.VISIBLE
            val simpleMarqueeFactory = SimpleMF<String>(this@ClockPacketActivity)
            val list = mutableListOf<String>()
            rewardRecord.forEach {
                list.add(it.nickname + "刚刚抢了" + it.reward_num + it.reward_title)
            }
            simpleMarqueeFactory.setData(list)
            marqueeView.setMarqueeFactory(simpleMarqueeFactory)
            marqueeView.startFlipping()
        }
    }

    private fun setContentView() {
        val config = this.config ?: return
        val timeList = config.time_list
        // The three-fold list below is indexed from centerIndex - 2 to centerIndex + 2, so the time
        // list needs enough slots. Anything with five or fewer entries is shown as an error and
        // nothing below runs.
        if (timeList.isNullOrEmpty() || timeList.size <= 5) {
            binding.multipleStatusView.showError()
            return
        }
        binding.multipleStatusView.showContent()
        var currentTime = -1
        // With no current slot, `centerIndex` stays at `size`, so slot 0 of the middle copy is
        // centred. With 8 slots and current slot 3, `centerIndex` becomes 11, and the strip shows
        // slots 1 to 5.
        var centerIndex = timeList.size
        for (j in timeList.indices) {
            val current = timeList[j].current
            if (current != null && current == 1) {
                currentTime = j
                break
            }
        }
        if (currentTime > -1) {
            currentPacket = timeList[currentTime]
        }
        // The list is copied three times so that centerIndex - 2 and centerIndex + 2 stay in range.
        // For example, 6 slots with currentTime 0 give centerIndex = 6, and indices 4..8 fall
        // inside 0..17.
        val newList = ArrayList<RewardPacket>()
        newList.addAll(timeList)
        newList.addAll(timeList)
        newList.addAll(timeList)
        if (currentTime > -1) {
            centerIndex += currentTime
        }
        // Because the list repeats, the strip wraps like a clock. When slot 0 is current in a
        // 6-slot list, the two left labels come from slots 4 and 5.
        val beforeLastTimeStr = "${newList[centerIndex - 2].title}抢完"
        val lastTimeStr = "${newList[centerIndex - 1].title}抢完"
        val currentTimeStr = "${newList[centerIndex].title}红包"
        val nextTimeStr = "${newList[centerIndex + 1].title}开抢"
        val afterNextTimeStr = "${newList[centerIndex + 2].title}开抢"
        nextTimeTitle = newList[centerIndex + 1].title
        binding.apply {
            fake1TimeText.text = beforeLastTimeStr
            lastTimeText.text = lastTimeStr
            currentTimeText.text = currentTimeStr
            nextTimeText.text = nextTimeStr
            fake2TimeText.text = afterNextTimeStr
        }
        // Play is allowed only when a slot is current and `completed` is 0. In that case the total
        // value is shown and the winners marquee is loaded. Otherwise the screen shows the next
        // start time and a countdown.
        if (currentTime > -1 && config.completed == 0) {
            canPlay = true
            binding.clockPacketLoginPacketHandIcon.visibility = View.VISIBLE
            binding.clockPacketLoginPacketHandIcon.startAnimation(AnimUtils.transAnimationXY(2, -1))
            binding.clockPacketRewardTitle.text = "本时段红包总价值"

            SpanUtils.with(binding.clockPacketRewardDesc)
                    .append(config.red_bag_count ?: "0").setFontSize(32, true)
                    .append("元").setFontSize(16, true)
                    .create()
            initBottomList()
        } else {
            canPlay = false
            binding.clockPacketLoginPacketHandIcon.visibility = View.INVISIBLE
            binding.clockPacketLoginPacketHandIcon.clearAnimation()
            binding.clockPacketRewardTitle.text = "下个红包开抢时间"
            binding.marqueeView.visibility = View.GONE

            // The day rollover is the next midnight after the config's `yyyyMMdd` date. If that
            // string cannot be parsed, the current date is used instead.
            val parseDate = TimeUtils.string2Date(config.date, "yyyyMMdd") ?: TimeUtils.getNowDate()
            val calendar = Calendar.getInstance()
            calendar.time = parseDate
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.add(Calendar.DAY_OF_MONTH, 1)
            YouthLogger.d(classTarget, TimeUtils.millis2String(calendar.timeInMillis, " yyyy/MM/dd HH:mm:ss"))
            binding.clockPacketRewardDesc.text = config.next_time?.title ?: ""
            // This ticks once a second on the main thread until the day rolls over or the next
            // slot starts. A refresh replaces the timer of the previous config.
            nextTimeSubscribe?.dispose()
            nextTimeSubscribe = Observable.interval(1, TimeUnit.SECONDS)
                .compose(RxSchedulers.io_main())
                .subscribe {
                // After midnight passes, the timer stops and the data reloads 1.2 s later, so a
                // new day's slots replace the old ones.
                if (System.currentTimeMillis() > calendar.timeInMillis) {
                    RunUtils.runByMainThreadDelayed({ requestData(true) }, 1200L)
                    nextTimeSubscribe?.dispose()
                    return@subscribe
                }
                val item = config.next_time
                // The countdown runs only when a next slot exists and either this slot is done or
                // no slot is current. If `next_time` is null, the description stays blank and only
                // the midnight check runs.
                if (item != null && (config.completed == 1 || currentTime == -1)) {
                    // Start time is in seconds. When it is 7 s away the text reads "00:07", and at
                    // 42 s it reads "00:42". Outside 1 to 59 seconds the text is left as the next
                    // slot's title.
                    val differ = item.start_time - System.currentTimeMillis() / 1000
                    if (differ in 1..59) {
                        val second = item.start_time - System.currentTimeMillis() / 1000
                        if (second < 10) {
                            binding.clockPacketRewardDesc.text = "00:0$second"
                        } else {
                            binding.clockPacketRewardDesc.text = "00:$second"
                        }
                    } else if (differ == 0L) {
                        // At zero the timer stops and the config and tasks reload 1.5 s later,
                        // letting the new slot become current.
                        binding.clockPacketRewardDesc.text = "00:00"
                        nextTimeSubscribe?.dispose()
                        RunUtils.runByMainThreadDelayed({ requestData(true) }, 1500L)
                    }
                }
                compositeDisposable.addAll(nextTimeSubscribe!!)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every resume after the first refreshes without the loading view. This picks up progress
        // made in the web pages this screen opens.
        if (!isFirstInit) {
            requestData(true)
        }
        isFirstInit = false
    }

    /**
     * The marquee flips only while the activity is visible, matching the stop in `onStop`.
     */
    override fun onStart() {
        super.onStart()
        binding.marqueeView.startFlipping()
    }

    override fun onStop() {
        super.onStop()
        binding.marqueeView.stopFlipping()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the kkz tracking state, dismisses any dialog still referenced, and reports the
        // exit with the time spent since `onCreate` in milliseconds, along with `userState`.
        SensorsShowHelper.clearClockPacketKKZA()
        if (clockSlotMachineDialog != null && clockSlotMachineDialog!!.get() != null) {
            clockSlotMachineDialog!!.get()!!.dismiss()
        }
        SensorsUtils.track(SensorViewExitTypeStatusParam(sensorsPageName, getSensorsPageTitle(), (System.currentTimeMillis() - startShowTime).toString(), userState))
    }

    /**
     * Uses `canPlay` as it stands at the first call. If the first config load fails, `canPlay` is
     * still false, so the event reports "0".
     */
    private fun trackViewShow() {
        if (!isUploadSensor) {
            SensorsUtils.track(SensorAppViewTypeStatusParam(sensorsPageName, getSensorsPageTitle(), if (canPlay) "1" else "0", userState))
            isUploadSensor = true
        }
    }

    fun getSensorsPageTitle(): String {
        return "定时红包页"
    }
}
