/*
 * Pairs a display label with an int value. toString returns the label, so a list that renders
 * items through toString shows the label, while getValue returns the number.
 */
package com.mivonia.handy.profiles.sell;

class NamedIdItem {
    int value;
    String label;
    final LocalActivities activity;

    public NamedIdItem(LocalActivities activity, String label, int value) {
        this.activity = activity;
        this.label = label;
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        return this.label;
    }
}
