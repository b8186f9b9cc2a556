/*
 * Event object carrying one integer total, readable through its public field.
 */
package com.zalviren.kuxing.weiget.multilevellist;

public class ChangeTotleEvent {

	public ChangeTotleEvent(int totle){
		this.totle=totle;
	}

	public int totle=0;
}
