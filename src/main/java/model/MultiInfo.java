package model;

import app.ranking.RankedUser;

import com.velmeren.belviza.multiplayer.objects.match.MatchResult;
import com.velmeren.belviza.users.login.User;

import java.io.Serializable;
import java.util.ArrayList;

/** The multiplayer lobby's data (get_multi_info.php): the player, their rank, last games and the top ranking. */
public class MultiInfo implements Serializable {

    public final User user;
    public final Rank stats;
    public final ArrayList<MatchResult> lastGames;
    public final ArrayList<RankedUser> ranking;

    /**
     * lastGames and ranking are null when the reply lacks them, and stats is null without
     * "user_rank".
     */
    public MultiInfo(User user, Rank stats, ArrayList<MatchResult> lastGames, ArrayList<RankedUser> ranking) {
        this.user = user;
        this.stats = stats;
        this.lastGames = lastGames;
        this.ranking = ranking;
    }

    /** The player's place in the world ranking and their points. */
    public static class Rank implements Serializable {
        /**
         * Read from "ranking", and points from "points" of the user_rank object.
         */
        public final int position;
        public final double points;

        public Rank(int position, double points) {
            this.position = position;
            this.points = points;
        }
    }
}
