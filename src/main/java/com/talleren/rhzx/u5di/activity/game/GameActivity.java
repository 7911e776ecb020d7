/*
 * Runs one round of the word game. initView picks a word pair, either from the intent or at random
 * from idiom_list; deal fills and shuffles cards and sizes seen and out to match; then the grid
 * adapter binds each card from those arrays. Long presses drive two phases in onCardLongPress.
 * While viewing, each press marks a card seen until none are left; while voting, each press marks
 * a card out and calls checkWinner. When a side has won, finishGame swaps the grid for a list of
 * punishments. The handler and particleSmasher are shared by the card long presses and the
 * free-mode tip.
 */
package com.talleren.rhzx.u5di.activity.game;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fadai.particlesmasher.ParticleSmasher;
import com.talleren.rhzx.u5di.R;
import com.talleren.rhzx.u5di.bean.GameBean;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.mirario.LongPressHelper;
import app.mirario.ToastHelper;
import app.ui.punish.PunishAdapter;
import app.ui.window.WindowHelper;
import h.g.a.a;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 游戏页: deals the words, lets each player look at a card, then votes players out until one side
 * wins.
 */
public class GameActivity extends BaseActivity {

    // Bound by GameActivity_ViewBinding.
    public RelativeLayout rl_tips;
    public ConstraintLayout cl_show_ad_over_tips;
    public ImageView iv_tips;
    public RecyclerView rvGame;
    public FrameLayout flContainer;
    public TextView tvGameTopTip;
    public RelativeLayout rlFinishGame;

    /**
     * One card a player; its content is the player's word, empty for the blank.
     */
    public final List<GameBean> cards = new ArrayList<>();
    /**
     * Indexed by card position and created in deal, so both arrays stay null until deal runs and
     * always have one slot per card.
     */
    public boolean[] seen;
    /**
     * out[i] marks a card voted out; checkWinner skips it and the adapter hides its cover to show
     * the role.
     */
    public boolean[] out;
    public String normalIdiom;
    public String coverIdiom;
    /**
     * false while the players look at their words, true once every card has been seen.
     */
    public boolean isVoting = false;
    /**
     * Main-thread handler: the long-press timers and the two delayed steps of showFreeTips are
     * posted here.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ParticleSmasher particleSmasher;

    @Override
    public int getLayout() {
        return R.layout.activity_game;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        WindowHelper.applyStyle(getWindow());
        particleSmasher = new ParticleSmasher(this);
        Intent intent = getIntent();
        if (intent.getBooleanExtra("isUseCustomIdiom", false)) {
            normalIdiom = intent.getStringExtra("customNormalIdiom");
            coverIdiom = intent.getStringExtra("customCoverIdiom");
        } else {
            String[] idioms = getResources().getStringArray(R.array.idiom_list);
            // Each entry holds the civilian word, then the undercover word, split at the comma; an
            // entry "a,b" gives normalIdiom "a" and coverIdiom "b".
            String[] pair = idioms[new Random().nextInt(idioms.length)].split(",");
            normalIdiom = pair[0];
            coverIdiom = pair[1];
        }
        // Must run after both words are chosen, since the cards copy them, and before the adapter
        // is set, since binding reads seen and out. Without extras this deals 4 players with 1
        // undercover and no blank.
        deal(intent.getIntExtra("playerNumber", 4), intent.getIntExtra("undercoverNumber", 1),
                intent.getBooleanExtra("isOpenNoId", false));
        // With no item animator, notifyItemChanged rebinds a card in place instead of animating
        // between an old view and a new one.
        rvGame.setItemAnimator(null);
        rvGame.setLayoutManager(new GridLayoutManager(this, 3));
        rvGame.setAdapter(new CardAdapter());
        updateTopTip();
        // Finishing here and starting the options screen with isRestart and isShowInsert returns
        // the players to setup without keeping this round on the back stack.
        addClick(new int[]{R.id.rl_finish}, view -> {
            Intent restart = new Intent(GameActivity.this, GameOptionsActivity.class);
            restart.putExtra("isRestart", true);
            restart.putExtra("isShowInsert", true);
            startActivity(restart);
            finish();
        });
        if (intent.getBooleanExtra("isWatchVideo", false)) {
            showFreeTips();
        }
    }

    /**
     * undercoverNumber cards get the undercover word, one more gets no word in blank mode, and the
     * rest the civilian word; then the cards are shuffled.
     */
    public final void deal(int playerNumber, int undercoverNumber, boolean isOpenNoId) {
        // Example: with 7 players, 2 undercovers and blank mode, i = 0 and 1 get the undercover
        // word, i = 2 gets the empty word, and i = 3 to 6 get the civilian word, giving 2 + 1 + 4
        // cards.
        for (int i = 0; i < playerNumber; i++) {
            if (i < undercoverNumber) {
                cards.add(new GameBean(coverIdiom));
            } else if (isOpenNoId && i == undercoverNumber) {
                cards.add(new GameBean(""));
            } else {
                cards.add(new GameBean(normalIdiom));
            }
        }
        // The shuffle hides which position holds which word; the arrays are created afterwards,
        // both all false.
        Collections.shuffle(cards);
        seen = new boolean[playerNumber];
        out = new boolean[playerNumber];
    }

    /**
     * The role is derived from the word alone: an empty word is the blank, the undercover word is
     * the undercover, and any other word is a civilian.
     */
    public final String roleName(int position) {
        String word = cards.get(position).getContent();
        return word.isEmpty() ? "白板" : word.equals(coverIdiom) ? "卧底" : "平民";
    }

