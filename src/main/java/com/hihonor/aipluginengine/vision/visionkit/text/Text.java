/*
 * Holds an OCR result, meaning the full text, its page language and its blocks, and moves it to
 * and from a Bundle under the keys value, pageLanguage and blocks. Blocks go through TextBlock's
 * own Bundle methods, so a nested result keeps its structure across a Binder call. setText copies
 * another result's fields into this one and shares that result's block list.
 */
package com.hihonor.aipluginengine.vision.visionkit.text;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * OCR识别结果：全文及其文本块
 *
 */
public class Text {
    @SerializedName("value")
    private String value = "";

    @SerializedName("blocks")
    private List<TextBlock> blocks = new ArrayList<>(0);

    @SerializedName("pageLanguage")
    private int pageLanguage = 0;

    /**
     * 将bundle转换为Text对象
     *
     * @param bundle bundle
     * @return Text对象
     */
    public static Text fromBundle(Bundle bundle) {
        Text text = new Text();
        if (bundle != null) {
            // A missing value key gives "" rather than null, and a missing language gives 0.
            text.setValue(bundle.getString("value", ""));
            text.setPageLanguage(bundle.getInt("pageLanguage"));
            ArrayList<Parcelable> blockList = bundle.getParcelableArrayList("blocks");
            if (blockList != null) {
                List<TextBlock> temp = new ArrayList<>(blockList.size());
                for (Parcelable parcelable : blockList) {
                    // Entries that are not Bundles are passed to TextBlock.fromBundle as null, so
                    // the list keeps its length and order.
                    temp.add(TextBlock.fromBundle(parcelable instanceof Bundle ? (Bundle) parcelable : null));
                }
                text.setBlocks(temp);
            }
        }
        return text;
    }

    /**
     * 获取文本块列表
     *
     * @return 文本块列表
     */
    public List<TextBlock> getBlocks() {
        return blocks;
    }

    /**
     * 获取页面主要语种
     *
     * @return 语种（0 未知）
     */
    public int getPageLanguage() {
        return pageLanguage;
    }

    /**
     * 获取全文
     *
     * @return 全文
     */
    public String getValue() {
        return value;
    }

    /**
     * 设置文本块列表
     *
     * @param blocks 文本块列表
     */
    public void setBlocks(List<TextBlock> blocks) {
        this.blocks = blocks;
    }

    /**
     * 设置页面主要语种
     *
     * @param pageLanguage 语种
     */
    public void setPageLanguage(int pageLanguage) {
        this.pageLanguage = pageLanguage;
    }

    /**
     * 用另一个结果的内容替换本对象的内容
     *
     * @param text 结果
     */
    public void setText(Text text) {
        // A null result leaves this one unchanged.
        if (text == null) {
            return;
        }
        this.value = text.value;
        this.blocks = text.blocks;
        this.pageLanguage = text.pageLanguage;
    }

    /**
     * 设置全文
     *
     * @param value 全文
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * 将Text对象转化为bundle格式
     *
     * @return bundle
     */
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        bundle.putInt("pageLanguage", pageLanguage);
        // With a null block list the key is left out, and fromBundle then keeps its own empty
        // default list.
        if (blocks != null) {
            ArrayList<Bundle> list = new ArrayList<>(blocks.size());
            for (TextBlock block : blocks) {
                list.add(block.toBundle());
            }
            bundle.putParcelableArrayList("blocks", list);
        }
        return bundle;
    }
}
