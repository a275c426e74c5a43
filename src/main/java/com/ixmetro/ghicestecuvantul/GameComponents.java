/*
 * Holds a whole game's state and travels between screens inside an Intent. It keeps team count,
 * round count, the current round and team, up to four team names, the category and a video path. A
 * word played in a turn is added to two parallel turn lists and to a list that lasts the whole
 * round; the turn lists are cleared on their own, and the round list is cleared separately. Scores
 * and word counts are fixed four-slot arrays indexed by team-1. writeToParcel and the Parcel
 * constructor must handle the fields in the same order, because reading back depends on it.
 */
package com.ixmetro.ghicestecuvantul;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * The game state that every screen hands on under the "CLASS" extra. Teams are numbered from 1
 * to nrechipe; scores and played words are kept per team at index team-1.
 */
public class GameComponents implements Parcelable {
    /**
     * currentrunda starts at 0 and currentechipa at 1; nrechipe is the highest valid team number.
     */
    private int nrechipe, nrrunde, currentrunda, currentechipa;
    private String echipa1, echipa2, echipa3, echipa4;
    private String categoria, lastvideoPath;
    /**
     * onepeoplewords and onepeoplewordsbool are the current turn's words and their results;
     * addnewWord keeps them the same length.
     */
    private ArrayList<String> onepeoplewords = new ArrayList<String>();
    private ArrayList<Boolean> onepeoplewordsbool = new ArrayList<Boolean>();
    /**
     * Keeps every word of the round across turns; only resetoneRoundArray empties it.
     */
    private ArrayList<String> oneRoundWords = new ArrayList<String>();
    /**
     * Four slots limit the game to four teams: team numbers outside 1 to 4 throw
     * ArrayIndexOutOfBoundsException in every per-team method.
     */
    private int[] scores = new int[4];
    private int[] words = new int[4];

    public GameComponents(int nrechipe, int nrrunde) {
        this.nrechipe = nrechipe;
        this.nrrunde = nrrunde;
        // The round stays 0 until a category is picked, which raises it to 1.
        this.currentechipa = 1;
    }

    public int getNrechipe() { return nrechipe; }
    public int getNrrunde() { return nrrunde; }
    public int getCurrentrunda() { return currentrunda; }
    public void setCurrentrunda(int currentrunda) { this.currentrunda = currentrunda; }
    public int getCurrentechipa() { return currentechipa; }
    public void setCurrentechipa(int currentechipa) { this.currentechipa = currentechipa; }
    public String getEchipa1() { return echipa1; }
    public void setEchipa1(String echipa1) { this.echipa1 = echipa1; }
    public String getEchipa2() { return echipa2; }
    public void setEchipa2(String echipa2) { this.echipa2 = echipa2; }
    public String getEchipa3() { return echipa3; }
    public void setEchipa3(String echipa3) { this.echipa3 = echipa3; }
    public String getEchipa4() { return echipa4; }
    public void setEchipa4(String echipa4) { this.echipa4 = echipa4; }
    public String getCategoria() { return categoria; }
    public void setCategoria(String categoria) { this.categoria = categoria; }
    public String getLastvideoPath() { return lastvideoPath; }
    public void setLastvideoPath(String lastvideoPath) { this.lastvideoPath = lastvideoPath; }
    public ArrayList<String> getOnepeoplewords() { return onepeoplewords; }
    public ArrayList<Boolean> getOnepeoplewordsbool() { return onepeoplewordsbool; }
    public ArrayList<String> getOneRoundWords() { return oneRoundWords; }
    /**
     * Team numbers are 1-based, so team 1 reads slot 0.
     */
    public int getScore(int echipa) { return scores[echipa - 1]; }
    public int getWords(int echipa) { return words[echipa - 1]; }

    public String getNameByNumber(int n) {
        // Any number other than 1, 2 or 3 gives team 4's name, including 0 and 5.
        return n == 1 ? echipa1 : n == 2 ? echipa2 : n == 3 ? echipa3 : echipa4;
    }

    /**
     * A word goes into all three lists at once; index i of the two turn lists always describes the
     * same word.
     */
    public void addnewWord(String word, boolean correct) {
        onepeoplewords.add(word);
        onepeoplewordsbool.add(correct);
        oneRoundWords.add(word);
    }

    /**
     * Only the turn lists are emptied; the round list keeps its words.
     */
    public void resetPeopleArray() {
        onepeoplewords.clear();
        onepeoplewordsbool.clear();
    }

    public void resetoneRoundArray() { oneRoundWords.clear(); }

    /**
     * Counts the true flags; for flags true, false, true it returns 2. A null element would throw
     * when it is unboxed.
     */
    public int howManyCorrectInOneTurn(ArrayList<Boolean> list) {
        int n = 0;
        for (Boolean b : list) if (b) n++;
        return n;
    }

    /**
     * Adds n points to team echipa; the score only grows, since nothing here lowers it.
     */
    public void addToScore(int echipa, int n) { scores[echipa - 1] += n; }

    /**
     * Counts one more played word for the team, whether it was right or wrong.
     */
    public void addaWord(int echipa) { words[echipa - 1]++; }

    /**
     * Fields are read in the exact order writeToParcel writes them; reordering either side mixes
     * up values or fails.
     */
    protected GameComponents(Parcel in) {
        nrechipe = in.readInt();
        nrrunde = in.readInt();
        currentrunda = in.readInt();
        currentechipa = in.readInt();
        echipa1 = in.readString();
        echipa2 = in.readString();
        echipa3 = in.readString();
        echipa4 = in.readString();
        categoria = in.readString();
        lastvideoPath = in.readString();
        // The lists already exist from their initialisers, so the read fills them in place.
        in.readStringList(onepeoplewords);
        in.readList(onepeoplewordsbool, Boolean.class.getClassLoader());
        in.readStringList(oneRoundWords);
        // readIntArray fills the existing four-slot arrays, so the written arrays must also hold
        // four ints.
        in.readIntArray(scores);
        in.readIntArray(words);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nrechipe);
        dest.writeInt(nrrunde);
        dest.writeInt(currentrunda);
        dest.writeInt(currentechipa);
        dest.writeString(echipa1);
        dest.writeString(echipa2);
        dest.writeString(echipa3);
        dest.writeString(echipa4);
        dest.writeString(categoria);
        dest.writeString(lastvideoPath);
        dest.writeStringList(onepeoplewords);
        // writeList stores each Boolean with its type, which readList needs when it reads the
        // flags back.
        dest.writeList(onepeoplewordsbool);
        dest.writeStringList(oneRoundWords);
        dest.writeIntArray(scores);
        dest.writeIntArray(words);
    }

    @Override
    public int describeContents() { return 0; }

    /**
     * Android finds this static CREATOR by name whenever the state is read back from an Intent or
     * a Parcel.
     */
    public static final Creator<GameComponents> CREATOR = new Creator<GameComponents>() {
        @Override
        public GameComponents createFromParcel(Parcel in) { return new GameComponents(in); }

        @Override
        public GameComponents[] newArray(int size) { return new GameComponents[size]; }
    };
}
