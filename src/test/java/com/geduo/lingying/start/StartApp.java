package com.geduo.lingying.start;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import stubserver.StubServer;

/**
 * The start command: the stand-in backend on 127.0.0.1, then the app under Robolectric from the
 * manifest's launcher (StartRun), which saves build/app/target/screen.png.
 * Arguments: [port] (0, the default, takes a free one).
 */
public class StartApp {

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StubServer server = StubServer.start(port);
        System.out.println("stub server on http://127.0.0.1:" + server.port());
        System.setProperty(StartRun.API_HOST, "http://127.0.0.1:" + server.port());
        Result result = JUnitCore.runClasses(StartRun.class);
        server.stop();
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTestHeader() + ": " + failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
