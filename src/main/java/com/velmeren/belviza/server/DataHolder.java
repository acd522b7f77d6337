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
import app.model.Ranking;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import store.GameData;

public final class DataHolder {
    public String dateUpdate;

    public List<Player> players;
    public List<Club> clubs;
    public List<Championship> championships;
    public List<PlayerPerformance> performances;
    public List<PlayerPerformanceYear> yearlyPerformances;
    public List<PerformanceType> perfInfoTypes;
    public List<PlayerClub> playerClubs;
    public List<PlayerChampionship> playerChampionships;
    public List<Ranking> transfers;

    public List<CountryInfo> countries;

    public static DataHolder parse(JSONObject object, DataHolder data) {
        JSONArray array;
        // Builds the JSON decoder with its default settings
        Gson jsonDecoder = new Gson();
        try {
            if (object.has("joueurs")) {
                array = object.getJSONArray("joueurs");
                data.players = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<Player>>() {
                }.getType());
                GameData.register(data.players);
            }
            if (object.has("clubs")) {
                array = object.getJSONArray("clubs");
                data.clubs = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<Club>>() {
                }.getType());
                GameData.register(data.clubs);
            }
            if (object.has("championnats")) {
                array = object.getJSONArray("championnats");
                data.championships = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<Championship>>() {
                }.getType());
                GameData.register(data.championships);
            }
            if (object.has("perfs")) {
                array = object.getJSONArray("perfs");
                data.performances = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<PlayerPerformance>>() {
                }.getType());
                GameData.register(data.performances);
            }
            if (object.has("perfs_annee")) {
                array = object.getJSONArray("perfs_annee");
                data.yearlyPerformances = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<PlayerPerformanceYear>>() {
                }.getType());
                GameData.register(data.yearlyPerformances);
            }
            if (object.has("type_perf_info")) {
                array = object.getJSONArray("type_perf_info");
                data.perfInfoTypes = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<PerformanceType>>() {
                }.getType());
                GameData.register(data.perfInfoTypes);
            }
            if (object.has("joueur_club")) {
                array = object.getJSONArray("joueur_club");
                data.playerClubs = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<PlayerClub>>() {
                }.getType());
                GameData.register(data.playerClubs);
            }
            if (object.has("joueur_championnat")) {
                array = object.getJSONArray("joueur_championnat");
                data.playerChampionships = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<PlayerChampionship>>() {
                }.getType());
                GameData.register(data.playerChampionships);
            }
            if (object.has("transferts")) {
                array = object.getJSONArray("transferts");
                data.transfers = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<Ranking>>() {
                }.getType());
                GameData.register(data.transfers);
            }

            if (object.has("pays")) {
                array = object.getJSONArray("pays");
                data.countries = jsonDecoder.fromJson(array.toString(), new TypeToken<ArrayList<CountryInfo>>() {
                }.getType());
                GameData.register(data.countries);
            }

            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
