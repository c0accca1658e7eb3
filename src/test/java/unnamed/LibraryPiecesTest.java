/*
 * Robolectric tests that pin down, one helper at a time, behaviour the app depends on: how text
 * splits into lines, how a read past the end of a byte array is clamped, how an initializer
 * chooses its work from an int mode, that a cancel handler fires once, and how a back-stack pop
 * gives a primary fragment's child stack priority. Each test builds its own objects directly, so
 * no state is shared between tests.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.android.gms.common.api.internal.BasePendingResult;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LibraryPiecesTest {
    private static List<Object> lines(String text) {
        final List<Object> lines = new ArrayList<>();
        // Draining the iterator into a list lets a whole split be compared with one equals.
        new LineIterator(text).forEachRemaining(lines::add);
        return lines;
    }

    @Test
    public void lineIteratorSplitsOnEachTerminator() {
        // "\r\n" counts as one break, with no empty item between a and b, while a lone "\n" or
        // "\r" each break too. A trailing terminator yields a final empty line, and empty text
        // yields one empty line, not none.
        assertEquals(Arrays.asList("a", "b", "c", "d"), lines("a\r\nb\nc\rd"));
        assertEquals(Arrays.asList("a", ""), lines("a\n"));
        assertEquals(Collections.singletonList(""), lines(""));
    }

    @Test
    public void mediaDataSourceClampsAndEnds() {
        final ByteArrayMediaDataSource source = new ByteArrayMediaDataSource(new byte[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9});
        final byte[] buffer = new byte[5];
        // Of the 10 bytes, reading 5 at offset 8 finds only two left, so the read returns 2 and
        // fills buffer[0..1] with 8 and 9, leaving the rest zero. At offset 10, the length, the
        // read returns -1, MediaDataSource's end-of-data value.
        assertEquals(2, source.readAt(8, buffer, 0, 5));
        assertArrayEquals(new byte[]{8, 9, 0, 0, 0}, buffer);
        assertEquals(-1, source.readAt(10, buffer, 0, 5));
    }

    @Test
    public void dataStoreInitializerGivesTheFileOrRemovesTheListener() {
        final Context context = RuntimeEnvironment.getApplication();
        // Mode 0 takes a Context and must give the preferences file under the app's files
        // directory.
        assertEquals(new File(context.getFilesDir(), "datastore/FlutterSharedPreferences.preferences_pb"),
                new DataStoreInitializer(context, 0, new DataStoreOwner()).create());

        final RegistryHolder holder = new RegistryHolder();
        final RegisteredListener listener = new RegisteredListener() { };
        holder.registry.listeners.add(listener);
        // Mode 1 takes a registry holder and a listener instead. It must remove that listener from
        // the registry and return the shared UnitValue instance.
        assertSame(UnitValue.INSTANCE, new DataStoreInitializer(holder, 1, listener).create());
        assertTrue(holder.registry.listeners.isEmpty());
    }

    @Test
    public void cancelHandlerRunsOnce() {
        final List<Throwable> causes = new ArrayList<>();
        final OnceCancelHandler handler = new OnceCancelHandler(causes::add);
        final Throwable first = new IllegalStateException();
        handler.cancel(first);
        handler.cancel(new IllegalStateException());
        // The second cancel is ignored, so only the first cause reaches the callback.
        assertEquals(Collections.singletonList(first), causes);
    }

    @Test
    public void packageInfoIsTheAppsOwn() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        assertEquals("com.elranor.gamatube", PackageInfoUtil.getPackageInfo(context.getPackageManager(), context).packageName);
    }

    @Test
    public void pendingResultAdapterGivesTheCurrentResult() {
        final BasePendingResult<ResultStatus> pending = new BasePendingResult<>();
        final PendingResultAdapter adapter = new PendingResultAdapter(pending);
        final ResultStatus result = new ResultStatus() { };
        // The result is set after the adapter was built, so the adapter must read the pending
        // result when asked, not copy it at construction.
        pending.setResult(result);
        assertSame(result, adapter.getResult());
    }

    @Test
    public void rangeCheckLetsThePrimaryChildStackPopFirst() {
        final FragmentStackManager manager = new FragmentStackManager();
        manager.backStack.addAll(Arrays.asList("a", "b"));
        manager.primaryFragment = new StackFragment();
        manager.primaryFragment.getChildManager().backStack.add("child");
        final ArrayList<Object> records = new ArrayList<>();
        final ArrayList<Object> isPop = new ArrayList<>();

        // The first pop only empties the primary fragment's child stack and returns false. The
        // parent keeps both entries, and since the next assertions find exactly one record, this
        // call added none.
        assertFalse(new PopBackStackState(manager, -1).generateOps(records, isPop));
        assertTrue(manager.primaryFragment.getChildManager().backStack.isEmpty());
        assertEquals(2, manager.backStack.size());

        // With the child stack empty, the second pop takes the parent's last entry "b": it records
        // the entry with a TRUE pop flag and leaves only "a".
        assertTrue(new PopBackStackState(manager, -1).generateOps(records, isPop));
        assertEquals(Collections.singletonList("b"), records);
        assertEquals(Collections.singletonList(Boolean.TRUE), isPop);
        assertEquals(Collections.singletonList("a"), manager.backStack);
    }

    @Test
    public void throwableSupportFindsAddSuppressed() {
        // The reflective lookup must resolve to a method taking exactly one Throwable.
        assertArrayEquals(new Class<?>[]{Throwable.class}, ThrowableSupport.addSuppressedMethod.getParameterTypes());
    }
}
