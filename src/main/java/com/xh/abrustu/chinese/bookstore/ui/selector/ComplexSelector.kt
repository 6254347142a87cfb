/*
 * Shows a drawer panel for choosing one subject from a popup list and one grade from a row of
 * tags. The choices live in a ComplexBean that is restored from JSON stored under saveKey; a
 * SUBJECT_ID intent extra takes priority over the stored subject. Each time the drawer opens, the
 * lists are rebuilt from BookCityManager and the views are rebound. Finish stores the bean and
 * then reports it to the callback; cancel only notifies the callback.
 */
package com.xh.abrustu.chinese.bookstore.ui.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity

import com.google.gson.Gson
import com.xh.abrustu.math.R
import com.xh.abrustu.chinese.bookstore.manager.BookCityManager
import com.xh.abrustu.chinese.bookstore.ui.selector.bean.ComplexBean
import com.xh.abrustu.chinese.homepage.conditionselect.WrongQuestionTagAdapter
import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.widget.NewFlowTagView
import com.xh.common.widget.OptionsPopupWindow
import com.xh.xhcore.common.http.strategy.LogUtils

class ComplexSelector(
    context: FragmentActivity,
    parent: ViewGroup,
    private val selectCallback: SelectionsCallback<ComplexBean>
) :
    View.OnClickListener {
    private val mContext: FragmentActivity
    private val bundle: Bundle?
    private var subjectDtoList: MutableList<WrongBookParametersResponse.IndexDto>? = null
    private var gradeDtoList: MutableList<WrongBookParametersResponse.IndexDto>? = null
    /**
     * contentParent and saveKey must be declared above the init block, because initContentView and
     * initData read them during construction.
     */
    private val contentParent: ViewGroup = parent
    private lateinit var tvSubject: TextView
    private lateinit var flowGrade: NewFlowTagView
    private var subjectsWindow: OptionsPopupWindow? = null
    private var saveKey = "ComplexSelector"
    var selectionsBean = ComplexBean()

    init {
        mContext = context
        bundle = context.intent.extras
        // This runs first because bindData and initSubjectsOptionsWindow use the lateinit views it
        // assigns.
        initContentView()
        initData()
        bindData()
        initSubjectsOptionsWindow(
            subjectDtoList?.toMutableList() ?: mutableListOf(),
            selectionsBean.subjectPos
        )
    }


    private fun initData() {
        val selectionsBeanJson = PaperDBManager.getSelectionsBeanJson(saveKey)
        selectionsBean = try {
            // A null parse result, such as when nothing was stored, falls back to a fresh bean, as
            // a parse error does.
            Gson().fromJson(selectionsBeanJson, ComplexBean::class.java) ?: ComplexBean()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            ComplexBean()
        }

        // The lists are reset on every call, so repeated drawer openings do not append duplicate
        // entries.
        subjectDtoList = mutableListOf()
        gradeDtoList = mutableListOf()
        val subjectList = BookCityManager.getInstance().subjectList
        val gradeList = BookCityManager.getInstance().gradeList
        if (Utils.isListEmpty(subjectList) || Utils.isListEmpty(gradeList)) {
            // If either list is empty, both DTO lists stay empty, and initSubjectsOptionsWindow
            // later returns without building a popup.
            return
        }
        val gradeId = selectionsBean.gradeBean?.index//获取存储的年级
        //传入时取传入的参数
        val subjectId = if (bundle?.containsKey("SUBJECT_ID") == true) {
            bundle?.getInt("SUBJECT_ID", 0)
        } else {
            //不传默认取存储的学科
            selectionsBean.subjectBean?.index
        }
        var isSubjectExist = false
        // Example: subject ids [3, 7, 9] with subjectId 7 mark the entry at index 1, so subjectPos
        // becomes 1.
        subjectList.forEachIndexed { index, subjectBean ->
            val tempBean = WrongBookParametersResponse.IndexDto()
            tempBean.index = subjectBean.id
            tempBean.notes = subjectBean.name
            if (subjectBean.id == subjectId) {
                tempBean.isSelected = true
                selectionsBean.subjectPos = index
                selectionsBean.subjectBean = tempBean
                isSubjectExist = true
            }
            subjectDtoList?.add(tempBean)
        }

        var isGradeExist = false
        gradeList.forEach {
            val tempBean = WrongBookParametersResponse.IndexDto()
            tempBean.index = it.id
            tempBean.notes = it.name
            // On a match only the tag is marked selected; the stored gradeBean object is kept as
            // it is.
            if (it.id == gradeId) {
                tempBean.isSelected = true
                isGradeExist = true
            }
            gradeDtoList?.add(tempBean)
        }
        // get(0) is reached only when both lists are non-empty, because of the early return above.
        if (!isSubjectExist) {
            val firstSubject = subjectDtoList?.get(0)
            firstSubject?.isSelected = true
            selectionsBean.subjectBean = firstSubject
            selectionsBean.subjectPos = 0
        }
        if (!isGradeExist) {
            val firstGrade = gradeDtoList?.get(0)
            firstGrade?.isSelected = true
            selectionsBean.gradeBean = firstGrade
        }
    }

    private fun bindData() {
        val adapter = WrongQuestionTagAdapter(mContext, gradeDtoList)
        // single selection mode
        flowGrade.setmTagCheckMode(1)
        flowGrade.setAdapter(adapter)
        adapter.notifyDataSetChanged()
        // selectedList holds positions into gradeDtoList, and in single mode its first element is
        // the chosen grade.
        flowGrade.setOnTagSelectListener { view, selectedList ->
            selectionsBean.gradeBean = gradeDtoList?.get(selectedList[0])
        }
    }

    private fun initContentView() {
        // Inflating with a non-null parent attaches the layout and returns contentParent, so the
        // lookups below search inside it.
        val rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_complex_selector, contentParent)
        rootView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        rootView.findViewById<TextView>(R.id.tv_finish).setOnClickListener(this)
        tvSubject = rootView.findViewById(R.id.tv_subject)
        tvSubject.setOnClickListener(this)
        flowGrade = rootView.findViewById(R.id.flow_grade)
        // contentParent must be a direct child of a DrawerLayout, or this cast throws.
        val drawerLayout = contentParent.parent as DrawerLayout
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                LogUtils.d("onDrawerSlide")
            }

            override fun onDrawerOpened(drawerView: View) {
                // The drawer locks open, and onResume reloads the stored state, which replaces
                // choices that were made but not finished.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
                onResume()
            }

            override fun onDrawerClosed(drawerView: View) {
                LogUtils.d("onDrawerClosed")
            }

            override fun onDrawerStateChanged(newState: Int) {
                LogUtils.d("onDrawerStateChanged")
            }
        })
    }

    private fun onResume() {
        initData()
        bindData()
        initSubjectsOptionsWindow(
            subjectDtoList?.toMutableList() ?: mutableListOf(),
            selectionsBean.subjectPos
        )
    }

    /**
     * IndexDto entries are passed as OptionData, and selectedPosition must be a valid index into
     * dataList.
     */
    private fun initSubjectsOptionsWindow(
        dataList: List<OptionsPopupWindow.OptionData>,
        selectedPosition: Int
    ) {
        if (dataList.isEmpty()) {
            return
        }
        tvSubject.text = dataList[selectedPosition].optionName
        // Every call builds a new popup and replaces the previous one.
        subjectsWindow = OptionsPopupWindow()
        subjectsWindow?.init(mContext, dataList.toMutableList(), selectedPosition, 5)
        subjectsWindow?.setCheckStatusColors(
            intArrayOf(
                ContextCompat.getColor(mContext, R.color.color_333333),
                ContextCompat.getColor(mContext, R.color.color_6ca1ff)
            )
        )
        subjectsWindow?.setOnItemClickListener { position, data ->
            subjectsWindow?.dismiss()
            tvSubject.text = data.optionName
            // The bean is updated only for IndexDto items; other OptionData types change only the
            // label.
            if (data is WrongBookParametersResponse.IndexDto) {
                selectionsBean.subjectBean = data
                selectionsBean.subjectPos = position
            }
        }
        subjectsWindow?.setOnDismissListener {
            // This clears the highlight that the tv_subject click sets before showing the popup.
            tvSubject.isSelected = false
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                selectCallback.onCancel()
            }
            R.id.tv_subject -> {
                // The popup is absent when the subject list was empty, so the click then does
                // nothing.
                subjectsWindow?.let {
                    tvSubject.isSelected = true
                    it.showAsDropDown(tvSubject)
                }
            }
            R.id.tv_finish -> {
                // The bean is persisted before onFinish receives it.
                saveSelections()
                selectCallback.onFinish(selectionsBean)
            }
        }
    }


    private fun saveSelections() {
        // The callback sees the bean before it is serialized, so changes it makes here are stored
        // too.
        selectCallback.onSaveBeforeFinish(selectionsBean)
        saveSelectionsBeanJson()
    }

    private fun saveSelectionsBeanJson() {
        // If serialization fails, null is handed to storage.
        val selectionsBeanJson: String? = try {
            Gson().toJson(selectionsBean)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }

        PaperDBManager.saveSelectionsBean(saveKey, selectionsBeanJson)
    }
}
