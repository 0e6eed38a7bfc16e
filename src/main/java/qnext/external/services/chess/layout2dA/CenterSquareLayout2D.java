/*
 * Lays out a container that holds exactly one component as the largest square fitting inside the
 * insets, centered along the longer side. The work happens in invalidateLayout rather than in
 * layoutContainer, which is empty, and setInvalidateDisable can switch it off. While the child is
 * moved and sized, the container is named "R", so a nested invalidateLayout call returns at once.
 */
package qnext.external.services.chess.layout2dA;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.io.Serializable;

/**
 * Places a single component as the largest square centered in the container.
 *
 */

public class CenterSquareLayout2D implements LayoutManager2, Serializable {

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
   * every component
   */
  public void invalidateLayout(Container c) {

    // Checked first, so a disabled layout leaves the component exactly where it is.
    if (invalidateDisabled)
      return;

    if (c.getName() != null) {
      if (c.getName().compareTo("R") == 0) {
        return;
      }
    }
    int newWidth, insertX = 0, insertY = 0;

    Insets insets = c.getInsets();
    int ncomponents = c.getComponentCount();

    Component comp = null;
    Dimension size = c.getSize();

    size.width -= (insets.left + insets.right);
    size.height -= (insets.top + insets.bottom);

    // Any count other than one, including an empty container, skips layout before the container is
    // renamed.
    if (ncomponents != 1)
      return;

    c.setName("R");
    comp = c.getComponent(0);

    //
    // Insert the square in the center area
    //
    if (size.width > size.height) {
      // Example: a 300 by 200 area inside the insets gives a side of 200 and insertX (300 - 200) /
      // 2 = 50, so the square starts 50 pixels right of the left inset.
      newWidth = size.height;
      insertX = (size.width - newWidth) / 2;
    }
    else {
      // Equal width and height also take this branch and give insertY 0; integer division drops an
      // odd leftover pixel from the offset.
      newWidth = size.width;
      insertY = (size.height - newWidth) / 2;
    }
    comp.setLocation(insertX + insets.left, insertY + insets.top);
    comp.setSize(newWidth, newWidth);
    
    // Resets the container name to null, not to any name it had before.
    c.setName(null);
    
    // The child carries the name "M" after each layout that reaches this point.
    comp.setName("M");  // mark name of the processed component
  }

  public final String toString() {
    return null;
  }
}
