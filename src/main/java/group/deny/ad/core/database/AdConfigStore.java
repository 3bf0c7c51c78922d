package group.deny.ad.core.database;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import androidx.collection.s_2;
import androidx.room.v_2;
import androidx.room.z_2;
import androidx.work.d0_2;
import androidx.work.impl.model.h_2;

import java.util.ArrayList;

import actionmode.ActionModeCallback;
import actionmode.ActionModeWrapper;
import actionmode.CompatActionMode;

import app.framework.common.ui.reader_group.widgets.blurview.BlurEngine;

import compatmenu.MenuModel;
import compatmenu.MenuWrapper;

import menuitem.ExtendedMenuItem;

import sqlite.SqlStatement;

import roomquery.DbUtil;

/**
 * The four fields are untyped because one instance serves several roles. For blurring they hold
 * RenderScript objects. For the database methods, renderScript holds AppDatabase_Impl and
 * inputAllocation an h_2. For action modes, renderScript holds an ActionMode.Callback, blurScript
 * a Context, inputAllocation a wrapper list and outputAllocation an s_2 menu map. Calling a method
 * from another role fails on the casts.
 */
public final class AdConfigStore implements BlurEngine, ActionModeCallback {
    public Object blurScript;
    public Object inputAllocation;
    public Object outputAllocation;
    public Object renderScript;

    public static Boolean isDebuggable;

    /**
     * Frees the allocations and blur script before the RenderScript that created them. Each field
     * is nulled, so a second call does nothing and a later prepare() builds a new RenderScript.
     */
    @Override
    public void release() {
        Allocation allocation = (Allocation) inputAllocation;
        if (allocation != null) {
            allocation.destroy();
            inputAllocation = null;
        }
        Allocation allocation2 = (Allocation) outputAllocation;
        if (allocation2 != null) {
            allocation2.destroy();
            outputAllocation = null;
        }
        ScriptIntrinsicBlur scriptIntrinsicBlur = (ScriptIntrinsicBlur) blurScript;
        if (scriptIntrinsicBlur != null) {
            scriptIntrinsicBlur.destroy();
            blurScript = null;
        }
        RenderScript renderScript = (RenderScript) this.renderScript;
        if (renderScript != null) {
            renderScript.destroy();
            this.renderScript = null;
        }
    }

    public AdConfigStore() {
    }

    public void deleteByUserId(final int i) {
        final v_2 database = (AppDatabase_Impl) this.renderScript;
        database.b();
        // Binding indices start at 1, which is the single userId placeholder.
        final SqlStatement statement = ((h_2) this.inputAllocation).a();
        statement.bindLong(1, i);
        // The statement goes back to the h_2 holder in the outer finally, whether or not the
        // update throws.
        try {
            database.c();
            // p() runs only after the update succeeds; k() runs in every case.
            try {
                statement.executeUpdateDelete();
                database.p();
            } finally {
                database.k();
            }
        } finally {
            ((h_2) this.inputAllocation).d(statement);
        }
    }

    /**
     * Requires a successful prepare() with a bitmap of the same size and config, because the
     * allocations were typed from it. bitmap2 receives the result and must match as well.
     */
    @Override
    public void blur(Bitmap bitmap, Bitmap bitmap2) {
        ((Allocation) inputAllocation).copyFrom(bitmap);
        ((ScriptIntrinsicBlur) blurScript).setInput((Allocation) inputAllocation);
        ((ScriptIntrinsicBlur) blurScript).forEach((Allocation) outputAllocation);
        ((Allocation) outputAllocation).copyTo(bitmap2);
    }

    @Override
    public void destroyActionMode(CompatActionMode mode) {
        ((ActionMode.Callback) this.renderScript).onDestroyActionMode(this.wrapperFor(mode));
    }

