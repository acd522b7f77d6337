package com.velmeren.belviza.server;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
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
    public String label;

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
        ta.f_2 excluder = ta.f_2.n;
        ra.u_2 longSerializationPolicy = ra.u_2.DEFAULT;
        ra.b_2 fieldNamingPolicy = ra.b_2.IDENTITY;
        HashMap instanceCreators = new HashMap<>();
        ArrayList factories = new ArrayList<>();
        ArrayList hierarchyFactories = new ArrayList<>();
        int size = factories.size();
        int capacity = hierarchyFactories.size() + size + 3;
        ArrayList allFactories = new ArrayList<>(capacity);
        allFactories.addAll(factories);
        Collections.reverse(allFactories);
        ArrayList reversedHierarchyFactories = new ArrayList<>(hierarchyFactories);
        Collections.reverse(reversedHierarchyFactories);
        allFactories.addAll(reversedHierarchyFactories);
        ra.i_2 jsonDecoder = new ra.i_2(excluder, fieldNamingPolicy, instanceCreators, longSerializationPolicy,
                factories, hierarchyFactories, allFactories);
        try {
            if (object.has("joueurs")) {
                array = object.getJSONArray("joueurs");
                data.players = jsonDecoder.a(array.toString(), new TypeToken<ArrayList<Player>>() {
                }.b);
                GameData.register(data.players);
            }
            if (object.has("clubs")) {
                array = object.getJSONArray("clubs");
                data.clubs = jsonDecoder.a(array.toString(), new TypeToken<ArrayList<Club>>() {
                }.b);
                GameData.register(data.clubs);
            }
            if (object.has("championnats")) {
                array = object.getJSONArray("championnats");
                data.championships = jsonDecoder.a(array.toString(), new TypeToken<ArrayList<Championship>>() {
                }.b);
                GameData.register(data.championships);
            }
            if (object.has("perfs")) {
                array = object.getJSONArray("perfs");
                data.performances = jsonDecoder.a(array.toString(), new TypeToken<ArrayList<PlayerPerformance>>() {
                }.b);
                GameData.register(data.performances);
            }
            if (object.has("perfs_annee")) {
                array = object.getJSONArray("perfs_annee");
                data.yearlyPerformances = jsonDecoder.a(array.toString(), new TypeToken<ArrayList<PlayerPerformanceYear>>() {
                }.b);
                GameData.register(data.yearlyPerformances);
            }
            if (object.has("type_perf_info")) {
                array = object.getJSONArray("type_perf_info");
                data.perfInfoTypes = jsonDecoder.a(array.toString(), new TypeToken<ArrayList<PerformanceType>>() {
                }.b);
                GameData.register(data.perfInfoTypes);
            }
            if (object.has("joueur_club")) {
                array = object.getJSONArray("joueur_club");
                data.playerClubs = jsonDecoder.a(array.toString(), new TypeToken<ArrayList<PlayerClub>>() {
                }.b);
                GameData.register(data.playerClubs);
            }
            if (object.has("joueur_championnat")) {
                array = object.getJSONArray("joueur_championnat");
                data.playerChampionships = jsonDecoder.a(array.toString(), new TypeToken<ArrayList<PlayerChampionship>>() {
                }.b);
                GameData.register(data.playerChampionships);
            }
            if (object.has("transferts")) {
                array = object.getJSONArray("transferts");
                data.transfers = jsonDecoder.a(array.toString(), new TypeToken<ArrayList<Ranking>>() {
                }.b);
                GameData.register(data.transfers);
            }

            if (object.has("pays")) {
                array = object.getJSONArray("pays");
                data.countries = jsonDecoder.a(array.toString(), new TypeToken<ArrayList<CountryInfo>>() {
                }.b);
                GameData.register(data.countries);
            }

            return data;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
