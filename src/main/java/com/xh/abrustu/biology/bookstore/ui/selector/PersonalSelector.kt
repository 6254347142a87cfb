/*
 * Runs a filter panel inside a DrawerLayout where the user picks region, school stage, subject,
 * grade and textbook version, then hands the resulting PersonalBean to the SelectionsCallback. On
 * construction, and again each time the drawer opens, it restores the last saved selection and the
 * login school address, and fetches grouped textbook data for that region and stage. When offline,
 * it builds from the school address's stored list instead. buildData turns the results into a
 * subject → grade → version cache plus option lists, and bindData wires those lists into the tag
 * views. Changing the region or stage triggers a new fetch, while subject and grade changes only
 * re-read the cache. The finish button persists the selection and reports it.
 */
package com.xh.abrustu.biology.bookstore.ui.selector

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
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.abrustu.math.R
import com.xh.abrustu.biology.bookstore.ui.selector.bean.PersonalBean
import com.xh.abrustu.chemistry.bookstore.ui.selector.SelectionsCallback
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
 * 选择器
 */
class PersonalSelector(context: FragmentActivity, parent: ViewGroup, callback: SelectionsCallback<PersonalBean>) : View.OnClickListener {
    /**
     * The live selection: ids, names and list positions for every level. It is restored from
     * storage in initData, changed by every listener, and serialized under saveKey when the user
     * finishes.
     */
    var selectionsBean = PersonalBean()
        set(value) {
            AppMethodBeat.i(197)
            field = value
            AppMethodBeat.o(197)
        }
    /**
     * Login school address read from defaultKey. It supplies the fallback region, the stage
     * options, and the offline textbook list.
     */
    var schoolAddressBean = SchoolAddressBean()
        set(value) {
            AppMethodBeat.i(198)
            field = value
            AppMethodBeat.o(198)
        }
    private val selectCallback = callback
    private val mContext = context
    /**
     * Host activity extras; buildData uses an optional SUBJECT_ID entry in it to preselect a
     * subject.
     */
    private val bundle: Bundle? = mContext.intent.extras
    private val contentParent = parent
    private lateinit var tvArea: TextView
    lateinit var addressPickerView: AddressPickerView
    private lateinit var tvSubject: TextView
    private lateinit var tvSubjectTitle: TextView
    private lateinit var flowPeriod: NewFlowTagView
    private lateinit var tvGradeTitle: TextView
    private lateinit var flowGrade: NewFlowTagView
    private lateinit var tvVersionTitle: TextView
    private lateinit var flowVersion: NewFlowTagView
    /**
     * Option lists rebuilt by buildData and getDataList. The grade and version tag adapters read
     * them, and onClick refuses to finish while subject, grade or version is empty.
     */
    private val stageDtoList = ArrayList<WrongBookParametersResponse.IndexDto>()
    private val subjectDtoList = ArrayList<WrongBookParametersResponse.IndexDto>()
    private val gradeDtoList = ArrayList<WrongBookParametersResponse.IndexDto>()
    private val bookVersionDtoList = ArrayList<WrongBookParametersResponse.IndexDto>()
    /**
     * Recreated by each initSubjectsOptionsWindow call, so it always reflects the latest subject
     * list.
     */
    private var subjectsWindow: OptionsPopupWindow? = null

    /*地址选择缓存bean*/
    private val bookRequest = GroupTextBookRequest()

    /*选中发生改变的地址区域*/
    private val areaCache = GroupTextBookRequest()

    /*增加缓存，避免发生切换时重复请求接口获取数据*/
    private val cacheMap = LinkedHashMap<Int, MutableMap<Int, MutableList<Int>>>()

    /*教材版本选项缓存Tag*/
    private val saveKey = "PersonalSelector"

    /*用户上次登录的教材信息*/
    private val defaultKey = "schoolAddressDto"

