/*
 * Gathers several unrelated callbacks into one class. The kind passed to the constructor picks the
 * branch taken by apply, a and e; the other methods ignore it. apply turns a Throwable into a
 * ComponentResource holding an ErrorState, and a calls one of the observer's methods. j applies
 * window insets to a DrawerLayout, and c hands its argument to FirebaseInstallationsRegistrar.a.
 */
package net.lorrefen.foxnovel.app.subscribe.batchsubscribeLog;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.z1_2;
import androidx.drawerlayout.widget.DrawerLayout;

import app.framework.common.ui.reader_group.WelvaNoUtils;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

import m7.e_2;

import s1.t_2;
import s1.u_2;
import s1.v_2;

import se.i_2;

import app.state.ComponentResource;
import app.state.ErrorState;

import w4.f;

public final class BatchSubscribeCallback implements i_2,
        u_2,
        OnApplyWindowInsetsListener,
        x8.d_2,
        t9.a_2,
        e_2,
        f {

    public final int kind;

    public BatchSubscribeCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object apply(Object it) {
        switch (kind) {
            case 0:
                // The input must be a Throwable or the cast throws. Every kind gives the same
                // result: an ErrorState built from the WelvaNoUtils code and description for that
                // Throwable, with null as the second ComponentResource argument.
                return new ComponentResource(new ErrorState(WelvaNoUtils.errorCodeWithMessage((Throwable) it, "it", (Throwable) it)
                        , WelvaNoUtils.errorDescription("desc", (Throwable) it)), null);
            case 1:
                return new ComponentResource(new ErrorState(WelvaNoUtils.errorCodeWithMessage((Throwable) it, "it", (Throwable) it)
                        , WelvaNoUtils.errorDescription("desc", (Throwable) it)), null);
            case 2:
                return new ComponentResource(new ErrorState(WelvaNoUtils.errorCodeWithMessage((Throwable) it, "it", (Throwable) it)
                        , WelvaNoUtils.errorDescription("desc", (Throwable) it)), null);
            default:
                return new ComponentResource(new ErrorState(WelvaNoUtils.errorCodeWithMessage((Throwable) it, "it", (Throwable) it)
                        , WelvaNoUtils.errorDescription("desc", (Throwable) it)), null);

        }
    }

    @Override
    public void a(t_2 observer, v_2 owner, boolean hasValue) {
        // Kinds 4 to 7 call b(owner), d(owner), f(owner) and a() on the observer. Any other kind,
        // including 0, calls e(). The hasValue flag is never read.
        switch (kind) {
            case 4:
                observer.b(owner);
                break;
            case 5:
                observer.d(owner);
                break;
            case 6:
                observer.f(owner);
                break;
            case 7:
                observer.a();
                break;
            default:
                observer.e();
                break;

        }
    }


    @Override
    public void b(Exception it) {

    }

    private void discard(t9.b_2 it) {

    }

    @Override
    public void e(t9.b_2 discard) {
        switch (kind) {
            case 11:
                break;
            default:
                discard.get().getClass();
                throw new ClassCastException();

        }
    }

    @Override
    public WindowInsetsCompat j(View drawerLayout, WindowInsetsCompat insets) {
        DrawerLayout v = (DrawerLayout) drawerLayout;
        z1_2 windowInsets = insets.a;
        boolean shown = true;
        // The insets count as shown only when the b value of windowInsets.j() is above zero; 0 or
        // less clears the flag.
        if (windowInsets.j().b > 0) {
        } else {
            shown = false;
        }
        // The insets go to v.z and the flag to v.A. setWillNotDraw is true only when no inset is
        // shown and the layout has no background, and requestLayout then lays the layout out again
        // with the new values.
        v.z = insets;
        v.A = shown;
        v.setWillNotDraw(!(shown) && v.getBackground() == null);
        v.requestLayout();
        return windowInsets.c();
    }

    @Override
    public void onFailure(Exception it) {
    }

    @Override
    public Object c(group.deny.ad.core.database.d_2 it) {
        return FirebaseInstallationsRegistrar.a(it);
    }
}
