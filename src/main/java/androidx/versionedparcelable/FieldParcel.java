package androidx.versionedparcelable;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of the field-numbered parcels: holds the caches shared with nested parcels and declares the
 * field and value operations that {@link c_2} writes over an android.os.Parcel.
 */
abstract class b_2 {
    protected final ArrayMap<String, Method> a;
    protected final ArrayMap<String, Method> b;
    protected final ArrayMap<String, Class> c;

    b_2(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache,
        ArrayMap<String, Class> parcelizerCache) {
        a = readCache;
        b = writeCache;
        c = parcelizerCache;
    }

    /** A nested parcel sharing the caches. */
    protected abstract b_2 b();

    /** Closes the field that is open. */
    public abstract void a();

    /** Opens the field with the given id for writing. */
    public abstract void b(int fieldId);

    /** Moves the read position to the given field; false when it is absent. */
    public abstract boolean a(int fieldId);

    public abstract void a(byte[] bytes);

    public abstract void a(String s);

    public abstract boolean d();

    public abstract void a(boolean val);

    public abstract byte[] e();

    protected abstract CharSequence f();

    protected abstract void a(CharSequence s);

    public abstract int g();

    public abstract void c(int val);

    public abstract <T extends Parcelable> T h();

    public abstract void a(Parcelable p);

    public abstract String i();
}
