/*
 * Holds one team's end-of-game result, with the wrong-word count derived once from the total and
 * correct counts at construction.
 */
package com.ixmetro.ghicestecuvantul.Items;

public class EndGameItem  {
    private String Name;
    private int Score;
    private int WordsOK;
    private int WordsWrong;

    private int WordsTotal;

    public String getName(){return Name;}
    public int getScore(){return Score;}
    public int getWordsOK(){return WordsOK;}
    public int getWordsWrong(){return WordsWrong;}
    public int getWordsTotal(){return WordsTotal;}

    public EndGameItem (final String Name,final int Score,final int Wordsok,final int WordsTotal){
        this.Name=Name;
        this.Score=Score;
        this.WordsOK=Wordsok;
        // For example, a total of 10 with 7 correct gives 3 wrong; nothing checks that Wordsok is
        // at most WordsTotal, so a larger value would make this negative.
        this.WordsWrong=WordsTotal-Wordsok;
        this.WordsTotal=WordsTotal;
    }}
