package tabledata;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One table that the table service found: its size and its cells.
 */
public class TableItem {
    private final int rows;

    private final int cols;

    private final List<Cell> cells = new ArrayList<>();

    public TableItem(int rows, int cols) {
        this.rows = rows;
        this.cols = cols;
    }

    public int getRows() {
        return rows;
    }

    public int getCols() {
        return cols;
    }

    public List<Cell> getCells() {
        return Collections.unmodifiableList(cells);
    }

    void addCell(Cell cell) {
        cells.add(cell);
    }

    /**
     * A cell: its top-left grid position, how many rows and columns it spans, and its text.
     */
    public static class Cell {
        public final int row;

        public final int col;

        public final int rowSpan;

        public final int colSpan;

        public final String text;

        public Cell(int row, int col, int rowSpan, int colSpan, String text) {
            this.row = row;
            this.col = col;
            this.rowSpan = Math.max(1, rowSpan);
            this.colSpan = Math.max(1, colSpan);
            this.text = text == null ? "" : text;
        }
    }
}
