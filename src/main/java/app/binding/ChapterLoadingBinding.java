/*
 * Holds typed references to a loading-skeleton layout whose root is a ShimmerFrameLayout and which
 * contains thirty-two plain View placeholders. The static bind method is the entry point. It
 * resolves every required child by resource id in a fixed order and stops at the first one it
 * cannot find. It then either returns a fully populated binding or throws a NullPointerException
 * naming the missing id. The constructor only stores what bind hands it, and getRoot returns the
 * shimmer root as the ViewBinding contract requires.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;


import net.lorrefen.foxnovel.R;


/**
 * Immutable after construction: every field is final and assigned once. A binding therefore always
 * reflects the views found at bind time, and binding a fresh inflation needs a new instance.
 */
public final class ChapterLoadingBinding implements ViewBinding {
  /**
   * The view passed to bind, downcast to ShimmerFrameLayout. Changing the layout's root class
   * means changing this field, the constructor parameter and the cast in bind together.
   */
  @NonNull
  public final ShimmerFrameLayout rootView;

  /**
   * Placeholder numbering is offset from the resource ids by sixteen: placeholderN is the child
   * found under R.id.view(N+16). So placeholder1 comes from view17 and placeholder32 from view48.
   * Renaming or adding an id in the layout is not picked up here; each lookup in bind must be
   * edited by hand.
   */
  @NonNull
  public final View placeholder1;

  @NonNull
  public final View placeholder2;

  @NonNull
  public final View placeholder3;

  @NonNull
  public final View placeholder4;

  @NonNull
  public final View placeholder5;

  @NonNull
  public final View placeholder6;

  @NonNull
  public final View placeholder7;

  @NonNull
  public final View placeholder8;

  @NonNull
  public final View placeholder9;

  @NonNull
  public final View placeholder10;

  @NonNull
  public final View placeholder11;

  @NonNull
  public final View placeholder12;

  @NonNull
  public final View placeholder13;

  @NonNull
  public final View placeholder14;

  @NonNull
  public final View placeholder15;

  @NonNull
  public final View placeholder16;

  @NonNull
  public final View placeholder17;

  @NonNull
  public final View placeholder18;

  @NonNull
  public final View placeholder19;

  @NonNull
  public final View placeholder20;

  @NonNull
  public final View placeholder21;

  @NonNull
  public final View placeholder22;

  @NonNull
  public final View placeholder23;

  @NonNull
  public final View placeholder24;

  @NonNull
  public final View placeholder25;

  @NonNull
  public final View placeholder26;

  @NonNull
  public final View placeholder27;

  @NonNull
  public final View placeholder28;

  @NonNull
  public final View placeholder29;

  @NonNull
  public final View placeholder30;

  @NonNull
  public final View placeholder31;

  @NonNull
  public final View placeholder32;

  public ChapterLoadingBinding(@NonNull ShimmerFrameLayout rootView, @NonNull View placeholder1,
      @NonNull View placeholder2, @NonNull View placeholder3, @NonNull View placeholder4,
      @NonNull View placeholder5, @NonNull View placeholder6, @NonNull View placeholder7,
      @NonNull View placeholder8, @NonNull View placeholder9, @NonNull View placeholder10,
      @NonNull View placeholder11, @NonNull View placeholder12, @NonNull View placeholder13,
      @NonNull View placeholder14, @NonNull View placeholder15, @NonNull View placeholder16,
      @NonNull View placeholder17, @NonNull View placeholder18, @NonNull View placeholder19,
      @NonNull View placeholder20, @NonNull View placeholder21, @NonNull View placeholder22,
      @NonNull View placeholder23, @NonNull View placeholder24, @NonNull View placeholder25,
      @NonNull View placeholder26, @NonNull View placeholder27, @NonNull View placeholder28,
      @NonNull View placeholder29, @NonNull View placeholder30, @NonNull View placeholder31,
      @NonNull View placeholder32) {
    this.rootView = rootView;
    this.placeholder1 = placeholder1;
    this.placeholder2 = placeholder2;
    this.placeholder3 = placeholder3;
    this.placeholder4 = placeholder4;
    this.placeholder5 = placeholder5;
    this.placeholder6 = placeholder6;
    this.placeholder7 = placeholder7;
    this.placeholder8 = placeholder8;
    this.placeholder9 = placeholder9;
    this.placeholder10 = placeholder10;
    this.placeholder11 = placeholder11;
    this.placeholder12 = placeholder12;
    this.placeholder13 = placeholder13;
    this.placeholder14 = placeholder14;
    this.placeholder15 = placeholder15;
    this.placeholder16 = placeholder16;
    this.placeholder17 = placeholder17;
    this.placeholder18 = placeholder18;
    this.placeholder19 = placeholder19;
    this.placeholder20 = placeholder20;
    this.placeholder21 = placeholder21;
    this.placeholder22 = placeholder22;
    this.placeholder23 = placeholder23;
    this.placeholder24 = placeholder24;
    this.placeholder25 = placeholder25;
    this.placeholder26 = placeholder26;
    this.placeholder27 = placeholder27;
    this.placeholder28 = placeholder28;
    this.placeholder29 = placeholder29;
    this.placeholder30 = placeholder30;
    this.placeholder31 = placeholder31;
    this.placeholder32 = placeholder32;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same object bind received as its argument, not a child of it.
    return rootView;
  }

