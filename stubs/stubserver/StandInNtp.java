/*
 * Stand-in for the app's servers: the SNTP server ca.pool.ntp.org that SntpClient asks for the
 * time (DemoModeTask). Not part of the app.
 */
package stubserver;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.time.Instant;

/**
 * Answers SNTP client requests (mode 3) with the current time, in the server reply format of
 * RFC 4330: version copied from the request, mode 4, stratum 1 with reference "LOCL", originate =
 * the request's transmit timestamp, receive and transmit = this machine's clock.
 */
final class StandInNtp extends Thread {

    /** Seconds from 1900-01-01 (NTP era 0) to 1970-01-01. */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private final DatagramSocket socket;

    StandInNtp(DatagramSocket socket) {
        super("stand-in-ntp");
        this.socket = socket;
    }

    int port() {
        return socket.getLocalPort();
    }

    void close() {
        socket.close();
    }

    @Override
    public void run() {
        byte[] request = new byte[512];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(request, request.length);
                socket.receive(packet);
                Instant received = Instant.now();
                if (packet.getLength() < 48 || (request[0] & 0x7) != 3) {
                    continue;
                }
                byte[] reply = new byte[48];
                reply[0] = (byte) ((request[0] & 0x38) | 4); // LI 0, VN of the request, mode 4 (server)
                reply[1] = 1;                                // stratum 1: primary reference
                reply[2] = request[2];                       // poll interval of the request
                reply[3] = (byte) -20;                       // precision about 1 microsecond
                reply[12] = 'L';                             // reference identifier "LOCL"
                reply[13] = 'O';
                reply[14] = 'C';
                reply[15] = 'L';
                writeTimestamp(reply, 16, received);         // reference timestamp
                System.arraycopy(request, 40, reply, 24, 8); // originate = client's transmit
                writeTimestamp(reply, 32, received);         // receive
                writeTimestamp(reply, 40, Instant.now());    // transmit
                socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
            } catch (IOException e) {
                if (!socket.isClosed()) {
                    System.err.println("ntp: " + e);
                }
            }
        }
    }

    /** 32 bits of seconds since 1900 and 32 bits of fraction, big-endian. */
    private static void writeTimestamp(byte[] buffer, int offset, Instant time) {
        long seconds = time.getEpochSecond() + OFFSET_1900_TO_1970;
        long fraction = ((long) time.getNano() << 32) / 1000000000L;
        for (int i = 0; i < 4; i++) {
            buffer[offset + i] = (byte) (seconds >> (24 - 8 * i));
            buffer[offset + 4 + i] = (byte) (fraction >> (24 - 8 * i));
        }
    }
}
