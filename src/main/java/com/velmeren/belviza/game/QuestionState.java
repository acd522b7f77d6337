/*
 * Turns a clue and its candidate players into a quiz question ready to display. fromDescription
 * rebuilds a state from a QuestionJoueurDescription by loading players from the database.
 * createItem builds the answer choices, then picks a question layout from Indice.getType, loading
 * the clubs, championships, performance types or photo player that layout needs.
 */
package com.velmeren.belviza.game;

import app.model.Championship;
import app.model.Club;
import app.model.PerformanceType;
import app.model.Player;

import androidx.appcompat.app.AppCompatActivity;

import app.dataload.ResourceResolver;
import app.database.dao.DatabaseQueries;

import com.velmeren.belviza.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import quiz.Answer;
import quiz.ChoiceQuestion;
import quiz.ImageQuestion;
import quiz.PhotoQuestion;
import quiz.Question;
import quiz.SingleImageQuestion;
import quiz.TextQuestion;

/** Question data together with the candidate players and the correct answer. */
public final class QuestionState implements Serializable {

    /**
     * The constructor stores the given list object itself, so later changes the caller makes to
     * that list show up here.
     */
    public final Indice indice;
    /**
     * May be null; createItem then adds no correct choice, and a description built from this state
     * keeps rep at 0.
     */
    public final Player answer;
    public final ArrayList<Player> players;

    public QuestionState(Indice indice, Player answer, ArrayList<Player> players) {
        this.indice = indice;
        this.answer = answer;
        this.players = players;
    }

    /**
     * Rebuilds a state from its description, loading the players by id.
     */
    public static QuestionState fromDescription(AppCompatActivity activity, QuestionJoueurDescription descr) {
        // Players keep the order of descr.jids.
        ArrayList<Player> players = new ArrayList<>();
        for (Integer id : descr.jids) {
            Player player = DatabaseQueries.getPlayer(activity, id);
            if (player == null) {
                // A placeholder with the id, empty strings and zero numbers keeps one entry per id
                // when the lookup returns null.
                player = new Player(id, "", "", "", "", "", 0, 0, null);
            }
            players.add(player);
        }
        Player answer = null;
        // rep 0 is read as no answer, so no lookup is made.
        if (descr.rep != 0) answer = DatabaseQueries.getPlayer(activity, descr.rep);
        return new QuestionState(descr.i, answer, players);
    }

