/*
 * Saves and restores one in-progress board in a static SharedPreferences store, which must be
 * assigned before use. saveGame writes the level, turn, move count and each cell under an indexed
 * key, together with a saved flag, in a single commit. loadGame replaces the game's board with a
 * fresh one and fills it from those keys.
 */
package app.data;

import android.content.SharedPreferences;

import app.game.Board;

import com.valdebex.tictactoe.view.Game;

public abstract class SavedGame {
        public static SharedPreferences prefs;

        public static boolean isSaved() {
                return prefs.getBoolean("saveIsSaved", false);
        }
        /**
         * Only the flag is reset; the cell keys remain until the next saveGame overwrites them.
         */
        public static void clearSave() {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("saveIsSaved", false);
                editor.commit();
        }
        public static void saveGame(Game game) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("saveIsSaved", true);
                editor.putInt("saveGame_level_id", game.board.getLevelId());
                editor.putBoolean("saveGame_level_turnPlayer1", game.board.isTurnPlayer1());
                editor.putInt("saveGame_level_moves", game.board.getMoves());
                editor.putInt("saveGame_level_gridContent_size", game.board.getCells().length);
                for(int i =0;i<game.board.getCells().length;i++) {
                        editor.putInt("saveGame_level_gridContent_"+i, game.board.getCells()[i]);
                }
                editor.commit();
        }
        /**
         * Does not check isSaved. With nothing stored it yields level 0, player 1 to move, no
         * moves and all cells 0, since the size default of 0 skips the loop.
         */
        public static void loadGame(Game game) {
                game.board = new Board();

                game.board.setLevelId(prefs.getInt("saveGame_level_id", 0));
                game.board.setTurnPlayer1(prefs.getBoolean("saveGame_level_turnPlayer1", true));
                game.board.setMoves(prefs.getInt("saveGame_level_moves", 0));
                for(int i =0;i < prefs.getInt("saveGame_level_gridContent_size", 0) ;i++) {
                        game.board.getCells()[i]= prefs.getInt("saveGame_level_gridContent_"+i, 0);
                }
        }

}
