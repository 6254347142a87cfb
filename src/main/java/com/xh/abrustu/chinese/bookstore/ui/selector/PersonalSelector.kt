/*
 * Builds a drawer panel where the user picks a region, stage, subject, grade and textbook version,
 * and keeps the result in a PersonalBean. Construction inflates the layout, then loads the saved
 * selections and school address from PaperDBManager. Textbook groups are then fetched for the
 * current region and stage, or taken from the stored school address when there is no network.
 * buildData turns those groups into a subject→grade→version map and three IndexDto lists, and
 * bindData attaches them to the tag views. Later changes to region, stage, subject or grade
 * rebuild only the lists below them, opening the drawer reloads everything, and Finish saves the
 * bean as JSON and passes it to the callback.
 */
package com.xh.abrustu.chinese.bookstore.ui.selector

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.chinese.bookstore.ui.selector.bean.PersonalBean
import com.xh.abrustu.chinese.homepage.conditionselect.WrongQuestionTagAdapter
import com.xh.abrustu.networkapi.BookStoreApiImpl
import com.xh.abrustu.networkapi.entity.GroupTextBookRequest
import com.xh.abrustu.networkapi.entity.GroupTextBookResult
import com.xh.abrustu.networkapi.entity.SchoolAddressBean
import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse.IndexDto
import com.xh.common.constants.QuestionTypeMap
import com.xh.common.db.tableBean.QuestionUserTypeBean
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
import com.xh.common.widget.OptionsPopupWindow.OptionData
import com.xh.xhcore.common.http.strategy.LogUtils

/**
 * Needs a parent whose own parent is a DrawerLayout, because initContentView casts it that way.
 * Also acts as the click listener for the Cancel and Finish buttons.
 */
