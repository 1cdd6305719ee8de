package FENROLIN;

/**
 * Largest table the table preview keeps: cells beyond these columns and rows are left out.
 */
public final class TableLimits {
    public static final int MAX_COLUMNS = 30;

    public static final int MAX_ROWS = 100;

    private TableLimits() {
    }
}
