/*
 * Builds a subject-and-grade filter panel inside a drawer and keeps the chosen values between
 * openings. Construction inflates the layout, restores the saved ComplexBean from PaperDBManager,
 * turns BookCityManager's subject and grade lists into IndexDto options, binds the grade tags and
 * builds the subject drop-down popup. onResume repeats the last three steps each time the drawer
 * opens. Tag and popup choices write straight into the shared selectionsBean, which is serialized
 * only when finish is pressed, so unfinished edits are lost on the next reload. Cancel, finish and
 * pre-save events go to the SelectionsCallback.
 */
package com.xh.abrustu.math.bookstore.ui.selector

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
import com.xh.abrustu.math.bookstore.manager.BookCityManager
import com.xh.abrustu.math.bookstore.ui.selector.bean.ComplexBean
import com.xh.abrustu.chinese.homepage.conditionselect.WrongQuestionTagAdapter
import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.widget.NewFlowTagView
import com.xh.common.widget.OptionsPopupWindow

class ComplexSelector(
    context: FragmentActivity,
    parent: ViewGroup,
    callback: SelectionsCallback<ComplexBean>
) : View.OnClickListener {
    private lateinit var tvSubject: TextView
    private lateinit var flowGrade: NewFlowTagView
    var selectionsBean: ComplexBean = ComplexBean()
    private val selectCallback = callback
    private val mContext = context
    private val bundle: Bundle? = context.intent.extras
    private val contentParent = parent
    private var gradeDtoList: MutableList<WrongBookParametersResponse.IndexDto>? = null
    private var subjectDtoList: MutableList<WrongBookParametersResponse.IndexDto>? = null
    private var subjectsWindow: OptionsPopupWindow? = null
    /**
     * Both loading and saving use this key, so every ComplexSelector instance shares one stored
     * selection.
     */
    private var saveKey = "ComplexSelector"
    /**
     * initContentView must run first because bindData and initSubjectsOptionsWindow use the
     * lateinit views it assigns, and initData must come before both because they read the lists it
     * builds.
     */
    init {
        AppMethodBeat.i(197)
        initContentView()
        initData()
        bindData()
        initSubjectsOptionsWindow(
            subjectDtoList?.toMutableList() ?: mutableListOf(),
            selectionsBean.subjectPos
        )
        AppMethodBeat.o(197)
    }

    private fun initData() {
        AppMethodBeat.i(204)
        val selectionsBeanJson = PaperDBManager.getSelectionsBeanJson(saveKey)
        // A missing or malformed saved JSON, or a Gson error, falls back to a fresh ComplexBean.
        selectionsBean = try {
            Gson().fromJson(selectionsBeanJson, ComplexBean::class.java)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        } ?: ComplexBean()
        // New lists on each call, so reloading through onResume does not duplicate options.
        subjectDtoList = arrayListOf()
        gradeDtoList = arrayListOf()
        val subjectList = BookCityManager.getInstance().subjectList
        val gradeList = BookCityManager.getInstance().gradeList
        // If either source list is empty, both option lists stay empty and the bean keeps its
        // restored values. The subject popup is then skipped and the grade tags show nothing.
        if (Utils.isListEmpty(subjectList) || Utils.isListEmpty(gradeList)) {
            AppMethodBeat.o(204)
            return
        }
        var isSubjectSelected = false
        var isGradeSelected = false
        val selectedGradeIndex = selectionsBean.gradeBean?.index
        // a subject passed in the intent takes precedence over the saved one
        val selectedSubjectId = if (bundle?.containsKey("SUBJECT_ID") == true) {
            bundle.getInt("SUBJECT_ID", 0)
        } else {
            selectionsBean.subjectBean?.index
        }
        // Options keep source order, and a match records its position. For example, a selected id
        // found at the third subject gives subjectPos 2, which later sets the popup's selected row
        // and tvSubject's text.
        for ((i, subjectBean) in subjectList.withIndex()) {
            val indexDto = WrongBookParametersResponse.IndexDto()
            indexDto.index = subjectBean.id
            indexDto.notes = subjectBean.name
            if (subjectBean.id == selectedSubjectId) {
                indexDto.isSelected = true
                selectionsBean.subjectPos = i
                selectionsBean.subjectBean = indexDto
                isSubjectSelected = true
            }
            subjectDtoList?.add(indexDto)
        }
        for (gradeBean in gradeList) {
            val indexDto = WrongBookParametersResponse.IndexDto()
            indexDto.index = gradeBean.id
            indexDto.notes = gradeBean.name
            if (gradeBean.id == selectedGradeIndex) {
                indexDto.isSelected = true
                isGradeSelected = true
            }
            gradeDtoList?.add(indexDto)
        }
        // With no match, because nothing was saved or the id no longer exists, the first option
        // becomes the default and is written into the bean, so finish persists a real choice.
        if (!isSubjectSelected) {
            subjectDtoList?.get(0)?.isSelected = true
            selectionsBean.subjectBean = subjectDtoList?.get(0)
            selectionsBean.subjectPos = 0
        }
        if (!isGradeSelected) {
            gradeDtoList?.get(0)?.isSelected = true
            selectionsBean.gradeBean = gradeDtoList?.get(0)
        }
        AppMethodBeat.o(204)
    }

    /**
     * A new adapter replaces the previous one on each call. The listener reads only the first
     * entry of selectedList as an index into gradeDtoList.
     */
    private fun bindData() {
        AppMethodBeat.i(205)
        val adapter = WrongQuestionTagAdapter(mContext, gradeDtoList)
        flowGrade.setmTagCheckMode(1)
        flowGrade.setAdapter(adapter)
        adapter.notifyDataSetChanged()
        flowGrade.setOnTagSelectListener { parent, selectedList ->
            AppMethodBeat.i(215)
            selectionsBean.gradeBean = gradeDtoList?.get(selectedList[0])
            AppMethodBeat.o(215)
        }
        AppMethodBeat.o(205)
    }

    /**
     * Inflating with contentParent as root attaches the layout and returns contentParent, so the
     * lookups search inside it. The cast requires contentParent's direct parent to be a
     * DrawerLayout, or it throws ClassCastException.
     */
    private fun initContentView() {
        AppMethodBeat.i(206)
        val inflate =
            LayoutInflater.from(mContext).inflate(R.layout.layout_complex_selector, contentParent)
        inflate.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        inflate.findViewById<TextView>(R.id.tv_finish).setOnClickListener(this)
        tvSubject = inflate.findViewById(R.id.tv_subject)
        tvSubject.setOnClickListener(this)
        flowGrade = inflate.findViewById(R.id.flow_grade)
        (contentParent.parent as DrawerLayout).addDrawerListener(
            ComplexSelectorDrawerListener(contentParent.parent as DrawerLayout, this)
        )
        AppMethodBeat.o(206)
    }

    /**
     * Runs when the drawer opens and rebuilds from the persisted JSON, so anything picked but not
     * finished is discarded and an intent SUBJECT_ID overrides it again.
     */
    internal fun onResume() {
        AppMethodBeat.i(207)
        initData()
        bindData()
        initSubjectsOptionsWindow(
            subjectDtoList?.toMutableList() ?: mutableListOf(),
            selectionsBean.subjectPos
        )
        AppMethodBeat.o(207)
    }

    /**
     * Each call builds a new popup that replaces the old one. selectedPosition must be a valid
     * index into dataList. An empty list returns early and leaves the previous window and label in
     * place.
     */
    private fun initSubjectsOptionsWindow(dataList: MutableList<out OptionsPopupWindow.OptionData>, selectedPosition: Int) {
        AppMethodBeat.i(208)
        if (dataList.isEmpty()) {
            AppMethodBeat.o(208)
            return
        }
        tvSubject.text = dataList[selectedPosition].optionName
        subjectsWindow = OptionsPopupWindow()
        subjectsWindow?.init(
            mContext, dataList.toMutableList(), selectedPosition,
            5
        )
        subjectsWindow?.setCheckStatusColors(
            intArrayOf(
                ContextCompat.getColor(mContext, R.color.color_333333),
                ContextCompat.getColor(mContext, R.color.color_6ca1ff)
            )
        )
        // The label changes for any option, but only an IndexDto updates the bean.
        subjectsWindow?.setOnItemClickListener { position, data ->
            AppMethodBeat.i(190)
            subjectsWindow?.dismiss()
            tvSubject.text = data.optionName
            if (data is WrongBookParametersResponse.IndexDto) {
                selectionsBean.subjectBean = data
                selectionsBean.subjectPos = position
            }
            AppMethodBeat.o(190)
        }
        subjectsWindow?.setOnDismissListener {
            AppMethodBeat.i(216)
            tvSubject.isSelected = false
            AppMethodBeat.o(216)
        }
        AppMethodBeat.o(208)
    }

    override fun onClick(v: View?) {
        AppMethodBeat.i(210)
        // Cancel only notifies the callback. Nothing is saved, so the next drawer opening restores
        // the last finished selection.
        when (v?.id) {
            R.id.tv_cancel -> {
                selectCallback.onCancel()
            }
            R.id.tv_subject -> {
                // Does nothing when the popup was never built because the subject list was empty.
                subjectsWindow?.let {
                    tvSubject.isSelected = true
                    it.showAsDropDown(tvSubject)
                }
            }
            R.id.tv_finish -> {
                saveSelections()
                selectCallback.onFinish(selectionsBean)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        AppMethodBeat.o(210)
    }

    private fun saveSelections() {
        AppMethodBeat.i(211)
        // The callback runs before serialization, so any change it makes to the bean is persisted.
        selectCallback.onSaveBeforeFinish(selectionsBean)
        saveSelectionsBeanJson()
        AppMethodBeat.o(211)
    }

    private fun saveSelectionsBeanJson() {
        AppMethodBeat.i(213)
        // If serialization throws, null is passed to PaperDBManager in place of the JSON.
        val selectionsBeanString = try {
            Gson().toJson(selectionsBean)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
        PaperDBManager.saveSelectionsBean(saveKey, selectionsBeanString)
        AppMethodBeat.o(213)
    }

}
