/*
 * Checks helper rules that need no backend: ID card validation, money formatting, a bean's JSON
 * round trip, and finishing activities on the stack by class and from the top.
 */
package com.cyrenex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.cyrenex.app.application.AppManager;
import com.cyrenex.app.bean.YXDGetPseronBean;
import com.cyrenex.app.utils.IDCard;
import com.cyrenex.app.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the non-screen code that the jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void idCardValidateAcceptsAValidNumberAndExplainsAWrongOne() {
        // IDCardValidate returns the string YES for a valid number and some other text otherwise.
        assertEquals("YES", IDCard.IDCardValidate("11010519491231002X"));
        // last (check) digit wrong
        assertNotEquals("YES", IDCard.IDCardValidate("110105194912310021"));
        // a date that does not exist
        assertNotEquals("YES", IDCard.IDCardValidate("110105194902310025"));
        // Ten digits, too short to be an ID number.
        assertNotEquals("YES", IDCard.IDCardValidate("1101051949"));
    }

    @Test
    public void moneyIsShownWithTwoDecimalsAndTheYuanSign() {
        // getMoeny pads to two decimals and adds no sign.
        assertEquals("3.50", Utils.getMoeny(3.5));
        // 0.049 rounds to 0.05, and getMoenyString adds the yuan sign.
        assertEquals("¥0.05", Utils.getMoenyString(0.049).toString());
        // A string amount keeps its own digits: 12 is not padded to 12.00.
        assertEquals("¥12", Utils.getMoneyString("12").toString());
    }

    @Test
    public void yxdBeanSurvivesItsJsonRoundTrip() {
        YXDGetPseronBean person = new YXDGetPseronBean();
        person.id = "7";
        person.userid = "42";
        YXDGetPseronBean back = new YXDGetPseronBean().fromJson(person.toJson());
        assertEquals("7", back.id);
        assertEquals("42", back.userid);
    }

    @Test
    public void appManagerFinishesByNameAndTopOfStack() {
        AppManager manager = AppManager.getAppManager();
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(Second.class).create().get();
        manager.addActivity(first);
        manager.addActivity(second);
        // The tag list holds the nested class as Second.
        assertTrue(manager.getActivityTags().contains("Second"));

        manager.finishActivity(Second.class);
        assertTrue(second.isFinishing());
        assertFalse(manager.contains(second));

        // Second is already removed, so the top of the stack is now first.
        manager.finishActivity();
        assertTrue(first.isFinishing());
        // The plain Activity's tag is gone too once it is finished.
        assertFalse(manager.getActivityTags().contains("Activity"));
    }

    public static class Second extends Activity {
    }
}
