/*
 * Persists settings, score tallies, level progress, streaks and rating-prompt counters in one
 * static SharedPreferences store, which must be assigned to prefs before any method runs. Every
 * write goes through an editor and commit(), and each increment reads the stored value, adds to it
 * and writes it back. Progress is driven by advancePlayerLevel. It moves the current level forward
 * within the range chosen by the Gplus flag and the round counter, and outside Gplus mode it also
 * clears skip flags and cycles the round. It always bumps the win count that shouldShowRate
 * compares against.
 */
package app.data;

import android.content.SharedPreferences;

import app.game.GameConfig;

public abstract class Prefs {
        /**
         * Shared store used by every method; until it is assigned elsewhere, any call fails with a
         * NullPointerException.
         */
        public static SharedPreferences prefs;

        /**
         * Adds one to the stored launch count, which reads as 0 when the key is absent, so the
         * first call stores 1.
         */
        public static void incrementLaunchCount() {
                SharedPreferences.Editor editor = prefs.edit();
                int cont = getLaunchCount();
                editor.putInt("appLaunchCount", cont+1);
                editor.commit();
        }
        public static int getLaunchCount() {
                return prefs.getInt("appLaunchCount", 0);
        }

        //  Config
        public static boolean isSoundActive() {
                return prefs.getBoolean("appSoundActive", true);
        }
        public static void setSoundActive(boolean soundActive) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("appSoundActive", soundActive);
                editor.commit();
        }
        public static String getLanguage() {
                // Returns the literal "none" when no language has been stored yet.
                return prefs.getString("appLanguague", "none");
        }
        public static void setLanguage(String language) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("appLanguague", language);
                editor.commit();
        }
        /**
         * When true, getCurrentLevel and advancePlayerLevel use the playerCurrentGplus counter
         * instead of the challenge and level counters.
         */
        public static boolean isGplus() {
                return prefs.getBoolean("levelGplus", false);
        }
        public static void setGplus(boolean gplus) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("levelGplus", gplus);
                editor.commit();
        }

        //  Data - match
        public static int getWinedX() {
                // Tallies for X wins, O wins and draws default to 0. The matchWinned keys below
                // are overwritten by their setters rather than added to.
                return prefs.getInt("winedX", 0);
        }
        public static int getWinedO() {
                return prefs.getInt("winedO", 0);
        }
        public static int getDrawCount() {
                return prefs.getInt("drawXO", 0);
        }
        public static int getMatchWonX() {
                return prefs.getInt("matchWinnedX",0);
        }
        public static int getMatchWonO() {
                return prefs.getInt("matchWinnedO",0);
        }
        public static int getMatchWonXO() {
                return prefs.getInt("matchWinnedXO",0);
        }

        /**
         * Adds win, which may be any amount, to the stored X tally and returns the new total:
         * stored 3 plus 2 commits and returns 5. addWinedO and addDraws follow the same pattern.
         */
        public static int addWinedX(int win) {
                SharedPreferences.Editor editor = prefs.edit();
                int cont = getWinedX();
                editor.putInt("winedX", cont+win);
                editor.commit();

                return cont+win;
        }
        public static int addWinedO(int win) {
                SharedPreferences.Editor editor = prefs.edit();
                int cont = getWinedO();
                editor.putInt("winedO", cont+win);
                editor.commit();
                return cont+win;
        }
        public static int addDraws(int xo) {
                SharedPreferences.Editor editor = prefs.edit();
                int cont = getDrawCount();
                editor.putInt("drawXO", cont+xo);
                editor.commit();
                return cont+xo;
        }

        public static void setMatchWonXO(int i) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("matchWinnedXO", i);
                editor.commit();
        }
        public static void setMatchWonO(int i) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("matchWinnedO", i);
                editor.commit();
        }
        public static void setMatchWonX(int i) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("matchWinnedX", i);
                editor.commit();
        }


        //  Data - match turn 1
        public static boolean isMatchTurn1() {
            // Defaults to true, so with nothing stored the flag reads as set.
            return prefs.getBoolean("matchTurn1", true);
        }
        public static void setMatchTurn1(boolean turn1) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("matchTurn1", turn1);
            editor.commit();
        }
        public static boolean isMatchLevel() {
                return prefs.getBoolean("levelMatch", false);
        }
        public static void setLevelMatch(boolean levelMatch) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("levelMatch", levelMatch);
            editor.commit();
        }


        //  Data - player
        public static void resetGame() {
                // Restarts at the first challenge and first regular level and clears the finished
                // flag in one commit. Round, streaks, game level and the Gplus counter are left as
                // stored.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("playerFinishGame", false);
                editor.putInt("playerCurrentChallenge", GameConfig.challengeStart );
                editor.putInt("playerCurrentLevel", GameConfig.levelStart );
                editor.commit();
        }
        public static boolean isPlayerFinishGame() {
                return prefs.getBoolean("playerFinishGame", false);
        }
        public static void markGameFinished() {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("playerFinishGame", true);
                editor.commit();
        }
        public static int getNoLevel() {
                // Sentinel returned in place of a level number when no next level exists;
                // nextLevel, nextChallengeLevel and findSkippedLevel use the same -1 literal.
                return -1;
        }
        public static int nextGplusLevel() {
                // Wraps around instead of ending: stored 2099 gives 2100, which exceeds gplusEnd,
                // so 2001 is returned. Nothing is written here; advancePlayerLevel stores the
                // result.
                int next = prefs.getInt("playerCurrentGplus",GameConfig.gplusStart) + 1;
                if(next > GameConfig.gplusEnd) {
                        next = GameConfig.gplusStart;
                }
                return next;
        }
        public static int nextLevel() {
                // With nothing stored this gives 2. Past the end of the range it falls back to the
                // lowest level whose skip flag is set, else -1: stored 1999 gives 2000, so
                // findSkippedLevel decides, and that method picks its range from the current
                // round.
                int next = prefs.getInt("playerCurrentLevel",GameConfig.levelStart) + 1;
                if(next > GameConfig.levelEnd) {
                        next = findSkippedLevel();
                        if(next==-1) {
                                return -1;
                        }
                }
                return next;
        }
        public static int nextChallengeLevel() {
                // Same as nextLevel, but over the challenge range 10001 to 10999 and with the same
                // skipped-level fallback.
                int next = prefs.getInt("playerCurrentChallenge",GameConfig.challengeStart) + 1;
                if(next > GameConfig.challengeEnd) {
                        next = findSkippedLevel();
                        if(next==-1) {
                                return -1;
                        }
                }
                return next;
        }
        public static int getCurrentLevel() {
                // Chooses which stored counter is the current level. The Gplus counter is used
                // when Gplus is on; otherwise the challenge counter is used in round 0 and the
                // regular level counter in rounds 1 and up.
                if(!isGplus()) {
                        if(getCurrentRound()==0) {
                                return prefs.getInt("playerCurrentChallenge",GameConfig.challengeStart );
                        }else{
                                return prefs.getInt("playerCurrentLevel",GameConfig.levelStart );
                        }
                }else{
                        return prefs.getInt("playerCurrentGplus",GameConfig.gplusStart );
                }
        }
        public static int getCurrentRound() {
                // Rounds run from 1 to roundLimit and then to 0, where round 0 selects the
                // challenge counter; with nothing stored the round is 1.
                return prefs.getInt("playerCurrentRound",1);
        }
        public static int getGameLevel() {
                return prefs.getInt("playerGameLevel",1);
        }
        public static int getWinStreak() {
                return prefs.getInt("playerWinInARow",0);
        }
        public static int getLoseStreak() {
                return prefs.getInt("playerLoseInARow",0);
        }
        public static void incrementGameLevel() {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("playerGameLevel", getGameLevel()+1);
                editor.commit();
        }
        public static void resetWinStreak() {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("playerWinInARow", 0);
                editor.commit();
        }
        public static void resetLoseStreak() {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("playerLoseInARow", 0);
                editor.commit();
        }
        public static void incrementWinStreak() {
                SharedPreferences.Editor editor = prefs.edit();
                int current = getWinStreak();
                editor.putInt("playerWinInARow", current+1);
                editor.commit();
        }
        public static void incrementLoseStreak() {
                SharedPreferences.Editor editor = prefs.edit();
                int current = getLoseStreak();
                editor.putInt("playerLoseInARow", current+1);
                editor.commit();
        }
        public static void advanceRound() {
                SharedPreferences.Editor editor = prefs.edit();
                // With roundLimit 5 the stored round goes 1, 2, 3, 4, 5, 0 and then back to 1, so
                // every sixth advance lands on round 0.
                if(getCurrentRound()==GameConfig.roundLimit) {
                        editor.putInt("playerCurrentRound", 0);
                }else{
                        editor.putInt("playerCurrentRound", getCurrentRound()+1);
                }
                editor.commit();
        }
        public static int advancePlayerLevel() {
                // Returns the new level number, or -1 when the range is used up and no skipped
                // level remains, in which case -1 is stored as the current level. The round is
                // advanced only after the new level is written, because getCurrentLevel and
                // findSkippedLevel both read the round and must see the round the played level
                // belonged to.
                SharedPreferences.Editor editor = prefs.edit();
                int next = getNoLevel();
                if(!isGplus()) {
                        // Clears the skip flag of the level just played and commits it before
                        // nextLevel or nextChallengeLevel run, so findSkippedLevel cannot return
                        // that same level.
                        editor.putBoolean("playerSkipLevel_"+getCurrentLevel(), false);
                        if(getCurrentRound()==0) {
                                editor.commit();
                                // Each pass through round 0 also raises the stored game level by
                                // one.
                                incrementGameLevel();
                                next = nextChallengeLevel();
                                editor.putInt("playerCurrentChallenge", next);
                        }else{
                                editor.commit();
                                next = nextLevel();
                                editor.putInt("playerCurrentLevel", next);
                        }
                        editor.commit();
                        advanceRound();
                }else{
                        next = nextGplusLevel();
                        editor.putInt("playerCurrentGplus", next);
                        editor.commit();
                }
                // Counts the win in both modes; this is the total that shouldShowRate compares
                // against.
                incrementWinCount();

                return next;
        }
        public static int findSkippedLevel() {
                // Scans the challenge range in round 0 and the regular range otherwise, returning
                // the lowest level whose playerSkipLevel_ flag is true, or -1. This can take up to
                // 999 or 1999 preference reads.
                int found = -1;
                if(getCurrentRound()==0) {
                        for(int i = GameConfig.challengeStart; i<=GameConfig.challengeEnd;i++) {
                                if( prefs.getBoolean("playerSkipLevel_"+i, false) ) {
                                        return i;
                                }
                        }
                }else{
                        for(int i = GameConfig.levelStart; i<=GameConfig.levelEnd;i++) {
                                if( prefs.getBoolean("playerSkipLevel_"+i, false) ) {
                                        return i;
                                }
                        }
                }
                return found;
        }


        //  Ads
        public static void setShowRate(boolean showRate) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("appShowRate", showRate);
                editor.commit();
        }
        public static void incrementShowRateTry() {
                SharedPreferences.Editor editor = prefs.edit();
                // The try counter reads as 1 when absent, so the first call stores 2 and each
                // later call adds one.
                int cont = prefs.getInt("appShowRateTry",1);
                editor.putInt("appShowRateTry", cont+1);
                editor.commit();
        }
        public static int getWinCount() {
                return prefs.getInt("appWinCount", 0);
        }
        public static void incrementWinCount() {
                SharedPreferences.Editor editor = prefs.edit();
                int cont = getWinCount();
                editor.putInt("appWinCount", cont+1);
                editor.commit();

        }
        public static boolean shouldShowRate() {
                // Stays false once setShowRate(false) is stored. Otherwise the win count must
                // reach gamesToRate times tries raised to rateExponent: with 5 and 1.5, try 1
                // needs 5 wins, try 2 needs 5 x 2.83 = 14.14 (so 15), and try 3 needs 25.98 (so
                // 26).
                if(prefs.getBoolean("appShowRate", true)) {
                        // si pasaron >= gamesToRate * tries^rateExponent
                        if(( getWinCount() >= GameConfig.gamesToRate * Math.pow( prefs.getInt("appShowRateTry",1), GameConfig.rateExponent)  )) {
                                return true;
                        }
                }
                return false;
        }
        public static int getConsentPolicy() {
            return prefs.getInt("consentPolicy", 0);
        }
        public static void setConsentPolicy(int consentPolicy) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("consentPolicy", consentPolicy);
            editor.commit();
        }
        public static void setScreen43(boolean screen) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("appScreen43", screen);
            editor.commit();
        }
}
