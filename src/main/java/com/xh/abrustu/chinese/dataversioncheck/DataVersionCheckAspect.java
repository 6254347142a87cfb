/*
 * Intercepts each method marked with DataVersionCheck and runs it only when the data version in
 * its arguments is supported by this build. It takes the data type from the annotation, the
 * version from any HomeWorkResBean or JudgeStudentBean argument, and the allowed version from a
 * JSON config in PaperDBManager keyed by BuildConfig.VERSION_NAME and type. A version that is too
 * new posts an EventBus event with the annotation's checkLocation instead of calling the method;
 * missing arguments or config show an error toast and also skip it.
 */
package com.xh.abrustu.chinese.dataversioncheck;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.chinese.BuildConfig;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.bean.DataVersionBean;
import com.xh.common.db.tableBean.JudgeStudentBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 数据版本校验
 */
@Aspect
public class DataVersionCheckAspect {

    /**
     * Matches the execution of any method carrying the annotation, whatever its name, return type
     * or parameters.
     */
    @Pointcut("execution(@com.xh.abrustu.chinese.dataversioncheck.DataVersionCheck * *(..))")
    public void versionCheck() { }

    @Around("versionCheck()")
    public void checkDataVersionBeforeExecution(ProceedingJoinPoint joinPoint) throws Throwable {
        Signature signature = joinPoint.getSignature();
        if (!(signature instanceof MethodSignature)) {
            throw new RuntimeException("DataVersionCheck注解只能用于方法上");
        }
        MethodSignature methodSignature = (MethodSignature) signature;
        DataVersionCheck annotation = methodSignature.getMethod().getAnnotation(DataVersionCheck.class);
        // 数据类型 1：作业数据 2：裁判数据
        int dataType = annotation.value();
        LogUtils.d("数据检验类型：" + dataType);
        // 获取目标方法中回调响应bean中的数据版本
        Object[] fragments = joinPoint.getArgs();
        if (fragments != null && fragments.length > 0) {
            // Stays 0 when no argument carries a version, so such calls pass whenever a config
            // value of 0 or more exists.
            int dataVersion = 0;
            // Both bean types are read whatever the annotation's data type says; a later matching
            // argument overwrites an earlier one, and a null version field is skipped.
            for (int i = 0; i < fragments.length; i++) {
                if (fragments[i] instanceof HomeWorkResBean) {
                    HomeWorkResBean homeWorkResBean = (HomeWorkResBean) fragments[i];
                    Integer dataHomeWork = homeWorkResBean.getDataHomeWork();
                    if (dataHomeWork != null) {
                        dataVersion = dataHomeWork;
                    }
                }
                if (fragments[i] instanceof JudgeStudentBean) {
                    JudgeStudentBean judgeStudentBean = (JudgeStudentBean) fragments[i];
                    Integer dataJudge = judgeStudentBean.getDataJudge();
                    if (dataJudge != null) {
                        dataVersion = dataJudge;
                    }
                }
            }
            // For example, with a config value of 3, an argument version of 3 runs the method,
            // while 4 skips it and sends the failure event.
            Integer dataVersionOfAppVersion = getDataVersionOfAppVersion(dataType);
            LogUtils.d("数据版本：" + dataVersion + ", 应用版本：" + dataVersionOfAppVersion);

            //校验数据适配性
            if (dataVersionOfAppVersion == null) {
                showErrorMsg("未获取到当前应用版本对应的数据版本");
            } else if (dataVersion <= dataVersionOfAppVersion) {
                // 起到拦截器效果，继续执行目标方法
                joinPoint.proceed();
            } else {
                // 使用EventBus，将校验失败事件传递出去
                EventBusUtil.sendMsg(new EventMsg(DataVersionCheckConst.KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED,
                        annotation.checkLocation()));
            }
        }else {
            showErrorMsg("未获取到数据版本校验方法的参数");
        }
    }

    /**
     * 获取当前应用版本对应的数据版本
     * @param dataType 1：作业数据 2：裁判数据
     */
    private Integer getDataVersionOfAppVersion(int dataType) {
        String dataVersionConfig = PaperDBManager.getDataVersionConfig();
        List<DataVersionBean> dataVersionBeans = null;
        try {
            // On malformed JSON the list stays null, so null is returned and the caller shows a
            // second toast after this one.
            dataVersionBeans = new Gson().fromJson(dataVersionConfig, new TypeToken<List<DataVersionBean>>(){}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showErrorMsg("数据版本配置格式不正确");
        }
        if (!Utils.isListEmpty(dataVersionBeans)) {
            for (DataVersionBean item: dataVersionBeans) {
                // 取当前应用版本
                if (BuildConfig.VERSION_NAME.equals(item.getVersion()) && dataType == item.getType()) {
                    return item.getData();
                }
            }
        }
        return null;
    }

    private void showErrorMsg(String errorMsg) {
        CustomToastUtil.showErrorToast(errorMsg);
    }
}
