/*
 * Listens to a Firebase query for match-state snapshots and drives the MultiplayerMatchActivity
 * screen from each one. A parsed MatchState is applied in a fixed order: a changed question
 * description gets a new question fragment, then the answer results in rq are drawn onto the
 * current question fragment, then a result fragment appears if sm is set. After that the state
 * code s sets the timer base, whistle, presentation panel or ad, and the progress bar, score and
 * event banner are updated. The state is stored on the activity last, because the next callback
 * compares against it to detect transitions. A static slot can hold one listener, and the disposed
 * flag makes the next delivery detach the listener instead of updating the UI.
 */
package match;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velmeren.belviza.MyApplication;
import com.velmeren.belviza.R;
import com.velmeren.belviza.game.QuestionJoueurDescription;
import com.velmeren.belviza.game.QuestionState;
import com.velmeren.belviza.multiplayer.objects.match.Match;
import com.velmeren.belviza.multiplayer.objects.match.MatchResult;
import com.velmeren.belviza.multiplayer.objects.match.MatchState;
import com.velmeren.belviza.multiplayer.ui.MatchResultFragment;
import com.velmeren.belviza.multiplayer.ui.MultiplayerMatchActivity;
import com.velmeren.belviza.ui.QuestionFragment;
import com.velmeren.belviza.view.TextReponseView;

import billing.AppConfig;

import app.dataload.DispatchRunnable;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import app.belviza.fragments.ImageQuestionFragment;
import app.belviza.fragments.NameQuestionFragment;
import app.belviza.fragments.QuestionDoubleImageFragment;
import app.belviza.fragments.QuestionDoubleTextFragment;
import app.belviza.fragments.QuestionImageFragment;

import app.helpers.UiHelpers;

import quiz.Answer;
import quiz.Question;

import app.util.ResourceUtils;

import views.AnswerView;

import java.util.HashMap;
import java.util.Iterator;

public final class MatchListenerHolder {
    public static MatchStateListener currentListener;

    public static final class MatchStateListener implements ValueEventListener {
        public final Query subscription;
        public final MultiplayerMatchActivity.MatchCallback callback;
        /**
         * When true, the next onDataChange removes this listener from the subscription and
         * returns, so removal happens on the next delivery rather than when the flag is set.
         */
        public boolean disposed;

        public MatchStateListener(Query query, MultiplayerMatchActivity.MatchCallback callback) {
            this.subscription = query;
            this.callback = callback;
            this.disposed = false;
        }

        @Override
        public final void onCancelled(DatabaseError error) {
        }

