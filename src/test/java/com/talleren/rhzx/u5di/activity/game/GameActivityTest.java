/*
 * Drives GameActivity through whole rounds in Robolectric with real touch events: dealing, the
 * free-tip timeline, the viewing phase, voting to each winner, and restart. Custom words 苹果 and 香蕉
 * are passed so card contents can be classified without idiom_list. A long press is a DOWN, a 1000
 * ms idle and an UP, past the 800 ms the adapter sets.
 */
package com.talleren.rhzx.u5di.activity.game;

import static app.mirario.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.talleren.rhzx.u5di.bean.GameBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.mirario.TestSupport;
import app.ui.punish.PunishAdapter;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /** Started with the extras that GameOptionsActivity sends: 7 players, 2 undercovers. */
    private GameActivity start(boolean isOpenNoId, boolean isWatchVideo) {
        Intent intent = new Intent().putExtra("playerNumber", 7).putExtra("undercoverNumber", 2)
                .putExtra("isOpenNoId", isOpenNoId).putExtra("isWatchVideo", isWatchVideo)
                .putExtra("isUseCustomIdiom", true).putExtra("customNormalIdiom", "苹果").putExtra("customCoverIdiom", "香蕉");
        // setup() takes the activity through to visible and lays out the grid, so
        // findViewByPosition returns card views.
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    private static void longPress(GameActivity activity, int position) {
        View card = activity.rvGame.getLayoutManager().findViewByPosition(position);
        int[] at = new int[2];
        // The touch lands 5 px inside the card's top-left corner in window coordinates, so it hits
        // that card.
        card.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
        // Idling 1000 ms lets the 800 ms long-press timer fire before the UP arrives.
        idle(1000);
        activity.dispatchTouchEvent(MotionEvent.obtain(now, now + 1000, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
        // idle(0) runs the work posted by the UP and by the rebinding.
        idle(0);
    }

    private static void viewAll(GameActivity activity) {
        for (int i = 0; i < 7; i++) {
            longPress(activity, i);
            String word = activity.cards.get(i).getContent();
            // The toast text must match the card's word, or the blank message for the empty word.
            assertEquals((i + 1) + "号玩家，" + (word.isEmpty() ? "你是白板，没有词语" : "你的词语是：" + word), TestSupport.toastText());
        }
    }

    @Test
    public void dealsEachWordAndShowsFreeTip() {
        GameActivity activity = start(true, true);
        int normal = 0, cover = 0, blank = 0;
        for (GameBean card : activity.cards) {
            if (card.getContent().equals("苹果")) normal++;
            else if (card.getContent().equals("香蕉")) cover++;
            else if (card.getContent().isEmpty()) blank++;
        }
        // 7 players with 2 undercovers in blank mode deal 4 civilian cards, 2 undercover cards and
        // 1 blank.
        assertEquals(4, normal);
        assertEquals(2, cover);
        assertEquals(1, blank);
        assertEquals(View.VISIBLE, activity.cl_show_ad_over_tips.getVisibility());
        // At 2500 ms the second delayed step hides the tip layer.
        idle(2500);
        assertEquals(View.GONE, activity.cl_show_ad_over_tips.getVisibility());
    }

    @Test
    public void votingOutUndercoversAndBlankLetsCiviliansWin() {
        GameActivity activity = start(true, false);
        longPress(activity, 0);
        // The second press on card 0 is ignored, so the tip counts 6 unseen, not 5.
        longPress(activity, 0);
        assertEquals("请长按自己的卡片查看词语，还有6人未查看", activity.tvGameTopTip.getText().toString());
        // viewAll presses card 0 again; that press shows no new toast, so toastText still returns
        // card 0's earlier toast with the same text.
        viewAll(activity);
        assertTrue(activity.isVoting);
        for (int i = 0; i < 7; i++) {
            if (!activity.roleName(i).equals("平民")) {
                // Before the last non-civilian is out, the civilians have not won; with 4
                // civilians against at most 3 others, no undercover win can trigger either.
                assertFalse(activity.tvGameTopTip.getText().toString().startsWith("平民胜利"));
                longPress(activity, i);
                assertEquals((i + 1) + "号玩家是" + activity.roleName(i), TestSupport.toastText());
            }
        }
        assertTrue(activity.tvGameTopTip.getText().toString().startsWith("平民胜利！平民词语：苹果，卧底词语：香蕉"));
        assertTrue(activity.rvGame.getAdapter() instanceof PunishAdapter);
        // 6 is the number of entries in punish_list.
        assertEquals(6, activity.rvGame.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.rlFinishGame.getVisibility());
    }

    @Test
    public void votingOutCiviliansLetsUndercoversWinAndRestartReturnsToOptions() {
        GameActivity activity = start(false, false);
        viewAll(activity);
        int votes = 0;
        for (int i = 0; i < 7; i++) {
            if (activity.roleName(i).equals("平民")) {
                longPress(activity, i);
                votes++;
                // With 5 civilians and 2 undercovers, two votes leave 3 against 2 and the game
                // goes on; the third vote leaves 2 against 2 and the undercovers win.
                if (votes == 2) assertEquals(View.GONE, activity.rlFinishGame.getVisibility());
                if (votes == 3) break;
            }
        }
        assertTrue(activity.tvGameTopTip.getText().toString().startsWith("卧底胜利"));

        // The restart click must start the options screen with both flags set and finish this
        // activity.
        activity.rlFinishGame.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameOptionsActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("isRestart", false));
        assertTrue(intent.getBooleanExtra("isShowInsert", false));
        assertTrue(activity.isFinishing());
    }
}
