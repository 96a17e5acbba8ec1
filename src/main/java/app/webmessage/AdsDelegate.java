/*
 * Routes many unrelated Android, WebView and Play services callbacks through one object whose
 * single field, host, decides which of them can run. Each method casts host to the type it needs,
 * so an instance only supports the methods matching what it was built with; any other call throws
 * ClassCastException. With a latch as host, task outcomes release waiters. With other hosts, it
 * swaps a bottom-sheet callback on inset changes, delays hover actions across a menu chain,
 * switches dashboard tabs, parses ad-session messages from page JavaScript, runs package-manager
 * lookups, copies maps while boxing primitive arrays, or wires up a provider graph from an
 * Application.
 */
package app.webmessage;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.MenuItemHoverListener;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.webkit.WebMessageCompat;
import androidx.webkit.internal.JavaScriptReplyProxyImpl;
import androidx.webkit.internal.WebMessagePortImpl;
import androidx.webkit.internal.WebViewFeatureInternal;

import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.common.wrappers.InstantApps;
import com.google.android.gms.internal.ads.c31;
import com.google.android.gms.internal.ads.f00;
import com.google.android.gms.internal.ads.h9;
import com.google.android.gms.internal.ads.i9;
import com.google.android.gms.internal.ads.mu0;
import com.google.android.gms.internal.ads.oi;
import com.google.android.gms.internal.ads.ou0;
import com.google.android.gms.internal.ads.rv;
import com.google.android.gms.internal.ads.rx0;
import com.google.android.gms.internal.ads.su0;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationBarView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.adutil.AdLog;

import app.font.a1_2;
import app.font.d1_2;
import app.font.s0_2;
import app.font.t0_2;
import app.font.u0_2;
import app.font.v0_2;

import app.fragments.SettingFragment;
import app.fragments.VideosFragment;

import java.lang.reflect.InvocationHandler;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import kotlin.jvm.internal.Intrinsics;

import app.webmessage.g_2;
import app.webmessage.i_2;
import app.webmessage.j_2;
import app.clicks.l2_2;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.json.JSONException;
import org.json.JSONObject;

import videoplayer.movies.videoeditor.hd.R;
import videoplayer.movies.videoeditor.hd.activities.dashBoard.DashBoardActivity;

/**
 * Many listener interfaces share the one host field, so nothing but the constructor call decides
 * which interface methods are usable on a given instance.
 */
public class AdsDelegate implements l2_2, MenuBuilder.Callback, WebMessageListenerBoundaryInterface, h9, c31, t0_2, Continuation, OnApplyWindowInsetsListener, MenuItemHoverListener, OnSuccessListener, OnFailureListener, OnCanceledListener {

    /**
     * The runtime type must match the methods called: a latch for onCanceled, onSuccess and
     * onFailure, a w4.g_2 for onApplyWindowInsets, a j_2 for onItemHoverEnter/Exit, an h5.l_2 for
     * onMenuItemSelected, a Context for the package and instant-app lookups, a Map
     * for copyMapWithArrayBoxing, an Application for createDependencies.
     */
    public Object host;

    // Mode 21 holds a latch, any other mode holds a map.
    public AdsDelegate(int mode) {
        if (mode != 21) {
            // A mode other than 21 stores an empty HashMap, the target that copyMapWithArrayBoxing
            // writes into.
            host = new HashMap<>();
            return;
        }
        // A count of one means the first of onCanceled, onSuccess or onFailure releases any
        // waiters; later calls change nothing.
        host = new CountDownLatch(1);
    }
    /**
     * Left empty, as are j, k and onMenuModeChange, so calls through those interfaces have no
     * effect.
     */
    @Override
    public void a(int i) {
    }

    /**
     * Stores the object as given with no type check; a mismatch only shows up later, when a method
     * casts it.
     */
    public AdsDelegate(Object obj) {
        this.host = obj;
    }

    /**
     * Cancellation releases the latch just like success or failure, so a thread waiting on it
     * cannot tell the three outcomes apart.
     */
    @Override
    public final void onCanceled() {
        ((CountDownLatch) host).countDown();
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        w4.g_2 adLoader = (w4.g_2) host;
        // Unregisters the callback from the previous dispatch first, so repeated inset changes
        // leave only one inset-driven callback on the behavior instead of piling up.
        w4.f_2 callback = adLoader.E;
        if (callback != null) {
            adLoader.x.removeBottomSheetCallback(callback);
        }
        w4.g_2 adLoader2 = (w4.g_2) host;
        // A fresh callback is built on each dispatch so it carries the latest insets.
        adLoader2.E = new w4.f_2(adLoader2.A, insets);
        w4.g_2 adLoader3 = (w4.g_2) host;
        // The window is handed to the new callback before it is registered with the behavior.
        adLoader3.E.e(adLoader3.getWindow());
        w4.g_2 adLoader4 = (w4.g_2) host;
        BottomSheetBehavior bottomSheetBehavior = adLoader4.x;
        w4.f_2 callback2 = adLoader4.E;
        bottomSheetBehavior.addBottomSheetCallback(callback2);
        // Returns the insets unchanged, so they are not consumed here and still reach other
        // listeners.
        return insets;
    }

