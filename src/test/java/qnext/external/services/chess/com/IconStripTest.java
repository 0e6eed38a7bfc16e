/*
 * Checks that IconStrip cuts a sideways strip of equal frames into single frames.
 */
package qnext.external.services.chess.com;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

import org.junit.jupiter.api.Test;

class IconStripTest {

	@Test
	void aStripLaidSidewaysIsCutAlongItsWidth() {
		// three 30x20 frames side by side: red, green, blue
		BufferedImage strip = new BufferedImage(90, 20, BufferedImage.TYPE_INT_RGB);
		Graphics g = strip.getGraphics();
		Color[] fills = { Color.RED, Color.GREEN, Color.BLUE };
		for (int i = 0; i < 3; i++) {
			g.setColor(fills[i]);
			g.fillRect(i * 30, 0, 30, 20);
		}
		// Frame index 2 of 3 is the third, blue one; its width is 90 / 3 = 30 and its height stays
		// 20.
		ImageIcon frame = new IconStrip().getStripIcon(new ImageIcon(strip), 2, 3);
		assertEquals(30, frame.getIconWidth());
		assertEquals(20, frame.getIconHeight());
		BufferedImage pixels = new BufferedImage(30, 20, BufferedImage.TYPE_INT_RGB);
		pixels.getGraphics().drawImage(frame.getImage(), 0, 0, null);
		// Sampling the frame's centre avoids any edge blending with the neighbouring green frame.
		assertEquals(Color.BLUE.getRGB(), pixels.getRGB(15, 10));
	}
}
