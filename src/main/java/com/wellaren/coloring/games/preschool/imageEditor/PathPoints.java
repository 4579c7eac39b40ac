/*
 * Holds one finished stroke: its path and the color, brush width and optional pattern name that
 * onDraw puts on the shared paint before redrawing it. Values are stored as passed, and setters
 * can change any of them later.
 */
package com.wellaren.coloring.games.preschool.imageEditor;

import android.graphics.Path;

public class PathPoints {
	
	private Path path;
	private int color,brush_width;
	private boolean is_Pattern;
	/**
	 * Drawable resource name of the tiling pattern; the editor passes null for a plain color
	 * stroke.
	 */
	private String Pattern_Name;
	
	public PathPoints(Path path, int color, int brush_width, boolean is_Pattern, String Pattern_Name) {
		super();
		this.path = path;
		this.color = color;
		this.brush_width = brush_width;
		this.is_Pattern = is_Pattern;
		this.Pattern_Name=Pattern_Name;
	}

	public int getBrush_width() {
		return brush_width;
	}

	public int getColor() {
		return color;
	}

	public Path getPath() {
		return path;
	}
	
	public String getPattern_Name() {
		return Pattern_Name;
	}

	public boolean isIs_Pattern() {
		return is_Pattern;
	}

	public void setBrush_width(int brush_width) {
		this.brush_width = brush_width;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void setIs_Pattern(boolean is_Pattern) {
		this.is_Pattern = is_Pattern;
	}

	public void setPath(Path path) {
		this.path = path;
	}
	
	public void setPattern_Name(String Pattern_Name) {
		this.Pattern_Name = Pattern_Name;
	}

}