    /*设置教材版本选项的全局变量，方便点击选项的时候更新数据*/
    private lateinit var tagAdapter1: WrongQuestionTagAdapter
    private lateinit var tagAdapter2: WrongQuestionTagAdapter

    /**
     * True only for the first data build, so initFinish on the callback fires once; onResume
     * clears it before each reload.
     */
    private var firstInit = true

    /**
     * Views must be inflated and bound before initData, because the offline path calls bindData
     * synchronously.
     */
    init {
        AppMethodBeat.i(196)
        initContentView(contentParent)
        initData()
        AppMethodBeat.o(196)
    }

    /**
     * 初始化数据
     */
    private fun initData() {
        AppMethodBeat.i(199)
        //获取缓存的地址和教材版本信息
        val selectionsBeanJson = PaperDBManager.getSelectionsBeanJson(saveKey)
        // Gson returns null for a null or empty string, and the elvis covers that; malformed JSON
        // throws and also falls back to a fresh bean.
        selectionsBean = try {
            Gson().fromJson(selectionsBeanJson, PersonalBean::class.java) ?: PersonalBean()
        } catch (e: Exception) {
            e.printStackTrace()
            PersonalBean()
        }
        val s = PaperDBManager.read(defaultKey)
        schoolAddressBean = try {
            Gson().fromJson(s, SchoolAddressBean::class.java) ?: SchoolAddressBean()
        } catch (e: Exception) {
            e.printStackTrace()
            SchoolAddressBean()
        }

        //地址为空或无网络时，使用登录学校的地址
        if (selectionsBean.regionName.isEmpty() || !NetWorkUtil.isNetworkAvailable()) {
            // The region text is the school's province, city and county names joined by single
            // spaces.
            selectionsBean.regionName = "${schoolAddressBean.sProvinceName} ${schoolAddressBean.sCityName} ${schoolAddressBean.sCountyName}"
        }
        if (selectionsBean.districtId.isEmpty() || !NetWorkUtil.isNetworkAvailable()) {
            // Stage is reset together with the district, so an offline entry always shows the
            // school's own stage and area.
            selectionsBean.provinceId = schoolAddressBean.sProvinceCode
            selectionsBean.cityId = schoolAddressBean.sCityCode
            selectionsBean.districtId = schoolAddressBean.sCountyCode
            selectionsBean.stageType = schoolAddressBean.stage
        }
        // The picker's pending area starts equal to the current one, so closing the picker without
        // a change triggers no request.
        areaCache.provinceId = selectionsBean.provinceId
        areaCache.cityId = selectionsBean.cityId
        areaCache.districtId = selectionsBean.districtId
        // Offline, no request is sent; the school address's stored textbook list is built and
        // bound directly.
        if (!NetWorkUtil.isNetworkAvailable()) {
            //离线缓存进入页面，走本地
            buildData(schoolAddressBean.groupTextBookResultList)
            bindData()
            initSubjectsOptionsWindow(subjectDtoList.toMutableList(),selectionsBean.subjectPos)
            AppMethodBeat.o(199)
            return
        }
        //先获取分组相关的数据
        getGroupTextResult(bookRequest)
        AppMethodBeat.o(199)
    }

