// Stand-in for AlertView (com.bigkoo.alertview.OnItemClickListener): told which button was tapped;
// o is the AlertView, position -1 is the cancel button.
package com.bigkoo.alertview;

public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
