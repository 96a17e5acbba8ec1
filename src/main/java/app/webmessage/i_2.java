package app.webmessage;

import androidx.appcompat.view.menu.MenuBuilder;

/** One menu shown by a cascading menu popup (appcompat keeps this private): the menu (b). */
public final class i_2 {
    public final MenuBuilder b;

    public i_2(MenuBuilder menu) {
        this.b = menu;
    }
}
