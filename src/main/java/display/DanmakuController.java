package display;

import danmaku.DanmakuItem;

/**
 * Where danmaku are shown (DanMuView).
 */
public interface DanmakuController {

    void add(DanmakuItem item);

    void clear();
}
