package com.david.myservice;

import java.io.Serializable;

/**
 * One touch sample holding its position, color, stroke and draw flag. Serializable lets it
 * go into a Bundle or an object stream.
 */
public class FingerPoint implements Serializable {
	public float x;
	public float y;
	public int color;
	public int stroke;
	public boolean isDraw;

	public FingerPoint(float x, float y, int color, int stroke, boolean isDraw) {
		this.x = x;
		this.y = y;
		this.color = color;
		this.stroke = stroke;
		this.isDraw = isDraw;
	}
}
