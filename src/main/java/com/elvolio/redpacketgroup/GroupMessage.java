package com.elvolio.redpacketgroup;

/** One packet card of the group chat: its id, text and state. */
public final class GroupMessage {
    public enum Kind { PACKET }

    public enum PacketState { AVAILABLE, UNAVAILABLE, EXPIRED, CLAIMED, PENDING, CONFIRMING }

    public final String id;
    public final Kind kind;
    public final String text;
    public final PacketState state;

    public GroupMessage(String id, Kind kind, String text, PacketState state) {
        this.id = id;
        this.kind = kind;
        this.text = text;
        this.state = state;
    }

    /** The card as drawn again from a saved state: a final state stays, a live one waits for the server. */
    public GroupMessage restored() {
        if (state == PacketState.EXPIRED || state == PacketState.CLAIMED) return this;
        return new GroupMessage(id, kind, text, PacketState.UNAVAILABLE);
    }
}
