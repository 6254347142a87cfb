/*
 * AspectJ around-advice that wraps every method annotated with DataVersionCheck. It reads the
 * annotation's type and takes the data version from a homework or judge bean among the call's
 * arguments. It then looks up the data version that this app build supports, in a JSON config
 * whose entries are matched by app version name and type. The wrapped method runs only when the
 * data version is no greater than the supported one. On a mismatch it posts a failure event
 * carrying checkLocation; when arguments or config are missing it shows an error toast and skips
 * the method.
 */
package com.xh.abrustu.chinesebasic.dataversioncheck;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.xh.abrustu.chinesebasic.BuildConfig;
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
 * 数据版本校验aop切面类
 */
@Aspect
public class DataVersionCheckAspect {

    /**
     * 声明数据版本校验的切点
     */
    @Pointcut("execution(@com.xh.abrustu.chinesebasic.dataversioncheck.DataVersionCheck * *(..))")
    public void versionCheck() {
    }

    /**
     * 在执行数据版本校验注解时，先对当前应用的数据版本号进行比较，如果应用的数据版本号大于等于当前数据的版本号，则执行注解上的方法，否则发送校验失败事件
     */
    @Around("versionCheck()")
    public void checkDataVersionBeforeExecution(ProceedingJoinPoint point) throws Throwable {
        // 获取指定的具体方法
        Signature signature = point.getSignature();
        if (!(signature instanceof MethodSignature)) {
            throw new RuntimeException("DataVersionCheck注解只能用于方法上");
        }
        // 得到方法
        Method method = ((MethodSignature) signature).getMethod();
        // 获取注解
        DataVersionCheck dataVersionCheck = method.getAnnotation(DataVersionCheck.class);
        // 数据版本类型
        int dataVersionType = dataVersionCheck.value();
        LogUtils.d("数据检验类型：" + dataVersionType);

        // 获取方法参数
        Object[] args = point.getArgs();
        // With no arguments there is nothing to read a data version from, so the annotated method
        // is skipped.
        if (args == null || args.length <= 0) {
            showErrorMsg("未获取到数据版本校验方法的参数");
            return;
        }
        // Stays 0 when no argument is one of the two bean types, or when its version is null, so
        // such calls pass whenever a supported version is found.
        int dataVersionOfData = 0;
        // Later arguments overwrite earlier ones, so the last non-null version found wins.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof HomeWorkResBean) {
                Integer dataHomeWork = ((HomeWorkResBean) args[i]).getDataHomeWork();
                if (dataHomeWork != null) {
                    dataVersionOfData = dataHomeWork;
                }
            }
            if (args[i] instanceof JudgeStudentBean) {
                Integer dataJudge = ((JudgeStudentBean) args[i]).getDataJudge();
                if (dataJudge != null) {
                    dataVersionOfData = dataJudge;
                }
            }
        }

        // 处理后续的数据校验
        Integer dataVersionOfAppVersion = getDataVersionOfAppVersion(dataVersionType);
        LogUtils.d("数据版本：" + dataVersionOfData + ", 应用版本：" + dataVersionOfAppVersion);
        // Null covers three cases: a missing config, a config that cannot be parsed, and a config
        // with no entry for this app version and type. The method is then skipped and no failure
        // event is sent.
        if (dataVersionOfAppVersion == null) {
            showErrorMsg("未获取到当前应用版本对应的数据版本");
        } else {
            // 数据版本小于等于应用的版本，能进入此注解方法，否则发送数据版本校验失败事件
            if (dataVersionOfData <= dataVersionOfAppVersion) {
                // 执行被注解的方法
                point.proceed();
            } else {
                // 通知数据版本校验失败
                EventBusUtil.sendMsg(new EventMsg(DataVersionCheckConst.KEY_EVENT_ON_DATA_VERSION_CHECK_FAILED, dataVersionCheck.checkLocation()));
            }
        }
    }

    /**
     * 获取当前应用版本对应支持的数据版本
     */
    private Integer getDataVersionOfAppVersion(int dataVersionType) {
        // 取出配置的数据版本
        String dataVersionConfig = PaperDBManager.getDataVersionConfig();
        // 转换成列表
        List<DataVersionBean> list = null;
        try {
            list = new Gson().fromJson(dataVersionConfig, new TypeToken<List<DataVersionBean>>(){}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            showErrorMsg("数据版本配置格式不正确");
        }
        if (Utils.isListEmpty(list)) {
            return null;
        }
        // 取出对应应用版本且类型匹配的数据版本
        for (DataVersionBean dataVersionBean: list) {
            // Only entries whose version equals the app's version name and whose type matches are
            // used; the first match wins.
            if (BuildConfig.VERSION_NAME.equals(dataVersionBean.getVersion())
                    && dataVersionType == dataVersionBean.getType()) {
                return dataVersionBean.getData();
            }
        }
        return null;
    }

    /**
     * 显示错误信息
     */
    private void showErrorMsg(String msg) {
        CustomToastUtil.showErrorToast(msg);
    }
}
