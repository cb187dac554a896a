/*
 * Maps an icon number and a colour to an Android drawable resource id through seven parallel
 * tables held as instance fields. Field initializers fill every table when a Profile is
 * constructed, so each instance gets its own seven arrays of 39 entries. All tables share one
 * index scheme: the two-digit number in each resource name equals the array index, so a lookup
 * picks the colour's table and then indexes it with the icon number. The fields are
 * package-private and the class has no methods, so only code in this package can read or change
 * them.
 */
package com.mivonia.handy.profiles.sell;

// Drawable resource ids of the icons 00 to 38, one array per colour.
public class Profile {

    /**
     * R has no import, so it resolves to the class named R in this same package. Valid indexes are
     * 0 to 38 because the list ends at icon_72_38_red; index 39 or any negative index throws
     * ArrayIndexOutOfBoundsException. Each element is a boxed Integer made by autoboxing an int
     * constant, so none starts out null. To compare two entries, use equals or unbox them first,
     * because == on Integer compares object references rather than ids.
     */
    Integer redIcons[] = {
        R.drawable.icon_72_00_red, R.drawable.icon_72_01_red, R.drawable.icon_72_02_red, R.drawable.icon_72_03_red,
        R.drawable.icon_72_04_red, R.drawable.icon_72_05_red, R.drawable.icon_72_06_red, R.drawable.icon_72_07_red,
        R.drawable.icon_72_08_red, R.drawable.icon_72_09_red, R.drawable.icon_72_10_red, R.drawable.icon_72_11_red,
        R.drawable.icon_72_12_red, R.drawable.icon_72_13_red, R.drawable.icon_72_14_red, R.drawable.icon_72_15_red,
        R.drawable.icon_72_16_red, R.drawable.icon_72_17_red, R.drawable.icon_72_18_red, R.drawable.icon_72_19_red,
        R.drawable.icon_72_20_red, R.drawable.icon_72_21_red, R.drawable.icon_72_22_red, R.drawable.icon_72_23_red,
        R.drawable.icon_72_24_red, R.drawable.icon_72_25_red, R.drawable.icon_72_26_red, R.drawable.icon_72_27_red,
        R.drawable.icon_72_28_red, R.drawable.icon_72_29_red, R.drawable.icon_72_30_red, R.drawable.icon_72_31_red,
        R.drawable.icon_72_32_red, R.drawable.icon_72_33_red, R.drawable.icon_72_34_red, R.drawable.icon_72_35_red,
        R.drawable.icon_72_36_red, R.drawable.icon_72_37_red, R.drawable.icon_72_38_red    };
    
    /**
     * Uses the same order as the red table, so blueIcons[i] and redIcons[i] are the same icon
     * number in two colours. For example, icon 12 in blue is blueIcons[12], which holds
     * R.drawable.icon_72_12_blue. The same index into redIcons gives icon_72_12_red.
     */
    Integer blueIcons[] = {
        R.drawable.icon_72_00_blue, R.drawable.icon_72_01_blue, R.drawable.icon_72_02_blue, R.drawable.icon_72_03_blue,
        R.drawable.icon_72_04_blue, R.drawable.icon_72_05_blue, R.drawable.icon_72_06_blue, R.drawable.icon_72_07_blue,
        R.drawable.icon_72_08_blue, R.drawable.icon_72_09_blue, R.drawable.icon_72_10_blue, R.drawable.icon_72_11_blue,
        R.drawable.icon_72_12_blue, R.drawable.icon_72_13_blue, R.drawable.icon_72_14_blue, R.drawable.icon_72_15_blue,
        R.drawable.icon_72_16_blue, R.drawable.icon_72_17_blue, R.drawable.icon_72_18_blue, R.drawable.icon_72_19_blue,
        R.drawable.icon_72_20_blue, R.drawable.icon_72_21_blue, R.drawable.icon_72_22_blue, R.drawable.icon_72_23_blue,
        R.drawable.icon_72_24_blue, R.drawable.icon_72_25_blue, R.drawable.icon_72_26_blue, R.drawable.icon_72_27_blue,
        R.drawable.icon_72_28_blue, R.drawable.icon_72_29_blue, R.drawable.icon_72_30_blue, R.drawable.icon_72_31_blue,
        R.drawable.icon_72_32_blue, R.drawable.icon_72_33_blue, R.drawable.icon_72_34_blue, R.drawable.icon_72_35_blue,
        R.drawable.icon_72_36_blue, R.drawable.icon_72_37_blue, R.drawable.icon_72_38_blue    
    };
    
