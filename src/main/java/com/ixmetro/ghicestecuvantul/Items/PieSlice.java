package com.ixmetro.ghicestecuvantul.Items;

/**
 * One slice of a PieGraph: its value, colour, colour while pressed and title.
 */
public class PieSlice {
    private int color;
    private int selectedColor;
    private float value;
    private String title;

    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }
    public int getSelectedColor() { return selectedColor; }
    public void setSelectedColor(int selectedColor) { this.selectedColor = selectedColor; }
    public float getValue() { return value; }
    public void setValue(float value) { this.value = value; }
    public void setTitle(String title) { this.title = title; }
}
