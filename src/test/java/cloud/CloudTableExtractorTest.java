package cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.lens.tableextract.activity.TablePreviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Optional;

import tabledata.TableResponseUtils;

/** A photo of a ruled table goes to the table service and its cells reach the table preview. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CloudTableExtractorTest {
    private static final String CLOUD_PATH = "/aicloud/data-analysis/ida-cv-scheduler/cv-serving/v1/extract-sheet";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void ruledTableComesBackAsRowsAndColumns() throws Exception {
        String[][] words = {{"CAT", "DOG", "SUN"}, {"RED", "SEA", "TOP"}};
        CloudTableExtractor.init(context, CLOUD_PATH, 10000L);
        IntelligentAccessResponse response = extract(table(words, true)).orElse(null);
        assertEquals(CloudTableExtractor.ExtractResult.SUCCESS, CloudTableExtractor.parseResult(context, response));
        assertFalse(TableResponseUtils.isContentNotRecognized(response.getResponseBody()));

        Intent intent = new Intent(context, TablePreviewActivity.class);
        intent.putExtra("response_table_string", response.getResponseBody());
        TablePreviewActivity activity = Robolectric.buildActivity(TablePreviewActivity.class, intent).setup().get();
        assertEquals(1, activity.tableData.size());
        assertEquals(2, activity.tableData.get(0).getRows());
        assertEquals(3, activity.tableData.get(0).getCols());
        assertTrue(activity.htmlString, activity.htmlString.contains("DOG") && activity.htmlString.contains("SEA"));
    }

    @Test
    public void pictureWithoutGridIsNotRecognized() throws Exception {
        CloudTableExtractor.init(context, CLOUD_PATH, 10000L);
        IntelligentAccessResponse response = extract(table(new String[][] {{"CAT"}}, false)).orElse(null);
        assertEquals(CloudTableExtractor.ExtractResult.SUCCESS, CloudTableExtractor.parseResult(context, response));
        assertTrue(TableResponseUtils.isContentNotRecognized(response.getResponseBody()));
        assertEquals(CloudTableExtractor.ExtractResult.OTHER_ERROR, CloudTableExtractor.parseResult(context,
                new IntelligentAccessResponse(AccessCodeDesc.ACCESS_SUCCESS, "ok",
                        "{\"code\":7,\"message\":\"busy\"}")));
    }

    private Optional<IntelligentAccessResponse> extract(File picture) {
        return CloudTableExtractor.requestExtract(context, "", Collections.singletonList(picture));
    }

    /**
     * Draws the words in cells of 300 x 150 px, ruled when asked, and saves the picture as JPEG.
     */
    private File table(String[][] words, boolean ruled) throws IOException {
        int rows = words.length;
        int cols = words[0].length;
        Bitmap bitmap = Bitmap.createBitmap(cols * 300 + 40, rows * 150 + 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(4);
        paint.setTextSize(64);
        paint.setAntiAlias(true);
        for (int r = 0; ruled && r <= rows; r++) {
            canvas.drawLine(20, 20 + r * 150, 20 + cols * 300, 20 + r * 150, paint);
        }
        for (int c = 0; ruled && c <= cols; c++) {
            canvas.drawLine(20 + c * 300, 20, 20 + c * 300, 20 + rows * 150, paint);
        }
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                canvas.drawText(words[r][c], 20 + c * 300 + 80, 20 + r * 150 + 100, paint);
            }
        }
        File file = new File(context.getCacheDir(), "table.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }
}
