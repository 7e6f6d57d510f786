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
class c_2 extends b_2 {
    private final SparseIntArray d;
    private final Parcel e;
    private int i;
    private int j;
    private final String h;
    private final int f;
    private final int g;
    private int k;

    c_2(Parcel p) {
        this(p, p.dataPosition(), p.dataSize(), "",
                new ArrayMap<String, Method>(), new ArrayMap<String, Method>(), new ArrayMap<String, Class>());
    }

    private c_2(Parcel p, int start, int end, String prefix,
                ArrayMap<String, Method> readCache, ArrayMap<String, Method> writeCache,
                ArrayMap<String, Class> parcelizerCache) {
        super(readCache, writeCache, parcelizerCache);
        d = new SparseIntArray();
        i = -1;
        j = 0;
        k = -1;
        e = p;
        f = start;
        g = end;
        j = f;
        h = prefix;
    }

    @Override
    protected b_2 b() {
        // The nested instance shares the caches. Its end is the start of the next field j, or the
        // outer end g when no field has been read yet.
        return new c_2(e, e.dataPosition(),
                j == f ? g : j,
                h + "  ", a, b, c);
    }

    // Writes the size of the field that is currently open into its header
    @Override
    public void a() {
        // i stays -1 until the first field opens, so nothing is patched before that.
        if(i >= 0) {
            int offset = d.get(i);
            int pos = e.dataPosition();
            e.setDataPosition(offset);
            // The size counts the 8-byte header. A field opened at offset 100 that holds one int
            // ends at 112 and stores 12.
            e.writeInt(pos - offset);
            e.setDataPosition(pos);
        }
    }

    @Override
    public void b(int fieldId) {
        // Closes the previous field before recording where this one starts.
        a();
        i = fieldId;
        d.put(i, e.dataPosition());
        c(0); // placeholder for the field size
        c(i); // field id
    }

    // Moves the read position forward until the given field is reached
    @Override
    public boolean a(int fieldId) {
        // k and j keep the last header read, so repeated calls resume from there instead of
        // rescanning.
        while(j < g) {
            if(k == fieldId)
                return true;
            else if (String.valueOf(k).compareTo(String.valueOf(fieldId)) > 0)
                return false;

            e.setDataPosition(j);

            int size = e.readInt();
            k = e.readInt();
            // The size includes the header, so j lands on the next field's header.
            j += size;
        }
        return k == fieldId;
    }

    @Override
    public void a(byte[] bytes) {
        if(bytes != null) {
            // A length of -1 marks null, which e() turns back into null.
            e.writeInt(bytes.length);
            e.writeByteArray(bytes);
        } else
            e.writeInt(-1);
    }

    @Override
    public void a(String s) {
        e.writeString(s);
    }

    @Override
    public boolean d() {
        return e.readInt() != 0;
    }

    @Override
    public void a(boolean val) {
        e.writeInt(val ? 1 : 0);
    }

    @Override
    public byte[] e() {
        int len = e.readInt();
        if(len < 0) return null;
        else {
            byte[] dat = new byte[len];
            e.readByteArray(dat);
            return dat;
        }
    }

    @Override
    protected CharSequence f() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(e);
    }

    @Override
    protected void a(CharSequence s) {
        TextUtils.writeToParcel(s, e, 0);
    }

    @Override
    public int g() {
        return e.readInt();
    }

    @Override
    public void c(int val) {
        e.writeInt(val);
    }

    @Override
    public <T extends Parcelable> T h() {
        return e.readParcelable(c_2.class.getClassLoader());
    }

    @Override
    public void a(Parcelable p) {
        e.writeParcelable(p, 0);
    }

    @Override
    public String i() {
        return e.readString();
    }
}
