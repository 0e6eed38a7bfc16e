/*
 * Positions a 131-child board container from numbers encoded in child names, with all the work
 * done in invalidateLayout while the other layout callbacks do nothing or return null or zero.
 * Children 129 and 130 fill the inner area. For each of 64 squares, child i+65's name yields ten
 * numbers that place it and child i+1, scaled by width over 635. During the pass the container is
 * named "R" so nested invalidation returns at once.
 */
package qnext.external.services.chess.layout3dA;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;
import java.util.StringTokenizer;

public class Board8x8Layout3D implements LayoutManager2, Serializable {
	public final String toString() { return null; }
	public void addLayoutComponent(String name, Component comp) {}
	public void removeLayoutComponent(Component comp) {}
	public Dimension preferredLayoutSize(Container parent) {return null;}
	public Dimension minimumLayoutSize(Container parent) {return null;}
	public void layoutContainer(Container parent) {}
	public void addLayoutComponent(Component comp, Object constraints) {}
	public Dimension maximumLayoutSize(Container target) {return null;}
	public float getLayoutAlignmentX(Container target) {return 0.0f;}
	public float getLayoutAlignmentY(Container target) {return 0.0f;}

	/**
	 * When true, invalidateLayout returns before it reads the container at all.
	 */
	private boolean invalidateDisabled = false;
	public void setInvalidateDisable(boolean flag) {invalidateDisabled = flag;}

	public void invalidateLayout(Container target)
	{
		if(invalidateDisabled) return;
		String name;
		// The "R" name is set for the duration of the pass, so calls triggered by moving children
		// below return here instead of recursing.
		if(((name = target.getName()) != null) && (name.compareTo("R") == 0))
			return;

		Insets insets = target.getInsets();
		int numComps = target.getComponentCount();
		int i;

		Dimension targetSize = target.getSize();
		// d and targetSize are one object, so the scale below uses the width already reduced by
		// the insets.
		Dimension d = targetSize;
		d.width -= (insets.left + insets.right);
		d.height -= (insets.top + insets.bottom);

		// Any other child count leaves every child where it is, and child 0 is never moved.
		if(numComps != 131)
			return;

		target.setName("R");
		Component boardComponent;
		boardComponent = target.getComponent(130);
		boardComponent.setLocation(insets.left, insets.top);
		boardComponent.setSize(d.width, d.height);

		boardComponent = target.getComponent(129);
		boardComponent.setLocation(insets.left, insets.top);
		boardComponent.setSize(d.width, d.height);

		double scale = ((double)targetSize.width)/635;
		for(i = 0; i < 64; i++)
		{
			Component regularComponent = target.getComponent(i + 1);
			Component markComponent = target.getComponent(i + 65);
			// the square component's name carries its placement numbers
			if((name = markComponent.getName()) != null) {
				// Ten tokens are read in order; a name with fewer throws NoSuchElementException,
				// and a non-numeric token throws NumberFormatException.
				StringTokenizer st = new StringTokenizer(name, ", \t;");
				int w, h;

				int pieceX = Integer.valueOf(st.nextToken()).intValue();
				int squareX = Integer.valueOf(st.nextToken()).intValue();
				int pieceY = Integer.valueOf(st.nextToken()).intValue();
				int squareY = Integer.valueOf(st.nextToken()).intValue();

				h = Integer.valueOf(st.nextToken()).intValue();

				int knightShiftWidth = Integer.valueOf(st.nextToken()).intValue();
				int squareWidth = Integer.valueOf(st.nextToken()).intValue();
				int iconWidth = Integer.valueOf(st.nextToken()).intValue();
				int iconHeight = Integer.valueOf(st.nextToken()).intValue();
				int knight = Integer.valueOf(st.nextToken()).intValue();

				// A knight flag of 1 moves the piece left by knightShiftWidth/20 using integer
				// division, so 45 shifts it by 2.
				if(knight == 1)
					pieceX -= knightShiftWidth/20;
				double proportion = ((double)iconHeight)/iconWidth;

				// With an inner width of 1270 the scale is 2, so squareWidth 40 gives w 80 and
				// squareX 100 places the mark at x 200.
				w = (int)(squareWidth*scale);
				h = (int)(h*scale);

				markComponent.setLocation((int)(squareX*scale),(int)(squareY*scale));
				markComponent.setSize(w,h);

				int pieceHeight = w;
				int cX = (int)(pieceX*scale);
				int cY = (int)(pieceY*scale);

				// An iconWidth of zero leaves the proportion unused. Example: w 80, iconHeight 3 and
				// iconWidth 4 give pieceHeight 60.
				if(iconWidth > 0) pieceHeight = (int)(pieceHeight * proportion);

				// The bottom of regularComponent sits at cY plus h, with height pieceHeight.
				regularComponent.setLocation(cX, cY + (h - pieceHeight));
				regularComponent.setSize(w,pieceHeight);
			}
		}
		target.setName(null);
	}
}
