/*
 * Builds a drawer panel where the user picks one subject from a dropdown and one grade from a
 * single-choice tag flow. Each pick starts from the last saved choice and the subject and grade
 * lists held by BookCityManager. The constructor inflates the layout, builds both option lists,
 * binds the grade tags and creates the subject popup, and the same three steps run again each time
 * the drawer opens. Picks are written into selectionsBean. Finish hands it to the callback's
 * onSaveBeforeFinish, stores it as JSON under saveKey and then calls onFinish, while Cancel only
 * calls onCancel.
 */
package com.xh.abrustu.englishword.bookstore.ui.selector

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
import com.xh.abrustu.englishword.bookstore.manager.BookCityManager
import com.xh.abrustu.englishword.bookstore.ui.selector.bean.ComplexBean
import com.xh.abrustu.chinese.homepage.conditionselect.WrongQuestionTagAdapter
import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.widget.NewFlowTagView
import com.xh.common.widget.OptionsPopupWindow
import com.xh.xhcore.common.http.strategy.LogUtils

class ComplexSelector(context: FragmentActivity, parent: ViewGroup, callback: SelectionsCallback<ComplexBean>) : View.OnClickListener {
    private val selectCallback: SelectionsCallback<ComplexBean> = callback
    private val mContext: FragmentActivity = context
    /**
     * Read once at construction; a SUBJECT_ID in these extras overrides the saved subject on every
     * later initData run too.
     */
    private val bundle: Bundle? = context.intent.extras
    private var subjectsWindow: OptionsPopupWindow? = null
    /**
     * Same key for loading in initData and storing in saveSelectionsBeanJson, so a finished
     * selection is what the next opening restores.
     */
    private var saveKey = "ComplexSelector"
    private val contentParent: ViewGroup = parent

    private lateinit var tvSubject: TextView

    private lateinit var flowGrade: NewFlowTagView

    /**
     * Recreated empty on each initData and left empty when either manager list is empty.
     */
    private var subjectDtoList: MutableList<WrongBookParametersResponse.IndexDto>? = null
    private var gradeDtoList: MutableList<WrongBookParametersResponse.IndexDto>? = null

    var selectionsBean: ComplexBean = ComplexBean()
        set(value) {
            field = value
        }

    init {
        initContentView()
        initData()
        bindData()
        // initContentView must come first because bindData and initSubjectsOptionsWindow use the
        // lateinit views it assigns.
        initSubjectsOptionsWindow(subjectDtoList?.toMutableList() ?: mutableListOf(), selectionsBean.subjectPos)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        val json = PaperDBManager.getSelectionsBeanJson(saveKey)
        // A null result from Gson and a parse exception both fall back to a fresh ComplexBean.
        selectionsBean = try {
            Gson().fromJson(json, ComplexBean::class.java) ?: ComplexBean()
        } catch (e: Exception) {
            e.printStackTrace()
            ComplexBean()
        }
        subjectDtoList = mutableListOf()
        gradeDtoList = mutableListOf()
        val subjectList = BookCityManager.getInstance().subjectList
        val gradeList = BookCityManager.getInstance().gradeList
        // Returning here leaves both lists empty, so no subject popup is created and the grade
        // flow shows no tags, while selectionsBean keeps what was parsed.
        if (Utils.isListEmpty(subjectList) || Utils.isListEmpty(gradeList)) {
            return
        }

        val gradeIndex = selectionsBean.gradeBean?.index
        // Example: extras holding SUBJECT_ID 3 preselect the subject with id 3 even if the saved
        // bean names another subject.
        val subjectIndex = if (bundle?.containsKey("SUBJECT_ID") == true) {
            bundle?.getInt("SUBJECT_ID", 0)
        } else {
            selectionsBean.subjectBean?.index
        }

        var hasDefaultSelectSubject = false
        subjectList.forEachIndexed { index, subjectBean ->
            val indexDto = WrongBookParametersResponse.IndexDto()
            indexDto.index = subjectBean.id
            indexDto.notes = subjectBean.name
            // Matching is by id, and subjectPos records the list position the popup needs; for ids
            // [5, 3, 8] and subjectIndex 3, subjectPos becomes 1.
            if (subjectBean.id == subjectIndex) {
                indexDto.isSelected = true
                selectionsBean.subjectPos = index
                selectionsBean.subjectBean = indexDto
                hasDefaultSelectSubject = true
            }
            subjectDtoList?.add(indexDto)
        }

        var hasDefaultSelectGrade = false
        gradeList.forEach {
            val indexDto = WrongBookParametersResponse.IndexDto()
            indexDto.index = it.id
            indexDto.notes = it.name
            // A matched grade is only marked selected, and selectionsBean.gradeBean stays the
            // saved object rather than this new one.
            if (it.id == gradeIndex) {
                indexDto.isSelected = true
                hasDefaultSelectGrade = true
            }

            gradeDtoList?.add(indexDto)
        }

        // With no id match, the first entry is chosen; the lists are non-empty here because of the
        // earlier early return.
        if (!hasDefaultSelectSubject) {
            val indexDto = subjectDtoList?.get(0)
            indexDto?.isSelected = true
            selectionsBean.subjectPos = 0
            selectionsBean.subjectBean = indexDto
        }
        if (!hasDefaultSelectGrade) {
            val indexDto = gradeDtoList?.get(0)
            indexDto?.isSelected = true
            selectionsBean.gradeBean = indexDto
        }


    }

