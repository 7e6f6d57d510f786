/*
 * Writes three numbered fields into one parcel and reads them back by id. It checks the raw header
 * of the first field and that each value comes back in order, including a null byte array. An id
 * that was never written reads as absent.
 */
package androidx.versionedparcelable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParcelFieldsTest {
    @Test
    public void fieldsAreReadBackById() {
        Parcel parcel = Parcel.obtain();
        AndroidFieldParcel out = new AndroidFieldParcel(parcel);
        out.setOutputField(1);
        out.writeInt(42);
        out.setOutputField(2);
        out.writeByteArray(new byte[] {7, 8});
        // A null array written inside field 2 reads back as null, after the real array.
        out.writeByteArray(null);
        out.setOutputField(3);
        out.writeString("text");
        // Closing completes the last field's header.
        out.closeField();
        // the header of field 1 holds its size: two header ints and one value
        parcel.setDataPosition(0);
        // 12 bytes: two 4-byte header ints plus the 4-byte value 42.
        assertEquals(12, parcel.readInt());

        // Rewound so that the reader starts at the first header.
        parcel.setDataPosition(0);
        AndroidFieldParcel in = new AndroidFieldParcel(parcel);
        assertTrue(in.readField(1));
        assertEquals(42, in.readInt());
        assertTrue(in.readField(2));
        assertArrayEquals(new byte[] {7, 8}, in.readByteArray());
        assertNull(in.readByteArray());
        assertTrue(in.readField(3));
        assertEquals("text", in.readString());
        // Field 4 was never written, so it is not found.
        assertFalse(in.readField(4));
        parcel.recycle();
    }
}
