/*
 * Checks that MemoizingProvider calls its delegate once and keeps even a null result.
 */
package com.google.firebase.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class MemoizingProviderTest {
    @Test
    public void delegateRunsOnceEvenForNull() {
        final int[] calls = {0};
        // The delegate returns null on its first call and "again" afterwards, so a second delegate
        // call would show.
        MemoizingProvider<String> provider = new MemoizingProvider<>(() -> ++calls[0] == 1 ? null : "again");
        assertNull(provider.get());
        assertNull(provider.get());
        assertEquals(1, calls[0]);
    }
}
