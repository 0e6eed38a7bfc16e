/*
 * Swing panel that paints its icon's image stretched to the panel's full size, blended over what
 * lies beneath at the opacity given to the constructor. setIcon swaps the image and refreshes the
 * UI, and paint draws with antialiasing and quality hints.
 */
package qnext.external.services.chess;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.geom.Rectangle2D;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

// begin ACimages
public class ACimages extends JPanel {
    private float alpha = 0.9f;
    private Color background = Color.white; // farba okna
    private Image image = null;
    private ImageIcon icon = null;

    public ACimages(ImageIcon icon, float f) {
        this.icon = icon;
        image = this.icon.getImage();
        // With background null, paint skips the fill and draws only the image, and
        // setOpaque(false) lets the parent show through.
        background = null;
        alpha = f;
        setOpaque(false);
    }

    public void setIcon(ImageIcon icon) {
        this.icon = icon;
        image = this.icon.getImage();
        this.updateUI();
    }

    public ImageIcon getIcon() {
        return this.icon;
    }

    @Override
    public void paint(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        Dimension area = getSize();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
        g2.setComposite(AlphaComposite.SrcOver);
        // alpha must lie in 0.0 to 1.0, otherwise getInstance throws IllegalArgumentException
        // while painting.
        AlphaComposite ac = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, alpha);
        Rectangle2D.Float rect = new Rectangle2D.Float(0, 0, area.width, area.height);
        if (background != null) g2.setColor(background);
        g2.setComposite(ac);
        if (background != null) g2.fill(rect);
        // The image is scaled to the panel's width by height, with no image observer.
        g2.drawImage(image, 0, 0, area.width, area.height, null);
    }

} // end ACimages