    /**
     * 根据地址获取分组的数据
     */
    private fun getGroupTextResult(bookRequest: GroupTextBookRequest) {
        AppMethodBeat.i(200)
        // bookRequest always ends up holding the parameters of the most recent request. The stage
        // listener and the picker dismiss listener compare against it to skip redundant fetches.
        bookRequest.provinceId = selectionsBean.provinceId
        bookRequest.cityId = selectionsBean.cityId
        bookRequest.districtId = selectionsBean.districtId
        bookRequest.stageType = selectionsBean.stageType
        // Loading is switched off in both onSuccess and onError, which both run the same build,
        // bind and subject-window steps.
        selectCallback.onLoading(true)
        BookStoreApiImpl.getInstance().getGroupTextBooks(bookRequest, object : AbstractOnApiListener<List<GroupTextBookResult>>() {
            override fun onSuccess(data: List<GroupTextBookResult>?) {
                AppMethodBeat.i(185)
                selectCallback.onLoading(false)
                buildData(data)
                bindData()
                initSubjectsOptionsWindow(subjectDtoList.toMutableList(), selectionsBean.subjectPos)
                AppMethodBeat.o(185)
            }

            override fun onError(bean: RequestFailBean?) {
                AppMethodBeat.i(186)
                selectCallback.onLoading(false)
                Utils.httpFailed(mContext, bean)
                // A failed request still rebuilds with no data, which empties subject, grade and
                // version so the panel hides those rows.
                buildData(null)
                bindData()
                initSubjectsOptionsWindow(subjectDtoList.toMutableList(), selectionsBean.subjectPos)
                AppMethodBeat.o(186)
            }
        })
        AppMethodBeat.o(200)
    }


    /**
     * 业务处理生成相关数据
     */
    private fun buildData(groupTextBookResultList: List<GroupTextBookResult>?) {
        AppMethodBeat.i(201)
        //先获取学段选项的集合
        schoolAddressBean.stageList?.let {
            // Stage options are rebuilt only when stageList is non-null; otherwise the previous
            // stage list is kept.
            stageDtoList.clear()
            //开始组装 学段数据
            it.forEach { i ->
                val dictionaryData = QuestionTypeMap.getDictionaryData("stage", i)
                val dto = WrongBookParametersResponse.IndexDto().apply {
                    // The tag whose dictionary id equals the current stageType is the one marked
                    // selected.
                    if (dictionaryData.id == selectionsBean.stageType) {
                        isSelected = true
                    }
                    notes = dictionaryData.name
                    index = dictionaryData.id
                }
                stageDtoList.add(dto)
            }
        }
        //先清空缓存
        cacheMap.clear()
        // Groups results into subjectId → gradeId → version ids, in arrival order. For example,
        // rows (9,7,1), (9,7,2) and (9,8,1) become {9: {7: [1, 2], 8: [1]}}. Duplicate rows add
        // duplicate version ids.
        groupTextBookResultList?.forEach {
            val subjectId = it.subjectId
            val gradeId = it.gradeId
            val textBookVersion = it.textBookVersion
            val map = cacheMap[subjectId]
            if (map == null) {
                //没有数据
                val map1 = LinkedHashMap<Int, MutableList<Int>>()
                val li = ArrayList<Int>().apply {
                    add(textBookVersion)
                }
                map1[gradeId] = li
                cacheMap[subjectId] = map1
            } else {
                var mutableList = map[gradeId]
                // Unreachable as empty in practice, since lists are created with one element, but
                // a missing grade gets a new list here.
                if (mutableList == null || mutableList.isEmpty()) {
                    mutableList = ArrayList()
                }
                mutableList.add(textBookVersion)
                map[gradeId] = mutableList
                cacheMap[subjectId] = map
            }
        }
        //只保留科目id为9的数据
        val collection = cacheMap.keys.filter { it == 9 }

        // Only subject key 9 survives the filter, so subjectDtoList holds at most one entry.
        val subjectList: MutableList<Int>? = collection.toMutableList()
        getDataList("subject", subjectList)
        if (subjectList?.isNotEmpty() == true) {
            //科目
            //选择页面参数指定的科目
            val bundle = this@PersonalSelector.bundle
            // A SUBJECT_ID extra overrides the saved subject when it matches a built option; an
            // unmatched id leaves the saved position in place.
            if (bundle?.containsKey("SUBJECT_ID") == true) {
                val i = bundle.getInt("SUBJECT_ID", 0)
                for ((index, indexDto) in subjectDtoList.withIndex()) {
                    if (i == indexDto.index) {
                        selectionsBean.subjectId = indexDto.index
                        selectionsBean.subjectName = indexDto.notes!!
                        selectionsBean.subjectPos = index
                        break
                    }
                }
            }
            // A saved position past the end of the new list is reset to 0. For example, a saved
            // position 2 with one subject becomes 0. The entry at the final position is then
            // marked selected and copied into selectionsBean.
            if (selectionsBean.subjectPos >= subjectDtoList.size) {
                //把Pos复位
                selectionsBean.subjectPos = 0
            }
            //置默认选中
            subjectDtoList[selectionsBean.subjectPos].apply {
                isSelected = true
                selectionsBean.subjectId = index
                selectionsBean.subjectName = notes!!
            }
        }


        //年级
        val gradeList = cacheMap[selectionsBean.subjectId]?.keys?.toMutableList()
        // Grades come from the selected subject's cache entry; a missing subject gives null, which
        // empties gradeDtoList.
        getDataList("grade", gradeList)
        if (gradeList?.isNotEmpty() == true) {
            // Same clamp as for subjects. For example, a saved gradePos 3 when only 2 grades exist
            // selects grade index 0.
            if (selectionsBean.gradePos >= gradeDtoList.size) {
                //把Pos复位
                selectionsBean.gradePos = 0
            }
            //置默认选中
            gradeDtoList[selectionsBean.gradePos].apply {
                isSelected = true
                selectionsBean.gradeId = index
                selectionsBean.gradeName = notes!!
            }
        }
        //教材版本
        val textBookVersionList = cacheMap[selectionsBean.subjectId]?.get(selectionsBean.gradeId)
        // This is the list stored inside cacheMap, so the sort in getDataList reorders the cache
        // entry itself.
        getDataList("textBookVersion", textBookVersionList)
        if (textBookVersionList?.isNotEmpty() == true) {
            if (selectionsBean.bookVersionPos >= bookVersionDtoList.size) {
                //把Pos复位
                selectionsBean.bookVersionPos = 0
            }
            //置默认选中
            bookVersionDtoList[selectionsBean.bookVersionPos].apply {
                isSelected = true
                selectionsBean.bookVersion = index
                selectionsBean.bookVersionName = notes!!
            }
        }
        // Later rebuilds, after a drawer reopen, a stage change or a region change, do not report
        // initFinish again.
        if (firstInit) {
            selectCallback.initFinish(selectionsBean)
        }
        AppMethodBeat.o(201)
    }

