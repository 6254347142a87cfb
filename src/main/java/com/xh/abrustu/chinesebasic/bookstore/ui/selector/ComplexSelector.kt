/*
 * Builds a filter panel inside a drawer where the user picks one subject from a popup list and a
 * grade from a tag flow, and keeps the choice in a ComplexBean stored as JSON. Construction
 * inflates the layout into the given parent, then loads the saved selection and the subject and
 * grade lists, binds the grade tags and builds the subject popup. The same load, bind and popup
 * steps run again each time the drawer opens, so unsaved changes give way to the stored state.
 * Picks from the tags and the popup write straight into selectionsBean. Finish lets the callback
 * adjust the bean, then stores and reports it, while cancel only notifies the callback.
 */
package com.xh.abrustu.chinesebasic.bookstore.ui.selector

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
import com.xh.abrustu.math.R
import com.xh.abrustu.chinesebasic.bookstore.manager.BookCityManager
import com.xh.abrustu.chinesebasic.bookstore.ui.selector.bean.ComplexBean
import com.xh.abrustu.chinese.homepage.conditionselect.WrongQuestionTagAdapter
import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.widget.NewFlowTagView
import com.xh.common.widget.OptionsPopupWindow
import com.xh.xhcore.common.http.strategy.LogUtils

/**
 * The parent must sit directly inside a DrawerLayout, because initContentView casts its parent to
 * one.
 */
