package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.BeforeClass;
import org.microemu.app.Headless;

import unnamed.ActionButton;
import unnamed.ActionHandler;
import unnamed.GraphicsCanvas;

/**
 * Starts the real MIDlet once in MicroEmulator's headless host, with a test socket in place of the game
 * server: requests arrive in {@link #requests}, and the recorded world in world.txt is sent as messages.
 */
public abstract class Harness
{
    static final LinkedBlockingQueue<String> requests = new LinkedBlockingQueue<String>();
    static Map<String, List<String>> world;
    static OutputStream toClient;
    static AppCanvas canvas;

    @BeforeClass
    public static void boot() throws Exception
    {
        if(canvas != null)
            return;
        world = new HashMap<String, List<String>>();
        BufferedReader r = new BufferedReader(new InputStreamReader(Harness.class.getResourceAsStream("/world.txt"), "UTF-8"));
        List<String> section = null;
        for(String line; (line = r.readLine()) != null;)
            if(line.startsWith("["))
                world.put(line.substring(1, line.length() - 1), section = new ArrayList<String>());
            else
                section.add(line);
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        System.setProperty("port", String.valueOf(server.getLocalPort()));
        System.setProperty("lang", "1");
        // each connection (the start, a change of account) becomes the one the tests talk to
        Thread acceptor = new Thread() {
            public void run()
            {
                try
                {
                    while(true)
                    {
                        Socket client = server.accept();
                        toClient = client.getOutputStream();
                        final BufferedReader r = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
                        Thread reader = new Thread() {
                            public void run()
                            {
                                try
                                {
                                    for(String line; (line = r.readLine()) != null;)
                                        requests.add(line);
                                }
                                catch(Exception e)
                                {
                                }
                            }
                        };
                        reader.setDaemon(true);
                        reader.start();
                    }
                }
                catch(Exception e)
                {
                }
            }
        };
        acceptor.setDaemon(true);
        acceptor.start();
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--device", "device/device.xml", "main.GameMidlet"});
        assertEquals("login", requests.poll(10, TimeUnit.SECONDS));
        canvas = GameMidlet.canvas;
    }

    /** Every test starts from the login world with the panels closed. */
    @Before
    public void fresh() throws Exception
    {
        synchronized(canvas)
        {
            AppCanvas.closeDialogs();
            ActionHandler panel = AppCanvas.leftPanel;
            if(panel.textDialog != null)
                panel.textDialog.visible = false;
            panel.resetState();
            panel.resetSavedTabs();
            panel.shown = false;
            AppCanvas.rightPanel = null;
        }
        send("login");
        frames(3);
        requests.clear();
    }

    /** Sends a recorded section, then waits for the frames that apply it. */
    static void send(String section) throws Exception
    {
        for(String line : world.get(section))
            toClient.write((line + "\n").getBytes("UTF-8"));
        toClient.flush();
        frames(3);
    }

    static void line(String line) throws Exception
    {
        toClient.write((line + "\n").getBytes("UTF-8"));
        toClient.flush();
        frames(3);
    }

    /** Sends a section that opens a screen and waits until the main panel shows it, drawn without fault. */
    static ActionHandler open(String section, final int screen) throws Exception
    {
        send(section);
        final ActionHandler panel = AppCanvas.leftPanel;
        waitUntil(new BooleanSupplier() {
            public boolean getAsBoolean()
            {
                return panel.shown && panel.screen == screen;
            }
        });
        frames(10);
        paint(panel);
        return panel;
    }

    /** Paints the panel off screen, so a fault in its drawing fails the test (the frame loop only prints it). */
    static void paint(ActionHandler panel)
    {
        synchronized(canvas)
        {
            panel.paint(new GraphicsCanvas(Image.createImage(AppCanvas.screenWidth, AppCanvas.screenHeight).getGraphics()));
        }
    }

    /** Waits for the panel's slide-out. */
    static void closed(final ActionHandler panel)
    {
        waitUntil(new BooleanSupplier() {
            public boolean getAsBoolean()
            {
                return !panel.shown;
            }
        });
    }

