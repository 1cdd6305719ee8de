/*
 * Supplies the pages of a photo-browsing view pager from a small pool of reusable page holders,
 * each wrapping one browse facade and its root view. The pager calls instantiateItem and
 * destroyItem, which take holders from and return them to the inner pool. The pool keys live
 * holders by their view, and that view is the object handed to the pager. getItemPosition keeps,
 * moves or drops pages relative to currentIndex, so setCurrentIndex must be called before
 * notifyDataSetChanged. getCount reports zero until notifyDataSetChanged first copies the list
 * size into mCount.
 */
package com.hihonor.docscan.adapter;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.docscan.activity.BaseBarActivity;
import com.hihonor.docscan.bean.MediaItem;
import com.hihonor.docscan.ui.render.view.PhotoBrowseView;
import com.hihonor.docscan.ui.render.view.SinglePhotoBrowseFacade;
import com.hihonor.docscan.utils.MediaItemUtils;
import com.hihonor.lens.comp.magictext.ImagictextComp;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;

/**
 * HwPagerAdapter for the photo browse view pager. Creates and frees item views
 * with their holders in instantiateItem and destroyItem.
 *
 */
public class PhotoBrowsePaperAdapter extends HwPagerAdapter {
    private static final String TAG = LogTagBuilder.buildTag("HonorLens_DocScan_",
            "PhotoBrowsePaperAdapter");
    /**
     * Number of holders created up front and the most the free queue will hold; recycled holders
     * beyond this total are dropped.
     */
    private static final int CACHE_SIZE = 4;
    // direction of view: left
    private static final int DIRECTION_LEFT = -1;
    // direction of view: right
    private static final int DIRECTION_RIGHT = 1;
    // pages kept on each side of the current index
    private static final int VIEW_PAGER_CACHE = 2;

    /**
     * Snapshot of the list size, refreshed only in notifyDataSetChanged, so a list changed in
     * place stays unseen until then.
     */
    private int mCount;
    private List<MediaItem> mDataModel;
    private final ItemInfoPool mItemPool;
    /**
     * Read by the pool when it allocates a holder, so holders taken later still get the last
     * engine set here.
     */
    private ImagictextComp mMagicTextEngine;
    /**
     * Centre of the window of kept pages, used by getItemPosition, isPositionValid and updateItem.
     */
    private int currentIndex;
    private boolean isNeedMagicText = true;

    public PhotoBrowsePaperAdapter(BaseBarActivity activity,
            List<MediaItem> dataModel) {
        super();
        mDataModel = dataModel;
        mItemPool = new ItemInfoPool(activity);
    }

    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    /**
     * get the view.
     *
     * @param position view position
     * @return SinglePhotoBrowseFacade
     */
    @Nullable
    public SinglePhotoBrowseFacade get(int position) {
        // The pool holds no position index, so the holder is found by matching the media item at
        // this position.
        ItemInfo item = positionToItemInfo(position);

        if (item == null) {
            Logger2.warn(TAG, "item == null");
            // With no live holder, this falls back to the facade at the head of the free queue,
            // which shows no content for this position.
            if (!mItemPool.freeItemQueue.isEmpty() &&
                    mItemPool.freeItemQueue.peek() != null) {
                return mItemPool.freeItemQueue.peek().facade;
            }
            return null;
        }
        return item.facade;
    }

    private boolean isPositionValid(int position) {
        if (position <= -1) {
            return false;
        }
        // Window of at most five positions clamped to the list, e.g. currentIndex 1 and count 10
        // give 0..3.
        int left = Math.max(0, currentIndex - VIEW_PAGER_CACHE);
        int right = Math.min(getCount() - 1, currentIndex + VIEW_PAGER_CACHE);
        if (position < left || position > right) {
            return false;
        }
        return true;
    }

