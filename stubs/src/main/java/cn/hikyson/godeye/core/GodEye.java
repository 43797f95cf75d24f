// Stand-in for the GodEye (AndroidGodEye) device-monitoring SDK, which is not served: called members only.
// Modules produce from real Android APIs: PAGELOAD (activity/fragment callbacks, first draw, GodEyeHelper.onPageLoaded),
// SM (main-looper message timing), HEAP/RAM/PSS (Runtime, ActivityManager), THREAD, TRAFFIC (TrafficStats),
// BATTERY (sticky battery broadcast), APP_SIZE (file sizes), CRASH (uncaught handler), NETWORK (GodEyeHelper.onNetworkEnd).
// CPU, FPS, LEAK, STARTUP and the canaries are installed but emit nothing here (their probes are not part of the stand-in).
package cn.hikyson.godeye.core;

import android.app.Application;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import cn.hikyson.godeye.core.exceptions.UninstallException;
import cn.hikyson.godeye.core.utils.L;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.ReplaySubject;
import io.reactivex.subjects.Subject;

public class GodEye {
    private static final GodEye INSTANCE = new GodEye();

    private Application application;
    private final Map<String, Subject<Object>> modules = new LinkedHashMap<>();
    private CompositeDisposable producers = new CompositeDisposable();

    public static GodEye instance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.application = application;
        L.d("GodEye init.");
    }

    public Application getApplication() {
        return application;
    }

    /** Installs every module whose config is set and starts its producer. */
    public synchronized void install(GodEyeConfig config) {
        if (application == null) {
            throw new IllegalStateException("GodEye.init must be called before install.");
        }
        Modules producer = new Modules(this, application, producers);
        if (config.getPageloadConfig() != null) {
            add("PAGELOAD", false);
            producer.pageload(config.getPageloadConfig());
        }
        if (config.getSmConfig() != null) {
            add("SM", false);
            producer.sm(config.getSmConfig());
        }
        if (config.getHeapConfig() != null) {
            add("HEAP", false);
            producer.heap(config.getHeapConfig().intervalMillis);
        }
        if (config.getRamConfig() != null) {
            add("RAM", false);
            producer.ram(config.getRamConfig().intervalMillis);
        }
        if (config.getPssConfig() != null) {
            add("PSS", false);
            producer.pss(config.getPssConfig().intervalMillis);
        }
        if (config.getThreadConfig() != null) {
            add("THREAD", false);
            producer.thread(config.getThreadConfig().intervalMillis);
        }
        if (config.getTrafficConfig() != null) {
            add("TRAFFIC", false);
            producer.traffic(config.getTrafficConfig().intervalMillis);
        }
        if (config.getBatteryConfig() != null) {
            add("BATTERY", true);
            producer.battery();
        }
        if (config.getAppSizeConfig() != null) {
            add("APP_SIZE", true);
            producer.appSize(config.getAppSizeConfig().delayMillis);
        }
        if (config.getCrashConfig() != null) {
            add("CRASH", true);
            producer.crash();
        }
        if (config.getNetworkConfig() != null) {
            add("NETWORK", false);
        }
        if (config.getCpuConfig() != null) {
            add("CPU", false);
        }
        if (config.getFpsConfig() != null) {
            add("FPS", false);
        }
        if (config.getLeakConfig() != null) {
            add("LEAK", false);
        }
        if (config.getStartupConfig() != null) {
            add("STARTUP", true);
        }
        if (config.getMethodCanaryConfig() != null) {
            add("METHOD_CANARY", false);
        }
        if (config.getViewCanaryConfig() != null) {
            add("VIEW_CANARY", false);
        }
        if (config.getImageCanaryConfig() != null) {
            add("IMAGE_CANARY", false);
        }
        L.d("GodEye modules installed: " + modules.keySet());
    }

    /** Stops every producer and drops every module. */
    public synchronized void uninstall() {
        producers.dispose();
        producers = new CompositeDisposable();
        for (Subject<Object> subject : modules.values()) {
            subject.onComplete();
        }
        modules.clear();
    }

    private void add(String name, boolean replayLast) {
        if (!modules.containsKey(name)) {
            Subject<Object> subject = replayLast ? ReplaySubject.createWithSize(1) : PublishSubject.create();
            modules.put(name, subject.toSerialized());
        }
    }

    public synchronized Set<String> getInstalledModuleNames() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(modules.keySet()));
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> Observable<T> moduleObservable(String moduleName) throws UninstallException {
        Subject<Object> subject = modules.get(moduleName);
        if (subject == null) {
            throw new UninstallException("Module " + moduleName + " is not installed.");
        }
        return (Observable<T>) subject.hide();
    }

    public <T> Disposable observeModule(String moduleName, Consumer<T> consumer) throws UninstallException {
        Observable<T> observable = moduleObservable(moduleName);
        return observable.subscribe(consumer, L::e);
    }

    /** Hands data to the module's observers; nothing happens when the module is not installed. */
    void produce(String moduleName, Object data) {
        Subject<Object> subject;
        synchronized (this) {
            subject = modules.get(moduleName);
        }
        if (subject != null && data != null) {
            subject.onNext(data);
        }
    }
}
