/*
 * Tests the settings screen, one SettingActivity per test, by clicking rows and reading texts,
 * preferences, toasts and started Intents. Clicks go through a helper that waits and clears
 * ClickThrottle.lastClickTime so each tap passes the shared throttle. tearDown idles the looper so
 * posted click re-enables run. Remote parameters are put into BFYConfig.otherParams, and the
 * outcomes are decided by PayUtil.setPaid, BFYMethod.updateType and the VIP keys in
 * PreferenceUtil.
 */
package com.vr9.cv62.tvl.fragment;

import static app.mirario.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;
import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bafenyi.zh.bafenyipaylib.PayUtil;
import com.talleren.rhzx.u5di.activity.set.GameHelpActivity;
import com.vr9.cv62.tvl.ContactUsActivity;
import com.vr9.cv62.tvl.PrecautionsActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.mirario.ClickThrottle;
import app.mirario.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    private ActivityController<SettingActivity> controller;
    private SettingActivity activity;

    @Before
    public void setUp() {
        TestSupport.reset();
        // The controller is kept so that a test can pause and resume the same activity to rerun
        // its onResume checks.
        controller = Robolectric.buildActivity(SettingActivity.class).setup();
        activity = controller.get();
    }

    /** ButterKnife turns clicks back on with a post to the main looper; let it run. */
    @After
    public void tearDown() {
        idle(1000);
    }

    /** Clicks past the shared throttle, as a user pausing between taps. */
    private void click(int id) {
        // Idling first lets pending posts run. Clearing lastClickTime to 0 then makes the next
        // click look long after the previous one.
        idle(1000);
        ClickThrottle.lastClickTime = 0;
        activity.findViewById(id).performClick();
    }

    private String started(int id) {
        click(id);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // An implicit Intent has no component, so its action is returned instead; the BFYMethod in
        // stubs opens pages and updates with ACTION_VIEW.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    @Test
    public void pageShowsNameVersionAndPriceAndBackFinishes() {
        assertEquals("Who Is The Undercover", ((TextView) activity.findViewById(R.id.tv_about_title_en)).getText().toString());
        assertEquals("Version 1.0.0 / SDK 1.0.0", ((TextView) activity.findViewById(R.id.tv_about_version)).getText().toString());
        assertEquals("6元 永久升级VIP会员", ((TextView) activity.findViewById(R.id.tv_price)).getText().toString());
        click(R.id.iv_about_back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void privacyDotGoesOnceThePolicyIsOpened() {
        // With PrivacyPolicy set, the dot viewTag shows after a resume. The test expects opening
        // the policy row to hide it from the next resume on.
        BFYConfig.otherParams.put("PrivacyPolicy", "2");
        controller.pause().resume();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.viewTag).getVisibility());
        assertEquals(Intent.ACTION_VIEW, started(R.id.rl_test_google));
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.viewTag).getVisibility());
    }

    @Test
    public void entriesStartTheirScreens() {
        assertEquals(Intent.ACTION_VIEW, started(R.id.rl_setting_invited));
        assertEquals(ContactUsActivity.class.getName(), started(R.id.rl_setting_score));
        assertEquals(PrecautionsActivity.class.getName(), started(R.id.rl_about_notice));
        assertEquals(GameHelpActivity.class.getName(), started(R.id.iv_game_help));
    }

    @Test
    public void checkUpdateToastsOrStartsTheUpdate() {
        click(R.id.rl_about_update);
        // With no update offered, the check shows the latest-version toast and starts nothing.
        // With a normal update it opens the update link.
        assertEquals(activity.getString(R.string.lastest_version), TestSupport.toastText());
        assertNull(shadowOf(activity).getNextStartedActivity());
        BFYMethod.updateType = Enum.ShowUpdateType.ShowUpdateTypeNormal;
        assertEquals(Intent.ACTION_VIEW, started(R.id.rl_about_update));
    }

    @Test
    public void threeAdTasksGiveSevenDaysOfVip() {
        // needThreeTask set to on gives the free VIP path through ad tasks, each of which the
        // BFYAdMethod in stubs completes at once.
        BFYConfig.otherParams.put("needThreeTask", "on");
        click(R.id.rl_buy_vip);
        click(R.id.sure_get_vip_tv);
        assertEquals(activity.getString(R.string.video_ad_tip), ((TextView) activity.findViewById(R.id.tvContent)).getText().toString());
        idle(1000);
        // First task done: its dialog's close asks not to give up, whose button goes on to the second.
        click(R.id.close_iv);
        click(R.id.ok_tv);
        // One more ok is still needed before isFreeVip is set.
        assertFalse(PreferenceUtil.getBoolean("isFreeVip", false));
        click(R.id.ok_tv);

        assertTrue(PreferenceUtil.getBoolean("isFreeVip", false));
        // freeVipEndTime must be a long whose first eight digits, read as yyyyMMdd, fall seven
        // days from today.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 7);
        String day = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
        assertEquals(day, String.valueOf(PreferenceUtil.getLong("freeVipEndTime", 0)).substring(0, 8));
        // Free VIP hides the buy row and shows the finished tip, which goes INVISIBLE within three
        // seconds.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_buy_vip).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cl_show_ad_over_tips).getVisibility());
        idle(3000);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.cl_show_ad_over_tips).getVisibility());
    }

    @Test
    public void purchaseGrantsVipOnlyWhenPaid() {
        click(R.id.rl_buy_vip);
        // Without needThreeTask the free way is hidden, and the button offers the paid upgrade.
        assertEquals(View.GONE, activity.findViewById(R.id.free_vip_way_cl).getVisibility());
        assertEquals("29元立即开通", ((TextView) activity.findViewById(R.id.sure_get_vip_tv)).getText().toString());
        // PayUtil answers unpaid by default, so isPro stays false and the buy row stays.
        click(R.id.sure_get_vip_tv);
        assertFalse(PreferenceUtil.getBoolean("isPro", false));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_buy_vip).getVisibility());

        // setPaid(true) makes PayUtil.pay call onSuccess at once, which must set isPro and hide
        // the buy row.
        PayUtil.setPaid(true);
        click(R.id.sure_get_vip_tv);
        assertTrue(PreferenceUtil.getBoolean("isPro", false));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_buy_vip).getVisibility());
        // Confirming the success notice and idling removes the purchase views from the window.
        click(R.id.rl_ok);
        idle(1000);
        assertNull(activity.findViewById(R.id.sure_get_vip_tv));
    }
}