    /** Picks the popup menu's entry by the down and fire keys. */
    static void choose(int entry)
    {
        assertTrue("popup menu shown", AppCanvas.popupMenu.visible);
        for(int i = 0; i < entry; i++)
            key(8);
        key(5);
    }

    /** The command ids of the open popup menu. */
    static List<Integer> menu()
    {
        assertTrue("popup menu shown", AppCanvas.popupMenu.visible);
        List<Integer> ids = new ArrayList<Integer>();
        for(Object b : (List<?>)hidden(AppCanvas.popupMenu, "items"))
            ids.add(((ActionButton)b).commandId);
        return ids;
    }

    /** The lines of the panel's item or entry popup. */
    static String popup(ActionHandler panel)
    {
        assertNotNull(panel.infoPopup);
        String s = "";
        for(String line : panel.infoPopup.lines)
            s += line + "\n";
        return s;
    }

    /** A private field of an object, or a private static of a class. */
    static Object hidden(Object target, String name)
    {
        try
        {
            Class<?> c = target instanceof Class ? (Class<?>)target : target.getClass();
            Field f = c.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(target instanceof Class ? null : target);
        }
        catch(Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    /** The screen as the canvas paints it: one RGB value a pixel, row by row. */
    static int[] screen()
    {
        int w = AppCanvas.screenWidth, h = AppCanvas.screenHeight;
        Image image = Image.createImage(w, h);
        canvas.paint(image.getGraphics());
        int[] rgb = new int[w * h];
        image.getRGB(rgb, 0, w, 0, 0, w, h);
        for(int i = 0; i < rgb.length; i++)
            rgb[i] &= 0xffffff;
        return rgb;
    }

    /** The text of the message box, or null when none is up. */
    static String message()
    {
        return (String)hidden(AppCanvas.class, "messageText");
    }

    static void frames(int n)
    {
        final int end = AppCanvas.frameCount + n;
        waitUntil(new BooleanSupplier() {
            public boolean getAsBoolean()
            {
                return AppCanvas.frameCount >= end;
            }
        });
    }

    static void waitUntil(BooleanSupplier condition)
    {
        long end = System.currentTimeMillis() + 5000;
        while(!condition.getAsBoolean())
        {
            assertTrue("timed out", System.currentTimeMillis() < end);
            try
            {
                Thread.sleep(5);
            }
            catch(InterruptedException e)
            {
                throw new RuntimeException(e);
            }
        }
    }

    /** A key by the panel's index: 2 up, 8 down, 4 left, 6 right, 5 fire, 12 left soft, 13 right soft. */
    static void key(int index)
    {
        int code = index == 12 ? -6 : index == 13 ? -7 : canvas.getKeyCode(index == 2 ? Canvas.UP : index == 8 ? Canvas.DOWN : index == 4 ? Canvas.LEFT : index == 6 ? Canvas.RIGHT : Canvas.FIRE);
        canvas.keyPressed(code);
        canvas.keyReleased(code);
        frames(2);
    }

    static void keys(int... indices)
    {
        for(int k : indices)
            key(k);
    }

    static void type(String text)
    {
        for(int i = 0; i < text.length(); i++)
        {
            canvas.keyPressed(text.charAt(i));
            frames(1);
        }
    }

    static void tap(int x, int y)
    {
        canvas.pointerPressed(x, y);
        frames(1);
        canvas.pointerReleased(x, y);
        frames(2);
    }

    /** Opens the main panel as the player does and waits for the slide-in. */
    static ActionHandler openMain()
    {
        key(12);
        frames(10);
        assertTrue(AppCanvas.leftPanel.shown);
        return AppCanvas.leftPanel;
    }

    /** The next request; fails when none comes. */
    static String request() throws Exception
    {
        String r = requests.poll(5, TimeUnit.SECONDS);
        assertNotNull("no request sent", r);
        return r;
    }

    static void expect(String request) throws Exception
    {
        assertEquals(request, request());
    }

    static void noRequest() throws Exception
    {
        assertNull(requests.poll(300, TimeUnit.MILLISECONDS));
    }
}
