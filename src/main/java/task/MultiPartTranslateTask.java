package task;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.ArrayMap;

import com.hihonor.lens.translate.presenter.ImageTransPresenter;

import model.TranslateItem;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Translates one segment of a long screenshot on a pool thread. The result goes into the shared
 * map under the segment index, and the latch counts down when the segment is done.
 */
public class MultiPartTranslateTask implements Runnable {
    private final ImageTransPresenter presenter;

    private final List<Bitmap> segmentBitmaps;

    private final int index;

    private final Context context;

    private final String from;

    private final String to;

    private final ArrayMap<Integer, TranslateItem> resultMap;

    private final CountDownLatch countDownLatch;

    public MultiPartTranslateTask(ImageTransPresenter presenter, List<Bitmap> segmentBitmaps, int index,
        Context context, String from, String to, ArrayMap<Integer, TranslateItem> resultMap,
        CountDownLatch countDownLatch) {
        this.presenter = presenter;
        this.segmentBitmaps = segmentBitmaps;
        this.index = index;
        this.context = context;
        this.from = from;
        this.to = to;
        this.resultMap = resultMap;
        this.countDownLatch = countDownLatch;
    }

    @Override
    public void run() {
        ImageTransPresenter.translateSegment(presenter, segmentBitmaps, index, context, from, to, resultMap,
            countDownLatch);
    }
}
