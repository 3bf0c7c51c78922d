/*
 * One holder whose kind, fixed at construction, decides what the value field holds and which
 * methods apply. Kind 1 keeps a pool of up to 20 recycled objects, 2 a c_2 that applyAttributes
 * fills from a TypedArray and applyGradient derives arrays from, 4 a set of already visited
 * reflection types, 5 a list of ValueEntry, 3 a k1_2 whose fields the accessors return, and 6 a
 * Bundle. Any other number passed to the int constructor gets a TaggedDelegate, which turns a
 * response stream into JSON. Each method casts value to the type its kind expects, so calling a
 * method meant for another kind throws ClassCastException. Subclasses supply build, parseJson and
 * the type-variable and wildcard visitors.
 */
package app.net.request;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;

import com.facebook.shimmer.a_2;
import com.facebook.shimmer.c_2;
import com.google.android.gms.common.internal.x_2;
import com.google.android.gms.measurement.internal.StringResponseParser;
import com.google.android.gms.measurement.internal.d4_2;
import com.google.android.gms.measurement.internal.h1_2;
import com.google.android.gms.measurement.internal.k1_2;
import com.google.android.gms.measurement.internal.n0_2;
import com.google.android.gms.measurement.internal.u1_2;
import com.google.android.gms.measurement.internal.y0_2;

import app.rx.view.BaseFragment;

import com.elritix.data.DataUtils;

import dao.TaggedDelegate;

import entries.ValueEntry;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import time.Clock;

import util.Util;

import values.ValueSource;

public abstract class AbstractHolder implements com.linecorp.linesdk.internal.nwclient.core.ResponseDataParser, u1_2, ValueSource {

    /**
     * Set once; toString reads it to pick its output and relies on kind 5 meaning value is a List,
     * which holds when the List constructor is used.
     */
    public final int kind;
    public final Object value;

    public AbstractHolder(int kind) {
        this.kind = kind;
        // Kinds 1, 2, 4 and 6 get their own container; any other number, including 0, 3 and 5,
        // falls to the default TaggedDelegate(18).
        switch (kind) {
            case 1:
                // Reads the shared table first; the value itself is unused.
                char[] table = Util.CHAR_TABLE;
                // Initial capacity 20 matches the cap that recycle enforces.
                this.value = new ArrayDeque(20);
                return;
            case 2:
                this.value = new c_2();
                return;
            case 4:
                this.value = new HashSet();
                return;
            case 6:
                this.value = new Bundle();
                return;
            default:
                this.value = new TaggedDelegate(18);
                return;
        }
    }

    public AbstractHolder(k1_2 analyticsService) {
        this.kind = 3;
        x_2.i(analyticsService);
        this.value = analyticsService;
    }

    public AbstractHolder(List<ValueEntry> promotions) {
        this.kind = 5;
        this.value = promotions;
    }

    @Override
    public List<ValueEntry> getValues() {
        return (List) this.value;
    }

    @Override
    public boolean isStatic() {
        List<ValueEntry> value = (List) this.value;
        // An empty list counts as static, a single entry defers to that entry's isStatic, and two
        // or more entries are never static.
        return value.isEmpty() || (value.size() == 1 && value.get(0).isStatic());
    }

    public c_2 applyGradient() {
        c_2 shimmer = (c_2) this.value;

        // When f is 1, b becomes d, d, e, e; otherwise it becomes e, d, d, e, so d always fills
        // the middle pair.
        shimmer.b[0] = shimmer.f == 1 ? shimmer.d : shimmer.e;
        shimmer.b[1] = shimmer.d;
        shimmer.b[2] = shimmer.f == 1 ? shimmer.e : shimmer.d;
        shimmer.b[3] = shimmer.e;

        // For any f other than 1 the four a values sit symmetrically around 0.5 and are clamped to
        // [0, 1]: k = 0.5 and l = 0.5 give 0, 0.2495, 0.7505, 1. The 0.001 keeps a[1] and a[2]
        // apart when k is 0, giving 0.4995 and 0.5005.
        if (shimmer.f != 1) {
            shimmer.a[0] = Math.max((1f - shimmer.k - shimmer.l) / 2f, 0f);
            shimmer.a[1] = Math.max((1f - shimmer.k - 0.001f) / 2f, 0f);
            shimmer.a[2] = Math.min((1f + shimmer.k + 0.001f) / 2f, 1f);
            shimmer.a[3] = Math.min((1f + shimmer.k + shimmer.l) / 2f, 1f);
        } else {
            shimmer.a[0] = 0f;
            shimmer.a[1] = Math.min(shimmer.k, 1f);
            shimmer.a[2] = Math.min(shimmer.k + shimmer.l, 1f);
            shimmer.a[3] = 1f;
        }

        return shimmer;
    }

