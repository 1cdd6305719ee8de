package FENROLIN;

import android.text.TextUtils;

import tabledata.TableItem;
import tabledata.TableResponseUtils;

/**
 * Builds the HTML page that shows the extracted tables (one HTML table each, merged cells as
 * rowspan / colspan), in dark colours for night mode. The office app and the notes app take the
 * same page.
 */
public final class TableHtmlBuilder {
    private TableHtmlBuilder() {
    }

    /**
     * @param tables extracted tables
     * @param tableName name of the page, and id prefix of its tables
     * @param nightMode true for light text on black
     * @return the HTML page
     */
    public static String build(TableResponseUtils tables, String tableName, boolean nightMode) {
        String text = nightMode ? "#FFFFFF" : "#000000";
        String background = nightMode ? "#000000" : "#FFFFFF";
        String border = nightMode ? "#666666" : "#999999";
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                .append("<meta name=\"viewport\" content=\"width=device-width\">")
                .append("<title>").append(TextUtils.htmlEncode(tableName)).append("</title>")
                .append("<style>body{background:").append(background).append(";color:").append(text)
                .append(";}table{border-collapse:collapse;margin-bottom:16px;}td{border:1px solid ")
                .append(border).append(";padding:4px 8px;}</style></head><body>");
        for (int i = 0; tables != null && i < tables.size(); i++) {
            appendTable(html, tables.get(i), tableName + "_" + i);
        }
        return html.append("</body></html>").toString();
    }

    private static void appendTable(StringBuilder html, TableItem item, String id) {
        int rows = Math.min(item.getRows(), TableLimits.MAX_ROWS);
        int cols = Math.min(item.getCols(), TableLimits.MAX_COLUMNS);
        TableItem.Cell[][] starts = new TableItem.Cell[rows][cols];
        boolean[][] covered = new boolean[rows][cols];
        for (TableItem.Cell cell : item.getCells()) {
            if (cell.row >= 0 && cell.row < rows && cell.col >= 0 && cell.col < cols) {
                starts[cell.row][cell.col] = cell;
            }
        }
        html.append("<table id=\"").append(TextUtils.htmlEncode(id)).append("\">");
        for (int row = 0; row < rows; row++) {
            html.append("<tr>");
            for (int col = 0; col < cols; col++) {
                if (covered[row][col]) {
                    continue;
                }
                TableItem.Cell cell = starts[row][col];
                int rowSpan = cell == null ? 1 : Math.min(cell.rowSpan, rows - row);
                int colSpan = cell == null ? 1 : Math.min(cell.colSpan, cols - col);
                for (int r = row; r < row + rowSpan; r++) {
                    for (int c = col; c < col + colSpan; c++) {
                        covered[r][c] = true;
                    }
                }
                html.append("<td");
                if (rowSpan > 1) {
                    html.append(" rowspan=\"").append(rowSpan).append('"');
                }
                if (colSpan > 1) {
                    html.append(" colspan=\"").append(colSpan).append('"');
                }
                html.append('>').append(cell == null ? "" : TextUtils.htmlEncode(cell.text)).append("</td>");
            }
            html.append("</tr>");
        }
        html.append("</table>");
    }
}