    @Nullable
    private ItemInfo positionToItemInfo(int position) {
        if (position < 0 || position >= mDataModel.size()) {
            Logger2.error(TAG, "index out of bounds");
            return null;
        }
        MediaItem mediaItem = mDataModel.get(position);
        if (mediaItem == null) {
            Logger2.error(TAG, "mediaItem == null");
            return null;
        }
        // Linear scan over the live holders; findAny returns whichever match the stream gives
        // first.
        return mItemPool.allocatedItemMap.values().stream()
                .filter(item -> MediaItemUtils.isCurrentItem(mediaItem, item.mediaItem))
                .findAny().orElse(null);
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object obj) {
        // Works because instantiateItem returns the holder's root view itself as the page key.
        return view == obj;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Logger2.info(TAG, "destroyItem, position is " + position);
        if (position < 0) {
            return;
        }
        // The view is detached before freeItem resets its holder and may hand it to the free queue
        // for reuse.
        container.removeView((View) object);
        mItemPool.freeItem(object);
    }

    @Nullable
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        if (container == null) {
            Logger2.error(TAG, "error container is null");
            return null;
        }
        Logger2.info(TAG, "instantiateItem, position is " + position);
        if (position < 0) {
            return null;
        }

        Logger2.info(TAG, "add view at " + position);
        // A null media item is still allocated here, but updateItem then skips binding it.
        MediaItem mediaItem = mDataModel.get(position);
        // The Optional is empty only when no holder is free and the activity has been collected;
        // the pager then gets null.
        Optional<Object> itemHolder = mItemPool.allocateItem(container, position, mediaItem);
        itemHolder.ifPresent(object -> {
            ItemInfo info = mItemPool.getAllocateItem(object);
            updateItem(info, position);
        });
        return itemHolder.orElse(null);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public int getItemPosition(@NonNull Object obj) {
        ItemInfo item = mItemPool.getAllocateItem(obj);
        if (item == null || item.mediaItem == null) {
            // -2 is PagerAdapter.POSITION_NONE, which makes the pager destroy this page.
            return -2;
        }

        int left = Math.max(0, currentIndex - VIEW_PAGER_CACHE);
        int right = Math.min(getCount() - 1, currentIndex + VIEW_PAGER_CACHE);
        int position = item.position;
        // items outside the cached range are removed to save memory
        if (position < left || position > right) {
            // Clearing mediaItem makes later calls for this object return -2 at once.
            item.mediaItem = null;
            return -2;
        }

        // item is still at its position, keep it unchanged
        if (MediaItemUtils.isCurrentItem(mDataModel.get(position), item.mediaItem)) {
            // -1 is PagerAdapter.POSITION_UNCHANGED.
            return -1;
        }

        // refind item position between current and offscreen
        for (int i = left; i <= right; i++) {
            if (!MediaItemUtils.isCurrentItem(mDataModel.get(i), item.mediaItem)) {
                continue;
            }

            // same direction and in the correct position represent position is OK
            int oldDirection = Integer.compare(item.position, currentIndex);
            // Example with currentIndex 5 and window 3..7: a page at 4 now found at 5 gives old
            // -1, new 0 and is kept at 5. A page at 6 found at 5 gives old 1, new 0, fails every
            // test and is dropped below.
            int newDirection = Integer.compare(i, currentIndex);
            if (oldDirection == 0 || (newDirection == 0 && oldDirection == DIRECTION_LEFT)
                    || (oldDirection == newDirection)) {
                item.position = i;
                return i;
            }
            // Only the first match in the window is tried; a rejected match ends the search.
            break;
        }

        // need to move it out of visible region
        item.mediaItem = null;
        item.position = -2;
        return -2;
    }

    @Override
    public void notifyDataSetChanged() {
        // Must precede super so the pager reads the new count while it revalidates its pages.
        mCount = mDataModel.size();
        Logger2.info(TAG, "MediaItems changed to " + mCount);
        super.notifyDataSetChanged();
    }

    /**
     * Refresh configuration for all the utilized items.
     *
     * When the size of browser view or layout has been changed,
     * refresh their basic configuration such as initial scaling for all browsers.
     */
    public void refreshConfigurationAll() {
        // Covers only holders now in the pager, not free or pre-allocated ones.
        mItemPool.allocatedItemMap.values().forEach(this::refreshConfiguration);
    }

    /**
     * Reset all allocated items.
     *
     */
    public void reset() {
        Logger2.info(TAG, "reset all photo browser");
        // Allocated holders are cleared and recycled; views stay in their containers, since only
        // destroyItem removes them.
        mItemPool.reset();
    }