    /**
     * f is the blur radius; ScriptIntrinsicBlur accepts values above 0 and up to 25. Returns false
     * only when RenderScript cannot be created and the app is not known to be debuggable.
     */
    @Override
    public boolean prepare(Context context, Bitmap bitmap, float f) {
        // RenderScript and the blur script are built once and kept. The allocations are rebuilt on
        // every call for the given bitmap.
        if (this.renderScript == null) {
            try {
                RenderScript create = RenderScript.create(context);
                this.renderScript = create;
                this.blurScript = ScriptIntrinsicBlur.create(create, Element.U8_4(create));
            } catch (RSRuntimeException e) {
                // FLAG_DEBUGGABLE is 2. The answer is cached in a static. If context is null it
                // stays unknown, and the error is then swallowed.
                Boolean bool = isDebuggable;
                if (bool == null && context != null) {
                    bool = (context.getApplicationInfo().flags & 2) != 0;
                    isDebuggable = bool;
                }
                if (bool == Boolean.TRUE) {
                    throw e;
                }
                // Clears any half-built state so the next prepare() starts over.
                release();
                return false;
            }
        }
        ((ScriptIntrinsicBlur) this.blurScript).setRadius(f);
        // Usage 1 is USAGE_SCRIPT.
        Allocation inputAllocation = Allocation.createFromBitmap((RenderScript) this.renderScript, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
        this.inputAllocation = inputAllocation;
        // The output has the same size and element type as the input.
        this.outputAllocation = Allocation.createTyped((RenderScript) this.renderScript, inputAllocation.getType());
        return true;
    }

    /**
     * item must be an ExtendedMenuItem. It is wrapped anew on every click, whereas menus are
     * cached.
     */
    @Override
    public boolean actionItemClicked(CompatActionMode mode, MenuItem item) {
        return ((ActionMode.Callback) this.renderScript).onActionItemClicked(this.wrapperFor(mode), new androidx.appcompat.view.menu.a_2((Context) this.blurScript, (ExtendedMenuItem) item));
    }

    /**
     * Matches by identity, so one CompatActionMode always maps to the same wrapper, and null
     * entries are skipped. An unknown mode gets a new wrapper appended.
     */
    public ActionModeWrapper wrapperFor(final CompatActionMode mode) {
        final ArrayList actionModeWrapper = (ArrayList) inputAllocation;
        final int size = actionModeWrapper.size();
        for (int i = 0; i < size; ++i) {
            final ActionModeWrapper actionModeWrapper2 = (ActionModeWrapper) actionModeWrapper.get(i);
            if (actionModeWrapper2 != null && actionModeWrapper2.wrappedMode == mode) {
                return actionModeWrapper2;
            }
        }
        final ActionModeWrapper actionModeWrapper2 = new ActionModeWrapper((Context) this.blurScript, mode);
        actionModeWrapper.add(actionModeWrapper2);
        return actionModeWrapper2;
    }

    /**
     * Returns an empty list, not null, when the user has no rows.
     */
    public ArrayList<AdsConfigEntity> getAdConfigsByUserId(final int i) {
        final z_2 query = z_2.a(1, "select * from ads_config where userId=?");
        query.m(1, (long) i);
        final v_2 database = (AppDatabase_Impl) this.renderScript;
        database.b();
        final Cursor cursor = DbUtil.query(database, query, false);
        try {
            final int g = d0_2.g(cursor, "id");
            final int g2 = d0_2.g(cursor, "userId");
            final int g3 = d0_2.g(cursor, "platform");
            final int g4 = d0_2.g(cursor, "page");
            final int g5 = d0_2.g(cursor, "pageTitle");
            final int g6 = d0_2.g(cursor, "desc");
            final int g7 = d0_2.g(cursor, "reward");
            final int g8 = d0_2.g(cursor, "showNum");
            final int g9 = d0_2.g(cursor, "interval");
            final int g10 = d0_2.g(cursor, "lastShowTime");
            final int g11 = d0_2.g(cursor, "totalNum");
            final int g12 = d0_2.g(cursor, "versionId");
            final int g13 = d0_2.g(cursor, "pageId");
            final int g14 = d0_2.g(cursor, "advertisType");
            final int g15 = d0_2.g(cursor, "nextAdIntervalTime");
            final int g16 = d0_2.g(cursor, "loopUnit");
            final int g17 = d0_2.g(cursor, "loopNum");
            final ArrayList<AdsConfigEntity> list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The argument order must match AdsConfigEntity's constructor. id, platform, page,
                // pageTitle, desc and loopUnit are strings, lastShowTime is a long, and the rest
                // are ints.
                list.add(new AdsConfigEntity(cursor.getString(g), cursor.getInt(g2), cursor.getString(g3), cursor.getString(g4), cursor.getString(g5), cursor.getString(g6), cursor.getInt(g7), cursor.getInt(g8), cursor.getInt(g9), cursor.getLong(g10), cursor.getInt(g11), cursor.getInt(g12), cursor.getInt(g13), cursor.getInt(g14), cursor.getInt(g15), cursor.getString(g16), cursor.getInt(g17)));
            }
            return list;
        }
        finally {
            // Runs even if reading a row throws, so the cursor is always closed; query.i()
            // follows.
            cursor.close();
            query.i();
        }
    }

    /**
     * Menus are cached per MenuModel in the s_2 map, so create and prepare hand the callback the
     * same Menu for one model.
     */
    @Override
    public boolean createActionMode(final CompatActionMode mode, final MenuModel menuModel) {
        final ActionModeWrapper actionModeWrapper = this.wrapperFor(mode);
        final s_2 menus = (s_2) this.outputAllocation;
        Menu menu = (Menu) menus.get(menuModel);
        if (menu == null) {
            menu = new MenuWrapper((Context) this.blurScript, menuModel);
            menus.put(menuModel, menu);
        }
        return ((ActionMode.Callback) this.renderScript).onCreateActionMode(actionModeWrapper, menu);
    }

    @Override
    public boolean prepareActionMode(final CompatActionMode mode, final MenuModel menuModel) {
        final ActionModeWrapper actionModeWrapper = this.wrapperFor(mode);
        final s_2 menus = (s_2) this.outputAllocation;
        Menu menu = (Menu) menus.get(menuModel);
        if (menu == null) {
            menu = new MenuWrapper((Context) this.blurScript, menuModel);
            menus.put(menuModel, menu);
        }
        return ((ActionMode.Callback) this.renderScript).onPrepareActionMode(actionModeWrapper, menu);
    }

}
