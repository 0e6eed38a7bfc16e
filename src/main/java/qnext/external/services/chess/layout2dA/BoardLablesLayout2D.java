package qnext.external.services.chess.layout2dA;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;

/**
 * LayoutManager2 implementation to manage the 16 row and column labels
 * and the board area beside them.
 * 
 * The components are added in a fixed order
 *
 */


public class BoardLablesLayout2D implements LayoutManager2, Serializable {

	private boolean invalidateDisabled = false;

	private Insets borderInsets = null;  

	public void setBorderInsets(Insets insets) {
	  borderInsets = insets;
	}
	
	public void addLayoutComponent(String arg0, Component arg1) {
	}

	public void removeLayoutComponent(Component arg0) {
	}

	public Dimension preferredLayoutSize(Container arg0) {
		return null;
	}

	public Dimension minimumLayoutSize(Container arg0) {
		return null;
	}

	public void layoutContainer(Container arg0) {
	}

	public void addLayoutComponent(Component arg0, Object arg1) {
	}

	public Dimension maximumLayoutSize(Container arg0) {
		return null;
	}

	public float getLayoutAlignmentX(Container arg0) {
		return 0f;
	}

	public float getLayoutAlignmentY(Container arg0) {
		return 0f;
	}

	/**
	 * Set component arrangement by calling setSize() and setLocation() for
	 * every component
	 */
	public void invalidateLayout(Container c) {
    if ( c.getName() != null )
    {
      if ( c.getName().compareTo("R") == 0 )
        return;
    }
    
		Insets insets = c.getInsets();
		int ncomponents = c.getComponentCount();

		Component comp = null;
		Dimension size = c.getSize();
		
		//
		// Cancel execution if content is not ready (array of components)
		//
		if (ncomponents != 17 || null == borderInsets)
			return;

		size.width -= (insets.left + insets.right);
		size.height -= (insets.top + insets.bottom);

		//
		// Subtract the skins border and compute the square size
		//
		int borderOverHead = borderInsets.left + borderInsets.right;
		int borderVerticalHead = borderInsets.top + borderInsets.bottom;
		
		// 15 is the strip taken by the row labels on the left. For example, width 455 with borders
		// 10+10 gives (455-15-20)/8 = 52.
		int cell = (size.width - 15 - borderOverHead) / 8;
		
    int boardWidth = cell*8;
    int skinsRBLetter = 15;
    
		//
		// Mark the container as busy so that a nested invalidation returns early
		//
		c.setName("R");

		comp = c.getComponent(0);
		// Component 0 is also a row label, and its name tells which side is at the bottom.
		boolean regularIsWhite = comp.getName().compareTo("w") == 0;

		int startX = insets.left + skinsRBLetter;
		int startY = insets.top + skinsRBLetter;

		// Row labels
		for (int i = 0; i < 8; i++) {
		  Component label;
		  // Components 0-7 are the row labels. With white at the bottom, label 7 takes the top
		  // slot.
		  if ( regularIsWhite )
		    label = c.getComponent(7 - i);
		  else
		    label = c.getComponent(i);

		  // Each label is centred on its row of squares, inside the board's border.
		  int py = startY + borderInsets.top + cell * i + (cell - 15) / 2;
		  label.setLocation(insets.left + 4, py);
		  label.setSize(10, 15);
		}

		// Column labels
		for (int i = 0; i < 8; i++) {
		  Component label;
		  // Components 8-15 are the column labels, placed in reverse order when white is not at
		  // the bottom.
		  if ( regularIsWhite )
		    label = c.getComponent(i + 8);
		  else
		    label = c.getComponent(15 - i);

		  label.setLocation(startX + borderInsets.left + cell * i + (cell - 10) / 2, insets.top);
		  label.setSize(10, 15);
		}

		// Board area
		comp = c.getComponent(16);
		comp.setLocation(startX, startY);
		// The board gets 8 cells plus the skin border on each axis, so its inner area is exactly 8
		// cells square.
		comp.setSize(boardWidth + borderOverHead, boardWidth + borderVerticalHead);

		c.setName(null);
	}
	
	public final String toString() {
		return null;
	}
	
}
