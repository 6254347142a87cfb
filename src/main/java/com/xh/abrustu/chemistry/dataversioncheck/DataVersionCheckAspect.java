/*
 * Wraps every method annotated with DataVersionCheck. It reads a data version from a
 * HomeWorkResBean or JudgeStudentBean argument. It then looks up the highest data version this app
 * version supports, from a JSON config read through PaperDBManager. The method runs only if the
 * argument's version does not exceed that limit. Otherwise the aspect shows an error toast or
 * posts a failure event carrying the annotation's checkLocation, and the method is skipped.
 */
package com.xh.abrustu.chemistry.dataversioncheck;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.chemistry.BuildConfig;
import com.xh.abrustu.math.homework.bean.HomeWorkResBean;
import com.xh.common.bean.DataVersionBean;
import com.xh.common.db.tableBean.JudgeStudentBean;
import com.xh.common.managers.PaperDBManager;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.EventBusUtil;
import com.xh.common.util.EventMsg;
import com.xh.common.util.Utils;
import com.xh.xhcore.common.http.strategy.LogUtils;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * AOP切面类，处理数据版本的校验
 */

@Aspect
public class DataVersionCheckAspect {

    /**
     * Matches execution of any method carrying the annotation, whatever its return type, name or
     * parameters.
     */
    @Pointcut("execution(@com.xh.abrustu.chemistry.dataversioncheck.DataVersionCheck * *(..))")
    public void versionCheck(){}

    @Around("versionCheck()")
    public void checkDataVersionBeforeExecution(ProceedingJoinPoint joinPoint) throws Throwable {
        Signature signature = joinPoint.getSignature();
        if (!(signature instanceof MethodSignature)) {
            throw new RuntimeException("DataVersionCheck注解只能用于方法上");
        }
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        DataVersionCheck dataVersionCheck = method.getAnnotation(DataVersionCheck.class);
        //数据检验类型
        int checkDataType = dataVersionCheck.value();
        LogUtils.d("数据检验类型：" + checkDataType);
        //检验的方法参数
        Object[] args = joinPoint.getArgs();
        // With no arguments there is nothing to check, so a toast is shown and the annotated
        // method does not run.
        if (args == null || args.length <= 0) {
            showErrorMsg("未获取到数据版本校验方法的参数");
            return;
        }
        // The version stays 0 when no versioned bean is passed or its version is null. In that
        // case the call passes against any configured limit of 0 or more.
        int dataVersion = 0;
        // If several versioned beans are passed, the last non-null version in argument order wins.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof HomeWorkResBean) {
                Integer remoteDataVersion = ((HomeWorkResBean) args[i]).getDataHomeWork();
                if (remoteDataVersion != null) {
                    dataVersion = remoteDataVersion;
                }
            }
            if (args[i] instanceof JudgeStudentBean) {
                Integer remoteDataVersion = ((JudgeStudentBean) args[i]).getDataJudge();
                if (remoteDataVersion != null) {
                    dataVersion = remoteDataVersion;
                }
            }
        }
        //当前应用版本对应的数据版本，从配置中读取
        Integer currentDataVersion = getDataVersionOfAppVersion(checkDataType);
        LogUtils.d("数据版本：" + dataVersion + ", 应用版本：" + currentDataVersion);
        // Example: with a configured limit of 3, a remote version of 2 or 3 runs the method. A
        // remote version of 4 posts the failure event instead, and the method is not run.
        if (currentDataVersion == null) {
            showErrorMsg("未获取到当前应用版本对应的数据版本");
        } else if (dataVersion <= currentDataVersion) {
            joinPoint.proceed();
        } else {
            EventBusUtil.sendMsg(new EventMsg(DataVersionCheckConst.KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED, dataVersionCheck.checkLocation()));
        }
    }

    /**
     * 获取当前应用版本对应的对应类型的数据版本
     */
    private Integer getDataVersionOfAppVersion(int dataType) {
        String json = PaperDBManager.getDataVersionConfig();
        Type listType = new TypeToken<List<DataVersionBean>>(){}.getType();
        List<DataVersionBean> dataVersionConfigs = null;
        // On malformed JSON, a toast is shown and the list stays null, so this method returns
        // null. The caller then shows a second toast.
        try {
            dataVersionConfigs = new Gson().fromJson(json, listType);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showErrorMsg("数据版本配置格式不正确");
        }
        if (!Utils.isListEmpty(dataVersionConfigs)) {
            for (DataVersionBean config : dataVersionConfigs) {
                // Only entries for the app's version name count, and the first entry with a matching
                // type wins.
                if (BuildConfig.VERSION_NAME.equals(config.getVersion()) && dataType == config.getType()) {
                    return config.getData();
                }
            }
        }
        return null;
    }

    private void showErrorMsg(String msg) {
        CustomToastUtil.showErrorToast(msg);
    }
}
