package host;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import server.VeltefenServer;

/**
 * The README's start: runs the app in Robolectric, its host, until the game WebView has loaded its
 * address, then plays the game page's part. Each line "NAME JSON" read from standard input goes to
 * androidJsObj.call(NAME, JSON), but a line "sleep MS" lets MS milliseconds of the device's time pass;
 * what the app sends back, shows or starts is printed. The veltefen SDK's server stand-in answers
 * on the loopback address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealSleepSystemClock.class, PageWebView.class})
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Start.class);
        result.getFailures().forEach(failure -> System.out.println("failed: " + failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        VeltefenServer.start();
        AppHost host = AppHost.launch();
        host.untilGameLoaded();
        System.out.println("game loaded: " + host.gameUrl());
        print(host);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            int space = line.indexOf(' ');
            String name = space < 0 ? line : line.substring(0, space);
            String json = space < 0 ? "" : line.substring(space + 1).trim();
            System.out.println("> " + name + " " + json);
            if (name.equals("sleep")) {
                host.advance(Long.parseLong(json));
                print(host);
                continue;
            }
            host.call(name, json);
            print(host);
        }
    }

    private static void print(AppHost host) {
        for (String out : host.newOutput()) {
            System.out.println(out);
        }
        System.out.flush();
    }
}
