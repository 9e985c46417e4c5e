// Stand-in for the 7 kW charging pile (a device these machines lack). It answers the Bluetooth
// frames the app writes, by the app's frame protocol: frame
// FF FF 00 LEN body SUM 16, SUM the byte sum of 00, LEN and the body, mod 256; body = 2-byte mark +
// data; replies AA cmd result .... Every answer, the status frame included, is computed from the
// pile's own state (charging, energy, door, lock, light, mode, schedule, history).
package com.up72.stub.pile;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.LongSupplier;

public class Pile7kw {
    public static final int IDLE = 0x00;
    public static final int START_PENDING = 0x01;
    public static final int CHARGING = 0x02;
    public static final int FAULT = 0x04;
    public static final int STANDBY = 0x05;

    /** Stop reasons of a history record. */
    public static final int STOP_BY_BLUETOOTH = 2;
    public static final int STOP_BY_BUTTON = 3;
    public static final int STOP_AT_SET_TIME = 5;

    private static final int VOLTAGE = 22000;   // 220.00 V
    private static final int CURRENT = 3200;    // 32.00 A
    private static final int POWER_W = 7000;

    private final String pileId;
    private final String password;
    private final String powerCode;
    private final LongSupplier clock;

    private int state = IDLE;
    private int gun = 0;          // 0 none, 1 plugged in
    private int door = 1;         // 0 open, 1 closed
    private int lock = 1;         // 0 unlocked, 1 locked
    private int light = 0;        // 0 on, 1 off
    private int mode = 1;         // 0 power bank, 1 pile, 2 V2V, 3 V2L, 4 care
    private int pileTemp = 250;   // tenths of a degree
    private int bankTemp = 230;
    private long totalCentiKwh = 12345;

    private long chargeStart;     // clock ms of the running session
    private String orderNo = "";
    private int chargeOpenSource = 2;

    private long reserveStart = -1;   // clock ms the reserved charge begins, -1 none
    private int reserveDuration;      // minutes, 0 = no end

    private final List<byte[]> history = new ArrayList<>();

    public Pile7kw(String pileId, String password, String powerCode, LongSupplier clock) {
        this.pileId = pileId;
        this.password = password;
        this.powerCode = powerCode;
        this.clock = clock;
    }

    // ------------------------------------------------------------------ what a person does at the pile

    public void plugGun(boolean in) {
        gun = in ? 1 : 0;
        if (!in && state == CHARGING) {
            endSession(4);
        }
    }

    /** The pile's one-key start/stop button. */
    public void pressButton() {
        tick();
        if (state == CHARGING) {
            endSession(STOP_BY_BUTTON);
        } else if (gun == 1 && state != FAULT) {
            chargeOpenSource = 1;
            beginSession();
        }
    }

    public void closeDoor() {
        door = 1;
    }

    public void setFault(boolean fault) {
        state = fault ? FAULT : IDLE;
    }

    // ------------------------------------------------------------------ read-outs

    public int getState() {
        tick();
        return state;
    }

    public int getDoor() {
        return door;
    }

    public int getLight() {
        return light;
    }

    public long getReserveStart() {
        return reserveStart;
    }

    public int getReserveDuration() {
        return reserveDuration;
    }

    public int getHistoryCount() {
        return history.size();
    }

    // ------------------------------------------------------------------ the protocol

    /**
     * Takes one written frame and returns the reply frames (none for a frame that is not well
     * formed: wrong head or tail, wrong LEN or wrong SUM).
     */
    public List<byte[]> onWrite(byte[] frame) {
        List<byte[]> out = new ArrayList<>();
        byte[] body = parse(frame);
        if (body == null || body.length < 2 || (body[0] & 0xFF) != 0x55) {
            return out;
        }
        tick();
        int cmd = body[1] & 0xFF;
        if (cmd != 0x10 && !passwordOk(body)) {
            out.add(reply(cmd, 0x01));
            return out;
        }
        switch (cmd) {
            case 0x01:
                out.add(login(body));
                break;
            case 0x05:
                out.add(status());
                break;
            case 0x07:
                out.add(start(body));
                break;
            case 0x08:
                if (state == CHARGING || state == START_PENDING) {
                    endSession(STOP_BY_BLUETOOTH);
                }
                out.add(reply(0x08, 0x00));
                break;
            case 0x09:
                if (door == 0) {
                    out.add(reply(0x09, 0x02));
                } else {
                    door = 0;
                    out.add(reply(0x09, 0x00));
                }
                break;
            case 0x0A:
                out.add(reserve(body));
                break;
            case 0x0B:
                if (reserveStart >= 0) {
                    reserveStart = -1;
                    reserveDuration = 0;
                    if (state == STANDBY) {
                        state = IDLE;
                    }
                    out.add(reply(0x0B, 0x00));
                } else {
                    out.add(reply(0x0B, 0x02));
                }
                break;
            case 0x0D:
                if (history.isEmpty()) {
                    out.add(reply(0x0D, 0x02));
                } else {
                    out.add(frame(history.get(0)));
                }
                break;
            case 0x0F:
                if (body.length < 7 || ((body[6] & 0xFF) != 0 && (body[6] & 0xFF) != 1)) {
                    out.add(reply(0x0F, 0x02));
                } else {
                    light = body[6] & 0xFF;
                    out.add(reply(0x0F, 0x00));
                }
                break;
            case 0x10:
                if (!history.isEmpty()) {
                    history.remove(0);
                }
                out.add(reply(0x10, 0x00));
                break;
            default:
                out.add(reply(0x05, 0x01));
                break;
        }
        return out;
    }

