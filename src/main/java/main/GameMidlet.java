/*
 * Starts the app once: reads language, host and port from system properties, shows a new canvas,
 * connects and logs in, then starts the frame thread.
 */
package main;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

import unnamed.ActionSender;
import unnamed.LanguageStrings;

/**
 * The MIDlet the host starts. Settings read at start: lang (0 Vietnamese, 1 English), host and port of the
 * game server.
 */
public class GameMidlet extends MIDlet
{
    public static GameMidlet instance;
    public static AppCanvas canvas;
    static String host;
    /**
     * host and port are kept so AppCanvas.resetLayout can reconnect.
     */
    static int port;

    protected void startApp()
    {
        // A later startApp, after a pause, returns here, so only one canvas and frame thread
        // exist.
        if(canvas != null)
            return;
        instance = this;
        LanguageStrings.loadLanguage((byte)Integer.parseInt(System.getProperty("lang", "0")));
        host = System.getProperty("host", "localhost");
        port = Integer.parseInt(System.getProperty("port", "14444"));
        canvas = new AppCanvas();
        Display.getDisplay(this).setCurrent(canvas);
        ActionSender.getInstance().connect(host, port);
        new Thread(canvas).start();
    }

    protected void pauseApp()
    {
    }

    protected void destroyApp(boolean unconditional)
    {
    }
}
