/*
 * Drives the game setup screen under Robolectric by clicking its steppers, switch and buttons. It
 * then reads back text fields, toasts, saved preferences and the next started Intent. The helpers
 * open a fully set-up activity, read an EditText, and check that the next launched activity is
 * GameActivity before returning its Intent for checks on extras. Several tests open a second
 * instance to show that choices come back through PreferenceUtil. The blank-mode tests advance the
 * main looper with idle so that delayed steps, such as the spinning wheel and the ad, get to run.
 */
package com.talleren.rhzx.u5di.activity.game;

import static app.mirario.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bafenyi.zh.bafenyilib.util.PreferenceUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.talleren.rhzx.u5di.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.mirario.TestSupport;
import app.mirario.VipStatus;

@RunWith(RobolectricTestRunner.class)
public class GameOptionsActivityTest {

    @Before
    public void setUp() {
        // Runs before each test. Tests below, such as the one that sets BFYAdMethod.adError and
        // the one that expects firstOpenNoId to default to true, only hold in any order if this
        // returns preferences and those switches to their starting values.
        TestSupport.reset();
    }

    private GameOptionsActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, so views and listeners
        // exist before a test clicks. A null Intent opens it as a fresh setup, while the restart
        // test passes extras.
        return Robolectric.buildActivity(GameOptionsActivity.class, intent).setup().get();
    }

    private static String text(EditText editText) {
        return editText.getText().toString();
    }

    private static Intent gameStarted(GameOptionsActivity activity) {
        // getNextStartedActivity consumes the recorded Intent, so a later call sees a later start.
        // It returns null when nothing was started, which fails here with a NullPointerException
        // rather than an assertion.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void plusAndMinusStayWithinBounds() {
        // The player count starts at 4, and the test treats that as its lower bound: one decrease
        // only shows a toast and leaves 4.
        GameOptionsActivity activity = open(null);
        activity.playerEdt.findViewById(R.id.tv_decrease).performClick();
        assertEquals("游戏人数不能再减少了哦", TestSupport.toastText());
        assertEquals("4", text(activity.playerEdt.getEdtInput()));
        // With 4 players the undercover count is both at its minimum and at its limit of 1, so
        // increase and decrease are both refused.
        activity.undercoverEdt.findViewById(R.id.tv_increase).performClick();
        assertEquals("卧底人数不能再增加了哦", TestSupport.toastText());
        activity.undercoverEdt.findViewById(R.id.tv_decrease).performClick();
        assertEquals("卧底人数不能再减少了哦", TestSupport.toastText());
        // Sixteen clicks step from 4 up to 20, and the next click then hits the upper bound.
        for (int i = 4; i < 20; i++) {
            activity.playerEdt.findViewById(R.id.tv_increase).performClick();
        }
        activity.playerEdt.findViewById(R.id.tv_increase).performClick();
        assertEquals("游戏人数不能再增加了哦", TestSupport.toastText());
        assertEquals("20", text(activity.playerEdt.getEdtInput()));
    }

    @Test
    public void undercoverLimitFollowsPlayersAndCountsComeBack() {
        GameOptionsActivity activity = open(null);
        // Each step adds one player, and the undercover field is expected to jump to the new limit
        // from the table below. For example, 9 players give 2, 10 give 3 and 13 give 4.
        for (int players = 5; players <= 13; players++) {
            activity.playerEdt.findViewById(R.id.tv_increase).performClick();
            int limit = players <= 5 ? 1 : players <= 9 ? 2 : players <= 12 ? 3 : 4;
            assertEquals(String.valueOf(limit), text(activity.undercoverEdt.getEdtInput()));
        }
        // Lowering undercover to 3 and turning the switch on must be saved at once, since the
        // reopened instance reads them back. 有 is the label that pairs with the switch being on.
        activity.undercoverEdt.findViewById(R.id.tv_decrease).performClick();
        activity.mSwitch.setChecked(true);

        GameOptionsActivity reopened = open(null);
        assertEquals("13", text(reopened.playerEdt.getEdtInput()));
        assertEquals("3", text(reopened.undercoverEdt.getEdtInput()));
        assertTrue(reopened.mSwitch.isChecked());
        assertEquals("有", reopened.tvShowIsNoid.getText().toString());
    }

    @Test
    public void customWordsMustDiffer() {
        GameOptionsActivity activity = open(null);
        // 未启用 and 已启用 are the custom-word row's labels for off and on.
        assertEquals("未启用", activity.tvIsOpenCustom.getText().toString());
        // The dialog's fields and its rl_ok button are reached through activity.findViewById,
        // which only searches the activity's own window.
        activity.findViewById(R.id.rl_custom).performClick();
        ((EditText) activity.findViewById(R.id.edt_normal)).setText("苹果");
        ((EditText) activity.findViewById(R.id.edt_cover)).setText("苹果");
        // Equal words are refused with a toast, and the row stays off.
        activity.findViewById(R.id.rl_ok).performClick();
        assertEquals("平民词语和卧底词语不能相同哦", TestSupport.toastText());
        assertEquals("未启用", activity.tvIsOpenCustom.getText().toString());

        ((EditText) activity.findViewById(R.id.edt_cover)).setText("香蕉");
        // Different words are accepted, and starting then passes both words with isUseCustomIdiom
        // to GameActivity.
        activity.findViewById(R.id.rl_ok).performClick();
        assertEquals("已启用", activity.tvIsOpenCustom.getText().toString());
        activity.findViewById(R.id.rl_start_gaming).performClick();
        Intent intent = gameStarted(activity);
        assertTrue(intent.getBooleanExtra("isUseCustomIdiom", false));
        assertEquals("苹果", intent.getStringExtra("customNormalIdiom"));
        assertEquals("香蕉", intent.getStringExtra("customCoverIdiom"));
    }

    @Test
    public void typedNumberCountsAsStepAndEmptyInputRefusesStart() {
        GameOptionsActivity activity = open(null);
        // A typed 15 counts like a step: undercover jumps to 4, the limit for 13 to 20 players,
        // and lastPlayerNumber becomes 15.
        activity.playerEdt.getEdtInput().setText("15");
        assertEquals("4", text(activity.undercoverEdt.getEdtInput()));
        assertEquals(15, PreferenceUtil.getInt("lastPlayerNumber", 0));
        activity.playerEdt.findViewById(R.id.tv_increase).performClick();
        assertEquals("16", text(activity.playerEdt.getEdtInput()));

        // Clearing the field saves nothing, so lastPlayerNumber keeps 16 from the click, and start
        // is refused with a toast asking for the player count.
        activity.playerEdt.getEdtInput().setText("");
        assertEquals(16, PreferenceUtil.getInt("lastPlayerNumber", 0));
        activity.findViewById(R.id.rl_start_gaming).performClick();
        assertEquals("请输入游戏人数", TestSupport.toastText());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void plainStartOpensGameWithExtras() {
        GameOptionsActivity activity = open(null);
        // One increase gives 5 players and therefore 1 undercover. With the switch off and no
        // custom words, start sends both counts with isOpenNoId and isWatchVideo false, then
        // finishes the options screen.
        activity.playerEdt.findViewById(R.id.tv_increase).performClick();
        activity.findViewById(R.id.rl_start_gaming).performClick();
        Intent intent = gameStarted(activity);
        assertEquals(5, intent.getIntExtra("playerNumber", 0));
        assertEquals(1, intent.getIntExtra("undercoverNumber", 0));
        assertFalse(intent.getBooleanExtra("isOpenNoId", true));
        assertFalse(intent.getBooleanExtra("isWatchVideo", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void blankModeStartsAtOnceForVipOrFreePeriod() {
        // With isPro set before opening, no left drawable is shown on tv_start and the game starts
        // without a video.
        PreferenceUtil.put("isPro", true);
        GameOptionsActivity activity = open(null);
        activity.mSwitch.setChecked(true);
        assertNull(activity.tv_start.getCompoundDrawables()[0]);
        activity.findViewById(R.id.rl_start_gaming).performClick();
        assertFalse(gameStarted(activity).getBooleanExtra("isWatchVideo", true));

        // Without isPro, a freeEndTime far ahead also lets blank mode start at once. The switch is
        // still on because the first instance saved it.
        PreferenceUtil.put("isPro", false);
        PreferenceUtil.put("freeEndTime", "29991231235959");
        activity = open(null);
        activity.findViewById(R.id.rl_start_gaming).performClick();
        assertTrue(gameStarted(activity).getBooleanExtra("isOpenNoId", false));
    }

    @Test
    public void blankModeFirstUseShowsUnlockTipThenAd() {
        GameOptionsActivity activity = open(null);
        activity.mSwitch.setChecked(true);
        assertNull(activity.tv_start.getCompoundDrawables()[0]);
        // Before first use no left drawable shows, and start opens the unlock tip instead of the
        // game.
        activity.findViewById(R.id.rl_start_gaming).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Confirming runs the reward ad, which the BFYAdMethod in stubs completes at once. idle
        // lets the delayed start run, after which a free period is active and firstOpenNoId is
        // cleared.
        activity.findViewById(R.id.rl_ok).performClick();
        idle(500);
        assertTrue(gameStarted(activity).getBooleanExtra("isWatchVideo", false));
        assertTrue(VipStatus.isFreeActive());
        assertFalse(PreferenceUtil.getBoolean("firstOpenNoId", true));
    }

    @Test
    public void blankModeLaterUseSpinsWheelThenAdAndRetriesOnce() {
        PreferenceUtil.put("firstOpenNoId", false);
        BFYAdMethod.adError = true;
        GameOptionsActivity activity = open(null);
        activity.mSwitch.setChecked(true);
        // After first use the left drawable appears on tv_start.
        assertNotNull(activity.tv_start.getCompoundDrawables()[0]);
        // Start shows the wheel cl_rote, which hides after two seconds. The failed ad then gives a
        // retry toast and no game starts.
        activity.findViewById(R.id.rl_start_gaming).performClick();
        assertEquals(View.VISIBLE, activity.cl_rote.getVisibility());
        idle(2000);
        assertEquals(View.GONE, activity.cl_rote.getVisibility());
        assertEquals("数据错误，请重试", TestSupport.toastText());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // adError is still true, yet the second press is expected to start the game with
        // isWatchVideo set, so one failure does not block the player again.
        activity.findViewById(R.id.rl_start_gaming).performClick();
        idle(2000);
        assertTrue(gameStarted(activity).getBooleanExtra("isWatchVideo", false));
    }

    @Test
    public void restartBringsBackLastGameAndAsksForInterstitial() {
        // With isRestart set, the last game's counts and blank mode are expected to come from
        // these preference keys rather than the lastPlayerNumber-style keys.
        PreferenceUtil.put("playerNumber", 8);
        PreferenceUtil.put("undercoverNumber", 2);
        PreferenceUtil.put("isOpenNoId", true);
        Intent intent = new Intent().putExtra("isRestart", true).putExtra("isShowInsert", true);
        GameOptionsActivity activity = open(intent);
        assertEquals("8", text(activity.playerEdt.getEdtInput()));
        assertEquals("2", text(activity.undercoverEdt.getEdtInput()));
        assertTrue(activity.isOpenNoId);
        // isShowInsert alone leaves showInsert off for a user without isPro. The same Intent turns
        // it on once isPro is set.
        assertFalse(activity.showInsert);

        PreferenceUtil.put("isPro", true);
        assertTrue(open(intent).showInsert);
    }
}
