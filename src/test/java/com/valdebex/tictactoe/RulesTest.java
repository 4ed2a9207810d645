/*
 * Tests the rules the screens rest on: Board's move choice and line detection, Prefs' level, round
 * and rating rules, the SavedGame round trip, ConsentChecker's country lookup and IdGenerator's
 * wrap. Before each test, bindPrefs points the static prefs fields of Prefs and SavedGame at the
 * test store, so values written through prefs() are what those static methods read.
 */
package com.valdebex.tictactoe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

import app.data.ConsentChecker;
import app.data.IdGenerator;
import app.data.Prefs;
import app.data.SavedGame;
import app.game.Board;
import com.valdebex.tictactoe.view.Game;

/** The rules that the jobs rest on: Board, Prefs, SavedGame and IdGenerator. */
public class RulesTest extends AppTest {

    @Before
    public void bindPrefs() {
        Prefs.prefs = prefs();
        SavedGame.prefs = prefs();
    }

    /**
     * Builds a board from exactly nine cells given row by row, indexes 0 to 8. Fewer than nine
     * makes arraycopy throw. moves counts the nonzero cells: board(1,0,2,0,1,0,0,0,2) gets 4,
     * which the saved-game test expects back.
     */
    public static Board board(int... cells) {
        Board board = new Board();
        System.arraycopy(cells, 0, board.cells, 0, 9);
        for (int cell : cells) {
            board.moves += cell == 0 ? 0 : 1;
        }
        return board;
    }

    @Test
    public void computeMoveWinsFirstThenBlocksThenChooses() {
        // Mark 2 can finish row 3,4,5 at 5 and mark 1 can finish row 0,1,2 at 2. Winning is chosen
        // over blocking, so computeMove plays for mark 2.
        assertEquals(5, board(1, 1, 0, 2, 2, 0, 0, 0, 1).computeMove());
        // Mark 2 has no winning cell, so the move blocks mark 1's top row at 2.
        assertEquals(2, board(1, 1, 0, 0, 2, 0, 0, 0, 0).computeMove());
        // Mark 1 holds 1 and 4, so the move blocks the middle column at 7.
        assertEquals(7, board(2, 1, 0, 0, 1, 0, 0, 0, 0).computeMove());
        // Mark 2 holds 0 and 4 and wins the diagonal at 8.
        assertEquals(8, board(2, 1, 0, 1, 2, 0, 0, 0, 0).computeMove());
        assertEquals(6, board(1, 0, 2, 0, 2, 0, 0, 0, 1).computeMove());
        // Cell 3 is the only free cell, so it is the only possible answer.
        assertEquals(3, board(1, 2, 1, 0, 2, 1, 2, 1, 2).computeMove());
    }

    @Test
    public void chooseMovePicksOnlyFreeCells() {
        // The check is repeated, so if chooseMove's choice varies between calls, many of its
        // choices get checked.
        for (int i = 0; i < 50; i++) {
            Board centreTaken = board(0, 1, 0, 2, 1, 2, 0, 1, 2);
            int move = centreTaken.chooseMove();
            assertEquals(0, centreTaken.cells[move]);
            Board empty = board(0, 0, 0, 0, 0, 0, 0, 0, 0);
            assertEquals(0, empty.cells[empty.chooseMove()]);
        }
    }

    @Test
    public void winnerOfLineTellsTheMarkOfACompletedLine() {
        // The argument is the cell just played. The result is the mark of a completed line through
        // that cell: the top row for cell 1, and the left column of 2s for cell 6.
        assertEquals(1, board(1, 1, 1, 2, 2, 0, 0, 0, 0).winnerOfLine(1));
        assertEquals(2, board(2, 1, 1, 2, 1, 0, 2, 0, 0).winnerOfLine(6));
        assertEquals(1, board(1, 2, 0, 2, 1, 0, 0, 0, 1).winnerOfLine(8));
        assertEquals(2, board(1, 1, 2, 0, 2, 1, 2, 0, 0).winnerOfLine(4));
    }

    @Test
    public void aFullBoardWithNoLineIsADrawAndOtherwisePlayGoesOn() {
        // A full board with no line gives 0 (draw). A free cell left gives -1, meaning play goes
        // on.
        assertEquals(0, board(1, 2, 1, 1, 2, 2, 2, 1, 1).winnerOfLine(8));
        assertEquals(-1, board(1, 2, 1, 1, 2, 2, 2, 1, 0).winnerOfLine(7));
        assertEquals(-1, board(1, 0, 0, 0, 0, 0, 0, 0, 0).winnerOfLine(0));
    }

