/*
 * Runs a filter panel inside a DrawerLayout where the user picks a region, a school stage, a
 * subject, a grade and a textbook version, and hands the result to a SelectionsCallback.
 * Construction inflates the layout and wires the listeners. initData then restores the last saved
 * PersonalBean from PaperDBManager and fills gaps from the stored school address. Offline, it
 * builds the options from that address's cached textbook groups; otherwise it fetches them through
 * BookStoreApiImpl. Every load runs buildData, which turns the rows into a subject → grade →
 * version map and the option lists, then bindData and initSubjectsOptionsWindow to render them.
 * Opening the drawer reloads from storage, and only the finish button persists the selection.
 */
package com.xh.abrustu.chinesebasic.bookstore.ui.selector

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.xh.abrustu.math.R
import com.xh.abrustu.chinesebasic.bookstore.ui.selector.bean.PersonalBean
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
 * 我的教材教辅筛选
 */
internal class PersonalSelector(
    context: FragmentActivity,
    parent: ViewGroup,
    callback: SelectionsCallback<PersonalBean>
) : View.OnClickListener {

    /**
     * Current selection shown in the panel. It is restored in initData, edited by every listener,
     * and written back as JSON only on finish. Its stored positions (subjectPos, gradePos,
     * bookVersionPos) index the sorted option lists and are reset to 0 when out of range.
     */
    var selectionsBean: PersonalBean = PersonalBean()

    /**
     * Stored school address read under defaultKey. It supplies the fallback region and stage and
     * the stage tag list. When offline it also supplies the textbook groups used in place of a
     * network result.
     */
    var schoolAddressBean: SchoolAddressBean = SchoolAddressBean()


    private val selectCallback: SelectionsCallback<PersonalBean> = callback

    private val mContext = context
    /**
     * Extras of the hosting Activity's intent. buildData reads an optional SUBJECT_ID from them to
     * preselect a subject; a null bundle just skips that step.
     */
    private val bundle = mContext.intent.extras

    /**
     * Container the layout is inflated into. Its own parent must be a DrawerLayout, because
     * initContentView casts it and would throw otherwise.
     */
    private val contentParent: ViewGroup = parent

    private lateinit var tvArea: TextView
    private lateinit var addressPickerView: AddressPickerView
    private lateinit var tvSubjectTitle: TextView
    private lateinit var tvSubject: TextView
    private lateinit var flowPeriod: NewFlowTagView
    private lateinit var tvGradeTitle: TextView
    private lateinit var flowGrade: NewFlowTagView
    private lateinit var tvVersionTitle: TextView
    private lateinit var flowVersion: NewFlowTagView
    /**
     * Created anew on every initSubjectsOptionsWindow call that has subjects, and stays null while
     * no subject list has been built.
     */
    private var subjectsWindow: OptionsPopupWindow? = null

    /**
     * Adapters for the grade and version rows. They are kept as fields because the subject and
     * grade listeners give them rebuilt lists and refresh them.
     */
    private lateinit var tagAdapter1: WrongQuestionTagAdapter
    private lateinit var tagAdapter2: WrongQuestionTagAdapter

    /**
     * Option lists for the stage, subject, grade and version rows. Each is cleared and refilled in
     * place by buildData or getDataList rather than replaced.
     */
    private val stageDtoList = mutableListOf<WrongBookParametersResponse.IndexDto>()
    private val subjectDtoList = mutableListOf<WrongBookParametersResponse.IndexDto>()
    private val gradeDtoList = mutableListOf<WrongBookParametersResponse.IndexDto>()
    private val bookVersionDtoList = mutableListOf<WrongBookParametersResponse.IndexDto>()

    /**
     * Parameters of the most recent request. getGroupTextResult copies selectionsBean into it, and
     * the stage and address listeners compare against it to decide whether a new request is
     * needed.
     */
    private val bookRequest = GroupTextBookRequest()
    /**
     * Address chosen in the picker but not yet applied. It is copied into selectionsBean only when
     * the picker is dismissed with a district different from the last request's.
     */
    private val areaCache = GroupTextBookRequest()
    /**
     * Maps subjectId → (gradeId → textbook versions) and is rebuilt from each result in buildData.
     * Example: rows (1,7,2), (1,7,3), (1,8,2) as (subject, grade, version) give {1: {7: [2,3], 8:
     * [2]}}.
     */
    private var cacheMap = mutableMapOf<Int, MutableMap<Int, MutableList<Int>?>>()

    /**
     * PaperDBManager key under which the selection JSON is read and saved.
     */
    private var saveKey = "PersonalSelector"
    /**
     * PaperDBManager key of the stored school address JSON.
     */
    private val defaultKey = "schoolAddressDto"
    /**
     * True until the drawer is first opened. While it is true, each buildData reports the resolved
     * selection through initFinish.
     */
    private var firstInit = true

    /**
     * Views must be bound before initData, since its offline path calls bindData synchronously.
     */
    init {
        initContentView()
        initData()
    }

    private fun initData() {
        val selectionsBeanJson = PaperDBManager.getSelectionsBeanJson(saveKey)

        // A missing or malformed saved JSON falls back to an empty PersonalBean. Gson returns null
        // for empty input, hence the elvis.
        selectionsBean = try {
            Gson().fromJson(selectionsBeanJson, PersonalBean::class.java)
                ?: PersonalBean()
        } catch (e: Exception) {
            e.printStackTrace()
            PersonalBean()
        }

        val schoolBookJson = PaperDBManager.read(defaultKey)
        schoolAddressBean = try {
            Gson().fromJson(schoolBookJson, SchoolAddressBean::class.java)
                ?: SchoolAddressBean()
        } catch (e: Exception) {
            e.printStackTrace()
            SchoolAddressBean()
        }
        // 如果没有地址则以学校信息bean显示并赋值
        if (selectionsBean.regionName.isEmpty() || !NetWorkUtil.isNetworkAvailable()) {
            // Offline, the saved region is always replaced by the school's address, even if one
            // was saved. The label is province, city and county joined by single spaces.
            selectionsBean.regionName =
                "${schoolAddressBean.sProvinceName} ${schoolAddressBean.sCityName} ${schoolAddressBean.sCountyName}"
        }
        // 如果地址code为空则赋值
        if (selectionsBean.districtId.isEmpty() || !NetWorkUtil.isNetworkAvailable()) {
            // Offline also overrides the stage, so the options match the school's cached textbook
            // groups rather than a previously chosen stage.
            selectionsBean.provinceId = schoolAddressBean.sProvinceCode
            selectionsBean.cityId = schoolAddressBean.sCityCode
            selectionsBean.districtId = schoolAddressBean.sCountyCode
            selectionsBean.stageType = schoolAddressBean.stage
        }

        // Seeds the picker's staging copy with the effective address, so areaCache starts from the
        // current selection on every load.
        areaCache.provinceId = selectionsBean.provinceId
        areaCache.cityId = selectionsBean.cityId
        areaCache.districtId = selectionsBean.districtId

        // Offline, options come from the school address's stored groups and no request is sent.
        // The same three steps run as in the request callbacks.
        if (!NetWorkUtil.isNetworkAvailable()) {
            buildData(schoolAddressBean.groupTextBookResultList)
            bindData()
            initSubjectsOptionsWindow(
                subjectDtoList.toMutableList(),
                selectionsBean.subjectPos
            )
            return
        }
        getGroupTextResult(bookRequest)
    }

    /**
     * Copies the current address and stage into bookRequest (callers always pass the bookRequest
     * field), shows loading and requests the textbook groups. Both outcomes rebuild the panel. On
     * error, buildData(null) leaves the subject, grade and version lists empty, which hides those
     * rows and blocks finish.
     */
    private fun getGroupTextResult(bookRequest: GroupTextBookRequest) {
        bookRequest.provinceId = selectionsBean.provinceId
        bookRequest.cityId = selectionsBean.cityId
        bookRequest.districtId = selectionsBean.districtId
        bookRequest.stageType = selectionsBean.stageType

        selectCallback.onLoading(true)
        BookStoreApiImpl.getInstance().getGroupTextBooks(
            bookRequest,
            object : AbstractOnApiListener<MutableList<GroupTextBookResult>>() {

                override fun onSuccess(data: MutableList<GroupTextBookResult>?) {
                    selectCallback.onLoading(false)
                    buildData(data)
                    bindData()
                    initSubjectsOptionsWindow(
                        subjectDtoList.toMutableList(),
                        selectionsBean.subjectPos
                    )
                }

                override fun onError(bean: RequestFailBean?) {
                    selectCallback.onLoading(false)
                    Utils.httpFailed(mContext, bean)
                    buildData(null)
                    bindData()
                    initSubjectsOptionsWindow(
                        subjectDtoList.toMutableList(),
                        selectionsBean.subjectPos
                    )
                }
            }
        )
    }

    /**
     *  整理数据到小分类列表，组成下一级获取列表
     */
    private fun buildData(groupTextBookResultList: MutableList<GroupTextBookResult>?) {

        // Stage tags come only from the school address, not from the response. The tag whose
        // dictionary id equals selectionsBean.stageType is preselected. If stageList is null, the
        // previous stage list is kept.
        schoolAddressBean.stageList?.let {
            stageDtoList.clear()
            for (i in it) {
                val dictionaryData = QuestionTypeMap.getDictionaryData("stage", i)
                val indexDto = WrongBookParametersResponse.IndexDto()

                if (dictionaryData.id == selectionsBean.stageType) {
                    indexDto.selected = true
                }
                indexDto.notes = dictionaryData.name
                indexDto.index = dictionaryData.id
                stageDtoList.add(indexDto)
            }
        }

        // The first row of a subject creates its grade map. Later rows append their version to
        // that grade's list, creating the list when it is absent or empty. Repeated rows add
        // repeated versions.
        cacheMap.clear()
        groupTextBookResultList?.let {

            for (result in groupTextBookResultList) {

                val subjectId = result.subjectId
                val gradeId = result.gradeId
                val textBookVersion = result.textBookVersion

                var versionList = cacheMap[subjectId]
                if (versionList == null) {
                    versionList = mutableMapOf()
                    val gradeList = mutableListOf<Int>()
                    gradeList.add(textBookVersion)
                    versionList[gradeId] = gradeList
                    cacheMap[subjectId] = versionList
                } else {
                    val gradeList = versionList[gradeId]
                    versionList[gradeId] =
                        if (gradeList == null || gradeList.isEmpty()) mutableListOf() else gradeList
                    versionList[gradeId]!!.add(textBookVersion)
                    cacheMap[subjectId] = versionList
                }

            }
        }

        // 科目列表
        val subjectIds =
            cacheMap.keys
                .filter { it == 1 }
                .toMutableList()

        // The filter above keeps only subject key 1, so the subject list holds at most one entry.
        getDataList("subject", subjectIds)
        // 初始显示科目，优先使用页面传入的科目
        if (subjectIds.isNotEmpty()) {

            // A SUBJECT_ID extra overrides the saved subject when it matches a listed subject. An
            // unmatched id leaves the saved position in place.
            if (bundle?.containsKey("SUBJECT_ID") == true) {
                val subjectId = bundle.getInt("SUBJECT_ID", 0)
                for ((index, indexDto) in subjectDtoList.withIndex()) {
                    if (subjectId == indexDto.index) {
                        selectionsBean.subjectId = indexDto.index
                        selectionsBean.subjectName = indexDto.notes
                        selectionsBean.subjectPos = index
                        break
                    }
                }
            }
            // 范围限制下，防止数据改变时越界
            if (selectionsBean.subjectPos >= subjectDtoList.size) {
                selectionsBean.subjectPos = 0
            }
            // Example: with a saved subjectPos of 3 and one listed subject, the position is reset
            // to 0 and that subject becomes the selection.
            subjectDtoList[selectionsBean.subjectPos].selected = true
            selectionsBean.subjectId = subjectDtoList[selectionsBean.subjectPos].index
            selectionsBean.subjectName = subjectDtoList[selectionsBean.subjectPos].notes
        }

        // 根据科目请求年级数据并初始选择
        val gradeIds = (cacheMap[selectionsBean.subjectId])?.keys?.toMutableList()
        // The grade keys are copied by toMutableList, so the sort in getDataList does not touch
        // the map. If the subject is absent from cacheMap, the grade list ends up empty and the
        // saved grade fields are left as they were.
        getDataList("grade", gradeIds)

        if (!gradeIds.isNullOrEmpty()) {
            if (selectionsBean.gradePos >= gradeDtoList.size) {
                selectionsBean.gradePos = 0
            }
            // As with subjects, gradePos is reused from storage, so after the data changes it may
            // point at a different grade than before.
            gradeDtoList[selectionsBean.gradePos].selected = true
            selectionsBean.gradeId = gradeDtoList[selectionsBean.gradePos].index
            selectionsBean.gradeName = gradeDtoList[selectionsBean.gradePos].notes
        }


        // 根据年级请求教材版本数据并初始显示
        val bookVerIds = cacheMap[selectionsBean.subjectId]?.get(selectionsBean.gradeId)
        // Unlike the grade keys, this passes the list stored in cacheMap itself, so getDataList's
        // sort reorders the cached versions in place. The lookup uses the grade resolved just
        // above.
        getDataList("textBookVersion", bookVerIds)

        if (!bookVerIds.isNullOrEmpty()) {
            if (selectionsBean.bookVersionPos >= bookVersionDtoList.size) {
                selectionsBean.bookVersionPos = 0
            }
            bookVersionDtoList[selectionsBean.bookVersionPos].selected = true
            selectionsBean.bookVersion = bookVersionDtoList[selectionsBean.bookVersionPos].index
            selectionsBean.bookVersionName = bookVersionDtoList[selectionsBean.bookVersionPos].notes
        }

        // Reported only before the first drawer opening; later reloads triggered from onResume
        // stay silent.
        if (firstInit) {
            selectCallback.initFinish(selectionsBean)
        }
    }

    /**
     * Clears the list named by type, then sorts the given ids ascending in place. It appends one
     * IndexDto per id, carrying the dictionary's id and name. A null list leaves the target empty,
     * and an unknown type clears nothing and adds nothing.
     */
    private fun getDataList(type: String, dataList: MutableList<Int>?) {
        when (type) {
            "subject" -> {
                subjectDtoList.clear()
            }
            "grade" -> {
                gradeDtoList.clear()
            }
            "textBookVersion" -> {
                bookVersionDtoList.clear()
            }
        }

        if (dataList == null) {
            return
        }
        dataList.sort()

        for (i in dataList) {
            val dictionaryData = QuestionTypeMap.getDictionaryData(type, i)
            val indexDto = WrongBookParametersResponse.IndexDto()
            indexDto.index = dictionaryData.id
            indexDto.notes = dictionaryData.name
            when (type) {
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
     *  初始数据显示
     */
    private fun bindData() {

        // Rows are made visible first and hidden again when their list is empty, so a later load
        // that has data brings hidden rows back.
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

        // 设置地址
        tvArea.text = selectionsBean.regionName
        // 设置学段
        val tagAdapter = WrongQuestionTagAdapter(mContext, stageDtoList)
        // A new stage adapter and listener are installed on every bind, replacing the previous
        // ones.
        flowPeriod.setmTagCheckMode(1)
        flowPeriod.adapter = tagAdapter
        tagAdapter.notifyDataSetChanged()
        flowPeriod.setOnTagSelectListener { view, selectPosSet ->
            if (!selectPosSet.isNullOrEmpty()) {
                // Only the first selected position is used.
                val index = selectPosSet.iterator().next()
                val indexDto = tagAdapter.list[index]
                // 学段不同就重新请求数据
                val parentKey = indexDto.index
                // bookRequest.stageType holds the stage of the last request. Re-tapping that stage
                // sends nothing, while any other stage refetches with the new stage and the
                // unchanged address.
                val requestParentKey = bookRequest.stageType
                if (parentKey == null || requestParentKey != parentKey) {
                    selectionsBean.stageType = indexDto.index
                    getGroupTextResult(bookRequest)
                }
            }
        }

        // 显示年级
        tagAdapter1 = WrongQuestionTagAdapter(mContext, gradeDtoList)
        // A grade tap records the grade and rebuilds the version list for the current subject and
        // that grade. It then preselects the first version.
        flowGrade.setmTagCheckMode(1)
        flowGrade.adapter = tagAdapter1
        tagAdapter1.notifyDataSetChanged()
        flowGrade.setOnTagSelectListener { view, selectPosSet ->
            if (!selectPosSet.isNullOrEmpty()) {

                val subjectId = selectionsBean.subjectId

                val index = selectPosSet.iterator().next()
                val indexDto = gradeDtoList[index]

                selectionsBean.gradeId = indexDto.index
                selectionsBean.gradeName = indexDto.notes
                selectionsBean.gradePos = index

                val textBookVerIds = (cacheMap[subjectId])?.get(indexDto.index)

                getDataList("textBookVersion", textBookVerIds)
                // 默认选择第一个版本
                if (bookVersionDtoList.size > 0) {
                    val indexDto0 = bookVersionDtoList[0]
                    indexDto0.selected = true
                    selectionsBean.bookVersion = indexDto0.index
                    selectionsBean.bookVersionName = indexDto0.notes
                    selectionsBean.bookVersionPos = 0
                }
                // tagAdapter2 is assigned further down in this method. This listener only runs on
                // later taps, by which time it is set.
                tagAdapter2.list = bookVersionDtoList
                tagAdapter2.notifyDataSetChanged()
            }
        }

        tagAdapter2 = WrongQuestionTagAdapter(mContext, bookVersionDtoList)
        flowVersion.setmTagCheckMode(1)
        flowVersion.adapter = tagAdapter2
        tagAdapter2.notifyDataSetChanged()
        // A version tap only records the choice; no other list depends on it.
        flowVersion.setOnTagSelectListener { view, selectPosSet ->
            if (!selectPosSet.isNullOrEmpty()) {
                val index = selectPosSet.iterator().next()
                val indexDto = bookVersionDtoList[index]

                selectionsBean.bookVersion = indexDto.index
                selectionsBean.bookVersionName = indexDto.notes
                selectionsBean.bookVersionPos = index
            }
        }
    }


    /**
     * Inflates the layout directly into contentParent and wires the cancel and finish buttons, the
     * address picker and the drawer listener.
     */
    private fun initContentView() {
        val contentView =
            LayoutInflater.from(mContext).inflate(R.layout.layout_personal_selector, contentParent)

        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_finish).setOnClickListener(this)

        tvArea = contentView.findViewById(R.id.tv_area)

        addressPickerView = AddressPickerView(mContext).apply {
            // A pick only updates the label and the staging copy in areaCache; selectionsBean is
            // untouched until the picker is dismissed.
            setOnSelectChangeListener { regionName, provinceId, cityId, countyId ->
                tvArea.text = regionName
                areaCache.provinceId = provinceId
                areaCache.cityId = cityId
                areaCache.districtId = countyId

                areaCache.regionName = regionName
            }
            setOnDismissListener {
                tvArea.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    Utils.getDrawable(mContext, R.mipmap.ic_welcome),
                    null
                )

                // 更新条件有改变是很重新调接口显示
                if (bookRequest.districtId != areaCache.districtId) {
                    // Applies the staged address only when its district differs from the last
                    // request's, then refetches. A dismiss with the same district keeps the
                    // current options.
                    selectionsBean.provinceId = areaCache.provinceId
                    selectionsBean.cityId = areaCache.cityId
                    selectionsBean.districtId = areaCache.districtId
                    selectionsBean.regionName = areaCache.regionName

                    getGroupTextResult(bookRequest)
                }
            }
        }
        // Tapping the area label toggles the picker: a tap while it is showing dismisses it
        // instead of reopening it.
        tvArea.setOnClickListener {
            if (addressPickerView.isShowing) {
                addressPickerView.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                return@setOnClickListener
            }

            tvArea.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                Utils.getDrawable(mContext, R.mipmap.ic_wancheng),
                null
            )

            // The picker opens at the currently selected district, after its dialog has been
            // placed under the area label.
            val districtId = selectionsBean.districtId
            val layoutAddressPick = contentView.findViewById<FrameLayout>(R.id.layout_address_pick)
            setDialogLocation(layoutAddressPick)
            addressPickerView.show(districtId)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        tvSubject = contentView.findViewById(R.id.tv_subject)
        tvSubjectTitle = contentView.findViewById(R.id.tv_subject_title)
        flowPeriod = contentView.findViewById(R.id.flow_period)
        tvGradeTitle = contentView.findViewById(R.id.tv_grade_title)
        flowGrade = contentView.findViewById(R.id.flow_grade)
        tvVersionTitle = contentView.findViewById(R.id.tv_version_title)
        flowVersion = contentView.findViewById(R.id.flow_version)


        // Throws if contentParent's parent is not a DrawerLayout.
        val layout = contentParent.parent as DrawerLayout

        val drawerListener = object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                LogUtils.d("onDrawerSlide")
            }

            override fun onDrawerOpened(drawerView: View) {
                // Every opening locks the drawer open and reloads the saved selection with a fresh
                // load. Edits not saved through finish are therefore discarded.
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
                onResume()
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView)
            }

            override fun onDrawerClosed(drawerView: View) {
                LogUtils.d("onDrawerClosed")

                // Closing the drawer also closes a picker that is still showing.
                if (addressPickerView.isShowing) {
                    addressPickerView.dismiss()
                }
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView)
            }

            override fun onDrawerStateChanged(newState: Int) {
                LogUtils.d("onDrawerStateChanged")
            }
        }

        layout.addDrawerListener(drawerListener)
    }

    /**
     * Places the picker dialog so its right edge lines up with the area label and its top with
     * topAnchor, using screen pixels. Returns early when the picker has no dialog.
     */
    private fun setDialogLocation(topAnchor: View) {
        val dialog = addressPickerView.addressSelector.dialog ?: return

        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        var statusbarHeight: Int = ViewUtils.getStatusBarHeight(mContext)
        // A status bar height of zero falls back to the dp_38 dimension.
        if (statusbarHeight == 0) {
            statusbarHeight = mContext.getResources().getDimension(com.xh.view.R.dimen.dp_38).toInt()
        }


        var location = IntArray(2)
        tvArea.getLocationOnScreen(location)
        val realWidth = Utils.getScreenWidth(mContext)
        // Example: a screen width of 1080, a label left of 600, a label width of 300 and dp_6
        // resolving to 12 px give a right margin of 1080 - (600 + 300 + 12) = 168.
        val relativeLeft = location[0]

        // 地址的右边距 = 屏幕宽 - (视图距屏幕左边的位置 + 自身宽度 + 偏移像素)
        params.rightMargin = (realWidth - (relativeLeft + tvArea.width + mContext.getResources().getDimension(com.xh.view.R.dimen.dp_6).toInt()))

        location = IntArray(2)
        // Example for the top margin: an anchor top of 400 on screen with a 60 px status bar gives
        // 340.
        topAnchor.getLocationOnScreen(location)

        // 地址的上边距 = 视图距屏幕顶部(含状态栏)的位置 - 状态栏的高度
        params.topMargin = (location[1] - statusbarHeight)

        // The margins go on the selector's container layout; the dialog window itself is then
        // pinned to the top end with no dimming.
        addressPickerView.addressSelector.dialogContainerLayout.layoutParams = params

        // 设置背景及向上对齐
        dialog.window?.setGravity(Gravity.TOP or Gravity.END)
        dialog.window?.setDimAmount(0f)
    }


    /**
     * Called when the drawer opens. It clears firstInit so initFinish stops firing, then reloads
     * as during construction.
     */
    private fun onResume() {
        firstInit = false
        initData()
    }

    /**
     *  初始化科目列表弹窗
     */
    private fun initSubjectsOptionsWindow(dataList: List<OptionsPopupWindow.OptionData>, selectedPosition: Int) {
        // Shows the subject row and builds its popup from dataList, or hides the row when there
        // are no subjects. selectedPosition must be a valid index; buildData resets subjectPos to
        // 0 when it is out of range and the subject list is non-empty.
        tvSubject.visibility = View.VISIBLE
        tvSubjectTitle.visibility = View.VISIBLE

        if (dataList.isEmpty()) {
            tvSubject.visibility = View.GONE
            tvSubjectTitle.visibility = View.GONE
            return
        }
        tvSubject.text = dataList[selectedPosition].optionName

        subjectsWindow = OptionsPopupWindow()

        subjectsWindow?.init(mContext, dataList.toMutableList(), selectedPosition, 5)
        subjectsWindow?.setCheckStatusColors(
            intArrayOf(
                ContextCompat.getColor(mContext, R.color.color_333333),
                ContextCompat.getColor(mContext, R.color.color_6ca1ff)
            )
        )

        // 每个item的点击事件
        subjectsWindow?.setOnItemClickListener { position, data ->
            subjectsWindow?.dismiss()
            tvSubject.text = data.optionName
            // Only IndexDto items change the selection. Picking a subject resets the grade to that
            // subject's first grade. When versions were already listed, it also resets the version
            // to the first version of that grade.
            if (data is WrongBookParametersResponse.IndexDto) {

                selectionsBean.subjectId = data.index
                selectionsBean.subjectName = data.notes
                selectionsBean.subjectPos = position

                // 科目改变时，更新年级数据
                val subjectId = selectionsBean.subjectId
                val gradeIds = (cacheMap[subjectId])?.keys?.toMutableList()

                getDataList("grade", gradeIds)

                // 默认选择第一个年级
                if (gradeDtoList.size > 0) {
                    val indexDto0 = gradeDtoList[0]
                    indexDto0.selected = true
                    selectionsBean.gradeId = indexDto0.index
                    selectionsBean.gradeName = indexDto0.notes
                    selectionsBean.gradePos = 0

                    tagAdapter1.list = gradeDtoList
                    tagAdapter1.notifyDataSetChanged()

                    // This check reads the version list as built for the previous grade, before it
                    // is rebuilt below.
                    if (bookVersionDtoList.size > 0) {
                        val textBookVerIds = (cacheMap[subjectId])?.get(indexDto0.index)

                        getDataList("textBookVersion", textBookVerIds)
                        // 默认选择第一个版本
                        val indexDto1 = bookVersionDtoList[0]
                        indexDto1.selected = true
                        selectionsBean.bookVersion = indexDto1.index
                        selectionsBean.bookVersionName = indexDto1.notes
                        selectionsBean.bookVersionPos = 0

                        tagAdapter2.list = bookVersionDtoList
                        tagAdapter2.notifyDataSetChanged()
                    }
                }
            }
        }

        subjectsWindow?.setOnDismissListener {
            // Restores the default icon on the subject label when the popup closes.
            tvSubject.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                Utils.getDrawable(mContext, R.mipmap.ic_welcome),
                null
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                selectCallback.onCancel()
            }
            R.id.tv_finish -> {
                // Finish needs at least one subject, grade and version. Otherwise it shows a toast
                // without saving or calling onFinish, and tracks the click here because the return
                // skips the tracking at the end.
                if (subjectDtoList.size == 0
                    || gradeDtoList.size == 0
                    || bookVersionDtoList.size == 0
                ) {
                    CustomToastUtil.showToast("没有教材版本信息")
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    return
                }
                // Saved before onFinish, so the next drawer opening restores this selection.
                saveSelections()
                selectCallback.onFinish(selectionsBean)
            }
        }
        // 埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     *  存储选择数据
     */
    private fun saveSelections() {
        // The callback runs before the JSON is written, so any change it makes to the bean is
        // stored too.
        selectCallback.onSaveBeforeFinish(selectionsBean)

        saveSelectionsBeanJson()
    }

    // 转换为json存储
    private fun saveSelectionsBeanJson() {

        // A serialization failure passes null to saveSelectionsBean.
        val json = try {
            Gson().toJson(selectionsBean)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        PaperDBManager.saveSelectionsBean(saveKey, json)
    }
}