    private boolean passwordOk(byte[] body) {
        return body.length >= 6 && new String(body, 2, 4, StandardCharsets.US_ASCII).equals(password);
    }

    private byte[] login(byte[] body) {
        if (body.length < 6 + pileId.length() || !new String(body, 6, pileId.length(), StandardCharsets.US_ASCII).equals(pileId)) {
            return reply(0x01, 0x02);
        }
        // AA 01 00, then the pile id (bytes 3..17 of the body), zeros, and the 15-character power
        // code at body bytes 46..60 (frame bytes 50..64).
        byte[] b = new byte[61];
        b[0] = (byte) 0xAA;
        b[1] = 0x01;
        b[2] = 0x00;
        byte[] id = pileId.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(id, 0, b, 3, Math.min(id.length, 15));
        byte[] pc = powerCode.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(pc, 0, b, 46, Math.min(pc.length, 15));
        return frame(b);
    }

    private byte[] start(byte[] body) {
        if (state == FAULT) {
            return reply(0x07, 0x03);
        }
        if (gun == 0) {
            return reply(0x07, 0x02);
        }
        if (body.length >= 25) {
            orderNo = new String(body, 9, 16, StandardCharsets.US_ASCII);
        }
        reserveStart = -1;
        reserveDuration = 0;
        chargeOpenSource = 2;
        beginSession();
        return reply(0x07, 0x00);
    }

    private byte[] reserve(byte[] body) {
        if (body.length < 11) {
            return reply(0x0A, 0x06);
        }
        if (state == CHARGING || state == FAULT) {
            return reply(0x0A, 0x02);
        }
        int wait = ((body[6] & 0xFF) << 8) | (body[7] & 0xFF);
        int type = body[8] & 0xFF;
        int duration = ((body[9] & 0xFF) << 8) | (body[10] & 0xFF);
        if (type > 1 || (type == 1 && duration == 0) || wait > 24 * 60) {
            return reply(0x0A, 0x06);
        }
        reserveStart = clock.getAsLong() + wait * 60_000L;
        reserveDuration = type == 1 ? duration : 0;
        state = STANDBY;
        return reply(0x0A, 0x00);
    }

    /** AA 05 00 status, 105 body bytes; offsets below are frame offsets (body offset + 4). */
    private byte[] status() {
        byte[] b = new byte[105];
        b[0] = (byte) 0xAA;
        b[1] = 0x05;
        b[2] = 0x00;
        b[3] = 0x00;                    // frame 7
        b[4] = (byte) state;            // frame 8
        b[5] = (byte) gun;              // frame 9
        boolean on = state == CHARGING;
        long minutes = on ? (clock.getAsLong() - chargeStart) / 60_000L : 0;
        long session = on ? sessionCentiKwh() : 0;
        put(b, 16, on ? VOLTAGE : 0, 2);               // frame 20-21
        put(b, 18, on ? CURRENT : 0, 2);               // frame 22-23
        put(b, 20, totalCentiKwh + session, 4);        // frame 24-27
        put(b, 24, session, 2);                        // frame 28-29
        put(b, 26, minutes, 2);                        // frame 30-31
        b[29] = (byte) door;                           // frame 33
        b[30] = (byte) lock;                           // frame 34
        b[31] = (byte) mode;                           // frame 35
        put(b, 37, pileTemp, 2);                       // frame 41-42
        put(b, 39, bankTemp, 2);                       // frame 43-44
        b[45] = (byte) light;                          // frame 49
        return frame(b);
    }

    // ------------------------------------------------------------------ the pile's own clock

