package com.elvolio.redpacketgroup;

/**
 * The rotation of the rows the chat panel appends: a packet, two text lines, a feed row, two text
 * lines. A packet slot passed before any packet was known is missed, and the next row after packets
 * arrive is a packet.
 */
public final class PacketFeedState {
    public enum Mode { FEED, PACKET, TEXT }

    private static final Mode[] ROTATION = {Mode.PACKET, Mode.TEXT, Mode.TEXT, Mode.FEED, Mode.TEXT, Mode.TEXT};

    private int position;
    private boolean missed;
    private boolean packetsReceived;

    public void reset() {
        position = 0;
        missed = false;
        packetsReceived = false;
    }

    public Mode mode() {
        return missed && packetsReceived ? Mode.PACKET : ROTATION[position];
    }

    public void advance() {
        if (missed && packetsReceived) {
            missed = false;
            return;
        }
        if (ROTATION[position] == Mode.PACKET && !packetsReceived) missed = true;
        position = (position + 1) % ROTATION.length;
    }

    public void onPacketsReceived() {
        packetsReceived = true;
    }

    public int position() {
        return position;
    }

    public boolean isMissed() {
        return missed;
    }

    public void restore(int position, boolean missed) {
        this.position = Math.floorMod(position, ROTATION.length);
        this.missed = missed;
    }
}
