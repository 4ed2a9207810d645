/*
 * Robolectric tests of the Game activity, played by tapping grid cells as a person would. Most
 * tests seed the default preferences with a saved round, so a Quests game opens one move away from
 * its outcome. They then check the computer's answer, the end-of-round screen, the stored counters
 * and the next activity that starts. Other tests cover 1vs1 matches, saving a round on back, the
 * rating prompt and interstitial timing. Cells are numbered 0 to 8 row by row and hold 0 for
 * empty, 1 for X and 2 for O. Main-looper time passes through idle, so each result is checked
 * after a set number of milliseconds.
 */
package com.valdebex.tictactoe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;

import app.data.AdManager;
import app.data.Prefs;
import app.data.SavedGame;
import com.valdebex.tictactoe.view.Game;
import com.valdebex.tictactoe.view.Home;
import com.valdebex.tictactoe.view.OkCancelDialog;
import com.valdebex.tictactoe.view.ShareDialog;

public class GameTest extends AppTest {

    /** Home's Quests or 1vs1 button, as a person presses it, and the Game it starts. */
    public static Game play(int button) {
        // launchHome passes through SplashScreen with the first run already marked done, so the
        // button press lands on Home.
        Home home = launchHome();
        home.findViewById(button).performClick();
        // A second of looper time lets what the click schedules run before follow looks for the
        // started Game.
        idle(1000);
        return follow(home, Game.class);
    }

    /** A saved round of level {@code level}, with X to move, that the next Quests game restores. */
    public static void savedBoard(int level, int... cells) {
        SharedPreferences.Editor editor = prefs().edit()
                .putBoolean("saveIsSaved", true)
                .putInt("saveGame_level_id", level)
                .putInt("saveGame_level_gridContent_size", 9);
        // moves counts the cells that are not empty; for example 1,0,0,0,2,0,0,0,0 gives 2. cells
        // must hold at least nine values, or the loop throws ArrayIndexOutOfBoundsException.
        int moves = 0;
        for (int i = 0; i < 9; i++) {
            editor.putInt("saveGame_level_gridContent_" + i, cells[i]);
            moves += cells[i] == 0 ? 0 : 1;
        }
        editor.putInt("saveGame_level_moves", moves).commit();
    }

    public static void tap(Game game, int cell) {
        GridView grid = game.findViewById(R.id.gridViewCustom);
        // The cell index is passed as both the position and the id of the item click.
        grid.performItemClick(grid.getChildAt(cell), cell, cell);
    }

