/*
 * Builds a drawer panel where the user picks one subject from a popup list and one grade from a
 * tag flow, and remembers the choice between sessions. The constructor inflates the views, loads
 * the last saved ComplexBean and the subject and grade lists, then binds them. The same
 * load-and-bind runs again every time the drawer opens. Picks write straight into selectionsBean,
 * which is persisted only when finish is tapped, so reopening the drawer without finishing
 * restores the last saved choice.
 */
package com.xh.abrustu.english.bookstore.ui.selector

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
import com.xh.abrustu.english.bookstore.manager.BookCityManager
import com.xh.abrustu.english.bookstore.ui.selector.bean.ComplexBean
import com.xh.abrustu.chinese.homepage.conditionselect.WrongQuestionTagAdapter
import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.widget.NewFlowTagView
import com.xh.common.widget.OptionsPopupWindow
import com.xh.xhcore.common.http.strategy.LogUtils

class ComplexSelector(
    private val mContext: FragmentActivity,
    private val contentParent: ViewGroup,
    private val selectCallback: SelectionsCallback<ComplexBean>
) : View.OnClickListener {
    var selectionsBean: ComplexBean = ComplexBean()
        set(value) {
            AppMethodBeat.i(207)
            field = value
            AppMethodBeat.o(207)
        }
    private lateinit var flowGrade: NewFlowTagView
    private lateinit var tvSubject: TextView

    private var gradeDtoList: MutableList<WrongBookParametersResponse.IndexDto>? = null
    private var subjectDtoList: MutableList<WrongBookParametersResponse.IndexDto>? = null
    private var subjectsWindow: OptionsPopupWindow? = null

    /**
     * Extras are read once at construction; a SUBJECT_ID in them overrides the saved subject on
     * every load.
     */
    private val bundle: Bundle? = mContext.intent.extras
    /**
     * Storage key for the saved selections JSON; every load and save here uses it.
     */
    private var saveKey: String = "ComplexSelector"

    /**
     * Order matters: the views must exist before bindData and the window setup touch the lateinit
     * fields, and initData must fill the lists before either runs.
     */
    init {
        AppMethodBeat.i(204)
        initContentView()
        initData()
        bindData()
        initSubjectsOptionsWindow(subjectDtoList?.toMutableList() ?: mutableListOf(), selectionsBean.subjectPos)
        AppMethodBeat.o(204)
    }

    private fun initData() {
        AppMethodBeat.i(209)
        val selectionsBeanJson = PaperDBManager.getSelectionsBeanJson(saveKey)
        selectionsBean = try {
            // A missing, null or malformed JSON falls back to an empty bean instead of failing.
            Gson().fromJson<ComplexBean>(selectionsBeanJson, ComplexBean::class.java) ?: ComplexBean()
        } catch (e: Exception) {
            e.printStackTrace()
            ComplexBean()
        }
        // Fresh lists are created on each call, so a reload never appends to the previous entries.
        subjectDtoList = ArrayList<WrongBookParametersResponse.IndexDto>()
        gradeDtoList = ArrayList<WrongBookParametersResponse.IndexDto>()
        val subjectList = BookCityManager.getInstance().getSubjectList()
        val gradeList = BookCityManager.getInstance().getGradeList()
        // If either list is empty, both lists stay empty and the loaded bean is kept as is, so the
        // popup setup later returns early.
        if (!Utils.isListEmpty(subjectList) && !Utils.isListEmpty(gradeList)) {
            var isSelectSubject = false
            var isSelectGrade = false
            val gradeBean = selectionsBean.gradeBean
            val gradeId: Int? = gradeBean?.index
            // 跳转题单设置默认选中科目
            val subjectId: Int? = if (bundle?.containsKey("SUBJECT_ID") == true) {
                // When the key is present its int is used, even if it matches no subject.
                bundle?.getInt("SUBJECT_ID", 0)
            } else {
                selectionsBean.subjectBean?.index
            }
            for ((i, subjectVo) in subjectList.withIndex()) {
                val dto = WrongBookParametersResponse.IndexDto()
                dto.index = subjectVo.id
                dto.notes = subjectVo.name
                // Example: subjectId 5 with subject ids [3, 5, 7] marks the second entry and sets
                // subjectPos to 1; if ids repeat, each match is marked and the last one ends up in
                // the bean.
                if (subjectVo.id == subjectId) {
                    dto.selected = true
                    selectionsBean.subjectPos = i
                    selectionsBean.subjectBean = dto
                    isSelectSubject = true
                }
                subjectDtoList?.add(dto)
            }
            for (gradeVo in gradeList) {
                //初始化所有年级
                val dto = WrongBookParametersResponse.IndexDto()
                dto.index = gradeVo.id
                dto.notes = gradeVo.name
                // Only the matching DTO is flagged; the bean keeps the grade object it was loaded
                // with.
                if (gradeVo.id == gradeId) {
                    dto.selected = true
                    isSelectGrade = true
                }
                gradeDtoList?.add(dto)
            }
            // No match, or no saved subject, falls back to the first subject at position 0; the
            // list cannot be empty here because of the check above.
            if (!isSelectSubject) {
                val subjectVo = subjectDtoList?.get(0)
                subjectVo?.selected = true
                selectionsBean.subjectBean = subjectVo
                selectionsBean.subjectPos = 0
            }
            // Same fallback for grade: the first grade becomes both flagged and stored in the
            // bean.
            if (!isSelectGrade) {
                val gradeVo = gradeDtoList?.get(0)
                gradeVo?.selected = true
                selectionsBean.gradeBean = gradeVo
            }
        }
        AppMethodBeat.o(209)
    }

    /**
     * A new adapter is built on every call, so each drawer open shows the lists just rebuilt by
     * initData.
     */
    private fun bindData() {
        AppMethodBeat.i(210)
        val gradeAdapter = WrongQuestionTagAdapter(mContext, gradeDtoList)
        flowGrade.setmTagCheckMode(1)
        flowGrade.adapter = gradeAdapter
        gradeAdapter.notifyDataSetChanged()
        flowGrade.setOnTagSelectListener { view, selectedList ->
            val gradeVo = gradeDtoList?.get(selectedList[0])
            selectionsBean.gradeBean = gradeVo
        }
        AppMethodBeat.o(210)
    }

    private fun initContentView() {
        AppMethodBeat.i(211)
        val contentView = LayoutInflater.from(mContext).inflate(
            com.xh.abrustu.math.R.layout.layout_complex_selector,
            contentParent
        )
        // Cancel and finish both route through onClick below.
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_finish).setOnClickListener(this)
        tvSubject = contentView.findViewById(com.xh.abrustu.math.R.id.tv_subject)
        tvSubject.setOnClickListener(this)
        flowGrade = contentView.findViewById(com.xh.abrustu.math.R.id.flow_grade)
        // The content parent must sit directly inside a DrawerLayout, otherwise this cast throws
        // and construction fails.
        val layout = this.contentParent.getParent() as DrawerLayout
        layout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                AppMethodBeat.i(182)
                LogUtils.d("onDrawerSlide")
                AppMethodBeat.o(182)
            }

            override fun onDrawerOpened(drawerView: View) {
                AppMethodBeat.i(183)
                // Locking open keeps gestures from closing the drawer; the reload that follows
                // replaces any picks made since the last finish with the stored ones.
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
                onResume()
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView)
                AppMethodBeat.o(183)
            }

            override fun onDrawerClosed(drawerView: View) {
                AppMethodBeat.i(184)
                LogUtils.d("onDrawerClosed")
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView)
                AppMethodBeat.o(184)
            }

            override fun onDrawerStateChanged(newState: Int) {
                AppMethodBeat.i(185)
                LogUtils.d("onDrawerStateChanged")
                AppMethodBeat.o(185)
            }
        })
        AppMethodBeat.o(211)
    }

    private fun onResume() {
        AppMethodBeat.i(212)
        initData()
        bindData()
        initSubjectsOptionsWindow(subjectDtoList?.toMutableList() ?: mutableListOf(), selectionsBean.subjectPos)
        AppMethodBeat.o(212)
    }

    /**
     * Each call replaces the popup with a new one built from dataList; an empty list leaves the
     * previous window and label untouched.
     */
    private fun initSubjectsOptionsWindow(dataList: List<OptionsPopupWindow.OptionData>, selectedPosition: Int) {
        AppMethodBeat.i(213)
        if (dataList.isEmpty()) {
            AppMethodBeat.o(213)
            return
        }
        // selectedPosition must be a valid index into dataList; initData only sets subjectPos to
        // positions in that same list.
        tvSubject.text = dataList[selectedPosition].optionName
        subjectsWindow = OptionsPopupWindow()
        subjectsWindow?.init(mContext, dataList.toMutableList(), selectedPosition, 5)
        subjectsWindow?.setCheckStatusColors(
            intArrayOf(
                ContextCompat.getColor(mContext, com.xh.abrutchrank.R.color.color_333333),
                ContextCompat.getColor(mContext, com.xh.abrutchrank.R.color.color_6ca1ff)
            )
        )
        subjectsWindow?.setOnItemClickListener { position, data ->
            AppMethodBeat.i(192)
            subjectsWindow?.dismiss()
            tvSubject.text = data.optionName
            // The label always updates, but the bean changes only for IndexDto items, which is
            // what initData puts in the list.
            if (data is WrongBookParametersResponse.IndexDto) {
                selectionsBean.subjectBean = data
                selectionsBean.subjectPos = position
            }
            AppMethodBeat.o(192)
        }
        // Clears the pressed look set on tvSubject when the popup was opened.
        subjectsWindow?.setOnDismissListener { tvSubject.setSelected(false) }
        AppMethodBeat.o(213)
    }

    override fun onClick(v: View?) {
        AppMethodBeat.i(214)
        val id = v?.id
        val tag = v?.tag
        when (id) {
            com.xh.abrutchrank.R.id.tv_cancel -> {
                // Cancel leaves storage untouched.
                selectCallback.onCancel()
            }
            R.id.tv_subject -> {
                // No window exists until a non-empty subject list has been loaded, so the tap does
                // nothing before that.
                subjectsWindow?.let {
                    tvSubject.setSelected(true)
                    it.showAsDropDown(tvSubject)
                }
            }
            R.id.tv_finish -> {
                // Saving before onFinish means the stored JSON already matches the bean the
                // callback receives.
                saveSelections()
                selectCallback.onFinish(selectionsBean)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        AppMethodBeat.o(214)
    }

    private fun saveSelections() {
        AppMethodBeat.i(215)
        // The callback gets the same bean object before serialization, so any change it makes is
        // included in what is written.
        selectCallback.onSaveBeforeFinish(selectionsBean)
        saveSelectionsBeanJson()
        AppMethodBeat.o(215)
    }

    private fun saveSelectionsBeanJson() {
        AppMethodBeat.i(218)
        // A serialization failure is printed and null is handed to storage instead.
        val selectionsBeanJson: String? = try {
            Gson().toJson(selectionsBean)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        PaperDBManager.saveSelectionsBean(saveKey, selectionsBeanJson)
        AppMethodBeat.o(218)
    }

}