    @Override
    public final void onItemHoverEnter(MenuBuilder menu, MenuItem item) {
        ((j_2) host).y.removeCallbacksAndMessages(null);
        // Linear search for the list entry whose b is the hovered menu; i ends as its index, or -1
        // when there is no match.
        int size = ((j_2) host).A.size();
        int i = 0;
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menu == ((i_2) ((j_2) host).A.get(i)).b) {
                break;
            } else {
                i++;
            }
        }
        // Hovering over a menu that is not in the list schedules nothing.
        if (i == -1) {
            return;
        }
        // The action gets the following entry, or null when the match is the last one. With three
        // entries and a match at index 2, next is 3, which is not below size 3, so null is passed.
        int next = i + 1;
        ((j_2) host).y.postAtTime(new g_2(this, next < ((j_2) host).A.size() ? (i_2) ((j_2) host).A.get(next) : null, item, menu, 0), menu, SystemClock.uptimeMillis() + 200);
    }

    /**
     * The result value is ignored; only the latch is released.
     */
    @Override
    public final void onSuccess(Object obj) {
        ((CountDownLatch) host).countDown();
    }

    // Returns false for the handled tabs and true for any other item.
    @Override
    public final boolean onMenuItemSelected(MenuBuilder menu, MenuItem menuItem) {
        int x = h5.l_2.x;
        ((h5.l_2) host).getClass();
        NavigationBarView.OnItemSelectedListener listener = ((h5.l_2) host).w;
        // With no item-selected listener set, the selection returns false and no tab changes.
        if (listener == null) {
            return false;
        }
        // The listener must be a com.google.android.exoplayer2.source.g_2 whose t field holds the
        // dashboard activity; any other listener type throws here.
        DashBoardActivity dashBoardActivity = (DashBoardActivity) ((com.google.android.exoplayer2.source.g_2) listener).t;
        int defaultTabIndex = DashBoardActivity.DEFAULT_TAB_INDEX;
        Intrinsics.checkNotNullParameter(dashBoardActivity, "this$0");
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        FragmentManager supportFragmentManager = dashBoardActivity.fragmentManager;
        VideosFragment videosFragment = dashBoardActivity.videosFragment;
        SettingFragment settingFragment = dashBoardActivity.homeFragment;
        if (itemId == R.id.navigation_videos) {
            Log.d("TAGS", "videos Fragment: ");
            FirebaseAnalytics firebaseAnalytics = dashBoardActivity.firebaseAnalytics;
            // firebaseAnalytics is a late-initialized property, so selecting a tab before it is
            // set throws instead of logging and switching.
            if (firebaseAnalytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }
            firebaseAnalytics.logEvent("DashBoardActivity_click_videos_bottom", null);
            supportFragmentManager.getClass();
            // Hiding one fragment and showing the other in one transaction keeps both added, so
            // switching tabs does not recreate either fragment.
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.hide(settingFragment);
            transaction.show(videosFragment);
            transaction.commit();
            dashBoardActivity.currentFragment = videosFragment;
            Log.d("TAGS", "active fragment : " + dashBoardActivity.currentFragment);
            return false;
        } else if (itemId != R.id.navigation_settings) {
            return true;
        } else {
            Log.d("TAGS", "settings Fragment: ");
            FirebaseAnalytics firebaseAnalytics2 = dashBoardActivity.firebaseAnalytics;
            if (firebaseAnalytics2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                throw null;
            }
            firebaseAnalytics2.logEvent("DashBoardActivity_click_settings_bottom", null);
            supportFragmentManager.getClass();
            FragmentTransaction transaction2 = supportFragmentManager.beginTransaction();
            transaction2.hide(videosFragment);
            transaction2.show(settingFragment);
            transaction2.commit();
            dashBoardActivity.currentFragment = settingFragment;
            Log.d("TAGS", "active fragment setting : " + dashBoardActivity.currentFragment);
            return false;
        }
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menu) {
    }

    public AdsDelegate() {
    }

    @Override
    public final String[] getSupportedFeatures() {
        // Only when the WebView reports WEB_MESSAGE_ARRAY_BUFFER support does onPostMessage read
        // the typed payload; otherwise it falls back to plain string data.
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public final Object then(Task container) {
        // Ignores the finished task and returns an already-completed task holding a new list
        // filled from host, so later changes to host don't reach that list.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll((Collection) host);
        return Tasks.forResult(arrayList);
    }

    @Override
    public final void i(i9 value) {
        ((rv) host).c(value);
    }

    @Override
    public void j(int i) {
    }

    @Override
    public void k(int i, float f) {
    }

    /**
     * The exception is dropped; as with success and cancellation, only the latch is released.
     */
    @Override
    public final void onFailure(Exception exc) {
        ((CountDownLatch) host).countDown();
    }

    /**
     * The flags pass straight to the package manager; an unknown package surfaces as
     * NameNotFoundException.
     */
    public final android.content.pm.ApplicationInfo getApplicationInfoFor(int i, String packageName) throws android.content.pm.PackageManager.NameNotFoundException {
        return ((Context) this.host).getPackageManager().getApplicationInfo(packageName, i);
    }

    @Override
    public final void onItemHoverExit(MenuBuilder menu, MenuItem menuItem) {
        ((j_2) host).y.removeCallbacksAndMessages(menu);
    }

    public final CharSequence getApplicationLabelFor(String packageName) throws android.content.pm.PackageManager.NameNotFoundException {
        // Looks up the ApplicationInfo with flags 0 and converts it to its display label; an
        // unknown package throws NameNotFoundException.
        return ((Context) this.host).getPackageManager().getApplicationLabel(((Context) this.host).getPackageManager().getApplicationInfo(packageName, 0));
    }

    @Override
    public final void onPostMessage(WebView webView, InvocationHandler invocationHandler, Uri uri, boolean isMainFrame, InvocationHandler invocationHandler2) {
        WebMessageBoundaryInterface webMessageBoundaryInterface = (WebMessageBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class, invocationHandler);
        InvocationHandler[] ports = webMessageBoundaryInterface.getPorts();
        // Each raw port handler is wrapped so the message exposes ports as WebMessagePortImpl
        // objects in the same order.
        WebMessagePortImpl[] portWrappers = new WebMessagePortImpl[ports.length];
        for (int index = 0; index < ports.length; index++) {
            portWrappers[index] = new WebMessagePortImpl(ports[index]);
        }
        WebMessageCompat message = null;
        if (WebViewFeatureInternal.WEB_MESSAGE_ARRAY_BUFFER.isSupportedByWebView()) {
            WebMessagePayloadBoundaryInterface webMessagePayloadBoundaryInterface = (WebMessagePayloadBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePayloadBoundaryInterface.class, webMessageBoundaryInterface.getMessagePayload());
            int type = webMessagePayloadBoundaryInterface.getType();
            // Payload type 0 becomes a string message and 1 an array-buffer message; any other
            // type leaves message null, and the whole message is dropped below.
            if (type != 0) {
                if (type == 1) {
                    message = new WebMessageCompat(webMessagePayloadBoundaryInterface.getAsArrayBuffer(), portWrappers);
                }
            } else {
                message = new WebMessageCompat(webMessagePayloadBoundaryInterface.getAsString(), portWrappers);
            }
        } else {
            // Without array-buffer support, the data always arrives as a string.
            message = new WebMessageCompat(webMessageBoundaryInterface.getData(), portWrappers);
        }
        if (message != null) {
            JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface.class, invocationHandler2);
            // Makes the reply-proxy wrapper once per boundary object and hands back the same one
            // on later messages.
            JavaScriptReplyProxyImpl peer = (JavaScriptReplyProxyImpl) jsReplyProxyBoundaryInterface.getOrCreatePeer(() -> new JavaScriptReplyProxyImpl(jsReplyProxyBoundaryInterface));
            f00 sessionService = (f00) this.host;
            sessionService.getClass();
            // Only string messages go further; an array-buffer message throws
            // IllegalStateException, which the JSONException handler below does not catch.
            if (message.getType() != 0) {
                int accessorType = message.getType();
                throw new IllegalStateException("Wrong data accessor type detected. " + (accessorType != 0 ? accessorType != 1 ? "Unknown" : "ArrayBuffer" : "String") + " expected, but got " + "String");
            }
            String str = message.getData();
            try {
                // Expects a shape such as {"method":"startSession","data":{"adSessionId":"s1"}}; a
                // missing method, data or adSessionId throws JSONException, which is logged rather
                // than thrown.
                JSONObject jSONObject = new JSONObject(str);
                String string = jSONObject.getString("method");
                String adSessionId = jSONObject.getJSONObject("data").getString("adSessionId");
                if (!string.equals("startSession")) {
                    // A finish for an id never started, or already finished, finds no session and
                    // is ignored; a found session is acted on before removal, so a second finish
                    // for it does nothing.
                    if (string.equals("finishSession")) {
                        su0 sessions = (su0) sessionService.t;
                        ou0 session = (ou0) sessions.c.get(adSessionId);
                        if (session != null) {
                            session.a();
                            sessions.c.remove(adSessionId);
                        }
                    } else {
                        // Any other method name only reads the mu0.a flag and does nothing else.
                        mu0.a.booleanValue();
                    }
                } else {
                    su0.a((su0) sessionService.t, adSessionId);
                }
            } catch (JSONException e) {
                AdLog.error("Error parsing JS message in JavaScriptSessionService.", e);
            }
        }
    }

    public final android.content.pm.PackageInfo getPackageInfoFor(int i, String packageName) throws android.content.pm.PackageManager.NameNotFoundException {
        // Same lookup path as getApplicationInfoFor, returning PackageInfo built with the given
        // flags.
        return ((Context) this.host).getPackageManager().getPackageInfo(packageName, i);
    }

    public final boolean isCallerInstantApp() {
        // A call from this same process checks whether this app itself is an instant app.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantApps.isInstantApp((Context) host);
        }
        // For other callers, API 26 and later maps the calling uid to a package name; older
        // versions, or a uid with no name, give false.
        if (PlatformVersion.isAtLeastO()) {
            String nameForUid = ((Context) host).getPackageManager().getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                return ((Context) host).getPackageManager().isInstantApp(nameForUid);
            }
        }
        return false;
    }

    /**
     * Copies each entry into the host map. Nulls, exact boxed Boolean, Byte, Integer, Long, Float,
     * Double, String and their object arrays are stored as they are. Primitive arrays of those six
     * number and boolean types are boxed first, so int[]{1, 2} is stored as Integer[]{1, 2}. Any
     * other type throws IllegalArgumentException naming the key and class, after earlier entries
     * have already been copied; HashMap iteration order decides which entries those are.
     */
    public final void copyMapWithArrayBoxing(HashMap hashMap) {
        Class<?> cls;

        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
            String key = (String) entry.getKey();
            Object value = entry.getValue();

            if (value == null) {
                ((Map) host).put(key, null);
            } else {
                cls = value.getClass();

                // Classes are compared by identity, so types such as Short, Character, short[] or
                // a subclass fail every test and reach the array checks.
                if (cls != Boolean.class && cls != Byte.class && cls != Integer.class && cls != Long.class
                        && cls != Float.class && cls != Double.class && cls != String.class
                        && cls != Boolean[].class && cls != Byte[].class && cls != Integer[].class
                        && cls != Long[].class && cls != Float[].class && cls != Double[].class
                        && cls != String[].class) {

                    if (cls == boolean[].class) {
                        Map map = (Map) host;
                        boolean[] booleans = (boolean[]) value;
                        String ignored = i2.f_2.b;
                        Boolean[] boolArr = new Boolean[booleans.length];
                        for (int i = 0; i < booleans.length; i++) {
                            boolArr[i] = booleans[i];
                        }
                        map.put(key, boolArr);
                    } else if (cls == byte[].class) {
                        Map map = (Map) host;
                        byte[] bytes = (byte[]) value;
                        String ignored = i2.f_2.b;
                        Byte[] byteArr = new Byte[bytes.length];
                        for (int i = 0; i < bytes.length; i++) {
                            byteArr[i] = bytes[i];
                        }
                        map.put(key, byteArr);
                    } else if (cls == int[].class) {
                        Map map = (Map) host;
                        int[] ints = (int[]) value;
                        String ignored = i2.f_2.b;
                        Integer[] intArr = new Integer[ints.length];
                        for (int i = 0; i < ints.length; i++) {
                            intArr[i] = ints[i];
                        }
                        map.put(key, intArr);
                    } else if (cls == long[].class) {
                        Map map = (Map) host;
                        long[] longs = (long[]) value;
                        String ignored = i2.f_2.b;
                        Long[] lArr = new Long[longs.length];
                        for (int i = 0; i < longs.length; i++) {
                            lArr[i] = longs[i];
                        }
                        map.put(key, lArr);
                    } else if (cls == float[].class) {
                        Map map = (Map) host;
                        float[] floats = (float[]) value;
                        String ignored = i2.f_2.b;
                        Float[] floatArr = new Float[floats.length];
                        for (int i = 0; i < floats.length; i++) {
                            floatArr[i] = floats[i];
                        }
                        map.put(key, floatArr);
                    } else if (cls == double[].class) {
                        Map map = (Map) host;
                        double[] doubles = (double[]) value;
                        String ignored = i2.f_2.b;
                        Double[] doubleArr = new Double[doubles.length];
                        for (int i = 0; i < doubles.length; i++) {
                            doubleArr[i] = doubles[i];
                        }
                        map.put(key, doubleArr);
                    } else {
                        // Reached for any class outside both lists, for example a nested Map or a
                        // char[].
                        throw new IllegalArgumentException(String.format("Key %s has invalid type %s", key, cls));
                    }
                } else {
                    ((Map) host).put(key, value);
                }
            }
        }
    }

    public final i4.c_2 createDependencies() {
        Application application = (Application) host;
        // A null host fails here with the Application class name in the message, before any field
        // of the component is set.
        if (application == null) {
            throw new IllegalStateException(String.valueOf(Application.class.getCanonicalName()).concat(" must be set"));
        }
        // Fields are assigned in dependency order: later providers take b, c, d, f, g, h, i and j
        // as constructor arguments, so moving an assignment after its use would pass null instead.
        i4.c_2 component = new i4.c_2(0);
        component.a = component;
        Objects.requireNonNull(application, "instance cannot be null");
        g.a_2 applicationInstance = new g.a_2(application);
        component.b = applicationInstance;
        u0_2 providerC = s0_2.a(new i4.h_2(applicationInstance, 0));
        component.c = providerC;
        component.d = s0_2.a(i4.a0_2.b);
        s2.f_2 factory = new s2.f_2(component, 15);
        component.e = factory;
        // A second AdsDelegate carries the factory as its host and is wrapped as provider f.
        AdsDelegate adsDelegate = new AdsDelegate();
        adsDelegate.host = factory;
        u0_2 providerF = s0_2.a(adsDelegate);
        component.f = providerF;
        component.g = new a1_2(applicationInstance, providerC);
        u0_2 providerH = s0_2.a(new z1.a_2());
        component.h = providerH;
        i4.f_2 providerI = new i4.f_2(applicationInstance, providerC);
        component.i = providerI;
        i4.a_2 providerJ = new i4.a_2(providerH, providerI, providerC);
        component.j = providerJ;
        // k combines the application instance with providers d, c, f, g, j and h, and l is built
        // from c, k and f, so both must come after all of those.
        d1_2 providerK = new d1_2(applicationInstance, (u0_2) component.d, providerC, providerF, (u0_2) component.g, providerJ, providerH);
        component.k = providerK;
        component.l = s0_2.a(new i.c_2(providerC, providerK, providerF, 21));
        return component;
    }

    public final void onOverlayEvent(rx0 event) {
        e3.m_2 overlay = (e3.m_2) this.host;
        overlay.getClass();
        int i = event.a;
        HashMap hashMap = new HashMap();
        String str = event.b;
        // A non-empty event.b is stored in overlay.t unless the flag read through oi.Ba is true;
        // an empty or null b leaves t as it was.
        if (!TextUtils.isEmpty(str) && !((Boolean) c3.q_2.d.c.a(oi.Ba)).booleanValue()) {
            overlay.t = str;
        }
        // Codes 8152, 8153 and 8155 each fire one named callback with an empty map; code 8157
        // clears t, u and s, undoing any t stored just above; other codes fire nothing.
        if (i == 8152) {
            overlay.b("onLMDOverlayOpened", hashMap);
        } else if (i == 8153) {
            overlay.b("onLMDOverlayClicked", hashMap);
        } else if (i == 8155) {
            overlay.b("onLMDOverlayClose", hashMap);
        } else if (i == 8157) {
            overlay.t = null;
            overlay.u = null;
            overlay.s = false;
        } else if (i == 8160 || i == 8161 || i == 8162) {
            hashMap.put("error", String.valueOf(i));
            overlay.b("onLMDOverlayFailedToOpen", hashMap);
        }
    }

    @Override
    public final Object zza() {
        // Calls r3.e_2.m with i4.d0_2.b before building the result, which wraps the host cast to
        // v0_2.
        r3.e_2.m(i4.d0_2.b);
        return new i4.n_2((v0_2) host);
    }

    @Override
    public final z5.j_2 zza_4() {
        m3.g_2 adapter = (m3.g_2) host;
        // The host must be an m3.g_2; z3 is called with its u field, the string "BANNER", nulls
        // and an empty Bundle, and zzb on the U field of the result gives the return value.
        return (z5.j_2) adapter.z3(adapter.u, null, "BANNER", null, null, new Bundle()).U.zzb();
    }
}
