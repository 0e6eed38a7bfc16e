// Plain stand-in for the host messenger client (whose code can't be had), written for this plug-in.
package com.qnext.skin;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.image.BufferedImage;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.swing.ImageIcon;

/**
 * The skin: the string table (filled by SkinRegistry.loadLanguage), the constants of
 * /skin/constants.properties, templates, borders, images, menus and views.
 */
public class Skin {
    public final SkinMenu skinMenu = new SkinMenu(this);
    public final SkinUtility utility = new SkinUtility(this);
    final Properties strings = new Properties();
    private final Properties constants = loadProperties("/skin/constants.properties");

    /** The entry key of the string table, null when there is none. */
    public String findStringTableEntry(String key) {
        return strings.getProperty(key);
    }

    public String findConstant(String key) {
        return constants.getProperty(key);
    }

    public ComponentTemplate findTemplate(String name) {
        return new ComponentTemplate();
    }

    /** Every border of this stand-in is a plain one, 4 pixels wide. */
    public FrameBorder findBorder(String name) {
        return new FrameBorder(new Insets(4, 4, 4, 4));
    }

    /**
     * The skin has no pictures here: a blank light-grey image. Piece and square strips
     * ("Image.Chess.2D.*", "Image.Chess.3D.*", "Image.Chess.Squares.*") are 40x160 so that 4 or 8
     * frames cut evenly, the history strips ("Image.Chess.History.*") 16x112 for 7 frames, the 3D
     * boards 320x240, anything else 16x16.
     */
    public static ImageIcon findImage(String name) {
        int width = 16;
        int height = 16;
        if (name.startsWith("Image.Chess.Board.")) {
            width = 320;
            height = 240;
        } else if (name.startsWith("Image.Chess.2D.") || name.startsWith("Image.Chess.3D.")
                || name.startsWith("Image.Chess.Squares.")) {
            width = 40;
            height = 160;
        } else if (name.startsWith("Image.Chess.History.")) {
            height = 112;
        }
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics g = image.getGraphics();
        g.setColor(Color.LIGHT_GRAY);
        g.fillRect(0, 0, width, height);
        // The four frames of a 2D/3D strip get plain fills apart, so squares and pieces can be told
        // apart on the blank board: squares dark/light, pieces white/black, the last two selected.
        Color[] fills = name.startsWith("Image.Chess.Squares.")
                ? new Color[] { Color.GRAY, Color.LIGHT_GRAY, Color.ORANGE, Color.YELLOW }
                : new Color[] { Color.WHITE, Color.BLACK, Color.YELLOW, Color.ORANGE };
        for (int i = 0; height == 160 && i < 4; i++) {
            g.setColor(fills[i]);
            g.fillRect(0, i * 40, width, 40);
        }
        g.dispose();
        return new ImageIcon(image);
    }

    static Properties loadProperties(String resource) {
        Properties properties = new Properties();
        try (InputStream in = Skin.class.getResourceAsStream(resource);
                Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            properties.load(reader);
        } catch (Exception e) {
            throw new IllegalStateException(resource + " can't be read", e);
        }
        return properties;
    }
}