class ComplexSelector(
    context: FragmentActivity,
    parent: ViewGroup, callback: SelectionsCallback<ComplexBean>
) : View.OnClickListener {
    private val selectCallback: SelectionsCallback<ComplexBean> = callback
    private val mContext: FragmentActivity = context
    private val contentParent: ViewGroup = parent

    private var subjectsWindow: OptionsPopupWindow? = null
    private var subjectDtoList: MutableList<WrongBookParametersResponse.IndexDto>? = null

    private var gradeDtoList: MutableList<WrongBookParametersResponse.IndexDto>? = null
    var selectionsBean: ComplexBean = ComplexBean()

    private lateinit var flowGrade: NewFlowTagView
    private lateinit var tvSubject: TextView
    private val bundle: Bundle? = mContext.intent.extras

    private var saveKey = "ComplexSelector"

    /**
     * Order matters: views must be inflated before bindData and the popup touch flowGrade and
     * tvSubject, and initData must fill the lists before they are bound.
     */
    init {
        initContentView()
        initData()
        bindData()
        val toMutableList = subjectDtoList?.toMutableList() ?: mutableListOf()
        initSubjectsOptionsWindow(toMutableList, selectionsBean.subjectPos)
    }

    private fun initData() {
        // A null result from Gson or any parse error falls back to an empty bean.
        selectionsBean = try {
            Gson().fromJson(PaperDBManager.getSelectionsBeanJson(saveKey), ComplexBean::class.java)
                ?: ComplexBean()
        } catch (e: Exception) {
            e.printStackTrace()
            ComplexBean()
        }

        // Fresh lists are made on every call, so reloading when the drawer opens does not append
        // duplicates.
        subjectDtoList = ArrayList()
        gradeDtoList = ArrayList()

        val subjectList = BookCityManager.getInstance().subjectList
        val gradeList = BookCityManager.getInstance().gradeList
        // If either source list is empty, both lists stay empty: the popup is then skipped and the
        // grade adapter gets an empty list.
        if (!Utils.isListEmpty(subjectList) && !Utils.isListEmpty(gradeList)) {
            val gradeId = selectionsBean.gradeBean?.index
            // A SUBJECT_ID extra in the launching intent takes priority over the saved subject,
            // and it wins again on every reload.
            val subjectId = if (bundle?.containsKey("SUBJECT_ID") == true) {
                bundle.getInt("SUBJECT_ID", 0)
            } else {
                selectionsBean.subjectBean?.index
            }

            var subjectSelected = false
            for (i in subjectList.indices) {
                val botUserTypeVoListBean = subjectList[i]
                val indexDto = WrongBookParametersResponse.IndexDto().apply {
                    index = botUserTypeVoListBean.id
                    notes = botUserTypeVoListBean.name
                    // Entries match by id: with subject ids 3, 5, 7 and subjectId 5, the second
                    // entry is marked and subjectPos becomes 1.
                    if (botUserTypeVoListBean.id == subjectId) {
                        selected = true
                        selectionsBean.subjectPos = i
                        selectionsBean.subjectBean = this
                        subjectSelected = true
                    }
                }
                subjectDtoList!!.add(indexDto)
            }

            var gradeSelected = false
            for (i in gradeList!!.indices) {
                val botUserTypeVoListBean = gradeList[i]
                val indexDto = WrongBookParametersResponse.IndexDto().apply {
                    index = botUserTypeVoListBean.id
                    notes = botUserTypeVoListBean.name
                    // A matched grade is only marked selected, and selectionsBean.gradeBean keeps
                    // the object read from storage rather than this list entry.
                    if (botUserTypeVoListBean.id == gradeId) {
                        selected = true
                        gradeSelected = true
                    }
                }
                gradeDtoList!!.add(indexDto)
            }

            // With no match, such as subjectId 9 against ids 3, 5, 7, the first entry is chosen;
            // index 0 exists because both lists were checked as non-empty.
            if (!subjectSelected) {
                subjectDtoList!![0].selected = true
                selectionsBean.subjectBean = subjectDtoList!![0]
                selectionsBean.subjectPos = 0
            }

            if (!gradeSelected) {
                gradeDtoList!![0].selected = true
                selectionsBean.gradeBean = gradeDtoList!![0]
            }
        }
    }

    private fun bindData() {
        val adapter = WrongQuestionTagAdapter(mContext, gradeDtoList)
        flowGrade.setmTagCheckMode(1)
        flowGrade.adapter = adapter
        adapter.notifyDataSetChanged()

        // The listener reports positions, so the first selected position indexes into gradeDtoList
        // to pick the bean.
        flowGrade.setOnTagSelectListener { parent, selectedList ->
            selectionsBean.gradeBean = gradeDtoList?.get(selectedList[0])
        }
    }

    private fun initContentView() {
        val contentView = LayoutInflater.from(mContext).inflate(
            R.layout.layout_complex_selector, contentParent
        )
        val tvCancel = contentView.findViewById<TextView>(R.id.tv_cancel)
        tvCancel.setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_finish).setOnClickListener(this)

        tvSubject = contentView.findViewById(R.id.tv_subject)
        tvSubject.setOnClickListener(this)
        flowGrade = contentView.findViewById(R.id.flow_grade)

        //keeps the drawer locked open once it has been opened
        val layout = contentParent.parent as DrawerLayout
        // Opening the drawer reruns the load and bind steps, which resets the panel to the stored
        // selection.
        layout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerStateChanged(newState: Int) {
                LogUtils.d("onDrawerStateChanged")
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                LogUtils.d("onDrawerSlide")
            }

            override fun onDrawerOpened(drawerView: View) {
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
                onResume()

                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView)
            }

            override fun onDrawerClosed(drawerView: View) {
                LogUtils.d("onDrawerClosed")

                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView)
            }
        })
    }

    /**
     * Repeats the init steps except inflation, so view click listeners stay attached and only the
     * data and popup are rebuilt.
     */
    private fun onResume() {
        initData()
        bindData()
        val toMutableList = subjectDtoList?.toMutableList() ?: mutableListOf()
        initSubjectsOptionsWindow(toMutableList, selectionsBean.subjectPos)
    }

    /**
     * @param dataList  必须是 WrongBookParametersResponse.IndexDto 类型的 或者 必须实现了 OptionsPopupWindow.OptionData 接口的
     */
    private fun initSubjectsOptionsWindow(
        dataList: List<OptionsPopupWindow.OptionData>, selectedPosition: Int
    ) {
        // The list is empty when the source lists were empty, and returning here keeps the index
        // below from reading an empty list.
        if (dataList.isEmpty()) return
        tvSubject.text = dataList[selectedPosition].optionName

        // A new popup replaces the previous one on each call, so the subject click always shows
        // the one built from the latest data.
        subjectsWindow = OptionsPopupWindow()
        subjectsWindow?.init(mContext, dataList.toMutableList(), selectedPosition, SUBJECT_XOFF)
        subjectsWindow?.setCheckStatusColors(intArrayOf(
            ContextCompat.getColor(mContext, R.color.color_333333),
            ContextCompat.getColor(mContext, R.color.color_6ca1ff)
        ))
        subjectsWindow?.setOnItemClickListener { pos: Int, data: OptionsPopupWindow.OptionData ->
            subjectsWindow?.dismiss()
            tvSubject.text = data.optionName
            // Only IndexDto items update the bean; any other OptionData item changes just the
            // label.
            if (data is WrongBookParametersResponse.IndexDto) {
                selectionsBean.subjectBean = data
                selectionsBean.subjectPos = pos
            }
        }
        // Clears the highlight that the subject click sets before it shows the popup.
        subjectsWindow?.setOnDismissListener { tvSubject.isSelected = false }
    }

    override fun onClick(v: View?) {
        val id = v?.id
        val tag = v?.tag
        when (id) {
            R.id.tv_cancel -> {
                selectCallback.onCancel()
            }
            R.id.tv_subject -> {
                // Nothing happens when no popup was built because the subject list was empty.
                subjectsWindow?.let {
                    tvSubject.isSelected = true
                    it.showAsDropDown(tvSubject)
                }
            }
            // Saving comes before onFinish, so the stored JSON matches what the callback receives.
            R.id.tv_finish -> {
                saveSelections()
                selectCallback.onFinish(selectionsBean)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    //保存当前的选择结果
    private fun saveSelections() {
        // The callback runs first and may change the bean before it is serialized.
        selectCallback.onSaveBeforeFinish(selectionsBean)
        saveSelectionsBeanJson()
    }

    private fun saveSelectionsBeanJson() {
        // If serialization throws, json stays null and null is passed to the store.
        var json: String? = null
        try {
            json = Gson().toJson(selectionsBean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        PaperDBManager.saveSelectionsBean(saveKey, json)
    }

    companion object {
        private const val SUBJECT_XOFF = 5
    }
}
