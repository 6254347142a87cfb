/*
 * Runs a drawer panel where the user picks a region, stage, subject, grade and textbook version,
 * and hands the resulting PersonalBean to a SelectionsCallback. Construction first inflates the
 * layout and wires the listeners. It then calls initData, which restores the last saved selection
 * and the stored school address. From there it builds options from the address's cached textbook
 * list when offline, or requests grouped textbooks for the region and stage. buildData turns the
 * results into a subject to grade to versions map and three option lists, bindData feeds those
 * lists to flow tag views, and initSubjectsOptionsWindow feeds the subject popup. Tag and popup
 * listeners change selectionsBean and rebuild the dependent lists, a stage or region change
 * triggers a new request, each drawer opening reruns initData, and finishing saves the bean as
 * JSON.
 */
package com.xh.abrustu.chemistry.bookstore.ui.selector

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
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
import com.xh.abrustu.chemistry.bookstore.ui.selector.bean.PersonalBean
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
 * The init block runs initContentView before initData, because data binding writes into views that
 * must already be found. Offline, initData calls buildData synchronously, so the callback can get
 * initFinish before the constructor returns.
 */
class PersonalSelector(context: FragmentActivity, parent: ViewGroup, callback: SelectionsCallback<PersonalBean>) : View.OnClickListener {
    private val mContext: FragmentActivity
    private val bundle: Bundle?
    private val contentParent: ViewGroup

    /**
     * Replaced from storage on every initData. Its subjectPos, gradePos and bookVersionPos index
     * into the dto lists and are reset to 0 when out of range.
     */
    var selectionsBean: PersonalBean = PersonalBean()

    /**
     * Stored default address: supplies the region fallback, the stage options and the textbook
     * list used when there is no network.
     */
    var schoolAddressBean: SchoolAddressBean = SchoolAddressBean()

    /**
     * Cleared and refilled in place by buildData and getDataList. The tag adapters hold these same
     * list objects, so notifyDataSetChanged shows the new contents without a new adapter.
     */
    private val stageDtoList = mutableListOf<WrongBookParametersResponse.IndexDto>()
    private val subjectDtoList = mutableListOf<WrongBookParametersResponse.IndexDto>()
    private val gradeDtoList  = mutableListOf<WrongBookParametersResponse.IndexDto>()
    private val bookVersionDtoList  = mutableListOf<WrongBookParametersResponse.IndexDto>()
    /**
     * Reused for every request. getGroupTextResult copies the selection into it, so it records the
     * last requested region and stage, and the stage and region listeners compare against it to
     * decide whether to reload.
     */
    private val bookRequest = GroupTextBookRequest()
    /**
     * Holds the region chosen in the address picker; it is copied into selectionsBean only when
     * the picker is dismissed with a different district.
     */
    private val areaCache = GroupTextBookRequest()
    /**
     * subjectId to gradeId to versions. For example, results (8,7,1), (8,7,2) and (8,9,1) give {8:
     * {7: [1, 2], 9: [1]}}.
     */
    private val cacheMap = mutableMapOf<Int, MutableMap<Int, MutableList<Int>>>()


    lateinit var addressPickerView: AddressPickerView
    private lateinit var tvSubject: TextView
    private lateinit var tvSubjectTitle: TextView
    private lateinit var tvArea: TextView
    private lateinit var tvGradeTitle: TextView
    private lateinit var flowPeriod: NewFlowTagView
    private lateinit var flowGrade: NewFlowTagView
    private lateinit var tvVersionTitle: TextView //版本
    private lateinit var flowVersion: NewFlowTagView //版本

    private lateinit var tagAdapter1: WrongQuestionTagAdapter
    private lateinit var tagAdapter2: WrongQuestionTagAdapter
    private var subjectsWindow: OptionsPopupWindow? = null

    private var saveKey = "PersonalSelector"
    private var defaultKey = "schoolAddressDto"
    private val selectCallback: SelectionsCallback<PersonalBean>
    /**
     * Stays true until the drawer first opens, so buildData reports initFinish only for loads that
     * start from construction.
     */
    private var firstInit = true

