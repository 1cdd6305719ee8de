package popup;

import callback.MenuClickListener;

import view.OcrView;

/**
 * The text overlay as the selection popup sees it: the view the text presenter is bound to, which
 * also handles the clicks of its popup menu.
 */
public interface ModePageWrapper extends OcrView, MenuClickListener {
}
