/*
 * Builds and drives a drawer panel where the user picks an area, school stage, subject, grade and
 * textbook version, and stores the choice. Construction inflates the layout into the given parent,
 * then loads the saved selections and the saved school address. When the network is up, it
 * requests grouped textbooks for the chosen area and stage. When offline, it uses the list stored
 * with the school address. Each result is folded into a subject → grade → version map, from which
 * the option lists and clamped positions are rebuilt before the views are bound. Tag, picker and
 * popup changes update selectionsBean, and Finish saves it and hands it to the callback.
 */
package com.xh.abrustu.english.bookstore.ui.selector

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.xh.abrustu.math.R
import com.xh.abrustu.english.bookstore.ui.selector.bean.PersonalBean
import com.xh.abrustu.chinese.homepage.conditionselect.WrongQuestionTagAdapter
import com.xh.abrustu.networkapi.BookStoreApiImpl
import com.xh.abrustu.networkapi.entity.GroupTextBookRequest
import com.xh.abrustu.networkapi.entity.GroupTextBookResult
import com.xh.abrustu.networkapi.entity.SchoolAddressBean
import com.xh.abrustu.networkapi.entity.WrongBookParametersResponse.IndexDto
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
import com.xh.common.widget.OptionsPopupWindow.OptionData

/**
 * Holds the panel for one activity and reports loading, first load, cancel, pre-save and finish
 * through selectCallback.
 */
