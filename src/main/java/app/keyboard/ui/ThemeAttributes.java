package app.keyboard.ui;

public final class ThemeAttributes {

    /**
     * Each attribute's index in this array follows its position, so keep the order stable.
     */
    public static final int[] attributeIds = new int[] {
            2130968617,
            2130968658,
            2130968714,
            2130968721,
            2130968750,
            2130968797,
            2130968907,
            2130968923,
            2130968924,
            2130968925,
            2130968955,
            2130968968,
            2130968983,
            2130969009
    };

}
