/*
 * Screen listing the little video creator earnings ranking under a title bar. The view is inflated
 * in onCreateView and set up in onViewCreated, where the lazy-load proxy is attached; its lazyLoad
 * callback starts requestList. A successful response fills CreativeIncomeRankAdapter and moves the
 * status view from loading to content on the first load. Errors show either a no-network or an
 * empty state, and tapping either one retries the same request.
 */
package cn.callerio.news.ui.littlevideo.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.callerio.news.base.TitleBarFragment
import cn.callerio.news.databinding.FragmentCreativeIncomeRankBinding
import cn.callerio.news.network.RetrofitException
import cn.callerio.news.network.api.ApiService
import cn.callerio.news.utils.FragmentLazyLoadProxy

import java.text.SimpleDateFormat
import java.util.Date

import kotlin.jvm.JvmStatic
import kotlin.properties.Delegates

class CreativeIncomeRankFragment : TitleBarFragment(), FragmentLazyLoadProxy.IFragmentLazyLoad {

    companion object {
        @JvmStatic
        fun newInstance(type: Int): CreativeIncomeRankFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = CreativeIncomeRankFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Delegates.notNull throws if this is read before onCreateView assigns it.
     */
    private var binding: FragmentCreativeIncomeRankBinding by Delegates.notNull()

    private val lazyLoadProxy: FragmentLazyLoadProxy by lazy { FragmentLazyLoadProxy() }

    /**
     * Created on first use in onViewCreated, when requireContext is valid.
     */
    private val adapter by lazy { CreativeIncomeRankAdapter(requireContext()) }

    override fun onCreateView(context: Context, inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCreativeIncomeRankBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaches the proxy to this fragment so it can call lazyLoad.
        lazyLoadProxy.with(this)
        titleBar.apply {
            setTitle("创作者收益排行榜")
            setBackListener { finish() }
        }

        binding.recyclerView.adapter = adapter

        // Formats the device's current date as two-digit month and day followed by the updated
        // label; the date does not come from the response.
        binding.updateTimeText.text = "${SimpleDateFormat("MM月dd日").format(Date())} 已更新"
        initListener()
    }

    private fun initListener() {
        // Both retry paths reuse requestList, so a tap repeats the whole load.
        binding.statusView.setOnNoNetworkClickListener { requestList() }
        binding.statusView.setOnEmptyClickListener { requestList() }
    }

    override fun lazyLoad() {
        requestList()
    }

    private fun requestList() {
        ApiService.getInstance()
            .littleVideoEarningTop()
            .doOnSubscribe {
                // Adding the subscription to compositeDisposable lets it be disposed along with
                // the fragment's other subscriptions.
                compositeDisposable.add(it)
            }.subscribe({
                // A null layoutParams means the status view has no parent, so the result is
                // dropped.
                if (binding.statusView.layoutParams == null) return@subscribe
                // Only a load that finds the view still loading sets its height to WRAP_CONTENT
                // and shows content; later loads go straight to setList.
                if (binding.statusView.isLoadingStatus) {
                    binding.statusView.apply {
                        layoutParams = layoutParams.apply {
                            height = ViewGroup.LayoutParams.WRAP_CONTENT
                        }
                        showContent()
                    }
                }
                adapter.setList(it.items)
            }) {
                // Network errors show the no-network view; any other failure shows the empty view.
                val isNetError = RetrofitException.isNetworkError(it)
                when {
                    isNetError -> {
                        binding.statusView.showNoNetwork()
                    }
                    !isNetError -> binding.statusView.showEmpty()
                }
            }
    }
}
