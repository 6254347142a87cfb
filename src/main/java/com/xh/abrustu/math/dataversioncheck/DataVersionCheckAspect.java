/*
 * Around-advice that runs a method annotated with DataVersionCheck only if the data version
 * carried in its arguments does not exceed the version the stored config allows for this app
 * build. The annotation's value selects the config type, and its checkLocation becomes the payload
 * of the failure event. The outcome is one of three: proceed, post the failure event, or show an
 * error toast and skip the method. The advice returns void, so the result of proceed() is not
 * handed back to the caller.
 */
package com.xh.abrustu.math.dataversioncheck;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.math.BuildConfig;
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

@Aspect
public class DataVersionCheckAspect {

    /**
     * This matches the execution of any method carrying the annotation, with any return type, name
     * or parameters.
     */
    @Pointcut("execution(@com.xh.abrustu.math.dataversioncheck.DataVersionCheck * *(..))")
    public void versionCheck() {}

    @Around("versionCheck()")
    public void checkDataVersionBeforeExecution(ProceedingJoinPoint joinPoint) throws Throwable {
        AppMethodBeat.i(3714);
        Signature signature = joinPoint.getSignature();
        if (!(signature instanceof MethodSignature)) {
            RuntimeException exception = new RuntimeException("DataVersionCheck注解只能用于方法上");
            AppMethodBeat.o(3714);
            throw exception;
        }

        final MethodSignature methodSignature = (MethodSignature) signature;
        final Method method = methodSignature.getMethod();
        final DataVersionCheck dataVersionCheck = method.getAnnotation(DataVersionCheck.class);
        final int dataVersionType = dataVersionCheck.value();
        LogUtils.d("数据检验类型：" + dataVersionType);

        Object[] params = joinPoint.getArgs();
        if (params != null && params.length > 0) {
            // The version stays 0 when no argument carries one, so such calls pass whenever the
            // configured version is 0 or more. If several arguments carry a version, the last
            // non-null one wins.
            int dataVersion = 0;
            for (int i = 0; i < params.length; i++) {
                if (params[i] instanceof HomeWorkResBean) {
                    final Integer version = ((HomeWorkResBean) params[i]).getDataHomeWork();
                    if (version != null) {
                        dataVersion = version;
                    }
                }
                if (params[i] instanceof JudgeStudentBean) {
                    final Integer version = ((JudgeStudentBean) params[i]).getDataJudge();
                    if (version != null) {
                        dataVersion = version;
                    }
                }
            }

            Integer appDataVersion = getDataVersionOfAppVersion(dataVersionType);
            LogUtils.d("数据版本：" + dataVersion + ", 应用版本：" + appDataVersion);
            // A missing config entry shows a toast and skips the method without posting any event.
            if (appDataVersion == null) {
                showErrorMsg("未获取到当前应用版本对应的数据版本");
            } else {
                // Equal versions pass. For example, data 3 with config 3 proceeds, while data 4
                // with config 3 posts the failure event.
                if (dataVersion <= appDataVersion) {
                    joinPoint.proceed();
                } else {
                    EventBusUtil.sendMsg(new EventMsg(DataVersionCheckConst.KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED,
                            dataVersionCheck.checkLocation()));
                }
            }
        } else {
            // A call with no arguments is never run; it only shows a toast.
            showErrorMsg("未获取到数据版本校验方法的参数");
        }
        AppMethodBeat.o(3714);
    }

    private Integer getDataVersionOfAppVersion(final int dataVersionType) {
        AppMethodBeat.i(3715);
        List<DataVersionBean> dataVersionBeanList = null;

        final String dataVersionConfig = PaperDBManager.getDataVersionConfig();
        try {
            // A parse error shows its own toast and leaves the list null, so the lookup returns
            // null and the caller shows a second toast.
            dataVersionBeanList = new Gson().fromJson(dataVersionConfig, new TypeToken<List<DataVersionBean>>(){}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showErrorMsg("数据版本配置格式不正确");
        }

        if (!Utils.isListEmpty(dataVersionBeanList)) {
            for (DataVersionBean bean :
                    dataVersionBeanList) {
                // The first entry with the app's version name and a matching type wins. A null
                // data there counts as missing.
                if (BuildConfig.VERSION_NAME.equals(bean.getVersion())
                        && dataVersionType == bean.getType()) {
                    final Integer dataVersion = bean.getData();
                    AppMethodBeat.o(3715);
                    return dataVersion;
                }
            }
        }

        AppMethodBeat.o(3715);
        // A null result here is reported by the caller as a missing app data version.
        return null;
    }

    private void showErrorMsg(final String msg) {
        AppMethodBeat.i(3716);
        CustomToastUtil.showErrorToast(msg);
        AppMethodBeat.o(3716);
    }
}
