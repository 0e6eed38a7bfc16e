package qnext.external.services.chess.layout2dA;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;

/**
 * LayoutManager2 implementation to manage the 8x8 matrix of squares.
 * Every square has a regular component and a mark layer above that.
 * 
 * The 2*64 square components follow a first component which tells by its
 * name which side is at the bottom.
 *  
 */

public class Board8x8Layout2D implements LayoutManager2, Serializable {

	/**
	 * When true, invalidateLayout leaves every square where it is.
	 */
	private boolean invalidateDisabled = false;
  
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
   * Set the invalidateDisabled flag
   */
  public void setInvalidateDisable(boolean disable) {
    invalidateDisabled = disable;
  }

	/**
	 * Set the component arrangement by calling setSize() and setLocation() for
	 * every square component
	 */
	public void invalidateLayout(Container c) {
	  
	  // The layout is done here on every invalidation, not in layoutContainer, so this flag is the
	  // only way to suspend it.
	  if ( invalidateDisabled ) return;
	  
    if ( c.getName() != null )
    {
      if ( c.getName().compareTo("R") == 0 )
        return;
    }
    
	  Insets insets = c.getInsets();
		int ncomponents = c.getComponentCount();

		Component comp = null;
		Dimension size = c.getSize();

		// Needs exactly 1 + 64 + 64 components. While the board is still being filled, the call
		// does nothing.
		if (ncomponents != 129)
			return;

		size.width -= (insets.left + insets.right);
		size.height -= (insets.top + insets.bottom);

		// Calculate componentsWidth and -Height
		int componentWidth = size.width / 8;
		// Only the width counts. For example, 400 pixels of inner width gives 50 x 50 squares
		// whatever the height.
		int componentHeight = componentWidth; // make it square

		//
		// Mark the container as busy so that a nested invalidation returns early
		//
		c.setName("R");

		int r, col, x, y;
		String boardName;
		boolean regularIsWhite;
		
		//
		// Per convention the regular component always have first component index and 
		// the markComponent always have component index to the regular +64 components away
		//
		comp = c.getComponent(0);
		boardName = comp.getName();
		
		// Any other name puts row 0 at the top.
		if(boardName.compareTo("w") == 0) { 
		  regularIsWhite = true;
		}
		else {
		  regularIsWhite = false;
		}
	  
		// Loop through all squares
		for (int i = 0; i < 64; i++) {
			
			Component regularComponent = c.getComponent(i+1);                  // first 1+i components
			Component markComponent = c.getComponent(64+1+i);                  // second 65+i component
	
			// Calculate row and column of the square
			r = i / 8;
			// Together with the adjustment below, this gives i % 8. For example, i=7 gives 8%8=0,
			// which becomes 7, and i=8 gives 1, which becomes 0.
			col = (i + 1) % 8;
			
			if (col == 0)
				col = 7;
			else
				col--;
			
			x = (col * componentWidth);  
			
      // With white at the bottom, row 0 (squares 0-7) is placed at y = 7 * componentHeight.
      if ( regularIsWhite ) 
        y = ((7 - r) * componentHeight);
      else
        y = (r * componentHeight);

      x += insets.left; 
      y += insets.top;    

			regularComponent.setLocation(x, y);
			regularComponent.setSize(componentWidth, componentHeight);
			
			markComponent.setLocation(x, y);
			markComponent.setSize(componentWidth, componentHeight);
		}
		// Cleared so that later invalidations lay out again.
		c.setName(null);
	}

  public final String toString() {
    return null;
  }
}
