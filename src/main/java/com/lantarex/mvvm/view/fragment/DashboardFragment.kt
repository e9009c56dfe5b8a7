/*
 * Shows a dashboard with a pie chart of funded amounts, switchable between an all-time tab and a
 * this-month tab, above a paged list of cause history. Observers on the view model's LiveData are
 * registered in onCreate. initUI, run from onViewCreated, then configures the chart and both lists
 * and requests the charts and the first history page. A chart result is stored in chartArray and
 * drawn through onTabChange, which fills the amount text, the pie and the description list.
 * History pages are added to the adapter, and a scroll listener asks for the next page after a
 * full one has arrived.
 */
package com.lantarex.mvvm.view.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.animation.Easing
import com.github.mikephil.charting.data.PieData
import com.github.mikephil.charting.data.PieDataSet
import com.github.mikephil.charting.data.PieEntry
import com.github.mikephil.charting.utils.MPPointF
import com.lantarex.adapter.CauseHistoryAdapter
import com.lantarex.adapter.ChartDescriptionAdapter
import com.lantarex.globals.Constant
import com.lantarex.mvvm.repository.model.ChartListModel
import com.lantarex.mvvm.repository.model.ChartModel
import com.lantarex.mvvm.view.base.BaseFragment
import com.lantarex.mvvm.viewmodel.Cause2FundViewModel
import com.lantarex.tt.R
import com.lantarex.tt.databinding.DashboardContentFragmentBinding
import com.lantarex.utility.Utils
import kotlinx.android.synthetic.main.dashboard_content_fragment.*

