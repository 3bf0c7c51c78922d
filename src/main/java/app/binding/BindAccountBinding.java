/*
 * Holds typed references to the views of the bind_account layout, so callers can reach the
 * account-linking rows, switches, email field and toolbar without searching for them again. A
 * caller either uses inflate, which inflates the layout detached, optionally adds it to the parent
 * and passes the root to bind, or calls bind directly on an already inflated root. bind looks up
 * each required child by id in a fixed order and either returns a binding with every field set or
 * throws, so a constructed instance from bind never holds a null field. The root must be a
 * CoordinatorLayout, since bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import net.lorrefen.foxnovel.R;

/**
 * All fields are final and assigned once in the constructor, so the references stay tied to the
 * one view tree that was passed to bind for the lifetime of the object.
 */
public final class BindAccountBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView appleName;
    @NonNull
    public final SwitchCompat appleSwitch;
    @NonNull
    public final AppCompatTextView bindEmail;
    /**
     * Found under the id email_code_loading_progress; the field name and the id differ, so a
     * search for one will not turn up the other.
     */
    @NonNull
    public final ProgressBar emailCodeProgress;
    @NonNull
    public final AppCompatEditText emailName;
    @NonNull
    public final AppCompatTextView facebookName;
    @NonNull
    public final SwitchCompat facebookSwitch;
    @NonNull
    public final AppCompatTextView googleName;
    @NonNull
    public final SwitchCompat googleSwitch;
    @NonNull
    public final AppCompatTextView lineName;
    @NonNull
    public final SwitchCompat lineSwitch;
    /**
     * The four linkTo fields are ConstraintLayouts found by the ids link_to_apple,
     * link_to_facebook, link_to_google and link_to_line, separate from the name and switch fields
     * of the same provider.
     */
    @NonNull
    public final ConstraintLayout linkToApple;
    @NonNull
    public final ConstraintLayout linkToFacebook;
    @NonNull
    public final ConstraintLayout linkToGoogle;
    @NonNull
    public final ConstraintLayout linkToLine;

    /**
     * Same object as the view given to bind, cast to CoordinatorLayout; getRoot hands it back as a
     * plain View.
     */
    @NonNull
    public final CoordinatorLayout rootView;
    @NonNull
    public final Toolbar toolbar;

    /**
     * Stores the given views as they are, with no checks of its own; only bind guarantees that
     * each argument was found under the expected id in one tree. Calling this directly with views
     * from different trees gives a binding whose fields do not share one root.
     */
    public BindAccountBinding(@NonNull CoordinatorLayout rootView, @NonNull AppCompatTextView appleName, @NonNull SwitchCompat appleSwitch, @NonNull AppCompatTextView bindEmail, @NonNull ProgressBar emailCodeProgress, @NonNull AppCompatEditText emailName, @NonNull AppCompatTextView facebookName, @NonNull SwitchCompat facebookSwitch, @NonNull AppCompatTextView googleName, @NonNull SwitchCompat googleSwitch, @NonNull AppCompatTextView lineName, @NonNull SwitchCompat lineSwitch, @NonNull ConstraintLayout linkToApple, @NonNull ConstraintLayout linkToFacebook, @NonNull ConstraintLayout linkToGoogle, @NonNull ConstraintLayout linkToLine, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appleName = appleName;
        this.appleSwitch = appleSwitch;
        this.bindEmail = bindEmail;
        this.emailCodeProgress = emailCodeProgress;
        this.emailName = emailName;
        this.facebookName = facebookName;
        this.facebookSwitch = facebookSwitch;
        this.googleName = googleName;
        this.googleSwitch = googleSwitch;
        this.lineName = lineName;
        this.lineSwitch = lineSwitch;
        this.linkToApple = linkToApple;
        this.linkToFacebook = linkToFacebook;
        this.linkToGoogle = linkToGoogle;
        this.linkToLine = linkToLine;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static BindAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
        boolean attachToParent) {
      // Inflates with attach set to false so LayoutInflater returns the layout's own root rather
      // than the parent; the explicit addView below does the attaching, and bind always receives
      // the layout root.
      View root = inflater.inflate(R.layout.bind_account, parent, false);
      // When attachToParent is true the parent is dereferenced, so in that case the Nullable
      // parent has to be a real ViewGroup.
      if (attachToParent) {
        parent.addView(root);
      }
      return bind(root);
    }

    /**
     * Each successful lookup opens one more level of nesting, and the first lookup that returns
     * null stops the chain and falls through to the throw. Example: if apple_name and apple_switch
     * are found but apple_title is not, id was last set to apple_title and the exception names
     * that id; nothing after it is looked up.
     */
    @NonNull
    public static BindAccountBinding bind(@NonNull View view) {
        // id holds the view looked up last, named in the error if it is missing
        int id = R.id.apple_name;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.apple_name);
        if (appCompatTextView != null) {
            id = R.id.apple_switch;
            SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.apple_switch);
            if (switchCompat != null) {
                id = R.id.apple_title;
                // apple_title is checked for presence only; its reference is discarded and no
                // field keeps it. facebook_title, google_title, line_title and topPanel below are
                // handled the same way.
                if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.apple_title)) != null) {
                    id = R.id.bind_email;
                    AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.bind_email);
                    if (appCompatTextView2 != null) {
                        id = R.id.email_code_loading_progress;
                        ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.email_code_loading_progress);
                        if (progressBar != null) {
                            id = R.id.email_name;
                            AppCompatEditText appCompatEditText = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.email_name);
                            if (appCompatEditText != null) {
                                id = R.id.facebook_name;
                                AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.facebook_name);
                                if (appCompatTextView3 != null) {
                                    id = R.id.facebook_switch;
                                    SwitchCompat switchCompat2 = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.facebook_switch);
                                    if (switchCompat2 != null) {
                                        id = R.id.facebook_title;
                                        if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.facebook_title)) != null) {
                                            id = R.id.google_name;
                                            AppCompatTextView appCompatTextView4 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.google_name);
                                            if (appCompatTextView4 != null) {
                                                id = R.id.google_switch;
                                                SwitchCompat switchCompat3 = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.google_switch);
                                                if (switchCompat3 != null) {
                                                    id = R.id.google_title;
                                                    if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.google_title)) != null) {
                                                        id = R.id.line_name;
                                                        AppCompatTextView appCompatTextView5 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.line_name);
                                                        if (appCompatTextView5 != null) {
                                                            id = R.id.line_switch;
                                                            SwitchCompat switchCompat4 = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.line_switch);
                                                            if (switchCompat4 != null) {
                                                                id = R.id.line_title;
                                                                if (((AppCompatTextView) ViewBindings.findChildViewById(view, R.id.line_title)) != null) {
                                                                    id = R.id.link_to_apple;
                                                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.link_to_apple);
                                                                    if (constraintLayout != null) {
                                                                        id = R.id.link_to_facebook;
                                                                        ConstraintLayout constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.link_to_facebook);
                                                                        if (constraintLayout2 != null) {
                                                                            id = R.id.link_to_google;
                                                                            ConstraintLayout constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.link_to_google);
                                                                            if (constraintLayout3 != null) {
                                                                                id = R.id.link_to_line;
                                                                                ConstraintLayout constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.link_to_line);
                                                                                if (constraintLayout4 != null) {
                                                                                    id = R.id.toolbar;
                                                                                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                                                    if (toolbar != null) {
                                                                                        id = R.id.topPanel;
                                                                                        // topPanel is the last check and is required even
                                                                                        // though no field keeps it, so a layout that has
                                                                                        // every stored view but lacks this AppBarLayout
                                                                                        // still fails.
                                                                                        if (((AppBarLayout) ViewBindings.findChildViewById(view, R.id.topPanel)) != null) {
                                                                                            // The root is cast to CoordinatorLayout only after
                                                                                            // every child lookup has passed, so a root of
                                                                                            // another type throws ClassCastException here
                                                                                            // instead of the missing-view error.
                                                                                            return new BindAccountBinding((CoordinatorLayout) view, appCompatTextView, switchCompat, appCompatTextView2, progressBar, appCompatEditText, appCompatTextView3, switchCompat2, appCompatTextView4, switchCompat3, appCompatTextView5, switchCompat4, constraintLayout, constraintLayout2, constraintLayout3, constraintLayout4, toolbar);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the numeric id into
        // its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
