package com.xh.abrustu.physics.homepage.dialoghelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xh.abrustu.math.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home page's dialog chain at its credit-rule link: the first time, the referee tip dialog
 * shows and the chain goes on when it is closed; afterwards the link passes straight on.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditRuleDialogImpTest {

    private int nextShown;

    private final DialogImp next = new DialogImp() {
        @Override
        public void showDialog() {
            nextShown++;
        }

        @Override
        public void nextDialog() {
        }
    };

    @Test
    public void tipShowsOnceAndTheChainGoesOnWhenItCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment home = new Fragment();
        activity.getSupportFragmentManager().beginTransaction().add(home, "home").commitNow();

        new CreditRuleDialogImp(next, home).showDialog();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertNotNull(tip);
        assertTrue(tip.isShowing());
        assertEquals(0, nextShown);
        tip.findViewById(R.id.widget_referee_tip_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(tip.isShowing());
        assertEquals(1, nextShown);

        // shown once per user: the next pass goes straight on
        new CreditRuleDialogImp(next, home).showDialog();
        assertEquals(2, nextShown);
        assertEquals(tip, ShadowDialog.getLatestDialog());
    }
}