class DashboardFragment : BaseFragment<DashboardContentFragmentBinding, Cause2FundViewModel>(),
    View.OnClickListener {
    // Latest chart response, kept so that switching tabs redraws from it without a new request.
    private var chartArray: ChartListModel? = null
    private var chartDescriptionAdapter: ChartDescriptionAdapter? = null
    var causeHistoryAdapter: CauseHistoryAdapter? = null
    // Becomes true when a returned page holds at least pageSize items. The scroll listener clears
    // it before asking for the next page, so each full page allows at most one follow-up request.
    var isLoadingMore                       = false
    // Page 1 tells the history observer to replace the list rather than append to it.
    var pageIndex                           = 1
    private var pageSize                    = 10

    override fun getLayoutId(): Int {
        return R.layout.dashboard_content_fragment
    }

    override fun getBindingVariable(): Int {
        return 4
    }

    override fun getViewModel(): Cause2FundViewModel {
        return ViewModelProvider(this).get(Cause2FundViewModel::class.java)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registering here, with the fragment as lifecycle owner, means the observers already
        // exist when initUI issues the first requests.
        setUpObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        super.setupObservers()
        initUI()
    }

    private fun getCharts() {
        mViewModel?.getCharts(Constant.uid.toString())
    }

    fun getCauseHistory() {
        // Paging values are sent as strings. For example, pageIndex 2 with pageSize 10 requests
        // the second block of ten records.
        mViewModel?.getCauseHistory(Constant.uid.toString(), pageIndex.toString(), pageSize.toString())
    }
    private fun setUpObserver() {
        mViewModel?.chartListModel?.observe(this) { it ->
            if (it != null) {
                chartArray = it
                onTabChange(true)
            }
        }
        mViewModel?.causeHistoryListModel?.observe(this) { it ->
            if (it != null) {
                // With pageSize 10, a page of 10 items sets the flag because more may follow. A
                // page of 7 leaves it as it is, and since the listener already cleared it, paging
                // stops.
                if (it.data!!.size >= pageSize) {
                    isLoadingMore = true
                }
                // A first page replaces whatever the adapter held before, so a reload does not
                // duplicate rows.
                if (pageIndex == 1){
                    causeHistoryAdapter?.clearData()
                }
                it.data?.let {
                    causeHistoryAdapter?.addList(it)
                    if (it.size > 0) {
                        tv_cause_history.visibility = View.VISIBLE
                    }
                }
            } else {
                tv_cause_history.visibility = View.GONE
            }
        }
    }
    fun initUI() {
        with(funded_chart) {
            this.dragDecelerationFrictionCoef = 0.95f
            this.setTransparentCircleColor(Color.WHITE)
            this.setTransparentCircleAlpha(110)
            this.holeRadius = 58f
            this.transparentCircleRadius = 61f
            this.setRotationEnabled(false)
            this.rotationAngle                  = 0f
            this.animateY(1400, Easing.EaseInOutQuad)
            this.setHighlightPerTapEnabled(false)
            this.setNoDataText("")
            this.description.isEnabled          = false
            this.legend.isEnabled               = false
        }
        ctl_total.setOnClickListener(this)
        ctl_this_month.setOnClickListener(this)
        // Both adapters are built only while the fragment is attached to an activity; otherwise
        // they stay null.
        chartDescriptionAdapter = activity?.let { ChartDescriptionAdapter(it, null) }
        // Kept in a local because the scroll listener below reads positions from it. This instance
        // goes to the history list, while the chart description list gets its own manager.
        val layoutManager = LinearLayoutManager(activity)
        rv_chart_description.layoutManager = LinearLayoutManager(activity)
        rv_chart_description.adapter = chartDescriptionAdapter
        causeHistoryAdapter = activity?.let { CauseHistoryAdapter(it, null) }
        rv_cause_history.layoutManager = layoutManager
        rv_cause_history.adapter = causeHistoryAdapter
        rv_cause_history.addItemDecoration(
            DividerItemDecoration(
                activity,
                DividerItemDecoration.VERTICAL
            )
        )
        // Loads the next page once the list stops at its last item
        rv_cause_history.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Read on every state change, but used only when scrolling has settled.
                val pastVisibleItems: Int   = layoutManager.findLastVisibleItemPosition()
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With 20 items, stopping with position 19 visible satisfies 19 >= 19 and
                    // triggers the next page.
                    if (pastVisibleItems >= causeHistoryAdapter!!.itemCount - 1) {
                        if (isLoadingMore) {
                            isLoadingMore = false
                            pageIndex++
                            getCauseHistory()
                        }
                    }
                }
            }
        })
        Utils.overrideFont(tv_funded, "fonts/Poppins-SemiBold.ttf")
        Utils.overrideFont(tv_total_funded, "fonts/Poppins-SemiBold.ttf")
        Utils.overrideFont(tv_this_month, "fonts/Poppins-SemiBold.ttf")
        Utils.overrideFont(tv_cause_history, "fonts/Poppins-SemiBold.ttf")
        Utils.overrideFont(tv_funded_amount, "fonts/Poppins-Medium.ttf")
        // Both requests start together; their results arrive through the observers set up in
        // onCreate.
        getCharts()
        getCauseHistory()
    }
    // Chooses the all-time or monthly list, then adds one slice per model, using its total as the
    // value and its color string parsed by Color.parseColor. chartArray and every total must be
    // non-null here. Value labels are turned off, highlightValues(null) clears any selected slice,
    // and invalidate redraws the chart.
    private fun setData(isTotal: Boolean) {
        val entries         = ArrayList<PieEntry>()
        val colors          = ArrayList<Int>()
        var charts:ArrayList<ChartModel>? = null
        if (isTotal)
            charts          = chartArray?.all
        else
            charts          = chartArray?.month
        for (i in charts!!) {
            entries.add(PieEntry(i.total!!.toFloat()))
            colors.add(Color.parseColor(i.color))
        }
        val dataSet = PieDataSet(entries, "")
        dataSet.setDrawIcons(false)
        dataSet.sliceSpace      = 3f
        dataSet.iconsOffset     = MPPointF(0f, 40f)
        dataSet.colors          = colors

        val data = PieData(dataSet)
        data.setDrawValues(false)
        funded_chart.data = data
        funded_chart.highlightValues(null)
        funded_chart.invalidate()
    }

    // Each branch shows the matching sum, redraws the pie, colours the active tab label with
    // color_main, and moves the selection underline. It then shows the empty-chart message or the
    // description list, depending on whether the chosen list is empty.
    private fun onTabChange(isTotal: Boolean) {
        if (isTotal) {
            tv_funded_amount.text = Utils.exchangeCurrency("${chartArray?.sum}")
            setData(true)
            tv_total_funded.setTextColor(resources.getColor(R.color.color_main))
            tv_this_month.setTextColor(resources.getColor(R.color.color_title_card_gray))
            selected_view_total.visibility = View.VISIBLE
            selected_view_this_month.visibility = View.GONE
            if (chartArray?.all?.isEmpty() == true) {
                tv_chart_not_found.visibility = View.VISIBLE
                tv_cause_history.visibility = View.GONE
            } else {
                tv_chart_not_found.visibility = View.GONE
                tv_cause_history.visibility = View.VISIBLE
                chartDescriptionAdapter?.addList(chartArray?.all!!)
                funded_chart.visibility = View.VISIBLE
            }
        } else {
            tv_funded_amount.text = Utils.exchangeCurrency("${chartArray?.sumMonth}")
            setData(false)
            tv_this_month.setTextColor(resources.getColor(R.color.color_main))
            tv_total_funded.setTextColor(resources.getColor(R.color.color_title_card_gray))
            selected_view_this_month.visibility = View.VISIBLE
            selected_view_total.visibility = View.GONE
            if (chartArray?.month?.isEmpty() == true) {
                tv_chart_not_found.visibility = View.VISIBLE
                tv_cause_history.visibility = View.GONE
                chartDescriptionAdapter?.clearData()
            } else {
                tv_chart_not_found.visibility = View.GONE
                tv_cause_history.visibility = View.VISIBLE
                chartDescriptionAdapter?.addList(chartArray?.month!!)
                funded_chart.visibility = View.VISIBLE
            }
        }
    }

    // The total and this-month tab containers both route here, so tab selection goes through
    // onTabChange.
    override fun onClick(v: View?) {
        when (v?.id) {
            com.lantarex.greencom.R.id.ctl_total -> {
                onTabChange(true)
            }
            com.lantarex.greencom.R.id.ctl_this_month -> {
                onTabChange(false)
            }
        }
    }
    // Destroying this fragment also finishes its host activity, closing the screen together with
    // it.
    override fun onDestroy() {
        super.onDestroy()
        activity?.finish()
    }
}