    /**
     * set model data.
     *
     * @param mediaList new model data
     */
    public void updateDataModel(List<MediaItem> mediaList) {
        // The list is used as given and read later by position, so changes to it stay hidden until
        // notifyDataSetChanged runs again.
        mDataModel = mediaList;
        notifyDataSetChanged();
    }

    private void refreshConfiguration(PhotoBrowsePaperAdapter.ItemInfo info) {
        if (info.facade != null) {
            info.facade.refreshConfiguration();
        }
    }

    private void updateItem(@Nullable PhotoBrowsePaperAdapter.ItemInfo info, int position) {
        if (info == null) {
            return;
        }

        if (mDataModel.get(position) == null) {
            return;
        }

        // Only the page at currentIndex is bound as onscreen; its neighbours get the offscreen
        // flag.
        boolean isOffscreen = position != currentIndex;
        info.facade.setCurrentMediaItem(mDataModel.get(position), isOffscreen);
    }

    public void setMagicTextEngine(ImagictextComp engine) {
        this.mMagicTextEngine = engine;
        if (mItemPool != null) {
            // Reaches only live holders; free holders receive the engine when allocateItem takes
            // them.
            mItemPool.setItemMagicText(engine);
        }
    }

    /**
     * Change state of whether need ImageMagicText component.
     *
     * @param isNeedMagicText whether the magic text component is needed
     */
    public void setIsNeedMagicText(boolean isNeedMagicText) {
        this.isNeedMagicText = isNeedMagicText;
        if (mItemPool != null) {
            mItemPool.setIsNeedMagicText(isNeedMagicText);
        }
    }

    public void preAllocateItem(int position, MediaItem mediaItem) {
        // The holder is bound before the pager asks for it; instantiateItem picks it up when it is
        // called for the same media item.
        ItemInfo info = mItemPool.preAllocateItem(position, mediaItem);
        Optional.ofNullable(info).ifPresent(item -> {
            item.facade.setCurrentMediaItem(mediaItem, false);
        });
    }

    /**
     * A class holds a view holder which is containing item view and its data (position).
     */
    public class ItemInfo {
        /**
         * Marks a holder not bound to any position.
         */
        static final int NONE = -1;
        int position = NONE;
        MediaItem mediaItem;
        SinglePhotoBrowseFacade facade;
        PhotoBrowseView photoView;

        /**
         * Recorded on allocation and cleared on reset.
         */
        ViewGroup container;
        View view;

        public ItemInfo(@NonNull BaseBarActivity activity) {
            facade = new SinglePhotoBrowseFacade(activity);
            // The facade's root view doubles as the holder's key in the pool and the page object
            // given to the pager.
            view = facade.getSinglePhotoBrowseView();
            photoView = facade.getPhotoView();
            container = null;
        }

        /**
         * Clear saved item info.
         */
        public void reset() {
            // Deactivated first, then emptied, then unbound from position and data, leaving it
            // ready for any position.
            photoView.setActive(false);

            facade.clearContent();
            position = NONE;
            container = null;
            mediaItem = null;
            photoView.reset(false);
        }
    }

    /**
     * A class implemented FIFO policy to keep ItemInfo's reuse simply.
     */
    public final class ItemInfoPool {
        // current browsers
        private final Map<Object, ItemInfo> allocatedItemMap = new ConcurrentHashMap<>();
        // pre allocate browsers
        private final Map<Object, ItemInfo> preAllocatedItemMap = new HashMap<>();
        // free browsers ready to reuse
        private final Queue<ItemInfo> freeItemQueue;
        private WeakReference<BaseBarActivity> weakActivity;

        public ItemInfoPool(BaseBarActivity activity) {
            weakActivity = new WeakReference<>(activity);
            freeItemQueue = new ArrayBlockingQueue<>(CACHE_SIZE);
            for (int index = 0; index < CACHE_SIZE; index++) {
                freeItemQueue.add(new ItemInfo(activity));
            }
        }

