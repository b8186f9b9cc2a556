package com.zalviren.kuxing.weiget.multilevellist;

/**
 * Node of the multi-level service-type list: its id, name, parent id ("0" for a top-level node),
 * whether it is a leaf ("1") or a parent ("0"), its order among its siblings and the name of its
 * top-level category. Parents can be expanded, leaves selected.
 */
public class TreePoint {
    private String ID;
    private String NNAME;
    private String PARENTID;
    private String ISLEAF;
    private int DISPLAY_ORDER;
    private String PARENTNAME;
    private boolean isExpand = false;
    private boolean isSelected = false;

    public TreePoint(String ID, String NNAME, String PARENTID, String ISLEAF, int DISPLAY_ORDER, String PARENTNAME) {
        this.ID = ID;
        this.NNAME = NNAME;
        this.PARENTID = PARENTID;
        this.ISLEAF = ISLEAF;
        this.DISPLAY_ORDER = DISPLAY_ORDER;
        this.PARENTNAME = PARENTNAME;
    }

    public String getID() {
        return ID;
    }

    public String getNNAME() {
        return NNAME;
    }

    public String getPARENTID() {
        return PARENTID;
    }

    public String getISLEAF() {
        return ISLEAF;
    }

    public int getDISPLAY_ORDER() {
        return DISPLAY_ORDER;
    }

    public String getPARENTNAME() {
        return PARENTNAME;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
