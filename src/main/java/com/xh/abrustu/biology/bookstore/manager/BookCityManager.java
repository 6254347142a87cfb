/*
 * Builds the book-city filter lists for subjects, grades and textbook versions from a JSON config
 * stored by PaperDBManager. init parses the config into the inherited config field. It then maps
 * each configured id to its dictionary entry from the database through a SparseArray, keeping the
 * config's order and dropping ids with no entry. Empty JSON, a parse error or an empty id list
 * each leave the matching list empty rather than null. getInstance creates one shared instance
 * lazily, without synchronization.
 */
package com.xh.abrustu.biology.bookstore.manager;

import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xh.abrustu.biology.knowledgegraph.manager.DepthStudyManager;
import com.xh.abrustu.math.spelling.bean.DepthStudyConfigResponseBean;
import com.xh.common.constants.QuestionTypeMap;
import com.xh.common.db.tableBean.QuestionUserTypeBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.rules.BookSubjectRule;
import com.xh.common.user.UserManager;
import com.xh.common.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城管理Manager类
 */

public class BookCityManager extends DepthStudyManager {
	
	private BookCityManager() {
		super();
	}
	
	static BookCityManager instance;
	
	@Override
	protected void init(){
		String json = PaperDBManager.getBookCityConfig();
		if(!TextUtils.isEmpty(json)){
			Gson gson = new Gson();
			try {
				// On a syntax error all three lists are reset to empty and init returns early,
				// skipping the lookups below.
				config = gson.fromJson(json, DepthStudyConfigResponseBean.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
				subjectList = new ArrayList<>();
				gradeList = new ArrayList<>();
				bookVersionList = new ArrayList<>();
				return;
			}
			// One map is reused for all three lookups and cleared before each, so ids of one kind
			// never match entries of another.
			SparseArray<QuestionUserTypeBean> sparseArray = new SparseArray<>();
			//缩小范围,去掉经过过滤的科目
			List<Integer> mathSubjectList = BookSubjectRule.getInstance().getSubjectList();
			List<Integer> subjectId = config.getSubjectId();
			if(!Utils.isListEmpty(subjectId)){
				sparseArray.clear();
				subjectList = new ArrayList<>();
				List<QuestionUserTypeBean> list = getSubjectFromDb();
				for(int i=0;i<list.size();i++){
					QuestionUserTypeBean userTypeBean = list.get(i);
					sparseArray.append(userTypeBean.getId(),userTypeBean);
				}
				for(int i=0;i<subjectId.size();i++){
					QuestionUserTypeBean userTypeBean = sparseArray.get(subjectId.get(i));
					if(userTypeBean!=null){
						// Only the entry with id 9 can pass, and only if BookSubjectRule's list
						// lacks it: config ids [9, 2] yield at most entry 9, never entry 2.
						if(userTypeBean.getId()==9
							&&!mathSubjectList.contains(userTypeBean.getId()) ){
							subjectList.add(userTypeBean);
						}
					}
				}
			}else {
				subjectList = new ArrayList<>();
			}
			List<Integer> gradeIds = config.getGrade();
			if(!Utils.isListEmpty(gradeIds)){
				sparseArray.clear();
				gradeList = new ArrayList<>(gradeIds.size());
				List<QuestionUserTypeBean> questionUserTypeBeanList = getGradeFromDb();
				for(int i=0;i<questionUserTypeBeanList.size();i++){
					QuestionUserTypeBean userTypeBean = questionUserTypeBeanList.get(i);
					sparseArray.append(userTypeBean.getId(),userTypeBean);
				}
				for(int i=0;i<gradeIds.size();i++){
					// Ids missing from the grade table are skipped, e.g. config grades [7, 99]
					// with no entry 99 give one grade.
					QuestionUserTypeBean userTypeBean = sparseArray.get(gradeIds.get(i));
					if(userTypeBean!=null){
						gradeList.add(userTypeBean);
					}
				}
			}else {
				gradeList = new ArrayList<>();
			}
			List<Integer> versionList = config.getBookVersion();
			if(!Utils.isListEmpty(versionList)){
				sparseArray.clear();
				bookVersionList = new ArrayList<>(versionList.size());
				List<QuestionUserTypeBean> questionUserTypeBeans = getBookVersionFromDb();
				for(int i=0;i<questionUserTypeBeans.size();i++){
					QuestionUserTypeBean userTypeBean = questionUserTypeBeans.get(i);
					sparseArray.append(userTypeBean.getId(),userTypeBean);
				}
				for(int i=0;i<versionList.size();i++){
					QuestionUserTypeBean userTypeBean = sparseArray.get(versionList.get(i));
					if(userTypeBean!=null)
						bookVersionList.add(userTypeBean);
				}
			}else {
				bookVersionList = new ArrayList<>();
			}
		}else {
			subjectList = new ArrayList<>();
			gradeList = new ArrayList<>();
			bookVersionList = new ArrayList<>();
		}
	}
	
	@Override
	public List<QuestionUserTypeBean> getSubjectList() {
		if (UserManager.getInstance().isSchoolFabricated()) {
			// For school-fabricated users the dictionary list overwrites the field, so the list
			// built by init is replaced from then on.
			subjectList = QuestionTypeMap.getDictionaryListByType("subject",9);
		}
		return subjectList;
	}

	@Override
	public List<QuestionUserTypeBean> getGradeList() {
		return gradeList;
	}

	public static BookCityManager getInstance(){
		if(instance==null){
			instance = new BookCityManager();
		}
		return instance;
	}
	
	
	
}
