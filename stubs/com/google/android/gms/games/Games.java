// Stand-in for the Play Games API. Its client is never connected here, and like the real API
// every call needs a connected client.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {

    public static class Achievements {
        public static void unlock(GoogleApiClient client, String achievementId) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }
    }

    public static class Leaderboards {
        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            throw new IllegalStateException("GoogleApiClient is not connected");
        }
    }
}
