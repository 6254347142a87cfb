/*
 * Builds a drawer filter panel where the user picks one subject from a drop-down and one grade
 * from a tag list. On construction, and each time the drawer opens, the last saved ComplexBean is
 * read back as JSON. It is then matched against the subject and grade lists from BookCityManager
 * to mark the selected items, and bound to the grade tags and to a new subject popup. Taps only
 * change selectionsBean in memory. Finish calls onSaveBeforeFinish, caches the bean under saveKey
 * and then calls onFinish, while cancel only calls onCancel.
 */
package com.xh.abrustu.physics.bookstore.ui.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse.IndexDto
import com.xh.abrustu.math.R
import com.xh.abrustu.physics.bookstore.manager.BookCityManager
import com.xh.abrustu.physics.bookstore.ui.selector.bean.ComplexBean
import com.xh.abrustu.chinese.homepage.conditionselect.WrongQuestionTagAdapter
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.Utils
import com.xh.common.widget.NewFlowTagView
import com.xh.common.widget.OptionsPopupWindow
import com.xh.xhcore.common.http.strategy.LogUtils

/**
 * des：创建UI
 */
class ComplexSelector constructor(context: FragmentActivity, parent: ViewGroup, callback: SelectionsCallback<ComplexBean>) : View.OnClickListener {

    private val mContext: FragmentActivity = context//上下文对象
    private val bundle: Bundle? = context.intent.extras
    private val contentParent: ViewGroup = parent//内容父布局
    private val selectCallback: SelectionsCallback<ComplexBean> = callback//回调

    /**
     * Selections are cached and read back under this key, so the bean stored by finish is the one
     * initData restores.
     */
    private var saveKey = "ComplexSelector"

    private var gradeDtoList: MutableList<IndexDto>? = null //筛选条件实体
    private var subjectDtoList: MutableList<IndexDto>? = null //筛选条件实体

    private var subjectsWindow: OptionsPopupWindow? = null

    var selectionsBean = ComplexBean()//数据选项对象

    private lateinit var tvSubject: TextView//学科
    private lateinit var flowGrade: NewFlowTagView//年级


    /**
     * Views must be inflated before bindData and the popup set-up use flowGrade and tvSubject, and
     * initData must fill the lists and subjectPos before they are bound.
     */
    init {
        initContentView()//初始化视图
        initData()
        bindData()
        initSubjectsOptionsWindow(subjectDtoList?.toMutableList()?:ArrayList(), selectionsBean.subjectPos)
    }

    /**
     * 初始化data
     */
    private fun initData() {
        //查缓存
        val selectionsBeanJson = PaperDBManager.getSelectionsBeanJson(saveKey)
        // A failed parse and a null result both fall back to an empty ComplexBean, so a bad cache
        // still lets the panel open.
        selectionsBean = try {
            Gson().fromJson(
                    selectionsBeanJson,
                    ComplexBean::class.java
            ) ?: ComplexBean()
        } catch (e: Exception) {
            e.printStackTrace()
            ComplexBean()
        }

        // Both lists are rebuilt on every call, so reopening the drawer does not append
        // duplicates.
        subjectDtoList = ArrayList<IndexDto>()
        gradeDtoList = ArrayList<IndexDto>()
        val subjectBeans = BookCityManager.getInstance().subjectList
        val gradeBeans = BookCityManager.getInstance().gradeList


        // If either source list is empty, both DTO lists stay empty and selectionsBean keeps only
        // what was cached, and the subject popup is skipped.
        if (!Utils.isListEmpty(subjectBeans) && !Utils.isListEmpty(gradeBeans)) {
            val lastGradePos = selectionsBean.gradeBean?.index
            // A SUBJECT_ID intent extra overrides the cached subject, and it is applied again on
            // every reopen.
            val lastSubjectPos =
                if (bundle?.containsKey("SUBJECT_ID") == true) bundle?.getInt("SUBJECT_ID", 0) else selectionsBean.subjectBean?.index

            var initSelection = false
            subjectBeans.forEachIndexed() { index, bean ->
                val dto = IndexDto()
                dto.index=bean.id
                dto.notes=bean.name
                // Example: with subject ids 1, 3, 5 and lastSubjectPos 3, the second entry is
                // marked, subjectPos becomes 1 and subjectBean becomes this fresh dto.
                if (bean.id == lastSubjectPos) { //对应条件
                    initSelection = true
                    dto.isSelected = true
                    selectionsBean.subjectPos=index
                    selectionsBean.subjectBean = dto
                }
                subjectDtoList?.add(dto)
            }

            var initGradeSelection = false
            for (bean  in gradeBeans){
                val dto = IndexDto()
                dto.index=bean.id
                dto.notes=bean.name
                // A matching grade only marks its tag, and gradeBean stays the object read from
                // the cache.
                if (bean.id == lastGradePos) { //对应条件
                    initGradeSelection = true
                    dto.isSelected = true
                }
                gradeDtoList?.add(dto)
            }

            if (!initSelection) { //缓存的科目 不在下载 科目中 默认选中第一条
                subjectDtoList?.get(0)?.isSelected = true
                selectionsBean.subjectBean = subjectDtoList?.get(0)
                selectionsBean.subjectPos = 0
            }

            if (!initGradeSelection) { //缓存的年级 不在下载 年级中 默认选中第一条
                gradeDtoList?.get(0)?.isSelected = true
                selectionsBean.gradeBean = gradeDtoList?.get(0)
            }
        }
    }


