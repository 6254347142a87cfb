/*
 * Drives a side-drawer filter panel in which the user picks region, stage, subject, grade and
 * textbook version, and reports the result through a SelectionsCallback<PersonalBean>. On
 * construction and on each drawer opening, initData restores the saved PersonalBean and the school
 * address. It then fetches grouped textbook rows or, when offline, uses the copy cached with the
 * school address. buildData turns those rows into a subject → grade → version map and tag lists,
 * bindData loads them into flow tag views, and the tag, subject-popup and address-picker listeners
 * narrow the lists and write the choices back into selectionsBean. Tapping finish stores
 * selectionsBean as JSON and hands it to the callback.
 */
package com.xh.abrustu.math.bookstore.ui.selector

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.xh.abrustu.math.R
import com.xh.abrustu.math.bookstore.ui.selector.bean.PersonalBean
import com.xh.abrustu.chinese.homepage.conditionselect.WrongQuestionTagAdapter
import com.xh.abrustu.networkapi.BookStoreApiImpl
import com.xh.abrustu.networkapi.entity.GroupTextBookRequest
import com.xh.abrustu.networkapi.entity.GroupTextBookResult
import com.xh.abrustu.networkapi.entity.SchoolAddressBean
import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse
import com.xh.common.constants.QuestionTypeMap
import com.xh.common.http.RequestFailBean
import com.xh.common.listener.AbstractOnApiListener
import com.xh.common.managers.PaperDBManager
import com.xh.common.util.CustomToastUtil
import com.xh.common.util.NetWorkUtil
import com.xh.common.util.Utils
import com.xh.common.util.ViewUtils
import com.xh.common.widget.AddressPickerView
import com.xh.common.widget.NewFlowTagView
import com.xh.common.widget.OptionsPopupWindow
import com.xh.xhcore.common.http.strategy.LogUtils

/**
 * The constructor takes the launching intent's extras, which are read for SUBJECT_ID. It inflates
 * the layout into parent and starts loading at once. parent's own parent must be a DrawerLayout,
 * because initContentView casts it to one.
 */
