/*
 * AspectJ around advice for every method carrying DataVersionCheck. It reads the annotation's
 * type, takes the data version from any HomeWorkResBean or JudgeStudentBean argument, and looks up
 * the highest version allowed for this app's version name and that type in a JSON config from
 * PaperDBManager. The intercepted method runs only when the argument's version does not exceed the
 * allowed one. A higher version posts an EventBus message carrying checkLocation. A missing config
 * entry or an empty argument list shows an error toast and skips the method.
 */
package com.xh.abrustu.physics.dataversioncheck;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.abrustu.physics.BuildConfig;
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
/**
 * 数据版本检验切面类
 *
 */
public class DataVersionCheckAspect {
    /**
     * Matches execution of any method annotated with DataVersionCheck, with any return type, name
     * or parameters.
     */
    @Pointcut("execution(@com.xh.abrustu.physics.dataversioncheck.DataVersionCheck * *(..))")
    public void versionCheck() {
    }

    @Around("versionCheck()")
    public void checkDataVersionBeforeExecution(ProceedingJoinPoint joinPoint) throws Throwable {
        AppMethodBeat.i(3714);
        Signature signature = joinPoint.getSignature();
        if (!(signature instanceof MethodSignature)) {
            RuntimeException runtimeException = new RuntimeException("DataVersionCheck注解只能用于方法上");
            AppMethodBeat.o(3714);
            throw runtimeException;
        }
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        DataVersionCheck dataVersionCheck = method.getAnnotation(DataVersionCheck.class);
        int dataType = dataVersionCheck.value();
        LogUtils.d("数据检验类型：" + dataType);
        Object[] args = joinPoint.getArgs();
        if (args != null && args.length > 0) {
            // Starts at 0, so a call with no matching bean, or one whose version is null, passes
            // whenever the allowed version is 0 or more.
            int currDataVersion = 0;
            for (int i = 0; i < args.length; i++) {
                // Later arguments overwrite earlier ones. For example, a homework bean with 3
                // followed by a judge bean with 5 gives currDataVersion 5.
                if (args[i] instanceof HomeWorkResBean) {
                    Integer dataHomeWork = ((HomeWorkResBean) args[i]).getDataHomeWork();
                    if (dataHomeWork != null) {
                        currDataVersion = dataHomeWork;
                    }
                }
                if (args[i] instanceof JudgeStudentBean) {
                    Integer dataJudge = ((JudgeStudentBean) args[i]).getDataJudge();
                    if (dataJudge != null) {
                        currDataVersion = dataJudge;
                    }
                }
            }
            Integer dataVersion = getDataVersionOfAppVersion(dataType);
            LogUtils.d("数据版本：" + currDataVersion + ", 应用版本：" + dataVersion);
            if (dataVersion == null) {
                showErrorMsg("未获取到当前应用版本对应的数据版本");
            } else {
                // For example, with an allowed version of 3, a data version of 2 or 3 runs the
                // method, while 4 sends the failure event instead.
                if (currDataVersion <= dataVersion) {
                    joinPoint.proceed();
                } else {
                    EventBusUtil.sendMsg(new EventMsg(DataVersionCheckConst.KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED, dataVersionCheck.checkLocation()));
                }
            }
        } else {
            // An annotated method with no parameters never runs; it only shows this toast.
            showErrorMsg("未获取到数据版本校验方法的参数");
        }
        AppMethodBeat.o(3714);
    }

    /**
     * 获取当前应用版本对应的数据版本
     * @param dataType 校验类型
     * @return 当前应用版本对应的数据版本，未找到时为null
     */
    private Integer getDataVersionOfAppVersion(int dataType) {
        AppMethodBeat.i(3715);
        String dataVersionConfig = PaperDBManager.getDataVersionConfig();
        List<DataVersionBean> dataVersionBeans = null;
        try {
            // If parsing fails, dataVersionBeans stays null. The toast is shown, the method
            // returns null, and the caller then shows its own second toast.
            dataVersionBeans = new Gson().fromJson(dataVersionConfig, new TypeToken<List<DataVersionBean>>(){}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showErrorMsg("数据版本配置格式不正确");
        }
        // The empty check also covers a null list from a failed parse, so the loop never sees
        // null.
        if (!Utils.isListEmpty(dataVersionBeans)) {
            for (DataVersionBean dataVersionBean : dataVersionBeans) {
                // The first entry whose version equals the app's version name and whose type matches
                // is used. Its data may itself be null.
                if (BuildConfig.VERSION_NAME.equals(dataVersionBean.getVersion()) && dataType == dataVersionBean.getType()) {
                    Integer data = dataVersionBean.getData();
                    AppMethodBeat.o(3715);
                    return data;
                }
            }
        }
        AppMethodBeat.o(3715);
        return null;
    }

    private void showErrorMsg(String msg) {
        AppMethodBeat.i(3716);
        CustomToastUtil.showErrorToast(msg);
        AppMethodBeat.o(3716);
    }
}
