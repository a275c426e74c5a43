/*
 * Describes one selectable category: its title, description, image and background resource ids,
 * price, and an optional paired item shown beside it in a row. Purchase state is stored in the
 * "MAIN_ITEMS" shared preferences under a key built from the round number. Items with price 0
 * count as bought without reading preferences. The CategorySelector reference serves as the
 * Context for those preference reads and writes.
 */
package com.ixmetro.ghicestecuvantul.Items;

import android.content.SharedPreferences;

import com.ixmetro.ghicestecuvantul.CategorySelector;

public class CategoryItem {
    private String title;
    private String description;
    private int imgId;
    private int backcolor;
    /**
     * This is the paired item returned by getItem2; it stays null when the seven-argument
     * constructor is used.
     */
    private CategoryItem item;
    CategorySelector c;
    /**
     * Forms the preference key: Nb_Round 3 gives "3_Locked", so two items with the same number
     * share one purchase flag.
     */
    int Nb_Round;
    private int price;

    public String getTitle() { return title; }

    public void setTitle(final String title) { this.title = title; }

    public String getDescription() {
        return description;
    }

    public void setDescription(final String description) { this.description = description; }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(final int imgId) {
        this.imgId = imgId;
    }

    public CategoryItem getItem2() {return this.item; }

    public int getBackcolor(){return this.backcolor;}

    public int getPrice(){return this.price;}

    public void setBought(){
        SharedPreferences sp = c.getSharedPreferences("MAIN_ITEMS", 0);
        SharedPreferences.Editor et = sp.edit();
        et.putBoolean(String.valueOf(Nb_Round) + "_Locked", true);
        // commit writes the change synchronously before returning.
        et.commit();
    }

    /**
     * A free item returns true at once; otherwise the stored flag is read, which defaults to false
     * if setBought was never called for this round number.
     */
    public boolean isBought(){
        if(price==0)
            return true;
        else
    {
        SharedPreferences sp=c.getSharedPreferences("MAIN_ITEMS",0);
        return sp.getBoolean(String.valueOf(Nb_Round) + "_Locked", false);
    }}

    public CategoryItem( final int nbRound, final CategorySelector ac, final String title, final String description,
                         final int DrawableId,final int BackColor,final int price,final CategoryItem item) {
        this.Nb_Round=nbRound;
        this.c=ac;
        this.title = title;
        this.description = description;
        this.imgId = DrawableId;
        this.item=item;
        this.backcolor=BackColor;
        this.price=price;
    }

    /**
     * This constructor leaves item null, so such an item must not be the left entry of a
     * CategoryAdapter row.
     */
    public CategoryItem( final int nbRound, final CategorySelector ac, final String title,
                         final String description, final int DrawableId,final int backcolor,final int price) {
        this.Nb_Round=nbRound;
        this.c=ac;
        this.title = title;
        this.description = description;
        this.imgId = DrawableId;
        this.backcolor=backcolor;
        this.price=price;
    }
}
