/*
 * Mirrors quiz-of-the-day progress as Serializable public fields with public no-arg constructors,
 * and @Keep stops shrinking from renaming or removing them. The quiz activity sends each answer
 * for question n and treats s equal to "F" as the state in which back press leaves without
 * confirmation. rq nests a ResultatQuestion whose pct list holds PropPourcent pairs.
 */
package com.velmeren.belviza.qod.object;

import androidx.annotation.Keep;

import com.velmeren.belviza.game.QuestionJoueurDescription;

import java.io.Serializable;
import java.util.ArrayList;

@Keep
public class QODState implements Serializable {

    public int n;
    public QuestionJoueurDescription q;
    public QODState.ResultatQuestion rq;
    public String s;
    public QODJoueurResult res;
    
    @Keep
    public QODState() {}
    
    /**
     * Pairs one proposal with its percentage; instances are listed in ResultatQuestion.pct.
     */
    @Keep
    public static class PropPourcent implements Serializable {
        public int prop;
        public float pct;

        @Override
        public String toString() {
            return "PropPourcent{" +
                    "prop=" + prop +
                    ", pct=" + pct +
                    '}';
        }
    }

    @Keep
    public static class ResultatQuestion implements Serializable {
        public boolean ok;
        public int r, p, pt, br, bt;
        public ArrayList<PropPourcent> pct;

        @Override
        public String toString() {
            return "ResultatQuestion{" +
                    "ok=" + ok +
                    ", br=" + br +
                    ", r=" + r +
                    ", p=" + p +
                    ", pt=" + pt +
                    ", bt=" + bt +
                    ", pct=" + pct +
                    '}';
        }
    }
    
}
