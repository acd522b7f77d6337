/*
 * Runs one quiz level. It takes the Level from the launching intent, shows its questions one at a
 * time in a fragment and returns the finished level to the caller. Answers come back through
 * onAnswer, which either moves on through nextQuestionOrFinish or calls showCard. showCard updates
 * the AttemptLimiter, may block the user and saves it. Coin changes reach the score text through
 * CoinStore listeners, registered in onResume and removed in onPause.
 */
package com.velmeren.belviza.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import game.pieces.CoinStore;

import com.velmeren.belviza.R;

import billing.AppConfig;

import app.database.dao.DatabaseQueries;

import app.belviza.fragments.ImageQuestionFragment;
import app.belviza.fragments.LevelActivityHideTask;
import app.belviza.fragments.NameQuestionFragment;
import app.belviza.fragments.QuestionDoubleImageFragment;
import app.belviza.fragments.QuestionDoubleTextFragment;
import app.belviza.fragments.QuestionImageFragment;

import app.model.AttemptLimiter;

import quiz.Answer;
import quiz.AnswerListener;
import quiz.Level;
import quiz.Question;

import app.helpers.UiHelpers;

import java.util.Collections;
import java.util.Locale;

public class LevelActivity extends AppCompatActivity implements AnswerListener, CoinStore.CoinListener, QuestionFragment.CoinsListener {
    public TextView scoreText;
    public TextView questionNumberText;
    public TextView repetitionsText;
    public View topLayout;
    public ImageView cardImage;
    public View warningLayout;
    public ImageView warningImage;
    public TextView warningText;
    public boolean resumed = false;
    public Level level;
    public Level currentLevel;
    public AttemptLimiter limiter;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_level);

        scoreText = findViewById(R.id.level_score);
        questionNumberText = findViewById(R.id.level_num_question);
        repetitionsText = findViewById(R.id.level_nb_rep);
        topLayout = findViewById(R.id.level_top_layout);
        cardImage = findViewById(R.id.level_carton_image);
        warningLayout = findViewById(R.id.level_avertissement_layout);
        warningImage = findViewById(R.id.level_avertissement_image);
        warningText = findViewById(R.id.level_avertissement_texte);
        warningLayout.setVisibility(View.GONE);
        ImageView imageViewBack = findViewById(R.id.level_image_back);

        // Without a Level extra there is nothing to play, so the activity closes before any state
        // is set.
        if(getIntent() == null || !(getIntent().getSerializableExtra("level") instanceof Level)) {
            finish();
            return;
        }

        level = (Level) getIntent().getSerializableExtra("level");
        if(level == null ) {
            finish();
            return;
        }

        imageViewBack.setImageResource(0);
        topLayout.setVisibility(View.GONE);
        // The limiter is loaded once here and updated in place by showCard.
        limiter = DatabaseQueries.getCarton(this.getApplicationContext());

        currentLevel = level;
        // Starting at -1 makes the first loadNextQuestion pick index 0.
        currentLevel.currentQuestion = -1;
        currentLevel.start(System.currentTimeMillis());

        loadNextQuestion();
    }

    @Override
    public final void onAnswer(Answer answer)
    {
        // A wrong answer is judged by the level's card count: 1 moves on with no card, 2 gives a
        // yellow card and any other value a red one. A correct answer earns one coin.
        if (!answer.correct) {
            if (currentLevel.getCards() == 1) {
                nextQuestionOrFinish();
            } else if (currentLevel.getCards() == 2) {
                showCard(1);
            } else {
                showCard(2);
            }
        } else {
            CoinStore.addPieces(this, answer.correct ? 1 : 0);
            nextQuestionOrFinish();
        }
        updateScore();
    }


    public final void showCard(int cardType)
    {
        if(resumed)
            UiHelpers.play(getApplicationContext(), R.raw.sifflet_court);
        warningLayout.setVisibility(View.VISIBLE);
        warningImage.setImageResource(cardType == 1 ? R.drawable.jaune : R.drawable.rouge);

        // A yellow card adds an attempt; a red card adds a failure and removes one attempt if
        // there is any, so a red card after one yellow gives failures 1, attempts 0.
        if(cardType == 1)
            limiter.attempts++;
        else {
            if(limiter.attempts > 0)
                limiter.attempts--;
            limiter.failures++;
        }
        // An existing block is not extended. A failure weighs as two attempts: with limit 4,
        // failures 1 and attempts 2 give 4 and block the user; the limit is 16 once ad removal is
        // purchased.
        if(!limiter.blocked)
        {
            int limit = 4;
            if(AppConfig.isRemovedAdsPurchased)
                limit = 16;

            if(limiter.failures * 2 + limiter.attempts >= limit)
            {
                limiter.blocked = true;
                limiter.blockedUntil = System.currentTimeMillis() + 90 * 60 * 1000;      // 1h30
            }
        }
        DatabaseQueries.saveCartons(getApplicationContext(), new AttemptLimiter[]{limiter});

        String text = getString(cardType == 1 ? R.string.yellow_card : R.string.red_card);

        warningText.setText(text);
        cardImage.setBackgroundColor(cardType == 1 ? Color.YELLOW : Color.RED);
        cardImage.setVisibility(View.VISIBLE);
        Handler handler = new Handler();
        handler.postDelayed(new LevelActivityHideTask(this, cardType), 2000);

    }

    public final void nextQuestionOrFinish() {
        // cardLimit - (cardLimit - 2) is 2 for any cardLimit, so the level goes on only while
        // questions remain and getCards() is at most 2; otherwise it stops the clock and returns
        // the level with RESULT_OK.
        if (currentLevel.currentQuestion + 1 < (currentLevel.questions.size()) && (currentLevel.getCards() <= currentLevel.cardLimit - (currentLevel.cardLimit - 2))) {
            loadNextQuestion();
            return;
        }

        currentLevel.stop(System.currentTimeMillis());
        Intent intent = new Intent();
        intent.putExtra("level", currentLevel);
        setResult(RESULT_OK, intent);
        finish();
    }

    public final void updateScore()
    {
        scoreText.setText("" + (CoinStore.loadPieces(LevelActivity.this)));
    }

    public final void loadNextQuestion()
    {
        // Fragment transactions after the state is saved would throw, so the load is skipped; it
        // is checked again before commit.
        if(getSupportFragmentManager().isStateSaved())
            return;

        QuestionFragment questionFragment = null;
        Question question = null;

        // Both tests keep the next index below the number of questions; a null question means the
        // list is used up and the level ends.
        if (currentLevel.currentQuestion + 1 < currentLevel.questions.size() && currentLevel.currentQuestion <= currentLevel.questions.size() - 2)
            question = currentLevel.questions.get(++currentLevel.currentQuestion);
        if (question == null) { nextQuestionOrFinish(); return; }

        question.hasJoker = false;
        // The expression is 4 only when difficulty is at least 0.4, so the joker is offered at
        // that difficulty with 5 or more coins, e.g. difficulty 0.5 and 7 coins.
        if((currentLevel.difficulty() < 0.4f ? 2 : 4) > 2 && CoinStore.pieces >= 5)
            question.hasJoker = true;

        question.jokerCost = 5;


        // Shuffles the propositions list in place, so the order changes each time the question is
        // shown.
        Collections.shuffle(question.propositions);


        switch (question.getType().ordinal())
        {
            case 0:
                questionFragment = NameQuestionFragment.newInstance(question);
                break;

            case 1:
                questionFragment = ImageQuestionFragment.newInstance(question);
                break;

            case 2:
                questionFragment = QuestionImageFragment.newInstance(question);
                break;

            case 3:
                questionFragment = QuestionDoubleImageFragment.newInstance(question);
                break;

            case 4:
                questionFragment = QuestionDoubleTextFragment.newInstance(question);
                break;
        }

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.replace(R.id.container_question, questionFragment, "question");
        if (!getSupportFragmentManager().isStateSaved()) {
            fragmentTransaction.commit();
            supportInvalidateOptionsMenu();
        }

        // level and currentLevel are the same object, so this shows the index just advanced, e.g.
        // index 0 of 10 shows as 1 of 10.
        questionNumberText.setText(String.format(getString(R.string.n_sur_n), level.currentQuestion + 1, level.questions.size()));
        repetitionsText.setText(String.format(Locale.getDefault(), "%d", level.getRepetitions()));
        topLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onPause()
    {
        super.onPause();

        if(CoinStore.listeners != null)
            CoinStore.listeners.remove(this);
        resumed = false;
    }

    @Override
    public final void onResume()
    {
        super.onResume();

        SharedPreferences prefs = getSharedPreferences("pieces", MODE_PRIVATE);
        // Reloads the coin count from preferences before registering and drawing the score, so the
        // text matches what is stored.
        CoinStore.pieces = prefs.getInt("key_pieces", 0);

        CoinStore.addListener(this);
        updateScore();

        resumed = true;
    }

    @Override
    public final void onCoinsChanged() {
        updateScore();
    }
}
