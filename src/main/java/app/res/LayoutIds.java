/*
 * Gathers eleven Android layout resource IDs into public static int fields that other code reads
 * by these names. R resolves to the class in app.res itself, because nothing is imported.
 */
package app.res;

public abstract class LayoutIds {
    public static final int layoutId = R.layout.new_layout_copy;
    public static final int buttonPair = R.layout.button_pair;
    public static final int cardItem = R.layout.card_item;
    public static final int cardRow = R.layout.card_row;
    public static final int editForm = R.layout.edit_form;
    public static final int editFormPanel = R.layout.edit_form_panel;
    public static final int pager = R.layout.pager;
    public static final int progress = R.layout.progress;
    public static final int radio = R.layout.radio;
    public static final int recycler = R.layout.recycler;
    public static final int recyclerToolbar = R.layout.recycler_toolbar;
}
