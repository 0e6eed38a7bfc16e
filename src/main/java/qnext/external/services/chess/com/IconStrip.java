package qnext.external.services.chess.com;

import com.qnext.skin.SkinUtility;

import java.awt.Toolkit;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class IconStrip {
    /**
     * @param im             original imageIcon
     * @param iStripPosition position of the image in the strip
     * @param iStripCount    amount of images in strip image top to bottom
     * @return new cropped image
     */
    public ImageIcon getStripIcon(Icon im, int iStripPosition, int iStripCount) {
        int iconWidth = 0;
        int iconHeight = 0;
        int x, y, width, height;

        ImageProducer imageProducer;
        ImageFilter imageFilter;

        // A landscape strip is cut along its width, a portrait strip along its height
        iconWidth = im.getIconWidth();
        iconHeight = im.getIconHeight();
        if (iconWidth > iconHeight) {
            y = 0;
            x = iStripPosition * (width = iconWidth / iStripCount);
            height = iconHeight;
        } else {
            x = 0;
            // For example, a 100x800 strip with count 8 and position 3 crops y=300 to a 100x100
            // image.
            y = iStripPosition * (height = iconHeight / iStripCount);
            width = iconWidth;
        }
        imageFilter = new CropImageFilter(x, y, width, height);
        // im must be an ImageIcon, otherwise the cast throws.
        imageProducer = ((ImageIcon) im).getImage().getSource();
        imageProducer = (new FilteredImageSource(imageProducer, imageFilter));

        return SkinUtility.createImageIcon(Toolkit.getDefaultToolkit().createImage(imageProducer));
    }
}