    /** Moves the schedule on: a reserved charge starts at its time and ends after its duration. */
    private void tick() {
        long now = clock.getAsLong();
        if (reserveStart >= 0 && state == STANDBY && now >= reserveStart) {
            if (gun == 1) {
                chargeOpenSource = 3;
                beginSession();
                chargeStart = reserveStart;
            }
        }
        if (state == CHARGING && reserveStart >= 0 && reserveDuration > 0
                && now >= reserveStart + reserveDuration * 60_000L) {
            endSession(STOP_AT_SET_TIME);
        }
    }

    private void beginSession() {
        state = CHARGING;
        chargeStart = clock.getAsLong();
    }

    private long sessionCentiKwh() {
        long ms = clock.getAsLong() - chargeStart;
        return ms * POWER_W / 3_600_000L / 10L;
    }

    private void endSession(int reason) {
        long end = clock.getAsLong();
        long session = sessionCentiKwh();
        totalCentiKwh += session;
        history.add(record(chargeStart, end, session, reason));
        state = IDLE;
        reserveStart = -1;
        reserveDuration = 0;
    }

    /**
     * AA 0D 00 history record, 107 body bytes. Body offsets: 4-5 minutes, 10-16 start, 17-23 end,
     * 72-73 energy (0.01 kWh), 74 stop reason, 75-78 fault cause, 101 mode, 102 how it was
     * started, 103 charging method, 104-105 parameter, 106 power-cut result.
     */
    private byte[] record(long start, long end, long centiKwh, int reason) {
        byte[] b = new byte[107];
        b[0] = (byte) 0xAA;
        b[1] = 0x0D;
        b[2] = 0x00;
        put(b, 4, (end - start) / 60_000L, 2);
        time(b, 10, start);
        time(b, 17, end);
        put(b, 72, centiKwh, 2);
        b[74] = (byte) reason;
        b[101] = (byte) mode;
        b[102] = (byte) chargeOpenSource;
        b[103] = (byte) (reserveDuration > 0 ? 1 : 0);
        put(b, 104, reserveDuration, 2);
        return b;
    }

    // ------------------------------------------------------------------ framing

    /** The body of a well-formed frame, or null. */
    public static byte[] parse(byte[] frame) {
        if (frame == null || frame.length < 6) {
            return null;
        }
        if ((frame[0] & 0xFF) != 0xFF || (frame[1] & 0xFF) != 0xFF || frame[2] != 0x00
                || (frame[frame.length - 1] & 0xFF) != 0x16) {
            return null;
        }
        int len = frame[3] & 0xFF;
        if (len != frame.length - 6) {
            return null;
        }
        int sum = 0;
        for (int i = 2; i < 4 + len; i++) {
            sum += frame[i] & 0xFF;
        }
        if ((sum & 0xFF) != (frame[4 + len] & 0xFF)) {
            return null;
        }
        byte[] body = new byte[len];
        System.arraycopy(frame, 4, body, 0, len);
        return body;
    }

    /** Wraps a body: FF FF 00 LEN body SUM 16. */
    public static byte[] frame(byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xFF);
        out.write(0xFF);
        out.write(0x00);
        out.write(body.length);
        out.write(body, 0, body.length);
        int sum = body.length;
        for (byte x : body) {
            sum += x & 0xFF;
        }
        out.write(sum & 0xFF);
        out.write(0x16);
        return out.toByteArray();
    }

    private static byte[] reply(int cmd, int result) {
        return frame(new byte[]{(byte) 0xAA, (byte) cmd, (byte) result});
    }

    /**
     * Writes value big-endian. The app finds replies by searching the hex text for "AA cmd
     * result", so a payload byte that would be AA is stepped down to A9 (one unit of the value's
     * last byte).
     */
    private static void put(byte[] b, int off, long value, int size) {
        for (int i = size - 1; i >= 0; i--) {
            int x = (int) (value & 0xFF);
            b[off + i] = (byte) (x == 0xAA ? 0xA9 : x);
            value >>= 8;
        }
    }

    private static void time(byte[] b, int off, long ms) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ms);
        put(b, off, c.get(Calendar.YEAR), 2);
        b[off + 2] = (byte) (c.get(Calendar.MONTH) + 1);
        b[off + 3] = (byte) c.get(Calendar.DAY_OF_MONTH);
        b[off + 4] = (byte) c.get(Calendar.HOUR_OF_DAY);
        b[off + 5] = (byte) c.get(Calendar.MINUTE);
        b[off + 6] = (byte) c.get(Calendar.SECOND);
    }
}