class PersonalSelector(context: FragmentActivity, parent: ViewGroup, callback: SelectionsCallback<PersonalBean>) :
    View.OnClickListener {

    /**
     * Receives the loading on/off state, the first built selection, cancel, the pre-save hook and
     * finish.
     */
    private val selectCallback = callback
    private val mContext = context
    /**
     * Intent extras are read only in buildData, where an optional SUBJECT_ID picks the subject.
     */
    private val bundle = context.intent.extras
    private val contentParent = parent
    /**
     * Built from schoolAddressBean.stageList rather than from the server result, so the stage tags
     * still appear when the request fails.
     */
    private val stageDtoList: MutableList<IndexDto> = mutableListOf()
    private lateinit var tvArea: TextView
    private lateinit var tvSubject: TextView
    private lateinit var tvSubjectTitle: TextView
    private lateinit var flowPeriod: NewFlowTagView
    private lateinit var tvGradeTitle: TextView
    private lateinit var flowGrade: NewFlowTagView
    private lateinit var tvVersionTitle: TextView
    private lateinit var flowVersion: NewFlowTagView
    /**
     * These three lists are cleared and refilled by getDataList, and the selectionsBean positions
     * subjectPos, gradePos and bookVersionPos index into them.
     */
    private val subjectDtoList: MutableList<IndexDto> = mutableListOf()
    private val gradeDtoList: MutableList<IndexDto> = mutableListOf()
    private val bookVersionDtoList: MutableList<IndexDto> = mutableListOf()
    /**
     * While open, the picker writes only into areaCache; selectionsBean changes only when the
     * picker is dismissed.
     */
    private lateinit var addressPickerView: AddressPickerView
    private var subjectsWindow: OptionsPopupWindow? = null
    /**
     * Reused for every request. Its fields hold the last requested region and stage, and the stage
     * and picker listeners compare against them to skip repeat requests.
     */
    private val bookRequest: GroupTextBookRequest = GroupTextBookRequest()
    /**
     * Holds the region picked in the picker but not yet committed to selectionsBean.
     */
    private val areaCache: GroupTextBookRequest = GroupTextBookRequest()

    //临时存储数据 key为subject value的key为grade value为bookVersion列表
    private val cacheMap = mutableMapOf<Int, MutableMap<Int, MutableList<Int>>>()
    /**
     * Grade tags use tagAdapter1 and version tags use tagAdapter2. Both are assigned in bindData,
     * which must run before the subject window or grade listener touch them.
     */
    private lateinit var tagAdapter1: WrongQuestionTagAdapter
    private lateinit var tagAdapter2: WrongQuestionTagAdapter

    var selectionsBean = PersonalBean()
        set(value) {
            field = value
        }
    var schoolAddressBean = SchoolAddressBean()
        set(value) {
            field = value
        }
    /**
     * saveKey is used both to read and to write this panel's selections, while defaultKey only
     * reads the stored school address.
     */
    private val saveKey = "PersonalSelector"
    private val defaultKey = "schoolAddressDto"
    /**
     * Set to false on the first drawer open, so initFinish fires only from builds that finish
     * while this is still true.
     */
    private var firstInit = true

    /**
     * The views must exist before the data loads, because the offline path of initData calls
     * bindData synchronously on the lateinit views.
     */
    init {
        initContentView()
        initData()
    }

    private fun initData() {
        var personalBean: PersonalBean? = null
        val json = PaperDBManager.getSelectionsBeanJson(saveKey)
        try {
            // Gson returns null for null input. Both a null result and a parse exception fall back
            // to a fresh bean.
            personalBean = Gson().fromJson(json, PersonalBean::class.java)
            if (personalBean == null) {
                personalBean = PersonalBean()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            personalBean = PersonalBean()
        }
        selectionsBean = personalBean!!
        var schoolAddress: SchoolAddressBean? = null
        val schoolAddressJson = PaperDBManager.read(defaultKey)
        try {
            schoolAddress = Gson().fromJson(schoolAddressJson, SchoolAddressBean::class.java)
            if (schoolAddress == null) {
                schoolAddress = SchoolAddressBean()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            schoolAddress = SchoolAddressBean()
        }
        schoolAddressBean = schoolAddress!!
        // With no network the region name is always replaced by the school address. Online it is
        // replaced only when empty, for example by "ProvinceName CityName CountyName", with single
        // spaces between the parts.
        if (selectionsBean.regionName.isEmpty() || !NetWorkUtil.isNetworkAvailable()) {
            selectionsBean.regionName =
                schoolAddressBean.sProvinceName + " " + schoolAddressBean.sCityName + " " + schoolAddressBean.sCountyName
        }
        // The stage is taken from the school address only here, together with the three region
        // codes.
        if (selectionsBean.districtId.isEmpty() || !NetWorkUtil.isNetworkAvailable()) {
            selectionsBean.provinceId = schoolAddressBean.sProvinceCode
            selectionsBean.cityId = schoolAddressBean.sCityCode
            selectionsBean.districtId = schoolAddressBean.sCountyCode
            selectionsBean.stageType = schoolAddressBean.stage
        }
        // Seeds the pending region with the current one, so the picker starts out matching the
        // committed region.
        areaCache.provinceId = selectionsBean.provinceId
        areaCache.cityId = selectionsBean.cityId
        areaCache.districtId = selectionsBean.districtId

        // The offline path uses the group list stored with the school address and sends no
        // request, so bookRequest keeps whatever it held before.
        if (!NetWorkUtil.isNetworkAvailable()) {
            //无网处理
            buildData(schoolAddressBean.groupTextBookResultList)
            bindData()
            initSubjectsOptionsWindow(subjectDtoList.toMutableList(), selectionsBean.subjectPos)
            return
        }
        getGroupTextResult(bookRequest)
    }

    /**
     * Copies the region and stage into the shared request before sending it, so later comparisons
     * against bookRequest see what was last requested. Both callbacks turn loading off and then
     * run the same build, bind and subject-window steps.
     */
    private fun getGroupTextResult(bookRequest: GroupTextBookRequest) {
        bookRequest.provinceId = selectionsBean.provinceId
        bookRequest.cityId = selectionsBean.cityId
        bookRequest.districtId = selectionsBean.districtId
        bookRequest.stageType = selectionsBean.stageType
        selectCallback.onLoading(true)
        BookStoreApiImpl.getInstance().getGroupTextBooks(bookRequest, object : AbstractOnApiListener<List<GroupTextBookResult>>() {
            override fun onSuccess(data: List<GroupTextBookResult>) {
                selectCallback.onLoading(false)
                buildData(data)
                bindData()
                initSubjectsOptionsWindow(subjectDtoList.toMutableList(), selectionsBean.subjectPos)
            }

            // A failed request builds from null, which empties the subject, grade and version
            // lists. Grade and version sections are then hidden, and Finish shows a toast.
            override fun onError(bean: RequestFailBean) {
                selectCallback.onLoading(false)
                Utils.httpFailed(mContext, bean)
                buildData(null)
                bindData()
                initSubjectsOptionsWindow(subjectDtoList.toMutableList(), selectionsBean.subjectPos)
            }
        })
    }

    /**
     * Rebuilds the stage tags and the subject→grade→versions map, then chooses a subject, grade
     * and version in that order. Each level reads the id chosen at the level above.
     */
    private fun buildData(groupTextBookResultList: List<GroupTextBookResult>?) {
        // If stageList is null, stageDtoList keeps its previous contents.
        val stageList = schoolAddressBean.stageList
        if (stageList != null) {
            stageDtoList.clear()
            stageList.forEach {
                val dictionaryData: QuestionUserTypeBean =
                    QuestionTypeMap.getDictionaryData("stage", it)
                val indexDto = IndexDto()
                // Marks the stage equal to the currently selected stageType as checked.
                if (dictionaryData.id == selectionsBean.stageType) {
                    indexDto.selected = true
                }
                indexDto.notes = dictionaryData.name
                indexDto.index = dictionaryData.id
                stageDtoList.add(indexDto)
            }
        }
        // Example: groups (subject 1, grade 7, version 3), (1, 7, 5) and (1, 8, 3) produce {1: {7:
        // [3, 5], 8: [3]}}.
        cacheMap.clear()
        groupTextBookResultList?.forEach {
            val subjectId = it.subjectId
            val gradeId = it.gradeId
            val textBookVersion = it.textBookVersion
            val gradeMap = cacheMap[subjectId]
            if (gradeMap == null) {
                val mutableSetOf = mutableMapOf<Int, MutableList<Int>>()
                val bookVersions = mutableListOf<Int>()
                bookVersions.add(textBookVersion)
                mutableSetOf[gradeId] = bookVersions
                cacheMap[subjectId] = mutableSetOf
            } else {
                var bookVersions = gradeMap[gradeId]
                // An existing list is appended to in place, and duplicates are kept: two identical
                // rows give a version list of [3, 3].
                if (bookVersions == null || bookVersions.isEmpty()) {
                    bookVersions = mutableListOf<Int>()
                }
                bookVersions.add(textBookVersion)
                gradeMap[gradeId] = bookVersions
                cacheMap[subjectId] = gradeMap
            }
        }
        // Only the subject key equal to 1 passes this filter, so the subject list has at most one
        // entry.
        var dataList = cacheMap.keys?.filter {
            it == 1
        }?.toMutableList()
        getDataList("subject", dataList)
        if (dataList != null && dataList.isNotEmpty()) {
            // A SUBJECT_ID extra that matches a built subject overrides the saved subject
            // position. Otherwise the saved position stays.
            if (bundle?.containsKey("SUBJECT_ID") == true) {
                val subjectId = bundle?.getInt("SUBJECT_ID", 0)
                run loop@{
                    subjectDtoList.forEachIndexed { index, it ->
                        if (subjectId == it.index) {
                            selectionsBean.subjectId = it.index
                            selectionsBean.setSubjectName(it.notes)
                            selectionsBean.subjectPos = index
                            return@loop
                        }
                    }
                }
            }
            // Clamps a stale saved position, for example subjectPos 2 with only one subject
            // becomes 0.
            if (selectionsBean.subjectPos >= subjectDtoList.size) {
                selectionsBean.subjectPos = 0
            }
            val indexDto = subjectDtoList[selectionsBean.subjectPos]
            indexDto.selected = true
            selectionsBean.subjectId = indexDto.index
            selectionsBean.setSubjectName(indexDto.notes)
        }
        // An unknown subject id yields null here, which leaves the grade list empty and skips the
        // grade selection.
        dataList = cacheMap[selectionsBean.subjectId]?.keys?.toMutableList()
        getDataList("grade", dataList)
        if (dataList != null && dataList.isNotEmpty()) {
            // Uses the same clamping rule as the subject position, applied to the grade list.
            if (selectionsBean.gradePos >= gradeDtoList.size) {
                selectionsBean.gradePos = 0
            }
            val indexDto = gradeDtoList[selectionsBean.gradePos]
            indexDto.selected = true
            selectionsBean.gradeId = indexDto.index
            selectionsBean.setGradeName(indexDto.notes)
        }
        // This passes the map's own list, so the in-place sort in getDataList also reorders the
        // list stored in cacheMap.
        dataList = cacheMap[selectionsBean.subjectId]?.get(selectionsBean.gradeId)
        getDataList("textBookVersion", dataList)
        if (dataList != null && dataList.isNotEmpty()) {
            if (selectionsBean.bookVersionPos >= bookVersionDtoList.size) {
                selectionsBean.bookVersionPos = 0
            }
            val indexDto = bookVersionDtoList[selectionsBean.bookVersionPos]
            indexDto.selected = true
            selectionsBean.bookVersion = indexDto.index
            selectionsBean.setBookVersionName(indexDto.notes)
        }
        // On later builds the callback is not told, and selectionsBean is only updated in place.
        if (firstInit) {
            selectCallback.initFinish(selectionsBean)
        }
    }

    /**
     * Clears the list for the given type even when dataList is null, then sorts dataList ascending
     * in place. Each id is turned into an IndexDto through the dictionary category of the same
     * name. An unrecognised type clears nothing and adds nothing.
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
        dataList.forEach { it ->
            val bean =
                QuestionTypeMap.getDictionaryData(type, it)
            val dto = IndexDto()
            dto.index = bean.id
            dto.notes = bean.name
            when (type) {
                "subject" -> {
                    subjectDtoList.add(dto)
                }
                "grade" -> {
                    gradeDtoList.add(dto)
                }
                "textBookVersion" -> {
                    bookVersionDtoList.add(dto)
                }
            }
        }
    }

    /**
     * Grade and version sections are shown and then hidden again when their list is empty. The
     * region text and all three adapters are refreshed each time.
     */
    private fun bindData() {
        //年级
        flowGrade.visibility = View.VISIBLE
        tvGradeTitle.visibility = View.VISIBLE
        if (gradeDtoList.isEmpty()) {
            flowGrade.visibility = View.GONE
            tvGradeTitle.visibility = View.GONE
        }
        //版本
        flowVersion.visibility = View.VISIBLE
        tvVersionTitle.visibility = View.VISIBLE
        if (bookVersionDtoList.isEmpty()) {
            flowVersion.visibility = View.GONE
            tvVersionTitle.visibility = View.GONE
        }
        tvArea.text = selectionsBean.regionName

        //学段
        val adapter = WrongQuestionTagAdapter(mContext, stageDtoList)
        flowPeriod.setmTagCheckMode(1)
        flowPeriod.adapter = adapter
        adapter.notifyDataSetChanged()
        flowPeriod.setOnTagSelectListener { view, selectPosSet ->
            if (selectPosSet != null
                && selectPosSet.isNotEmpty()
            ) {
                // Only the first checked position is used.
                val indexDto = adapter.list[selectPosSet[0]]
                val stageType = bookRequest.stageType
                // Refetches only when the tapped stage differs from the last requested stage. The
                // refetch rebuilds every list through buildData and bindData.
                if (stageType != indexDto.index) {
                    selectionsBean.stageType = indexDto.index
                    getGroupTextResult(bookRequest)
                }
            }
        }
        //年级
        tagAdapter1 = WrongQuestionTagAdapter(mContext, gradeDtoList)
        flowGrade.setmTagCheckMode(1)
        flowGrade.adapter = tagAdapter1
        tagAdapter1.notifyDataSetChanged()
        // Choosing a grade rebuilds the version list from cacheMap and preselects its first entry.
        // When the grade has no versions, the previous version id stays in selectionsBean.
        flowGrade.setOnTagSelectListener { view, selectPosSet ->
            if (selectPosSet != null
                && selectPosSet.isNotEmpty()
            ) {
                val subjectId = selectionsBean.subjectId
                val pos = selectPosSet[0]
                val gradeDto = gradeDtoList[pos]
                selectionsBean.gradeId = gradeDto.index
                selectionsBean.setGradeName(gradeDto.notes)
                selectionsBean.gradePos = pos
                val gradeMap = cacheMap[subjectId]
                val dataList = gradeMap?.get(gradeDto.index)
                getDataList("textBookVersion", dataList)
                if (bookVersionDtoList.size > 0) {
                    val bookVersionIndexDto = bookVersionDtoList[0]
                    bookVersionIndexDto.selected = true
                    selectionsBean.bookVersion = bookVersionIndexDto.index
                    selectionsBean.setBookVersionName(bookVersionIndexDto.notes)
                    selectionsBean.bookVersionPos = 0
                }
                // tagAdapter2 is assigned further down in this method, which is before any tap can
                // reach this listener.
                tagAdapter2.list = bookVersionDtoList
                tagAdapter2.notifyDataSetChanged()
            }
        }
        //版本
        tagAdapter2 = WrongQuestionTagAdapter(mContext, bookVersionDtoList)
        flowVersion.setmTagCheckMode(1)
        flowVersion.adapter = tagAdapter2
        tagAdapter2.notifyDataSetChanged()
        // Choosing a version only records it and needs no rebuild.
        flowVersion.setOnTagSelectListener { view, selectPosSet ->
            if (selectPosSet != null
                && selectPosSet.isNotEmpty()
            ) {
                val pos = selectPosSet[0]
                val indexDto = bookVersionDtoList[pos]
                selectionsBean.bookVersion = indexDto.index
                selectionsBean.setBookVersionName(indexDto.notes)
                selectionsBean.bookVersionPos = pos
            }
        }
    }

    private fun initContentView() {
        val contentView = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_personal_selector, contentParent)
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_finish).setOnClickListener(this)
        tvArea = contentView.findViewById(R.id.tv_area)
        addressPickerView = AddressPickerView(mContext)
        // Updates only the shown text and the pending area; nothing is requested until the picker
        // is dismissed.
        addressPickerView.setOnSelectChangeListener { area, provinceId, cityId, regionId ->
            tvArea.text = area
            areaCache.provinceId = provinceId
            areaCache.cityId = cityId
            areaCache.districtId = regionId
            areaCache.regionName = area
        }
        addressPickerView.setOnDismissListener {
            tvArea.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                Utils.getDrawable(mContext, R.mipmap.ic_weiwancheng), null
            )
            //网络请求数据 省市区没有改变就不请求
            if (bookRequest.districtId != areaCache.districtId) {
                selectionsBean.provinceId = areaCache.provinceId
                selectionsBean.cityId = areaCache.cityId
                selectionsBean.districtId = areaCache.districtId
                selectionsBean.regionName = areaCache.regionName
                getGroupTextResult(bookRequest)
            }
        }

        // A second tap closes an open picker. Otherwise the arrow icon flips and the picker opens
        // at the current district, placed next to the layout_address_pick frame.
        tvArea.setOnClickListener {
            if (addressPickerView.isShowing) {
                addressPickerView.dismiss()
                return@setOnClickListener
            }
            tvArea.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                Utils.getDrawable(mContext, R.mipmap.ic_unfold_up_one), null
            )
            val districtId = selectionsBean.districtId
            //设置在右上角
            val addressPickLayout = contentView.findViewById<FrameLayout>(R.id.layout_address_pick)
            setDialogLocation(addressPickLayout)
            addressPickerView.show(districtId)
        }

        tvSubject = contentView.findViewById(R.id.tv_subject)
        tvSubjectTitle = contentView.findViewById(R.id.tv_subject_title)
        flowPeriod = contentView.findViewById(R.id.flow_period)
        tvGradeTitle = contentView.findViewById(R.id.tv_grade_title)
        flowGrade = contentView.findViewById(R.id.flow_grade)
        tvVersionTitle = contentView.findViewById(R.id.tv_version_title)
        flowVersion = contentView.findViewById(R.id.flow_version)

        // The cast throws ClassCastException if the parent's parent is not a DrawerLayout.
        val layout = contentParent.parent as DrawerLayout

        layout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                LogUtils.d("onDrawerSlide")
            }

            // Locking the drawer open stops the user from swiping it closed. Each open reloads all
            // data through onResume.
            override fun onDrawerOpened(drawerView: View) {
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
                onResume()
            }

            // Dismissing the picker here also runs its dismiss listener, which may start a request
            // if the district changed.
            override fun onDrawerClosed(drawerView: View) {
                LogUtils.d("onDrawerClosed")
                if (addressPickerView.isShowing) {
                    addressPickerView.dismiss()
                }
            }

            override fun onDrawerStateChanged(newState: Int) {
                LogUtils.d("onDrawerStateChanged")
            }
        })
    }

    /**
     * 设置地址选择窗口的位置
     */
    private fun setDialogLocation(anchor: View) {
        // Does nothing when the selector has no dialog yet.
        val dialog = addressPickerView.addressSelector.dialog ?: return
        val params = FrameLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        // Falls back to dp_38 when the status bar height is reported as 0.
        var statusBarHeight = ViewUtils.getStatusBarHeight(mContext)
        if (statusBarHeight == 0) {
            statusBarHeight = mContext.resources.getDimension(R.dimen.dp_38).toInt()
        }
        val location = IntArray(2)
        tvArea.getLocationOnScreen(location)
        val width: Int = Utils.getScreenWidth(mContext)
        // Aligns the dialog's right edge with tvArea's right edge plus dp_6. For example, a width
        // of 1080, tvArea x of 700 and width 200, with dp_6 as 9 px, give a right margin of 1080 -
        // 909 = 171.
        params.rightMargin = width - (location[0] + tvArea.width + mContext.resources.getDimension(R.dimen.dp_6).toInt())
        val location1 = IntArray(2)
        anchor.getLocationOnScreen(location1)
        // For example, an anchor at screen y 300 with a 60 px status bar gives a top margin of
        // 240.
        params.topMargin = location1[1] - statusBarHeight
        addressPickerView.addressSelector.dialogContainerLayout.layoutParams = params
        // Top-end gravity makes the margins count from the top-right corner, and a dim amount of 0
        // leaves the panel behind undimmed.
        dialog.window?.setGravity(Gravity.TOP or Gravity.END)
        dialog.window?.setDimAmount(0f)
    }

    /**
     * Runs on every drawer open. Clearing firstInit first stops initFinish firing again, and
     * initData then reloads the saved state and rebuilds.
     */
    private fun onResume() {
        firstInit = false
        initData()
    }

    /**
     * Hides the subject row when there are no subjects. Otherwise subjectPos, already clamped in
     * buildData, picks the initial option, and a new window replaces the old one on every call.
     */
    private fun initSubjectsOptionsWindow(dataList: List<OptionData>, subjectPos: Int) {
        tvSubject.visibility = View.VISIBLE
        tvSubjectTitle.visibility = View.VISIBLE
        if (dataList.isEmpty()) {
            tvSubject.visibility = View.GONE
            tvSubjectTitle.visibility = View.GONE
            return
        }
        val initPosition = subjectPos
        tvSubject.text = dataList[initPosition].optionName
        subjectsWindow = OptionsPopupWindow()
        subjectsWindow?.init(mContext, dataList.toMutableList(), initPosition, 5)
        subjectsWindow?.setCheckStatusColors(
            intArrayOf(
                ContextCompat.getColor(mContext, R.color.color_333333),
                ContextCompat.getColor(mContext, R.color.color_6ca1ff)
            )
        )
        subjectsWindow?.setOnItemClickListener { pos, data ->
            subjectsWindow?.dismiss()
            tvSubject.text = data.optionName
            // Only IndexDto options update the selection. A new subject resets the grade to the
            // first grade of that subject and refreshes the grade tags.
            if (data is IndexDto) {
                selectionsBean.subjectId = data.index
                selectionsBean.setSubjectName(data.notes)
                selectionsBean.subjectPos = pos
                val subjectId = selectionsBean.subjectId
                val map = cacheMap[subjectId]
                val dataList = map?.keys?.toMutableList()
                getDataList("grade", dataList)
                if (gradeDtoList.size > 0) {
                    val gradeIndexDto = gradeDtoList[0]
                    gradeIndexDto.selected = true
                    val pos = 0
                    selectionsBean.gradeId = gradeIndexDto.index
                    selectionsBean.setGradeName(gradeIndexDto.notes)
                    selectionsBean.gradePos = pos
                    tagAdapter1.list = gradeDtoList
                    tagAdapter1.notifyDataSetChanged()

                    if (bookVersionDtoList.size > 0) {
                        val dataList = map?.get(gradeIndexDto.index)
                        getDataList("textBookVersion", dataList)
                        val bookVersionIndexDto = bookVersionDtoList[0]
                        bookVersionIndexDto.selected = true
                        val pos = 0
                        selectionsBean.bookVersion = bookVersionIndexDto.index
                        selectionsBean.setBookVersionName(bookVersionIndexDto.notes)
                        selectionsBean.bookVersionPos = pos
                        tagAdapter2.list = bookVersionDtoList
                        tagAdapter2.notifyDataSetChanged()
                    }
                }
            }
        }
        // Restores the closed-arrow icon on the subject text when the window closes.
        subjectsWindow?.setOnDismissListener {
            tvSubject.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                Utils.getDrawable(mContext, R.mipmap.ic_weiwancheng), null
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                selectCallback.onCancel()
            }
            R.id.tv_finish -> {
                // Finish needs subject, grade and version lists that are all non-empty. Otherwise
                // it shows a toast and saves nothing.
                if (subjectDtoList.size == 0 || gradeDtoList.size == 0 || bookVersionDtoList.size == 0) {
                    CustomToastUtil.showToast("没有教材版本信息")
                } else {
                    saveSelections()
                    selectCallback.onFinish(selectionsBean)
                }
            }
        }
    }

    /**
     * The pre-save hook runs before serialization, so any changes it makes to selectionsBean are
     * persisted.
     */
    private fun saveSelections() {
        selectCallback.onSaveBeforeFinish(selectionsBean)
        saveSelectionsBeanJson()
    }

    /**
     * If serialization throws, json stays null and that null is passed to saveSelectionsBean.
     */
    private fun saveSelectionsBeanJson() {
        var json: String? = null
        try {
            json = Gson().toJson(selectionsBean)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        PaperDBManager.saveSelectionsBean(saveKey, json)
    }

}
