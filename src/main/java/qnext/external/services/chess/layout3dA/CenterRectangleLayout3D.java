/*
 * Centers the container's only child in its inner area at a fixed width-to-height ratio, as large
 * as fits, and names that child "M". All the work happens in invalidateLayout, which guards
 * against re-entry by naming the container "R" while it moves the child.
 */
package qnext.external.services.chess.layout3dA;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;

public class CenterRectangleLayout3D implements LayoutManager2, Serializable {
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

	private boolean invalidateDisabled = false;
	public void setInvalidateDisable(boolean flag) {invalidateDisabled = flag;}

	public void invalidateLayout(Container target)
	{
		if(invalidateDisabled) return;
		String name;
		if(((name = target.getName()) != null) && (name.compareTo("R") == 0))
			return;

		int x, y;
		x = y = 0;

		Insets insets = target.getInsets();
		int numComps = target.getComponentCount();

		// With zero children or more than one, nothing is moved.
		if(numComps != 1)
			return;

		target.setName("R");

		Dimension targetSize = target.getSize();
		Dimension d = targetSize;
		d.width -= (insets.left + insets.right);
		d.height -= (insets.top + insets.bottom);

		double ratio = 1.4597701149425288;
		int w, h;
		// A container narrower than the ratio fits the width and centers vertically: inner 100x100
		// gives w 100, h 68, y 16. Otherwise the height fits: inner 200x100 gives h 100, w 145, x
		// 27.
		if(ratio > ((double)d.width)/d.height)
		{
			w = d.width;
			h = (int)(d.width/ratio);
			y = (d.height - h) / 2;
		}
		else
		{
			h = d.height;
			w = (int)(d.height*ratio);
			x = (d.width - w) / 2;
		}

		Component comp;
		comp = target.getComponent(0);
		comp.setLocation(x + insets.left, y + insets.top);
		comp.setSize(w, h);
		target.setName(null);
		comp.setName("M");
	}
}
