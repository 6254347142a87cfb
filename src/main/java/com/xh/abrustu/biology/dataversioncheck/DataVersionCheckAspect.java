/*
 * Wraps every method annotated with DataVersionCheck. It reads the annotation's type and takes a
 * data version from any HomeWorkResBean or JudgeStudentBean argument. It then looks up the highest
 * data version the running app version allows in the stored JSON config. The method body runs only
 * when the data version does not exceed that limit; otherwise an event carrying the annotation's
 * checkLocation is posted. If there are no arguments or no matching config entry, an error toast
 * is shown and the method is skipped.
 */
package com.xh.abrustu.biology.dataversioncheck;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.biology.BuildConfig;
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
     * Matches the execution of any method carrying the annotation, whatever its return type or
     * parameters.
     */
    @Pointcut("execution(@com.xh.abrustu.biology.dataversioncheck.DataVersionCheck * *(..))")
    //方法切入点
    public void versionCheck() {
    }

    @Around("versionCheck()")
    public void checkDataVersionBeforeExecution(ProceedingJoinPoint joinPoint) throws Throwable {
        Signature signature = joinPoint.getSignature();
        if (!(signature instanceof MethodSignature)) {
            throw new RuntimeException("DataVersionCheck注解只能用于方法上");
        }
        MethodSignature methodSignature = (MethodSignature) signature;
        Method method = methodSignature.getMethod();
        DataVersionCheck dataVersionCheck = method.getAnnotation(DataVersionCheck.class);

        int dataType = dataVersionCheck.value();
        LogUtils.d("数据检验类型：" + dataType);

        Object[] args = joinPoint.getArgs();

        // An annotated method with no parameters never runs; it only shows the toast.
        if (args == null || args.length <= 0) {
            showErrorMsg("未获取到数据版本校验方法的参数");
            return;
        }
        //获取注解所属方法参数中对象包含的数据版本
        int dataVersion = 0;
        // Later arguments overwrite earlier ones, so for args [HomeWorkResBean(3),
        // JudgeStudentBean(5)] the result is 5. If no argument matches, or its version is null,
        // dataVersion stays 0.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof HomeWorkResBean) {
                Integer dataHomeWork = ((HomeWorkResBean) args[i]).getDataHomeWork();
                if (dataHomeWork != null) {
                    dataVersion = dataHomeWork;
                }
            }

            if (args[i] instanceof JudgeStudentBean) {
                Integer dataJudge = ((JudgeStudentBean) args[i]).getDataJudge();
                if (dataJudge != null) {
                    dataVersion = dataJudge;
                }
            }
        }

        Integer versionOfAppVersion = getDataVersionOfAppVersion(dataType);
        LogUtils.d("数据版本：" + dataVersion + ", 应用版本：" + versionOfAppVersion);
        if (versionOfAppVersion == null) {
            showErrorMsg("未获取到当前应用版本对应的数据版本");
            return;
        }

        // With a config limit of 4, data version 3 proceeds, while 5 posts the failure event with
        // the checkLocation instead of running the method.
        if (dataVersion <= versionOfAppVersion) {
            //数据版本符合
            joinPoint.proceed();
        } else {
            //数据版本不符合
            EventBusUtil.sendMsg(new EventMsg(DataVersionCheckConst.KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED, dataVersionCheck.checkLocation()));
        }
    }

    /**
     * 获取当前应用版本对应的数据版本
     *
     * @param dataType 数据检验类型，可以是作业、裁判数据
     * @return 数据版本
     */
    private Integer getDataVersionOfAppVersion(int dataType) {
        String dataVersionConfig = PaperDBManager.getDataVersionConfig();
        List<DataVersionBean> dataVersionBeanList = null;
        try {
            // A syntax error leaves the list null, so this toast is followed by the caller's
            // missing-config toast.
            dataVersionBeanList = new Gson().fromJson(dataVersionConfig, new TypeToken<List<DataVersionBean>>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showErrorMsg("数据版本配置格式不正确");
        }
        if (!Utils.isListEmpty(dataVersionBeanList)) {
            for (DataVersionBean bean : dataVersionBeanList) {
                // An entry must match both the exact app version name and the check type; the
                // first such entry in config order wins.
                if (BuildConfig.VERSION_NAME.equals(bean.getVersion()) && dataType == bean.getType()) {
                    return bean.getData();
                }
            }
        }
        return null;
    }

    private void showErrorMsg(String errorMsg) {
        CustomToastUtil.showErrorToast(errorMsg);
    }
}