  /**
   * rootView must be the inflated root of this layout itself. Children are searched among its
   * descendants, and the root must be a ShimmerFrameLayout or the final cast throws
   * ClassCastException. Each successful call builds a new instance; nothing is cached.
   */
  @NonNull
  public static ChapterLoadingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed, and the code after the block can name it.
    int id;
    // The labeled block is a single failure exit: each null lookup breaks out, skips the return
    // and falls through to the exception at the end. Lookups run top to bottom, so if view17 and
    // view30 were both absent, only view17 would be reported.
    missingId: {
      id = R.id.chapter_loading;
      // The layout must contain a ConstraintLayout under this id. If it is absent, bind gives the
      // missing-id error. If a view of another class sits under the id, the cast raises
      // ClassCastException instead.
      ConstraintLayout root = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.view17;
      // Plain View lookups need no cast, so any view class under these ids is accepted; only
      // absence fails.
      View placeholder1 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder1 == null) {
        break missingId;
      }

      id = R.id.view18;
      View placeholder2 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder2 == null) {
        break missingId;
      }

      id = R.id.view19;
      View placeholder3 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder3 == null) {
        break missingId;
      }

      id = R.id.view20;
      View placeholder4 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder4 == null) {
        break missingId;
      }

      id = R.id.view21;
      View placeholder5 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder5 == null) {
        break missingId;
      }

      id = R.id.view22;
      View placeholder6 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder6 == null) {
        break missingId;
      }

      id = R.id.view23;
      View placeholder7 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder7 == null) {
        break missingId;
      }

      id = R.id.view24;
      View placeholder8 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder8 == null) {
        break missingId;
      }

      id = R.id.view25;
      View placeholder9 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder9 == null) {
        break missingId;
      }

      id = R.id.view26;
      View placeholder10 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder10 == null) {
        break missingId;
      }

      id = R.id.view27;
      View placeholder11 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder11 == null) {
        break missingId;
      }

      id = R.id.view28;
      View placeholder12 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder12 == null) {
        break missingId;
      }

      id = R.id.view29;
      View placeholder13 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder13 == null) {
        break missingId;
      }

      id = R.id.view30;
      View placeholder14 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder14 == null) {
        break missingId;
      }

      id = R.id.view31;
      View placeholder15 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder15 == null) {
        break missingId;
      }

      id = R.id.view32;
      View placeholder16 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder16 == null) {
        break missingId;
      }

      id = R.id.view33;
      View placeholder17 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder17 == null) {
        break missingId;
      }

      id = R.id.view34;
      View placeholder18 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder18 == null) {
        break missingId;
      }

      id = R.id.view35;
      View placeholder19 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder19 == null) {
        break missingId;
      }

      id = R.id.view36;
      View placeholder20 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder20 == null) {
        break missingId;
      }

      id = R.id.view37;
      View placeholder21 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder21 == null) {
        break missingId;
      }

      id = R.id.view38;
      View placeholder22 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder22 == null) {
        break missingId;
      }

      id = R.id.view39;
      View placeholder23 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder23 == null) {
        break missingId;
      }

      id = R.id.view40;
      View placeholder24 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder24 == null) {
        break missingId;
      }

      id = R.id.view41;
      View placeholder25 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder25 == null) {
        break missingId;
      }

      id = R.id.view42;
      View placeholder26 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder26 == null) {
        break missingId;
      }

      id = R.id.view43;
      View placeholder27 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder27 == null) {
        break missingId;
      }

      id = R.id.view44;
      View placeholder28 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder28 == null) {
        break missingId;
      }

      id = R.id.view45;
      View placeholder29 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder29 == null) {
        break missingId;
      }

      id = R.id.view46;
      View placeholder30 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder30 == null) {
        break missingId;
      }

      id = R.id.view47;
      View placeholder31 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder31 == null) {
        break missingId;
      }

      id = R.id.view48;
      // The last required child; reaching the return below means all thirty-three lookups found a
      // view.
      View placeholder32 = ViewBindings.findChildViewById(rootView, id);
      if (placeholder32 == null) {
        break missingId;
      }

      // The root cast is done only here, after every child lookup has passed. A root of the wrong
      // class is therefore detected last, as a ClassCastException rather than as a missing id.
      return new ChapterLoadingBinding((ShimmerFrameLayout) rootView, placeholder1, placeholder2,
          placeholder3, placeholder4, placeholder5, placeholder6, placeholder7, placeholder8,
          placeholder9, placeholder10, placeholder11, placeholder12, placeholder13, placeholder14,
          placeholder15, placeholder16, placeholder17, placeholder18, placeholder19, placeholder20,
          placeholder21, placeholder22, placeholder23, placeholder24, placeholder25, placeholder26,
          placeholder27, placeholder28, placeholder29, placeholder30, placeholder31, placeholder32);
    }
    // Turns the integer id left by the break into its full resource name for the message. For
    // example, a missing view48 is reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing child raises the same NullPointerException type, so a caller catching it can
    // tell which lookup failed only from the message text.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
