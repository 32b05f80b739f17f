package com.raltevex.recell.device.android.prodiagnostics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.raltevex.recell.device.android.prodiagnostics.gui.aftersalesRMA.AftersalesRMAPairingActivity;
import com.raltevex.recell.device.android.prodiagnostics.utils.PreferencesManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Instant;

/**
 * Demo build (preference applicationBuildType = demo): MainActivity's DemoModeTask asks
 * ca.pool.ntp.org (the test JVM's hosts file points it at this machine) for the time and goes on
 * only within 30 days of the build. A small SNTP answer on UDP 123 stands in for the time server.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoModeTest {

    /** 2019-10-31T18:48:02Z, the build time DemoModeTask counts the 30 days from. */
    static final long BUILD_TIME = 1572547682691L;

    DatagramSocket ntp;

    @Before
    public void setUp() {
        OtherFlowsTest.freshApp();
        PreferencesManager.putString(PreferencesManager.KEY_APPLICATION_BUILD_TYPE, "demo");
    }

    @After
    public void tearDown() {
        if (ntp != null) {
            ntp.close();
        }
    }

    /** Answers SNTP requests as a server (mode 4) with the given time. */
    void timeServerAnswering(long millis) throws Exception {
        ntp = new DatagramSocket(new InetSocketAddress(InetAddress.getByName("ca.pool.ntp.org"), 123)); // this checkout's loopback (hosts file)
        final DatagramSocket socket = ntp;
        Thread server = new Thread(() -> {
            byte[] buffer = new byte[48];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    byte[] reply = new byte[48];
                    reply[0] = (byte) ((buffer[0] & 0x38) | 4);
                    reply[1] = 1;
                    System.arraycopy(buffer, 40, reply, 24, 8);
                    writeTimestamp(reply, 32, millis);
                    writeTimestamp(reply, 40, millis);
                    socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                } catch (Exception closed) {
                    return;
                }
            }
        });
        server.setDaemon(true);
        server.start();
    }

    static void writeTimestamp(byte[] buffer, int offset, long millis) {
        long seconds = millis / 1000 + 2208988800L;
        long fraction = ((millis % 1000) << 32) / 1000;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }

    /** Starts the app as the launcher does and waits for DemoModeTask to finish. */
    MainActivity launch() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        for (int i = 0; i < 200 && main.progressBar.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, main.progressBar.getVisibility());
        return main;
    }

    @Test
    public void withinThirtyDaysGoesOnToPairingAndStoresTheDaysLeft() throws Exception {
        timeServerAnswering(BUILD_TIME + 10L * 24 * 3600 * 1000 + 3600 * 1000);
        MainActivity main = launch();

        assertEquals(AftersalesRMAPairingActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(19, PreferencesManager.getInt("demoDaysLeft", -1));
        assertTrue(PreferencesManager.getBoolean("showTestChooser", false));
    }

    @Test
    public void pastThirtyDaysRefusesWithTheExpiryMessage() throws Exception {
        timeServerAnswering(Instant.now().toEpochMilli());
        MainActivity main = launch();

        assertEquals("Your Demo version of Pro-Diagnostics has expired.", main.textView.getText().toString());
        assertEquals(View.VISIBLE, main.textView.getVisibility());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
    }

    @Test
    public void withoutTheTimeServerAsksForInternet() throws Exception {
        MainActivity main = launch();

        assertTrue(main.textView.getText().toString().startsWith("You need access to Internet to run this Demo version"));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
