package market;

import app.lens.tracking.MarketBean;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * Formats the answered questions of a visual Q&A session for the exit report: a JSON array with
 * each question's place (from 1) and whether its answer was interrupted.
 */
public final class MarketBeanFormatter {
    private MarketBeanFormatter() {
    }

    public static String toDialogContent(List<MarketBean> questions) {
        JsonArray array = new JsonArray();
        if (questions != null) {
            for (int i = 0; i < questions.size(); i++) {
                JsonObject item = new JsonObject();
                item.addProperty("index", i + 1);
                item.addProperty("interrupted", questions.get(i).getInterrupted());
                array.add(item);
            }
        }
        return array.toString();
    }
}
