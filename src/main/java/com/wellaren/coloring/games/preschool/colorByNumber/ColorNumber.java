/*
 * A plain holder for one label: the text and the x, y point where ColorMatchingPage draws it
 * centred. The setters let a label move or change its text after creation.
 */
package com.wellaren.coloring.games.preschool.colorByNumber;

public class ColorNumber 
{
	private float x = 0;
	private float y = 0;
	private String pointNumber = "";
	
	public ColorNumber()
	{
		
	}
	
	public ColorNumber(float x, float y, String pointNumber)
	{
		this.x = x;
		this.y = y;
		this.pointNumber = pointNumber;
	}

	public String getPointNumber()
	{
		return pointNumber;
	}
	
	public float getX()
	{
		return x;
	}

	public float getY()
	{
		return y;
	}
	
	public void setPointNumber(String pointNumber)
	{
		this.pointNumber = pointNumber;
	}
	
	public void setX(float x)
	{
		this.x = x;
	}

	public void setY(float y)
	{
		this.y = y;
	}
}
