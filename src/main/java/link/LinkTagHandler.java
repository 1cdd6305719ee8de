package link;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import androidx.annotation.NonNull;

import org.xml.sax.XMLReader;

import java.util.ArrayList;
import java.util.List;

/**
 * Html tag handler that turns each &lt;clickable&gt;...&lt;/clickable&gt; of a text into a tappable
 * span (the tag is not an HTML one, so the parser keeps its content inside it). The n-th link of
 * the text runs the n-th action; links beyond the list stay plain text. Each link gets the text
 * appearance of the given style.
 */
public class LinkTagHandler implements Html.TagHandler {
    public static final String TAG_LINK = "clickable";

    private final Context context;

    private final int linkStyle;

    private final List<LinkActions.LinkAction> actions;

    private final List<Integer> openStarts = new ArrayList<>();

    private int linkIndex = 0;

    public LinkTagHandler(Context context, int linkStyle, List<? extends LinkActions.LinkAction> actions) {
        this.context = context;
        this.linkStyle = linkStyle;
        this.actions = actions == null ? new ArrayList<>() : new ArrayList<>(actions);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!TAG_LINK.equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            openStarts.add(output.length());
            return;
        }
        if (openStarts.isEmpty()) {
            return;
        }
        int start = openStarts.remove(openStarts.size() - 1);
        int end = output.length();
        int index = linkIndex++;
        if (index >= actions.size() || start >= end) {
            return;
        }
        final LinkActions.LinkAction action = actions.get(index);
        output.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                if (action != null) {
                    action.onLinkClick();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);
                paint.setUnderlineText(false);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (context != null && linkStyle != 0) {
            output.setSpan(new TextAppearanceSpan(context, linkStyle), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