    init {
        selectCallback = callback
        mContext = context
        bundle = context.intent.extras
        contentParent = parent
        initContentView()
        initData()
    }

    private fun initData() {
        selectionsBean = try {
            // fromJson returns null for null input, so a missing saved entry falls back to a fresh
            // bean, as does unparsable JSON through the catch.
            Gson().fromJson(PaperDBManager.getSelectionsBeanJson(saveKey), PersonalBean::class.java) ?: PersonalBean()
        } catch (e: Exception) {
            e.printStackTrace()
            PersonalBean()
        }

        schoolAddressBean = try {
            Gson().fromJson(PaperDBManager.read(defaultKey), SchoolAddressBean::class.java) ?: SchoolAddressBean()
        } catch (e: Exception) {
            e.printStackTrace()
            SchoolAddressBean()
        }
        // Offline, the stored school address always wins over the saved region. For example,
        // province A, city B and county C give the name "A B C".
        if (selectionsBean.regionName.isEmpty() || !NetWorkUtil.isNetworkAvailable()) {
            selectionsBean.regionName =
                "${schoolAddressBean.sProvinceName} ${schoolAddressBean.sCityName} ${schoolAddressBean.sCountyName}"
        }
        // The stage is overwritten together with the ids, so when offline the saved stage is
        // replaced by the school's stage.
        if (selectionsBean.districtId.isEmpty() || !NetWorkUtil.isNetworkAvailable()) {
            selectionsBean.provinceId = schoolAddressBean.sProvinceCode
            selectionsBean.cityId = schoolAddressBean.sCityCode
            selectionsBean.districtId = schoolAddressBean.sCountyCode
            selectionsBean.stageType = schoolAddressBean.stage
        }
        // Syncing areaCache here means that dismissing the picker without picking anything keeps
        // the current region.
        areaCache.provinceId = selectionsBean.provinceId
        areaCache.cityId = selectionsBean.cityId
        areaCache.districtId = selectionsBean.districtId
        // The offline path binds at once; the online path binds later, in the request callbacks.
        if (!NetWorkUtil.isNetworkAvailable()) {
            buildData(schoolAddressBean.groupTextBookResultList)
            bindData()
            initSubjectsOptionsWindow(subjectDtoList.toMutableList(), selectionsBean.subjectPos)
        } else {
            getGroupTextResult(bookRequest)
        }
    }

