/*
 * Robolectric tests of shared rules: VIP status, free periods, touch hit-testing, date formats and
 * the click throttle. Each test starts from TestSupport.reset, so static SDK flags and throttle
 * state carry nothing over from earlier tests. Inputs are set directly in PreferenceUtil and in
 * SDK static fields.
 */
package app.mirario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void vipComesFromPurchaseReviewAdsOffOrAnUnexpiredFreeVip() {
        assertFalse(VipStatus.isVip());
        PreferenceUtil.put("isPro", true);
        assertTrue(VipStatus.isVip());
        PreferenceUtil.put("isPro", false);
        BFYMethod.reviewState = true;
        assertTrue(VipStatus.isVip());
        BFYMethod.reviewState = false;
        BFYMethod.showAdState = false;
        assertTrue(VipStatus.isVip());
        // Ads are switched back on so the free-VIP checks below are not made true by the ad flag.
        BFYMethod.showAdState = true;

        PreferenceUtil.put("isFreeVip", true);
        PreferenceUtil.put("freeVipEndTime", 29991231235959L);
        assertTrue(VipStatus.isVip());
        PreferenceUtil.put("freeVipEndTime", 20000101000000L);
        assertFalse(VipStatus.isVip());
        // Reading with default true proves an expired free VIP wrote isFreeVip as false rather
        // than leaving it unset.
        assertFalse(PreferenceUtil.getBoolean("isFreeVip", true));
    }

    @Test
    public void freePeriodsLastUntilTheirEnd() {
        assertFalse(VipStatus.isFreeActive());
        assertFalse(VipStatus.isFreePunishActive());
        // The free periods are stored as 14-digit strings, unlike freeVipEndTime, which is stored
        // as a long.
        PreferenceUtil.put("freeEndTime", "29991231235959");
        PreferenceUtil.put("freePunishEndTime", "29991231235959");
        assertTrue(VipStatus.isFreeActive());
        assertTrue(VipStatus.isFreePunishActive());
        PreferenceUtil.put("freeEndTime", "20000101000000");
        PreferenceUtil.put("freePunishEndTime", "20000101000000");
        assertFalse(VipStatus.isFreeActive());
        assertFalse(VipStatus.isFreePunishActive());
    }

    @Test
    public void touchInsideExcludesTheEdges() {
        EditText view = new EditText(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 50);
        assertTrue(TouchUtil.isTouchInside(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 25, 0)));
        // x = 100 equals the right edge, so the edge counts as outside; a null view never counts
        // as inside.
        assertFalse(TouchUtil.isTouchInside(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 25, 0)));
        assertFalse(TouchUtil.isTouchInside(null, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 25, 0)));
        assertTrue(TouchUtil.isOutsideEditText(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 25, 0)));
        // A plain View is not an EditText, so a touch outside it does not count as outside an
        // EditText.
        assertFalse(TouchUtil.isOutsideEditText(new View(RuntimeEnvironment.getApplication()),
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 25, 0)));
    }

    @Test
    public void datesHaveTheirFormats() {
        Calendar calendar = Calendar.getInstance();
        // A leap day with single-digit minutes and seconds checks zero-padding in both formats.
        calendar.set(2024, Calendar.FEBRUARY, 29, 13, 5, 9);
        assertEquals("2024/02/29/13/05/09", DateUtil.formatDateTime(calendar.getTime()));
        assertEquals("2024.02.29", DateUtil.formatDate(calendar.getTimeInMillis()));

        String now = DateUtil.currentTimestamp();
        assertTrue(now.matches("\\d{14}"));
        // Only the date digits are compared, since the time digits can change between the two
        // calls.
        assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), now.substring(0, 8));
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        // tomorrowDateTime must be tomorrow's dotted date followed by three dotted two-digit
        // fields; the dots are escaped for the regex.
        assertTrue(DateUtil.tomorrowDateTime().matches(DateUtil.formatDate(calendar.getTimeInMillis()).replace(".", "\\.") + "\\.\\d\\d\\.\\d\\d\\.\\d\\d"));
    }

    @Test
    public void rapidClicksWithinHalfASecondAreRejected() {
        assertFalse(ClickThrottle.isRapidClick());
        // The first call records the click time, so an immediate second call is rapid.
        assertTrue(ClickThrottle.isRapidClick());
        long accepted = System.currentTimeMillis() - 400;
        ClickThrottle.lastClickTime = accepted;
        assertTrue(ClickThrottle.isRapidClick());
        // A rejected click must leave lastClickTime unchanged, or repeated rapid taps would keep
        // extending the block.
        assertEquals(accepted, ClickThrottle.lastClickTime);
        ClickThrottle.lastClickTime = System.currentTimeMillis() - 600;
        // 600 ms since the last accepted click is past the half-second window.
        assertFalse(ClickThrottle.isRapidClick());
    }
}