class PersonalSelector(
    context: FragmentActivity,
    parent: ViewGroup,
    callback: SelectionsCallback<PersonalBean>
) : View.OnClickListener {

    /**
     * 筛选回调
     */
    private val selectCallback: SelectionsCallback<PersonalBean>

    /**
     *Fragment或Activity的上下文
     */
    private val mContext: FragmentActivity

    /**
     *Fragment或Activity的bundle
     */
    private val bundle: Bundle?

    /**
     * 外层View
     */
    private val contentParent: ViewGroup

    /**
     * The selection being edited. initData replaces it with the copy saved under saveKey, so
     * choices not confirmed with finish are replaced when the drawer reopens.
     */
    private var selectionsBean = PersonalBean()

    /**
     * School region, stage list and cached textbook rows, read from the key in defaultKey. It
     * supplies the fallback region and is the data source when offline.
     */
    private var schoolAddressBean = SchoolAddressBean()

    private lateinit var addressPickerView: AddressPickerView
    private lateinit var flowPeriod: NewFlowTagView
    private lateinit var flowGrade: NewFlowTagView
    private lateinit var flowVersion: NewFlowTagView

    /**
     * Tag data for stage, subject, grade and version. The adapters hold these same list objects,
     * so the lists are cleared and refilled in place rather than replaced.
     */
    private val stageDtoList: MutableList<WrongBookParametersResponse.IndexDto> = ArrayList()
    private val subjectDtoList: MutableList<WrongBookParametersResponse.IndexDto> = ArrayList()
    private val gradeDtoList: MutableList<WrongBookParametersResponse.IndexDto> = ArrayList()
    private val bookVersionDtoList: MutableList<WrongBookParametersResponse.IndexDto> = ArrayList()

    /**
     * bookRequest keeps the region and stage of the last fetch, and stage and area changes are
     * compared against it. areaCache holds the area shown in the picker before it is committed.
     */
    private val bookRequest = GroupTextBookRequest()
    private val areaCache = GroupTextBookRequest()


    /**
     * 版本数据（用于来回转换数据）
     *
     */
    private val cacheMap: MutableMap<Int, MutableMap<Int, MutableList<Int>>> = LinkedHashMap()

    /**
     * Kept so the grade listener and the subject popup can refresh them. Both are assigned in
     * bindData before any of those listeners can fire.
     */
    private lateinit var tagAdapter1: WrongQuestionTagAdapter
    private lateinit var tagAdapter2: WrongQuestionTagAdapter

    private var subjectsWindow: OptionsPopupWindow? = null

    private lateinit var tvSubjectTitle: TextView
    private lateinit var tvGradeTitle: TextView
    private lateinit var tvVersionTitle: TextView
    private lateinit var tvArea: TextView

    private lateinit var tvSubject: TextView


    private val saveKey = "PersonalSelector"
    private val defaultKey = "schoolAddressDto"

    /**
     * True until the drawer first opens; while it is true, every buildData run reports initFinish.
     */
    private var firstInit: Boolean = true

    /**
     * The views must exist before initData runs, because the offline path binds data
     * synchronously.
     */
    init {
        this.selectCallback = callback
        this.mContext = context
        this.bundle = context.intent.extras
        this.contentParent = parent
        initContentView()
        initData()
    }

    private fun initData() {
        // Missing or unparsable JSON falls back to an empty bean, so later code never sees null.
        selectionsBean = try {
            Gson().fromJson(
                PaperDBManager.getSelectionsBeanJson(saveKey), PersonalBean::class.java
            ) ?: PersonalBean()
        } catch (e: Exception) {
            e.printStackTrace()
            PersonalBean()
        }
        schoolAddressBean = try {
            Gson().fromJson(
                PaperDBManager.read(defaultKey), SchoolAddressBean::class.java
            ) ?: SchoolAddressBean()
        } catch (e: Exception) {
            e.printStackTrace()
            SchoolAddressBean()
        }


        //区域无效时，默认为学校区域信息
        if (selectionsBean.regionName.isEmpty() || !NetWorkUtil.isNetworkAvailable()) {
            selectionsBean.regionName = schoolAddressBean.sProvinceName +
                    " " + schoolAddressBean.sCityName +
                    " " + schoolAddressBean.sCountyName
        }
        // Checked separately from the name. An empty saved districtId replaces all three region
        // codes and the stage with the school's values.
        if (selectionsBean.districtId.isEmpty() || !NetWorkUtil.isNetworkAvailable()) {
            selectionsBean.provinceId = schoolAddressBean.sProvinceCode
            selectionsBean.cityId = schoolAddressBean.sCityCode
            selectionsBean.districtId = schoolAddressBean.sCountyCode
            selectionsBean.stageType = schoolAddressBean.stage
        }


        // Seeds the picker cache with the committed area, so closing the picker without a new pick
        // leaves the district unchanged.
        areaCache.provinceId = selectionsBean.provinceId
        areaCache.cityId = selectionsBean.cityId
        areaCache.districtId = selectionsBean.districtId


        // Offline path: builds from the school's cached rows and returns without a request.
        if (!NetWorkUtil.isNetworkAvailable()) {
            buildData(schoolAddressBean.groupTextBookResultList)
            bindData()

            initSubjectsOptionsWindow(subjectDtoList.toMutableList(), selectionsBean.subjectPos)

            return
        }
        getGroupTextResult(bookRequest)
    }


    /**
     * Every caller passes the bookRequest field itself, so filling it from selectionsBean records
     * what was last requested. onLoading(true) is paired with onLoading(false) in both callbacks.
     */
    private fun getGroupTextResult(bookRequest: GroupTextBookRequest) {
        bookRequest.provinceId = selectionsBean.provinceId
        bookRequest.cityId = selectionsBean.cityId
        bookRequest.districtId = selectionsBean.districtId
        bookRequest.stageType = selectionsBean.stageType

        selectCallback.onLoading(true)
        mContext.let {
            BookStoreApiImpl.getInstance()
                .getGroupTextBooks(bookRequest, object : AbstractOnApiListener<List<GroupTextBookResult>>() {
                    override fun onSuccess(groupTextBookResultList: List<GroupTextBookResult>?) {
                        selectCallback.onLoading(false)
                        buildData(groupTextBookResultList)
                        bindData()
                        initSubjectsOptionsWindow(
                            subjectDtoList.toMutableList(),
                            selectionsBean.subjectPos
                        )
                    }

                    // On failure the lists are built from null. That empties subject, grade and
                    // version so their rows hide, while stages still come from the school data.
                    override fun onError(bean: RequestFailBean?) {
                        selectCallback.onLoading(false)
                        Utils.httpFailed(
                            mContext,
                            bean
                        )
                        buildData(null)
                        bindData()

                        initSubjectsOptionsWindow(
                            subjectDtoList.toMutableList(),
                            selectionsBean.subjectPos
                        )
                    }
                })
        }
    }

    /**
     * Rebuilds every tag list from the given rows and re-derives the subject, grade and version
     * ids and names from the stored positions, clamping positions that no longer fit.
     */
    private fun buildData(groupTextBookResultList: List<GroupTextBookResult>?) {
        // When the school has no stage list, stageDtoList keeps its previous contents.
        schoolAddressBean.stageList?.let {
            stageDtoList.clear()
            it.forEach { stage ->
                val dictionaryData = QuestionTypeMap.getDictionaryData("stage", stage)
                val indexDto = WrongBookParametersResponse.IndexDto()
                if (dictionaryData.id == selectionsBean.stageType) {
                    indexDto.setSelected(true)
                }
                indexDto.notes = dictionaryData.name
                indexDto.index = dictionaryData.id
                stageDtoList.add(indexDto)
            }
        }


        // Groups rows as subject → grade → versions. For example, rows (2,7,1), (2,7,3), (2,8,1)
        // give {2: {7: [1, 3], 8: [1]}}. A repeated row adds a repeated version.
        cacheMap.clear()
        groupTextBookResultList?.forEach { result ->
            val subjectId = result.subjectId
            val gradeId = result.gradeId
            val textBookVersion = result.textBookVersion
            val currentGradeList = cacheMap[subjectId]
            if (currentGradeList == null) {
                val currentVersionList = mutableMapOf<Int, MutableList<Int>>()
                val versionList = mutableListOf<Int>()
                versionList.add(textBookVersion)
                currentVersionList[gradeId] = versionList
                cacheMap[subjectId] = currentVersionList
            } else {
                var currentVersionList = currentGradeList[gradeId]
                // A grade seen for the first time under an existing subject gets a new version
                // list.
                if (currentVersionList == null || currentVersionList.isEmpty()) {
                    currentVersionList = mutableListOf()
                }
                //添加新的版本
                currentVersionList.add(textBookVersion)

                //重新赋值
                currentGradeList[gradeId] = currentVersionList
                cacheMap[subjectId] = currentGradeList
            }
        }

        // 只保留学科id为2的数据
        val separatorList = cacheMap.keys.filter { it ==2}.toMutableList()
        // Because only key 2 is kept, subjectDtoList ends up with at most one entry.
        getDataList("subject", separatorList)
        if (!separatorList.isNullOrEmpty()) {
            // A SUBJECT_ID extra overrides the saved subject when it matches a listed subject. sub
            // counts the position that is stored as subjectPos.
            if (bundle?.containsKey("SUBJECT_ID") == true) {
                val currSubId = bundle.getInt("SUBJECT_ID", 0)
                var sub = 0
                for (dto in subjectDtoList) {
                    if (currSubId == dto.index) {
                        selectionsBean.subjectId = dto.index
                        selectionsBean.subjectName = dto.notes
                        selectionsBean.subjectPos = sub
                        break
                    }
                    sub++
                }
            }
            // A saved position may exceed the new list. For example, subjectPos 3 with one subject
            // becomes 0, which keeps the index below valid.
            if (selectionsBean.subjectPos >= subjectDtoList.size) {
                selectionsBean.subjectPos = 0
            }
            val indexDto = subjectDtoList[selectionsBean.subjectPos]
            indexDto.setSelected(true)
            selectionsBean.subjectId = indexDto.index
            selectionsBean.subjectName = indexDto.notes
        }

        //过滤出：当前学科的年级
        val currentVersionList2 = cacheMap[selectionsBean.subjectId]
        val separatorList2 =
            currentVersionList2?.keys?.toMutableList()
        // Grades come from the selected subject's inner map. An unknown subject yields null and
        // therefore an empty grade list.
        getDataList("grade", separatorList2)
        if (!separatorList2.isNullOrEmpty()) {
            if (selectionsBean.gradePos >= gradeDtoList.size) {
                selectionsBean.gradePos = 0
            }

            val indexDto = gradeDtoList[selectionsBean.gradePos]
            indexDto.setSelected(true)
            selectionsBean.gradeId = indexDto.index
            selectionsBean.gradeName = indexDto.notes
        }


        //过滤出：当前学科年级对应的教材版本Id列表
        val currentVersionList3 = cacheMap[selectionsBean.subjectId]
        // Versions are looked up under the grade just chosen, so this must run after the grade
        // block.
        val versionList = currentVersionList3?.get(selectionsBean.gradeId)
        getDataList("textBookVersion", versionList)
        if (!versionList.isNullOrEmpty()) {
            if (selectionsBean.bookVersionPos >= bookVersionDtoList.size) {
                selectionsBean.bookVersionPos = 0
            }
            val indexDto = bookVersionDtoList[selectionsBean.bookVersionPos]
            indexDto.setSelected(true)
            selectionsBean.bookVersion = indexDto.index
            selectionsBean.bookVersionName = indexDto.notes
        }
        // Reports the first completed build. Stage or area changes made before the drawer first
        // opens also trigger it.
        if (firstInit) {
            selectCallback.initFinish(selectionsBean)
        }
    }

    //table 代表  学科(subject)，年级（grade）, 教材版本(textBookVersion)
    private fun getDataList(table: String, dataList: MutableList<Int>?) {
        // Clearing comes first, so a null dataList leaves the table's list empty. An unknown table
        // name adds nothing.
        when (table) {
            "subject" -> subjectDtoList.clear()
            "grade" -> gradeDtoList.clear()
            "textBookVersion" -> bookVersionDtoList.clear()
        }
        if (dataList == null) return
        // Sorts in place. For versions, this reorders the list stored inside cacheMap; the grade
        // and subject key lists are copies.
        dataList.sort() // 列表传过来为乱序，这里需要进行排序
        for (id in dataList) {
            val dictionaryData = QuestionTypeMap.getDictionaryData(table, id)
            val indexDto = WrongBookParametersResponse.IndexDto()
            indexDto.index = dictionaryData.id
            indexDto.notes = dictionaryData.name
            when (table) {
                "subject" -> {
                    subjectDtoList.add(indexDto)
                }
                "grade" -> {
                    gradeDtoList.add(indexDto)
                }
                "textBookVersion" -> {
                    bookVersionDtoList.add(indexDto)
                }
            }
        }
    }

    /**
     * Shows the grade and version rows only when their lists are non-empty, fills the region
     * label, and creates fresh adapters and listeners on every call.
     */
    private fun bindData() {
        flowGrade.visibility = View.VISIBLE
        tvGradeTitle.visibility = View.VISIBLE
        if (gradeDtoList.isEmpty()) {
            flowGrade.visibility = View.GONE
            tvGradeTitle.visibility = View.GONE
        }
        flowVersion.visibility = View.VISIBLE
        tvVersionTitle.visibility = View.VISIBLE
        if (bookVersionDtoList.isEmpty()) {
            flowVersion.visibility = View.GONE
            tvVersionTitle.visibility = View.GONE
        }
        tvArea.text = selectionsBean.regionName


        val tagAdapter0 = WrongQuestionTagAdapter(mContext, stageDtoList)
        flowPeriod.setmTagCheckMode(1)
        flowPeriod.setAdapter(tagAdapter0)
        tagAdapter0.notifyDataSetChanged()
        // set[0] is the tapped position. A fetch runs only when the stage differs from the last
        // requested one, so tapping the current stage again does nothing.
        flowPeriod.setOnTagSelectListener { _, set ->
            if (set?.isNotEmpty() == true) {
                val indexDto = tagAdapter0.list[set[0]]
                if (bookRequest.stageType != indexDto.index) {
                    selectionsBean.stageType = indexDto.index
                    getGroupTextResult(bookRequest)
                }
            }
        }

        tagAdapter1 = WrongQuestionTagAdapter(mContext, gradeDtoList)
        flowGrade.setmTagCheckMode(1)
        flowGrade.setAdapter(tagAdapter1)
        tagAdapter1.notifyDataSetChanged()
        // Choosing a grade rebuilds the versions from cacheMap without a request and preselects
        // the first version at position 0.
        flowGrade.setOnTagSelectListener { _, set ->
            if (set?.isNotEmpty() == true) {
                val subjectId = selectionsBean.subjectId
                //筛选出当前的年级
                val i = set[0]
                val gradeDto = gradeDtoList[i]
                selectionsBean.gradeId = gradeDto.index
                selectionsBean.gradeName = gradeDto.notes
                selectionsBean.gradePos = i
                //筛选出当前年级的教材版本
                val currentVersionList = cacheMap[subjectId]
                val versionList = currentVersionList?.get(gradeDto.index)
                getDataList("textBookVersion", versionList)
                if (bookVersionDtoList.size > 0) {
                    val versionDto = bookVersionDtoList[0]
                    versionDto.setSelected(true)
                    selectionsBean.bookVersion = versionDto.index
                    selectionsBean.bookVersionName = versionDto.notes
                    selectionsBean.bookVersionPos = 0
                }
                // The same list object as before; reassigning it and notifying redraws the version
                // tags.
                tagAdapter2.list = bookVersionDtoList
                tagAdapter2.notifyDataSetChanged()
            }
        }

        tagAdapter2 = WrongQuestionTagAdapter(mContext, bookVersionDtoList)
        flowVersion.setmTagCheckMode(1)
        flowVersion.setAdapter(tagAdapter2)
        tagAdapter2.notifyDataSetChanged()
        // Stores the tapped version and its position so buildData can restore it after a reload.
        flowVersion.setOnTagSelectListener { _, set ->
            if (set?.isNotEmpty() == true) {
                //筛选出当前的版本
                val i = set[0]
                val versionDto = bookVersionDtoList[i]
                selectionsBean.bookVersion = versionDto.index
                selectionsBean.bookVersionName = versionDto.notes
                selectionsBean.bookVersionPos = i
            }
        }
    }

    private fun initContentView() {
        // With a non-null root, inflate attaches the layout and returns contentParent, so the
        // lookups below search that parent.
        val view: View =
            LayoutInflater.from(mContext).inflate(R.layout.layout_personal_selector, contentParent)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_finish).setOnClickListener(this)
        val tvArea1: TextView = view.findViewById(R.id.tv_area)
        tvArea = tvArea1
        addressPickerView = AddressPickerView(mContext)
        // A pick only updates the label and areaCache; nothing is committed to selectionsBean
        // until the picker closes.
        addressPickerView.setOnSelectChangeListener { regionName: String, provinceId: String, cityId: String, countyId: String ->
            tvArea.text = regionName
            areaCache.provinceId = provinceId
            areaCache.cityId = cityId
            areaCache.districtId = countyId
            areaCache.setRegionName(regionName)
        }
        addressPickerView.setOnDismissListener { o: Any? ->
            tvArea.setCompoundDrawablesWithIntrinsicBounds(
                null, null, Utils.getDrawable(
                    mContext,
                    R.mipmap.ic_unfold_up
                ), null
            )
            // Commits the picked area and refetches only when the district differs from the
            // district of the last request.
            if (bookRequest.districtId != areaCache.districtId) {
                selectionsBean.provinceId = areaCache.provinceId
                selectionsBean.cityId = areaCache.cityId
                selectionsBean.districtId = areaCache.districtId
                selectionsBean.regionName = areaCache.regionName
                getGroupTextResult(bookRequest)
            }
        }

        // Toggles the picker: a tap while it is showing closes it; otherwise the arrow flips and
        // the picker opens at the current district.
        tvArea.setOnClickListener { v: View? ->
            if (addressPickerView.isShowing) {
                addressPickerView.dismiss()
                return@setOnClickListener
            }
            tvArea.setCompoundDrawablesWithIntrinsicBounds(
                null, null, Utils.getDrawable(
                    mContext,
                    R.mipmap.ic_unfold_down
                ), null
            )
            val districtId = selectionsBean.districtId
            val layoutAddressPick: FrameLayout =
                view.findViewById(R.id.layout_address_pick)
            // Positioning happens before show so the dialog opens in place.
            setDialogLocation(layoutAddressPick)
            addressPickerView.show(districtId)
        }
        tvSubject = view.findViewById(R.id.tv_subject)
        tvSubjectTitle = view.findViewById(R.id.tv_subject_title)
        val flowPeriod1: NewFlowTagView = view.findViewById(R.id.flow_period)
        flowPeriod = flowPeriod1
        tvGradeTitle = view.findViewById(R.id.tv_grade_title)
        val flowGrade1: NewFlowTagView = view.findViewById(R.id.flow_grade)
        flowGrade = flowGrade1
        tvVersionTitle = view.findViewById(R.id.tv_version_title)
        val flowVersion1: NewFlowTagView = view.findViewById(R.id.flow_version)
        flowVersion = flowVersion1
        // Throws ClassCastException unless contentParent sits directly inside a DrawerLayout.
        val layout = contentParent.parent as DrawerLayout
        layout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                LogUtils.d("onDrawerSlide")
            }

            override fun onDrawerOpened(drawerView: View) {
                //禁用手势滑动
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
                this@PersonalSelector.onResume()
            }

            override fun onDrawerClosed(drawerView: View) {
                LogUtils.d("onDrawerClosed")
                // Closing the drawer also closes the address picker so it does not stay on screen.
                val addressSelector = addressPickerView
                if (addressSelector.isShowing) {
                    addressSelector.dismiss()
                }
            }

            override fun onDrawerStateChanged(newState: Int) {
                LogUtils.d("onDrawerStateChanged")
            }
        })
    }

    /**
     * Anchors the address dialog to the top right, below topAnchor and right-aligned near tvArea.
     * It returns early when the selector has no dialog.
     */
    private fun setDialogLocation(topAnchor: View) {
        val dialog = addressPickerView.addressSelector.dialog ?: return
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        var statusBarHeight = ViewUtils.getStatusBarHeight(mContext)
        // Falls back to dp_38 when the reported status bar height is 0.
        if (statusBarHeight == 0) {
            statusBarHeight = mContext.resources.getDimension(R.dimen.dp_38).toInt()
        }
        val location = IntArray(2)
        tvArea.getLocationOnScreen(location)
        // Distance from the screen's right edge to tvArea's right edge plus dp_6. For example,
        // width 1200, x 900, view width 200 and dp_6 = 6 give 94.
        params.rightMargin =
            Utils.getScreenWidth(mContext) - (location[0] + tvArea.width + mContext.resources.getDimension(
                R.dimen.dp_6
            ).toInt())
        topAnchor.getLocationOnScreen(location)
        // Screen y of the anchor minus the status bar height, for use inside the dialog window.
        params.topMargin = location[1] - statusBarHeight
        addressPickerView.addressSelector.dialogContainerLayout.layoutParams = params
        //设置筛选地址弹框的显示位置
        val window = dialog.window
        window?.setGravity(Gravity.END or Gravity.TOP)
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        dialog.window?.setDimAmount(0f)
    }

    /**
     * Runs on each drawer opening. Clearing firstInit first stops reloads from calling initFinish,
     * then everything is rebuilt from saved state.
     */
    private fun onResume() {
        firstInit = false

        initData()
    }

    /**
     * selectSubIndex must be a valid index into dtoList. Callers pass subjectPos, which buildData
     * has already clamped, and an empty list hides the subject row before any indexing. A new
     * popup is built on every call.
     */
    private fun initSubjectsOptionsWindow(
        dtoList: List<OptionsPopupWindow.OptionData>,
        selectSubIndex: Int
    ) {
        tvSubject.visibility = View.VISIBLE
        tvSubjectTitle.visibility = View.VISIBLE
        if (dtoList.isEmpty()) {
            tvSubject.visibility = View.GONE
            tvSubjectTitle.visibility = View.GONE
            return
        }
        tvSubject.text = dtoList[selectSubIndex].optionName
        subjectsWindow = OptionsPopupWindow()
        subjectsWindow?.init(mContext, dtoList.toMutableList(), selectSubIndex, 5)
        subjectsWindow?.setCheckStatusColors(
            intArrayOf(
                ContextCompat.getColor(mContext, R.color.color_333333),
                ContextCompat.getColor(mContext, R.color.color_6ca1ff)
            )
        )

        // Choosing a subject rebuilds the grades from cacheMap, preselects the first grade, and
        // resets gradePos to 0.
        subjectsWindow?.setOnItemClickListener { position: Int, data: OptionsPopupWindow.OptionData ->
            subjectsWindow?.dismiss()
            tvSubject.text = data.optionName
            if (data is WrongBookParametersResponse.IndexDto) {
                val indexDto = data


                selectionsBean.subjectId = indexDto.index
                selectionsBean.subjectName = indexDto.notes
                selectionsBean.subjectPos = position

                //改变年级列表
                val subjectId = selectionsBean.subjectId
                val currentVersionList = cacheMap[subjectId]
                val separatorList = currentVersionList?.keys?.toMutableList()
                getDataList("grade", separatorList)
                if (gradeDtoList.size > 0) {
                    val gradeDto = gradeDtoList[0]
                    gradeDto.setSelected(true)
                    selectionsBean.gradeId = gradeDto.index
                    selectionsBean.gradeName = gradeDto.notes
                    selectionsBean.gradePos = 0
                    tagAdapter1.list = gradeDtoList
                    tagAdapter1.notifyDataSetChanged()

                    //改变版本列表
                    if (bookVersionDtoList.size > 0) {
                        val currentVersionList1 = cacheMap[subjectId]
                        val versionList = currentVersionList1?.get(
                            gradeDto.index
                        )
                        getDataList("textBookVersion", versionList)
                        val versionDto = bookVersionDtoList[0]
                        versionDto.setSelected(true)
                        selectionsBean.bookVersion = versionDto.index
                        selectionsBean.bookVersionName = versionDto.notes
                        selectionsBean.bookVersionPos = 0
                        tagAdapter2.list = bookVersionDtoList
                        tagAdapter2.notifyDataSetChanged()
                    }
                }
            }
        }
        // Restores the arrow when the popup closes.
        subjectsWindow?.setOnDismissListener {
            tvSubject.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                Utils.getDrawable(mContext, R.mipmap.ic_unfold_up),
                null
            )
        }

    }

    fun getSelectionsBean(): PersonalBean {
        return selectionsBean
    }

    /**
     * Replaces the bean in use without rebinding any views.
     */
    fun setSelectionsBean(selectionsBean: PersonalBean) {
        this.selectionsBean = selectionsBean
    }

    fun getSchoolAddressBean(): SchoolAddressBean {
        return schoolAddressBean
    }

    /**
     * Replaces the school data in use; it takes effect at the next initData or buildData run.
     */
    fun setSchoolAddressBean(schoolAddressBean: SchoolAddressBean) {
        this.schoolAddressBean = schoolAddressBean
    }

    /**
     * Cancel only notifies the callback; finish validates, saves and then notifies.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.xh.abrutchrank.R.id.tv_cancel -> selectCallback.onCancel()
            R.id.tv_finish -> {
                // Finishing needs a subject, a grade and a version; otherwise a toast is shown and
                // nothing is saved.
                if (subjectDtoList.size == 0 || gradeDtoList.size == 0 || bookVersionDtoList.size == 0) {
                    CustomToastUtil.showToast("没有教材版本信息")
                    return
                }
                saveSelections()
                selectCallback.onFinish(selectionsBean)
            }
        }
    }

    private fun saveSelections() {
        // The callback receives the same object that is serialized next, so changes it makes to
        // the bean are persisted.
        selectCallback.onSaveBeforeFinish(selectionsBean)
        // 保存筛选数据到数据库
        saveSelectionsBeanJson()
    }

    private fun saveSelectionsBeanJson() {

        // A serialization failure passes null to saveSelectionsBean under saveKey.
        val json = try {
            Gson().toJson(selectionsBean)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        PaperDBManager.saveSelectionsBean(
            saveKey, json
        )
    }


}