    /**
     * Uses the question data and players to create a question.
     */
    public final Question createItem(AppCompatActivity activity, boolean own) {
        ArrayList<Answer> answers = new ArrayList<>();
        for (Player player : players) {
            answers.add(
                    new Answer(
                            player.fullName(), player.playerId, false));
        }
        // Only the wrong choices are shuffled; the correct choice is appended after them, so it is
        // always the last entry in answers.
        Collections.shuffle(answers);
        if (answer != null) {
            answers.add(
                    new Answer(
                            answer.fullName(), answer.playerId, true));
        }

        ImageQuestion imageQuestion;
        TextQuestion textQuestion;
        // getType must return a kind here, because switching on a null enum throws
        // NullPointerException.
        switch (indice.getType()) {
            case TRANSFERT:
                Club transfertClub1 = DatabaseQueries.getClubById(activity, indice.c1);
                Club transfertClub2 = DatabaseQueries.getClubById(activity, indice.c2);
                // Spaces become non-breaking spaces so each club name stays on one line, and the
                // two names fill the two slots of the x_to_y format string.
                String transfert = String.format(activity.getString(R.string.x_to_y), transfertClub1.name.replace(" ", "\u00A0"), transfertClub2.name.replace(" ", "\u00A0"));
                // When own is true, the title is empty and the label is merged into the text;
                // otherwise the label is the title and the value is the text. The icon argument is
                // 0 here, while other choice questions pass a drawable.
                return own ? new ChoiceQuestion("", activity.getString(R.string.i_was_transfered) + " " + transfert, 0, answers) : new ChoiceQuestion(activity.getString(R.string.i_was_transfered), transfert, 0, answers);
            case PAYS_CLUB:
                // Shows the flag found from p and the club badge for c1, joined by the add
                // separator; "" + converts each value to the string key the resolver takes.
                imageQuestion = new ImageQuestion(
                        activity.getString(R.string.find_the_player),
                        ResourceResolver.flagDrawableId(activity, "" + indice.p),
                        ResourceResolver.clubDrawableId(activity, "" + indice.c1),
                        answers);
                imageQuestion.separatorIcon = R.drawable.ic_add;
                return imageQuestion;
            case CLUB:
                Club club = DatabaseQueries.getClubById(activity, indice.c1);
                // Example with own true: title "" and text "<i_have_played_for>: <club name>",
                // with the c1 badge as icon.
                return own ? new ChoiceQuestion("", activity.getString(R.string.i_have_played_for) + ": " + club.name, ResourceResolver.clubDrawableId(activity, "" + indice.c1), answers) : new ChoiceQuestion(activity.getString(R.string.i_have_played_for), club.name, ResourceResolver.clubDrawableId(activity, "" + indice.c1), answers);
            case CHAMP:
                Championship championship = DatabaseQueries.getChampionship(activity, indice.ch1);
                // The championship text comes from labelWithCountry, and the icon is looked up by
                // the ch1 key.
                return own ? new ChoiceQuestion("", activity.getString(R.string.i_have_played_in) + " " + ResourceResolver.labelWithCountry(activity, championship), ResourceResolver.championshipDrawableId(activity, indice.ch1), answers) : new ChoiceQuestion(activity.getString(R.string.i_have_played_in), ResourceResolver.labelWithCountry(activity, championship), ResourceResolver.championshipDrawableId(activity, indice.ch1), answers);
            case DOUBLE_CHAMP:
                Championship doubleChamp1 =
                        DatabaseQueries.getChampionship(activity, indice.ch1);
                Championship doubleChamp2 =
                        DatabaseQueries.getChampionship(activity, indice.ch2);
                // Two text items joined by the add separator; DOUBLE_CLUB and DOUBLE_PALMARES
                // below build the same layout.
                textQuestion = new TextQuestion(
                        activity.getString(R.string.i_have_played_in),
                        ResourceResolver.labelWithCountry(activity, doubleChamp1),
                                ResourceResolver.labelWithCountry(activity, doubleChamp2),
                        answers);
                textQuestion.separatorIcon = R.drawable.ic_add;
                return textQuestion;
            case DOUBLE_CHAMP_ICON:
                imageQuestion = new ImageQuestion(
                        activity.getString(R.string.i_have_played_in),
                        ResourceResolver.championshipDrawableId(activity, indice.ch1),
                                ResourceResolver.championshipDrawableId(activity, indice.ch2),
                        answers);
                imageQuestion.separatorIcon = R.drawable.ic_add;
                return imageQuestion;
            case TRANSFERT_ICON:
                // This icon layout has an empty title and uses the left-right arrow as separator
                // instead of the add icon.
                imageQuestion = new ImageQuestion(
                        "",
                        ResourceResolver.clubDrawableId(activity, "" + indice.c1),
                                ResourceResolver.clubDrawableId(activity, "" + indice.c2),
                        answers);
                imageQuestion.separatorIcon = R.drawable.ic_fleche_gauche_droite;
                return imageQuestion;
            case CHAMP_ICON:
                // Single-image layouts have no own variant, so they ignore the own flag.
                return new SingleImageQuestion(
                        activity.getString(R.string.i_have_played_in),
                        ResourceResolver.championshipDrawableId(activity, indice.ch1),
                        answers);
            case CLUB_ICON:
                return new SingleImageQuestion(
                        activity.getString(R.string.i_have_played_for),
                        ResourceResolver.clubDrawableId(activity, "" + indice.c1),
                        answers);
            case PALMARES:
                PerformanceType palmares = DatabaseQueries.getPerfType(activity, indice.p1);
                // The count shown comes from np1, and the trophy icon depends only on the
                // performance type.
                return own ? new ChoiceQuestion("", ResourceResolver.placementText(activity, palmares) + ": " + ResourceResolver.resultText(activity, palmares, indice.np1),
                        ResourceResolver.trophyIconId(activity, palmares),
                        answers) : new ChoiceQuestion(
                                ResourceResolver.placementText(activity, palmares),
                        ResourceResolver.resultText(activity, palmares, indice.np1),
                        ResourceResolver.trophyIconId(activity, palmares),
                        answers);
            case PALMARES_ANNEE:
                PerformanceType yearPalmares = DatabaseQueries.getPerfType(activity, indice.p1);
                // Uses y through resultTextAt instead of np1, which matches toJson dropping np1
                // when y is set.
                return own ? new ChoiceQuestion("", ResourceResolver.placementText(activity, yearPalmares) + ": " + ResourceResolver.resultTextAt(activity, yearPalmares, indice.y),
                        ResourceResolver.trophyIconId(activity, yearPalmares),
                        answers) : new ChoiceQuestion(
                                ResourceResolver.placementText(activity, yearPalmares),
                        ResourceResolver.resultTextAt(activity, yearPalmares, indice.y),
                        ResourceResolver.trophyIconId(activity, yearPalmares),
                        answers);
            case DOUBLE_CLUB:
                Club doubleClub1 = DatabaseQueries.getClubById(activity, indice.c1);
                Club doubleClub2 = DatabaseQueries.getClubById(activity, indice.c2);
                textQuestion = new TextQuestion(
                        activity.getString(R.string.i_have_played_for),
                        doubleClub1.name,
                                doubleClub2.name,
                        answers);
                textQuestion.separatorIcon = R.drawable.ic_add;
                return textQuestion;
            case DOUBLE_PALMARES:
                PerformanceType doublePalmares1 =
                        DatabaseQueries.getPerfType(activity, indice.p1);
                PerformanceType doublePalmares2 =
                        DatabaseQueries.getPerfType(activity, indice.p2);
                // Pairs p1 with np1 and p2 with np2, so each performance type gets its own value.
                textQuestion = new TextQuestion(
                        activity.getString(R.string.i_won),
                        ResourceResolver.resultText(activity, doublePalmares1, indice.np1),
                                ResourceResolver.resultText(activity, doublePalmares2, indice.np2),
                        answers);
                textQuestion.separatorIcon = R.drawable.ic_add;
                return textQuestion;
            case DOUBLE_CLUB_ICON:
                imageQuestion = new ImageQuestion(
                        activity.getString(R.string.i_have_played_for),
                        ResourceResolver.clubDrawableId(activity, "" + indice.c1),
                                ResourceResolver.clubDrawableId(activity, "" + indice.c2),
                        answers);
                imageQuestion.separatorIcon = R.drawable.ic_add;
                return imageQuestion;
            case PHOTO:
                // The photo comes from the idJ player, which is looked up on its own and is
                // separate from the answer choices.
                Player player = DatabaseQueries.getPlayer(activity, indice.idJ);
                return new PhotoQuestion(player.photoUrl, answers);
        }
        // Java needs a return after a switch statement even when every enum constant has a case,
        // and every current kind returns above.
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        QuestionState state = (QuestionState) o;
        // Players are not compared, so two states with the same clue and answer are equal whatever
        // their candidates.
        return Objects.equals(indice, state.indice) && Objects.equals(answer, state.answer);
    }

    @Override
    public final int hashCode() {
        // Hashes the same two fields equals compares.
        return Objects.hash(indice, answer);
    }
}
