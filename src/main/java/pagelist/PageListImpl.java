package pagelist;

import LensLogger.LogTagBuilder;
import logging.Logger2;
import modepage.ModePageRegistry;

import android.content.Context;

import com.hihonor.lens.home.HomePage;
import com.hihonor.lens.home.ModePageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Creates one ModePageInfo per mode page class registered for HomePage. The mode key of each
 * info is the page class's simple name, the name MODE_PAGE_ORDER sorts by.
 */
public class PageListImpl implements PageList {
    private static final String TAG = LogTagBuilder.build("HonorLens_Common_", "PageListImpl");

    private final List<ModePageInfo> modes = new ArrayList<>();

    @Override
    public void load(Context context, Consumer<List<ModePageInfo>> callback) {
        loadByNames(context, callback, null);
    }

    @Override
    public void loadByNames(Context context, Consumer<List<ModePageInfo>> callback, List<String> names) {
        release();
        List<Class<?>> pageClasses = ModePageRegistry.getPages(HomePage.class);
        if (names != null) {
            List<Class<?>> named = new ArrayList<>();
            for (String name : names) {
                for (Class<?> pageClass : pageClasses) {
                    if (pageClass.getSimpleName().equals(name) && !named.contains(pageClass)) {
                        named.add(pageClass);
                    }
                }
            }
            pageClasses = named;
        }
        for (Class<?> pageClass : pageClasses) {
            try {
                HomePage page = (HomePage) pageClass.getConstructor().newInstance();
                ModePageInfo info = new ModePageInfo(pageClass.getSimpleName());
                info.setPage(page);
                modes.add(info);
            } catch (ReflectiveOperationException | ClassCastException e) {
                Logger2.error(TAG, "cannot create mode page " + pageClass.getName() + ": " + e);
            }
        }
        // The callback gets the list itself: the home sorts and filters it in place, and the
        // presenter's positions index into this same list.
        if (callback != null) {
            callback.accept(modes);
        }
    }

    @Override
    public int size() {
        return modes.size();
    }

    @Override
    public ModePageInfo get(int index) {
        return index >= 0 && index < modes.size() ? modes.get(index) : null;
    }

    @Override
    public void release() {
        for (ModePageInfo info : modes) {
            if (info.getPage() != null) {
                info.getPage().onDetachPage();
            }
        }
        modes.clear();
    }
}