    /**
     * 绑定数据
     */
    private fun bindData() {
        val gradeAdapter = WrongQuestionTagAdapter(mContext, gradeDtoList)
        flowGrade.setmTagCheckMode(1)
        flowGrade.adapter = gradeAdapter
        gradeAdapter.notifyDataSetChanged()
        // The first selected position indexes gradeDtoList, so the grade in the bean follows each
        // tag tap.
        flowGrade.setOnTagSelectListener { _, selectedList ->
            selectionsBean.gradeBean = gradeDtoList?.get(selectedList[0] as Int)
        }
    }

    private fun initContentView() {
        // Attaches the layout to contentParent, whose own parent must be a DrawerLayout for the
        // cast below to succeed.
        val contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_complex_selector, contentParent)
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_finish).setOnClickListener(this)
        tvSubject = contentView.findViewById(R.id.tv_subject)
        tvSubject.setOnClickListener(this)
        flowGrade = contentView.findViewById(R.id.flow_grade)
        (contentParent.parent as DrawerLayout).apply {
            addDrawerListener(object : DrawerLayout.DrawerListener {
                override fun onDrawerStateChanged(newState: Int) {
                    LogUtils.d("onDrawerStateChanged")
                }

                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    LogUtils.d("onDrawerSlide")
                }

                override fun onDrawerClosed(drawerView: View) {
                    LogUtils.d("onDrawerClosed")
                    SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView)
                }

                override fun onDrawerOpened(drawerView: View) {
                    // Once open, the drawer is locked so the user cannot swipe it shut.
                    setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
                    // Reloads from storage on every opening, so picks not finished in a previous
                    // opening are dropped.
                    this@ComplexSelector.onResume()
                    SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView)
                }
            })
        }

    }

    /**
     * Creates a new adapter and a new popup on each call rather than updating the old ones.
     */
    private fun onResume() {
        initData()
        bindData()
        initSubjectsOptionsWindow(subjectDtoList?.toMutableList() ?: mutableListOf(), selectionsBean.subjectPos)
    }

    /**
     * @param dataList 科目数据
     * @param selectedPosition 默认选中项索引
     */
    private fun initSubjectsOptionsWindow(dataList: List<OptionsPopupWindow.OptionData>, selectedPosition: Int) {
        if (dataList.isEmpty()) {
            return
        }
        // selectedPosition comes from subjectPos set in initData, which keeps it inside dataList.
        tvSubject.text = dataList[selectedPosition].optionName
        subjectsWindow = OptionsPopupWindow()
        subjectsWindow?.init(mContext, dataList.toMutableList(), selectedPosition, 5)
        subjectsWindow?.setCheckStatusColors(intArrayOf(ContextCompat.getColor(mContext, R.color.color_333333), ContextCompat.getColor(mContext, R.color.color_6ca1ff)))
        subjectsWindow?.setOnItemClickListener { position, item ->
            subjectsWindow?.dismiss()
            tvSubject.text = item.getOptionName()
            // The list passed in holds IndexDto items, so every click updates the subject and its
            // position in the bean.
            if (item is WrongBookParametersResponse.IndexDto) {
                selectionsBean.subjectBean = item
                selectionsBean.subjectPos = position
            }
        }

        subjectsWindow?.setOnDismissListener {
            // tvSubject's selected state marks the popup as open; onClick sets it and dismissal
            // clears it.
            tvSubject.isSelected = false
        }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        val mRealTimePosition = v?.tag
        if (id == R.id.tv_cancel) {
            selectCallback.onCancel()
        } else if (id == R.id.tv_subject) {
            // The popup is null when the lists were empty, so the tap then only reaches tracking.
            subjectsWindow?.let {
                tvSubject.isSelected = true
                it.showAsDropDown(tvSubject)
            }
        } else if (id == R.id.tv_finish) {
            // The callback sees the bean before it is persisted, and onFinish runs only after
            // storage.
            saveSelections()
            selectCallback.onFinish(selectionsBean)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun saveSelections() {
        selectCallback.onSaveBeforeFinish(selectionsBean)
        saveSelectionsBeanJson()
    }

    private fun saveSelectionsBeanJson() {
        val json = try {
            Gson().toJson(selectionsBean)
        } catch (e: Exception) {
            e.printStackTrace()
            // If serialization throws, null is passed to storage under saveKey.
            null
        }
        PaperDBManager.saveSelectionsBean(saveKey, json)
    }

}
