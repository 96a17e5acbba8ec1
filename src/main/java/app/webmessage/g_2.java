package app.webmessage;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/**
 * A hover on an item of a cascading menu, posted by AdsDelegate.onItemHoverEnter (kind 0): closes
 * the menu shown after the hovered one, then opens the item's submenu.
 */
public final class g_2 implements Runnable {
    public final Object owner;
    public final i_2 next;
    public final MenuItem item;
    public final MenuBuilder menu;
    public final int kind;

    public g_2(Object owner, i_2 next, MenuItem item, MenuBuilder menu, int kind) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (next != null) {
            next.b.close(false);
        }
        if (item.isEnabled() && item.hasSubMenu()) {
            menu.performItemAction(item, MenuBuilder.FLAG_PERFORM_NO_CLOSE);
        }
    }
}
