/*
 * Builds a two-group list of card types, shows it through MoreCardAdapter and, on a tap, starts
 * the in-package detect activity for result under REQUEST_CARD_SCAN. onActivityResult forwards a
 * finished card scan to this page's own caller and closes. The back button, including the header's
 * back arrow, closes with the same result code but no data.
 */
package com.hihonor.docscan.activity;

import LensLogger.LogTagBuilder;
import logging.Logger2;

import app.channel.CommonIntentParams;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.docscan.R;
import com.hihonor.docscan.adapter.MoreCardAdapter;
import com.hihonor.docscan.bean.MoreCardItem;
import com.hihonor.docscan.databinding.ActivityMoreCardBinding;
import com.hihonor.docscan.notepadmodule.CardConfigUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the card types the card scan switch bar has no room for (licenses and certificates,
 * school documents). A chosen type is scanned in the card scan mode, and its result (2001 with the
 * composed card) is handed back to the caller; leaving without a card returns 2001 without data.
 */
public class MoreCardActivity extends Activity {
    private static final String TAG = LogTagBuilder.build("HonorLens_DocScan_", "MoreCardActivity");

    /**
     * Used both for a finished scan (with data) and for a plain back press (without), so the two
     * cases differ only in whether an intent is attached.
     */
    private static final int RESULT_CARD = 2001;

    /**
     * Matched in onActivityResult; results for any other request code are not forwarded.
     */
    private static final int REQUEST_CARD_SCAN = 4045;

    /**
     * Card types of the two groups, in list order.
     */
    private static final int[] CERTIFICATE_TYPES = {7, 8, 9, 10, 11, 12, 13, 14};

    private static final int[] SCHOOL_TYPES = {15, 16, 17};

    /**
     * Kept so onCardClick can map a clicked position back to its item.
     */
    private MoreCardAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMoreCardBinding binding = ActivityMoreCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.headTitle.setText(R.string.card_scan_more_card);
        binding.headBack.setOnClickListener(view -> onBackPressed());
        mAdapter = new MoreCardAdapter();
        mAdapter.setMoreCardItems(createItems());
        mAdapter.setOnItemClickListener(this::onCardClick);
        binding.moreCardRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.moreCardRecyclerView.setAdapter(mAdapter);
    }

    private List<MoreCardItem> createItems() {
        CardConfigUtil cardConfigUtil = new CardConfigUtil();
        List<MoreCardItem> items = new ArrayList<>();
        // Group headers carry ITEM_TYPE_TITLE and card type 0, and onCardClick ignores them. With
        // 8 certificate types and 3 school types the list has 13 rows, and positions 0 and 9 are
        // the headers.
        items.add(createItem(getString(R.string.more_card_group_certificates), MoreCardItem.ITEM_TYPE_TITLE, 0));
        for (int type : CERTIFICATE_TYPES) {
            // Row text is the name CardConfigUtil gives for that card type.
            items.add(createItem(cardConfigUtil.getCardName(this, type), MoreCardItem.ITEM_TYPE_NORMAL, type));
        }
        items.add(createItem(getString(R.string.more_card_group_school), MoreCardItem.ITEM_TYPE_TITLE, 0));
        for (int type : SCHOOL_TYPES) {
            items.add(createItem(cardConfigUtil.getCardName(this, type), MoreCardItem.ITEM_TYPE_NORMAL, type));
        }
        return items;
    }

    private static MoreCardItem createItem(String text, int itemType, int cardType) {
        MoreCardItem item = new MoreCardItem();
        item.setText(text);
        item.setItemType(itemType);
        item.setCardType(cardType);
        return item;
    }

    /**
     * Opens the card scan mode for the chosen type; it returns its card to this page.
     */
    private void onCardClick(int position) {
        MoreCardItem item = mAdapter.getItem(position);
        // Taps on header rows, or positions with no item, do nothing.
        if (item == null || item.getItemType() != MoreCardItem.ITEM_TYPE_NORMAL) {
            return;
        }
        // Restricts the detect page to the card scan mode alone.
        ArrayList<String> supportModeList = new ArrayList<>();
        supportModeList.add("CardScanModePage");
        Intent intent = new Intent("com.hihonor.docscan.action.DETECT");
        intent.setPackage(getPackageName());
        CommonIntentParams.copyActivityParams(this, intent);
        intent.putStringArrayListExtra("supportModeList", supportModeList);
        // The same card type is sent under two keys, "cardType" and "key_card_type".
        intent.putExtra("cardType", item.getCardType());
        intent.putExtra("key_card_type", item.getCardType());
        intent.putExtra("key_single_show", true);
        intent.putExtra("key_is_direct_enter", false);
        try {
            startActivityForResult(intent, REQUEST_CARD_SCAN);
        } catch (ActivityNotFoundException e) {
            Logger2.error(TAG, "card scan not found");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other outcome, such as a cancelled scan or one with no data, leaves this page open
        // so another type can be picked.
        if (requestCode == REQUEST_CARD_SCAN && resultCode == RESULT_CARD && data != null) {
            // The scan's intent is passed on unchanged, so the caller receives the composed card
            // itself.
            setResult(RESULT_CARD, data);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Set before super so the result is in place when the back press finishes the activity.
        setResult(RESULT_CARD);
        super.onBackPressed();
    }
}
