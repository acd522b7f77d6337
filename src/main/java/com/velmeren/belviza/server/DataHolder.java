/*
 * Decodes a server JSON object of data tables into typed lists. Each known key that holds a JSON
 * array is turned back into text, decoded by Gson into a list of the matching model type, passed
 * to RowValidator.dropInvalid and stored in the matching public field. parse fills the DataHolder
 * it is given and returns that same object, so several replies can be merged into one holder.
 * parse never sets dateUpdate.
 */
package com.velmeren.belviza.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import app.model.Championship;
import app.model.Club;
import app.model.CountryInfo;
import app.model.PerformanceType;
import app.model.Player;
import app.model.PlayerChampionship;
import app.model.PlayerClub;
import app.model.PlayerPerformance;
import app.model.PlayerPerformanceYear;
import app.model.Transfer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import store.RowValidator;

public final class DataHolder {
    public String dateUpdate;

    /**
     * Each list keeps its previous value, possibly null, when its key is absent from the parsed
     * object; "joueurs" fills players, "perfs_annee" yearlyPerformances, "joueur_club" playerClubs
     * and so on, in the order of the checks in parse.
     */
    public List<Player> players;
    public List<Club> clubs;
    public List<Championship> championships;
    public List<PlayerPerformance> performances;
    public List<PlayerPerformanceYear> yearlyPerformances;
    public List<PerformanceType> perfInfoTypes;
    public List<PlayerClub> playerClubs;
    public List<PlayerChampionship> playerChampionships;
    public List<Transfer> transfers;

    public List<CountryInfo> countries;

    /**
     * Needs a non-null object and data. If a present key's value is not a JSON array, getJSONArray
     * throws and the method returns null, but fields decoded before that key keep their new values
     * on data. Only JSONException is caught, so a Gson decoding error propagates to the caller.
     */
    public static DataHolder parse(JSONObject object, DataHolder data) {
        JSONArray array;
        // Builds the JSON decoder with its default settings
        Gson jsonDecoder = new Gson();
        try {
            if (object.has("joueurs")) {
                array = object.getJSONArray("joueurs");
                // Going through array.toString() hands Gson plain JSON text, and the anonymous
                // TypeToken subclass carries the generic element type, so each element becomes a
                // Player instead of a generic map.
                data.players = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<Player>>() {
                }.getType());
                // Runs right after decoding and before the next key, on the same list object that
                // was just stored in the field.
                RowValidator.dropInvalid(data.players);
            }
            if (object.has("clubs")) {
                array = object.getJSONArray("clubs");
                data.clubs = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<Club>>() {
                }.getType());
                RowValidator.dropInvalid(data.clubs);
            }
            if (object.has("championnats")) {
                array = object.getJSONArray("championnats");
                data.championships = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<Championship>>() {
                }.getType());
                RowValidator.dropInvalid(data.championships);
            }
            if (object.has("perfs")) {
                array = object.getJSONArray("perfs");
                data.performances = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<PlayerPerformance>>() {
                }.getType());
                RowValidator.dropInvalid(data.performances);
            }
            if (object.has("perfs_annee")) {
                array = object.getJSONArray("perfs_annee");
                data.yearlyPerformances = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<PlayerPerformanceYear>>() {
                }.getType());
                RowValidator.dropInvalid(data.yearlyPerformances);
            }
            if (object.has("type_perf_info")) {
                array = object.getJSONArray("type_perf_info");
                data.perfInfoTypes = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<PerformanceType>>() {
                }.getType());
                RowValidator.dropInvalid(data.perfInfoTypes);
            }
            if (object.has("joueur_club")) {
                array = object.getJSONArray("joueur_club");
                data.playerClubs = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<PlayerClub>>() {
                }.getType());
                RowValidator.dropInvalid(data.playerClubs);
            }
            if (object.has("joueur_championnat")) {
                array = object.getJSONArray("joueur_championnat");
                data.playerChampionships = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<PlayerChampionship>>() {
                }.getType());
                RowValidator.dropInvalid(data.playerChampionships);
            }
            if (object.has("transferts")) {
                array = object.getJSONArray("transferts");
                data.transfers = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<Transfer>>() {
                }.getType());
                RowValidator.dropInvalid(data.transfers);
            }

            // Example: an object with only "clubs" and "pays" arrays sets clubs and then
            // countries, and leaves the other eight lists as they were.
            if (object.has("pays")) {
                array = object.getJSONArray("pays");
                data.countries = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<CountryInfo>>() {
                }.getType());
                RowValidator.dropInvalid(data.countries);
            }

            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
