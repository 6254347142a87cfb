/*
 * Builds and runs a textbook filter panel inside a drawer, covering area, stage, subject, grade
 * and textbook version. Saved choices and a cached school address are read from PaperDBManager.
 * Textbook groups are then fetched for the chosen area and stage, or taken from the cached address
 * when offline, and folded into a subject→grade→version map. That map fills the dto lists behind
 * the tag views and the subject popup, and each tap writes its pick back into selectionsBean. The
 * bean is reloaded each time the drawer opens and is saved as JSON when the user finishes.
 */
package com.xh.abrustu.physics.bookstore.ui.selector

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ListAdapter
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.xh.abrustu.networkapi.BookStoreApiImpl
import com.xh.abrustu.networkapi.entity.GroupTextBookRequest
import com.xh.abrustu.networkapi.entity.GroupTextBookResult
import com.xh.abrustu.networkapi.entity.SchoolAddressBean
import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse
import com.xh.abrustu.math.R
import com.xh.abrustu.physics.bookstore.ui.selector.bean.PersonalBean
import com.xh.abrustu.chinese.homepage.conditionselect.WrongQuestionTagAdapter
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
 * Views are inflated into parent and data loading starts during construction. The parent's own
 * parent must be a DrawerLayout, or the cast in initContentView fails.
 */