    /**
     * 初始化数据
     */
    private fun bindData() {
        val adapter = WrongQuestionTagAdapter(mContext, gradeDtoList)
        flowGrade.setmTagCheckMode(1)
        flowGrade.setAdapter(adapter)
        adapter.notifyDataSetChanged()
        // Selected positions index gradeDtoList, and only the first is stored.
        flowGrade.setOnTagSelectListener { _, selectList: List<Int> ->
            selectionsBean.gradeBean = gradeDtoList?.get(selectList[0])
        }
    }

    /**
     * 初始布局
     */
    private fun initContentView() {
        val rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_complex_selector, contentParent)
        rootView.findViewById<TextView>(R.id.tv_cancel).apply {
            setOnClickListener(this@ComplexSelector)
        }
        rootView.findViewById<TextView>(R.id.tv_finish).apply {
            setOnClickListener(this@ComplexSelector)
        }

        tvSubject = rootView.findViewById(R.id.tv_subject)
        tvSubject.setOnClickListener(this)

        flowGrade = rootView.findViewById(R.id.flow_grade)


        // Precondition: contentParent must be a direct child of a DrawerLayout, or this cast
        // throws.
        val drawerLayout = contentParent.parent as DrawerLayout
        drawerLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                LogUtils.d("onDrawerSlide")
            }

            override fun onDrawerOpened(drawerView: View) {
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN) //屏蔽dragLayout中drawerLayout的触控
                // Reopening reloads from the cache, so picks left unsaved by closing without
                // finish are discarded.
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
        initSubjectsOptionsWindow(subjectDtoList?.toMutableList()?:ArrayList(), selectionsBean.subjectPos)
    }


    /**
     * 初始化学科选择pop
     */
    private fun initSubjectsOptionsWindow(dataList: List<OptionsPopupWindow.OptionData>, selectedPosition: Int) {
        // selectedPosition must index dataList, which initData ensures whenever it filled the
        // list.
        if (dataList.isEmpty()) return
        tvSubject.text = dataList[selectedPosition].optionName
        subjectsWindow = OptionsPopupWindow()
        subjectsWindow?.init(mContext, dataList.toMutableList(), selectedPosition, 5)
        subjectsWindow?.setCheckStatusColors(intArrayOf(ContextCompat.getColor(mContext, R.color.color_333333), ContextCompat.getColor(mContext, R.color.color_6ca1ff)))
        subjectsWindow?.setOnItemClickListener { index: Int, data: OptionsPopupWindow.OptionData ->
            subjectsWindow?.dismiss()
            tvSubject.text = data.optionName
            // Only IndexDto items update the bean, and other OptionData just change the label.
            if (data is IndexDto) {
                selectionsBean.subjectBean = data
                selectionsBean.subjectPos = index
            }
        }
        subjectsWindow?.setOnDismissListener { tvSubject.isSelected = false }
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                selectCallback.onCancel()
            }
            R.id.tv_subject -> {
                // Nothing shows if the popup was never built because the subject list was empty.
                subjectsWindow?.let {
                    tvSubject.isSelected = true
                    it.showAsDropDown(tvSubject)
                }
            }
            R.id.tv_finish -> {
                // onSaveBeforeFinish and the cache write both happen before onFinish.
                saveSelections() //保存选项
                selectCallback.onFinish(selectionsBean)
            }
        }
    }

    //发送筛选条件更新的时机 保存选项
    private fun saveSelections() {
        selectCallback.onSaveBeforeFinish(selectionsBean)
        saveSelectionsBeanJson()
    }

    //保存选项
    private fun saveSelectionsBeanJson() {
        // If serialization throws, null is passed on to saveSelectionsBean.
        val selectionsBeanJson = try {
            Gson().toJson(selectionsBean)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        PaperDBManager.saveSelectionsBean(saveKey, selectionsBeanJson)
    }

}
