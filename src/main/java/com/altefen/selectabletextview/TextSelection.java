/*
 * Mutable holder for a start and end offset pair; the setters accept any values without checking
 * their order.
 */
package com.altefen.selectabletextview;

public class TextSelection {
	private int start;
	private int end;
	public int getEnd() {
		return end;
	}

	public int getStart() {
		return start;
	}

	public void setEnd(int end) {
		this.end = end;
	}

	public void setStart(int start) {
		this.start = start;
	}
}