    /**
     * The field is not final, so reassigning it or overwriting an element changes lookups for this
     * Profile instance only, while other instances keep their own arrays. Adding an icon means
     * adding one entry at the same position in all seven tables. Otherwise an index would name
     * different icons in different colours.
     */
    Integer purpleIcons[] = {
        R.drawable.icon_72_00_purple, R.drawable.icon_72_01_purple, R.drawable.icon_72_02_purple, R.drawable.icon_72_03_purple,
        R.drawable.icon_72_04_purple, R.drawable.icon_72_05_purple, R.drawable.icon_72_06_purple, R.drawable.icon_72_07_purple,
        R.drawable.icon_72_08_purple, R.drawable.icon_72_09_purple, R.drawable.icon_72_10_purple, R.drawable.icon_72_11_purple,
        R.drawable.icon_72_12_purple, R.drawable.icon_72_13_purple, R.drawable.icon_72_14_purple, R.drawable.icon_72_15_purple,
        R.drawable.icon_72_16_purple, R.drawable.icon_72_17_purple, R.drawable.icon_72_18_purple, R.drawable.icon_72_19_purple,
        R.drawable.icon_72_20_purple, R.drawable.icon_72_21_purple, R.drawable.icon_72_22_purple, R.drawable.icon_72_23_purple,
        R.drawable.icon_72_24_purple, R.drawable.icon_72_25_purple, R.drawable.icon_72_26_purple, R.drawable.icon_72_27_purple,
        R.drawable.icon_72_28_purple, R.drawable.icon_72_29_purple, R.drawable.icon_72_30_purple, R.drawable.icon_72_31_purple,
        R.drawable.icon_72_32_purple, R.drawable.icon_72_33_purple, R.drawable.icon_72_34_purple, R.drawable.icon_72_35_purple,
        R.drawable.icon_72_36_purple, R.drawable.icon_72_37_purple, R.drawable.icon_72_38_purple    
    };
    
    /**
     * Its length is 39, and the last index, 38, holds icon_72_38_green. A loop bounded by
     * greenIcons.length visits icons 00 through 38 in order, with the loop counter equal to the
     * icon number.
     */
    Integer greenIcons[] = {
        R.drawable.icon_72_00_green, R.drawable.icon_72_01_green, R.drawable.icon_72_02_green, R.drawable.icon_72_03_green,
        R.drawable.icon_72_04_green, R.drawable.icon_72_05_green, R.drawable.icon_72_06_green, R.drawable.icon_72_07_green,
        R.drawable.icon_72_08_green, R.drawable.icon_72_09_green, R.drawable.icon_72_10_green, R.drawable.icon_72_11_green,
        R.drawable.icon_72_12_green, R.drawable.icon_72_13_green, R.drawable.icon_72_14_green, R.drawable.icon_72_15_green,
        R.drawable.icon_72_16_green, R.drawable.icon_72_17_green, R.drawable.icon_72_18_green, R.drawable.icon_72_19_green,
        R.drawable.icon_72_20_green, R.drawable.icon_72_21_green, R.drawable.icon_72_22_green, R.drawable.icon_72_23_green,
        R.drawable.icon_72_24_green, R.drawable.icon_72_25_green, R.drawable.icon_72_26_green, R.drawable.icon_72_27_green,
        R.drawable.icon_72_28_green, R.drawable.icon_72_29_green, R.drawable.icon_72_30_green, R.drawable.icon_72_31_green,
        R.drawable.icon_72_32_green, R.drawable.icon_72_33_green, R.drawable.icon_72_34_green, R.drawable.icon_72_35_green,
        R.drawable.icon_72_36_green, R.drawable.icon_72_37_green, R.drawable.icon_72_38_green    
    };
    
