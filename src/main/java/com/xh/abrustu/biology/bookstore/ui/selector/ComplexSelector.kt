/*
 * Shows a book-store filter panel inside a drawer, with one subject picked from a popup list and
 * one grade picked from a tag row. The constructor inflates the layout into the given parent, then
 * builds the choices and marks the selected ones. The saved selection comes from PaperDBManager,
 * and the choices themselves come from BookCityManager. Each time the drawer opens, the panel
 * locks it open and rebuilds everything from the saved state. "Finish" lets the callback adjust
 * the selection, stores it as JSON and hands it over. "Cancel" only calls onCancel.
 */
package com.xh.abrustu.biology.bookstore.ui.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.biology.bookstore.manager.BookCityManager
import com.xh.abrustu.biology.bookstore.ui.selector.bean.ComplexBean
import com.xh.abrustu.chemistry.bookstore.ui.selector.SelectionsCallback
import com.xh.abrustu.chinese.homepage.conditionselect.WrongQuestionTagAdapter
import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse
import com.xh.common.db.tableBean.QuestionUserTypeBean
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.widget.NewFlowTagView
import com.xh.common.widget.OptionsPopupWindow
import com.xh.xhcore.common.http.strategy.LogUtils

class ComplexSelector(
    context: FragmentActivity,
    parent: ViewGroup,
    callback: SelectionsCallback<ComplexBean>
) : View.OnClickListener {

    /**
     * Storage key for the selection JSON. It is the same fixed string for every instance, so all
     * these panels share one saved selection.
     */
    private var saveKey: String

    /**
     * Replaced on every initData by the saved bean and then filled with subjectBean, subjectPos
     * and gradeBean. This is the object given to the callback.
     */
    var selectionsBean: ComplexBean = ComplexBean()
        set(value) {
            AppMethodBeat.i(195)
            field = value
            AppMethodBeat.o(195)
        }

    private val selectCallback: SelectionsCallback<ComplexBean>
    private val mContext: FragmentActivity
    /**
     * Extras of the host activity's intent; a SUBJECT_ID entry here takes priority over the saved
     * subject.
     */
    private val bundle: Bundle?

    private lateinit var tvSubject: TextView
    private lateinit var flowGrade: NewFlowTagView
    private var subjectsWindow: OptionsPopupWindow? = null

    /**
     * Rebuilt on every initData. The subject list's order defines subjectPos, and the grade list's
     * order matches the tag adapter's indexes.
     */
    private var subjectDtoList: MutableList<WrongBookParametersResponse.IndexDto>? = null
    private var gradeDtoList: MutableList<WrongBookParametersResponse.IndexDto>? = null

    private val contentParent: ViewGroup

    init {
        AppMethodBeat.i(193)
        selectCallback = callback
        mContext = context
        bundle = context.intent.extras
        contentParent = parent
        saveKey = "ComplexSelector"

        // Must run first, because bindData and initSubjectsOptionsWindow use the lateinit views it
        // assigns.
        initContentView()

        initData()
        bindData()

        // If initData returned early, the list is empty, so no popup is created and the subject
        // text stays unset.
        initSubjectsOptionsWindow(subjectDtoList?.toMutableList()?:mutableListOf(),selectionsBean.subjectPos)
        AppMethodBeat.o(193)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        AppMethodBeat.i(196)
        val json:String?= PaperDBManager.getSelectionsBeanJson(saveKey)
        selectionsBean = try {
            // Gson returns null for null JSON, which maps to a new ComplexBean; malformed JSON is
            // caught and handled the same way.
            Gson().fromJson(json, ComplexBean::class.java) ?: ComplexBean()
        } catch (e: Exception) {
            e.printStackTrace()
            ComplexBean()
        }

        // New lists on each call, so reopening the drawer does not duplicate entries.
        subjectDtoList = mutableListOf()
        gradeDtoList = mutableListOf()

        val subjectBeans: MutableList<QuestionUserTypeBean> = BookCityManager.getInstance().subjectList
        val grades: MutableList<QuestionUserTypeBean> = BookCityManager.getInstance().gradeList
        // With either source list empty, both lists stay empty and selectionsBean keeps only what
        // was saved.
        if (Utils.isListEmpty(subjectBeans) || Utils.isListEmpty(grades)) {
            AppMethodBeat.o(196)
            return
        }

        val selectGradeIndex: Int? = selectionsBean.gradeBean?.index

        // Example: extras hold SUBJECT_ID=5, so the subject with id 5 is chosen even if the saved
        // subject differs.
        val selectSubjectIndex: Int? = if (bundle?.containsKey("SUBJECT_ID") == true) {
            bundle.getInt("SUBJECT_ID", 0)
        } else {
            selectionsBean.subjectBean?.index
        }

        var subjectChecked = false
        for ((i, b) in subjectBeans.withIndex()) {
            val dto =
                WrongBookParametersResponse.IndexDto()
            dto.index = b.id
            dto.notes = b.name

            // Matched by id, while subjectPos stores the list position; for example, id 5 found at
            // i=2 gives subjectPos 2, which later indexes the popup list.
            if (b.id == selectSubjectIndex) {
                dto.selected = true
                selectionsBean.subjectPos = i
                selectionsBean.subjectBean = dto
                subjectChecked = true
            }
            subjectDtoList?.add(dto)
        }

        var gradeChecked = false
        for (b in grades) {
            val dto =
                WrongBookParametersResponse.IndexDto()
            dto.index = b.id
            dto.notes = b.name

            // A matching grade is only flagged. gradeBean keeps the saved object, not this new
            // dto.
            if (b.id == selectGradeIndex) {
                dto.selected = true
                gradeChecked = true
            }
            gradeDtoList?.add(dto)
        }

        // Both lists are non-empty here because of the check above, so get(0) has an entry to
        // select.
        if (!subjectChecked) {
            subjectDtoList?.get(0)?.selected = true
            selectionsBean.subjectBean = subjectDtoList?.get(0)
            selectionsBean.subjectPos = 0
        }
        if (!gradeChecked) {
            gradeDtoList?.get(0)?.selected = true
            selectionsBean.gradeBean = gradeDtoList?.get(0)
        }
        AppMethodBeat.o(196)
    }

    private fun bindData() {
        AppMethodBeat.i(197)
        val gradeAdapter =
            WrongQuestionTagAdapter(mContext, gradeDtoList)

        flowGrade.setmTagCheckMode(1)
        flowGrade.setAdapter(gradeAdapter)
        gradeAdapter.notifyDataSetChanged()

        flowGrade.setOnTagSelectListener{ _, selectList ->
            AppMethodBeat.i(207)
            // Takes the first selected index and maps it into gradeDtoList, which backs the
            // adapter in the same order.
            selectionsBean.gradeBean = gradeDtoList?.get(selectList[0])
            AppMethodBeat.o(207)
        }

        AppMethodBeat.o(197)
    }

    private fun initContentView() {
        AppMethodBeat.i(198)
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_complex_selector, contentParent)
        val tvCancel = view.findViewById<TextView>(R.id.tv_cancel)
        tvCancel.setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_finish).setOnClickListener(this)
        tvSubject = view.findViewById(R.id.tv_subject)
        tvSubject.setOnClickListener(this)
        flowGrade = view.findViewById(R.id.flow_grade)
        // The parent passed in must sit directly in a DrawerLayout; otherwise this cast throws.
        val layout = contentParent.parent as DrawerLayout
        layout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                AppMethodBeat.i(179)
                LogUtils.d("onDrawerSlide")
                AppMethodBeat.o(179)
            }

            override fun onDrawerOpened(drawerView: View) {
                AppMethodBeat.i(180)
                // Locking keeps the drawer open while the panel is used. The reload below then
                // discards picks left unsaved from an earlier opening.
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
                onResume()
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView)
                AppMethodBeat.o(180)
            }

            override fun onDrawerClosed(drawerView: View) {
                AppMethodBeat.i(181)
                LogUtils.d("onDrawerClosed")
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView)
                AppMethodBeat.o(181)
            }

            override fun onDrawerStateChanged(newState: Int) {
                AppMethodBeat.i(183)
                LogUtils.d("onDrawerStateChanged")
                AppMethodBeat.o(183)
            }
        })
        AppMethodBeat.o(198)
    }

    /**
     * 抽屉打开时重新加载数据
     */
    private fun onResume() {
        AppMethodBeat.i(199)
        initData()
        bindData()
        initSubjectsOptionsWindow(subjectDtoList?.toMutableList()?:mutableListOf(),selectionsBean.subjectPos)
        AppMethodBeat.o(199)
    }

    /**
     * 科目选择控件，选择出一个
     */
    private fun initSubjectsOptionsWindow(dataList: List<OptionsPopupWindow.OptionData>, selectPos: Int) {
        AppMethodBeat.i(200)
        if (dataList.isEmpty()) {
            AppMethodBeat.o(200)
            return
        }
        // selectPos must be a valid index; initData sets subjectPos only to a position inside the
        // list.
        tvSubject.text = dataList[selectPos].optionName

        // A new popup replaces the previous one on each call.
        subjectsWindow = OptionsPopupWindow()
        subjectsWindow?.init(mContext, dataList.toMutableList(), selectPos, 5)
        subjectsWindow?.setCheckStatusColors(intArrayOf(ContextCompat.getColor(mContext, R.color.color_333333), ContextCompat.getColor(mContext, R.color.color_6ca1ff)))
        // action is the clicked position, and it is stored as subjectPos only when the option is
        // an IndexDto.
        subjectsWindow?.setOnItemClickListener{ action: Int, option: OptionsPopupWindow.OptionData ->
            AppMethodBeat.i(187)
            subjectsWindow?.dismiss()
            tvSubject.text = option.optionName
            if(option is WrongBookParametersResponse.IndexDto) {
                selectionsBean.subjectBean = option
                selectionsBean.subjectPos = action
            }
            AppMethodBeat.o(187)
        }
        // Clears the selected look that the subject click sets before showing the popup.
        subjectsWindow?.setOnDismissListener{
            AppMethodBeat.i(208)
            tvSubject.setSelected(false)
            AppMethodBeat.o(208)
        }
        AppMethodBeat.o(200)
    }

    override fun onClick(v: View?) {
        AppMethodBeat.i(202)
        when (v?.id) {
            R.id.tv_cancel -> {
                selectCallback.onCancel()
            }
            R.id.tv_subject -> {
                // Without a popup (no subjects loaded), tapping the subject does nothing.
                subjectsWindow?.let {
                    tvSubject.setSelected(true)
                    it.showAsDropDown(tvSubject)
                }
            }
            R.id.tv_finish -> {
                // Saving happens before onFinish, so the stored JSON includes any change made in
                // onSaveBeforeFinish.
                saveSelections()
                selectCallback.onFinish(selectionsBean)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        AppMethodBeat.o(202)
    }

    private fun saveSelections() {
        AppMethodBeat.i(203)
        // Runs before serialisation, so the callback can change the bean that gets stored.
        selectCallback.onSaveBeforeFinish(selectionsBean)
        saveSelectionsBeanJson()
        AppMethodBeat.o(203)
    }

    /**
     * 保存筛选条件，以待下次恢复
     */
    private fun saveSelectionsBeanJson() {
        AppMethodBeat.i(206)
        // If serialisation throws, null is handed to PaperDBManager under the key.
        val objectString: String? = try {
            Gson().toJson(selectionsBean)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        PaperDBManager.saveSelectionsBean(saveKey, objectString)
        AppMethodBeat.o(206)
    }

}
