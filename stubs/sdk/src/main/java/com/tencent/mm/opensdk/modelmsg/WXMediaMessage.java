/*
 * Stand-in for the WeChat OpenSDK: the message a share sends, with its title, description and
 * media object.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {

    public interface IMediaObject {
    }

    public String title;

    public String description;

    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
