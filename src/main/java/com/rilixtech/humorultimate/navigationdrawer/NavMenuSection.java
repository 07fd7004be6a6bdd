package com.rilixtech.humorultimate.navigationdrawer;

/**
 * NavMenuSection
 * <p>A section header of the navigation drawer: a row with a label that takes no tap.</p>
 */
public class NavMenuSection extends NavMenuItem {

    public static final int SECTION_TYPE = 0;

    public NavMenuSection(int id, int label) {
        // A section has no icon, never changes the title and is not checkable.
        super(id, label, 0, false, false);
    }

    @Override
    public int getType() {
        return SECTION_TYPE;
    }
}
