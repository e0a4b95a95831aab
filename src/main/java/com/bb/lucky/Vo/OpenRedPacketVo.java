/*
 * Result type of /redPacket/open, which is sent with the packet id and the video id.
 */
package com.bb.lucky.Vo;

/**
 * An opened red packet: its gold and the user's gold after it.
 */
public class OpenRedPacketVo {

    public int rpid;
    public int gold;
    public int total;
}