    public static int markShown(Game game, int cell) {
        GridView grid = game.findViewById(R.id.gridViewCustom);
        ImageView image = grid.getChildAt(cell).findViewById(R.id.image);
        // Returns the drawable resource the cell's mark was created from, R.drawable.x or
        // R.drawable.o, or 0 when the cell is empty.
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    public static boolean shown(Game game, int id) {
        return game.findViewById(id).getVisibility() == View.VISIBLE;
    }

    public static Rect onScreen(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Screen coordinates let views with different parents be compared; the rect runs from the
        // view's top-left corner across its width and height.
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void theComputerAnswersATapWhereComputeMoveSays() {
        savedBoard(1, 1, 0, 0, 0, 2, 0, 0, 0, 0);
        Game game = play(R.id.quests);

        // Tapping the occupied cell 0 is ignored, so the move count stays at 2.
        tap(game, 0);
        assertEquals(2, game.board.getMoves());

        tap(game, 1);
        assertEquals(1, game.board.getCells()[1]);
        assertEquals(R.drawable.x, markShown(game, 1));
        // Right after the tap X shows at cell 1, but the computer's O has not been placed yet; it
        // comes only once looper time passes.
        assertEquals(0, game.board.getCells()[2]);

        idle(1000);
        // O lands on cell 2, the cell that would have completed X's top row 0-1-2, which brings
        // the count to 4.
        assertArrayEquals(new int[]{1, 1, 2, 0, 2, 0, 0, 0, 0}, game.board.getCells());
        assertEquals(R.drawable.o, markShown(game, 2));
        assertEquals(4, game.board.getMoves());
    }

    @Test
    public void aWinShowsTheLineCountsItAndStartsTheNextRound() {
        // X holds 0 and 1 and O holds 3 and 4, so X at cell 2 completes the top row.
        savedBoard(1, 1, 1, 0, 2, 2, 0, 0, 0, 0);
        Game game = play(R.id.quests);
        assertEquals("1/5", text(game, R.id.textnivel));

        tap(game, 2);
        idle(1000);
        assertTrue(shown(game, R.id.youwin));
        assertTrue(shown(game, R.id.paint_finish_0));
        assertFalse(shown(game, R.id.paint_finish_1));
        // the line runs over the winning cells 0-2, and all the lines take exactly the grid's bounds
        GridView grid = game.findViewById(R.id.gridViewCustom);
        View shownLine = game.findViewById(R.id.paint_finish_0);
        Rect line = onScreen(shownLine);
        Rect row = onScreen(grid.getChildAt(0));
        // The union covers cell 0 through cell 2, the whole top row.
        row.union(onScreen(grid.getChildAt(2)));
        assertTrue(line + " off " + row, row.contains(line.centerX(), line.centerY()));
        assertEquals(onScreen(grid), onScreen((View) shownLine.getParent().getParent().getParent()));
        assertEquals(game.getString(R.string.you_win), text(game, R.id.youwintext));
        assertEquals(game.getString(R.string.challengeAdvisorN2Reto, "4"), text(game, R.id.challengeAdvisor));
        assertEquals(2, Prefs.getCurrentRound());
        assertEquals(2, Prefs.getCurrentLevel());
        // A win moves both round and level to 2 and clears the saved round.
        assertFalse(SavedGame.isSaved());

        idle(3000);
        // Three more seconds end the win screen, and the Game finishes itself and starts the next
        // round's Game.
        assertTrue(game.isFinishing());
        Game next = follow(game, Game.class);
        assertEquals("X: 1", text(next, R.id.winedX));
        assertEquals("2/5", text(next, R.id.textnivel));
    }

    @Test
    public void aLossShowsTheLoseTextsAndStartsTheNextRound() {
        // X holds 0 and 8 and O holds 3 and 4. X's tap at 1 leaves O free to complete the middle
        // row at cell 5, drawn by paint_finish_1.
        savedBoard(1, 1, 0, 0, 2, 2, 0, 0, 0, 1);
        Game game = play(R.id.quests);

        tap(game, 1);
        idle(1000);
        assertEquals(2, game.board.getCells()[5]);
        assertTrue(shown(game, R.id.youwin));
        assertTrue(shown(game, R.id.paint_finish_1));
        assertEquals(game.getString(R.string.lose), text(game, R.id.youwintext));
        assertEquals(game.getString(R.string.lose_desc), text(game, R.id.challengeAdvisor));
        assertEquals(1, Prefs.getLoseStreak());
        // A loss raises the lose streak to 1 and leaves the round at 1, unlike a win.
        assertEquals(1, Prefs.getCurrentRound());

        idle(3000);
        Game next = follow(game, Game.class);
        assertEquals("O: 1", text(next, R.id.winedO));
    }

    @Test
    public void aFullBoardIsADrawThatCountsAsARound() {
        // X plays the last cell, 8, but every line through it already holds an O: 6-7-8 at 6, and
        // 2-5-8 and 0-4-8 in the middle. The full board has no winner.
        savedBoard(1, 1, 2, 1, 1, 2, 2, 2, 1, 0);
        Game game = play(R.id.quests);

        tap(game, 8);
        idle(1000);
        assertTrue(shown(game, R.id.youwin));
        assertEquals(game.getString(R.string.match_draw), text(game, R.id.youwintext));
        assertEquals(1, Prefs.getDrawCount());
        assertEquals(0, Prefs.getWinedX());
        // A draw adds to the draw count and not to X's wins, yet it still moves the round to 2.
        assertEquals(2, Prefs.getCurrentRound());

        idle(3000);
        assertEquals("Draws: 1", text(follow(game, Game.class), R.id.drawXO));
    }

    @Test
    public void theFifthRoundLeadsToTheChallenge() {
        // Round and level 5 are stored, so this win ends the fifth round of the set.
        prefs().edit().putInt("playerCurrentRound", 5).putInt("playerCurrentLevel", 5).commit();
        savedBoard(5, 1, 1, 0, 2, 2, 0, 0, 0, 0);
        Game game = play(R.id.quests);
        assertEquals("5/5", text(game, R.id.textnivel));

        tap(game, 2);
        idle(5000);
        assertEquals(game.getString(R.string.nextisreto), text(game, R.id.youwintext));
        assertEquals(game.getString(R.string.challengeAdvisorTurned), text(game, R.id.challengeAdvisor));
        // Unlike the earlier rounds, no Game starts on its own after five seconds; only the Next
        // button starts it.
        assertNull(shadowOf(game).getNextStartedActivity());

        game.findViewById(R.id.next).performClick();
        Game challenge = follow(game, Game.class);
        assertEquals(game.getString(R.string.challenge), text(challenge, R.id.textnivel));
        // The challenge Game labels its level with the challenge string and colours its top bar
        // with colorChallenge.
        assertEquals(challenge.getColor(R.color.colorChallenge),
                ((ColorDrawable) challenge.findViewById(R.id.layoutfondotop).getBackground()).getColor());
    }

    @Test
    public void winningTheChallengeRaisesTheGameLevel() {
        prefs().edit().putInt("playerCurrentRound", 0).commit();
        // The same winning board, saved under level 10001 with the round counter at 0.
        savedBoard(10001, 1, 1, 0, 2, 2, 0, 0, 0, 0);
        Game game = play(R.id.quests);

        tap(game, 2);
        idle(5000);
        assertEquals(game.getString(R.string.winChallenge), text(game, R.id.youwintext));
        assertTrue(shown(game, R.id.currentLevelwin));
        assertEquals("1", text(game, R.id.nivelAnteriorwin));
        assertEquals("2", text(game, R.id.nivelActualwin));
        // The level row shows the previous, current and next level as 1, 2 and 3.
        assertEquals("3", text(game, R.id.nivelSiguientewin));
        assertEquals(1, Prefs.getCurrentRound());
        // The round moves from 0 to 1, and playerCurrentChallenge goes from the saved 10001 to
        // 10002.
        assertEquals(10002, Prefs.prefs.getInt("playerCurrentChallenge", 0));

        game.findViewById(R.id.next).performClick();
        follow(game, Game.class);
    }

    @Test
    public void winningTheLastLevelFinishesTheGame() {
        // With both the current and the saved level at 1999, the winning tap below finishes the
        // whole game.
        prefs().edit().putInt("playerCurrentLevel", 1999).commit();
        savedBoard(1999, 1, 1, 0, 2, 2, 0, 0, 0, 0);
        Game game = play(R.id.quests);

        tap(game, 2);
        assertTrue(Prefs.isPlayerFinishGame());
        // The finish is recorded and the Game closes at the tap itself, before any looper time
        // passes.
        assertTrue(game.isFinishing());
        idle(5000);
        Home home = follow(game, Home.class);
        nextStarted(home, ShareDialog.class);
        // Home starts exactly one activity, the ShareDialog shown for a finished game.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void shareOnTheWinScreenOffersTheStoreAddress() {
        prefs().edit().putInt("playerCurrentRound", 0).commit();
        // This rebuilds the challenge-win screen of the test above to reach its share button.
        savedBoard(10001, 1, 1, 0, 2, 2, 0, 0, 0, 0);
        Game game = play(R.id.quests);
        tap(game, 2);
        idle(5000);

        game.findViewById(R.id.shareGamew).performClick();
        assertShareChooser(nextStarted(game, android.content.Intent.ACTION_CHOOSER));
        assertLogged("Share_Game_Rest");
    }

    @Test
    public void backLeavesForHomeAndSavesTheRound() {
        // A fresh Quests round, with no saved board.
        Game game = play(R.id.quests);
        tap(game, 4);
        idle(1000);
        // The cells are copied at this moment so the comparison does not depend on the closing
        // Game's board.
        int[] cells = game.board.getCells().clone();

        game.onBackPressed();
        assertTrue(game.isFinishing());
        Home home = follow(game, Home.class);
        assertTrue(SavedGame.isSaved());

        home.findViewById(R.id.quests).performClick();
        idle(1000);
        Game restored = follow(home, Game.class);
        assertArrayEquals(cells, restored.board.getCells());
        for (int i = 0; i < 9; i++) {
            // Each restored cell shows the matching mark: x for 1, o for 2 and none for 0.
            assertEquals(cells[i] == 1 ? R.drawable.x : cells[i] == 2 ? R.drawable.o : 0, markShown(restored, i));
        }
    }

    @Test
    public void aMatchRoundIsNeverSaved() {
        Game game = play(R.id.band1vs1);
        tap(game, 4);
        game.onBackPressed();
        follow(game, Home.class);
        // A 1vs1 round left with back is not saved, unlike a Quests round.
        assertFalse(SavedGame.isSaved());
    }

    @Test
    public void inAMatchThePlayersTakeTurnsAndTheOtherStartsTheNextRound() {
        Game game = play(R.id.band1vs1);
        assertTrue(shown(game, R.id.turnX));
        assertFalse(shown(game, R.id.turnO));

        tap(game, 0);
        assertTrue(shown(game, R.id.turnO));
        assertFalse(shown(game, R.id.turnX));
        tap(game, 3);
        // The second tap is O's, so cell 3 holds 2: both players tap the same grid.
        assertEquals(2, game.board.getCells()[3]);
        assertTrue(shown(game, R.id.turnX));
        tap(game, 1);
        tap(game, 4);
        // X ends on 0, 1 and 2, which wins the top row.
        tap(game, 2);

        idle(1000);
        assertTrue(shown(game, R.id.paint_finish_0));
        assertEquals(game.getString(R.string.match_init_player1), text(game, R.id.youwintext));
        assertEquals(1, Prefs.getMatchWonX());
        // A match win counts in matchWonX and leaves the Quests win count at 0.
        assertEquals(0, Prefs.getWinedX());

        idle(3000);
        Game next = follow(game, Game.class);
        assertEquals("X: 1", text(next, R.id.winedX));
        assertEquals("O: 0", text(next, R.id.winedO));
        assertTrue(shown(next, R.id.turnO));
        tap(next, 4);
        // The next round opens with O to move, so its first tap places 2.
        assertEquals(2, next.board.getCells()[4]);
    }

    @Test
    public void aDrawnMatchRoundIsCounted() {
        Game game = play(R.id.band1vs1);
        // Taps alternate, starting with X. X ends on 0, 2, 3, 7 and 8 and O on 1, 4, 5 and 6.
        // Neither holds a full line, so the ninth tap draws.
        for (int cell : new int[]{0, 1, 2, 4, 3, 5, 7, 6, 8}) {
            tap(game, cell);
        }
        idle(1000);
        assertEquals(game.getString(R.string.match_draw), text(game, R.id.youwintext));
        // A match draw counts in matchWonXO and shows as Draws in the next round.
        assertEquals(1, Prefs.getMatchWonXO());
        idle(3000);
        assertEquals("Draws: 1", text(follow(game, Game.class), R.id.drawXO));
    }

    @Test
    public void enoughWinsWithNoSavedRoundAskForARating() {
        prefs().edit().putInt("appWinCount", 5).commit();
        Game game = play(R.id.quests);
        // With five stored wins and no saved round, Game starts the rating prompt, tagged with
        // source Rate, as soon as it opens.
        assertEquals("Rate", nextStarted(game, OkCancelDialog.class).getStringExtra("source"));
    }

    @Test
    public void everySixthLaunchShowsAnInterstitialAtTheRoundEnd() {
        // Five launches are already stored, and an interstitial is loaded by the time Game opens
        // from this launch.
        prefs().edit().putInt("appLaunchCount", 5).commit();
        savedBoard(1, 1, 1, 0, 2, 2, 0, 0, 0, 0);
        Game game = play(R.id.quests);
        assertNotNull(AdManager.interstitialAd);

        tap(game, 2);
        idle(1000);
        assertNotNull(AdManager.interstitialAd);
        // One second after the winning tap the interstitial is still held and nothing has started.
        assertNull(shadowOf(game).getNextStartedActivity());

        idle(3000);
        assertNull(AdManager.interstitialAd);
        assertTrue(game.isFinishing());
        // Three seconds later it has been cleared, and the Game finishes into a next round with an
        // empty board.
        assertEquals(0, follow(game, Game.class).board.getMoves());
    }

    @Test
    public void anInterstitialLoadedInAnEarlierRoundRestartsTheGameThatShowsIt() {
        prefs().edit().putInt("appLaunchCount", 5).commit();
        savedBoard(1, 1, 1, 0, 2, 2, 0, 0, 0, 0);
        // The interstitial loads while this first Game is open; back and Quests then open a second
        // Game.
        Game loader = play(R.id.quests);
        loader.onBackPressed();
        Home home = follow(loader, Home.class);
        home.findViewById(R.id.quests).performClick();
        idle(1000);
        Game game = follow(home, Game.class);

        tap(game, 2);
        idle(4000);
        assertNull(AdManager.interstitialAd);
        assertTrue(game.isFinishing());
        // After the win and four seconds, the second Game has cleared the interstitial and
        // finished, and a new Game starts.
        follow(game, Game.class);
    }
}
