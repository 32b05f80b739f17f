package com.raltevex.recell.device.android.prodiagnostics.utils;

import android.os.SystemClock;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * SNTP client to get time from NTP server.
 * This class can be used to create and request time from SNTP (Simple Network Time Protocol) server
 */
public class SntpClient
{
    /**
     * Valid only after requestTime returns true; a failed call leaves the values from the previous
     * successful call, or 0.
     */
    public long ntpTime;
    public long ntpTimeReference;
    public long roundTripTime;

    // Constant defined as NTP spec.
    private static final int DEFAULT_NTP_PORT = 123;
    /**
     * NTP mode 3 is "client"; together with version 3 it is packed into the first byte of the
     * request.
     */
    private static final int DEFAULT_NTP_MODE_CLIENT = 3;
    private static final int DEFAULT_NTP_VERSION = 3;

    // number of seconds between January 1, 1900 and January 1, 1970
    // 70 years plus 17 leap days
    private static final long OFFSET_1900_TO_1970 = ((365L * 70L) + 17L) * 24L * 60L * 60L;

    public SntpClient()
    {
    }

    /**
     * Create and send time request to the NTP time server.
     *
     * @param hostName the server host name.
     * @param timeout The timeout value in milliseconds to use for the receive method.
     * @return if the send request was successful and the result was correctly received from the server.
     *         Otherwise, if an error was found will return false.
     */
    public boolean requestTime(String hostName, int timeout)
    {
        DatagramSocket socket = null;
        boolean result = false;

        // Any failure, including an unknown host or a receive timeout, is swallowed and reported
        // as false.
        try
        {
            // Create the socket and set the timeout for the time request
            socket = new DatagramSocket();
            // A timeout of 0 makes receive block with no limit.
            socket.setSoTimeout(timeout);

            // Create and send a NTP packet using the Datagram Socket
            InetAddress address = InetAddress.getByName(hostName);
            // An NTP packet is 48 bytes; the same buffer is reused for the response, so the
            // request fields are overwritten by the reply.
            byte[] buffer = new byte[48];
            DatagramPacket request = new DatagramPacket(
                    buffer, buffer.length, address, DEFAULT_NTP_PORT);

            // Set mode (client) and version in the first byte of the request packet
            buffer[0] = DEFAULT_NTP_MODE_CLIENT | (DEFAULT_NTP_VERSION << 3);

            // Get the current system time and keep it to set buffer with it when send the packet
            long requestTicks = System.currentTimeMillis();
            // The monotonic clock measures the round trip, so a wall clock change during the
            // exchange does not skew it.
            long requestTime = SystemClock.elapsedRealtime();
            // The transmit field at offset 40 is echoed by the server as the originate field at
            // offset 24.
            writeTimestamp(buffer, 40, requestTicks);

            // Send the request to the server and wait a response or a timeout exception
            socket.send(request);
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = SystemClock.elapsedRealtime();
            // responseTicks is the client receive time. Example: originate 1000, receive 1550,
            // transmit 1560, responseTicks 1100 gives offset (550 + 460) / 2 = 505 and ntpTime
            // 1605.
            long responseTicks = requestTicks + (responseTime - requestTime);

            // ORIGINATE: time when the request was sent by client
            long originateTime = readTimestampMillis(buffer, 24);
            // RECEIVE: time when the request was received by server
            long receiveTime = readTimestampMillis(buffer, 32);
            // TRANSMIT: time when the reply was sent by server
            long transmitTime = readTimestampMillis(buffer, 40);

            // calculate the ntpTime, with the ntpTimeReference offset and adjust to the round trip delay
            ntpTime = responseTicks + (((receiveTime - originateTime)+(transmitTime - responseTicks)) / 2);
            // Current time later is ntpTime + (SystemClock.elapsedRealtime() - ntpTimeReference).
            ntpTimeReference = responseTime;
            // Server hold time is removed. Example: 100 ms elapsed locally with 10 ms between
            // server receive and transmit gives 90 ms.
            roundTripTime = (responseTime - requestTime) - (transmitTime - receiveTime);

            result = true;
        }
        catch (Exception e)
        {
            // Failure is reported through the return value
        }
        finally
        {
            // socket is still null if the DatagramSocket constructor threw.
            if(socket != null)
            {
                socket.close();
            }
        }

        return result;
    }