    /**
     * Both success and error rebuild the UI. On error the textbook list is null, so the subject,
     * grade and version lists end up empty and the stage list alone is refreshed.
     */
    private fun getGroupTextResult(bookRequest: GroupTextBookRequest) {
        bookRequest.provinceId = selectionsBean.provinceId
        bookRequest.cityId = selectionsBean.cityId
        bookRequest.districtId = selectionsBean.districtId
        bookRequest.stageType = selectionsBean.stageType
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
                    Utils.httpFailed(mContext as Activity, bean)
                    buildData(null)
                    bindData()
                    initSubjectsOptionsWindow(subjectDtoList.toMutableList(), selectionsBean.subjectPos)
                }
            })
    }

    private fun buildData(groupTextBookResultList: List<GroupTextBookResult>?) {
        // Stage options are rebuilt only when the address has a stage list; the entry whose id
        // equals selectionsBean.stageType starts checked.
        schoolAddressBean.stageList?.let { stageList ->
            stageDtoList.clear()
            stageList.forEach {
                val bean = QuestionTypeMap.getDictionaryData("stage", it)
                val dto = WrongBookParametersResponse.IndexDto()
                if (bean.id == selectionsBean.stageType) {
                    dto.isSelected = true
                }
                dto.notes = bean.name
                dto.index = bean.id
                stageDtoList.add(dto)
            }
        }

        // Cleared so that options from a previous region or stage do not remain.
        cacheMap.clear()
        groupTextBookResultList?.forEach { entity ->
            val subjectId = entity.subjectId
            val gradeId = entity.gradeId
            val version = entity.textBookVersion
            val gradeMap = cacheMap[subjectId]
            if (gradeMap == null) {
                val vMap = mutableMapOf<Int, MutableList<Int>>()
                val vList = mutableListOf<Int>()
                vList.add(version)
                vMap[gradeId] = vList
                cacheMap[subjectId] = vMap
            } else {
                val value = gradeMap[gradeId]
                // Versions are appended without a duplicate check, so a version returned twice for
                // the same grade is listed twice.
                val vList =
                    if (null == value || value.isEmpty()) mutableListOf() else value
                vList.add(version)
                gradeMap[gradeId] = vList
                cacheMap[subjectId] = gradeMap
            }
        }
        // Only subject id 8 is kept, so the subject list holds at most one entry.
        val subjectList = cacheMap.keys.filter { it == 8 }.toMutableList() //只展示科目8
        getDataList("subject", subjectList)
        if (subjectList.isNotEmpty()) {
            // A SUBJECT_ID extra in the launching intent overrides the saved subject position when
            // it matches an entry; otherwise the saved position is kept.
            val hasSubjectId = bundle?.containsKey("SUBJECT_ID")
            if (hasSubjectId == true) {
                val subjectId = bundle?.getInt("SUBJECT_ID", 0)
                for ((index, dto) in subjectDtoList.withIndex()) {
                    if (subjectId == dto.index) {
                        selectionsBean.subjectId = dto.index
                        selectionsBean.subjectName = dto.notes
                        selectionsBean.subjectPos = index
                        break
                    }
                }
            }
            // Clamp, e.g. a saved subjectPos of 2 with one subject becomes 0.
            if (selectionsBean.subjectPos >= subjectDtoList.size) {
                selectionsBean.subjectPos = 0
            }
            val subjectDto = subjectDtoList[selectionsBean.subjectPos]
            subjectDto.isSelected = true
            selectionsBean.subjectId = subjectDto.index
            selectionsBean.subjectName = subjectDto.notes
        }
        // If the subject has no entry, dataList is null, the grade list is only cleared, and
        // selectionsBean keeps its previous gradeId.
        var dataList = cacheMap[selectionsBean.subjectId]?.keys?.toMutableList()
        getDataList("grade", dataList)
        dataList?.let {
            if (it.isNotEmpty()) {
                if (selectionsBean.gradePos >= gradeDtoList.size) {
                    selectionsBean.gradePos = 0
                }
                val dto = gradeDtoList[selectionsBean.gradePos]
                dto.isSelected = true
                selectionsBean.gradeId = dto.index
                selectionsBean.gradeName = dto.notes
            }
        }
        // Versions are looked up under the grade just chosen, so the subject and grade must be
        // settled before this step.
        dataList = cacheMap[selectionsBean.subjectId]?.get(selectionsBean.gradeId)
        getDataList("textBookVersion", dataList)
        dataList?.let {
            if (it.isNotEmpty()) {
                if (selectionsBean.bookVersionPos >= bookVersionDtoList.size) {
                    selectionsBean.bookVersionPos = 0
                }
                val dto = bookVersionDtoList[selectionsBean.bookVersionPos]
                dto.isSelected = true
                selectionsBean.bookVersion = dto.index
                selectionsBean.bookVersionName = dto.notes
            }
        }
        // Only loads that start from construction report initFinish; reloads after the drawer
        // opens do not.
        if (firstInit) {
            selectCallback.initFinish(selectionsBean)
        }
    }

    /**
     * The list for the given type is always cleared first, even when dataList is null. The input
     * is sorted ascending in place, which also reorders lists stored inside cacheMap.
     */
    private fun getDataList(type: String, dataList: MutableList<Int>?) {
        when (type) {
            "subject" -> subjectDtoList.clear()
            "textBookVersion" -> bookVersionDtoList.clear()
            "grade" -> gradeDtoList.clear()
        }
        dataList ?: return
        dataList.sort()
        dataList.forEach {
            // Maps the id to its display name through the dictionary for this type key, and the
            // dto keeps both.
            val bean = QuestionTypeMap.getDictionaryData(type, it)
            val dto = WrongBookParametersResponse.IndexDto()
            dto.index = bean.id
            dto.notes = bean.name
            when (type) {
                "subject" -> subjectDtoList.add(dto)
                "textBookVersion" -> bookVersionDtoList.add(dto)
                "grade" -> gradeDtoList.add(dto)
            }
        }
    }

    @SuppressLint("SetTextI18n")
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

        tvArea.text = "${selectionsBean.regionName}"

        val adapter = WrongQuestionTagAdapter(mContext, stageDtoList)
        flowPeriod.setmTagCheckMode(1)
        flowPeriod.adapter = adapter
        adapter.notifyDataSetChanged()
        // Reloads only when the tapped stage differs from the stage last sent in bookRequest;
        // repeat taps on the current stage do nothing.
        flowPeriod.setOnTagSelectListener { parent, selectPosSet ->
            if (selectPosSet != null && selectPosSet.isNotEmpty()) {
                val dto = adapter.list[selectPosSet[0]]
                if (bookRequest.stageType != dto.index) {
                    selectionsBean.stageType = dto.index
                    getGroupTextResult(bookRequest)
                }
            }
        }

        tagAdapter1 = WrongQuestionTagAdapter(mContext, gradeDtoList)
        flowGrade.setmTagCheckMode(1)
        flowGrade.adapter = tagAdapter1
        tagAdapter1.notifyDataSetChanged()
        // Picks the first tapped position, stores the grade, then rebuilds the versions for that
        // subject and grade and selects the first version.
        flowGrade.setOnTagSelectListener { parent, selectPosSet ->
            selectPosSet?.let {
                if (it.isEmpty()) return@setOnTagSelectListener
                val subjectId = selectionsBean.subjectId
                val posIndex: Int = it.iterator().next()
                val dto: WrongBookParametersResponse.IndexDto = gradeDtoList[posIndex]
                selectionsBean.gradeId = dto.index
                selectionsBean.gradeName = dto.notes
                selectionsBean.gradePos = posIndex
                val vList = cacheMap[subjectId]?.get(dto.index)
                getDataList("textBookVersion", vList)
                if (bookVersionDtoList.size > 0) {
                    val dto1 = bookVersionDtoList[0]
                    dto1.isSelected = true
                    selectionsBean.bookVersion = dto1.index
                    selectionsBean.bookVersionName = dto1.notes
                    selectionsBean.bookVersionPos =  0
                }
                // tagAdapter2 is assigned later in this same bindData call, so it is set before
                // any user tap can run this listener.
                tagAdapter2.list = bookVersionDtoList
                tagAdapter2.notifyDataSetChanged()
            }
        }

        tagAdapter2 = WrongQuestionTagAdapter(mContext, bookVersionDtoList!!)
        flowVersion.setmTagCheckMode(1)
        flowVersion.adapter = tagAdapter2
        tagAdapter2.notifyDataSetChanged()
        // Stores the tapped version and its position only; nothing depends on it downstream.
        flowVersion.setOnTagSelectListener { parent, selectPosSet ->
            selectPosSet?.let {
                if (it.isEmpty()) return@setOnTagSelectListener
                val posIndex: Int = it.iterator().next()
                val dto: WrongBookParametersResponse.IndexDto = bookVersionDtoList[posIndex]
                selectionsBean.bookVersion = dto.index
                selectionsBean.bookVersionName = dto.notes
                selectionsBean.bookVersionPos = posIndex
            }
        }
    }

    /**
     * Inflates into contentParent and wires the cancel and finish buttons, the address picker and
     * the drawer callbacks.
     */
    private fun initContentView() {
        val view = LayoutInflater.from(mContext).inflate(R.layout.layout_personal_selector, contentParent)
        view.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        view.findViewById<TextView>(R.id.tv_finish).setOnClickListener(this)
        tvArea = view.findViewById(R.id.tv_area)
        addressPickerView = AddressPickerView(mContext)
        // A change only updates the label and areaCache; nothing is requested until the picker
        // closes.
        addressPickerView.setOnSelectChangeListener { values, province, city, district ->
            tvArea.text = "$values"
            areaCache.provinceId = province
            areaCache.cityId = city
            areaCache.districtId = district
            areaCache.regionName = values
        }
        // Restores the arrow icon and reloads only when the district picked differs from the
        // district last requested.
        addressPickerView.setOnDismissListener {
            tvArea.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getDrawable(mContext, R.mipmap.ic_wancheng), null)
            if (bookRequest.districtId != areaCache.districtId) {
                selectionsBean.provinceId = areaCache.provinceId
                selectionsBean.cityId = areaCache.cityId
                selectionsBean.districtId = areaCache.districtId
                selectionsBean.regionName = areaCache.regionName
                getGroupTextResult(bookRequest)
            }
        }
        // Toggles the picker; before showing, it places the dialog under the address anchor and
        // opens it at the current district.
        view.findViewById<TextView>(R.id.tv_area).setOnClickListener {
            if (addressPickerView.isShowing) {
                addressPickerView.dismiss()
            } else {
                tvArea.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getDrawable(mContext, R.mipmap.ic_unfold_triangle_white), null)
                val areaId = selectionsBean.districtId
                setDialogLocation(view.findViewById<FrameLayout>(R.id.layout_address_pick))
                addressPickerView.show(areaId)
            }
        }
        tvSubject = view.findViewById<TextView>(R.id.tv_subject)
        tvSubjectTitle = view.findViewById<TextView>(R.id.tv_subject_title)
        flowPeriod = view.findViewById(R.id.flow_period)
        tvGradeTitle = view.findViewById<TextView>(R.id.tv_grade_title)
        flowGrade = view.findViewById(R.id.flow_grade)
        tvVersionTitle = view.findViewById<TextView>(R.id.tv_version_title)
        flowVersion = view.findViewById(R.id.flow_version)


        // contentParent's parent must be a DrawerLayout, otherwise this cast throws.
        val contentLayout: DrawerLayout = contentParent.parent as DrawerLayout
        contentLayout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                LogUtils.d("onDrawerSlide")
            }

            // Locks the drawer open and reloads, so each opening starts again from the saved
            // selection.
            override fun onDrawerOpened(drawerView: View) {
                contentLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN)
                onResume()
            }

            // Closes any open picker so it does not stay on screen after the drawer closes.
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
     * Places the picker dialog at the top-end, right-aligned with tvArea and starting at the
     * anchor's top. For example, with a screen width of 1080, tvArea at x=700 and 200 wide, and
     * dp_6 equal to 12px, rightMargin = 1080 - (700 + 200 + 12) = 168.
     */
    private fun setDialogLocation(topID: View) {
        val dialog: Dialog = addressPickerView.addressSelector.dialog ?: return
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)

        var statusBarHeight = ViewUtils.getStatusBarHeight(mContext)
        // If the status bar height comes back as 0, the dp_38 dimension is used instead in the top
        // offset.
        if (statusBarHeight == 0) {
            statusBarHeight = mContext.resources.getDimension(R.dimen.dp_38).toInt()
        }

        val position = IntArray(2)
        tvArea.getLocationOnScreen(position)
        layoutParams.rightMargin = Utils.getScreenWidth(mContext) - (position[0] + tvArea.width + mContext.resources.getDimension(R.dimen.dp_6).toInt())

        val location1 = IntArray(2)
        topID.getLocationOnScreen(location1)
        // Screen coordinates include the status bar, so it is subtracted to get the offset inside
        // the dialog window.
        layoutParams.topMargin = location1[1] - statusBarHeight
        addressPickerView.addressSelector.dialogContainerLayout.layoutParams = layoutParams
        dialog.window?.setGravity(Gravity.TOP or Gravity.END)
        dialog.window?.setDimAmount(0f)

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                selectCallback.onCancel()
            }
            R.id.tv_finish -> {
                // Finishing requires one subject, one grade and one version to exist; otherwise a
                // toast is shown and the panel stays open.
                if (subjectDtoList.size == 0 || gradeDtoList.size == 0 || bookVersionDtoList.size == 0) {
                    CustomToastUtil.showToast("没有教材版本信息")
                    return
                } else {
                    saveSelections()
                    selectCallback.onFinish(selectionsBean)
                }
            }
        }
    }

    /**
     * onSaveBeforeFinish runs before the JSON is written, so changes the callback makes to the
     * bean are saved too.
     */
    private fun saveSelections() {
        selectCallback.onSaveBeforeFinish(selectionsBean)
        saveSelectionsBeanJson()
    }

    /**
     * If serializing fails, null is passed to the store in place of the JSON.
     */
    private fun saveSelectionsBeanJson() {
        val json = try {
            Gson().toJson(selectionsBean)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        PaperDBManager.saveSelectionsBean(saveKey, json)

    }

    /**
     * Clears firstInit before reloading so that initFinish is not reported again.
     */
    private fun onResume() {
        firstInit = false
        initData()
    }

    /**
     * Receives a copy of subjectDtoList, whose IndexDto items serve as options. optionIndex must
     * index dataList; an empty list hides the subject row and returns before it is used.
     */
    private fun initSubjectsOptionsWindow(dataList: List<OptionsPopupWindow.OptionData>, optionIndex: Int) {
        tvSubject.visibility = View.VISIBLE
        tvSubjectTitle.visibility = View.VISIBLE
        if (dataList.isEmpty()) {
            tvSubject.visibility = View.GONE
            tvSubjectTitle.visibility = View.GONE
            return
        }

        tvSubject.text = dataList[optionIndex].optionName
        // A new popup is made on each bind, replacing the previous one.
        subjectsWindow = OptionsPopupWindow()
        subjectsWindow!!.init(mContext, dataList.toMutableList(), optionIndex, 5)
        subjectsWindow?.setCheckStatusColors(intArrayOf(ContextCompat.getColor(mContext, R.color.color_333333), ContextCompat.getColor(mContext, R.color.color_6ca1ff)))
        // Choosing a subject rebuilds its grade list and selects the first grade.
        subjectsWindow?.setOnItemClickListener { position, option ->
            subjectsWindow?.dismiss()
            tvSubject.text = option.optionName
            if (option is WrongBookParametersResponse.IndexDto) {
                selectionsBean.subjectId = option.index
                selectionsBean.subjectName = option.notes
                selectionsBean.subjectPos = position
                var dataList = cacheMap[selectionsBean.subjectId]?.keys?.toMutableList()
                getDataList("grade", dataList)
                if (gradeDtoList.size > 0) {
                    val dto = gradeDtoList[0]
                    dto.isSelected = true
                    selectionsBean.gradeId = dto.index
                    selectionsBean.gradeName = dto.notes
                    selectionsBean.gradePos = 0
                    tagAdapter1.list = gradeDtoList
                    tagAdapter1.notifyDataSetChanged()
                    // When the version list already has entries, it is rebuilt for the first grade
                    // and its first entry is selected.
                    if (bookVersionDtoList.size > 0) {
                        dataList = cacheMap[selectionsBean.subjectId]?.get(dto.index)
                        getDataList("textBookVersion", dataList)
                        val dto2 = bookVersionDtoList[0]
                        dto2.isSelected = true
                        selectionsBean.bookVersion = dto2.index
                        selectionsBean.bookVersionName = dto2.notes
                        selectionsBean.bookVersionPos = 0
                        tagAdapter2.list = bookVersionDtoList
                        tagAdapter2.notifyDataSetChanged()
                    }
                }
            }
        }

        // Restores the arrow icon on the subject label when the popup closes.
        subjectsWindow!!.setOnDismissListener {
            tvSubject.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getDrawable(mContext, R.mipmap.ic_wancheng), null)
        }
    }
}
