package tabledata;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The tables of a table service answer, read from its JSON body:
 * {"code":0,"message":"...","data":{"tables":[{"rows":R,"cols":C,"cells":[{"row":r,"col":c,
 * "rowSpan":1,"colSpan":1,"text":"..."}]}]}}.
 */
public class TableResponseUtils {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "TableResponseUtils");

    private final List<TableItem> tables = new ArrayList<>();

    private TableResponseUtils() {
    }

    /**
     * Reads the tables of an answer; a body that is no such JSON gives no tables.
     *
     * @param responseBody answer body
     * @return the tables
     */
    public static TableResponseUtils parse(String responseBody) {
        TableResponseUtils result = new TableResponseUtils();
        JSONArray tableArray = tablesOf(responseBody);
        for (int i = 0; i < tableArray.length(); i++) {
            JSONObject table = tableArray.optJSONObject(i);
            if (table == null) {
                continue;
            }
            TableItem item = new TableItem(table.optInt("rows"), table.optInt("cols"));
            JSONArray cells = table.optJSONArray("cells");
            for (int j = 0; cells != null && j < cells.length(); j++) {
                JSONObject cell = cells.optJSONObject(j);
                if (cell != null) {
                    item.addCell(new TableItem.Cell(cell.optInt("row"), cell.optInt("col"),
                            cell.optInt("rowSpan", 1), cell.optInt("colSpan", 1), cell.optString("text")));
                }
            }
            result.tables.add(item);
        }
        return result;
    }

    /**
     * @param responseBody answer body
     * @return true when the answer holds no table with at least one cell of text
     */
    public static boolean isContentNotRecognized(String responseBody) {
        for (TableItem item : parse(responseBody).tables) {
            for (TableItem.Cell cell : item.getCells()) {
                if (!cell.text.trim().isEmpty()) {
                    return false;
                }
            }
        }
        return true;
    }

    private static JSONArray tablesOf(String responseBody) {
        if (responseBody == null) {
            return new JSONArray();
        }
        try {
            JSONObject data = new JSONObject(responseBody).optJSONObject("data");
            JSONArray tables = data == null ? null : data.optJSONArray("tables");
            return tables == null ? new JSONArray() : tables;
        } catch (JSONException e) {
            Logger2.error(TAG, "table answer is no JSON");
            return new JSONArray();
        }
    }

    public int size() {
        return tables.size();
    }

    public TableItem get(int index) {
        return tables.get(index);
    }
}
