/*
 * List renderer that ignores the cell value and returns the prebuilt node component at the row
 * index, changing only its background to show selection.
 */
package qnext.external.services.chess;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import qnext.services.peernode.PeerNodeComponent;

final class PeerNodeCellRenderer extends JLabel implements ListCellRenderer {
    private PeerNodeComponent[] nodes = null;

    public PeerNodeCellRenderer(PeerNodeComponent[] nodes) {
        this.nodes = nodes;
    }

    /**
     * index must be within nodes, otherwise an ArrayIndexOutOfBoundsException is thrown.
     */
    public final Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                        boolean cellHasFocus) {
        if (isSelected) {
            nodes[index].setBackground(list.getSelectionBackground());
        } else {
            nodes[index].setBackground(list.getBackground());
        }
        return nodes[index];
    }
}
