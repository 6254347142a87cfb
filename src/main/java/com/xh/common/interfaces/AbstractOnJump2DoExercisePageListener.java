package com.xh.common.interfaces;

import com.xh.common.http.RequestFailBean;
import com.xh.common.util.CustomToastUtil;
import com.xh.common.util.Utils;

/**
 * {@link OnJump2DoExercisePageListener} that is also told when preparing the exercise failed;
 * by default the failure is shown as an error toast.
 */
public abstract class AbstractOnJump2DoExercisePageListener implements OnJump2DoExercisePageListener {

    public void failed(RequestFailBean requestFailBean) {
        CustomToastUtil.showErrorToast(Utils.getHttpFailedMsg(requestFailBean));
    }
}
