package com.xh.abrustu.chinese.judge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.xh.common.managers.PaperDBManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The referee (judge) status of a student from the justice section of the stored configuration:
 * whether the recruitment succeeded, and whether the student may apply, told to the listeners.
 */
@RunWith(RobolectricTestRunner.class)
public class JudgeHelperTest {

    private static final long DAY = 24 * 3600 * 1000L;

    private static void storeConfig(int justice, boolean enroll, long termFrom, long termTo, long enrollFrom, long enrollTo) {
        String json = "{\"justice\":" + justice + ",\"enroll\":" + enroll + ",\"startTime\":" + termFrom
                + ",\"endTime\":" + termTo + ",\"enrollStartTime\":" + enrollFrom + ",\"enrollEndTime\":" + enrollTo
                + ",\"weekDay\":\"3\"}";
        PaperDBManager.updateConfigSection(PaperDBManager.KEY_JUSTICE_CONFIG, JsonParser.parseString(json));
    }

    @Before
    public void freshHelper() {
        // the helper keeps the first config it reads; other tests in this JVM may have made it
        ReflectionHelpers.setStaticField(JudgeHelper.class, "sInstance", null);
    }

    @Test
    public void recruitmentAndApplyingFollowTheStoredTermAndEnrolment() {
        long now = System.currentTimeMillis();
        JudgeHelper helper = JudgeHelper.getInstance();

        storeConfig(1, true, now - DAY, now + DAY, now - 9 * DAY, now - 8 * DAY);
        assertEquals(JudgeHelper.RECRUITED_SUCCESS, helper.isRecruitedSuccess());
        storeConfig(0, true, now - DAY, now + DAY, now - 9 * DAY, now - 8 * DAY);
        assertEquals(JudgeHelper.RECRUITED_FAIL, helper.isRecruitedSuccess());
        storeConfig(1, false, now - DAY, now + DAY, now - 9 * DAY, now - 8 * DAY);
        assertEquals(JudgeHelper.RECRUITED_DEFAULT, helper.isRecruitedSuccess());
        // outside the term nothing counts
        storeConfig(1, true, now + DAY, now + 2 * DAY, now - 9 * DAY, now - 8 * DAY);
        assertEquals(JudgeHelper.RECRUITED_DEFAULT, helper.isRecruitedSuccess());
        assertFalse(helper.inRecruitmentTime(PaperDBManager.getJusticeConfigResponse()));

        // a referee in term after enrolment may apply: the listeners hear the status and week day
        storeConfig(1, true, now - DAY, now + DAY, now - 9 * DAY, now - 8 * DAY);
        List<String> heard = new ArrayList<>();
        JudgeHelper.OnStatusChangedListener listener = (status, dec) -> heard.add(status + ":" + dec);
        helper.addStatusChangedListener(listener);
        try {
            assertTrue(helper.checkCanApply());
            assertTrue(helper.checkCanApply(JudgeHelper.STATUS_FORBID_JUSTICE));
            assertEquals(Arrays.asList("1:3", "2:"), heard);
        } finally {
            helper.removeStatusChangedListener(listener);
        }
    }
}
