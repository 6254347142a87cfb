/*
 * Builds and runs a filter panel inside a drawer for region, stage, subject, grade and textbook
 * version, keeping the current choice in a PersonalBean that is restored from and saved to JSON.
 * On construction, and again each time the enclosing DrawerLayout opens, initData restores the
 * saved choice and the stored school address. It then fetches grouped textbook rows from the
 * network, or reuses the address's stored rows when offline. buildData turns those rows into a
 * subject → grade → version map and into the option lists; bindData and initSubjectsOptionsWindow
 * show those lists and wire listeners that rebuild the lists further down the chain. Finish checks
 * that subject, grade and version lists are all non-empty before saving and reporting through the
 * callback.
 */
package com.xh.abrustu.englishword.bookstore.ui.selector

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
import com.xh.abrustu.englishword.bookstore.ui.selector.bean.PersonalBean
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
 * 个人版顶栏筛选器，包含地区、学段、科目、年级、教材
 * */
class PersonalSelector(
    context: FragmentActivity,
    parent: ViewGroup,
    callback: SelectionsCallback<PersonalBean>
) : View.OnClickListener {
    private val mContext: FragmentActivity = context
    /**
     * Intent extras; buildData reads "SUBJECT_ID" from them to override the saved subject, but
     * only when that id is in the subject list.
     */
    private val bundle = context.intent.extras
    private val contentParent = parent
    private val selectCallback: SelectionsCallback<PersonalBean> = callback

    private lateinit var tvArea: TextView
    /**
     * Created in initContentView; the drawer-close listener and the area label toggle it.
     */
    lateinit var addressPickerView: AddressPickerView

    private lateinit var tvSubjectTitle: TextView
    private lateinit var tvSubject: TextView
    private var subjectsWindow: OptionsPopupWindow? = null

    private lateinit var tvGradeTitle: TextView
    private lateinit var flowGrade: NewFlowTagView
    private lateinit var tvVersionTitle: TextView
    private lateinit var flowVersion: NewFlowTagView
    private lateinit var flowPeriod: NewFlowTagView
    /**
     * Option lists shared by the builders and the tag adapters; getDataList clears and refills
     * them in place, so adapters holding these references see the new contents after
     * notifyDataSetChanged.
     */
    private var stageDtoList = ArrayList<WrongBookParametersResponse.IndexDto>()
    private var subjectDtoList = ArrayList<WrongBookParametersResponse.IndexDto>()
    private var gradeDtoList = ArrayList<WrongBookParametersResponse.IndexDto>()
    private var bookVersionDtoList = ArrayList<WrongBookParametersResponse.IndexDto>()
    private lateinit var tagAdapter1: WrongQuestionTagAdapter
    private lateinit var tagAdapter2: WrongQuestionTagAdapter
    /**
     * Reused for every fetch; getGroupTextResult overwrites its region and stage, so it always
     * holds the last requested values, which the stage listener and the picker dismiss listener
     * compare against to skip needless refetches.
     */
    private val bookRequest = GroupTextBookRequest()
    /**
     * Holds the region chosen in the picker but not yet applied; it is copied into selectionsBean
     * only when the picker closes on a district different from the last request.
     */
    private val areaCache = GroupTextBookRequest()
    /**
     * subjectId → gradeId → version ids, rebuilt by each buildData; e.g. rows (3,7,1), (3,7,2),
     * (3,8,1) give {3: {7: [1, 2], 8: [1]}}.
     */
    private var cacheMap = mutableMapOf<Int, MutableMap<Int, MutableList<Int>>>()
    var selectionsBean: PersonalBean = PersonalBean()
    var schoolAddressBean: SchoolAddressBean = SchoolAddressBean()

    /**
     * Storage keys: the first stores this selector's own choice, the second is read for the school
     * address.
     */
    private var saveKey = "PersonalSelector"
    private var defaultKey = "schoolAddressDto"
    /**
     * True only during the construction pass; onResume clears it so initFinish fires once.
     */
    private var firstInit = true

    /**
     * Views must be inflated first, because the offline path of initData calls bindData, which
     * touches the lateinit views.
     */
    init {
        initContentView()
        initData()
    }

    private fun initData() {
        // A missing or malformed stored JSON falls back to an empty bean instead of failing
        // construction.
        selectionsBean = PaperDBManager.getSelectionsBeanJson(saveKey).let {
            try {
                Gson().fromJson(it, PersonalBean::class.java) ?: PersonalBean()
            } catch (e: Exception) {
                e.printStackTrace()
                PersonalBean()
            }
        }

        schoolAddressBean =
            PaperDBManager.read(defaultKey).let {
                try {
                    Gson().fromJson(
                        it,
                        SchoolAddressBean::class.java
                    ) ?: SchoolAddressBean()
                } catch (e: Exception) {
                    e.printStackTrace()
                    SchoolAddressBean()
                }
            }

        // With no saved region name, or with no network, the label is rebuilt from the school
        // address as "province city county", joined by spaces.
        if (selectionsBean.regionName.isNullOrEmpty() || !NetWorkUtil.isNetworkAvailable()) {
            selectionsBean.regionName =
                "${schoolAddressBean.sProvinceName} ${schoolAddressBean.sCityName} ${schoolAddressBean.sCountyName}"
        }
        // Offline, the school address ids and stage are always used, so the region matches the
        // stored rows built below rather than a region picked earlier.
        if (selectionsBean.districtId.isNullOrEmpty() || !NetWorkUtil.isNetworkAvailable()) {
            selectionsBean.provinceId = schoolAddressBean.sProvinceCode
            selectionsBean.cityId = schoolAddressBean.sCityCode
            selectionsBean.districtId = schoolAddressBean.sCountyCode
            selectionsBean.stageType = schoolAddressBean.stage
        }
        // Seeds the pending picker region with the current one, so an untouched picker does not
        // trigger a refetch on dismiss.
        areaCache.provinceId = selectionsBean.provinceId
        areaCache.cityId = selectionsBean.cityId
        areaCache.districtId = selectionsBean.districtId
        // Offline path: same build → bind → subject window sequence as a successful fetch, using
        // the address's stored rows, and returns before any request.
        if (!NetWorkUtil.isNetworkAvailable()) {
            buildData(schoolAddressBean.groupTextBookResultList)
            bindData()
            initSubjectsOptionsWindow(subjectDtoList.toMutableList(), selectionsBean.subjectPos)
            return
        }
        getGroupTextResult(bookRequest)
    }

    /**
     * Copies region and stage from selectionsBean into the request and shows loading; both
     * outcomes hide loading and run the same three steps in order.
     */
    private fun getGroupTextResult(bookRequest: GroupTextBookRequest) {
        bookRequest.provinceId = selectionsBean.provinceId
        bookRequest.cityId = selectionsBean.cityId
        bookRequest.districtId = selectionsBean.districtId
        bookRequest.stageType = selectionsBean.stageType
        this.selectCallback.onLoading(true)
        BookStoreApiImpl.getInstance()
            .getGroupTextBooks(bookRequest, object :
                AbstractOnApiListener<List<GroupTextBookResult>?>() {
                override fun onSuccess(data: List<GroupTextBookResult>?) {
                    selectCallback.onLoading(false)
                    // Order matters: buildData fills the lists and clamps saved positions before
                    // bindData and the subject window index into them.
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
                    // Building from null empties cacheMap, so the subject, grade and version lists
                    // come out empty and their rows are hidden.
                    buildData(null)
                    bindData()
                    initSubjectsOptionsWindow(
                        subjectDtoList.toMutableList(),
                        selectionsBean.subjectPos
                    )
                }

            })
    }

    /**
     * Rebuilds every option list from the rows and fixes the selection in cascade: subject, then
     * grade within that subject, then version within that grade.
     */
    private fun buildData(groupTextBookResultList: List<GroupTextBookResult>?) {
        // 学段
        val stageList = schoolAddressBean.stageList
        // Stages come from the school address, not from the rows; without a stage list the
        // previous stageDtoList is kept. The entry whose id equals the saved stageType is
        // pre-marked.
        if (stageList != null) {
            stageDtoList.clear()
            stageList.forEach {
                val dictionaryData = QuestionTypeMap.getDictionaryData("stage", it)
                val indexDto = WrongBookParametersResponse.IndexDto()
                if (dictionaryData.id == selectionsBean.stageType) indexDto.selected = true
                indexDto.notes = dictionaryData.name
                indexDto.index = dictionaryData.id
                stageDtoList.add(indexDto)
            }
        }

        // Groups rows by subject, then grade, collecting version ids; duplicate rows add the same
        // version twice.
        cacheMap.clear()
        groupTextBookResultList?.forEach {
            val subjectId = it.subjectId
            val gradeId = it.gradeId
            val textBookVersion = it.textBookVersion
            val map1 = cacheMap[subjectId]
            if (null == map1) {
                cacheMap[subjectId] = mutableMapOf(gradeId to mutableListOf(textBookVersion))
            } else {
                // The grade's list is fetched or created, then put back, since a new list is not
                // yet in the map.
                val list = map1[gradeId] ?: mutableListOf()
                list.add(textBookVersion)
                map1.put(gradeId, list)
                cacheMap[subjectId] = map1
            }
        }

        //科目，仅保留科目id为3的数据
        val subjectIdList = cacheMap.keys.filter { it == 3 }.toMutableList()
        // Only subject id 3 survives the filter, so the subject list holds at most one entry.
        getDataList("subject", subjectIdList)

        if (subjectIdList.isNotEmpty()) {
            // The labeled run stops at the first subject whose id matches the extra; with no match
            // the saved position stands.
            if (bundle?.containsKey("SUBJECT_ID") == true) {
                val subjectId = bundle?.getInt("SUBJECT_ID", 0)
                run outer@{
                    subjectDtoList.forEachIndexed { i, dto ->
                        if (subjectId == dto.index) {
                            selectionsBean.subjectId = dto.index
                            selectionsBean.subjectName = dto.notes
                            selectionsBean.subjectPos = i
                            return@outer
                        }
                    }
                }
            }
            // A saved position can exceed a smaller new list; e.g. position 2 with one subject is
            // reset to 0.
            if (selectionsBean.subjectPos >= subjectDtoList.size) {
                selectionsBean.subjectPos = 0
            }

            // Marks the chosen subject and copies its id and name into the selection.
            subjectDtoList[selectionsBean.subjectPos]
                .let {
                    it.selected = true
                    selectionsBean.subjectId = it.index
                    selectionsBean.subjectName = it.notes
                }
        }

        //年级
        val map = cacheMap[selectionsBean.subjectId]
        // Grade ids are the keys under the chosen subject; if that subject is absent the grade
        // list is cleared and the selection's grade fields keep their old values.
        val gradeIdList = map?.keys?.toMutableList()
        getDataList("grade", gradeIdList)

        if (!gradeIdList.isNullOrEmpty()) {
            // Same clamping as for subjects, using the grade list just built.
            if (selectionsBean.gradePos >= gradeDtoList.size) {
                selectionsBean.gradePos = 0
            }

            gradeDtoList[selectionsBean.gradePos]
                .let {
                    it.selected = true
                    selectionsBean.gradeId = it.index
                    selectionsBean.gradeName = it.notes
                }
        }

        //教材
        getDataList(
            "textBookVersion", cacheMap[selectionsBean.subjectId]
                ?.get(selectionsBean.gradeId)
        )
        // Versions are looked up with the grade just chosen; when none exist the list stays empty
        // and the old version fields remain.
        if (cacheMap[selectionsBean.subjectId]
                ?.get(selectionsBean.gradeId).isNullOrEmpty().not()
        ) {
            if (selectionsBean.bookVersionPos >= bookVersionDtoList.size) {
                selectionsBean.bookVersionPos = 0
            }

            bookVersionDtoList[selectionsBean.bookVersionPos]
                .let {
                    it.selected = true
                    selectionsBean.bookVersion = it.index
                    selectionsBean.bookVersionName = it.notes
                }
        }
        // Reported only for the construction-time load; reloads on drawer open stay silent.
        if (firstInit) selectCallback.initFinish(selectionsBean)
    }

    /**
     * Clears the target list first, so a null input leaves it empty; the input is sorted ascending
     * in place, so entries appear in id order, not server order, and names come from the
     * dictionary lookup by type.
     */
    private fun getDataList(type: String, dataList: MutableList<Int>?) {
        when (type) {
            "subject" -> subjectDtoList.clear()
            "textBookVersion" -> bookVersionDtoList.clear()
            "grade" -> gradeDtoList.clear()
        }
        if (dataList == null) return
        //排序
        dataList.sort()
        dataList.forEach {
            val dictionaryData = QuestionTypeMap.getDictionaryData(type, it)
            WrongBookParametersResponse.IndexDto()
                .apply {
                    index = dictionaryData.id
                    notes = dictionaryData.name
                }.let { dto ->
                    when (type) {
                        "subject" -> subjectDtoList.add(dto)
                        "textBookVersion" -> bookVersionDtoList.add(dto)
                        "grade" -> gradeDtoList.add(dto)
                    }
                }
        }
    }

    /**
     * Shows or hides each row by whether its list has entries, then creates fresh adapters and
     * replaces every tag listener on each call.
     */
    private fun bindData() {
        //年级
        flowGrade.visibility = View.VISIBLE
        tvGradeTitle.visibility = View.VISIBLE
        if (gradeDtoList.isEmpty()) {
            flowGrade.visibility = View.GONE
            tvGradeTitle.visibility = View.GONE
        }
        //教材
        flowVersion.visibility = View.VISIBLE
        tvVersionTitle.visibility = View.VISIBLE
        if (bookVersionDtoList.isEmpty()) {
            flowVersion.visibility = View.GONE
            tvVersionTitle.visibility = View.GONE
        }
        //地区
        tvArea.text = selectionsBean.regionName
        // A new stage adapter per bind, backed by the shared stageDtoList.
        val tagAdapter = WrongQuestionTagAdapter(mContext, stageDtoList)
        // 单选模式
        flowPeriod.setmTagCheckMode(1)
        flowPeriod.setAdapter(tagAdapter)
        tagAdapter.notifyDataSetChanged()
        // Uses the first checked index; choosing the stage already requested does nothing, any
        // other stage updates the selection and refetches, which rebuilds every list.
        flowPeriod.setOnTagSelectListener { _, list ->
            if (list != null && list.isNotEmpty()) {
                val indexDto = tagAdapter.list[list[0]]
                val stageType = bookRequest.stageType
                if (indexDto.index != null && stageType == indexDto.index) return@setOnTagSelectListener
                selectionsBean.stageType = indexDto.index
                getGroupTextResult(bookRequest)
            }
        }
        tagAdapter1 = WrongQuestionTagAdapter(mContext, gradeDtoList)
        flowGrade.setmTagCheckMode(1)
        flowGrade.setAdapter(tagAdapter1)
        tagAdapter1.notifyDataSetChanged()
        //年级选择监听
        flowGrade.setOnTagSelectListener OnTagSelectListener@{ _, list ->
            if (null != list && list.isNotEmpty()) {
                val subjectId = selectionsBean.subjectId
                val position = list[0]
                val indexDto = gradeDtoList[position]
                selectionsBean.gradeId = indexDto.index
                selectionsBean.gradeName = indexDto.notes
                selectionsBean.gradePos = position
                getDataList(
                    "textBookVersion", cacheMap[subjectId]
                        ?.get(indexDto.index)
                )
                // With no versions for the grade, the selection keeps its previous version fields.
                if (bookVersionDtoList.size > 0) {
                    val textBookVersion = bookVersionDtoList[0]
                    textBookVersion.selected = true
                    selectionsBean.bookVersion = textBookVersion.index
                    selectionsBean.bookVersionName = textBookVersion.notes
                    selectionsBean.bookVersionPos = 0
                }
                tagAdapter2.list = bookVersionDtoList
                tagAdapter2.notifyDataSetChanged()
            }
        }
        tagAdapter2 = WrongQuestionTagAdapter(mContext, bookVersionDtoList)
        flowVersion.setmTagCheckMode(1)
        flowVersion.setAdapter(tagAdapter2)
        tagAdapter2.notifyDataSetChanged()
        //版本选择监听
        flowVersion.setOnTagSelectListener OnTagSelectListener@{ _, list ->
            if (list != null && list.isNotEmpty()) {
                val position = list[0]
                val indexDto = bookVersionDtoList[position]
                selectionsBean.bookVersion = indexDto.index
                selectionsBean.bookVersionName = indexDto.notes
                selectionsBean.bookVersionPos = position
            }
        }
    }

    private fun initContentView() {
        // With a root given, inflate attaches the layout to contentParent and returns that parent,
        // so the lookups below search the whole parent.
        val inflate = LayoutInflater.from(mContext)
            .inflate(R.layout.layout_personal_selector, contentParent)
        inflate.findViewById<TextView>(R.id.tv_cancel)
            .setOnClickListener(this)
        inflate.findViewById<TextView>(R.id.tv_finish)
            .setOnClickListener(this)

        tvArea = inflate.findViewById(R.id.tv_area)
        addressPickerView = AddressPickerView(mContext)
        // Changes only update the label and the pending areaCache; the fetch waits until the
        // picker closes.
        addressPickerView.setOnSelectChangeListener { fullAddress, provinceId, cityId, areaId ->
            tvArea.text = fullAddress
            areaCache.provinceId = provinceId
            areaCache.cityId = cityId
            areaCache.districtId = areaId
            areaCache.regionName = fullAddress
        }
        // On close, the icon is restored and data is refetched only when the chosen district
        // differs from the last requested one.
        addressPickerView.setOnDismissListener {
            tvArea.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                Utils.getDrawable(mContext, R.mipmap.ic_wenhao_shuoming), null
            )
            if (bookRequest.districtId != areaCache.districtId) {
                selectionsBean.provinceId = areaCache.provinceId
                selectionsBean.cityId = areaCache.cityId
                selectionsBean.districtId = areaCache.districtId
                selectionsBean.regionName = areaCache.regionName
                getGroupTextResult(bookRequest)
            }
        }
        // A second tap closes an open picker; otherwise it swaps the icon, positions the dialog
        // against the address pick layout and opens at the current district.
        tvArea.setOnClickListener {
            if (addressPickerView.isShowing()) {
                addressPickerView.dismiss()
                return@setOnClickListener
            }
            tvArea.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                Utils.getDrawable(mContext, com.xh.common.R.mipmap.ic_weike_back), null
            )
            val districtId = selectionsBean.districtId
            val layout = inflate.findViewById<FrameLayout>(R.id.layout_address_pick)
            setDialogLocation(layout)
            addressPickerView.show(districtId)
        }

        tvSubject = inflate.findViewById(R.id.tv_subject)
        tvSubjectTitle = inflate.findViewById(R.id.tv_subject_title)
        flowPeriod = inflate.findViewById(R.id.flow_period)
        tvGradeTitle = inflate.findViewById(R.id.tv_grade_title)
        flowGrade = inflate.findViewById(R.id.flow_grade)
        tvVersionTitle = inflate.findViewById(R.id.tv_version_title)
        flowVersion = inflate.findViewById(R.id.flow_version)

        // contentParent must sit directly inside a DrawerLayout, or this cast throws.
        val layout: DrawerLayout = contentParent.parent as DrawerLayout
        layout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, i: Float) {
                LogUtils.d("onDrawerSlide")
            }

            // Opening locks the drawer open and reloads all saved state and data through onResume.
            override fun onDrawerOpened(drawerView: View) {
                layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
                onResume()
            }

            // Closing the drawer also closes any open picker.
            override fun onDrawerClosed(drawerView: View) {
                LogUtils.d("onDrawerClosed")
                if (addressPickerView.isShowing()) addressPickerView.dismiss()
            }

            override fun onDrawerStateChanged(i: Int) {
                LogUtils.d("onDrawerStateChanged")
            }
        })
    }

    /**
     * Places the picker dialog at the top-right, its right edge about dp_6 beyond tvArea's right
     * edge and its top at the anchor's top. E.g. screen width 1080, tvArea at x 700, width 200,
     * dp_6 = 9px gives rightMargin 1080 − 909 = 171.
     */
    private fun setDialogLocation(topAnchor: View) {
        val dialog = addressPickerView.addressSelector.dialog
        // The dialog may not exist yet; then nothing is positioned.
        if (dialog == null) {
            return
        }

        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        var statusBarHeight = ViewUtils.getStatusBarHeight(mContext)
        // A status bar height of 0 is replaced by dp_38 so the top margin still gets an offset.
        if (statusBarHeight == 0) statusBarHeight = mContext.resources
            .getDimension(com.xh.view.R.dimen.dp_38).toInt()
        val location = IntArray(2)
        tvArea.getLocationOnScreen(location)
        val screenWidth = Utils.getScreenWidth(mContext)
        layoutParams.rightMargin = screenWidth - (location[0] + tvArea.width + mContext.resources
            .getDimension(com.xh.view.R.dimen.dp_6).toInt())
        val locationTopAnchor = IntArray(2)
        topAnchor.getLocationOnScreen(locationTopAnchor)
        // Screen y minus the status bar height gives the top offset; e.g. anchor y 300 with a 60px
        // bar gives 240.
        layoutParams.topMargin = locationTopAnchor[1] - statusBarHeight

        addressPickerView.addressSelector.dialogContainerLayout.layoutParams = layoutParams
        // END|TOP makes the margins count from the top-right corner, matching the right and top
        // margins set above.
        dialog.window?.setGravity(Gravity.END or Gravity.TOP)
        dialog.window?.setDimAmount(0f)//取消灰色背景
    }

    /**
     * Reloads everything without repeating initFinish.
     */
    private fun onResume() {
        firstInit = false
        initData()
    }

    /**
     * Hides the subject row when there are no subjects; otherwise a new popup is built on each
     * call. selectPos is safe to index because buildData clamps it whenever the list is non-empty.
     */
    private fun initSubjectsOptionsWindow(
        list: List<OptionsPopupWindow.OptionData>, selectPos: Int
    ) {
        tvSubject.visibility = View.VISIBLE
        tvSubjectTitle.visibility = View.VISIBLE
        if (list.isEmpty()) {
            tvSubject.visibility = View.GONE
            tvSubjectTitle.visibility = View.GONE
            return
        }
        tvSubject.text = list[selectPos].optionName
        subjectsWindow = OptionsPopupWindow()
        subjectsWindow?.init(
            mContext, list.toMutableList(), selectPos,
            5
        )
        subjectsWindow?.setCheckStatusColors(
            intArrayOf(
                ContextCompat.getColor(mContext, R.color.color_333333),
                ContextCompat.getColor(mContext, R.color.color_6ca1ff)
            )
        )
        // Picking a subject records it, rebuilds the grades from cacheMap and selects the first
        // grade, refreshing the grade adapter.
        subjectsWindow?.setOnItemClickListener { position, data ->
            subjectsWindow?.dismiss()
            tvSubject.text = data.optionName
            // Only IndexDto entries carry ids; any other option changes just the label.
            if (data is WrongBookParametersResponse.IndexDto) {
                selectionsBean.subjectId = data.index
                selectionsBean.subjectName = data.notes
                selectionsBean.subjectPos = position
                val subjectId = selectionsBean.subjectId
                getDataList(
                    "grade",
                    cacheMap[subjectId]?.keys?.toMutableList()
                )
                if (gradeDtoList.size > 0) {
                    val dto = gradeDtoList[0]
                    dto.selected = true
                    selectionsBean.gradeId = dto.index
                    selectionsBean.gradeName = dto.notes
                    selectionsBean.gradePos = 0
                    tagAdapter1.list = gradeDtoList
                    tagAdapter1.notifyDataSetChanged()
                    if (bookVersionDtoList.size > 0) {
                        getDataList(
                            "textBookVersion", cacheMap[subjectId]
                                ?.get(dto.index)
                        )
                        val textBookVersion = bookVersionDtoList[0]
                        textBookVersion.selected = true
                        selectionsBean.bookVersion = textBookVersion.index
                        selectionsBean.bookVersionName = textBookVersion.notes
                        selectionsBean.bookVersionPos = 0
                        tagAdapter2.list = bookVersionDtoList
                        tagAdapter2.notifyDataSetChanged()
                    }
                }
            }
        }
        // Restores the subject icon when the popup closes.
        subjectsWindow?.setOnDismissListener {
            tvSubject.setCompoundDrawablesWithIntrinsicBounds(
                null, null,
                Utils.getDrawable(mContext, R.mipmap.ic_wenhao_shuoming), null
            )
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> selectCallback.onCancel()
            R.id.tv_finish -> {
                // Finishing needs at least one subject, grade and version; otherwise a toast is
                // shown and nothing is saved or reported.
                if (subjectDtoList.size == 0
                    || gradeDtoList.size == 0
                    || bookVersionDtoList.size == 0
                ) {
                    CustomToastUtil.showToast("没有教材版本信息")
                    return
                }
                // The caller gets onSaveBeforeFinish and the choice is persisted before onFinish
                // is sent.
                saveSelections()
                selectCallback.onFinish(selectionsBean)
            }
        }
    }

    private fun saveSelections() {
        selectCallback.onSaveBeforeFinish(selectionsBean)
        saveSelectionsBeanJson()
    }

    private fun saveSelectionsBeanJson() {
        // If serialization throws, null is passed on to storage in place of the JSON.
        val json = try {
            Gson().toJson(selectionsBean)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        PaperDBManager.saveSelectionsBean(saveKey, json)
    }
}
