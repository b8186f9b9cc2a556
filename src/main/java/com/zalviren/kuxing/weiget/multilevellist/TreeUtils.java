/*
 * Looks up tree nodes by ID in a map, and computes a node's depth by following parent IDs up to a
 * root.
 */
package com.zalviren.kuxing.weiget.multilevellist;

import android.util.Log;

import java.util.HashMap;

public class TreeUtils {


    public static int getLevel(TreePoint treePoint, HashMap<String, TreePoint> treePointMap) {


        // A parent ID of "0" marks a root at level 0, so a root's child is level 1 and its
        // grandchild is level 2.
        if ("0".equals(treePoint.getPARENTID())) {
            return 0;
        } else {
            TreePoint treePoint1 = getTreePoint(treePoint.getPARENTID(), treePointMap);
            return getLevel(treePoint1, treePointMap) + 1;
        }
    }


    public static TreePoint getTreePoint(String ID, HashMap<String, TreePoint> treePointMap) {
        TreePoint treePoint = null;
        if (treePointMap.containsKey(ID)) {
            treePoint = treePointMap.get(ID);
        } else {
            Log.e("xlc", "ID:" + ID);
        }
        return treePoint;
    }
}