class PersonalSelector(
    context: FragmentActivity, parent: ViewGroup, callback: SelectionsCallback<PersonalBean>
) : View.OnClickListener {

    /**
     * Current selection. initData replaces it with a new object on each load, so a reference
     * handed out earlier (for example to initFinish) points at the old instance after a reload.
     */
    var selectionsBean: PersonalBean = PersonalBean()
    private var subjectsWindow: OptionsPopupWindow? = null

    /*******选择器********/
    lateinit var addressPickerView: AddressPickerView
    /**
     * Launch extras of the host activity. Only "SUBJECT_ID" is read from it, to preselect a
     * subject in buildData.
     */
    private val bundle: Bundle?
    private var stageDtoList = mutableListOf<WrongBookParametersResponse.IndexDto>()
    private var subjectDtoList = mutableListOf<WrongBookParametersResponse.IndexDto>()
    private var gradeDtoList = mutableListOf<WrongBookParametersResponse.IndexDto>()
    private var bookVersionDtoList = mutableListOf<WrongBookParametersResponse.IndexDto>()
    /**
     * Holds the parameters of the last query sent. getGroupTextResult fills it from
     * selectionsBean, and the stage and area listeners compare against it to skip a query when
     * nothing changed.
     */
    private val bookRequest = GroupTextBookRequest()
    /**
     * Staging copy for the address picker. Picks land here first and are copied into
     * selectionsBean only when the picker is dismissed with a different district.
     */
    private val areaCache = GroupTextBookRequest()

    /**
     * Cached school address. Besides the area, it supplies the stage list and the textbook groups
     * used offline.
     */
    var schoolAddressBean: SchoolAddressBean = SchoolAddressBean()

    /**
     *  存放当前所有教材版本的集合
     *  key是subjectId，value是年级集合
     *  value的key是年级id，value是版本id集合
     */
    private var cacheMap = mutableMapOf<Int, MutableMap<Int, MutableList<Int>>?>()
    /**
     * PaperDBManager key for the saved selection JSON. defaultKey below names the stored school
     * address.
     */
    private val saveKey = PersonalSelector::class.java.simpleName
    private val defaultKey = "schoolAddressDto"

    //初始化
    private var firstInit = true

    private val selectCallback: SelectionsCallback<PersonalBean>//设置选择回调
    private val mContext: FragmentActivity
    private val contentParent: ViewGroup
    private lateinit var tvArea: TextView//区域
    private lateinit var tvSubject: TextView//学科
    private lateinit var flowPeriod: NewFlowTagView//学段
    private lateinit var flowGrade: NewFlowTagView//年级
    private lateinit var flowVersion: NewFlowTagView//版本
    private lateinit var tvSubjectTitle: TextView//学科标题
    private lateinit var tvGradeTitle: TextView//年级选择器标题
    private lateinit var tvVersionTitle: TextView//版本选择器标题
    private lateinit var tagAdapter1: WrongQuestionTagAdapter//年级适配器
    private lateinit var tagAdapter2: WrongQuestionTagAdapter//版本适配器

    /**
     * initContentView must run first, because initData ends in bindData, which uses the lateinit
     * views it assigns.
     */
    init {
        this.selectCallback = callback
        mContext = context
        bundle = context.intent.extras
        contentParent = parent
        initContentView()
        initData()
    }

    /**
     * 初始化选择数据，所选项id，名称，位置
     */
    private fun initData() {
        val selections = PaperDBManager.getSelectionsBeanJson(saveKey)
        // Saved JSON that is missing, unparsable or parses to null falls back to an empty
        // PersonalBean, so the rest of the method never sees null.
        selectionsBean = try {
            Gson().fromJson(
                    selections, PersonalBean::class.java
            ) ?: PersonalBean()
        } catch (e: Exception) {
            e.printStackTrace()
            PersonalBean()
        }

        val read = PaperDBManager.read(defaultKey)
        schoolAddressBean = try {
            Gson().fromJson(
                    read, SchoolAddressBean::class.java
            ) ?: SchoolAddressBean()
        } catch (e: Exception) {
            e.printStackTrace()
            SchoolAddressBean()
        }

        //区域
        if (selectionsBean.regionName.isEmpty() || !NetWorkUtil.isNetworkAvailable()) {
            // With no saved region, or when offline, the region text is rebuilt from the school
            // address as province, city and county joined by single spaces.
            selectionsBean.regionName = schoolAddressBean.sProvinceName + " " + schoolAddressBean.sCityName + " " + schoolAddressBean.sCountyName
        }
        if (selectionsBean.districtId.isEmpty() || !NetWorkUtil.isNetworkAvailable()) {
            // The same rule applies to ids. Offline, the saved area and stage are always replaced
            // by the school's, so they match the offline textbook data used below.
            selectionsBean.provinceId = schoolAddressBean.sProvinceCode
            selectionsBean.cityId = schoolAddressBean.sCityCode
            selectionsBean.districtId = schoolAddressBean.sCountyCode
            selectionsBean.stageType = schoolAddressBean.stage
        }

        // Seeds the picker's staging copy with the current area ids. regionName is not copied
        // here; only the picker sets it.
        areaCache.provinceId = selectionsBean.provinceId
        areaCache.cityId = selectionsBean.cityId
        areaCache.districtId = selectionsBean.districtId
        // Offline, the groups stored with the school address are used directly and no request is
        // made, so onLoading is not called on this path.
        if (!NetWorkUtil.isNetworkAvailable()) {
            buildData(schoolAddressBean.groupTextBookResultList)
            bindData()
            initSubjectsOptionsWindow(subjectDtoList.toMutableList(), selectionsBean.subjectPos)
            return
        }
        // Online, the data is fetched, and bindData and the subject popup run from the response
        // callbacks instead.
        getGroupTextResult(bookRequest)
    }

    /**
     * 查询
     *
     * @param bookRequest
     */
    private fun getGroupTextResult(bookRequest: GroupTextBookRequest) {
        // Query fields always come from selectionsBean, so callers change selectionsBean first and
        // then call this. Every call here passes the shared bookRequest field.
        bookRequest.provinceId = selectionsBean.provinceId
        bookRequest.cityId = selectionsBean.cityId
        bookRequest.districtId = selectionsBean.districtId
        bookRequest.stageType = selectionsBean.stageType
        // onLoading(true) is matched by onLoading(false) in both onSuccess and onError.
        selectCallback.onLoading(true)
        BookStoreApiImpl.getInstance()
            .getGroupTextBooks(bookRequest, object : AbstractOnApiListener<List<GroupTextBookResult>>() {
                override fun onSuccess(data: List<GroupTextBookResult>?) {
                    selectCallback.onLoading(false)
                    buildData(data)
                    bindData()
                    initSubjectsOptionsWindow(subjectDtoList.toMutableList(), selectionsBean.subjectPos)
                }

                override fun onError(bean: RequestFailBean?) {
                    selectCallback.onLoading(false)
                    Utils.httpFailed(mContext, bean)
                    // On failure the error is shown and the panel is rebuilt from null data.
                    // cacheMap then ends up empty, so the subject, grade and version rows are
                    // hidden.
                    buildData(null)
                    bindData()
                    initSubjectsOptionsWindow(subjectDtoList.toMutableList(), selectionsBean.subjectPos)
                }
            })
    }

    /**
     * 构建数据
     *
     * @param groupTextBookResultList
     */
    private fun buildData(groupTextBookResultList: List<GroupTextBookResult>?) {
        // stage
        val stageList = schoolAddressBean.stageList
        // If stageList is null, stageDtoList keeps its previous contents. Each stage id is looked
        // up in the "stage" dictionary, and the one equal to selectionsBean.stageType is marked
        // selected.
        stageList?.let {
            stageDtoList.clear()
            for (i in stageList.indices) {
                val dictionaryData = QuestionTypeMap.getDictionaryData("stage", stageList[i])
                val indexDto = WrongBookParametersResponse.IndexDto()
                if (dictionaryData.id == selectionsBean.stageType) {
                    indexDto.setSelected(true)
                }
                indexDto.notes = dictionaryData.name
                indexDto.index = dictionaryData.id
                stageDtoList.add(indexDto)
            }
        }
        // 缓存版本
        cacheMap.clear()
        // Folds the flat result rows into cacheMap. For example, rows (subject 7, grade 3, version
        // 1), (7, 3, 2) and (7, 4, 1) give {7: {3: [1, 2], 4: [1]}}. A repeated row adds its
        // version again, so duplicates are kept.
        groupTextBookResultList?.let {
            for (textBookResult in groupTextBookResultList) {
                val subjectId: Int = textBookResult.subjectId
                val gradeId: Int = textBookResult.gradeId
                val textBookVersion: Int = textBookResult.textBookVersion
                var gradeIdMap = cacheMap[subjectId]
                if (gradeIdMap == null) {
                    gradeIdMap = mutableMapOf()
                    val versionList: MutableList<Int> = mutableListOf()
                    versionList.add(textBookVersion)
                    gradeIdMap[gradeId] = versionList
                    cacheMap[subjectId] = gradeIdMap
                } else {
                    var versionList = gradeIdMap[gradeId]
                    // An existing empty list is replaced by a new one, which is then stored back
                    // under gradeId.
                    if (versionList == null || versionList.isEmpty()) {
                        versionList = mutableListOf()
                    }
                    versionList.add(textBookVersion)
                    gradeIdMap[gradeId] = versionList
                    cacheMap[subjectId] = gradeIdMap
                }
            }
        }
        // subject
        val subjectIdList = cacheMap.keys.filter { it == 7 }.toMutableList()
        // Only subject id 7 passes the filter above, so subjectDtoList holds at most one entry.
        getDataList("subject", subjectIdList)
        subjectIdList.let {
            if (it.isNotEmpty()) {
                // A "SUBJECT_ID" extra that matches a subject overrides the saved position. With
                // no match, the saved position is kept.
                if (bundle?.containsKey("SUBJECT_ID") == true) {
                    val subjectId = bundle?.getInt("SUBJECT_ID", 0)
                    for (i in subjectDtoList.indices) {
                        if (subjectId == subjectDtoList[i].index) {
                            selectionsBean.subjectId = subjectDtoList[i].index
                            selectionsBean.subjectName = subjectDtoList[i].notes
                            selectionsBean.subjectPos = i
                            break
                        }
                    }
                }
                // Saved positions may be past the end of the new list after the area or stage
                // changed. An out-of-range position resets to 0; for example, subjectPos 2 with
                // one subject becomes 0. The list is non-empty here, so index 0 exists.
                if (selectionsBean.subjectPos >= subjectDtoList.size) {
                    selectionsBean.subjectPos = 0
                }
                val item = subjectDtoList[selectionsBean.subjectPos]
                item.setSelected(true)
                selectionsBean.subjectId = item.index
                selectionsBean.subjectName = item.notes
            }
        }
        // grade
        val gradeIdMap = cacheMap[selectionsBean.subjectId]
        // Grades come from the chosen subject's map. A subject missing from cacheMap gives null,
        // which clears gradeDtoList and leaves the saved grade fields untouched.
        val gradeIdList = gradeIdMap?.keys?.toMutableList()
        getDataList("grade", gradeIdList)
        gradeIdList?.let {
            if (it.isNotEmpty()) {
                // Positions index the sorted list built by getDataList, so a reset to 0 picks the
                // lowest grade id.
                if (selectionsBean.gradePos >= gradeDtoList.size) {
                    selectionsBean.gradePos = 0
                }
                val item = gradeDtoList[selectionsBean.gradePos]
                item.setSelected(true)
                selectionsBean.gradeId = item.index
                selectionsBean.gradeName = item.notes
            }
        }
        // textBookVersion
        val versionList = cacheMap[selectionsBean.subjectId]?.get(selectionsBean.gradeId)
        // versionList is the list stored inside cacheMap itself, so the sort in getDataList
        // reorders cacheMap's entry in place.
        getDataList("textBookVersion", versionList)
        versionList?.let {
            if (it.isNotEmpty()) {
                if (selectionsBean.bookVersionPos >= bookVersionDtoList.size) {
                    selectionsBean.bookVersionPos = 0
                }
                val item = bookVersionDtoList[selectionsBean.bookVersionPos]
                item.setSelected(true)
                selectionsBean.bookVersion = item.index
                selectionsBean.bookVersionName = item.notes
            }
        }
        // initFinish fires only for the load started in the constructor; reloads through onResume
        // clear firstInit first.
        if (firstInit) {
            selectCallback.initFinish(selectionsBean)
        }
    }

    /**
     * 把Int类型转换为bean
     *
     * @param type
     * @param dataList
     */
    private fun getDataList(type: String, dataList: MutableList<Int>?) {
        // The target list is cleared first, so a null input leaves it empty. An unknown type
        // clears and fills nothing.
        when (type) {
            "subject" -> subjectDtoList.clear()
            "grade" -> gradeDtoList.clear()
            "textBookVersion" -> bookVersionDtoList.clear()
        }
        if (dataList == null) return
        // Ids are sorted ascending before lookup, so list positions and the saved position fields
        // follow id order, not server order. For example, versions [5, 2] become [2, 5], and
        // position 0 is id 2.
        dataList.sort()
        for (i in dataList.indices) {
            // Each id is mapped through the dictionary for its type. The dto's index is the
            // dictionary id and its notes is the dictionary name.
            val dictionaryData = QuestionTypeMap.getDictionaryData(type, dataList[i])
            val indexDto = WrongBookParametersResponse.IndexDto()
            indexDto.setIndex(dictionaryData.id)
            indexDto.setNotes(dictionaryData.name)
            when (type) {
                "subject" -> subjectDtoList.add(indexDto)
                "grade" -> gradeDtoList.add(indexDto)
                "textBookVersion" -> bookVersionDtoList.add(indexDto)
            }
        }
    }

    /**
     * 绑定数据
     */
    private fun bindData() {
        // Grade and version rows are shown, then hidden again when their lists are empty. Subject
        // row visibility is handled in initSubjectsOptionsWindow.
        flowGrade.setVisibility(View.VISIBLE)
        tvGradeTitle.setVisibility(View.VISIBLE)
        if (gradeDtoList.isEmpty()) {
            flowGrade.setVisibility(View.GONE)
            tvGradeTitle.setVisibility(View.GONE)
        }
        flowVersion.setVisibility(View.VISIBLE)
        tvVersionTitle.setVisibility(View.VISIBLE)
        if (bookVersionDtoList.isEmpty()) {
            flowVersion.setVisibility(View.GONE)
            tvVersionTitle.setVisibility(View.GONE)
        }

        tvArea.text = selectionsBean.regionName
        // New adapters are created on every bind over the shared dto lists, so the selected flags
        // set in buildData decide which tags start checked.
        val stageTagAdapter = WrongQuestionTagAdapter(mContext, stageDtoList)
        // 单选模式
        flowPeriod.setmTagCheckMode(1)
        flowPeriod.setAdapter(stageTagAdapter as ListAdapter)
        stageTagAdapter.notifyDataSetChanged() // 加这句，更新布局
        // Tapping a stage re-queries only when it differs from the stage of the last request. The
        // new stage goes into selectionsBean, which getGroupTextResult copies into bookRequest.
        flowPeriod.setOnTagSelectListener { _: NewFlowTagView?, list: List<Int>? ->
            if (!list.isNullOrEmpty()) {
                val dto: WrongBookParametersResponse.IndexDto = stageTagAdapter.list[list[0]]
                if (bookRequest.stageType != dto.index) {
                    selectionsBean.stageType = dto.index
                    getGroupTextResult(bookRequest)
                }
            }
        }


        tagAdapter1 = WrongQuestionTagAdapter(mContext, gradeDtoList)
        flowGrade.setmTagCheckMode(1)
        flowGrade.setAdapter(tagAdapter1 as ListAdapter)
        tagAdapter1.notifyDataSetChanged() // 加这句，更新布局
        // A grade tap stores the grade and its position, rebuilds the versions for that grade from
        // cacheMap, selects the first version and refreshes the version adapter. tagAdapter2 is
        // assigned further down in bindData, which has returned before any tap can reach this
        // listener.
        flowGrade.setOnTagSelectListener { _: NewFlowTagView?, list: List<Int>? ->
            if (!list.isNullOrEmpty()) {
                val subjectId = selectionsBean.subjectId
                val position = list[0]
                val indexDto = gradeDtoList[position]
                selectionsBean.gradeId = indexDto.index
                selectionsBean.gradeName = indexDto.notes
                selectionsBean.gradePos = position
                val gradeIdMap = cacheMap[subjectId]
                // When the grade has no versions, bookVersionDtoList stays empty and the previous
                // version fields in selectionsBean are kept.
                getDataList("textBookVersion", gradeIdMap?.get(indexDto.index))
                if (bookVersionDtoList.size > 0) {
                    val firstVersion = bookVersionDtoList[0]
                    firstVersion.setSelected(true)
                    selectionsBean.bookVersion = firstVersion.index
                    selectionsBean.bookVersionName = firstVersion.notes
                    selectionsBean.bookVersionPos = 0
                }
                tagAdapter2.list = bookVersionDtoList
                tagAdapter2.notifyDataSetChanged()
            }
        }

        tagAdapter2 = WrongQuestionTagAdapter(mContext, bookVersionDtoList)
        flowVersion.setmTagCheckMode(1)
        flowVersion.setAdapter(tagAdapter2 as ListAdapter)
        tagAdapter2.notifyDataSetChanged() // 加这句，更新布局
        // A version tap only records the version and its position; no reload follows.
        flowVersion.setOnTagSelectListener { _: NewFlowTagView?, list: List<Int>? ->
            if (!list.isNullOrEmpty()) {
                val position: Int = list[0]
                val dto = bookVersionDtoList[position]
                selectionsBean.bookVersion = dto.index
                selectionsBean.bookVersionName = dto.notes
                selectionsBean.bookVersionPos = position
            }
        }

    }

    /**
     * 初始化布局
     */
    private fun initContentView() {
        // inflate attaches to contentParent and returns it, so view is contentParent and the
        // lookups below search the whole parent.
        val view: View = LayoutInflater.from(mContext).inflate(R.layout.layout_personal_selector, contentParent)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_finish).setOnClickListener(this)

        tvArea = view.findViewById(R.id.tv_area)
        addressPickerView = AddressPickerView(mContext)
        // Picks only update the label and areaCache. selectionsBean and the query wait for the
        // dismiss listener.
        addressPickerView.setOnSelectChangeListener { areaName: String, provinceId: String, cityId: String, districtId: String ->
            tvArea.text = areaName
            areaCache.provinceId = provinceId
            areaCache.cityId = cityId
            areaCache.districtId = districtId
            areaCache.regionName = areaName
        }
        // Dismissing always restores the up arrow. Only a changed district copies the staged area
        // into selectionsBean and re-queries.
        addressPickerView.setOnDismissListener {
            tvArea.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, Utils.getDrawable(
                    mContext, R.mipmap.ic_unfold_up_one
            ), null
            )
            // 数据没改变，重复点击就不重新查询和渲染页面
            if (bookRequest.districtId != areaCache.districtId) {
                selectionsBean.provinceId = areaCache.provinceId
                selectionsBean.cityId = areaCache.cityId
                selectionsBean.districtId = areaCache.districtId
                selectionsBean.regionName = areaCache.regionName
                getGroupTextResult(bookRequest)
            }
        }
        // Tapping the area toggles the picker. When it is open, it closes and the dismiss listener
        // runs. Otherwise the arrow flips, the dialog is placed relative to layout_address_pick,
        // and the picker opens at the current district.
        tvArea.setOnClickListener { v: View? ->
            if (addressPickerView.isShowing) {
                addressPickerView.dismiss()
                return@setOnClickListener
            }
            tvArea.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, Utils.getDrawable(
                    mContext, R.mipmap.ic_unfold_down_two
            ), null
            )
            val districtId = selectionsBean.districtId
            val layoutAddressPick = view.findViewById<FrameLayout>(R.id.layout_address_pick)
            setDialogLocation(layoutAddressPick)
            addressPickerView.show(districtId)
        }

        tvSubject = view.findViewById(R.id.tv_subject)
        tvSubjectTitle = view.findViewById(R.id.tv_subject_title)
        flowPeriod = view.findViewById(R.id.flow_period)
        tvGradeTitle = view.findViewById(R.id.tv_grade_title)
        flowGrade = view.findViewById(R.id.flow_grade)
        tvVersionTitle = view.findViewById(R.id.tv_version_title)
        flowVersion = view.findViewById(R.id.flow_version)

        // contentParent's parent is cast to DrawerLayout; any other parent throws
        // ClassCastException here.
        val layout = contentParent.parent as DrawerLayout
        layout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                LogUtils.d("onDrawerSlide")
            }

            override fun onDrawerOpened(drawerView: View) {
                // Opening the drawer locks it open and reloads everything from storage and the
                // network. This replaces selectionsBean with the saved copy, dropping picks made
                // since the last finish.
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
                onResume()
            }

            override fun onDrawerClosed(drawerView: View) {
                LogUtils.d("onDrawerClosed")
                // Closing the drawer also closes an open address picker, which runs its dismiss
                // listener.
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
     * 地区选择
     *
     * @param topAnchor 上锚点
     */
    private fun setDialogLocation(topAnchor: View) {
        val dialog = addressPickerView.addressSelector.dialog
        // Nothing is positioned while the selector has no dialog.
        if (dialog == null) {
            return
        }
        val layout = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        )
        var statusBarHeight = ViewUtils.getStatusBarHeight(mContext)
        // A zero status bar height falls back to the dp_38 dimension for the top offset.
        if (statusBarHeight == 0) {
            statusBarHeight = mContext.resources.getDimension(com.xh.view.R.dimen.dp_38).toInt()
        }

        val location = IntArray(2)
        tvArea.getLocationOnScreen(location)
        // Right margin is measured from the screen's right edge to tvArea's right edge, less dp_6.
        // For example, a 1080 px screen, tvArea at x 700 and 300 px wide, and dp_6 = 9 px give
        // 1080 - 700 - 300 - 9 = 71.
        layout.rightMargin =
                Utils.getScreenWidth(mContext) - location[0] - tvArea.width - mContext.resources.getDimension(
                        com.xh.view.R.dimen.dp_6
                ).toInt()
        val anchorLocation = IntArray(2)
        topAnchor.getLocationOnScreen(anchorLocation)
        // Top margin is the anchor's screen y less the status bar height; for example, an anchor
        // at y 400 with a 60 px bar gives 340.
        layout.topMargin = anchorLocation[1] - statusBarHeight

        addressPickerView.addressSelector.dialogContainerLayout.layoutParams = layout
        // The window is pinned top-end, with no dimming behind it.
        dialog.window?.setGravity(Gravity.TOP or Gravity.END)
        dialog.window?.setDimAmount(0f)
    }

    /**
     * Called when the drawer opens. Clearing firstInit stops initFinish from firing again.
     */
    private fun onResume() {
        firstInit = false
        initData()
    }

    /**
     * 学科点击事件弹框
     *
     * @param dataList
     * @param selectPosition
     */
    private fun initSubjectsOptionsWindow(
            dataList: List<OptionsPopupWindow.OptionData>,
            selectPosition: Int
    ) {
        // The subject row is shown, then hidden when there are no subjects. When the list is
        // non-empty, selectPosition is in range because buildData clamps subjectPos whenever
        // subjects exist.
        tvSubject.setVisibility(View.VISIBLE)
        tvSubjectTitle.setVisibility(View.VISIBLE)
        if (dataList.isEmpty()) {
            tvSubject.setVisibility(View.GONE)
            tvSubjectTitle.setVisibility(View.GONE)
            return
        }
        tvSubject.setText(dataList[selectPosition].optionName)
        // A new popup is built on every load, replacing the previous one.
        subjectsWindow = OptionsPopupWindow()
        subjectsWindow?.init(mContext, dataList.toMutableList(), selectPosition, 5)
        subjectsWindow?.setCheckStatusColors(
                intArrayOf(
                        ContextCompat.getColor(mContext, R.color.color_333333),
                        ContextCompat.getColor(mContext, com.xh.abrustu.math.R.color.color_6ca1ff)
                )
        )
        // Picking a subject updates the label. For IndexDto items it also stores the subject,
        // resets the grade to the first grade for that subject and refreshes the grade adapter.
        subjectsWindow?.setOnItemClickListener { position: Int, itemData: OptionsPopupWindow.OptionData ->
            subjectsWindow?.dismiss()
            tvSubject.text = itemData.optionName
            if (itemData is WrongBookParametersResponse.IndexDto) {
                selectionsBean.subjectId = itemData.index
                selectionsBean.subjectName = itemData.notes
                selectionsBean.subjectPos = position
                val subjectId = selectionsBean.subjectId
                val gradeIdMap = cacheMap[subjectId]
                val gradeIdList = gradeIdMap?.keys?.toMutableList()
                getDataList("grade", gradeIdList)
                if (gradeDtoList.size > 0) {
                    val item = gradeDtoList[0]
                    item.setSelected(true)
                    selectionsBean.gradeId = item.index
                    selectionsBean.gradeName = item.notes
                    selectionsBean.gradePos = 0
                    tagAdapter1.list = gradeDtoList
                    tagAdapter1.notifyDataSetChanged()
                    if (bookVersionDtoList.size > 0) {
                        val versionList = cacheMap[subjectId]?.get(item.index)
                        getDataList("textBookVersion", versionList)
                        val versionItem = bookVersionDtoList[0]
                        versionItem.setSelected(true)
                        selectionsBean.bookVersion = versionItem.index
                        selectionsBean.bookVersionName = versionItem.notes
                        selectionsBean.bookVersionPos = 0
                        tagAdapter2.list = bookVersionDtoList
                        tagAdapter2.notifyDataSetChanged()
                    }
                }
            }
        }
        subjectsWindow?.setOnDismissListener {
            tvSubject.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    Utils.getDrawable(mContext, R.mipmap.ic_unfold_up_one),
                    null
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> selectCallback.onCancel()
            R.id.tv_finish -> {
                // Finish requires the subject, grade and version lists to be non-empty. Otherwise
                // a toast is shown and nothing is saved or reported.
                if (subjectDtoList.size == 0 || gradeDtoList.size == 0 || bookVersionDtoList.size == 0) {
                    CustomToastUtil.showToast("没有教材版本信息")
                    return
                }
                saveSelections()
                selectCallback.onFinish(selectionsBean)
            }
        }
    }

    /**
     * 这个方法被调用在onFinish之前
     * 保存选择的条件Bean
     */
    private fun saveSelections() {
        // onSaveBeforeFinish sees the bean before it is written out, so changes made there are
        // saved too.
        selectCallback.onSaveBeforeFinish(selectionsBean)
        saveSelectionsBeanJson()
    }


    private fun saveSelectionsBeanJson() {
        // A Gson failure is printed, and null is then passed to saveSelectionsBean.
        val json = try {
            Gson().toJson(selectionsBean)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        PaperDBManager.saveSelectionsBean(saveKey, json)
    }


}
