/*
 * Flood-fills an int ARGB pixel array using a queue of horizontal runs. fillScanline paints one
 * row segment and queues it. floodFill then checks the rows above and below each queued run for
 * unvisited pixels that match the target color. The pixels come from a caller's array, which is
 * changed in place, or from a bitmap through copyImage or useImage. floodFill changes only pixels,
 * never image, so the result lives in the array.
 */
package com.wellaren.coloring.games.preschool.colorByNumber;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import java.util.LinkedList;
import java.util.Queue;

public class ColorFiller {
	protected Bitmap image;
	int[] pixels;
	/**
	 * Values are per channel, in red, green, blue order; a pixel matches when every channel lies
	 * within target ± tolerance. The default tolerance of 0 means an exact match, and tolerance 10
	 * with target red 100 accepts red 90 to 110.
	 */
	protected int[] targetColor, tolerance;
	protected int fillColor, width, height;
	protected Queue<FloodFillRange> rangeQueue;

	protected boolean[] visited;

	/**
	 * Keeps argb itself rather than a copy, so fills show up in the caller's array. floodFill
	 * later replaces the target set here with the start pixel's color.
	 */
	public ColorFiller(final int colorToFill, final int newColor, final int[] argb, final int width, final int height) {
		image = null;
		tolerance = new int[]{0,0,0};

		this.width = 0;
		this.height = 0;
		fillColor = 0;
		targetColor = new int[]{0,0,0};
		this.width = width;
		this.height = height;
		pixels = argb;
		setFillColor(newColor);
		setTargetColor(colorToFill);

	}

	public ColorFiller(Bitmap source) {
		image = null;
		tolerance = new int[]{0,0,0};
		width = 0;
		height = 0;
		fillColor = 0;
		targetColor = new int[]{0,0,0};
		copyImage(source);
	}

	protected boolean isWithinTolerance(final int pixelIndex) {
		if (pixelIndex >= pixels.length) {
			return false;
		}

		int red = (pixels[pixelIndex] >>> 16) & 0xFF;
		int green = (pixels[pixelIndex] >>> 8) & 0xFF;
		int blue = pixels[pixelIndex] & 0xFF;

		return red >= targetColor[0]-tolerance[0] && red <= targetColor[0]+tolerance[0] &&
			   green >= targetColor[1]-tolerance[1] && green <= targetColor[1]+tolerance[1] &&
			   blue >= targetColor[2]-tolerance[2] && blue <= targetColor[2]+tolerance[2];
	}

	/**
	 * Paints left from x, then right from x, stopping at the row edge, a visited pixel or a
	 * non-matching one, and queues the inclusive span. Example: width 10, matching x 2 to 5, start
	 * 4. The left loop paints 4, 3, 2 and stops at x=1, so leftX=2; the right loop paints 4, 5 and
	 * stops at 6, so rightX=5.
	 */
	protected void fillScanline(int x, int y) {
		int startX = x;



		int pixelIndex = y*width+x;	// starting point

		do {
			pixels[pixelIndex] = fillColor;
			visited[pixelIndex] = true;
			--x;
			--pixelIndex;
		} while(x>=0 && !visited[pixelIndex] && isWithinTolerance(pixelIndex));

		pixelIndex = y*width+startX;

		int leftX = x+1;
		x = startX;

		do {
			pixels[pixelIndex] = fillColor;
			visited[pixelIndex] = true;
			++x;
			++pixelIndex;
		} while(x<width && !visited[pixelIndex] && isWithinTolerance(pixelIndex));

		int rightX = x-1;

		rangeQueue.offer(new FloodFillRange(leftX, rightX, y));
	}

	protected void initFill()
	{

		// Allocated for every fill, so each floodFill call starts with nothing visited.
		visited = new boolean[pixels.length];
		rangeQueue = new LinkedList<FloodFillRange>();
	}

	// Public Methods
	public void copyImage(Bitmap source) {

		width = source.getWidth();
		height = source.getHeight();
		// Drawing into RGB_565 drops alpha and reduces channel precision, so pixels hold the
		// converted colors.
		image = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(image);
		canvas.drawBitmap(source, 0, 0, null);
		pixels = new int[width*height];
		image.getPixels(pixels, 0, width, 0, 0, width, height);
	}

	public void floodFill(int startX, int startY) {
		System.err.println("boook:: floodFill");
		this.initFill();
		int startPixel = width*startY+startX;
		targetColor[0] = (pixels[startPixel] >> 16) & 0xFF;
		targetColor[1] = (pixels[startPixel] >> 8) & 0xFF;
		targetColor[2] = pixels[startPixel] & 0xFF;

		this.fillScanline(startX, startY);

		while(rangeQueue.size()>0)
		{

			FloodFillRange range = rangeQueue.remove();

			// pixelIndex walks the row below and pixelIndexAbove the row above, both in step with x.
			int pixelIndex = width*(range.y+1)+range.startX;
			int pixelIndexAbove = width*(range.y-1)+range.startX;
			for(int x=range.startX; x<=range.endX; ++x)
			{
				if (pixelIndexAbove < visited.length) {
					// On row 0 pixelIndexAbove is negative; range.y>0 is tested before visited, so
					// that index is never read.
					if((range.y>0) && (!visited[pixelIndexAbove]) && (this.isWithinTolerance(pixelIndexAbove))) {
						this.fillScanline(x, range.y-1);
					}
					++pixelIndexAbove;
				}

				if (pixelIndex<visited.length) {
					if ((range.y < height - 1) && (!visited[pixelIndex]) && (this.isWithinTolerance(pixelIndex))) {
						this.fillScanline(x, range.y + 1);
					}
					++pixelIndex;
				}
			}
		}
	}

	public int getFillColor() {
		return fillColor;
	}

	public Bitmap getImage() {
		return image;
	}

	public int[] getTolerance() {
		return tolerance;
	}


	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	public void setTargetColor(int targetColor) {
		this.targetColor[0] = Color.red(targetColor) ;
		this.targetColor[1] = Color.green(targetColor);
		this.targetColor[2] = Color.blue(targetColor) ;

	}

	public void setTolerance(int tolerance) {
		System.err.println("boook:: setTolerance");
		this.tolerance = new int[] {tolerance, tolerance, tolerance };
	}

	public void setTolerance(int[] tolerance) {
		this.tolerance = tolerance;
	}

	public void useImage(Bitmap img)
	{
		width = img.getWidth();
		height = img.getHeight();

		image = img;
		pixels = new int[width*height];
		image.getPixels(pixels, 0, width, 0, 0, width, height);
	}

	// Inner Class
	protected class FloodFillRange
	{
		public int startX, endX, y;

		public FloodFillRange(int startX, int endX, int y)
		{
			this.startX = startX;
			this.endX = endX;
			this.y = y;
		}
	}
}