    /**
     * Copies onto the c_2 only the attributes the TypedArray actually has, keeping current values
     * for the rest. A negative duration, repeat delay, dropoff, width, height, intensity or ratio
     * throws IllegalArgumentException, and fields assigned before the throw stay changed.
     */
    public AbstractHolder applyAttributes(TypedArray a) {
        c_2 shimmer = (c_2) value;

        if (a.hasValue(a_2.ShimmerFrameLayout_shimmer_clip_to_children)) {
            shimmer.n = a.getBoolean(a_2.ShimmerFrameLayout_shimmer_clip_to_children, shimmer.n);
        }

        if (a.hasValue(a_2.ShimmerFrameLayout_shimmer_auto_start)) {
            shimmer.o = a.getBoolean(a_2.ShimmerFrameLayout_shimmer_auto_start, shimmer.o);
        }

        if (a.hasValue(a_2.ShimmerFrameLayout_shimmer_base_alpha)) {
            float alpha = a.getFloat(a_2.ShimmerFrameLayout_shimmer_base_alpha, 0.3f);
            // Clamped to [0, 1], scaled to 0 to 255 and placed in the top byte while the low 24
            // bits of e are kept; alpha 0.3 gives (int) 76.5 = 76, so the top byte becomes 0x4C.
            alpha = Math.min(1f, Math.max(0f, alpha));
            shimmer.e = (int) (255f * alpha) << 24 | shimmer.e & 0x00FFFFFF;
        }
        if (a.hasValue(a_2.ShimmerFrameLayout_shimmer_highlight_alpha)) {
            float alpha = a.getFloat(a_2.ShimmerFrameLayout_shimmer_highlight_alpha, 1f);
            alpha = Math.min(1f, Math.max(0f, alpha));
            shimmer.d = (int) (255f * alpha) << 24 | shimmer.d & 0x00FFFFFF;
        }

        if (a.hasValue(a_2.ShimmerFrameLayout_shimmer_duration)) {
            // Read as int and widened to long; a negative value throws before s is touched.
            long duration = a.getInt(a_2.ShimmerFrameLayout_shimmer_duration, (int) shimmer.s);
            if (duration < 0) {
                throw new IllegalArgumentException(android.support.v4.media.session.ModelHelpers.j(duration,
                        "Given a negative duration: "));
            }
            shimmer.s = duration;
        }

        if (a.hasValue(a_2.ShimmerFrameLayout_shimmer_repeat_count)) {
            shimmer.q = a.getInt(a_2.ShimmerFrameLayout_shimmer_repeat_count, shimmer.q);
        }

        if (a.hasValue(a_2.ShimmerFrameLayout_shimmer_repeat_delay)) {
            long repeatDelay = a.getInt(a_2.ShimmerFrameLayout_shimmer_repeat_delay, (int) shimmer.t);
            if (repeatDelay < 0) {
                throw new IllegalArgumentException(android.support.v4.media.session.ModelHelpers.j(repeatDelay,
                        "Given a negative repeat delay: "));
            }
            shimmer.t = repeatDelay;
        }

        if (a.hasValue(a_2.ShimmerFrameLayout_shimmer_repeat_mode)) {
            shimmer.r = a.getInt(a_2.ShimmerFrameLayout_shimmer_repeat_mode, shimmer.r);
        }

        if (a.hasValue(a_2.ShimmerFrameLayout_shimmer_direction)) {
            final int index = a.getInt(a_2.ShimmerFrameLayout_shimmer_direction, shimmer.c);
            // Only 0 to 3 are kept as given; any other stored value resets c to 0 instead of
            // failing.
            switch (index) {
                case 0:
                    shimmer.c = 0;
                    break;
                case 1:
                    shimmer.c = 1;
                    break;
                case 2:
                    shimmer.c = 2;
                    break;
                case 3:
                    shimmer.c = 3;
                    break;
                default:
                    shimmer.c = 0;
            }
        }

        if (a.hasValue(a_2.ShimmerFrameLayout_shimmer_shape)) {
            final int index = a.getInt(a_2.ShimmerFrameLayout_shimmer_shape, shimmer.f);
            // Any value besides 0 and 1 becomes 0, so the f == 1 branches in applyGradient run
            // only for an explicit 1.
            switch (index) {
                case 0:
                    shimmer.f = 0;
                    break;
                case 1:
                    shimmer.f = 1;
                    break;
                default:
                    shimmer.f = 0;
            }
        }

        if (a.hasValue(a_2.ShimmerFrameLayout_shimmer_dropoff)) {
            float dropoff = a.getFloat(a_2.ShimmerFrameLayout_shimmer_dropoff, shimmer.l);
            if (dropoff < 0) {
                throw new IllegalArgumentException("Given invalid dropoff value: " + dropoff);
            }
            shimmer.l = dropoff;
        }

        if (a.hasValue(a_2.ShimmerFrameLayout_shimmer_fixed_width)) {
            // The TypedArray converts the dimension to whole pixels; a negative result throws
            // before g changes.
            int width = a.getDimensionPixelSize(a_2.ShimmerFrameLayout_shimmer_fixed_width, shimmer.g);
            if (width < 0) {
                throw new IllegalArgumentException(DataUtils.concat(width, "Given invalid width: "));
            }
            shimmer.g = width;
        }

        if (a.hasValue(a_2.ShimmerFrameLayout_shimmer_fixed_height)) {
            int height = a.getDimensionPixelSize(a_2.ShimmerFrameLayout_shimmer_fixed_height, shimmer.h);
            if (height < 0) {
                throw new IllegalArgumentException(DataUtils.concat(height, "Given invalid height: "));
            }
            shimmer.h = height;
        }

        if (a.hasValue(a_2.ShimmerFrameLayout_shimmer_intensity)) {
            float intensity = a.getFloat(a_2.ShimmerFrameLayout_shimmer_intensity, shimmer.k);
            if (intensity < 0) {
                throw new IllegalArgumentException("Given invalid intensity value: " + intensity);
            }
            shimmer.k = intensity;
        }

        if (a.hasValue(a_2.ShimmerFrameLayout_shimmer_width_ratio)) {
            float widthRatio = a.getFloat(a_2.ShimmerFrameLayout_shimmer_width_ratio, shimmer.i);
            if (widthRatio < 0) {
                throw new IllegalArgumentException("Given invalid width ratio: " + widthRatio);
            }
            shimmer.i = widthRatio;
        }

        if (a.hasValue(a_2.ShimmerFrameLayout_shimmer_height_ratio)) {
            float heightRatio = a.getFloat(a_2.ShimmerFrameLayout_shimmer_height_ratio, shimmer.j);
            if (heightRatio < 0) {
                throw new IllegalArgumentException("Given invalid height ratio: " + heightRatio);
            }
            shimmer.j = heightRatio;
        }

        if (a.hasValue(a_2.ShimmerFrameLayout_shimmer_tilt)) {
            shimmer.m = a.getFloat(a_2.ShimmerFrameLayout_shimmer_tilt, shimmer.m);
        }

        return build();
    }

