/*
 * Manages a reference-counted binding to one Android service, with the binding work carried out on
 * a HandlerThread shared by name. connect registers the caller as a listener, increments the count
 * and posts a BindTask, whose enqueue call starts bindService, queues tasks while binding is in
 * progress, or runs them directly once connected. ConnectedTask, CleanupTask and UnbindTask change
 * the state through the static accessors. disconnect posts an UnbindTask once the count reaches
 * zero. On binder death, either the DeathCallback is called or the queued tasks fail; in both
 * cases every listener fails with a RemoteException.
 */
package app.multidex;

import app.tasks.TaskCompletionSource;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class ServiceConnectionManager {
    private final Context context;
    private final Logger logger;

    private final String name;
    private final Intent bindIntent;
    private final BinderConverter binderConverter;
    /**
     * Null until a ConnectedTask stores the converted binder.
     */
    private IInterface service;
    private ServiceConnection connection;
    /**
     * Set before bindService is called; while it is true, enqueue queues tasks instead of binding
     * again.
     */
    private boolean bound;
    /**
     * Tasks waiting for the connection. ConnectedTask drains them; they are failed if bindService
     * fails or if the binder dies with no reachable DeathCallback.
     */
    private final List pendingTasks = new ArrayList();
    /**
     * Completion sources of connect callers that have not finished yet; all of them are failed
     * together on binder death or unbind. Guarded by lock.
     */
    private final Set listeners = new HashSet();
    private final Object lock = new Object();

    private final IBinder.DeathRecipient deathRecipient;
    /**
     * Counts connect calls not yet matched by a disconnect; the binding is released when the count
     * drops to zero.
     */
    private final AtomicInteger refCount;
    /**
     * Weak, so the manager does not keep the callback alive; once it is collected, death handling
     * falls back to failing the queued tasks.
     */
    private final WeakReference deathCallbackRef;
    /**
     * Keyed by name, so every manager with the same name shares one HandlerThread and Handler;
     * this class never removes entries.
     */
    private static final Map handlerMap = new HashMap();

    /**
     * Three cases: with no service and no bind in progress, it starts a bind with this task
     * queued; while a bind is in progress, it queues the task; when connected, it runs the task
     * immediately.
     */
    static void enqueue(ServiceConnectionManager manager, CallbackTask task) {
        if (manager.service == null && !manager.bound) {
            manager.logger.debug("Initiate binding to the service.");
            // Queued before bindService, so ConnectedTask finds the task when it drains the list.
            manager.pendingTasks.add(task);
            ServiceConnectionImpl connection = new ServiceConnectionImpl(manager, null);
            manager.connection = connection;
            // Set before bindService, so requests that arrive in the meantime are queued instead
            // of starting a second bind.
            manager.bound = true;
            boolean bindResult = manager.context.bindService(manager.bindIntent, connection, Context.BIND_AUTO_CREATE);
            // If bindService returns false, every queued task receives a
            // ServiceUnavailableException and the queue is emptied.
            if (!bindResult) {
                manager.logger.debug("Failed to bind to the service.");
                manager.bound = false;
                Iterator tasks = manager.pendingTasks.iterator();
                while (true) {
                    if (!tasks.hasNext()) break;
                    CallbackTask taskError = (CallbackTask) tasks.next();
                    taskError.reportError(new ServiceUnavailableException());
                }

                manager.pendingTasks.clear();
            }

        } else if (manager.bound) {
            manager.logger.debug("Waiting to bind to the service.");
            manager.pendingTasks.add(task);
        } else {
            task.run();
        }
    }

    /**
     * Registers callback as a listener that is removed automatically when its task completes, so
     * death or unbind fails only callers that are still waiting.
     */
    public final void connect(CallbackTask task, TaskCompletionSource callback) {
        synchronized (lock) {
            listeners.add(callback);
            callback.getTask().addOnCompleteListener(v -> {
                    synchronized (lock) {
                        listeners.remove(callback);
                    }
            });
        }

        synchronized (lock) {
            // getAndIncrement returns the old value, so a second connect (count going from 1 to 2)
            // logs a warning but still goes ahead.
            if (refCount.getAndIncrement() > 0) {
                logger.warn("Already connected to the service.");
            }
        }

        // The bind work runs on this manager's handler thread, not on the caller's thread.
        BindTask bindingTask = new BindTask(this, task.getCallback(), task);
        getHandler().post(bindingTask);
    }

    static void linkBinderDeath(ServiceConnectionManager manager) {
        manager.logger.debug("linkToDeath");
        try {
            // Requires service to be set; a RemoteException here is only logged, so the connection
            // stays in place without death notification.
            manager.service.asBinder().linkToDeath(manager.deathRecipient, 0);
        } catch (RemoteException e) {
            manager.logger.error(e, "linkToDeath failed");
        }
    }

    static void unlinkBinderDeath(ServiceConnectionManager manager) {
        manager.logger.debug("unlinkToDeath");
        manager.service.asBinder().unlinkToDeath(manager.deathRecipient, 0);
    }

    public ServiceConnectionManager(Context context, Logger logger, String name, Intent bindIntent, BinderConverter binderConverter, DeathCallback deathCallback) {
        ServiceConnectionManager manager = this;
        // The recipient prefers the DeathCallback while it is still reachable; otherwise it fails
        // and clears the queued tasks itself. Listeners are failed in both cases.
        deathRecipient = () -> {
                logger.debug("reportBinderDeath");
                DeathCallback callback = (DeathCallback) manager.deathCallbackRef.get();
                if(callback != null) {
                    logger.debug("calling onBinderDied");
                    callback.onBinderDied();
                } else {
                    logger.debug("%s : Binder has died.", manager.name);
                    Iterator tasks = pendingTasks.iterator();
                    while(true){
                        if (!tasks.hasNext()) break;
                        CallbackTask task = (CallbackTask)tasks.next();
                        task.reportError(createDeathException());
                    }
                    pendingTasks.clear();
                }

                notifyListeners();
        };

        refCount = new AtomicInteger(0);
        this.context = context;
        this.logger = logger;
        this.name = name;
        this.bindIntent = bindIntent;
        this.binderConverter = binderConverter;
        this.deathCallbackRef = new WeakReference(deathCallback);

    }

    /**
     * Fails every registered completion source with a new death exception and empties the set
     * under lock, so each caller is told at most once.
     */
    private void notifyListeners() {
        synchronized (lock) {
            Iterator tasks = listeners.iterator();

            while (tasks.hasNext()) {
                TaskCompletionSource callback = (TaskCompletionSource) tasks.next();
                callback.trySetException(createDeathException());
            }

            listeners.clear();
        }
    }

    private RemoteException createDeathException() {
          // The RemoteException constructor that takes a message is used only from API level 15
          // up.
          return Build.VERSION.SDK_INT < 15 ? new RemoteException() : new RemoteException(this.name + " : Binder has died.");
    }

    /**
     * Starts a HandlerThread named after the manager, with priority 10, on first use and caches
     * its Handler. Synchronizing on the map stops two callers from starting two threads.
     */
    public final Handler getHandler() {
        synchronized (handlerMap) {
            if (!handlerMap.containsKey(this.name)) {
                 HandlerThread thread = new HandlerThread(this.name, 10);
                thread.start();
                handlerMap.put(this.name, new Handler(thread.getLooper()));
            }

            return (Handler) handlerMap.get(this.name);
        }
    }

    public final IInterface getService() {
        return service;
    }

    public final void disconnect(TaskCompletionSource callback) {
        // Removes the caller's listener first, so its own disconnect does not fail it.
        synchronized (lock) {
            listeners.remove(callback);
        }

        synchronized (lock) {
            // Decrements only a positive count: after 2 connects, the first disconnect leaves 1
            // and returns, and the second reaches 0 and posts the unbind. A disconnect when the
            // count is already 0 also posts an unbind.
            if (refCount.get() > 0 && refCount.decrementAndGet() > 0) {
                logger.debug("Leaving the connection open for other ongoing calls.");
                return;
            }
        }

        UnbindTask unbindingTask = new UnbindTask(this);
        getHandler().post(unbindingTask);
    }

    /**
     * These package-level accessors let the task classes read and change this manager's private
     * state.
     */
    static Context contextOf(ServiceConnectionManager manager) {
        return manager.context;
    }

    static ServiceConnection connectionOf(ServiceConnectionManager manager) {
        return manager.connection;
    }

    static IInterface serviceOf(ServiceConnectionManager manager) {
        return manager.service;
    }

    static Logger loggerOf(ServiceConnectionManager manager) {
        return manager.logger;
    }

    static BinderConverter converterOf(ServiceConnectionManager manager) {
        return manager.binderConverter;
    }

    static List pendingOf(ServiceConnectionManager manager) {
        return manager.pendingTasks;
    }

    static void clearConnection(ServiceConnectionManager manager, ServiceConnection connection) {
        manager.connection = null;
    }

    static void setBound(ServiceConnectionManager manager, boolean bound) {
        manager.bound = false;
    }

    static void setService(ServiceConnectionManager manager, IInterface service) {
        manager.service = service;
    }

    /**
     * Fails the current listeners with the death exception; UnbindTask calls it so that waiting
     * callers complete after an unbind.
     */
    static void dispatchDeath(ServiceConnectionManager manager) {
        manager.notifyListeners();
    }
}