    /**
     * An element passed where an int is expected is unboxed automatically. That cannot throw while
     * every entry keeps its initial non-null value, but it would throw NullPointerException if an
     * element were later set to null.
     */
    Integer orangeIcons[] = {
        R.drawable.icon_72_00_orange, R.drawable.icon_72_01_orange, R.drawable.icon_72_02_orange, R.drawable.icon_72_03_orange,
        R.drawable.icon_72_04_orange, R.drawable.icon_72_05_orange, R.drawable.icon_72_06_orange, R.drawable.icon_72_07_orange,
        R.drawable.icon_72_08_orange, R.drawable.icon_72_09_orange, R.drawable.icon_72_10_orange, R.drawable.icon_72_11_orange,
        R.drawable.icon_72_12_orange, R.drawable.icon_72_13_orange, R.drawable.icon_72_14_orange, R.drawable.icon_72_15_orange,
        R.drawable.icon_72_16_orange, R.drawable.icon_72_17_orange, R.drawable.icon_72_18_orange, R.drawable.icon_72_19_orange,
        R.drawable.icon_72_20_orange, R.drawable.icon_72_21_orange, R.drawable.icon_72_22_orange, R.drawable.icon_72_23_orange,
        R.drawable.icon_72_24_orange, R.drawable.icon_72_25_orange, R.drawable.icon_72_26_orange, R.drawable.icon_72_27_orange,
        R.drawable.icon_72_28_orange, R.drawable.icon_72_29_orange, R.drawable.icon_72_30_orange, R.drawable.icon_72_31_orange,
        R.drawable.icon_72_32_orange, R.drawable.icon_72_33_orange, R.drawable.icon_72_34_orange, R.drawable.icon_72_35_orange,
        R.drawable.icon_72_36_orange, R.drawable.icon_72_37_orange, R.drawable.icon_72_38_orange    
    };
    
    /**
     * The C-style declaration Integer greyIcons[] gives the same type as Integer[] greyIcons. Like
     * every table here, it is allocated and filled again for each new Profile rather than shared
     * between instances.
     */
    Integer greyIcons[] = {
        R.drawable.icon_72_00_grey, R.drawable.icon_72_01_grey, R.drawable.icon_72_02_grey, R.drawable.icon_72_03_grey,
        R.drawable.icon_72_04_grey, R.drawable.icon_72_05_grey, R.drawable.icon_72_06_grey, R.drawable.icon_72_07_grey,
        R.drawable.icon_72_08_grey, R.drawable.icon_72_09_grey, R.drawable.icon_72_10_grey, R.drawable.icon_72_11_grey,
        R.drawable.icon_72_12_grey, R.drawable.icon_72_13_grey, R.drawable.icon_72_14_grey, R.drawable.icon_72_15_grey,
        R.drawable.icon_72_16_grey, R.drawable.icon_72_17_grey, R.drawable.icon_72_18_grey, R.drawable.icon_72_19_grey,
        R.drawable.icon_72_20_grey, R.drawable.icon_72_21_grey, R.drawable.icon_72_22_grey, R.drawable.icon_72_23_grey,
        R.drawable.icon_72_24_grey, R.drawable.icon_72_25_grey, R.drawable.icon_72_26_grey, R.drawable.icon_72_27_grey,
        R.drawable.icon_72_28_grey, R.drawable.icon_72_29_grey, R.drawable.icon_72_30_grey, R.drawable.icon_72_31_grey,
        R.drawable.icon_72_32_grey, R.drawable.icon_72_33_grey, R.drawable.icon_72_34_grey, R.drawable.icon_72_35_grey,
        R.drawable.icon_72_36_grey, R.drawable.icon_72_37_grey, R.drawable.icon_72_38_grey   
    };
    
    /**
     * This is the last of the seven tables. Together they hold 7 × 39 = 273 resource ids, and each
     * colour covers the same icon numbers 00 to 38.
     */
    Integer whiteIcons[] = {
        R.drawable.icon_72_00_white, R.drawable.icon_72_01_white, R.drawable.icon_72_02_white, R.drawable.icon_72_03_white,
        R.drawable.icon_72_04_white, R.drawable.icon_72_05_white, R.drawable.icon_72_06_white, R.drawable.icon_72_07_white,
        R.drawable.icon_72_08_white, R.drawable.icon_72_09_white, R.drawable.icon_72_10_white, R.drawable.icon_72_11_white,
        R.drawable.icon_72_12_white, R.drawable.icon_72_13_white, R.drawable.icon_72_14_white, R.drawable.icon_72_15_white,
        R.drawable.icon_72_16_white, R.drawable.icon_72_17_white, R.drawable.icon_72_18_white, R.drawable.icon_72_19_white,
        R.drawable.icon_72_20_white, R.drawable.icon_72_21_white, R.drawable.icon_72_22_white, R.drawable.icon_72_23_white,
        R.drawable.icon_72_24_white, R.drawable.icon_72_25_white, R.drawable.icon_72_26_white, R.drawable.icon_72_27_white,
        R.drawable.icon_72_28_white, R.drawable.icon_72_29_white, R.drawable.icon_72_30_white, R.drawable.icon_72_31_white,
        R.drawable.icon_72_32_white, R.drawable.icon_72_33_white, R.drawable.icon_72_34_white, R.drawable.icon_72_35_white,
        R.drawable.icon_72_36_white, R.drawable.icon_72_37_white, R.drawable.icon_72_38_white    
    };

}
