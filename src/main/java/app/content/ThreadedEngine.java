/*
 * Runs each CardEngine operation on one daemon worker thread by wrapping it in a Callable,
 * submitting it and blocking until it finishes, so operations never overlap and complete in
 * submission order. prepareAndRun and generateSecret register a Component in the CardRegistry
 * singleton and then run its setup. The registry's current id is switched to the target id only
 * for that setup. Any failure on the worker reaches the caller as StatusException 28416.
 */
package app.content;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import tasks.BufferTask;
import tasks.IdTask;
import tasks.ModeTask;
import tasks.RequestTask;
import tasks.ResetTask;

/**
 * Engine that runs every request on a single worker thread.
 */
public class ThreadedEngine implements CardEngine {
    private final ExecutorService executor;

    public ThreadedEngine() {
        // The registry is initialized on the constructing thread, before any task can be
        // submitted.
        CardRegistry.initialize();
        executor = Executors.newSingleThreadExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r);
                // Daemon threads let the JVM exit while the worker is idle.
                t.setDaemon(true);
                return t;
            }
        });
    }

    /**
     * Registers the component under the given id.
     */
    public static EntryId runStatic(ThreadedEngine engine,
                                    EntryId agreement,
                                    Component pubKey
    ) throws StatusException {
        return engine.runPrepared(agreement, pubKey);
    }

    /**
     * Sets up the component registered under the given id.
     */
    public static EntryId runUpdateStatic(ThreadedEngine engine,
                                          EntryId agreement,
                                          byte[] buffer,
                                          short localOffset,
                                          byte step
    ) throws StatusException {
        return engine.runUpdate(agreement, buffer, localOffset, step);
    }

    private EntryId runPrepared(EntryId agreement, Component pubKey)
            throws StatusException {
        // A null component is refused with status 1 before anything is registered.
        if (pubKey == null) {
            StatusException.throwStatus((short) 1);
        }

        CardRegistry.getInstance().register(agreement, pubKey);
        return agreement;
    }

    private EntryId runUpdate(EntryId agreement, byte[] buffer, short localOffset, byte step)
            throws StatusException {
        // Remember the current id so it can be restored afterwards.
        EntryId prevAgr = CardRegistry.getInstance().currentId();

        // setup runs with agreement as the registry's current id, and the finally block puts the
        // earlier id back on success or failure.
        try {
            CardRegistry.getInstance().setCurrentId(agreement);
            Component agrKey = CardRegistry.getInstance().lookup(agreement);

            if (agrKey == null) {
                StatusException.throwStatus((short) 4);
            }

            agrKey.setup(buffer, localOffset, step);
        } catch (Exception ex) {
            // StatusException is unchecked, since runOnExecutor throws it without declaring it, so
            // this catch also takes it. If throwStatus throws status 4 for a missing component,
            // that status is replaced by 25668 as well.
            StatusException.throwStatus((short) 25668);
        } finally {
            // Restore the previous id.
            CardRegistry.getInstance().setCurrentId(prevAgr);
        }

        return agreement;
    }

    @Override
    public Reply multiplyPoint(EntryId agreement)
            throws StatusException {
        // IdTask gets selector 0 here and 1 in encodePoint; RequestTask gets 0 in decodeKey and 1
        // in decodePoint.
        Callable<?> p = new IdTask(agreement, 0);

        return (Reply) runOnExecutor(executor, p);
    }

    @Override
    public EntryId prepareAndRun(final EntryId agreement,
                                 final Component pubKey,
                                 final byte[] buffer,
                                 final short offset,
                                 final byte length)
            throws StatusException {
        // Registration and setup run in one task, so no other submitted operation can run between
        // them on the single worker. The static helpers are called directly because submitting
        // from inside the worker would wait on itself.
        Callable<EntryId> p = new Callable<EntryId>() {
            @Override
            public EntryId call() throws Exception {
                runStatic(ThreadedEngine.this, agreement, pubKey);
                return runUpdateStatic(ThreadedEngine.this, agreement, buffer, offset, length);
            }
        };

        return runOnExecutor(executor, p);
    }

    @Override
    public void resetEngine() {
        Callable<?> p = new ResetTask(0);
        runOnExecutor(executor, p);
    }

    @Override
    public Reply decodePoint(Request buffer)
            throws StatusException {
        Callable<?> p = new RequestTask(buffer, 1);

        return (Reply) runOnExecutor(executor, p);
    }

    @Override
    public Outcome encodePoint(EntryId agreement) {
        Callable<?> p = new IdTask(agreement, 1);

        return (Outcome) runOnExecutor(executor, p);
    }

    @Override
    public Reply decodeKey(Request buffer) {
        Callable<?> p = new RequestTask(buffer, 0);

        return (Reply) runOnExecutor(executor, p);
    }

    @Override
    public void resetAll() {
        // These are two separate submissions, so ResetTask 0 finishes before ResetTask 1 is
        // submitted.
        resetEngine();
        Callable<?> p = new ResetTask(1);
        runOnExecutor(executor, p);
    }

    /**
     * Delegates to prepareAndRun with an empty buffer, offset 0 and step 0.
     */
    @Override
    public EntryId generateSecret(EntryId agreement,
                                  Component pubKey)
            throws StatusException {
        // Already scheduled on the worker thread by prepareAndRun.
        return prepareAndRun(agreement, pubKey, new byte[0], (short) 0, (byte) 0);
    }

    @Override
    public EntryId processBlock(byte[] data, short offset, byte step) {
        Callable<?> p = new BufferTask(data, offset, step);

        return (EntryId) runOnExecutor(executor, p);
    }

    @Override
    public void setMode(byte mode) {
        Callable<?> p = new ModeTask(mode);
        runOnExecutor(executor, p);
    }

    /**
     * Blocks the caller until the task ends. Interruption and task failure both become
     * StatusException 28416, so codes raised inside a task, such as 1 or 25668, reach the caller
     * only as 28416. It must not be called from a task on this executor, since the single worker
     * would wait on itself.
     */
    public <T> T runOnExecutor(ExecutorService executor, Callable<T> p) {
        Future<T> f = executor.submit(p);

        try {
            return f.get();
        } catch (InterruptedException ex) {
            throw new StatusException((short) 28416);
        } catch (ExecutionException ex) {
            throw new StatusException((short) 28416);
        }
    }
}
