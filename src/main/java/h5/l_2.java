package h5;

import com.google.android.material.navigation.NavigationBarView;

/**
 * Material's navigation bar as AdsDelegate reads it: the item-selected listener (w) that
 * NavigationBarView keeps private, and a static (x) that the read only loads.
 */
public class l_2 {
    public static int x;
    public NavigationBarView.OnItemSelectedListener w;
}
