/*
 * Writes and reads values in an android.os.Parcel grouped into numbered fields. When writing,
 * setOutputField first closes the previous field by going back and writing its size into that
 * field's header, then writes a size placeholder and the new field's id. The last field is sized
 * only by an explicit closeField call. When reading, readField walks the headers from start, using
 * each stored size to jump to the next header, and stops within end. Nested parcels from
 * createSubParcel share the same Parcel and caches and are bounded by the outer read position. The
 * value methods read and write at the Parcel's current position with no header, so reads must
 * follow the order of the writes within a field.
 */
package androidx.versionedparcelable;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Each field in the Parcel is a header of two ints (size, then field id) followed by the field's
 * data.
 */
class AndroidFieldParcel extends FieldParcel {
    /**
     * The header offset of each field id written, so closeField can go back and write that field's
     * size there.
     */
    private final SparseIntArray fieldOffsets;
    private final Parcel parcel;
    /**
     * The id of the field being written; -1 before the first setOutputField.
     */
    private int currentField;
    /**
     * The offset of the next header to read; it starts at start and moves forward by each field's
     * stored size.
     */
    private int nextRead;
    /**
     * Two spaces longer for each level of nesting made by createSubParcel.
     */
    private final String prefix;
    /**
     * The byte range of this parcel within the shared Parcel; reading never starts a header at or
     * past end.
     */
    private final int start;
    private final int end;
    /**
     * The id from the last header read; -1 until a header has been read.
     */
    private int readFieldId;

    AndroidFieldParcel(Parcel p) {
        // Covers the Parcel from its current position to its data size, with new, empty caches.
        this(p, p.dataPosition(), p.dataSize(), "",
                new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    private AndroidFieldParcel(Parcel p, int start, int end, String prefix,
                ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache,
                ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        fieldOffsets = new SparseIntArray();
        currentField = -1;
        nextRead = 0;
        readFieldId = -1;
        parcel = p;
        this.start = start;
        this.end = end;
        nextRead = this.start;
        this.prefix = prefix;
    }

    @Override
    protected FieldParcel createSubParcel() {
        // The nested instance shares the caches. Its end is the start of the next field nextRead,
        // or the outer end when no field has been read yet.
        return new AndroidFieldParcel(parcel, parcel.dataPosition(),
                nextRead == start ? end : nextRead,
                prefix + "  ", readCache, writeCache, parcelizerCache);
    }

    // Writes the size of the field that is currently open into its header
    @Override
    public void closeField() {
        // currentField stays -1 until the first field opens, so nothing is patched before that.
        if(currentField >= 0) {
            int offset = fieldOffsets.get(currentField);
            int pos = parcel.dataPosition();
            parcel.setDataPosition(offset);
            // The size counts the 8-byte header. A field opened at offset 100 that holds one int
            // ends at 112 and stores 12.
            parcel.writeInt(pos - offset);
            parcel.setDataPosition(pos);
        }
    }

    @Override
    public void setOutputField(int fieldId) {
        // Closes the previous field before recording where this one starts.
        closeField();
        currentField = fieldId;
        // The header starts at the current position, which is where closeField later writes this
        // field's size.
        fieldOffsets.put(currentField, parcel.dataPosition());
        writeInt(0); // placeholder for the field size
        writeInt(currentField); // field id
    }

    // Moves the read position forward until the given field is reached
    @Override
    public boolean readField(int fieldId) {
        // readFieldId and nextRead keep the last header read, so repeated calls resume from there
        // instead of rescanning.
        while(nextRead < end) {
            if(readFieldId == fieldId)
                return true;
            else if (String.valueOf(readFieldId).compareTo(String.valueOf(fieldId)) > 0)
                return false;

            // This jumps to the header at nextRead and reads its size and id. On a match, the
            // Parcel position is left just past the header, at the field's data. For example, with
            // field 1 (12 bytes) at offset 0 followed by field 2, reading field 2 reads the header
            // at 0, moves nextRead to 12, and then reads the header at 12.
            parcel.setDataPosition(nextRead);

            int size = parcel.readInt();
            readFieldId = parcel.readInt();
            // The size includes the header, so nextRead lands on the next field's header.
            nextRead += size;
        }
        // Reached once the range is used up; it is true only if the last header read carries the
        // requested id.
        return readFieldId == fieldId;
    }

    @Override
    public void writeByteArray(byte[] bytes) {
        if(bytes != null) {
            // A length of -1 marks null, which readByteArray() turns back into null.
            parcel.writeInt(bytes.length);
            parcel.writeByteArray(bytes);
        } else
            parcel.writeInt(-1);
    }

    @Override
    public void writeString(String s) {
        parcel.writeString(s);
    }

    @Override
    public boolean readBoolean() {
        // Any non-zero int reads as true, while writeBoolean only ever writes 1 or 0.
        return parcel.readInt() != 0;
    }

    @Override
    public void writeBoolean(boolean val) {
        parcel.writeInt(val ? 1 : 0);
    }

    @Override
    public byte[] readByteArray() {
        // Parcel.readByteArray(byte[]) fills an array of a given size, and the leading length
        // supplies that size.
        int len = parcel.readInt();
        if(len < 0) return null;
        else {
            byte[] dat = new byte[len];
            parcel.readByteArray(dat);
            return dat;
        }
    }

    @Override
    protected CharSequence readCharSequence() {
        // This must be paired with writeCharSequence, since both use TextUtils' own Parcel format.
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    protected void writeCharSequence(CharSequence s) {
        TextUtils.writeToParcel(s, parcel, 0);
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public void writeInt(int val) {
        parcel.writeInt(val);
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        // Classes inside the Parcelable are loaded with the class loader of this class.
        return parcel.readParcelable(AndroidFieldParcel.class.getClassLoader());
    }

    @Override
    public void writeParcelable(Parcelable p) {
        parcel.writeParcelable(p, 0);
    }

    @Override
    public String readString() {
        return parcel.readString();
    }
}
