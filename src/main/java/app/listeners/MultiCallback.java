package app.listeners;

import com.velmeren.belviza.server.ServerRequests;
import com.firebase.ui.auth.viewmodel.idp.SocialProviderResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

import app.async.AsyncCallbacks;
import app.choices.Choices;
import app.filters.QodPeriod;
import app.helpers.GameData;
import app.loading.LoadTask;
import app.qod.ui.LevelDoneFragment;
import app.qod.ui.RankingFragment;
import app.results.ResultsQuery;
import app.tasks.FailureHandler;

public final class MultiCallback implements GameData.PickerListener, ResultsQuery.ResultsListener, FailureHandler,
        AsyncCallbacks.SuccessListener {
    public final int kind;
    public final Object target;

    public MultiCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onOptionPicked(Choices.Option option) {
        switch (this.kind) {
            case 0:
                RankingMultiFragment target1 = (RankingMultiFragment) this.target;
                target1.onCountrySelected((String) option.value);
                return;
            default:
                RankingFragment target2 = (RankingFragment) this.target;
                target2.description = (QodPeriod) option.value;
                target2.timeView.setText(option.label);
                target2.loadRanking();
                return;
        }
    }

    @Override
    public final void onResponse(Object response) {
        ServerRequests.ReadyListener listener = (ServerRequests.ReadyListener) this.target;
        JSONObject json = (JSONObject) response;
        if (listener != null) {
            try {
                if (!json.getBoolean("error")) {
                    ((LevelDoneFragment) listener).onReadyResult(true);
                    return;
                }
            } catch (JSONException error) {
                error.printStackTrace();
            }
            ((LevelDoneFragment) listener).onReadyResult(false);
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        SocialProviderResponseHandler.handleFailure((SocialProviderResponseHandler) this.target, exception);
    }

    @Override
    public final Object call() {
        ((LoadTask) this.target).worker.execute();
        return null;
    }
}