    /**
     * applyAttributes returns whatever this produces, which need not be the same holder.
     */
    public abstract AbstractHolder build();

    @Override
    public Object getResponseData(InputStream inputStream) throws IOException {
        // Needs value to be a TaggedDelegate whose delegate is a StringResponseParser. The stream
        // is read to a string by that parser, parsed as a JSONObject and handed to parseJson.
        // Malformed JSON is rethrown as IOException, so callers handle a single failure type.
        try {
            TaggedDelegate delegate = (TaggedDelegate) value;
            return parseJson(new JSONObject(((StringResponseParser) delegate.delegate).getResponseData(inputStream)));
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public abstract Object parseJson(JSONObject jsonObject) throws JSONException;

    public void recycle(com.bumptech.glide.load.engine.bitmap_recycle.h_2 v) {
        ArrayDeque arrayDeque = (ArrayDeque) value;
        // Keeps at most 20 objects; any extra one is simply not stored.
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(v);
        }
    }

    /**
     * Null entries are skipped. Each new type is dispatched to the visitor matching its reflection
     * interface, with TypeVariable checked first and GenericArrayType last.
     */
    public void visitTypes(Type... types) {
        for (Type type : types) {
            if (type != null) {
                HashSet hashSet = (HashSet) value;
                // add returns false for a type already in the set, so a subclass visitor that
                // calls visitTypes on bounds visits a self-referencing type such as T extends
                // Comparable<T> only once and does not loop.
                if (hashSet.add(type)) {
                    try {
                        if (type instanceof TypeVariable) {
                            visitTypeVariable((TypeVariable<?>) type);
                        } else if (type instanceof WildcardType) {
                            visitWildcardType((WildcardType) type);
                        } else if (type instanceof ParameterizedType) {
                            visitParameterizedType((ParameterizedType) type);
                        } else if (type instanceof Class) {
                            visitClass((Class<?>) type);
                        } else if (type instanceof GenericArrayType) {
                            visitGenericArray((GenericArrayType) type);
                        } else {
                            // Reached only by a Type implementation outside the five standard
                            // reflection interfaces.
                            throw new AssertionError("Unknown type: " + type);
                        }
                    } catch (Throwable th) {
                        // Removes the type from the set on failure so a later call can visit it
                        // again, then rethrows the same error.
                        hashSet.remove(type);
                        throw th;
                    }
                }
            }
        }
    }

    /**
     * Default does nothing; subclasses override the visitors they need.
     */
    public void visitClass(Class<?> cls) {

    }

    public void visitGenericArray(GenericArrayType genericArrayType) {

    }

    public void visitParameterizedType(ParameterizedType parameterizedType) {

    }

    public abstract void visitTypeVariable(TypeVariable<?> typeVariable);

    public abstract void visitWildcardType(WildcardType wildcardType);

    /**
     * The accessors below each read one field of the k1_2 held by kind 3. Some pass the field
     * through k1_2.b or k1_2.d before returning it, and others return it directly.
     */
    public com.google.android.gms.measurement.internal.d_2 getAnalytics() {
        return ((k1_2) value).g;
    }

    public y0_2 getEventStore() {
        y0_2 store = ((k1_2) value).h;
        k1_2.b(store);
        return store;
    }

    public d4_2 getDeviceInfo() {
        d4_2 deviceInfo = ((k1_2) value).l;
        k1_2.b(deviceInfo);
        return deviceInfo;
    }

    public void flush() {
        h1_2 scheduler = ((k1_2) value).j;
        k1_2.d(scheduler);
        scheduler.t();
    }

    @Override
    public String toString() {
        // Kind 5 prints "values=" followed by the list in brackets, using each entry's own
        // toString, or an empty string when the list is empty. Every other kind falls back to
        // Object.toString.
        switch (kind) {
            case 5:
                StringBuilder obj = new StringBuilder();
                List<ValueEntry> value = (List) this.value;
                if (!value.isEmpty()) {
                    obj.append("values=").append(Arrays.toString(value.toArray()));
                }
                return obj.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public Context zza() {
        // The zz methods serve the u1_2 interface from the same k1_2 fields; zzj and zzl pass
        // their field through k1_2.d as flush does.
        return ((k1_2) value).a;
    }

    @Override
    public Clock zzb() {
        return ((k1_2) value).n;
    }

    @Override
    public BaseFragment zzd() {
        return ((k1_2) value).f;
    }

    @Override
    public n0_2 zzj() {
        n0_2 logger = ((k1_2) value).i;
        k1_2.d(logger);
        return logger;
    }

    @Override
    public h1_2 zzl() {
        h1_2 scheduler = ((k1_2) value).j;
        k1_2.d(scheduler);
        return scheduler;
    }
}