    @Test
    public void winningLineCodeNumbersRowsColumnsAndDiagonals() {
        // Lines are coded as follows: rows 0 to 2 from the top, columns 3 to 5 from the left, 6
        // for diagonal 0,4,8, 7 for diagonal 2,4,6, and -1 for no line. For example, 2s in cells
        // 1,4,7 give 4.
        assertEquals(0, board(1, 1, 1, 2, 2, 0, 0, 0, 0).winningLineCode(2));
        assertEquals(1, board(1, 1, 0, 2, 2, 2, 0, 0, 1).winningLineCode(3));
        assertEquals(2, board(1, 1, 0, 0, 0, 0, 2, 2, 2).winningLineCode(7));
        assertEquals(3, board(1, 2, 0, 1, 2, 0, 1, 0, 0).winningLineCode(6));
        assertEquals(4, board(1, 2, 0, 1, 2, 0, 0, 2, 0).winningLineCode(1));
        assertEquals(5, board(0, 1, 2, 0, 1, 2, 0, 0, 2).winningLineCode(8));
        assertEquals(6, board(1, 2, 0, 2, 1, 0, 0, 0, 1).winningLineCode(4));
        assertEquals(7, board(1, 1, 2, 0, 2, 1, 2, 0, 0).winningLineCode(6));
        assertEquals(-1, board(1, 2, 0, 0, 0, 0, 0, 0, 0).winningLineCode(0));
    }

    @Test
    public void roundsGoOneToFiveThenTheChallengeRound() {
        // The round goes 1 to 5, then 0 (the challenge round), then starts again at 1.
        int[] rounds = new int[7];
        for (int i = 0; i < 7; i++) {
            rounds[i] = Prefs.getCurrentRound();
            Prefs.advanceRound();
        }
        assertArrayEquals(new int[]{1, 2, 3, 4, 5, 0, 1}, rounds);
    }

    @Test
    public void levelsPastTheirEndGiveASkippedLevelOrNone() {
        // At these current values, with nothing skipped, nextLevel and nextChallengeLevel give -1.
        // A playerSkipLevel_<id> flag makes that id come back instead.
        prefs().edit().putInt("playerCurrentLevel", 1999).putInt("playerCurrentChallenge", 10999).commit();
        assertEquals(-1, Prefs.nextLevel());
        prefs().edit().putInt("playerCurrentRound", 0).commit();
        assertEquals(-1, Prefs.nextChallengeLevel());

        prefs().edit().putBoolean("playerSkipLevel_10005", true).commit();
        assertEquals(10005, Prefs.nextChallengeLevel());
        prefs().edit().putInt("playerCurrentRound", 1).putBoolean("playerSkipLevel_7", true).commit();
        assertEquals(7, Prefs.nextLevel());
    }

    @Test
    public void gplusLevelsWrapAround() {
        // Past 2099 the next gplus level goes back to 2001.
        assertEquals(2002, Prefs.nextGplusLevel());
        prefs().edit().putInt("playerCurrentGplus", 2099).commit();
        assertEquals(2001, Prefs.nextGplusLevel());
    }

    @Test
    public void theRatingPromptNeedsMoreWinsAfterEachDecline() {
        // With no declines, the prompt appears at 5 wins. After one decline, 14 wins are not
        // enough and 15 are.
        prefs().edit().putInt("appWinCount", 4).commit();
        assertFalse(Prefs.shouldShowRate());
        Prefs.incrementWinCount();
        assertTrue(Prefs.shouldShowRate());

        Prefs.incrementShowRateTry();
        prefs().edit().putInt("appWinCount", 14).commit();
        assertFalse(Prefs.shouldShowRate());
        Prefs.incrementWinCount();
        assertTrue(Prefs.shouldShowRate());

        // setShowRate(false) turns the prompt off whatever the count.
        Prefs.setShowRate(false);
        assertFalse(Prefs.shouldShowRate());
    }

    @Test
    public void aSavedGameComesBackAsItWas() {
        // The cells, the level id and whose turn it is must all survive a save and load into a
        // fresh Game.
        Game saved = new Game();
        saved.board = board(1, 0, 2, 0, 1, 0, 0, 0, 2);
        saved.board.setLevelId(10003);
        saved.board.setTurnPlayer1(false);
        SavedGame.saveGame(saved);

        Game loaded = new Game();
        SavedGame.loadGame(loaded);
        assertTrue(SavedGame.isSaved());
        assertArrayEquals(saved.board.getCells(), loaded.board.getCells());
        assertEquals(10003, loaded.board.getLevelId());
        assertEquals(4, loaded.board.getMoves());
        assertFalse(loaded.board.isTurnPlayer1());

        // clearSave drops the saved flag.
        SavedGame.clearSave();
        assertFalse(SavedGame.isSaved());
    }

    @Test
    public void consentCountryIsTheSimsElseTheNetworksElseTheLocales() {
        // With no SIM or network country and a non-EEA locale, no consent is needed. A German
        // locale alone makes consent required.
        Context context = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        assertFalse(ConsentChecker.isConsentRequired(context));
        RuntimeEnvironment.setQualifiers("de-rDE");
        assertTrue(ConsentChecker.isConsentRequired(context));

        // A network country of us overrides the German locale, and a SIM country of gb then
        // overrides the network, which requires consent again.
        telephony.setNetworkCountryIso("us");
        assertFalse(ConsentChecker.isConsentRequired(context));
        telephony.setSimCountryIso("gb");
        assertTrue(ConsentChecker.isConsentRequired(context));
    }

    @Test
    public void idsWrapToOneAfterTheirLargestValue() {
        // nextId returns the counter's current value. After 0xFFFFFF it goes on at 1, so 0 is
        // skipped.
        IdGenerator.counter.set(0xFFFFFF);
        assertEquals(0xFFFFFF, IdGenerator.nextId());
        assertEquals(1, IdGenerator.nextId());
        assertEquals(2, IdGenerator.nextId());
    }
}
