package com.hihonor.mcs.intelligence.visionkit.data.text;

import android.graphics.Point;
import android.graphics.Rect;

import com.hihonor.aipluginengine.vision.visionkit.text.Text;
import com.hihonor.aipluginengine.vision.visionkit.text.TextBlock;
import com.hihonor.aipluginengine.vision.visionkit.text.TextLine;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the vision kit's parser of the cloud's OCR strings (on-device vision engine SDK,
 * not served by any registry). Each string is one text line: either plain text, or a JSON object
 * with "text" and optional "left", "top", "width", "height" in the uploaded image's pixels, which
 * the parser scales back to the original image. All lines go into one block.
 */
public class OcrParser {
    private final float scale;

    public OcrParser(float scale) {
        this.scale = scale;
    }

    /**
     * Builds the text from the lines.
     *
     * @param lines OCR strings
     * @return the text
     */
    public Text parseOcrResult(String[] lines) {
        Text text = new Text();
        TextBlock block = new TextBlock();
        List<TextLine> textLines = new ArrayList<>();
        StringBuilder all = new StringBuilder();
        for (String raw : lines) {
            if (raw == null || raw.isEmpty()) {
                continue;
            }
            TextLine line = new TextLine();
            String value = raw;
            try {
                JSONObject json = new JSONObject(raw);
                value = json.optString("text", "");
                if (json.has("width") && json.has("height")) {
                    int left = Math.round(json.optInt("left") * scale);
                    int top = Math.round(json.optInt("top") * scale);
                    Rect rect = new Rect(left, top, left + Math.round(json.optInt("width") * scale),
                        top + Math.round(json.optInt("height") * scale));
                    line.setLineRect(rect);
                    Point[] corners = {new Point(rect.left, rect.top), new Point(rect.right, rect.top),
                        new Point(rect.right, rect.bottom), new Point(rect.left, rect.bottom)};
                    line.setCornerPoints(corners);
                    block.addTextLine2Paragraph(line, corners);
                }
            } catch (JSONException e) {
                value = raw;
            }
            line.setValue(value);
            line.setLineId(textLines.size());
            textLines.add(line);
            all.append(all.length() == 0 ? "" : "\n").append(value);
        }
        block.setTextLines(textLines);
        block.setValue(all.toString());
        List<TextBlock> blocks = new ArrayList<>();
        blocks.add(block);
        text.setBlocks(blocks);
        text.setValue(all.toString());
        return text;
    }
}
