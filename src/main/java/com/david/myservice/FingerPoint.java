package com.david.myservice;

import java.io.Serializable;

/**
 * One touch sample holding its position, color index, stroke and draw flag. Serializable lets it
 * go into a Bundle or an object stream.
 */
public class FingerPoint implements Serializable {
	public float x;
	public float y;
	public int colorIndex;
	public int stroke;
	public boolean isDraw;

	public FingerPoint(float x, float y, int index, int stroke, boolean isDraw) {
		this.x = x;
		this.y = y;
		this.colorIndex = index;
		this.stroke = stroke;
		this.isDraw = isDraw;
	}
}
