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
        c_2 out = new c_2(parcel);
        out.b(1);
        out.c(42);
        out.b(2);
        out.a(new byte[] {7, 8});
        out.a((byte[]) null);
        out.b(3);
        out.a("text");
        out.a();
        // the header of field 1 holds its size: two header ints and one value
        parcel.setDataPosition(0);
        assertEquals(12, parcel.readInt());

        parcel.setDataPosition(0);
        c_2 in = new c_2(parcel);
        assertTrue(in.a(1));
        assertEquals(42, in.g());
        assertTrue(in.a(2));
        assertArrayEquals(new byte[] {7, 8}, in.e());
        assertNull(in.e());
        assertTrue(in.a(3));
        assertEquals("text", in.i());
        assertFalse(in.a(4));
        parcel.recycle();
    }
}