    /**
     * Clears the target list first, so a null or empty id list leaves that level empty. It then
     * appends one dto per id, in ascending id order, with the dictionary name for that type.
     */
    private fun getDataList(type: String, list: MutableList<Int>?) {
        AppMethodBeat.i(202)
        when (type) {
            "subject" -> subjectDtoList.clear()
            "textBookVersion" -> bookVersionDtoList.clear()
            "grade" -> gradeDtoList.clear()
        }
        // Returns from the whole method; the trace exit call is made before leaving.
        list ?: let {
            AppMethodBeat.o(202)
            return
        }
        // Sorts in place, which mutates a caller-supplied list.
        list.sort()
        list.forEach {
            // type doubles as the dictionary category, so it must be one of the three names
            // handled by the when branches.
            val dictionaryData = QuestionTypeMap.getDictionaryData(type, it)
            val dto = WrongBookParametersResponse.IndexDto().apply {
                index = dictionaryData.id
                notes = dictionaryData.name
            }
            when (type) {
                "subject" -> subjectDtoList.add(dto)
                "textBookVersion" -> bookVersionDtoList.add(dto)
                "grade" -> gradeDtoList.add(dto)
            }
        }
        AppMethodBeat.o(202)
    }

    /**
     * 绑定数据
     */
    private fun bindData() {
        AppMethodBeat.i(203)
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
        //地址
        tvArea.text = selectionsBean.regionName
        //学段
        val adapter = WrongQuestionTagAdapter(mContext, stageDtoList)
        // Check mode 1 is applied to all three tag views. A new adapter and listener are attached
        // on every bindData call, replacing the previous ones.
        flowPeriod.apply {
            setmTagCheckMode(1)
            setAdapter(adapter)
            adapter.notifyDataSetChanged()
            setOnTagSelectListener { _, selectPosSet ->
                selectPosSet ?: let {
                    AppMethodBeat.o(211)
                    return@setOnTagSelectListener
                }
                if (selectPosSet.isEmpty()) {
                    AppMethodBeat.o(211)
                    return@setOnTagSelectListener
                }
                // Only the first selected position is used. Reselecting the stage already sent in
                // the last request does nothing; any other stage updates selectionsBean and
                // refetches with the current region.
                val indexDto = adapter.list[selectPosSet[0]]
                val stageType = bookRequest.stageType
                val index = indexDto.index
                if(index!=null&&stageType==index){
                    AppMethodBeat.o(211)
                    return@setOnTagSelectListener
                }
                //选中后置标记
                selectionsBean.stageType = indexDto.index!!
                //切换学段，重新获取数据
                getGroupTextResult(bookRequest)
                AppMethodBeat.o(211)
            }
        }
        //年级
        tagAdapter1 = WrongQuestionTagAdapter(mContext, gradeDtoList)
        // Selecting a grade stores it, rebuilds the versions for that subject and grade from the
        // cache, preselects the first version if any exist, and refreshes the version tags without
        // a request.
        flowGrade.apply {
            setmTagCheckMode(1)
            setAdapter(tagAdapter1)
            tagAdapter1.notifyDataSetChanged()
            setOnTagSelectListener { _, selectPosSet ->
                selectPosSet ?: let {
                    AppMethodBeat.o(212)
                    return@setOnTagSelectListener
                }
                if (selectPosSet.isEmpty()) {
                    AppMethodBeat.o(212)
                    return@setOnTagSelectListener
                }
                // The subject id is read before the grade update; the grade listener never changes
                // the subject.
                val subjectId = selectionsBean.subjectId
                val pos = selectPosSet.iterator().next()
                val gradeIndex = gradeDtoList[pos]
                selectionsBean.apply {
                    gradeId = gradeIndex.index
                    gradeName = gradeIndex.notes!!
                    gradePos = pos
                }
                val mutableMap = cacheMap[subjectId]
                val indexId = gradeIndex.index
                getDataList("textBookVersion", mutableMap?.get(indexId))
                if (bookVersionDtoList.size > 0) {
                    bookVersionDtoList[0].apply {
                        isSelected = true
                        selectionsBean.apply {
                            bookVersion = index
                            bookVersionName = notes!!
                            bookVersionPos = 0
                        }
                    }
                }
                // tagAdapter2 is assigned later in this method, but the listener only runs on a
                // user tap, after bindData has completed.
                tagAdapter2.apply {
                    list = bookVersionDtoList
                    notifyDataSetChanged()
                }
                AppMethodBeat.o(212)
            }
        }
        //教材版本
        tagAdapter2 = WrongQuestionTagAdapter(mContext, bookVersionDtoList)
        // Version taps only update selectionsBean; no other level depends on the version.
        flowVersion.apply {
            setmTagCheckMode(1)
            setAdapter(tagAdapter2)
            tagAdapter2.notifyDataSetChanged()
            setOnTagSelectListener { _, selectPosSet ->
                selectPosSet ?: let {
                    AppMethodBeat.o(214)
                    return@setOnTagSelectListener
                }
                if (selectPosSet.isEmpty()) {
                    AppMethodBeat.o(214)
                    return@setOnTagSelectListener
                }
                // The position indexes bookVersionDtoList, which is the same list object the
                // adapter shows after any grade change.
                val pos = selectPosSet.iterator().next()
                val indexDto = bookVersionDtoList[pos]
                selectionsBean.apply {
                    bookVersion = indexDto.index
                    bookVersionName = indexDto.notes!!
                    bookVersionPos = pos
                }
                AppMethodBeat.o(214)
            }
        }
        AppMethodBeat.o(203)
    }

