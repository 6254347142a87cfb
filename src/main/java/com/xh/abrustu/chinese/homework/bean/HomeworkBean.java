package com.xh.abrustu.chinese.homework.bean;

import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import java.util.List;

/**
 * 作业布置
 */

public class HomeworkBean {
    /**
     *     "createHomeWorkList": [
     *     {
     *       "homeWorkTitle": "作业布置测试", ///新增加日志上传请求字段，日志上传使用
     *       "homeWorkType": 0,
     *       "homeWorkName": "作业布置测试", ///作业名称
     *       "homeWorkId": "f52f76d1268049388e787ddf0e23aca8",
     *       "deadLine": "2017-08-30 11:11:00",
     *       "createTime": 1504073929000, ///作业布置时间
     *       "isModify": 0,
     *       "bookId": "152192",
     *       "isOpen": 0,
     *       "bookLogo": null, ///书籍icon,为了防止书籍更新，这个字段需要保存。
     *       "bookName": null, ///书籍名称
     *       "bookColor": "0", ///保存书籍颜色颜色，方便展示列表的时候直接取
     *       "subjectType": 0, ///语文数学或者英语,用来区分板块（必选字段）
     *       "publisher": "0", ///出版社
     *       "grade": "0", ///保存年级
     *       "gameCount": 1,
     *       "finishCount": 0, ///作业完成数量
     *       "taskType": 0, ///这个字段表明作业来源（是家长布置的作业还是老师布置的作业），0-家长 * 1-老师
     *       "teacherDto": null
     *     }
     *   ],
     *   "updateHomeWorkList": [
     *     {
     *       "homeWorkTitle": "家长作业测试", ///新增加日志上传请求字段，日志上传使用
     *       "homeWorkType": 1,
     *       "homeWorkName": "家长作业测试", ///作业名称
     *       "homeWorkId": "52445575f3644955909cdeb6726f74c6",
     *       "deadLine": "2017-07-26 10:22:00",
     *       "createTime": 1500605523000, ///作业布置时间
     *       "isModify": 0,
     *       "bookId": "152192",
     *       "isOpen": 0,
     *       "bookLogo": "www.baidu.com", ///书籍icon,为了防止书籍更新，这个字段需要保存。
     *       "bookName": "小学数学同步练习1",///书籍名称
     *       "bookColor": "0389ff", ///保存书籍颜色颜色，方便展示列表的时候直接取
     *       "subjectType": 0, ///语文数学或者英语,用来区分板块（必选字段）
     *       "publisher": 0, ///出版社
     *       "grade": 0, ///保存年级
     *       "gameCount": 3,
     *       "finishCount": 3, ///该值由客户端本地计算回传,作业完成数量
     *       "taskType": 0, ///这个字段表明作业来源（是家长布置的作业还是老师布置的作业），0-家长 * 1-老师
     *       "teacherDto": null
     *     },
     *     {
     *       "homeWorkTitle": "家长作业测试", ///新增加日志上传请求字段，日志上传使用
     *       "homeWorkType": 0,
     *       "homeWorkName": "家长作业测试", ///作业名称
     *       "homeWorkId": "59fa01ca5a9949289f12a046444a76e2",
     *       "deadLine": "2017-07-26 10:11:00",
     *       "createTime": 1500604904000, ///作业布置时间
     *       "isModify": 0,
     *       "bookId": "152192",
     *       "isOpen": 0,
     *       "bookLogo": "www.baidu.com", ///书籍icon,为了防止书籍更新，这个字段需要保存。
     *       "bookName": "小学数学同步练习1", ///书籍名称
     *       "bookColor": "0389ff", ///保存书籍颜色颜色，方便展示列表的时候直接取
     *       "subjectType": 0, ///语文数学或者英语,用来区分板块（必选字段）
     *       "publisher": 0, ///出版社
     *       "grade": 0, ///保存年级
     *       "gameCount": 3,
     *       "finishCount": 3, ///该值由客户端本地计算回传,作业完成数量
     *       "taskType": 0, ///这个字段表明作业来源（是家长布置的作业还是老师布置的作业），0-家长 * 1-老师
     *       "teacherDto": null
     *     }
     *   ],
     *   "deleteHomeWorkList": [
     *     {
     *       "homeWorkId":"59fa01ca5a9949289f12a046444a76e2",
     *       "deleteTime":"1479024073466"
     *     },
     *     {
     *       "homeWorkId":"44f6023d525f4391b887eba59a134805",
     *       "deleteTime":"1479022965517"
     *     },
     *   ]
     */

    //是否是删除
    private int isDelete;
    /**
     * Null until it is set. The getter returns the stored reference as it is, so callers must
     * check for null, and any change they make to the list shows up here.
     */
    private List<HomeWorkResBean> createHomeWorkList;
    /**
     * Same rules as createHomeWorkList: it may be null, and the reference is shared, not copied.
     */
    private List<HomeWorkResBean> updateHomeWorkList;

    /**
     * An int flag rather than a boolean; it stays 0 until it is set.
     */
    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public List<HomeWorkResBean> getCreateHomeWorkList() {
        return createHomeWorkList;
    }

    /**
     * Stores the caller's list itself; later changes the caller makes to it are seen through the
     * getter.
     */
    public void setCreateHomeWorkList(List<HomeWorkResBean> createHomeWorkList) {
        this.createHomeWorkList = createHomeWorkList;
    }

    public List<HomeWorkResBean> getUpdateHomeWorkList() {
        return updateHomeWorkList;
    }

    public void setUpdateHomeWorkList(List<HomeWorkResBean> updateHomeWorkList) {
        this.updateHomeWorkList = updateHomeWorkList;
    }
}
