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

	private boolean invalidateDisabled = false;
	public void setInvalidateDisable(boolean flag) {invalidateDisabled = flag;}

	/**
	 * Lays out the children here rather than in layoutContainer. It runs only when not disabled
	 * and when there are exactly 131 children.
	 */
	public void invalidateLayout(Container target)
	{
		if(invalidateDisabled) return;
		String name;
		// The parent is named "R" while its children are placed. Invalidations caused by their
		// setLocation and setSize calls then return here instead of re-entering.
		if(((name = target.getName()) != null) && (name.compareTo("R") == 0))
			return;

		Insets insets = target.getInsets();
		int numComps = target.getComponentCount();
		int i;

		Dimension targetSize = target.getSize();
		// d is the same object as targetSize, so the scale below uses the width already reduced by
		// the insets.
		Dimension d = targetSize;
		d.width -= (insets.left + insets.right);
		d.height -= (insets.top + insets.bottom);

		if(numComps != 131)
			return;

		target.setName("R");
		Component comp5;
		// Children 129 and 130 both cover the whole inner area; child 0 is never moved.
		comp5 = target.getComponent(130);
		comp5.setLocation(insets.left, insets.top);
		comp5.setSize(d.width, d.height);

		comp5 = target.getComponent(129);
		comp5.setLocation(insets.left, insets.top);
		comp5.setSize(d.width, d.height);

		// Name coordinates assume a width of 635 units; a width of 1270 pixels gives a scale of
		// 2.0.
		double scale = ((double)targetSize.width)/635;
		for(i = 0; i < 64; i++)
		{
			// Child i+1 is placed from the name of child i+65. A null name leaves both unmoved.
			Component comp6 = target.getComponent(i + 1);
			Component comp1 = target.getComponent(i + 65);
			// the square component's name carries its placement numbers
			if((name = comp1.getName()) != null) {
				// Ten integer tokens are required. Fewer throw NoSuchElementException; a
				// non-number throws NumberFormatException.
				StringTokenizer st = new StringTokenizer(name, ", \t;");
				int w, h;

				int tmp1 = Integer.valueOf(st.nextToken()).intValue();
				int tmp2 = Integer.valueOf(st.nextToken()).intValue();
				int tmp3 = Integer.valueOf(st.nextToken()).intValue();
				int tmp4 = Integer.valueOf(st.nextToken()).intValue();

				h = Integer.valueOf(st.nextToken()).intValue();

				int tmp6 = Integer.valueOf(st.nextToken()).intValue();
				int tmp7 = Integer.valueOf(st.nextToken()).intValue();
				int tmp8 = Integer.valueOf(st.nextToken()).intValue();
				int tmp9 = Integer.valueOf(st.nextToken()).intValue();
				int tmp10 = Integer.valueOf(st.nextToken()).intValue();

				if(tmp10 == 1)
					tmp1 -= tmp6/20;
				double proportion = ((double)tmp9)/((double)tmp8);

				w = (int)(tmp7*scale);
				h = (int)(h*scale);

				comp1.setLocation((int)(tmp2*scale),(int)(tmp4*scale));
				comp1.setSize(w,h);

				int t_w = w;
				int t_h = h;
				int cX = (int)(tmp1*scale);
				int cY = (int)(tmp3*scale);

				// A tmp8 of zero leaves the proportion unused. Example: w 80, tmp9 3 and tmp8 4
				// give t_w 60.
				if(tmp8 > 0) t_w = (int)(t_w * proportion);

				// The bottom of comp6 sits at cY plus t_h, with height t_w.
				comp6.setLocation(cX, cY + (t_h - t_w));
				comp6.setSize(w,t_w);
			}
		}
		target.setName(null);
	}
}