    /**
     * 初始化所有view
     */
    private fun initContentView(container: ViewGroup) {
        AppMethodBeat.i(204)
        // Inflating with container as root attaches the layout to the drawer content parent.
        val contentView: View = LayoutInflater.from(mContext).inflate(R.layout.layout_personal_selector, container)
        //相关事件
        contentView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        contentView.findViewById<TextView>(R.id.tv_finish).setOnClickListener(this)
        //地区
        tvArea = contentView.findViewById(R.id.tv_area)
        addressPickerView = AddressPickerView(mContext)
        // Picker changes only update the label and areaCache; selectionsBean and the data are left
        // unchanged until the picker closes.
        addressPickerView.setOnSelectChangeListener { address, provinceId, cityId, countyId ->
            AppMethodBeat.i(188)
            tvArea.text = address
            //缓存选中的地址对象
            areaCache.provinceId = provinceId
            areaCache.cityId = cityId
            areaCache.districtId = countyId
            areaCache.regionName = address
            AppMethodBeat.o(188)
        }
        addressPickerView.setOnDismissListener {
            AppMethodBeat.i(216)
            tvArea.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getDrawable(mContext, R.mipmap.ic_weike_back), null)
            // A refetch happens only when the district differs from the last request. On a change,
            // the pending area becomes the selection and the grouped data is reloaded.
            if (bookRequest.districtId != areaCache.districtId) {
                //更新
                selectionsBean.apply {
                    provinceId = areaCache.provinceId
                    cityId = areaCache.cityId
                    districtId = areaCache.districtId
                    regionName = areaCache.regionName
                }
                getGroupTextResult(bookRequest)
            }
            AppMethodBeat.o(216)
        }

