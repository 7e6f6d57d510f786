/*
 * Abstract base for parcels whose values are grouped into numbered fields. It holds three lookup
 * caches: Methods for reading, Methods for writing, and Classes. The constructor receives these
 * caches rather than creating them, so a nested parcel can be handed its parent's maps. Subclasses
 * supply the field navigation and the reads and writes of primitives, strings, byte arrays,
 * CharSequences and Parcelables. Each read must mirror the write made for the same field.
 */
package androidx.versionedparcelable;

import android.os.Parcelable;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Base of the field-numbered parcels: holds the caches shared with nested parcels and declares the
 * field and value operations that {@link AndroidFieldParcel} writes over an android.os.Parcel.
 */
abstract class FieldParcel {
    /**
     * The same map instances pass from an outer parcel to every nested one, so an entry stored at
     * one level is visible at all levels.
     */
    protected final ArrayMap<String, Method> readCache;
    protected final ArrayMap<String, Method> writeCache;
    protected final ArrayMap<String, Class> parcelizerCache;

    FieldParcel(ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache,
        ArrayMap<String, Class> parcelizerCache) {
        this.readCache = readCache;
        this.writeCache = writeCache;
        this.parcelizerCache = parcelizerCache;
    }

    /** A nested parcel sharing the caches. */
    protected abstract FieldParcel createSubParcel();

    /** Closes the field that is open. */
    public abstract void closeField();

    /** Opens the field with the given id for writing. */
    public abstract void setOutputField(int fieldId);

    /** Moves the read position to the given field; false when it is absent. */
    public abstract boolean readField(int fieldId);

    public abstract void writeByteArray(byte[] bytes);

    public abstract void writeString(String s);

    public abstract boolean readBoolean();

    public abstract void writeBoolean(boolean val);

    public abstract byte[] readByteArray();

    protected abstract CharSequence readCharSequence();

    protected abstract void writeCharSequence(CharSequence s);

    public abstract int readInt();

    public abstract void writeInt(int val);

    public abstract <T extends Parcelable> T readParcelable();

    public abstract void writeParcelable(Parcelable p);

    public abstract String readString();
}
