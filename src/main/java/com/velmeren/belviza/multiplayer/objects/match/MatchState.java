/*
 * Carries one snapshot of a live match: a state string s, the scores b1 and b2, integer counters
 * n, p and e, the current question q, the last question's outcome rq and per-side stats sm. Every
 * class here has public fields and a no-argument constructor. MatchResult fills StatMatch with
 * Gson and reads s, b1, b2 and sm, while the match screen reads s, n and q.
 */
package com.velmeren.belviza.multiplayer.objects.match;

import androidx.annotation.Keep;

import com.velmeren.belviza.game.QuestionJoueurDescription;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class MatchState implements Serializable {

    public String s;
    public int b1;
    public int b2;
    public int n;
    public int p;
    public QuestionJoueurDescription q;
    public ResultatQuestion rq;
    public int e;
    public StatMatch sm;


    @Keep
    public MatchState(){}

    @Keep
    public static class StatMatch implements Serializable{

        /**
         * Filled by Gson in MatchResult from stats_json; each Stat pairs a name with a home and an
         * away text value.
         */
        public ArrayList<Stat> ls;

        @Keep
        public StatMatch(){
        }

    }

    @Keep
    public static class ResultatQuestion implements Serializable{

        public int repOut;
        public int bonneRep;
        public int repH;
        public int repA;
        public long tH;
        public long tA;

        public String res;

        @Keep
        public ResultatQuestion(){}

        public boolean isHomeOk(){
            // A repH of 0 or below never counts, even when bonneRep is 0; with bonneRep 3, repH 3
            // gives true and repH 2 gives false.
            return repH > 0 && repH == bonneRep;
        }

        public boolean isAwayOk(){
            return repA > 0 && repA == bonneRep;
        }

        @Override
        public String toString() {
            return "ResultatQuestion{" +
                    "bonneRep=" + bonneRep +
                    ", repH=" + repH +
                    ", repA=" + repA +
                    ", tH=" + tH +
                    ", tA=" + tA +
                    '}';
        }
    }

    @Keep
    public static class Stat implements Serializable{

        public String n;
        public String h;
        public String a;
        /**
         * r is kept and serialized but left out of toString.
         */
        public boolean r;

        @Keep
        public Stat(){}
        @Keep
        public Stat(String n, String home, String away){
            this.n = n;
            h = home;
            a =away;
        }

        @Override
        public String toString() {
            return "Stat{" +
                    "n='" + n + '\'' +
                    ", h='" + h + '\'' +
                    ", a='" + a + '\'' +
                    '}';
        }
    }
    @Override
    public String toString() {
        return "MatchState{" +
                "s='" + s + '\'' +
                ", b1=" + b1 +
                ", b2=" + b2 +
                ", n=" + n +
                ", p=" + p +
                ", q=" + q +
                ", rq=" + rq +
                ", sm=" + sm +
                '}';
    }
}
