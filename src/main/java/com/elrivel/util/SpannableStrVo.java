/*
 * Carries one styled range for the SpanStringUtils builders. Each constructor sets start, end and
 * some of color, bold and size, leaving the rest at null, false or 0, which the guarded builders
 * treat as no style.
 */
package com.elrivel.util;

import java.io.Serializable;

public class SpannableStrVo implements Serializable {
	/**
	 * start and end are character offsets into the target text, with end exclusive as setSpan uses
	 * them; guarded builders skip the range unless end > start.
	 */
	public int start;
	public int end;
	public String color;
	public boolean isBold;
	public int txtSize; 
	public SpannableStrVo(int start, int end, String color) {
		super();
		this.start = start;
		this.end = end;
		this.color = color;
	}
	public SpannableStrVo(int start, int end, int txtSize) {
		super();
		this.start = start;
		this.end = end;
		this.txtSize = txtSize;
	}
	public SpannableStrVo(int start, int end, String color, int txtSize) {
		super();
		this.start = start;
		this.end = end;
		this.color = color;
		this.txtSize = txtSize;
	}
	public SpannableStrVo(int start, int end, String color, boolean isBold) {
		super();
		this.start = start;
		this.end = end;
		this.color = color;
		this.isBold = isBold;
	}
	public SpannableStrVo(int start, int end, String color, boolean isBold, int txtSize) {
		super();
		this.start = start;
		this.end = end;
		this.color = color;
		this.isBold = isBold;
		this.txtSize = txtSize;
	}
	public SpannableStrVo(int start, int end, boolean isBold, int txtSize) {
		super();
		this.start = start;
		this.end = end;
		this.isBold = isBold;
		this.txtSize = txtSize;
	}



}