        @Override
        public final void onDataChange(DataSnapshot snapshot) {
            // Checked before any UI work, so a disposed listener never touches an activity that
            // may already be gone.
            if (this.disposed) {
                this.subscription.removeEventListener(this);
                return;
            }
            // A missing snapshot, or one that deserializes to null, skips this block and falls
            // through to the possible finish() at the end.
            if (snapshot.exists()) {
                MatchState matchState = snapshot.getValue(MatchState.class);
                if (matchState != null) {
                    MultiplayerMatchActivity multiplayerMatchActivity = this.callback.activity;
                    // Once set, a later empty snapshot can close the activity (see the block after
                    // this one).
                    multiplayerMatchActivity.isStarted = true;
                    QuestionJoueurDescription questionJoueurDescription = matchState.q;
                    // The equality check means snapshots that change only the score or the clock
                    // keep the current fragment and its matchStartMillis, instead of rebuilding
                    // them.
                    if (questionJoueurDescription != null && !questionJoueurDescription.equals(multiplayerMatchActivity.question)) {
                        multiplayerMatchActivity.question = questionJoueurDescription;
                        multiplayerMatchActivity.matchStartMillis = System.currentTimeMillis();
                        Question item = QuestionState.fromDescription(multiplayerMatchActivity, questionJoueurDescription).createItem(multiplayerMatchActivity, true);
                        item.skipDisabled = true;
                        // The description's t is multiplied by 1000, so t = 15 gives a 15000 ms
                        // limit.
                        item.timeLimitMs = questionJoueurDescription.t * 1000;
                        // Both tags are cleared before the new question is shown, so a result
                        // screen from an earlier state never sits alongside the new question.
                        multiplayerMatchActivity.removeFragment("ResultatFragment");
                        multiplayerMatchActivity.removeFragment("question");
                        // Ordinals 0 to 4 each pick one fragment class; any other ordinal leaves
                        // fragment null, and the flag setup below is skipped.
                        int typeIndex = item.getType().ordinal();
                        QuestionFragment fragment = null;
                        if (typeIndex != 0) {
                            if (typeIndex != 1) {
                                if (typeIndex != 2) {
                                    if (typeIndex != 3) {
                                        if (typeIndex == 4) {
                                            fragment = QuestionDoubleTextFragment.newInstance(item);
                                        }
                                    } else {
                                        fragment = QuestionDoubleImageFragment.newInstance(item);
                                    }
                                } else {
                                    fragment = QuestionImageFragment.newInstance(item);
                                }
                            } else {
                                fragment = ImageQuestionFragment.newInstance(item);
                            }
                        } else {
                            fragment = NameQuestionFragment.newInstance(item);
                        }
                        if (fragment != null) {
                            fragment.instantAnswer = true;
                            fragment.answerDelayMs = 0L;
                            fragment.bonusActive = true;
                            fragment.finished = true;
                        }
                        multiplayerMatchActivity.showFragment(fragment, R.id.activity_multi_match_game_container, "question", false);
                    }
                    // rq is applied to whatever fragment is tagged "question" now, which may be
                    // the one added a few lines above in this same callback.
                    MatchState.ResultatQuestion resultatQuestion = matchState.rq;
                    if (resultatQuestion != null) {
                        QuestionFragment questionFragment = (QuestionFragment) multiplayerMatchActivity.getSupportFragmentManager().findFragmentByTag("question");
                        if (questionFragment != null) {
                            int bonneRep = resultatQuestion.bonneRep;
                            // A value of 0 means no correct answer is given. Otherwise that answer
                            // is marked and the progress bar is hidden.
                            if (bonneRep != 0) {
                                questionFragment.setAnswerBackground(bonneRep, R.drawable.back_image_reponse_ok);
                                if (questionFragment.getProgressBar() != null) {
                                    questionFragment.getProgressBar().setVisibility(View.INVISIBLE);
                                }
                            }
                            int repH = resultatQuestion.repH;
                            // Finds the first proposition whose index equals repH and labels its
                            // view with the home player's short name and avatar; if no index
                            // matches, nothing is shown. The cast requires that view to be a
                            // TextReponseView.
                            if (repH > 0) {
                                String nomcourt = multiplayerMatchActivity.match.userHome.getNomcourt();
                                int homeAvatarRes = ResourceUtils.getHomeAvatarRes(multiplayerMatchActivity, multiplayerMatchActivity.match);
                                Iterator<Answer> it = questionFragment.getQuestion().propositions.iterator();
                                while (true) {
                                    if (!it.hasNext()) {
                                        break;
                                    }
                                    Answer next = it.next();
                                    if (next.index == repH) {
                                        HashMap<Answer, AnswerView> answerViews = questionFragment.getPropositionsLayout().answerViews;
                                        if (answerViews != null && answerViews.get(next) != null) {
                                            TextReponseView textReponseView = (TextReponseView) answerViews.get(next);
                                            textReponseView.start_value.setText(nomcourt);
                                            textReponseView.start_image.setImageResource(homeAvatarRes);
                                        }
                                        break;
                                    }
                                }
                            }
                            int repA = resultatQuestion.repA;
                            // The away answer goes through the fragment's own setTextAnswer helper
                            // with the away avatar and short name, unlike the home answer, which
                            // is written into the view here.
                            if (repA > 0) {
                                questionFragment.setTextAnswer(repA, ResourceUtils.getAwayAvatarRes(multiplayerMatchActivity, multiplayerMatchActivity.match), multiplayerMatchActivity.match.userAway.getNomcourt());
                            }
                            int repOut = resultatQuestion.repOut;
                            // The repOut answer is marked with the ko background first; 500 ms
                            // later a DispatchRunnable of kind 1 runs with this fragment and
                            // result.
                            if (repOut > 0) {
                                questionFragment.setAnswerBackground(repOut, R.drawable.back_image_reponse_ko);
                                new Handler().postDelayed(new DispatchRunnable(1, questionFragment, resultatQuestion), 500L);
                            }
                        }
                    }
                    // The result goes into the detail container with hidePlay false, and the
                    // question fragment is removed so the two are not both shown.
                    if (matchState.sm != null) {
                        MatchResult matchResult = new MatchResult(multiplayerMatchActivity.match, matchState);
                        MatchResultFragment matchResultFragment = new MatchResultFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("hidePlay", false);
                        bundle.putSerializable("matchResultat", matchResult);
                        matchResultFragment.setArguments(bundle);
                        multiplayerMatchActivity.showFragment(matchResultFragment, R.id.activity_multi_match_detail_container, "ResultatFragment", false);
                        multiplayerMatchActivity.removeFragment("question");
                    }
                    // Set on every parsed state; only the "R" check at the end clears it again.
                    MultiplayerMatchActivity.matchInProgress = true;
                    String stateCode = matchState.s;
                    int stateIndex = -1;
                    // Each one-character string has its char code as its hash (for example "1" is
                    // 49), so this maps "1", "2", "5", "F", "M", "P" and "R" to 0 through 6. Any
                    // other code leaves -1 and takes the default branch.
                    switch (stateCode.hashCode()) {
                        case 49:
                            if (stateCode.equals("1")) {
                                stateIndex = 0;
                                break;
                            }
                            break;
                        case 50:
                            if (stateCode.equals("2")) {
                                stateIndex = 1;
                                break;
                            }
                            break;
                        case 53:
                            if (stateCode.equals("5")) {
                                stateIndex = 2;
                                break;
                            }
                            break;
                        case 70:
                            if (stateCode.equals("F")) {
                                stateIndex = 3;
                                break;
                            }
                            break;
                        case 77:
                            if (stateCode.equals("M")) {
                                stateIndex = 4;
                                break;
                            }
                            break;
                        case 80:
                            if (stateCode.equals("P")) {
                                stateIndex = 5;
                                break;
                            }
                            break;
                        case 82:
                            if (stateCode.equals("R")) {
                                stateIndex = 6;
                                break;
                            }
                            break;
                    }
                    switch (stateIndex) {
                        case 0: {
                            // The base shifts 16000 ms earlier for each unit of n: n = 3 gives now
                            // + 345000 − 48000 = now + 297000.
                            MultiplayerMatchActivity.startTime = (System.currentTimeMillis() + 345000) - (matchState.n * 16000L);
                            multiplayerMatchActivity.updateChrono(matchState);
                            MatchState previousState = multiplayerMatchActivity.matchState;
                            // The short whistle plays only on a change into "1" from another
                            // stored state while the activity is resumed; the first snapshot (no
                            // previous state) is silent.
                            if (previousState != null && !"1".equals(previousState.s) && MultiplayerMatchActivity.isResumed) {
                                UiHelpers.play(multiplayerMatchActivity, R.raw.sifflet_court);
                            }
                            multiplayerMatchActivity.presLayout.setVisibility(View.GONE);
                            multiplayerMatchActivity.messageText.setVisibility(View.GONE);
                            break;
                        }
                        case 1: {
                            // Here n is offset by 10 first: n = 12 gives now + 165000 − 32000 =
                            // now + 133000, and n = 10 gives now + 165000.
                            MultiplayerMatchActivity.startTime = (System.currentTimeMillis() + 165000) - ((matchState.n - 10) * 16000L);
                            multiplayerMatchActivity.updateChrono(matchState);
                            MatchState previousState = multiplayerMatchActivity.matchState;
                            if (previousState != null && !"2".equals(previousState.s) && MultiplayerMatchActivity.isResumed) {
                                UiHelpers.play(multiplayerMatchActivity, R.raw.sifflet_court);
                            }
                            multiplayerMatchActivity.presLayout.setVisibility(View.GONE);
                            multiplayerMatchActivity.messageText.setVisibility(View.GONE);
                            break;
                        }
                        case 2:
                            // "5" shows the presentation panel with the chrono at "0" and the
                            // starting label, and leaves messageText as it was.
                            MultiplayerMatchActivity.startTime = System.currentTimeMillis() + 350000;
                            multiplayerMatchActivity.presLayout.setVisibility(View.VISIBLE);
                            multiplayerMatchActivity.chronoView.setText("0");
                            multiplayerMatchActivity.vsView.setText(R.string.starting_);
                            break;
                        case 3:
                        case 4:
                            // "M" (half time) puts startTime 170 s ahead, "F" at now; both play
                            // sifflet_final only while resumed.
                            if (stateIndex == 4) {
                                MultiplayerMatchActivity.startTime = System.currentTimeMillis() + 170000;
                                multiplayerMatchActivity.chronoView.setText("45");
                            } else {
                                MultiplayerMatchActivity.startTime = System.currentTimeMillis();
                            }
                            if (MultiplayerMatchActivity.isResumed) {
                                UiHelpers.play(multiplayerMatchActivity, R.raw.sifflet_final);
                            }
                            multiplayerMatchActivity.presLayout.setVisibility(View.GONE);
                            multiplayerMatchActivity.messageText.setVisibility(View.GONE);
                            break;
                        case 5:
                            // "P" sets the base 360000 ms ahead and shows the presentation panel,
                            // without touching vsView or messageText.
                            MultiplayerMatchActivity.startTime = System.currentTimeMillis() + 360000;
                            multiplayerMatchActivity.presLayout.setVisibility(View.VISIBLE);
                            multiplayerMatchActivity.chronoView.setText("0");
                            break;
                        case 6:
                            // "R" fixes the chrono at "90" and leaves startTime unchanged. If ads
                            // have not been removed and an interstitial is loaded, it shows the
                            // ad, stamps lastAdTime and adds 80 to adIntervalSeconds for each ad
                            // shown.
                            multiplayerMatchActivity.chronoView.setText("90");
                            multiplayerMatchActivity.presLayout.setVisibility(View.GONE);
                            MyApplication myApplication = multiplayerMatchActivity.app;
                            boolean adsDisabled = AppConfig.isRemovedAdsPurchased;
                            if (!adsDisabled) {
                                if (myApplication.interstitialAd != null) {
                                    myApplication.lastAdTime = System.currentTimeMillis();
                                    myApplication.interstitialAd.show(multiplayerMatchActivity);
                                    myApplication.adIntervalSeconds += 80;
                                }
                            }
                            break;
                        default:
                            // Codes outside the seven known ones only refresh the chrono and hide
                            // both panels.
                            multiplayerMatchActivity.updateChrono(matchState);
                            multiplayerMatchActivity.presLayout.setVisibility(View.GONE);
                            multiplayerMatchActivity.messageText.setVisibility(View.GONE);
                            break;
                    }
                    // lastState is still the previous snapshot because the new one is stored only
                    // at the end. On the first snapshot it is null, so progress and score are
                    // always written once.
                    MatchState lastState = multiplayerMatchActivity.matchState;
                    if (lastState == null || matchState.p != lastState.p) {
                        multiplayerMatchActivity.progressView.setProgress(matchState.p);
                    }
                    if (lastState == null || matchState.b1 != lastState.b1 || matchState.b2 != lastState.b2) {
                        // For example b1 = 2 and b2 = 1 display as "2 - 1".
                        multiplayerMatchActivity.scoreView.setText(matchState.b1 + " - " + matchState.b2);
                    }
                    if (matchState.e > 0) {
                        if (matchState.e > 0) {
                            multiplayerMatchActivity.eventLayout.setVisibility(View.VISIBLE);
                            TextView textView = multiplayerMatchActivity.eventMessage;
                            int event = matchState.e;
                            Match match = multiplayerMatchActivity.match;
                            String message = "";
                            // Events below 1000 leave the message empty. 8001 and 9001 format the
                            // goal text with the home or away name and the score. Any other event
                            // looks up a string resource named "event_num_" plus the number, so
                            // 8002 becomes "event_num_8002". A missing resource leaves the text
                            // empty. A found one is used as-is below 8000, formatted with the home
                            // name from 8000 to 8999 and the away name from 9000 to 9999, and
                            // gives an empty text from 10000 up.
                            if (event >= 1000) {
                                if (event == 8001) {
                                    message = String.format(multiplayerMatchActivity.getString(R.string.goal_by_n_d_d), match.userHome.getNomcourt(), Integer.valueOf(matchState.b1), Integer.valueOf(matchState.b2));
                                } else if (event == 9001) {
                                    message = String.format(multiplayerMatchActivity.getString(R.string.goal_by_n_d_d), match.userAway.getNomcourt(), Integer.valueOf(matchState.b1), Integer.valueOf(matchState.b2));
                                } else {
                                    Resources resources = multiplayerMatchActivity.getResources();
                                    String resourceName = "event_num_" + event;
                                    String packageName = multiplayerMatchActivity.getPackageName();
                                    int identifier = resources.getIdentifier(resourceName, "string", packageName);
                                    if (identifier != 0) {
                                        if (event < 8000) {
                                            message = multiplayerMatchActivity.getString(identifier);
                                        } else if (event < 9000) {
                                            message = String.format(multiplayerMatchActivity.getString(identifier), match.userHome.getNomcourt());
                                        } else if (event < 10000) {
                                            message = String.format(multiplayerMatchActivity.getString(identifier), match.userAway.getNomcourt());
                                        }
                                    }
                                }
                            }
                            textView.setText(message);
                            ImageView avatarView = multiplayerMatchActivity.eventImage1;
                            int avatarEvent = matchState.e;
                            int avatarRes = 0;
                            // Events from 8000 to 8999 take the home avatar and 9000 to 9999 the
                            // away avatar; any other value leaves resource id 0.
                            if (avatarEvent >= 8000) {
                                if (avatarEvent < 9000) {
                                    avatarRes = ResourceUtils.getHomeAvatarRes(multiplayerMatchActivity, match);
                                } else if (avatarEvent < 10000) {
                                    avatarRes = ResourceUtils.getAwayAvatarRes(multiplayerMatchActivity, match);
                                }
                            }
                            avatarView.setImageResource(avatarRes);
                            ImageView iconView = multiplayerMatchActivity.eventImage2;
                            int iconEvent = matchState.e;
                            int iconRes;
                            // one icon for the home side's 8002/8003 events, one for the away side's 9002/9003
                            if (iconEvent == 8001 || iconEvent == 9001) {
                                // Event ids without an icon of their own get resource id 0.
                                iconRes = R.drawable.balle_48;
                            } else if (iconEvent == 8002 || iconEvent == 8003) {
                                iconRes = R.drawable.event_home;
                            } else if (iconEvent == 9002 || iconEvent == 9003) {
                                iconRes = R.drawable.event_away;
                            } else {
                                iconRes = 0;
                            }
                            iconView.setImageResource(iconRes);
                        } else {
                            multiplayerMatchActivity.eventLayout.setVisibility(View.GONE);
                        }
                    } else {
                        multiplayerMatchActivity.eventLayout.setVisibility(View.GONE);
                    }
                    // This must happen after every comparison above, since it becomes the previous
                    // state that the next callback checks for transitions and changed values.
                    multiplayerMatchActivity.matchState = matchState;
                    // "R" is the only state that clears matchInProgress.
                    if ("R".equals(matchState.s)) {
                        MultiplayerMatchActivity.matchInProgress = false;
                    }
                    multiplayerMatchActivity.matchState = matchState;
                    return;
                }
            }
            // Reached when the snapshot is absent or unparseable. The activity closes only if a
            // state was seen earlier and no result fragment is showing, so a displayed result
            // stays on screen after the match node goes away.
            MultiplayerMatchActivity multiplayerMatchActivity = this.callback.activity;
            if (multiplayerMatchActivity.isStarted && multiplayerMatchActivity.getSupportFragmentManager().findFragmentByTag("ResultatFragment") == null) {
                multiplayerMatchActivity.finish();
            }
        }
    }

    public interface MatchStateCallback {
    }
}