class PersonalSelector(
        context: FragmentActivity,
        parent: ViewGroup,
        private val selectCallback: SelectionsCallback<PersonalBean>)
    : OnClickListener {

    private val mContext = context
    /**
     * Intent extras, read once; a SUBJECT_ID extra here overrides the saved subject position in
     * buildData.
     */
    private val bundle = context.intent.extras
    private val contentParent = parent
    /**
     * Popup listing the subjects; it is replaced on every rebuild by initSubjectsOptionsWindow.
     */
    private var subjectsWindow: OptionsPopupWindow? = null
    private lateinit var tagAdapter1: WrongQuestionTagAdapter
    private lateinit var tagAdapter2: WrongQuestionTagAdapter

    private lateinit var tvArea: TextView
    internal lateinit var addressPickerView: AddressPickerView

    private lateinit var tvSubject: TextView
    private lateinit var tvSubjectTitle: TextView
    private lateinit var flowPeriod: NewFlowTagView
    private val stageDtoList = mutableListOf<IndexDto>()

    private lateinit var tvGradeTitle: TextView
    private lateinit var flowGrade: NewFlowTagView
    private val subjectDtoList = mutableListOf<IndexDto>()
    private val gradeDtoList = mutableListOf<IndexDto>()
    private val bookVersionDtoList = mutableListOf<IndexDto>()

    private lateinit var tvVersionTitle: TextView
    private lateinit var flowVersion: NewFlowTagView

    /**
     * Holds the area and stage of the last request sent, so listeners compare against it to skip
     * reloading an unchanged district or stage.
     */
    private val bookRequest = GroupTextBookRequest()
    /**
     * Pending area chosen in the address picker; it is copied into selectionsBean only when the
     * picker closes on a different district.
     */
    private val areaCache = GroupTextBookRequest()
    /**
     * Subject id → grade id → list of textbook version ids, rebuilt from each request result.
     */
    private val cacheMap = mutableMapOf<Int, MutableMap<Int, MutableList<Int>>>()

    var selectionsBean = PersonalBean()
        set(value) {
            field=value
        }

    var schoolAddressBean = SchoolAddressBean()
        set(value) {
            field=value
        }

    /**
     * Storage key for the selections JSON.
     */
    private var saveKey = "PersonalSelector"
    /**
     * Storage key read for the school address JSON.
     */
    private var defaultKey = "schoolAddressDto"

    /**
     * True only for the construction-time load; onResume clears it so initFinish fires just once.
     */
    private var firstInit: Boolean = true

    /**
     * The views must exist before initData, because the offline path binds them at once.
     */
    init {
        initContentView()
        initData()
    }

    private fun initData() {
        val selectionsJson = PaperDBManager.getSelectionsBeanJson(saveKey)
        // Missing or unparsable JSON falls back to an empty bean rather than failing construction.
        val selectionsBean = try {
            Gson().fromJson<PersonalBean>(selectionsJson, PersonalBean::class.java)
                    ?: PersonalBean()
        } catch (e: Exception) {
            e.printStackTrace()
            PersonalBean()
        }
        // The local bean is stored before it is changed below, so those changes land on the same
        // object the class keeps.
        this.selectionsBean = selectionsBean
        val schoolAddressJson = PaperDBManager.read(defaultKey)
        val schoolAddressBean = try {
            Gson().fromJson<SchoolAddressBean>(schoolAddressJson, SchoolAddressBean::class.java)
                    ?: SchoolAddressBean()
        } catch (e: Exception) {
            e.printStackTrace()
            SchoolAddressBean()
        }
        this.schoolAddressBean = schoolAddressBean

        // Offline or without a saved area, fall back to the school's address
        if (selectionsBean.regionName.isEmpty() || !NetWorkUtil.isNetworkAvailable()) {
            selectionsBean.regionName =
                    "${schoolAddressBean.sProvinceName} ${schoolAddressBean.sCityName} ${schoolAddressBean.sCountyName}"
        }
        if (selectionsBean.districtId.isEmpty() || !NetWorkUtil.isNetworkAvailable()) {
            selectionsBean.provinceId = schoolAddressBean.sProvinceCode
            selectionsBean.cityId = schoolAddressBean.sCityCode
            selectionsBean.districtId = schoolAddressBean.sCountyCode
            selectionsBean.stageType = schoolAddressBean.stage
        }
        // Seeds the pending area with the current one, so that closing the picker without a change
        // does not trigger a reload.
        areaCache.provinceId = selectionsBean.provinceId
        areaCache.cityId = selectionsBean.cityId
        areaCache.districtId = selectionsBean.districtId

        if (!NetWorkUtil.isNetworkAvailable()) {
            // Offline, no request is sent; the grouped textbooks stored with the school address
            // stand in for the server result.
            buildData(schoolAddressBean.groupTextBookResultList)
            bindData()
            initSubjectsOptionsWindow(subjectDtoList.toMutableList(), selectionsBean.subjectPos)
            return
        }

        getGroupTextResult(bookRequest)
    }

    /**
     * Copies the current area and stage into the shared request object before sending, which is
     * what later listeners compare against. Success and failure both rebuild and rebind; on
     * failure, the null list empties the subject, grade and version lists, which hides those rows.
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

            override fun onError(error: RequestFailBean) {
                selectCallback.onLoading(false)
                Utils.httpFailed(mContext, error)

                buildData(null)
                bindData()
                initSubjectsOptionsWindow(subjectDtoList.toMutableList(), selectionsBean.subjectPos)
            }
        })
    }

    private fun buildData(groupTextBookResultList: List<GroupTextBookResult>?) {
        // Stage tags come from the school's stage list; a tag is pre-selected when its dictionary
        // id equals the saved stageType.
        schoolAddressBean.stageList?.let { list ->
            this.stageDtoList.clear()
            for (i in list) {
                val dictionaryData = QuestionTypeMap.getDictionaryData("stage", i)
                val dto = IndexDto()
                if (dictionaryData.id == selectionsBean.stageType) {
                    dto.selected = true
                }
                dto.notes = dictionaryData.name
                dto.index = dictionaryData.id
                this.stageDtoList.add(dto)
            }
        }

        // subject -> grade -> textbook versions
        this.cacheMap.clear()
        // Example: results (subject 3, grade 7, version 2), (3, 7, 5) and (3, 8, 2) give {3: {7:
        // [2, 5], 8: [2]}}.
        groupTextBookResultList?.forEach {
            val subjectId = it.subjectId
            val gradeId = it.gradeId
            val textBookVersion = it.textBookVersion

            val map1 = this.cacheMap[subjectId]
            if (map1 == null) {
                val newMap = mutableMapOf<Int, MutableList<Int>>()
                val mutableListOf = mutableListOf<Int>()
                mutableListOf.add(textBookVersion)
                newMap[gradeId] = mutableListOf
                this.cacheMap[subjectId] = newMap
            } else {
                var list = map1[gradeId]
                if (list == null || list.isNullOrEmpty()) {
                    list = mutableListOf<Int>()
                }
                list.add(textBookVersion)
                map1[gradeId] = list
                this.cacheMap[subjectId] = map1
            }
        }

        // Only subject id 3 is offered
        val subjectList =
                cacheMap.keys.filter { it == 3 }
                        .toMutableList()
        // getDataList sorts the ids in place, so saved positions index into ascending id order.
        this.getDataList("subject", subjectList)
        if (subjectList.isNotEmpty()) {
            // When the extra matches a subject, its position replaces the saved one; otherwise the
            // saved position is kept.
            if (bundle?.containsKey("SUBJECT_ID") == true) {
                val intId = bundle?.getInt("SUBJECT_ID", 0)
                var pos = 0
                for (dto in this.subjectDtoList) {
                    if (intId == dto.index) {
                        this.selectionsBean.subjectId = dto.index
                        this.selectionsBean.subjectName = dto.notes
                        this.selectionsBean.subjectPos = pos
                        break
                    }
                    pos++
                }
            }
            // A saved position past the end is reset to 0. For example, a saved position of 2 with
            // one subject selects the first subject.
            if (this.selectionsBean.subjectPos >= this.subjectDtoList.size) {
                this.selectionsBean.subjectPos = 0
            }
            val dto = this.subjectDtoList[this.selectionsBean.subjectPos]
            dto.selected = true
            this.selectionsBean.subjectId = dto.index
            this.selectionsBean.subjectName = dto.notes
        }

        // Grades come from the selected subject's branch; a missing branch yields an empty list
        // and leaves the grade fields unchanged.
        val toList = this.cacheMap[this.selectionsBean.subjectId]?.keys?.toMutableList()
        this.getDataList("grade", toList)
        if (!toList.isNullOrEmpty()) {
            // Same clamp as for subjects: a saved gradePos of 4 with three grades becomes 0.
            if (this.selectionsBean.gradePos >= this.gradeDtoList.size) {
                this.selectionsBean.gradePos = 0
            }
            val dto = this.gradeDtoList[this.selectionsBean.gradePos]
            dto.selected = true
            this.selectionsBean.gradeId = dto.index
            this.selectionsBean.gradeName = dto.notes
        }

        // Versions are looked up by the grade just chosen, so grade must be settled before this
        // step.
        val list = this.cacheMap[this.selectionsBean.subjectId]?.get(this.selectionsBean.gradeId)
        this.getDataList("textBookVersion", list)
        if (!list.isNullOrEmpty()) {
            if (this.selectionsBean.bookVersionPos >= this.bookVersionDtoList.size) {
                this.selectionsBean.bookVersionPos = 0
            }
            val dto = this.bookVersionDtoList[this.selectionsBean.bookVersionPos]
            dto.selected = true
            this.selectionsBean.bookVersion = dto.index
            this.selectionsBean.bookVersionName = dto.notes
        }
        // initFinish is only sent on the construction-time load, not on reloads.
        if (this.firstInit) {
            this.selectCallback.initFinish(this.selectionsBean)
        }
    }

    /**
     * Clears the list matching the key, then fills it with one dto per id, in ascending id order.
     * The key also selects the dictionary used for names. A null list leaves the target list
     * empty.
     */
    private fun getDataList(key: String, dataList: MutableList<Int>?) {
        when (key) {
            "subject" -> this.subjectDtoList.clear()
            "grade" -> this.gradeDtoList.clear()
            "textBookVersion" -> this.bookVersionDtoList.clear()
        }
        if (dataList == null) {
            return
        }
        dataList.sort()
        for (index in dataList) {
            val dictionaryData = QuestionTypeMap.getDictionaryData(key, index)
            val dto = IndexDto()
            dto.index = dictionaryData.id
            dto.notes = dictionaryData.name
            when (key) {
                "subject" -> this.subjectDtoList.add(dto)
                "grade" -> this.gradeDtoList.add(dto)
                "textBookVersion" -> this.bookVersionDtoList.add(dto)
            }
        }
    }

    /**
     * Re-creates the three tag adapters and their listeners on every load. Rows whose list is
     * empty are hidden.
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

        val tagAdapter = WrongQuestionTagAdapter(mContext, stageDtoList)
        flowPeriod.setmTagCheckMode(1)
        flowPeriod.setAdapter(tagAdapter)
        tagAdapter.notifyDataSetChanged()
        // Picking a stage updates selectionsBean and re-requests; picking the stage that was last
        // requested does nothing.
        flowPeriod.setOnTagSelectListener { _, selectPosSet ->
            if (selectPosSet != null && selectPosSet.isNotEmpty()) {
                val dto = tagAdapter.list[selectPosSet[0]]
                val localType = bookRequest.stageType
                if (dto.index != null && localType == dto.index) {
                    return@setOnTagSelectListener
                }
                selectionsBean.stageType = dto.index
                getGroupTextResult(bookRequest)
            }
        }

        tagAdapter1 = WrongQuestionTagAdapter(mContext, gradeDtoList)
        flowGrade.setmTagCheckMode(1)
        flowGrade.setAdapter(tagAdapter1)
        tagAdapter1.notifyDataSetChanged()
        // A new grade rebuilds the version list from the cache, with no request, and selects its
        // first version.
        flowGrade.setOnTagSelectListener { _, selectPosSet ->
            if (selectPosSet != null && selectPosSet.isNotEmpty()) {
                var subjectId = selectionsBean.subjectId
                val pos = selectPosSet.first()
                val dto = gradeDtoList[pos]
                selectionsBean.gradeId = dto.index
                selectionsBean.gradeName = dto.notes
                selectionsBean.gradePos = pos
                this.getDataList("textBookVersion",
                        cacheMap[subjectId]?.get(dto.index))
                if (bookVersionDtoList.size > 0) {
                    val firstDto = bookVersionDtoList[0]
                    firstDto.selected = true
                    selectionsBean.bookVersion = firstDto.index
                    selectionsBean.bookVersionName = firstDto.notes
                    selectionsBean.bookVersionPos = 0
                }
                // The version list is cleared and refilled in place, but it is assigned again
                // before the refresh.
                tagAdapter2.list = bookVersionDtoList
                tagAdapter2.notifyDataSetChanged()
            }
        }

        tagAdapter2 = WrongQuestionTagAdapter(mContext, bookVersionDtoList)
        flowVersion.setmTagCheckMode(1)
        flowVersion.setAdapter(tagAdapter2)
        tagAdapter2.notifyDataSetChanged()
        // Only stores the chosen version and its position; nothing else depends on it.
        flowVersion.setOnTagSelectListener { _, selectPosSet ->
            if (selectPosSet != null && selectPosSet.isNotEmpty()) {
                val pos = selectPosSet.first()
                val dto = bookVersionDtoList[pos]
                selectionsBean.bookVersion = dto.index
                selectionsBean.bookVersionName = dto.notes
                selectionsBean.bookVersionPos = pos
            }
        }
    }

    private fun initContentView() {
        val inflate = LayoutInflater.from(mContext)
                .inflate(R.layout.layout_personal_selector, contentParent)
        inflate.findViewById<View>(R.id.tv_cancel).setOnClickListener(this)
        inflate.findViewById<View>(R.id.tv_finish).setOnClickListener(this)

        tvArea = inflate.findViewById(R.id.tv_area)
        addressPickerView = AddressPickerView(mContext)
        // While the picker is open, each change only updates the label and the pending area.
        addressPickerView.setOnSelectChangeListener { regionName, provinceId, cityId, countyId ->
            tvArea.text = regionName
            areaCache.provinceId = provinceId
            areaCache.cityId = cityId
            areaCache.districtId = countyId
            areaCache.regionName = regionName
        }
        // On dismiss, the arrow icon is restored. The pending area is committed and data reloaded
        // only if its district differs from the last request.
        addressPickerView.setOnDismissListener { dialog ->
            tvArea.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getDrawable(mContext, R.mipmap.ic_xiazai_big), null)
            // Reload only when the district actually changed
            if (bookRequest.districtId != areaCache.districtId) {
                selectionsBean.provinceId = areaCache.provinceId
                selectionsBean.cityId = areaCache.cityId
                selectionsBean.districtId = areaCache.districtId
                selectionsBean.regionName = areaCache.regionName
                getGroupTextResult(bookRequest)
            }
        }
        // Tapping the label toggles the picker; opening it swaps the icon and positions the dialog
        // under the anchor first.
        tvArea.setOnClickListener {
            if (addressPickerView.isShowing) {
                addressPickerView.dismiss()
                return@setOnClickListener
            }
            tvArea.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getDrawable(mContext, R.mipmap.ic_weiwancheng), null)
            setDialogLocation(inflate.findViewById(R.id.layout_address_pick))
            addressPickerView.show(selectionsBean.districtId)
        }

        tvSubject = inflate.findViewById(R.id.tv_subject)
        tvSubjectTitle = inflate.findViewById(R.id.tv_subject_title)

        flowPeriod = inflate.findViewById<NewFlowTagView>(R.id.flow_period)

        tvGradeTitle = inflate.findViewById(R.id.tv_grade_title)
        flowGrade = inflate.findViewById<NewFlowTagView>(R.id.flow_grade)

        tvVersionTitle = inflate.findViewById(R.id.tv_version_title)
        flowVersion = inflate.findViewById<NewFlowTagView>(R.id.flow_version)

        // The parent's parent must be a DrawerLayout, or this cast throws during construction.
        val dl = contentParent.parent as DrawerLayout
        dl.addDrawerListener(PersonalSelectorDrawerListener(dl, this))
    }

    /**
     * Pins the picker dialog to the top end of the screen, under the anchor view and right-aligned
     * with the area label. It does nothing if the dialog does not exist yet.
     */
    private fun setDialogLocation(btClose: View) {
        val dialog = addressPickerView.addressSelector.dialog
        if (dialog == null) {
            return
        }

        val lp = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT)

        var statusBarHeight = ViewUtils.getStatusBarHeight(mContext)
        // When no status bar height is reported, a fixed dimension is used instead.
        if (statusBarHeight == 0) {
            statusBarHeight = mContext.resources.getDimension(com.xh.view.R.dimen.dp_38).toInt()
        }

        // Align the picker's right edge with the area label, just below the anchor
        val intArray = IntArray(2)
        tvArea.getLocationOnScreen(intArray)
        // Right margin is the gap from the label's right edge plus dp_6 to the screen edge. For
        // example, screen 1080, label x 700, width 200 and dp_6 = 12 give 1080 − 912 = 168.
        lp.rightMargin = Utils.getScreenWidth(mContext) - (intArray[0] + tvArea.width + mContext.resources.getDimension(com.xh.view.R.dimen.dp_6).toInt())

        val yLocal = IntArray(2)
        btClose.getLocationOnScreen(yLocal)
        // Screen y includes the status bar, so it is subtracted to get the offset inside the
        // window.
        lp.topMargin = yLocal[1] - statusBarHeight

        this.addressPickerView.addressSelector.dialogContainerLayout.layoutParams = lp
        dialog.window?.setGravity(Gravity.END or Gravity.TOP)
        // No dimming, so the panel behind stays fully visible.
        dialog.window?.setDimAmount(0f)
    }

    /**
     * Called on every drawer open; it reloads saved data from storage and the network, replacing
     * unsaved changes.
     */
    internal fun onResume() {
        firstInit = false
        initData()
    }

    /**
     * subjectPosition must be inside dataList; buildData clamps it, and an empty list just hides
     * the subject row.
     */
    private fun initSubjectsOptionsWindow(dataList: List<OptionData>, subjectPosition: Int) {
        tvSubject.visibility = View.VISIBLE
        tvSubjectTitle.visibility = View.VISIBLE
        if (dataList.isEmpty()) {
            tvSubject.visibility = View.GONE
            tvSubjectTitle.visibility = View.GONE
            return
        }
        tvSubject.text = dataList[subjectPosition].optionName
        this.subjectsWindow = OptionsPopupWindow()
        subjectsWindow?.init(
                mContext,
                dataList.toMutableList(),
                subjectPosition,
                5)
        subjectsWindow?.setCheckStatusColors(intArrayOf(ContextCompat.getColor(mContext, R.color.color_333333), ContextCompat.getColor(mContext, R.color.color_6ca1ff)))
        // Choosing a subject re-derives the grades from the cache and selects the first grade,
        // then rebuilds the versions for that grade.
        subjectsWindow?.setOnItemClickListener { position, data ->
            subjectsWindow?.dismiss()
            tvSubject.text = data.optionName
            if (data is IndexDto) {
                selectionsBean.subjectId = data.index
                selectionsBean.subjectName = data.notes
                selectionsBean.subjectPos = position
                var subjectId = selectionsBean.subjectId
                val toList = cacheMap[subjectId]?.keys?.toMutableList()
                this.getDataList("grade", toList)
                if (gradeDtoList.size > 0) {
                    val firstDto = gradeDtoList[0]
                    firstDto.selected = true
                    selectionsBean.gradeId = firstDto.index
                    selectionsBean.gradeName = firstDto.notes
                    selectionsBean.gradePos = 0
                    tagAdapter1.list = gradeDtoList
                    tagAdapter1.notifyDataSetChanged()
                    if (bookVersionDtoList.size > 0) {
                        this.getDataList("textBookVersion",
                                cacheMap[subjectId]?.get(firstDto.index))
                        val dto = bookVersionDtoList[0]
                        dto.selected = true
                        selectionsBean.bookVersion = dto.index
                        selectionsBean.bookVersionName = dto.notes
                        selectionsBean.bookVersionPos = 0
                        tagAdapter2.list = bookVersionDtoList
                        tagAdapter2.notifyDataSetChanged()
                    }
                }
            }
        }
        subjectsWindow?.setOnDismissListener {
            tvSubject.setCompoundDrawablesWithIntrinsicBounds(null, null, Utils.getDrawable(mContext, R.mipmap.ic_xiazai_big), null)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                selectCallback.onCancel()
            }
            R.id.tv_finish -> {
                // Finishing needs a subject, grade and version to be available; otherwise a toast
                // is shown and nothing is saved.
                if (subjectDtoList.size == 0 || gradeDtoList.size == 0 || bookVersionDtoList.size == 0) {
                    CustomToastUtil.showToast("没有教材版本信息")
                    return
                }
                // The callback sees the bean before it is written to storage, and onFinish gets it
                // after.
                saveSelections()
                selectCallback.onFinish(selectionsBean)
            }
        }
    }

    private fun saveSelections() {
        selectCallback.onSaveBeforeFinish(selectionsBean)
        saveSelectionsBeanJson()
    }

    /**
     * If serialization throws, null is passed on to the store.
     */
    private fun saveSelectionsBeanJson() {
        val json: String? = try {
            Gson().toJson(selectionsBean)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        PaperDBManager.saveSelectionsBean(saveKey, json)
    }
}