    /**
     * Read an unsigned 32 bit value from a buffer at the specified position.
     *
     * @param buffer The buffer with the timestamps.
     * @param position the position to read in the buffer.
     * @return the unsigned 32 bit value read
     */
    public final long readTimestamp(byte[] buffer, int position)
    {
        // All bytes are signed in java, so negative bytes are converted
        // to their unsigned value
        int firstByte = buffer[position];
        // 128 + (b & 0x7f) equals b & 0xff, so each byte ends up in 0..255.
        if ((firstByte & 0x80) == 0x80)
        {
            // Convert signed byte to positive if necessary
            firstByte = 128 + (firstByte & 0x7f);
        }
        int secondByte = buffer[position+1];
        if ((secondByte & 0x80) == 0x80)
        {
            // Convert signed byte to positive if necessary
            secondByte = 128 + (secondByte & 0x7f);
        }
        int thirdByte = buffer[position+2];
        if ((thirdByte & 0x80) == 0x80)
        {
            // Convert signed byte to positive if necessary
            thirdByte = 128 + (thirdByte & 0x7f);
        }
        int fourthByte = buffer[position+3];
        if ((fourthByte & 0x80) == 0x80)
        {
            // Convert signed byte to positive if necessary
            fourthByte = 128 + (fourthByte & 0x7f);
        }

        // The bytes in the message actually is this number
        return (long)firstByte << 24 |
                (long)secondByte << 16 |
                (long)thirdByte << 8 |
                (long)fourthByte << 0;
    }

    /**
     * Example: seconds equal to the 1970 offset plus 1 and fraction 0x80000000 give 1500 ms.
     */
    public final long readTimestampMillis(byte[] buffer, int position)
    {
        // Read a timestamp, in binary format, with NTP and it was encoded with:
        // 32 bits to represent seconds, and
        // 32 bits to represent fractions of a second
        // The timestamp represents time since January 1, 1900,
        // it must be compensated to UNIX time used in JAVA.
        long seconds = readTimestamp(buffer, position);
        long fractions = readTimestamp(buffer, position+4);

        return (seconds - OFFSET_1900_TO_1970) * 1000 + (fractions * 1000L) / 0x100000000L;
    }

    /**
     * Example: 1500 ms gives seconds 1 plus the 1970 offset and fraction 500 * 2^32 / 1000 =
     * 0x80000000. Writes 8 bytes starting at offset.
     */
    public final void writeTimestamp(byte[] buffer, int offset, long milliseconds)
    {
        // convert milliseconds to seconds adding the 1900 offset
        long seconds = milliseconds/1000L + OFFSET_1900_TO_1970;

        // Set the fractions of second as milliseconds converted
        // with 4294967296L=0x100000000. The division by 1000L returns a range of 0-999
        long fractions = ((milliseconds-(seconds-OFFSET_1900_TO_1970)*1000L) * 0x100000000L) / 1000L;

        // write timestamp
        buffer[offset++] = (byte)(seconds >> 24);
        buffer[offset++] = (byte)(seconds >> 16);
        buffer[offset++] = (byte)(seconds >> 8);
        buffer[offset++] = (byte)(seconds >> 0);

        // Only the top three fraction bytes carry the time; the last byte is written separately.
        buffer[offset++] = (byte)(fractions >> 24);
        buffer[offset++] = (byte)(fractions >> 16);
        buffer[offset++] = (byte)(fractions >> 8);

        // the lowest byte of the fraction is filled with a random value
        buffer[offset++] = (byte)(Math.random()*255.0);
    }

    /**
     * Returns the time computed from the NTP transaction.
     * @return time value computed from NTP server response.
     */
    public long getNtpTime() {
        return ntpTime;
    }

    /**
     * Returns the reference clock value (value of SystemClock.elapsedRealtime())
     * corresponding to the NTP time.
     * @return the reference clock corresponding to the NTP time.
     */
    public long getNtpTimeReference() {
        // The base is SystemClock.elapsedRealtime(), not wall clock time.
        return ntpTimeReference;
    }

    /**
     * Returns the round trip time of the NTP transaction
     * @return round trip time in milliseconds.
     */
    public long getRoundTripTime() {
        return roundTripTime;
    }
}
