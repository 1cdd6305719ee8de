package pagelist;

import android.content.Context;

import com.hihonor.lens.home.ModePageInfo;

import java.util.List;
import java.util.function.Consumer;

/**
 * The mode pages of the home, loaded from the registered mode page classes.
 */
public interface PageList {
    /**
     * Loads every registered mode page.
     *
     * @param context context
     * @param callback receives the loaded modes
     */
    void load(Context context, Consumer<List<ModePageInfo>> callback);

    /**
     * Loads the registered mode pages whose mode keys are named, in the order of the names.
     *
     * @param context context
     * @param callback receives the loaded modes
     * @param names mode keys (page class simple names)
     */
    void loadByNames(Context context, Consumer<List<ModePageInfo>> callback, List<String> names);

    int size();

    ModePageInfo get(int index);

    /**
     * Detaches every page and empties the list.
     */
    void release();
}