    /**
     * While viewing, a press shows a card's word once, and later presses on a seen card do
     * nothing. While voting, a press votes a card out once and then checks for a winner; presses
     * on cards already out are ignored.
     */
    public final void onCardLongPress(int position) {
        if (!isVoting) {
            if (seen[position]) {
                return;
            }
            seen[position] = true;
            String word = cards.get(position).getContent();
            ToastHelper.showToast(this, (position + 1) + "号玩家，" + (word.isEmpty() ? "你是白板，没有词语" : "你的词语是：" + word), 0);
            // Once every card is seen, the cards are bound again with the smash effect for voting.
            isVoting = unseenCount() == 0;
            // The whole grid is rebound so the pressed card shows its seen label and, once voting
            // starts, every card's long press switches to the smash mode.
            rvGame.getAdapter().notifyDataSetChanged();
            updateTopTip();
        } else if (!out[position]) {
            out[position] = true;
            ToastHelper.showToast(this, (position + 1) + "号玩家是" + roleName(position), 0);
            // Only this card changed: rebinding hides its cover and shows its number with its
            // role.
            rvGame.getAdapter().notifyItemChanged(position);
            checkWinner();
        }
    }

    public final void updateTopTip() {
        // Example: with 7 cards and one seen, the viewing tip ends with 还有6人未查看.
        tvGameTopTip.setText(isVoting ? "词语已看完，轮流描述后长按卡片投出卧底" : "请长按自己的卡片查看词语，还有" + unseenCount() + "人未查看");
    }

    /**
     * Counts the false entries in seen; voting starts when this reaches 0.
     */
    public final int unseenCount() {
        int left = 0;
        for (boolean s : seen) {
            if (!s) left++;
        }
        return left;
    }

    /**
     * The civilians win when every undercover and the blank are out; the undercover side wins when
     * the civilians left are no more than the undercovers and blank left.
     */
    public final void checkWinner() {
        // Example: with 5 civilians and 2 undercovers, after three civilians are out 2 <= 2, so
        // the undercovers win. The civilian win is checked first, so voting out the last
        // non-civilian always ends in a civilian win.
        int civilians = 0;
        int others = 0;
        for (int i = 0; i < cards.size(); i++) {
            if (out[i]) continue;
            if (roleName(i).equals("平民")) civilians++;
            else others++;
        }
        if (others == 0) {
            finishGame("平民胜利");
        } else if (civilians <= others) {
            finishGame("卧底胜利");
        }
    }

    /**
     * Replacing the grid adapter removes the cards, so no further presses reach onCardLongPress,
     * and the finish bar with the restart button is shown.
     */
    public final void finishGame(String winner) {
        tvGameTopTip.setText(winner + "！平民词语：" + normalIdiom + "，卧底词语：" + coverIdiom + "\n输的一方接受惩罚：");
        List<GameBean> punishments = new ArrayList<>();
        for (String punishment : getResources().getStringArray(R.array.punish_list)) {
            punishments.add(new GameBean(punishment));
        }
        // A one-column list replaces the three-column grid for the punishments.
        rvGame.setLayoutManager(new LinearLayoutManager(this));
        rvGame.setAdapter(new PunishAdapter(punishments));
        rlFinishGame.setVisibility(View.VISIBLE);
    }

    /**
     * Tells that blank mode is free until tomorrow, then smashes the tip and hides it.
     */
    public final void showFreeTips() {
        // Timeline: the tip shows at 0 ms; at 1500 ms the smasher is given rl_tips for its
        // animator; at 2500 ms rl_tips is passed back to the smasher and the tip layer goes GONE.
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        handler.postDelayed(() -> {
            a smashAnimator = particleSmasher.d(rl_tips);
            smashAnimator.a(1);
            smashAnimator.d();
        }, 1500);
        handler.postDelayed(() -> {
            particleSmasher.c(rl_tips);
            cl_show_ad_over_tips.setVisibility(View.GONE);
        }, 2500);
    }

    /**
     * Reads seen, out and isVoting from the activity on every bind, so a card shows new state only
     * once it is rebound.
     */
    public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {

        @NonNull
        @Override
        public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CardHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_card, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CardHolder holder, int position) {
            String number = (position + 1) + "号";
            // The seen label shows only while viewing; once voting starts, every cover shows just
            // its number.
            holder.cover.setText(seen[position] && !isVoting ? number + "\n已查看" : number);
            // Alpha is reset on every bind so that a reused view starts opaque.
            holder.cover.setAlpha(1f);
            // INVISIBLE rather than GONE keeps the cover's space in the layout, so the card does
            // not collapse when its role is revealed.
            holder.cover.setVisibility(out[position] ? View.INVISIBLE : View.VISIBLE);
            holder.role.setText(out[position] ? number + "\n" + roleName(position) : number);
            // Mode 1 while viewing; mode 2 smashes the cover while voting.
            LongPressHelper.attachLongPress(handler, holder.itemView, holder.cover, 800, particleSmasher,
                    isVoting ? 2 : 1, view -> {
                        // The position is read when the press fires, not taken at bind time, so it
                        // stays right if the holder is rebound for another position.
                        onCardLongPress(holder.getAdapterPosition());
                        return true;
                    });
        }

        @Override
        public int getItemCount() {
            return cards.size();
        }

        public class CardHolder extends RecyclerView.ViewHolder {
            public TextView cover;
            public TextView role;

            public CardHolder(@NonNull View itemView) {
                super(itemView);
                cover = itemView.findViewById(R.id.tv_card_cover);
                role = itemView.findViewById(R.id.tv_card_role);
            }
        }
    }
}