        // The area label toggles the picker: a tap while it is showing closes it, which runs the
        // dismiss listener above.
        tvArea.setOnClickListener {
            AppMethodBeat.i(257)
            if (addressPickerView.isShowing) {
                addressPickerView.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(it)
                AppMethodBeat.o(257)
                return@setOnClickListener
            }
            // The up arrow is shown while the picker is open; the dismiss listener restores the
            // back arrow.
            tvArea.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getDrawable(mContext, R.mipmap.ic_unfold_up), null)
            val districtCode = selectionsBean.districtId
            val layout = contentView.findViewById<FrameLayout>(R.id.layout_address_pick)
            //地址弹框位置更新
            setDialogLocation(layout)
            // The picker opens on the currently selected district code.
            addressPickerView.show(districtCode)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
            AppMethodBeat.o(257)
        }
        //科目
        tvSubject = contentView.findViewById(R.id.tv_subject)
        tvSubjectTitle = contentView.findViewById(R.id.tv_subject_title)

        //学段
        flowPeriod = contentView.findViewById(R.id.flow_period)

        //年级
        tvGradeTitle = contentView.findViewById(R.id.tv_grade_title)
        flowGrade = contentView.findViewById(R.id.flow_grade)
        //教材版本
        tvVersionTitle = contentView.findViewById(R.id.tv_version_title)
        flowVersion = contentView.findViewById(R.id.flow_version)

        //监听抽屉状态
        val parent = contentParent.parent
        // Precondition: the content parent must sit directly inside a DrawerLayout, or this cast
        // throws ClassCastException.
        val layout = parent as DrawerLayout
        layout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                AppMethodBeat.i(190)
                LogUtils.d("onDrawerSlide")
                AppMethodBeat.o(190)
            }

            // While open, the drawer is locked so swipes cannot close it. Opening also reloads
            // everything through onResume.
            override fun onDrawerOpened(drawerView: View) {
                AppMethodBeat.i(191)
                //禁止侧滑
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
                onResume()
                SensorsDataAutoTrackHelper.trackDrawerOpened(drawerView)
                AppMethodBeat.o(191)
            }

            // Closing the drawer also closes an open address picker, which can trigger its refetch
            // logic.
            override fun onDrawerClosed(drawerView: View) {
                AppMethodBeat.i(192)
                LogUtils.d("onDrawerClosed")
                if (addressPickerView.isShowing) {
                    addressPickerView.dismiss()
                }
                SensorsDataAutoTrackHelper.trackDrawerClosed(drawerView)
                AppMethodBeat.o(192)
            }

            override fun onDrawerStateChanged(newState: Int) {
                AppMethodBeat.i(193)
                LogUtils.d("onDrawerStateChanged")
                AppMethodBeat.o(193)
            }
        })
        AppMethodBeat.o(204)
    }

    /**
     * 设置弹框位置
     *
     * @param rootView
     */
    private fun setDialogLocation(rootView: View) {
        AppMethodBeat.i(205)
        // With no dialog yet, the position is left unchanged.
        val dialog = addressPickerView.addressSelector.dialog ?: let {
            AppMethodBeat.o(205)
            return
        }
        // -2 is WRAP_CONTENT for both width and height.
        val layoutParams = FrameLayout.LayoutParams(-2, -2)
        var statusBarHeight = ViewUtils.getStatusBarHeight(mContext)
        //没有获得状态栏高度时，赋予预设值
        if (statusBarHeight == 0) {
            // The dp_38 dimension is used only when the status bar height reads as 0.
            statusBarHeight = mContext.resources.getDimension(R.dimen.dp_38).toInt()
        }
        val location = IntArray(2)
        tvArea.getLocationOnScreen(location)
        val screenWidth = Utils.getScreenWidth(mContext)
        // This aligns the dialog's right edge 6dp past the label's right edge. For example, with a
        // screen width of 1080, x = 700, width = 200 and 6dp = 12, the margin is 1080 - 912 = 168.
        layoutParams.rightMargin = screenWidth - (location[0] + tvArea.width + mContext.resources.getDimension(R.dimen.dp_6).toInt())
        val location1 = IntArray(2)
        rootView.getLocationOnScreen(location1)
        // This offsets the top to the placeholder's screen y minus the status bar. For example,
        // 300 - 60 gives 240.
        layoutParams.topMargin = location1[1] - statusBarHeight
        addressPickerView.addressSelector.dialogContainerLayout.layoutParams = layoutParams
        // Margins are measured from the top-right because of this gravity; the zero dim keeps the
        // panel behind the dialog undimmed.
        dialog.window?.setGravity(Gravity.END or Gravity.TOP)
        dialog.window?.setDimAmount(0f)
        AppMethodBeat.o(205)
    }

    private fun onResume() {
        AppMethodBeat.i(206)
        // Called from onDrawerOpened, so every drawer open repeats the full restore-and-fetch
        // cycle without a second initFinish.
        firstInit = false
        initData()
        AppMethodBeat.o(206)
    }

    /**
     * An empty subject list hides the subject row and creates no popup. Otherwise the label shows
     * the entry at pos, which buildData has already clamped into range for a non-empty list.
     */
    private fun initSubjectsOptionsWindow(subjects: List<OptionsPopupWindow.OptionData>, pos: Int) {
        AppMethodBeat.i(207)
        tvSubject.visibility = View.VISIBLE
        tvSubjectTitle.visibility = View.VISIBLE
        if (subjects.isEmpty()) {
            tvSubject.visibility = View.GONE
            tvSubjectTitle.visibility = View.GONE
            AppMethodBeat.o(207)
            return
        }
        tvSubject.text = subjects[pos].optionName
        subjectsWindow = OptionsPopupWindow().apply {
            // The window receives a copy of the subject list, so later rebuilds of subjectDtoList
            // do not change its options.
            init(mContext, subjects.toMutableList(), pos, 5)
            setCheckStatusColors(intArrayOf(ContextCompat.getColor(mContext, R.color.color_333333), ContextCompat.getColor(mContext, R.color.color_6ca1ff)))
        }
        subjectsWindow?.setOnItemClickListener { position, data ->
            AppMethodBeat.i(194)
            subjectsWindow?.dismiss()
            tvSubject.text = data.optionName
            // Only IndexDto options update the selection. The grades are then rebuilt from the
            // cache and the first one is preselected.
            if (data is WrongBookParametersResponse.IndexDto) {
                data.apply {
                    selectionsBean.subjectId = index
                    selectionsBean.subjectName = notes!!
                    selectionsBean.subjectPos = position
                }
                val subjectId = selectionsBean.subjectId
                val mutableMap = cacheMap[subjectId]
                val gradeList = mutableMap?.keys?.toMutableList()
                getDataList("grade", gradeList)
                if (gradeDtoList.size > 0) {
                    gradeDtoList[0].apply {
                        isSelected = true
                        selectionsBean.gradeId = index
                        selectionsBean.gradeName = notes!!
                        selectionsBean.gradePos = 0
                    }
                    tagAdapter1.list = gradeDtoList
                    tagAdapter1.notifyDataSetChanged()

                    // Versions are rebuilt for the new first grade only when the version list
                    // holds entries at this point; its first entry is then preselected.
                    if (bookVersionDtoList.size > 0) {
                        val map = cacheMap[subjectId]
                        val gradeIndex = gradeDtoList[0]
                        val gradeId = gradeIndex.index
                        val mutableList = map?.get(gradeId)
                        getDataList("textBookVersion", mutableList)
                        bookVersionDtoList[0].apply {
                            isSelected = true
                            selectionsBean.bookVersion = index
                            selectionsBean.bookVersionName = notes!!
                            selectionsBean.bookVersionPos = 0
                        }
                        tagAdapter2.apply {
                            list = bookVersionDtoList
                            notifyDataSetChanged()
                        }
                    }
                }
            }
            AppMethodBeat.o(194)
        }
        subjectsWindow?.setOnDismissListener {
            AppMethodBeat.i(258)
            tvSubject.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getDrawable(mContext, R.mipmap.ic_weike_back), null)
            AppMethodBeat.o(258)
        }
        AppMethodBeat.o(207)
    }

    /**
     * Cancel only notifies the callback. Finish requires subject, grade and version to all be
     * non-empty; otherwise it shows a toast and nothing is saved.
     */
    override fun onClick(v: View?) {
        AppMethodBeat.i(208)
        when (v?.id) {
            R.id.tv_cancel -> selectCallback.onCancel()
            R.id.tv_finish -> {
                if (subjectDtoList.size == 0 || gradeDtoList.size == 0 || bookVersionDtoList.size == 0) {
                    CustomToastUtil.showToast("没有教材版本信息")
                    SensorsDataAutoTrackHelper.trackViewOnClick(v)
                    AppMethodBeat.o(208)
                    return
                }
                // The selection is saved before onFinish, so the stored JSON matches the bean that
                // the callback receives.
                saveSelections()
                selectCallback.onFinish(selectionsBean)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        AppMethodBeat.o(208)
    }

    /**
     * 需要在这里执行保存以及组装化过程
     */
    private fun saveSelections() {
        AppMethodBeat.i(209)
        // The callback sees, and may change, the bean before it is serialized, because it receives
        // the same instance.
        selectCallback.onSaveBeforeFinish(selectionsBean)
        //保存选择器的数据
        saveSelectionsBeanJson()
        AppMethodBeat.o(209)
    }

    /**
     * 缓存选择数据
     */
    private fun saveSelectionsBeanJson() {
        AppMethodBeat.i(210)
        //序列化
        val json: String? = try {
            // If serialization throws, null is passed to saveSelectionsBean in place of JSON.
            Gson().toJson(selectionsBean)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        //保存当前相关选项内容
        PaperDBManager.saveSelectionsBean(saveKey, json)
        AppMethodBeat.o(210)
    }
}