        /**
         * Allocate new item for browsers.
         *
         * @param container parent viewGroup
         * @param position item position
         * @param mediaItem item data
         * @return Optional of the item view
         */
        public Optional<Object> allocateItem(ViewGroup container, int position,
                MediaItem mediaItem) {
            // A holder prepared by preAllocateItem for this media item wins over the free queue.
            ItemInfo info = preAllocatedItemMap.remove(mediaItem);
            if (info == null) {
                if (freeItemQueue.isEmpty()) {
                    BaseBarActivity activity = weakActivity.get();
                    if (activity == null) {
                        return Optional.empty();
                    }
                    // The pool grows beyond CACHE_SIZE when more pages are live than the queue
                    // holds; recycleToQueue later sheds the extras.
                    info = new ItemInfo(activity);
                } else {
                    info = freeItemQueue.remove();
                }
            }
            if (mMagicTextEngine != null) {
                info.facade.setMagicTextEngine(mMagicTextEngine);
            }
            info.facade.setIsNeedMagicText(isNeedMagicText);

            // Registered before the view is attached, so getAllocateItem finds it straight after
            // this call.
            allocatedItemMap.put(info.view, info);
            info.container = container;

            Object viewParent = info.view.getParent();
            ViewGroup parent = viewParent instanceof ViewGroup ? (ViewGroup) viewParent : null;
            if (parent != null) {
                // The view may still hang under an earlier parent, and Android's addView rejects a
                // child that already has one.
                parent.removeView(info.view);
            }
            container.addView(info.view);
            info.position = position;
            info.mediaItem = mediaItem;
            return Optional.of(info.view);
        }

        public void recycleToQueue(ItemInfo info) {
            // Pre-allocated holders are not counted. Because the free queue stays below
            // CACHE_SIZE, add never overflows the bounded queue.
            int totalSize = allocatedItemMap.size() + freeItemQueue.size();
            if (totalSize < CACHE_SIZE) {
                freeItemQueue.add(info);
            }
        }

        public ItemInfo getAllocateItem(Object view) {
            return allocatedItemMap.get(view);
        }

        /**
         * Release free item for browsers.
         *
         * @param view item view
         */
        public void freeItem(Object view) {
            ItemInfo info = getAllocateItem(view);
            if (info == null) {
                return;
            }

            // free browser resources
            info.reset();

            // Removed from the live map before recycling so recycleToQueue's count leaves this
            // holder out.
            allocatedItemMap.remove(view);
            recycleToQueue(info);
        }

        /**
         * Returns null only when the queue is empty and the activity has been collected.
         */
        @Nullable
        public ItemInfo preAllocateItem(int position, MediaItem mediaItem) {
            ItemInfo info;
            if (freeItemQueue.isEmpty()) {
                BaseBarActivity activity = weakActivity.get();
                if (activity == null) {
                    return null;
                }
                info = new ItemInfo(activity);
            } else {
                info = freeItemQueue.remove();
            }

            // Kept out of allocatedItemMap, so get, getItemPosition and the magic-text setters
            // skip it until allocateItem claims it.
            preAllocatedItemMap.put(mediaItem, info);
            info.position = position;
            info.mediaItem = mediaItem;
            return info;
        }

        /**
         * reset ItemInfo.
         */
        public void reset() {
            // ConcurrentHashMap iterators accept remove during iteration without
            // ConcurrentModificationException.
            Iterator<Map.Entry<Object, ItemInfo>> iterator = allocatedItemMap.entrySet().iterator();
            while (iterator.hasNext()) {
                ItemInfo info = iterator.next().getValue();
                info.reset();
                // Removal comes before recycling so the size check sees this holder as already
                // gone.
                iterator.remove();
                recycleToQueue(info);
            }
        }

        public void setItemMagicText(ImagictextComp magicText) {
            for (Map.Entry<Object, ItemInfo> entry : allocatedItemMap.entrySet()) {
                ItemInfo info = entry.getValue();
                info.facade.setMagicTextEngine(magicText);
            }
        }

        /**
         * Applies only to live holders; allocateItem applies the adapter's current flag to every
         * holder it takes.
         */
        public void setIsNeedMagicText(boolean isNeedMagicText) {
            for (Map.Entry<Object, ItemInfo> entry : allocatedItemMap.entrySet()) {
                ItemInfo info = entry.getValue();
                info.facade.setIsNeedMagicText(isNeedMagicText);
            }
        }
    }
}
