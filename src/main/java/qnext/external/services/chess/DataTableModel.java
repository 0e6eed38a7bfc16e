/*
 * Serves a caller-supplied 2D array as a read-only table with five blank column headers; the row
 * count follows the array length.
 */
package qnext.external.services.chess;

import javax.swing.table.AbstractTableModel;

/**
 *		Model for a Table
 */

final class DataTableModel extends AbstractTableModel
{
	private String[] columnNames = {"","","","",""};
	private Object[][] data = { {"1", "1", "1", "1", "1"} };	//	dummy data

	public DataTableModel (Object[][] data)
	{
		this.data = data;
	}

	public final void setData (Object[][] data)
	{
		this.data = data;
	}

	public final int getColumnCount ()
	{
		return columnNames.length;
	}

	public final int getRowCount()
	{
		return data.length;
	}

	public final String getColumnName(int col)
	{
		return columnNames[col];
	}

	public final Object getValueAt(int row, int col)
	{
		return data[row][col];
	}

	public final Class getColumnClass(int c)
	{
		// The column class is taken from the first row's value, so this throws if the data has no
		// rows or that cell is null.
		return getValueAt(0, c).getClass();
	}

	//	direct editing is not allowed.

	public final boolean isCellEditable(int row, int col)
	{
		return false;
	}
}
