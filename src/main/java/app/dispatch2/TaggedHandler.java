package app.dispatch2;

import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.e4_2;
import androidx.appcompat.widget.l2_2;
import androidx.appcompat.widget.x3_2;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.load.ImageHeaderParser;
import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;
import com.google.ads.mediation.facebook.rtb.FacebookRtbNativeAd;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.talrovo.background_eraser.collage_maker.activities.CollageActivity;
import com.talrovo.background_eraser.collage_maker.activities.HomeActivity;

import app.menu.BitmapHolder;
import a0.ByteConverter;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import l0.f2_2;
import l0.h2_2;
import l0.i2_2;
import l0.j2_2;

/**
 * One class serves many callback roles, and the active role is chosen by tag. Each method casts
 * payload to the type its tag implies, so calling a method meant for another tag fails with
 * ClassCastException.
 */
public final class TaggedHandler implements l2_2, app.menu.m_2, d0.n_2, m0.u_2, e3.h_2, y3.b_2, k3.c_2, k3.u_2, k3.e0_2, com.facebook.internal.o, MediaViewListener, f5.a_2, e5.h_2, p5.a_2, l0.b0_2 {
    public final Object payload;

    @Override
    public f2_2 onApplyWindowInsets(View view, f2_2 insets) {
        d6.k_2 k_22 = (d6.k_2) this.payload;
        k_22.m = insets.a();
        k_22.n = insets.b();
        k_22.o = insets.c();
        k_22.e();
        // The same insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    @Override
    public boolean perform(View view) {
        DrawerLayout drawerLayout = (DrawerLayout) this.payload;
        // Only a view accepted by m() whose h() value is not 2 is closed. True means the action
        // was performed.
        if (DrawerLayout.m(view) && drawerLayout.h(view) != 2) {
            drawerLayout.b(view);
            return true;
        }
        return false;
    }

    @Override
    public void c(app.menu.o menu, app.menu.q_2 menuItem) {
        app.menu.i_2 menuPopup = (app.menu.i_2) this.payload;
        // A null token clears every pending callback and message on this handler. That leaves at
        // most one delayed menu step queued at a time.
        menuPopup.i.removeCallbacksAndMessages(null);
        int menuIndex = -1;
        int count = menuPopup.k.size();
        int index = 0;
        while (true) {
            if (index >= count) {
                break;
            }
            if (menu == ((app.menu.h_2) menuPopup.k.get(index)).b) {
                menuIndex = index;
                break;
            }
            index++;
        }
        // If the menu is not among the popup's entries, the index stays -1 and nothing is
        // scheduled.
        if (menuIndex != -1) {
            int nextIndex = menuIndex + 1;
            // The next entry is null when the menu is the last one in the list.
            app.menu.h_2 nextInfo = nextIndex < menuPopup.k.size() ? (app.menu.h_2) menuPopup.k.get(nextIndex) : null;
            BitmapHolder runnable = new BitmapHolder(this, nextInfo, menuItem, menu, 0);
            // The popup entry itself is the callback token, so j() can cancel this delayed step by
            // removing callbacks for the same menu. The step runs 200 ms after now on the uptime
            // clock.
            menuPopup.i.postAtTime(runnable, menu, SystemClock.uptimeMillis() + 200);
        }
    }

    @Override
    public void j(app.menu.o menu, MenuItem menuItem) {
        app.menu.i_2 menuImpl = (app.menu.i_2) this.payload;
        // Only callbacks posted with this menu as token are removed; steps queued for other popup
        // entries stay queued.
        menuImpl.i.removeCallbacksAndMessages(menu);
    }

    /**
     * The flag comes from the argument, and payload is not used.
     */
    @Override
    public boolean isFlagSet(Object obj) {
        return ((i0.h_2) obj).d;
    }

    @Override
    public int getCount(Object obj) {
        return ((i0.h_2) obj).c;
    }

    @Override
    public Object create() {
        // Tag 15 builds from the fields of an e4_2 payload. Every other tag ignores payload and
        // wraps a new SHA-256 digest. Java platforms must provide SHA-256, so the checked
        // exception is only rethrown unchecked.
        switch (tag) {
            case 15: {
                e4_2 components = (e4_2) this.payload;
                return new g3.v_2((j3.d_2) components.c,
                        (j3.d_2) components.d,
                        (j3.d_2) components.e,
                        (j3.d_2) components.f,
                        (g3.w_2) components.g,
                        (g3.y_2) components.h,
                        (k0.d_2) components.i);
            }
            default:
                try {
                    return new i3.j_2(MessageDigest.getInstance("SHA-256"));
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
        }
    }

    @Override
    public Object getDatabase() {
        // Payload must be an e5.n_2, and each call returns its writable database.
        return ((e5.n_2) this.payload).getWritableDatabase();
    }

    @Override
    public void onComplete(MediaView mediaView) {
        FacebookRtbNativeAd facebookRtbNativeAd = (FacebookRtbNativeAd) this.payload;
        // With no callback set, the completion is dropped.
        if (facebookRtbNativeAd.d != null) {
            ((FacebookRtbNativeAd) facebookRtbNativeAd).d.onVideoComplete();
        }
    }

    @Override
    public void onEnterFullscreen(MediaView m) {

    }

    @Override
    public void onExitFullscreen(MediaView m) {

    }

    @Override
    public void onFullscreenBackground(MediaView m) {

    }

    @Override
    public void onFullscreenForeground(MediaView m) {

    }

    @Override
    public void onPause(MediaView m) {

    }

    @Override
    public void onPlay(MediaView m) {

    }

    @Override
    public void onVolumeChange(MediaView m, float f) {

    }

    /**
     * This locks this handler and then each session in turn. Sessions rejected by n4.a_2.b are
     * skipped. A session whose count throws adds nothing and has its error passed to n4.a_2.a.
     */
    public synchronized int getEventCount() {
        int currentEventCount = 0;
        Collection sessions = ((HashMap) payload).values();
        Iterator iterator = sessions.iterator();
        while (iterator.hasNext()) {
            com.facebook.appevents.r_2 session = (com.facebook.appevents.r_2) iterator.next();
            synchronized (session) {
                if (!n4.a_2.b(session)) {
                    try {
                        int count = session.a.size();
                        currentEventCount += count;
                    } catch (Throwable t) {
                        n4.a_2.a(session, t);
                    }
                }
            }
        }

        return currentEventCount;
    }

    @Override
    public void q(boolean flush) {
        // A false flag returns at once and schedules no task.
        if (!flush) {
            return;
        }
        // static access keeps the class initialized before the task runs
        ConcurrentHashMap registry = com.facebook.appevents.ml.e_2.a;
        if (!n4.a_2.b(com.facebook.appevents.ml.e_2.class)) {
            try {
                androidx.emoji2.text.p_2 task = new androidx.emoji2.text.p_2(7);
                try {
                    com.facebook.i_2.a().execute(task);
                } catch (Exception e) {
                    // a rejected task is ignored
                }
            } catch (Throwable t) {
                n4.a_2.a(com.facebook.appevents.ml.e_2.class, t);
            }
        }
    }

    /**
     * A null argument does nothing. For every key in c(), the matching events are appended to that
     * key's session, and a session is created when none exists yet.
     */
    public synchronized void persistEvents(com.facebook.appevents.q_2 accessTokenAppIdPair) {
        if (accessTokenAppIdPair == null) {
            return;
        }
        Iterator iterator = ((Set) accessTokenAppIdPair.c()).iterator();

        while (iterator.hasNext()) {
            com.facebook.appevents.b_2 accessTokenString = (com.facebook.appevents.b_2) iterator.next();
            com.facebook.appevents.r_2 sessionEventsState = getOrCreateSession(accessTokenString);
            List events = (List) accessTokenAppIdPair.b(accessTokenString);
            for (Object event : events) {
                sessionEventsState.a((com.facebook.appevents.f) event);
            }
        }

    }

    public synchronized com.facebook.appevents.r_2 getOrCreateSession(com.facebook.appevents.b_2 accessTokenString) {
        com.facebook.appevents.r_2 sessionEventsState = (com.facebook.appevents.r_2) ((HashMap) payload).get(accessTokenString);
        if (sessionEventsState == null) {
            HashSet sdkInitialized = com.facebook.i_2.a;
            com.facebook.appevents.m_2.x();
            Context applicationContext = com.facebook.i_2.h;
            sessionEventsState = new com.facebook.appevents.r_2(com.facebook.internal.b_2.b(applicationContext),
                    com.facebook.appevents.j_2.f(applicationContext));
        }
        ((HashMap) payload).put(accessTokenString, sessionEventsState);
        return sessionEventsState;
    }

    @Override
    public Object openDatabase() {
        // Contexts that still have at least one stored event are collected inside a transaction.
        // The list is fully read before endTransaction. Each context is then handed to uploader.c
        // with argument 1 outside the transaction.
        app.dispatch.h_2 uploader = (app.dispatch.h_2) this.payload;
        SQLiteDatabase db = ((e5.i_2) uploader.b).a();
        db.beginTransaction();
        List persisted;

        try {
            String selectPersisted = "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id";
            Cursor cursor = db.rawQuery(selectPersisted, new String[0]);
            List ctxs = (List) e5.i_2.E(cursor, ByteConverter.k);
            db.setTransactionSuccessful();
            persisted = ctxs;
        } finally {
            // This runs in finally, so the transaction is closed even when the query or the row
            // mapping throws. In that case nothing is passed on.
            db.endTransaction();
        }
        Iterator ctxs = persisted.iterator();
        while (ctxs.hasNext()) {
            a5.b_2 ctx = (a5.b_2) ctxs.next();
            ((app.dispatch.d_2) uploader.c).a(ctx, 1);
        }
        return null;
    }

    /**
     * Tag 3 routes through an ActionMenuView payload, tag 4 through a Toolbar payload; other tags
     * handle nothing (the Home drawer's items are HomeActivity.onNavigationItemSelected).
     */
    @Override
    public boolean handleMenuItemSelected(app.menu.o menuBuilder, MenuItem menuItem) {
        int handled = 0;

        int tag = this.tag;
        Object data = this.payload;
        switch (tag) {
            case 3: {
                androidx.appcompat.widget.q_2 menuPresenterCallback = ((ActionMenuView) data).C;
                if (menuPresenterCallback != null) {
                    v2.c_2 toolbarCallback = (v2.c_2) menuPresenterCallback;
                    Toolbar toolbar = (Toolbar) toolbarCallback.d;
                    Iterator iterator = toolbar.I.b.iterator();
                    if (iterator.hasNext()) {
                        com.bumptech.glide.d_2.o(iterator.next());
                        throw null;
                    }
                    x3_2 itemClickListener = toolbar.K;
                    if (itemClickListener != null) {
                        if (((w0_2) ((d8.c_2) itemClickListener).d).b.onMenuItemSelected(0, menuItem)) {
                            handled = 1;
                        }
                    }
                    return handled != 0;
                }
                return false;
            }
            case 4: {
                Toolbar toolbar = (Toolbar) data;
                if (toolbar.Q != null) {
                    app.menu.m_2 menuPresenterCallback = toolbar.Q;
                    // Returns true only if the toolbar's presenter callback handled the item; a
                    // null callback gives false.
                    if (menuPresenterCallback.handleMenuItemSelected(menuBuilder, menuItem)) {
                        return true;
                    }
                }
                return false;
            }
            default:
                return false;
        }
    }

    /**
     * Tags 3 and 4 forward the close to the view's callback when one is set. Other tags ignore the
     * close.
     */
    @Override
    public void onCloseMenu(app.menu.o menuBuilder) {

        int tag = this.tag;
        Object data = this.payload;
        switch (tag) {
            case 3: {
                app.menu.m_2 menuPresenterCallback = ((ActionMenuView) data).x;
                if (menuPresenterCallback != null) {
                    menuPresenterCallback.onCloseMenu(menuBuilder);
                }
                return;
            }
            case 4: {
                Toolbar toolbar = (Toolbar) data;
                androidx.appcompat.widget.n_2 actionMenuPresenter = toolbar.c.v;
                if (!(actionMenuPresenter != null && actionMenuPresenter.m())) {
                    Iterator iterator = toolbar.I.b.iterator();
                    if (iterator.hasNext()) {
                        com.bumptech.glide.d_2.o(iterator.next());
                        throw null;
                    }
                }
                app.menu.m_2 menuPresenterCallback = toolbar.Q;
                if (menuPresenterCallback != null) {
                    menuPresenterCallback.onCloseMenu(menuBuilder);
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * Tags 18, 19 and 20 each pick their loader. Any other tag gets an l3.a_2, so payload must
     * then be a v2.c_2.
     */
    @Override
    public k3.t_2 build(k3.z factory) {
        Object data = this.payload;
        switch (tag) {
            case 18:
                return new k3.e_2((v2.c_2) data, 1);
            case 19:
                return new k3.x((Resources) data, factory.b(Uri.class, InputStream.class));
            case 20:
                return new k3.f0_2(this);
            default:
                return new l3.a_2((v2.c_2) data);
        }
    }

    @Override
    public ImageHeaderParser.ImageType getType(e3.e_2 parser) throws IOException {
        Object data = this.payload;
        // The stream must already be marked. reset in finally rewinds it even when header parsing
        // throws, so later readers start from the same position.
        try {
            return parser.c((InputStream) data);
        } finally {
            ((InputStream) data).reset();
        }
    }

    public TaggedHandler(Object payload, int tag) {
        this.tag = tag;
        this.payload = payload;
    }

    /**
     * Tag 22 gets a HashMap, which getEventCount and getOrCreateSession rely on. Tags 18 and 21
     * get a v2.c_2, and every other tag gets an empty ArrayDeque.
     */
    public TaggedHandler(int tag) {
        this.tag = tag;
        if (this.tag == 18) {
            this.payload = new v2.c_2(this, 19);
        } else if (this.tag == 21) {
            this.payload = new v2.c_2();
        } else {
            if (this.tag == 22) {
                this.payload = new HashMap<>();
                return;
            }
            this.payload = new ArrayDeque<>();
        }
    }

    /**
     * API 30 and up, 26 to 29, and below 26 each get their own controller class. The tag is fixed
     * at 8.
     */
    public TaggedHandler(Window window, View view) {
        this.tag = 8;
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 30) {
            this.payload = new j2_2(window);
        } else if (sdkInt >= 26) {
            this.payload = new i2_2(window, view);
        } else {
            this.payload = new h2_2(window, view);
        }
    }

    public TaggedHandler(CollageActivity activity, ea.m_2 sharedPropertyUpdateReceiver) {
        this.tag = 7;
        this.payload = new v2.c_2(activity, sharedPropertyUpdateReceiver);
    }

    /**
     * outputMap is not used; this behaves exactly like the two-argument constructor.
     */
    public TaggedHandler(CollageActivity activity, ea.m_2 sharedPropertyUpdateReceiver, int outputMap) {
        this(activity, sharedPropertyUpdateReceiver);
    }

    /**
     * API 31 and up takes the l0.e_2 builder, and older levels take l0.g_2. The tag is fixed at 6.
     */
    public TaggedHandler(ClipData clip, int source) {
        this.tag = 6;
        this.payload = Build.VERSION.SDK_INT >= 31 ? new l0.e_2(clip, source) : new l0.g_2(clip, source);
    }

    public TaggedHandler(MaterialButtonToggleGroup group) {
        super();
        tag = 27;
        payload = group;
    }

    public int tag;

    @Override
    public final Class getDataClass() {
        return ByteBuffer.class;
    }

    @Override
    public final com.bumptech.glide.load.data.e_2 createFetcher(Uri uri) {
        // Payload must be a ContentResolver. Each call builds a new fetcher for the given uri.
        return new com.bumptech.glide.load.data.a_2((ContentResolver) payload, uri, 0);
    }

    @Override
    public Object wrapBytes(byte[] bArr) {
        // ByteBuffer.wrap shares the array without copying, so later writes to bArr show through
        // the buffer.
        return ByteBuffer.wrap(bArr);
    }

}
