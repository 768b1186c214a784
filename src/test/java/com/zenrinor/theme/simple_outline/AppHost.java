/*
 * Shared Robolectric setup for the app's tests: it binds a real AbcDownloadService so that binding
 * to it returns its own binder, then builds and fully starts MainActivity and runs the main
 * looper. The service and activity go into static fields that subclasses read. bindRealService
 * must run before launchMain whenever a test changes the service's context before the screen
 * opens.
 */
package com.zenrinor.theme.simple_outline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/** Starts the app in Robolectric as the launcher would, with the real download service bound. */
abstract class AppHost {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static AbcDownloadService service;
    static MainActivity main;

    /**
     * Each call makes a new service instance and replaces the previous one in the static field.
     */
    static void bindRealService() {
        service = Robolectric.setupService(AbcDownloadService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(
                new ComponentName(app(), AbcDownloadService.class), service.onBind(null));
    }

    static MainActivity startMain() {
        bindRealService();
        return launchMain();
    }

    static MainActivity launchMain() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    /**
     * Runs main-looper work that is due within one second of fake time, such as posted callbacks
     * and delayed checks.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Returns only the message texts logged under the tag, oldest first, as the stub trackers
     * write them.
     */
    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }
}
