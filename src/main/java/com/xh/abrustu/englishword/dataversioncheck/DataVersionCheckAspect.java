/*
 * Wraps every method marked with DataVersionCheck. It reads the data version carried by the
 * method's arguments and compares it with the version configured for this app version and the
 * annotation's type. The method runs only when the data version is not newer. Otherwise a failure
 * event carrying the annotation's checkLocation is posted. A missing setup shows an error toast
 * instead.
 */
package com.xh.abrustu.englishword.dataversioncheck;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.englishword.BuildConfig;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.bean.DataVersionBean;
import com.xh.common.db.tableBean.JudgeStudentBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 数据版本校验注解的切面
 */
@Aspect
public class DataVersionCheckAspect {

    /**
     * This matches the execution of any method carrying the annotation, whatever its name, return
     * type or parameters.
     */
    @Pointcut("execution(@com.xh.abrustu.englishword.dataversioncheck.DataVersionCheck * *(..))")
    public void versionCheck() {
    }

    /**
     * The advised method body runs only through joinPoint.proceed below. Every other branch
     * returns without running it.
     */
    @Around("versionCheck()")
    public void checkDataVersionBeforeExecution(ProceedingJoinPoint joinPoint) throws Throwable {
        MethodSignature methodSignature;
        Signature signature = joinPoint.getSignature();
        if (signature instanceof MethodSignature) {
            methodSignature = (MethodSignature) signature;
        } else {
            throw new RuntimeException("DataVersionCheck注解只能用于方法上");
        }

        DataVersionCheck annotation = methodSignature.getMethod().getAnnotation(DataVersionCheck.class);
        int type = annotation.value();
        LogUtils.d("数据检验类型：" + type);
        // This stays 0 when no argument carries a version, so such calls pass whenever the
        // configured version is at least 0.
        int dataVersion = 0;
        Object[] args = joinPoint.getArgs();
        // A method with no arguments cannot supply a version, so it is blocked with a toast.
        if (args == null || args.length <= 0) {
            showErrorMsg("未获取到数据版本校验方法的参数");
            return;
        }
        // All arguments are scanned. A later bean with a non-null version overwrites an earlier
        // one, and a null version leaves the previous value.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof HomeWorkResBean) {
                Integer data = ((HomeWorkResBean) args[i]).getDataHomeWork();
                if (data != null) {
                    dataVersion = data;
                }
            }
            if (args[i] instanceof JudgeStudentBean) {
                Integer data = ((JudgeStudentBean) args[i]).getDataJudge();
                if (data != null) {
                    dataVersion = data;
                }
            }
        }
        Integer dataVersionOfAppVersion = getDataVersionOfAppVersion(type);
        LogUtils.d("数据版本：" + dataVersion + ", 应用版本：" + dataVersionOfAppVersion);
        // For example, data version 3 against configured 2 posts the failure event, while 2
        // against 2 runs the method.
        if (dataVersionOfAppVersion == null) {
            showErrorMsg("未获取到当前应用版本对应的数据版本");
        } else if (dataVersion <= dataVersionOfAppVersion) {
            joinPoint.proceed();
        } else {
            EventBusUtil.sendMsg(new EventMsg(DataVersionCheckConst.KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED, annotation.checkLocation()));
        }
    }

    /**
     * Only entries whose version is the app's version name and whose type matches count, and the
     * first match wins.
     * Returns null on malformed JSON, an empty list or no match.
     */
    private Integer getDataVersionOfAppVersion(int type) {
        // The configuration is a JSON list stored by PaperDBManager. If it is null, Gson returns
        // null, which falls through to the empty-list check.
        String dataVersionConfig = PaperDBManager.getDataVersionConfig();
        List<DataVersionBean> dataVersionBeans = null;
        try {
            Gson gson = new Gson();
            Type the = new TypeToken<List<DataVersionBean>>() {
            }.getType();
            dataVersionBeans = gson.fromJson(dataVersionConfig, the);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showErrorMsg("数据版本配置格式不正确");
            return null;
        }
        if (!Utils.isListEmpty(dataVersionBeans)) {
            for (DataVersionBean dataVersionBean : dataVersionBeans) {
                // The comparison calls equals on the build's version name, so a bean with a null
                // version simply does not match.
                if (BuildConfig.VERSION_NAME.equals(dataVersionBean.getVersion()) && type == dataVersionBean.getType()) {
                    return dataVersionBean.getData();
                }
            }
        }
        return null;
    }

    private void showErrorMsg(String msg) {
        CustomToastUtil.showErrorToast(msg);
    }
}
