/*
 * Around advice that runs before each method annotated with DataVersionCheck. It reads the check
 * type from the annotation and takes a data version from any HomeWorkResBean or JudgeStudentBean
 * argument. It then looks up the highest data version allowed for this app version and type in the
 * JSON config from PaperDBManager. The method runs only if its data version is not above that
 * value. Otherwise the advice posts an EventBus message carrying the annotation's checkLocation,
 * or shows an error toast when no args or no config entry are found. The advice returns void, so
 * any return value of the advised method is dropped.
 */
package com.xh.abrustu.english.dataversioncheck;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.english.BuildConfig;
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
import java.util.List;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 数据版本校验切面类
 */
@Aspect
public class DataVersionCheckAspect {

    @Pointcut("execution(@com.xh.abrustu.english.dataversioncheck.DataVersionCheck * *(..))")
    public void versionCheck(){}

    @Around("versionCheck()")
    public void checkDataVersionBeforeExecution(ProceedingJoinPoint joinPoint) throws Throwable {
        Signature signature = joinPoint.getSignature();
        if (!(signature instanceof MethodSignature)) {
            throw new RuntimeException("DataVersionCheck注解只能用于方法上");
        }
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        DataVersionCheck annotation = method.getAnnotation(DataVersionCheck.class);
        int checkType = annotation.value();
        LogUtils.d("数据检验类型：" + checkType);
        Object[] args = joinPoint.getArgs();
        // With no arguments the advised method is skipped and only a toast is shown.
        if (args == null || args.length <= 0) {
            showErrorMsg("未获取到数据版本校验方法的参数");
            return;
        }
        // Stays 0 when no argument carries a version, so the check passes whenever the configured
        // value is 0 or more.
        int dataVersion = 0;
        // A later matching argument overrides an earlier one, and a null version leaves the
        // previous value in place.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof HomeWorkResBean) {
                Integer dataHomeWork = ((HomeWorkResBean) args[i]).getDataHomeWork();
                if(dataHomeWork != null){
                    dataVersion = dataHomeWork;
                }
            }

            if (args[i] instanceof JudgeStudentBean) {
                Integer dataJudge = ((JudgeStudentBean) args[i]).getDataJudge();
                if(dataJudge != null){
                    dataVersion = dataJudge;
                }
            }
        }
        Integer dataVersionOfAppVersion = getDataVersionOfAppVersion(checkType);
        LogUtils.d("数据版本：" + dataVersion + ", 应用版本：" + dataVersionOfAppVersion);
        // A missing config entry blocks the method with a toast only; no failure event is sent.
        if (dataVersionOfAppVersion == null) {
            showErrorMsg("未获取到当前应用版本对应的数据版本");
        } else if (dataVersion <= dataVersionOfAppVersion.intValue()){
            joinPoint.proceed();
        } else {
            EventBusUtil.sendMsg(new EventMsg(DataVersionCheckConst.KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED,annotation.checkLocation()));
        }
    }

    /**
     * 根据应用版本和数据检验类型获取数据版本号
     * @param checkType 数据检验类型，参见 {@link DataVersionCheckConst} 类中定义的DATA_VERSION_*常量
     * @return 数据版本号
     */
    private Integer getDataVersionOfAppVersion(int checkType) {
        String dataVersionStr = PaperDBManager.getDataVersionConfig();
        List<DataVersionBean> DataVersionBeanList = null;
        try {
            // If parsing fails the list stays null, the method returns null, and the caller then
            // shows a second toast.
            DataVersionBeanList = new Gson().fromJson(dataVersionStr, new TypeToken<List<DataVersionBean>>(){}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showErrorMsg("数据版本配置格式不正确");
        }
        if (!Utils.isListEmpty(DataVersionBeanList)) {
            for (DataVersionBean dataVersionBean : DataVersionBeanList) {
                // Only entries whose version equals the app's version name and whose type matches
                // count; the first match wins.
                if (BuildConfig.VERSION_NAME.equals(dataVersionBean.getVersion()) && checkType == dataVersionBean.getType()) {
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
